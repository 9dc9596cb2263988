package com.solvaro.nechto.model.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.IBaseMessage;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
public class DTOReportClose implements IBaseMessage {
    /**
     * -1 remains when "report_id" is absent, so it never coincides with a real id.
     */
    @JsonProperty("report_id")
    private Long reportId = -1L;

    @Override
    public String getType() {
        return "acr";
    }
}
