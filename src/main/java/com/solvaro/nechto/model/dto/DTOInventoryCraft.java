package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import java.util.List;

/**
 * Keyed as "userItemIds". The list is null when absent, and is kept as received,
 * with duplicates and order intact.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOInventoryCraft implements IBaseMessage {
    private List<Long> userItemIds;

    @Override
    public String getType() {
        return "inv_cr";
    }
}
