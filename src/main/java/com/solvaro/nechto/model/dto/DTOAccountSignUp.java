/*
 * Message with device_id, password, nickname and a ClientType, tagged asu by getType; the strings
 * default to empty, the setters are hand-written and Lombok adds the getters and constructors.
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
public class DTOAccountSignUp implements IBaseMessage {

    @JsonProperty("device_id")
    private String deviceID = "";

    private String password = "";

    private String nickname = "";

    /**
     * Defaults to WEBSITE, so a message without a client key carries that client type.
     */
    private ClientType client = ClientType.WEBSITE;

    @JsonProperty("device_id")
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getType() {
        return "asu";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setClient(ClientType client) {
        this.client = client;
    }
}
