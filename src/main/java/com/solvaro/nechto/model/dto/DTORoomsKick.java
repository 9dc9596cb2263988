package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Has no no-args constructor, so the only way to build one is with userId supplied.
 */
@AllArgsConstructor
@Getter
@Setter
public class DTORoomsKick implements IBaseMessage {
    private String userId;

    @Override
    public String getType() {
        return "rkp";
    }
}
