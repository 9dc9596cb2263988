/*
 * Message holding one string field named base64, null when absent, tagged aua by getType; Lombok
 * adds the getter and both constructors.
 */
package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@AllArgsConstructor
@Getter
public class DTOAccountUploadAvatar implements IBaseMessage {

    private String base64;

    @Override
    public String getType() {
        return "aua";
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
