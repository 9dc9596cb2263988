/*
 * Lists the sound effects as constants, one per effect.
 */
package com.solvaro.nechto.sound_player.domain;

public enum Sound {
    FLAMETHROWER,
    SYRINNGE,
    FEAR,
    GLASS_ON_TABLE,
    HAMMER_ON_A_NAIL,
    AXE
}
