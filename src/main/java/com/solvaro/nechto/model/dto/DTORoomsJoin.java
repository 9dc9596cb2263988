package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The room id goes under "room_id", as in "cs"; the password is "" for an unlocked
 * room.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTORoomsJoin implements IBaseMessage {
    @JsonProperty("room_id")
    private Long roomId;
    private String password = "";

    @Override
    public String getType() {
        return "rj";
    }
}
