package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Keys are snake_case, except "token", which matches its field name.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOCreateSession implements IBaseMessage {
    @JsonProperty("device_id")
    private String deviceID = "";
    private String token = "";

    /**
     * Stays null when "room_id" is absent, so that case is distinct from any real
     * id.
     */
    @JsonProperty("room_id")
    private Long roomId = null;

    @Override
    public String getType() {
        return "cs";
    }
}
