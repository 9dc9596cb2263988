/*
 * Message typed "usr" carrying report content, a target id written to JSON as "to_id", and
 * attachments. The content and target id default to empty strings.
 */
package com.solvaro.nechto.model.dto;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
public class DTOUserSendReport implements IBaseMessage {

    @Getter
    @Setter
    private String content = "";

    @Getter
    @Setter
    @JsonProperty("to_id")
    private String toId = "";

    /**
     * attachments has no initializer, so it stays null unless given. The all-args constructor
     * takes content, toId and attachments in that order.
     */
    @Getter
    @Setter
    private String attachments;

    @NonNull
    @Override
    public String getType() {
        return "usr";
    }
}
