package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

/**
 * Kind of a chat message; the type is the number the server sends. TEXT is what players write,
 * every other type is a system line built from the format string (the first argument is always
 * the user mention; MessagesAdapter passes the rest).
 */
public enum MessageType {
    UNDEFINED(0, null),
    TEXT(1, R.string.plain_message),
    JOIN(2, R.string.player_join),
    LEFT(3, R.string.player_left),
    GET_CARD_FROM_DECK(4, R.string.player_get_card_from_deck),
    GET_EVENT_CARD_FROM_DECK(5, R.string.player_get_event_card_from_deck),
    /**
     * Content is the card id (OPEN_CARD_PANIC, PLAY_EVENT_CARD, KILLING_FROM), or
     * "cardId=,:,=text" for PLAY_EVENT_CARD_WITH_TARGET.
     */
    OPEN_CARD_PANIC(6, R.string.player_open_card_panic),
    PLAY_EVENT_CARD(7, R.string.player_play_event_card),
    PLAY_EVENT_CARD_WITH_TARGET(8, R.string.player_play_event_card_target),
    FOLD_CARD(9, R.string.player_fold_card),
    SELECT_EXCHANGED_PLAYER(10, R.string.player_select_for_exchanging),
    BE_EXCHANGINGS(11, R.string.player_be_exchangings),
    EXCHANGED_THE_CARD(12, R.string.player_exchanged_the_card),
    NOT_BE_EXCHANGE_BECAUSE_NOT_CARDS(13, R.string.not_be_exchange_because_havent_cards),
    NOT_BE_EXCHANGE_BECAUSE_QUARANTINE(14, R.string.not_be_exchange_because_quarantine),
    NOT_BE_EXCHANGE_BECAUSE_DOOR(15, R.string.player_cant_be_exchange_because_door),
    PLAYER_DID_USE_FEAR(16, R.string.player_did_use_fear),
    /**
     * Shares the line "user played card" of FEAR; the card mention is the second argument.
     */
    PLAYER_DID_USE_NO_THANKS(17, R.string.player_did_use_fear),
    PLAYER_DID_USE_AWAY(18, R.string.player_did_use_away),
    PLAYER_DID_USE_AWAY_EXCHANGE_FAILED(19, R.string.player_did_use_away_exchange_failed),
    DEFEND_OUT_FLAMETHROWER(20, R.string.player_defend_out_flamethrower),
    KILLING_FROM(21, R.string.player_did_kill_by),
    BURNED_BY_AFK(22, R.string.player_burned_by_afk),
    SELECT_CHANGE_PLACE_PLAYER(23, R.string.player_select_for_changing),
    CHANGING_PLACES(24, R.string.player_changing_places),
    USER_SELECT_BETWEEN(25, R.string.user_select_between),
    LEFT_FROM_QUARANTINE(26, R.string.player_left_from_quarantine),
    DONT_WATCH_CARDS(27, R.string.dont_watch_card);

    private Integer type;
    private Integer stringRes;

    MessageType(final Integer type, final Integer stringRes) {
        this.type = type;
        this.stringRes = stringRes;
    }

    @JsonValue
    public int getType() {
        return type;
    }

    public Integer getStringRes() {
        return stringRes;
    }

    /**
     * Unknown codes fall back to UNDEFINED, never null.
     */
    @JsonCreator
    public static MessageType fromInteger(int type) {
        for (MessageType i : MessageType.values()) {
            if (i.type == type) return i;
        }
        return UNDEFINED;
    }
}
