/*
 * Game modes, each bundling four resource ids: a title string, a description string, a mode image
 * and a full game background. Jackson writes a mode as its ordinal, with CLASSIC as 0,
 * MODIFICATION as 1 and ROULETTE as 2, so constant order is part of the serialized form.
 */
package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

import lombok.Getter;

public enum GameMode {
    CLASSIC(
            R.string.classic_mode,
            R.string.classic_mode_description,
            R.drawable.bg_mode_classic,
            R.drawable.bg_game_classic_full),
    MODIFICATION(
            R.string.modification_mode,
            R.string.modification_mode_description,
            R.drawable.bg_mode_modification,
            R.drawable.bg_game_modification_full),
    ROULETTE(
            R.string.roulette_mode,
            R.string.roulette_mode_description,
            R.drawable.bg_mode_roulette,
            R.drawable.bg_game_roulette_full);

    /**
     * The fields are public final and also get Lombok getters such as getTitleResId, so callers
     * may read them directly or through the getters.
     */
    @Getter
    public final Integer titleResId;
    @Getter
    public final Integer descriptionTitleResId;
    @Getter
    public final Integer imageResId;
    @Getter
    public final Integer backgroundResId;

    /**
     * Argument order is title, description, image, then background. All four are resource ids of
     * the same type, so swapped arguments in a constant would still compile.
     */
    GameMode(final Integer titleResId,
             final Integer descriptionTitleResId,
             final Integer imageResId,
             final Integer backgroundResId) {
        this.titleResId = titleResId;
        this.descriptionTitleResId = descriptionTitleResId;
        this.imageResId = imageResId;
        this.backgroundResId = backgroundResId;
    }

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
