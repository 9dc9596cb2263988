package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Asks for count global chat messages, skipping the newest offset ones.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOGlobalConversationGetMessages implements IBaseMessage {
    private Integer count = 0;
    private Integer offset = 0;

    @Override
    public String getType() {
        return "gcgm";
    }
}
