/*
 * Kinds of change that Jackson writes as their ordinal. For example, PLAYER_MOVE goes out as 8, so
 * inserting or reordering constants changes every later number.
 */
package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;

public enum  ChangeType {
    CARD_REMOVE,
    PLAYER_ACTION,
    PLAYER_REMOVE_AFFECT,
    PLAYER_NEW_AFFECT,
    EDITED_AFFECT,
    FOLD_CARD,
    ROOM_EFFECTS,
    ADD_CARD,
    PLAYER_MOVE;

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
