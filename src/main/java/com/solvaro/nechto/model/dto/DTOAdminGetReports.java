/*
 * Field-less message tagged agr by getType; Lombok's @Data adds equals, hashCode and toString.
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.Data;

@Data
public class DTOAdminGetReports implements IBaseMessage {

    @Override
    public String getType() {
        return "agr";
    }
}
