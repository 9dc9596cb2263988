package com.solvaro.nechto.dashboard;

public interface IDashboard {
    void adminDeleteRoom(Long roomId);
    /**
     * DashboardActivity joins only when typeJoin is 0, and other values are ignored.
     */
    void joinInRoom(Long roomId, String password, Integer typeJoin);
}
