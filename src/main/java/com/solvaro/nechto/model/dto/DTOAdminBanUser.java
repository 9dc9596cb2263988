/*
 * Message naming a user by user_id with a length given as days plus hours and an optional reason,
 * tagged abu by getType.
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
public class DTOAdminBanUser implements IBaseMessage {
    @JsonProperty("user_id")
    private String userId = "";

    /**
     * days and hours start at 0, so a message that omits them carries zero for both; reason has no
     * default and stays null.
     */
    private Integer days = 0;

    private Integer hours = 0;

    private String reason;

    @Override
    public String getType() {
        return "abu";
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public void setHours(Integer hours) {
        this.hours = hours;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
