package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The user id is a String here, while the item ids in this package are Long.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOInventoryGet implements IBaseMessage {
    private String userId;

    @Override
    public String getType() {
        return "inv_get";
    }
}
