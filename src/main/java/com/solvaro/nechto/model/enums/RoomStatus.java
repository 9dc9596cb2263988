/*
 * Room lifecycle states, each with a stored code, a status string resource and a color resource.
 * STARTED and FINISHED share the same color.
 */
package com.solvaro.nechto.model.enums;

import com.solvaro.nechto.R;

import lombok.Getter;

public enum RoomStatus {
    REGISTRATION(0, R.string.room_status_registration, R.color.light_green),
    STARTED(1, R.string.room_status_started, R.color.red),
    FINISHED(2, R.string.room_status_finished, R.color.red);

    private Integer type;
    @Getter
    private int stringId;
    @Getter
    private int colorId;

    RoomStatus(final Integer type, final int stringId, final int colorId) {
       this.type = type;
       this.stringId = stringId;
       this.colorId = colorId;
    }

    public Integer getType() {
        return type;
    }

    /**
     * Matches the stored code. Any unknown value, such as 3 or -1, falls back to REGISTRATION
     * rather than null, so a bad code cannot be told apart from code 0.
     */
    public static RoomStatus fromInteger(int type) {
        for (RoomStatus i: RoomStatus.values()) {
            if (i.type == type) return i;
        }
        return REGISTRATION;
    }
}
