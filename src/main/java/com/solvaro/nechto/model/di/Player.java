/*
 * Player is a serializable game participant: its user, hand of cards, list of effects, current
 * action, and flags for alive, turn and seat. Jackson reads and writes the annotated fields under
 * snake_case keys. isNechto and isInfection read the effects list to report a role. Lists start
 * empty and flags start at WAIT, alive and not moving unless the full constructor overrides them.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.enums.ActionType;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.PlayerEffects;

import java.util.ArrayList;
import java.util.List;

import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.Setter;

@NoArgsConstructor
public class Player {
    @Setter
    @JsonProperty("user")
    @NonNull
    private User user;
    @Setter
    @JsonProperty("hand")
    private List<Card> hand = new ArrayList<>();
    @Setter
    @JsonProperty("affects")
    private List<PlayerAffect> affects = new ArrayList<>();
    @Setter
    @JsonProperty("action")
    private ActionType action = ActionType.WAIT;
    @Setter
    @JsonProperty("alive")
    private Boolean alive = true;
    @Setter
    @JsonProperty("timer")
    private Integer timer = 0;
    @Setter
    @JsonProperty("is_move")
    private Boolean isMove = false;
    @Setter
    private Boolean isPlayer = true;
    @Setter
    private String color;
    @Setter
    private Long skin;
    @Setter
    private Long revolver;

    /**
     * The lists are stored as given and not copied, so the caller and the player share them. Only
     * user is null-checked, with the same message Lombok uses.
     */
    public Player(User user, List<Card> hand, List<PlayerAffect> affects, ActionType action, Boolean alive,
            Integer timer, Boolean isMove, String color, Long skin, Long revolver, Boolean isPlayer) {
        if (user == null) {
            throw new NullPointerException("user is marked non-null but is null");
        }
        this.user = user;
        this.hand = hand;
        this.affects = affects;
        this.action = action;
        this.alive = alive;
        this.timer = timer;
        this.isMove = isMove;
        this.color = color;
        this.skin = skin;
        this.revolver = revolver;
        this.isPlayer = isPlayer;
    }


    public User getUser(){
        return this.user;
    }
    /**
     * Returns the stored list itself, so a caller that adds or removes cards changes this player's
     * hand.
     */
    public List<Card> getHand(){
        return this.hand;
    }
    public List<PlayerAffect> getAffects(){
        return this.affects;
    }
    public ActionType getAction(){
        return this.action;
    }
    public Boolean getAlive(){
        return this.alive;
    }
    public Integer getTimer(){
        return this.timer;
    }
    public Boolean getIsMove(){
        return this.isMove;
    }
    public String getColor(){
        return this.color;
    }
    public Long getSkin(){
        return this.skin;
    }
    public Long getRevolver(){
        return this.revolver;
    }
    public Boolean getIsPlayer(){
        return this.isPlayer;
    }

    /**
     * True when any effect is IS_NECHTO: effects [INFECTION_FROM_NECHTO, IS_NECHTO] give true, and
     * an empty list gives false. Each effect's playerEffect must be non-null, because equals is
     * called on it.
     */
    public boolean isNechto(){
        return getAffects().stream().anyMatch(affect -> affect.getPlayerEffect().equals(PlayerEffects.IS_NECHTO));
    }

    /**
     * Works like isNechto but looks for INFECTION_FROM_NECHTO, so a player can report both at
     * once.
     */
    public boolean isInfection() {
        return getAffects().stream().anyMatch(affect -> affect.getPlayerEffect().equals(PlayerEffects.INFECTION_FROM_NECHTO));
    }
}
