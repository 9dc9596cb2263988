/*
 * Carries the id of one chosen user and gives the type code "rsp".
 */
package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Both constructors are present, so Jackson can build an empty instance and fill userId through
 * the setter.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTORoomSelectPlayer implements IBaseMessage {
    /**
     * Empty string when "user_id" is absent, not null.
     */
    @JsonProperty("user_id")
    private String userId = "";

    @Override
    public String getType() {
        return "rsp";
    }
}
