/*
 * Carries a user's privacy settings, here one integer read and written under the JSON key
 * hide_online, which stays 0 when the key is absent.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserConfidentiality {

    @JsonProperty("hide_online")
    private Integer hideOnline = 0;

    public UserConfidentiality() {}

    @JsonProperty("hide_online")
    public void setHideOnline(Integer hideOnline) {
        this.hideOnline = hideOnline;
    }

    public Integer getHideOnline() {
        return hideOnline;
    }
}
