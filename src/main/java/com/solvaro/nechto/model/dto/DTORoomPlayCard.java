package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTORoomPlayCard implements IBaseMessage {
    /**
     * cardId is 0 when "card_id" is absent.
     */
    @JsonProperty("card_id")
    private Integer cardId = 0;
    /**
     * Null when no "selected_user_id" is sent, unlike DTORoomSelectPlayer, which
     * defaults to an empty string.
     */
    @JsonProperty("selected_user_id")
    private String selectedUserId = null;

    @Override
    public String getType() {
        return "rpc";
    }
}
