/*
 * Message with a single id_token string, empty by default, which getType tags with the code agsi.
 */
package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Getter
public class DTOAccountGoogleSignIn implements IBaseMessage {

    @JsonProperty("id_token")
    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }
    @JsonProperty("id_token")
    private String idToken = "";

    @Override
    public String getType() {
        return "agsi";
    }
}
