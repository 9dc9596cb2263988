/*
 * Message with no payload whose only content is the type code "rsr", returned by getType for
 * IBaseMessage.
 */
package com.solvaro.nechto.model.dto;

import androidx.annotation.NonNull;

import com.solvaro.nechto.model.IBaseMessage;

public class DTORoomsStartRoom implements IBaseMessage {

    @NonNull
    @Override
    public String getType() {
        return "rsr";
    }
}
