/*
 * Rarity tiers, each with a title color resource and a title string resource. Jackson writes a
 * tier as its ordinal, from DEFAULT as 0 up to EXCLUSIVE as 3.
 */
package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

public enum RareType {
    DEFAULT(R.color.gray, R.string.default_rare),
    SPECIAL(R.color.special, R.string.special),
    EPIC(R.color.epic, R.string.epic),
    EXCLUSIVE(R.color.exclusive, R.string.exclusive);

    private Integer titleColorRes;

    private Integer titleRes;

    /**
     * The color resource comes first and the title second. Both are resource ids, so swapping them
     * in a constant would still compile but show the wrong value.
     */
    RareType(final Integer titleColorRes, final Integer titleRes) {
        this.titleColorRes = titleColorRes;
        this.titleRes = titleRes;
    }

    public Integer getTitleColorRes() {
        return titleColorRes;
    }

    public Integer getTitleRes() {
        return titleRes;
    }

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
