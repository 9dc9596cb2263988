/*
 * Message typed "scp" holding the new and old password strings, both empty by default.
 */
package com.solvaro.nechto.model.dto;

import androidx.annotation.NonNull;

import com.solvaro.nechto.model.IBaseMessage;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The Lombok all-args constructor follows field declaration order, so callers pass the new
 * password first and the old one second.
 */
@AllArgsConstructor
@NoArgsConstructor
public class DTOSettingsChangePassword implements IBaseMessage {

    @Getter
    @Setter
    private String newp = "";

    @Getter
    @Setter
    private String oldp = "";

    @NonNull
    @Override
    public String getType() {
        return "scp";
    }
}
