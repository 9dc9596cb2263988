/*
 * Ranks holds the display data for one rank: title, icon and two colours, all strings filled by
 * Jackson through the setters.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Setter;

public class Ranks {
    @Setter @JsonProperty("rank_title") private String title;
    @Setter @JsonProperty("icon") private String icon;
    @Setter @JsonProperty("background_color") private String backgroundColor;
    @Setter @JsonProperty("text_color") private String textColor;


    /**
     * All four strings start empty, not null, so a field absent from JSON reads as "".
     */
    public Ranks(){
        this.title = "";
        this.icon = "";
        this.backgroundColor = "";
        this.textColor = "";
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getTextColor() {
        return textColor;
    }
}
