/*
 * Holds one effect on a player together with a user id, both read and written by Jackson; Player's
 * role checks match only on playerEffect.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.enums.PlayerEffects;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
public class PlayerAffect {
    @Setter
    @JsonProperty("user_id")
    private String userId;
    @Setter
    @JsonProperty("player_effect")
    private PlayerEffects playerEffect;


    public String getUserId(){
        return this.userId;
    }
    public PlayerEffects getPlayerEffect(){
        return this.playerEffect;
    }
}
