package com.solvaro.nechto.model.enums;

import com.fasterxml.jackson.annotation.JsonValue;
import com.solvaro.nechto.R;

import lombok.Getter;

/**
 * Kind of a shop item. Sent as the ordinal, from SHIRT = 0 to CONSUMABLES = 4, and the ordinal is
 * also the folder of the item's picture (SkinAssetManager: "items/<ordinal>/<file>"), so keep this
 * order. Settable kinds are worn one per kind (card back, revolver); only they go to crafting.
 */
@Getter
public enum ItemType {
    SHIRT(R.string.shirt, true, true),
    REVOLVER(R.string.revolver, true, true),
    CASE(R.string.case_item, false, false),
    KEY(R.string.key, false, false),
    CONSUMABLES(R.string.consumables, false, false);

    private final Integer resTitle;
    private final Boolean sendToCraft;
    private final Boolean settable;

    ItemType(final Integer resTitle, final Boolean sendToCraft, final Boolean settable) {
        this.resTitle = resTitle;
        this.sendToCraft = sendToCraft;
        this.settable = settable;
    }

    @JsonValue
    public int intValue() {
        return this.ordinal();
    }
}
