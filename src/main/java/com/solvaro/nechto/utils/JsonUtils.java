package com.solvaro.nechto.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

/**
 * The app's one Jackson mapper and its conversions. Unknown keys are skipped when reading, because
 * the server sends more than the model holds and the model writes getters that have no field
 * (Room.getCurrentPlayer and others), which come back when an object is copied through JSON. The
 * conversions log a failure and return null instead of throwing.
 */
public class JsonUtils {

    public static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T convertJsonStringToObject(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (JsonProcessingException e) {
            Logs.error(e);
            return null;
        }
    }

    /** A null node (a key missing from the payload) gives null. */
    public static <T> T convertJsonNodeToObject(JsonNode node, Class<T> type) {
        return convertJsonNode(node, mapper.constructType(type));
    }

    /** Reads a JSON array node into a list of the given element type. */
    public static <T> List<T> convertJsonNodeToList(JsonNode node, Class<T> type) {
        return convertJsonNode(node, mapper.getTypeFactory().constructCollectionType(List.class, type));
    }

    public static String convertObjectToJsonString(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            Logs.error(e);
            return null;
        }
    }

    private static <T> T convertJsonNode(JsonNode node, JavaType type) {
        try {
            return mapper.treeToValue(node, type);
        } catch (JsonProcessingException e) {
            Logs.error(e);
            return null;
        }
    }
}
