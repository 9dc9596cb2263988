/*
 * Pairs a stored code with a color resource. fromInteger maps an unknown code, such as 3, to
 * UNDEFINED, the same constant that code 0 gives.
 */
package com.solvaro.nechto.model.enums;

import com.solvaro.nechto.R;

public enum SexType {

    UNDEFINED(0, R.color.gray),
    MALE(1, R.color.blue),
    WOMEN(2, R.color.red);

    private Integer type;
    private Integer color;

    public Integer getType() {
        return type;
    }

    public Integer getColor() {
        return color;
    }

    SexType(Integer type, Integer color) {
        this.type = type;
        this.color = color;
    }

    public static SexType fromInteger(int type) {
        for (SexType i: SexType.values()) {
            if (i.type == type) return i;
        }
        return UNDEFINED;
    }
}
