/*
 * Game outcomes, each with an end-of-game string resource. An outcome is written to JSON as its
 * ordinal and parsed back by fromInteger using that same ordinal.
 */
package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

public enum  WinType {
    UNDEFINED(R.string.game_end),
    HUMANS(R.string.game_end_win_humans),
    NECHTO(R.string.game_end_win_nechto);

    private Integer resString;

    WinType(final Integer resString) {
        this.resString = resString;
    }

    public Integer getResString() {
        return resString;
    }

    /**
     * UNDEFINED is both ordinal 0 and the fallback, so fromInteger(0) and fromInteger(9) both give
     * UNDEFINED, while 1 gives HUMANS and 2 gives NECHTO.
     */
    public static WinType fromInteger(int type) {
        for (WinType winType: WinType.values()) {
            if (winType.ordinal() == type) return winType;
        }
        return UNDEFINED;
    }

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
