/*
 * Message typed "uur" carrying one base64 string. The field has no initializer, so an instance
 * made with the no-arg constructor holds null until it is set.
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
public class DTOUploadsUploadReport implements IBaseMessage {

    @Getter
    @Setter
    private String base64;

    @NonNull
    @Override
    public String getType() {
        return "uur";
    }
}
