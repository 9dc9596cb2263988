/*
 * Describes one change event as read from JSON: its kind, the acting user's name, a card, an
 * action, a player effect, a move flag, room effect cards and a timer map. Unknown keys are
 * skipped on read and null fields are left out on write. The no-argument constructor sets nothing,
 * so every field absent from the JSON stays null, and the full constructor copies each argument as
 * given.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.enums.ActionType;
import com.solvaro.nechto.model.enums.Card;
import com.solvaro.nechto.model.enums.ChangeType;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Change {

    private ChangeType type;
    private String user;
    private Card card;
    private ActionType action;
    private PlayerAffect affect;
    /**
     * Boxed so it can be null when the key is absent; getIsMove therefore needs a null check
     * before unboxing.
     */
    @JsonProperty("is_move")
    private Boolean isMove;
    @JsonProperty("room_effects")
    private List<Card> roomEffects;
    /**
     * JSON object keys are strings, so Jackson parses each one into an Integer: for example {"1":
     * 30} becomes key 1 mapped to 30, while a non-numeric key fails the read.
     */
    private Map<Integer, Integer> timer;

    public void setAction(ActionType action) {
        this.action = action;
    }

    public void setAffect(PlayerAffect affect) {
        this.affect = affect;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    @JsonProperty("is_move")
    public void setIsMove(Boolean isMove) {
        this.isMove = isMove;
    }

    @JsonProperty("room_effects")
    public void setRoomEffects(List<Card> roomEffects) {
        this.roomEffects = roomEffects;
    }

    public void setTimer(Map<Integer, Integer> timer) {
        this.timer = timer;
    }

    public void setType(ChangeType type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Change(ChangeType type, String user, Card card, ActionType action, PlayerAffect affect, Boolean isMove, List<Card> roomEffects, Map<Integer, Integer> timer) {
        this.type = type;
        this.user = user;
        this.card = card;
        this.action = action;
        this.affect = affect;
        this.isMove = isMove;
        this.roomEffects = roomEffects;
        this.timer = timer;
    }

    public Change() {
    }

    public ChangeType getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public Card getCard() {
        return card;
    }

    public ActionType getAction() {
        return action;
    }

    public PlayerAffect getAffect() {
        return affect;
    }

    public Boolean getIsMove() {
        return isMove;
    }

    /**
     * Returns the held list itself, or null when the key was absent.
     */
    public List<Card> getRoomEffects() {
        return roomEffects;
    }

    public Map<Integer, Integer> getTimer() {
        return timer;
    }
}
