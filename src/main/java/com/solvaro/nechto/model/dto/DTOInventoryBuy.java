/*
 * Carries a single item id and gives the type code "inv_buy".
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
public class DTOInventoryBuy implements IBaseMessage {
    /**
     * Read from the "itemId" key, and null when that key is missing, since no default is set.
     */
    private Long itemId;

    @Override
    public String getType() {
        return "inv_buy";
    }
}
