package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOGlobalConversationSendMessage implements IBaseMessage {
    private String content = "";
    /**
     * Absent means null here, while DTORoomSendMessage reads the same key with a
     * default of -1.
     */
    @JsonProperty("reply_message_id")
    private Long replyMessageId = null;

    @Override
    public String getType() {
        return "gcsm";
    }
}
