/*
 * Operation kinds with stored codes 0 and 1. fromInteger matches the stored code and falls back to
 * CHANGE_NICKNAME for any unknown value, such as 5.
 */
package com.solvaro.nechto.model.enums;

public enum OperationType {
    CHANGE_NICKNAME(0),
    PROMOCODE(1);

    private Integer type;

    public Integer getType() {
        return type;
    }

    OperationType(Integer type) {
        this.type = type;
    }

    public static OperationType fromInteger(int code) {
        for (OperationType type: OperationType.values()) {
            if (type.type == code) return type;
        }
        return CHANGE_NICKNAME;
    }
}
