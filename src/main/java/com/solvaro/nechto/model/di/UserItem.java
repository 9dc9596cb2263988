/*
 * Ties one Item to an entry with an id, two timestamps and a free-form meta string, as a bean
 * Jackson can fill through its setters or that code can build whole with the five-argument
 * constructor.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserItem {

    private Long id;

    private Long time;

    @JsonProperty("set_time")
    private Long setTime;

    private String meta;

    private Item item;

    public void setId(Long id) {
        this.id = id;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    @JsonProperty("set_time")
    public void setSetTime(Long setTime) {
        this.setTime = setTime;
    }

    /**
     * Maps the JSON key time, while setSetTime above maps set_time; the similar names refer to two
     * different fields.
     */
    public void setTime(Long time) {
        this.time = time;
    }

    public UserItem(Long id, Long time, Long setTime, String meta, Item item) {
        this.id = id;
        this.time = time;
        this.setTime = setTime;
        this.meta = meta;
        this.item = item;
    }

    public UserItem() {

    }

    public Long getId() {
        return id;
    }

    public Long getTime() {
        return time;
    }

    public Long getSetTime() {
        return setTime;
    }

    public String getMeta() {
        return meta;
    }

    public Item getItem() {
        return item;
    }
}
