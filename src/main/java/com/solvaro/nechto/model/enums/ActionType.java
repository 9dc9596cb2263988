package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

/**
 * What a player is doing or waited for now, with the status line shown for it: the "self" string
 * to the player, the "other" string (formatted with the nickname) to everyone else. The type is
 * the number the server sends, in Player.action, Change.action and rpdc alike.
 */
public enum ActionType {
    /**
     * Nothing to do; a waiting player has no status line.
     */
    WAIT(0, null, null),
    GET_CARD_FROM_DECK(1, R.string.get_card_from_deck_self, R.string.get_card_from_deck_other),
    EVENT_CARD_ACTION(2, R.string.event_card_action_self, R.string.event_card_action_other),
    FOLD_CARD(3, R.string.fold_card_self, R.string.fold_card_other),
    /**
     * The mover picks the card to offer; to the others it reads as the exchange itself.
     */
    PREEXCHANGE(4, R.string.preexchange_self, R.string.exchange_other),
    EXCHANGE(5, R.string.exchange_self, R.string.exchange_other),
    /**
     * Aimed at by a flamethrower, before it burns.
     */
    ATTACKED(6, R.string.attacked_self, R.string.attacked_other),
    PRE_PLACE_CHANGED(7, R.string.pre_place_changed_self, R.string.pre_place_changed_other),
    PERSVERANCE(8, R.string.perseverance_self, R.string.perseverance_other),
    SELECT_PLAYER_NEAR(9, R.string.select_player_near_self, R.string.select_player_near_other),
    SELECT_PLAYER_ALL(10, R.string.select_player_all_self, R.string.select_player_all_other),
    SELECT_PLAYER_NTH3(11, R.string.select_player_nth3_self, R.string.select_player_nth3_other),
    CONFESSIONS(12, R.string.confessions_self, R.string.confessions_other);

    private Integer type;
    private Integer titleStatusSelfResId;
    private Integer titleStatusOtherResId;

    ActionType(final Integer type, final Integer titleStatusSelfResId, final Integer titleStatusOtherResId) {
        this.type = type;
        this.titleStatusSelfResId = titleStatusSelfResId;
        this.titleStatusOtherResId = titleStatusOtherResId;
    }

    @JsonValue
    public int getType() {
        return type;
    }

    public Integer getTitleStatusSelfResId() {
        return titleStatusSelfResId;
    }

    public Integer getTitleStatusOtherResId() {
        return titleStatusOtherResId;
    }

    /**
     * Unknown codes fall back to WAIT, never null.
     */
    @JsonCreator
    public static ActionType fromInteger(int type) {
        for (ActionType action : ActionType.values()) {
            if (action.type == type) return action;
        }
        return WAIT;
    }
}
