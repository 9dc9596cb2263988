/*
 * Message typed "sle" carrying a single token string, empty by default, which the Jackson
 * annotation writes under the "id_token" key.
 */
package com.solvaro.nechto.model.dto;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
public class DTOSettingsLinkEmail implements IBaseMessage {

    @JsonProperty("id_token")
    @Getter
    @Setter
    private String idToken = "";

    @NonNull
    @Override
    public String getType() {
        return "sle";
    }
}
