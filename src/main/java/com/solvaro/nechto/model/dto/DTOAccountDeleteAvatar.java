/*
 * Field-less message whose only content is the fixed type code ada returned by getType.
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;

public class DTOAccountDeleteAvatar implements IBaseMessage {

    @Override
    public String getType() {
        return "ada";
    }
}
