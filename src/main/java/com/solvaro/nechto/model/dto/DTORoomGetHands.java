package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;

/**
 * Has no fields; its type code is spelled out in full.
 */
public class DTORoomGetHands implements IBaseMessage {
    @Override
    public String getType() {
        return "room_get_hands";
    }
}
