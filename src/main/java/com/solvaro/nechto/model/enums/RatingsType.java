/*
 * Rating categories, each with two string resources, written to JSON as their ordinal: GAMES as 0,
 * WINS as 1 and EXP as 2.
 */
package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

public enum RatingsType {
    GAMES(R.string.games, R.string.by_games),
    WINS(R.string.wins, R.string.by_wins),
    EXP(R.string.exp, R.string.by_experince);

    private Integer stringResId;
    private Integer titleResId;

    /**
     * Arguments are stringResId then titleResId, matching the two getters. Reordering constants
     * shifts the ordinals that intValue writes.
     */
    RatingsType(final Integer stringResId, final Integer titleResId) {
        this.stringResId = stringResId;
        this.titleResId = titleResId;
    }

    public Integer getStringResId() {
        return stringResId;
    }

    public Integer getTitleResId() {
        return titleResId;
    }

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
