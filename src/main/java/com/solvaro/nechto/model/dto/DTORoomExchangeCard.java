/*
 * Carries a single card id, read from the snake_case key "card_id", and gives the type code "rec".
 */
package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * cardId is 0 when "card_id" is absent.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTORoomExchangeCard implements IBaseMessage {
    @JsonProperty("card_id")
    private Integer cardId = 0;

    @Override
    public String getType() {
        // Only this code tells it apart from DTORoomFoldCard, which has the same field.
        return "rec";
    }
}
