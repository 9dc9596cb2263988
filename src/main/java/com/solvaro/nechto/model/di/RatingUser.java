/*
 * RatingUser is one entry of a rating: a value, a rating type, the user and a prise. userId is
 * kept in memory but excluded from JSON.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.solvaro.nechto.model.enums.RatingsType;

import lombok.AllArgsConstructor;
import lombok.Setter;

@AllArgsConstructor
public class RatingUser {
    @Setter @JsonIgnore private String userId;
    @Setter private Integer value;
    @Setter @JsonProperty("rt") private RatingsType ratingType;
    @Setter private User user;
    @Setter private Integer prise;

    public String getUserId() {
        return userId;
    }

    public Integer getValue() {
        return value;
    }

    public RatingsType getRatingType() {
        return ratingType;
    }

    public User getUser() {
        return user;
    }

    public Integer getPrise() {
        return prise;
    }

    /**
     * All five fields start null.
     */
    public RatingUser(){
        this.user = null;
        this.prise = null;
    }
}
