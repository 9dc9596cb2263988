/*
 * Holds one decoded socket message: an event type read from the JSON key "te", an optional error
 * code and the raw payload tree, which listeners read field by field according to the event type.
 */
package com.solvaro.nechto.network;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class Response {

    /**
     * Both the field and its setter carry the "te" mapping, so Jackson binds the short key whether
     * it writes the field or goes through the setter.
     */
    @JsonProperty("te")
    private String typeEvent;
    private Integer error;
    private JsonNode payload;

    public void setError(Integer error) {
        this.error = error;
    }

    public void setPayload(JsonNode payload) {
        this.payload = payload;
    }

    @JsonProperty("te")
    public void setTypeEvent(String event) {
        this.typeEvent = event;
    }

    public Integer getError() {
        return error;
    }

    public JsonNode getPayload() {
        return payload;
    }

    public String getTypeEvent() {
        return typeEvent;
    }
}
