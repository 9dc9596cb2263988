package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Keyed as "itemId"; null when the key is missing.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOInventoryGetInfo implements IBaseMessage {
    private Long itemId;

    @Override
    public String getType() {
        return "inv_ge_in";
    }
}
