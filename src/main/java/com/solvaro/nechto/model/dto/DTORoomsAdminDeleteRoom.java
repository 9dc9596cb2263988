/*
 * Carries a single room id, read from the key "id", and gives the type code "radr".
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * id is null when the key is missing.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTORoomsAdminDeleteRoom implements IBaseMessage {
    private Long id;

    @Override
    public String getType() {
        // Only this code tells it apart from DTORoomDeleteMessage, which has the same field.
        return "radr";
    }
}
