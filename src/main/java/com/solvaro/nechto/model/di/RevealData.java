package com.solvaro.nechto.model.di;

import com.solvaro.nechto.model.enums.Card;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One queued reveal: the player who showed cards and the cards shown (empty when the player
 * showed none).
 */
@AllArgsConstructor
@Getter
public class RevealData {
    private final Player player;
    private final List<Card> cards;
}
