/*
 * Names of effects a player can carry. Unlike most enums here, it has no stored code or JSON
 * mapping.
 */
package com.solvaro.nechto.model.enums;

public enum PlayerEffects {
    DOOR,
    INFECTION_FROM_NECHTO,
    TO_QUARANTINE,
    PLACE_CHANGED,
    JUST_BETWEEN_US,
    FORCE_EXCHANGE,
    LETS_BE_FRIEND,
    GET_OUT_OF_HERE,
    PERSVERANCE,
    FORGETFULNESS,
    BLIND_DATE,
    IS_NECHTO
}
