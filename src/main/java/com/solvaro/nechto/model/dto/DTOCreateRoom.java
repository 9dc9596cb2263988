package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import com.solvaro.nechto.model.enums.GameMode;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Jackson fills this through the no-args constructor, so any key missing from the
 * JSON keeps the default shown below. The all-args constructor replaces every default.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class DTOCreateRoom implements IBaseMessage {
    private String title = "";
    private String password = "";
    /**
     * Zero when "players_count" is absent; no range check is made here.
     */
    @JsonProperty("players_count")
    private Integer playersCount = 0;
    @JsonProperty("nechto_in_deck")
    private Boolean nechtoInDeck = false;
    /**
     * The explicit name keeps the JSON key "is_test" whatever accessor name Lombok derives for a
     * Boolean field.
     */
    @JsonProperty("is_test")
    private Boolean isTest = false;
    /**
     * CLASSIC is used when "game_mode" is absent.
     */
    @JsonProperty("game_mode")
    private GameMode gameMode = GameMode.CLASSIC;

    @Override
    public String getType() {
        return "rc";
    }
}
