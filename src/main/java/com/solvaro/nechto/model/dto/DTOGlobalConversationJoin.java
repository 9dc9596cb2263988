package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;

/**
 * Has no fields; the type code alone makes up the request.
 */
public class DTOGlobalConversationJoin implements IBaseMessage {
    @Override
    public String getType() {
        return "gcj";
    }
}
