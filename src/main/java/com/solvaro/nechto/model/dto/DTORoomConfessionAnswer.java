package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

/**
 * Only a getter is generated, so code sets reveal through the constructor. There is
 * no default, so an absent key gives null.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class DTORoomConfessionAnswer implements IBaseMessage {
    private Boolean reveal;

    @Override
    public String getType() {
        return "rca";
    }
}
