/*
 * Reaction kinds with codes DISLIKE 0 and LIKE 1. fromInteger returns null for any other code, so
 * its result needs a null check.
 */
package com.solvaro.nechto.model.enums;

public enum  PostReaction {
    DISLIKE(0),
    LIKE(1);

    private Integer type;

    public Integer getType() {
        return type;
    }

    PostReaction(Integer type) {
        this.type = type;
    }

    public static PostReaction fromInteger(int type) {
        for (PostReaction i: PostReaction.values()) {
            if (i.getType() == type) return i;
        }
        return null;
    }
}
