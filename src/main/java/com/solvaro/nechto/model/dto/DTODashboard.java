package com.solvaro.nechto.model.dto;

import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Carries only a version string, which defaults to empty.
 */
@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTODashboard implements IBaseMessage {
    private String version = "";

    @Override
    public String getType() {
        return "db";
    }
}
