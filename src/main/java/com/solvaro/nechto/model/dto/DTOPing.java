package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * time defaults to 0 when not sent; its unit is not fixed here.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOPing implements IBaseMessage {
    private Long time = 0L;

    @Override
    public String getType() {
        return "ping";
    }
}
