/*
 * Message carrying one report_id, tagged acr by getType, with Lombok getters, setters and
 * constructors.
 */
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
public class DTOAdminCloseReport implements IBaseMessage {
    /**
     * Starts at -1L, so a message without a report_id key carries -1 instead of null.
     */
    @JsonProperty("report_id")
    private Long reportId = -1L;

    @JsonProperty("report_id")
    public void setReportId(Long reportId) {
        this.reportId = reportId;
    }

    @Override
    public String getType() {
        return "acr";
    }
}
