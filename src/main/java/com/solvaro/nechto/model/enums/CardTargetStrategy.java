/*
 * Card rules: the list of available targets worked out from the acting player and all players,
 * drop and exchange checks for a player, and a passive-panic flag.
 */
package com.solvaro.nechto.model.enums;

import com.solvaro.nechto.model.di.Player;

import java.util.List;

public interface CardTargetStrategy {
    List<String> getAvailableTargets(Player me, List<Player> players);
    boolean canDrop(Player player);
    boolean canExchange(Player player);
    boolean isPassivePanic();
}
