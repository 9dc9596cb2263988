/*
 * Message typed "ugi" carrying a single id string, empty by default, set through the all-args
 * constructor or the Lombok setter.
 */
package com.solvaro.nechto.model.dto;

import androidx.annotation.NonNull;

import com.solvaro.nechto.model.IBaseMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
public class DTOUserGetInfo implements IBaseMessage {

    @Getter
    @Setter
    private String id = "";

    @NonNull
    @Override
    public String getType() {
        return "ugi";
    }
}
