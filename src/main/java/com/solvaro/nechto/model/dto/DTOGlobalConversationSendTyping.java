package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * status has no default, so a message without it yields null rather than false.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOGlobalConversationSendTyping implements IBaseMessage {
    private Boolean status;

    @Override
    public String getType() {
        return "gcst";
    }
}
