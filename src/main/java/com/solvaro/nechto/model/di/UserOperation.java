/*
 * Records one operation on a user: the user id, an integer value, an integer operation type, an
 * extension string and a time in epoch milliseconds. Jackson maps them to user_id, value,
 * operation_type, extension and time.
 */
package com.solvaro.nechto.model.di;

import com.fasterxml.jackson.annotation.JsonProperty;

public class UserOperation {

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("value")
    private Integer value;

    @JsonProperty("operation_type")
    private Integer type;

    @JsonProperty("extension")
    private String ext;

    /**
     * Takes the clock when the object is built with the no-argument constructor, so a JSON object
     * without a time key keeps the moment it was deserialised.
     */
    @JsonProperty("time")
    private Long time = System.currentTimeMillis();

    @JsonProperty("extension")
    public void setExt(String ext) {
        this.ext = ext;
    }

    @JsonProperty("time")
    public void setTime(Long time) {
        this.time = time;
    }

    @JsonProperty("operation_type")
    public void setType(Integer type) {
        this.type = type;
    }

    @JsonProperty("user_id")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("value")
    public void setValue(Integer value) {
        this.value = value;
    }

    /**
     * Stores time as given, so passing null leaves time null instead of the current clock.
     */
    public UserOperation(String userId, Integer value, Integer type, String ext, Long time) {
        this.userId = userId;
        this.value = value;
        this.type = type;
        this.ext = ext;
        this.time = time;
    }

    public UserOperation() {

    }

    public String getUserId() {
        return userId;
    }

    public Integer getValue() {
        return value;
    }

    public Integer getType() {
        return type;
    }

    public String getExt() {
        return ext;
    }

    public Long getTime() {
        return time;
    }
}
