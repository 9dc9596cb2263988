/*
 * Client kind written to JSON as its ordinal, with WEBSITE as 0 and RU_STORE as 1.
 */
package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;

public enum ClientType {
    WEBSITE,
    RU_STORE;

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
