package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Keyed as "userItemId" in camelCase; null when the key is missing.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOInventoryEquip implements IBaseMessage {
    private Long userItemId;

    @Override
    public String getType() {
        return "inv_equip";
    }
}
