/*
 * Implements a quadratic level curve. The total experience for level n is levelMultiplier times
 * the sum of squares 1² + … + n², which equals n(n+1)(2n+1)/6. calculateLevelQuadratic counts up
 * from 0 while the next level's total still fits, and returns 0 for negative input.
 * getExperienceForNextLevel returns a cumulative total, not the gap from the current level.
 */
package com.solvaro.nechto.utils;

import com.solvaro.nechto.application.Application;

public class LevelCalculator {
    public static int calculateLevelQuadratic(final int totalExperience) {
        if (totalExperience < 0) return 0;

        int currLevel = 0;
        while (getTotalExperienceForLevel(currLevel + 1) <= totalExperience) currLevel++;
        return currLevel;
    }

    public static int getExperienceForNextLevel(final int level) {
        return getTotalExperienceForLevel(level + 1);
    }

    public static int getTotalExperienceForLevel(final int level) {
        // With multiplier 10: level 1 needs 10, level 2 needs 50 and level 3 needs 140, so 60
        // experience gives level 2.
        return (int) (Application.nechtoServerConfig.levelMultiplier * level * (level + 1) * (2L * level + 1L) / 6L);
    }
}
