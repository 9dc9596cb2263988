/*
 * Field-less message; Lombok's @Data adds equals, hashCode and toString, and getType returns ar.
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.Data;

@Data
public class DTOAccountRemove implements IBaseMessage {

    @Override
    public String getType() {
        return "ar";
    }
}
