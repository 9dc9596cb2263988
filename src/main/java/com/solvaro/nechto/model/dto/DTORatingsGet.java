package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import com.solvaro.nechto.model.enums.RatingsType;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTORatingsGet implements IBaseMessage {
    /**
     * The short key "rt" maps to ratingsType. There is no default, so absence gives
     * null.
     */
    @JsonProperty("rt")
    private RatingsType ratingsType;

    @Override
    public String getType() {
        return "rg";
    }
}
