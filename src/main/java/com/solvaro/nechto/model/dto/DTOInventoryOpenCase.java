package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Both ids are read from camelCase keys, and each is independently null when
 * absent.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOInventoryOpenCase implements IBaseMessage {
    private Long caseUserItemId;
    private Long keyUserItemId;

    @Override
    public String getType() {
        return "inv_op_cs";
    }
}
