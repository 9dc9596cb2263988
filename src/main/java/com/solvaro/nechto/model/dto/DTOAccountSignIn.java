/*
 * Message with device_id, password and nickname strings, each empty rather than null when the JSON
 * omits them, tagged asi by getType. Lombok supplies the getters and both constructors, while the
 * setters are written by hand.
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
public class DTOAccountSignIn implements IBaseMessage {

    @JsonProperty("device_id")
    private String deviceID = "";

    private String password = "";

    private String nickname = "";

    @JsonProperty("device_id")
    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String getType() {
        return "asi";
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
