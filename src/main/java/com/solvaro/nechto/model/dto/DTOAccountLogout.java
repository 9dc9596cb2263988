/*
 * Field-less message; Lombok's @Data adds equals, hashCode and toString, and getType returns lo.
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.Data;

@Data
public class DTOAccountLogout implements IBaseMessage {

    @Override
    public String getType() {
        return "lo";
    }
}
