package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;

/**
 * Has no fields; its type code is spelled out in full rather than abbreviated.
 */
public class DTORoomGetData implements IBaseMessage {
    @Override
    public String getType() {
        return "room_get_data";
    }
}
