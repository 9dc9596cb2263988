package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Keyed as "userItemId"; null when the key is missing.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOInventoryQuickSell implements IBaseMessage {
    private Long userItemId;

    @Override
    public String getType() {
        return "inv_quick_sell";
    }
}
