/*
 * Wraps a Ranks object under the JSON key ranks, starting with a new Ranks so getRanks is not null
 * unless setRanks stores null.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserRank {

    @JsonProperty("ranks")
    private Ranks ranks = new Ranks();

    @JsonProperty("ranks")
    public void setRanks(Ranks ranks) {
        this.ranks = ranks;
    }

    public Ranks getRanks() {
        return ranks;
    }
}
