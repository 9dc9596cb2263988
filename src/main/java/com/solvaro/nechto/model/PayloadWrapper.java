/*
 * Packs an outgoing message into a JSON object, with its type under "te" and the message object
 * under "payload", and exposes that object as text or by part.
 */
package com.solvaro.nechto.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.solvaro.nechto.utils.JsonUtils;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PayloadWrapper {


    private ObjectNode data = JsonNodeFactory.instance.objectNode();

    /**
     * The message must not be null, since its type is read first.
     */
    public PayloadWrapper(IBaseMessage message) {
        data.put("te", message.getType());
        data.putPOJO("payload", message);
    }

    public String getData() {
        return this.data.toString();
    }

    public String getType() {
        return this.data.get("te").asText();
    }

    public JsonNode getPayload(){
        return this.data.get("payload");
    }

    @Override
    public String toString() {
        // Unlike getData, this appends a newline after the JSON text.
        return JsonUtils.convertObjectToJsonString(this.data) +"\n";
    }
}
