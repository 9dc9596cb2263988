/*
 * Friend actions with fixed codes from 0 to 3, plus a reverse lookup from a code to an action.
 */
package com.solvaro.nechto.model.enums;

public enum FriendType {
    REMOVE_FRIEND(0),
    ACCEPT_REQUEST(1),
    CANCEL_REQUEST(2),
    ADD_FRIEND(3);

    private Integer type;

    public Integer getType() {
        return type;
    }

    FriendType(Integer type) {
        this.type = type;
    }

    /**
     * getType() returns an Integer that is unboxed against the int argument. Any unknown code
     * falls back to REMOVE_FRIEND, so fromInteger(7) and fromInteger(0) give the same result.
     */
    public static FriendType fromInteger(int type) {
        for (FriendType i: FriendType.values()) {
            if (i.getType() == type) return i;
        }
        return REMOVE_FRIEND;
    }
}
