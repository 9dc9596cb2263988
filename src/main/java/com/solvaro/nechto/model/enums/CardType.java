/*
 * Pairs each card type with a numeric id and a drawable resource. The id is stored apart from the
 * ordinal, so EVENT is 0 and PANIC is 1 through getCardTypeId.
 */
package com.solvaro.nechto.model.enums;

import com.solvaro.nechto.R;

public enum CardType {
    EVENT(0, R.drawable.shirt_event),
    PANIC(1, R.drawable.shirt_panic);

    private Integer cardTypeId;
    private int resId;

    CardType(final Integer cardTypeId, final int resId) {
        this.cardTypeId = cardTypeId;
        this.resId = resId;
    }

    public Integer getCardTypeId() {
        return cardTypeId;
    }

    public int getResId() {
        return resId;
    }
}
