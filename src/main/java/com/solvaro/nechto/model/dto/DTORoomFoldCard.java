/*
 * Carries a single card id, read from the "card_id" key, and gives the type code "rfc".
 */
package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Same default as the exchange message: 0 when "card_id" is absent.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTORoomFoldCard implements IBaseMessage {
    /**
     * Integer rather than int, so an explicit JSON null sets it to null instead of keeping the 0
     * default.
     */
    @JsonProperty("card_id")
    private Integer cardId = 0;

    @Override
    public String getType() {
        return "rfc";
    }
}
