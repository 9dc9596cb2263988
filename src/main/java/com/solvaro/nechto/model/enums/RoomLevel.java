/*
 * Three difficulty levels with no stored codes, so only their name and ordinal identify them.
 */
package com.solvaro.nechto.model.enums;

public enum  RoomLevel {
    EASY,
    MEDIUM,
    HARD;
}
