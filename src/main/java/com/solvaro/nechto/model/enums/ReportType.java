/*
 * Report targets with stored codes USER 0 and MESSAGE 1. No reverse lookup from a code is defined.
 */
package com.solvaro.nechto.model.enums;

public enum  ReportType {
    USER(0),
    MESSAGE(1);

    private Integer type;

    public Integer getType() {
        return type;
    }

    ReportType(Integer type) {
        this.type = type;
    }
}
