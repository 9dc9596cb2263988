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
public class DTORoomSendMessage implements IBaseMessage {
    private String message = "";
    /**
     * -1 when "reply_message_id" is absent. The field name differs from the JSON
     * key.
     */
    @JsonProperty("reply_message_id")
    private Long replyId = -1L;

    @Override
    public String getType() {
        return "rsm";
    }
}
