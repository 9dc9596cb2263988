/*
 * Message bundling an id_token, a nickname, a ClientType and a device_id, tagged agsu by getType.
 * Jackson maps the snake_case keys through the annotated fields and setters, while nickname and
 * client use their Java names; Lombok adds getters and both constructors.
 */
package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import com.solvaro.nechto.model.enums.ClientType;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Getter
public class DTOAccountGoogleSignUp implements IBaseMessage {

    @JsonProperty("id_token")
    private String idToken = "";

    private String nickname = "";

    /**
     * Unlike in DTOAccountSignUp, client has no default and stays null if the JSON omits it.
     */
    private ClientType client;

    @JsonProperty("device_id")
    private String deviceId;

    @Override
    public String getType() {
        return "agsu";
    }

    @JsonProperty("id_token")
    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    @JsonProperty("device_id")
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setClient(ClientType client) {
        this.client = client;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
