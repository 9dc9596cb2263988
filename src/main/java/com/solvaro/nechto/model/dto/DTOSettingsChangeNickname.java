/*
 * A message that asks for a nickname change and carries the new nickname.
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOSettingsChangeNickname implements IBaseMessage {

    /**
     * Starts as "", so the no-argument constructor leaves no null to send.
     */
    private String nickname = "";

    /**
     * Fixed type code "scn".
     */
    @Override
    public String getType() {
        return "scn";
    }
}
