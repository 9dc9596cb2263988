/*
 * Ways a player can be killed, each with a title string resource. A method is written to JSON as
 * its ordinal and read back by fromInteger using that same ordinal.
 */
package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

import lombok.Getter;

public enum  KillMethod {
    FLAMETHROWER(R.string.flamethrower),
    NECRONOMICON(R.string.necronomicon),
    AFK(R.string.by_afk),
    REVOLVER(R.string.revolver),
    SELF_IMOLLATION(R.string.self_imollation);

    @Getter
    private Integer titleRes;

    KillMethod(final Integer titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Matches on the ordinal, so fromInteger(3) gives REVOLVER. Any value outside 0 to 4 returns
     * null rather than a default, so callers must check the result before using getTitleRes.
     */
    public static KillMethod fromInteger(int type) {
        for (KillMethod method: KillMethod.values()) {
            if (method.ordinal() == type) return method;
        }
        return null;
    }

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
