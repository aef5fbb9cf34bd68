/* Stand-in for the platform JSON helper, on the shared Jackson mapper (unknown properties ignored). */
package com.misara.cbb.common.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.util.List;

import standin.Json;

public final class JsonUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(JsonUtil.class);

    private JsonUtil() {
    }

    public static ObjectMapper getMapper() {
        return Json.MAPPER;
    }

    /**
     * Gives null for null or text that is not JSON of that type (logged).
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return read(json, Json.MAPPER.constructType(type));
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        return read(json, Json.MAPPER.constructType(type));
    }

    public static <T> List<T> jsonToList(String json, Class<T> type) {
        return read(json, Json.MAPPER.getTypeFactory().constructCollectionType(List.class, type));
    }

    public static String toJson(Object value) {
        try {
            return Json.MAPPER.writeValueAsString(value);
        } catch (IOException e) {
            LOGGER.error("cannot write JSON of {}", value.getClass().getName(), e);
            return null;
        }
    }

    private static <T> T read(String json, com.fasterxml.jackson.databind.JavaType type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return Json.MAPPER.readValue(json, type);
        } catch (IOException e) {
            LOGGER.error("cannot read JSON as {}: {}", type, e.getMessage());
            return null;
        }
    }
}
