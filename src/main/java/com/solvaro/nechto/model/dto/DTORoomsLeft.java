/*
 * Message with no payload whose only content is the type code "rle", returned by getType for
 * IBaseMessage.
 */
package com.solvaro.nechto.model.dto;

import androidx.annotation.NonNull;

import com.solvaro.nechto.model.IBaseMessage;

public class DTORoomsLeft implements IBaseMessage {

    @NonNull
    @Override
    public String getType() {
        return "rle";
    }
}
