/* Stand-in for the framework's JSON mapper holder: the shared Jackson mapper. */
package com.puer.framework.base.resthelper;

import com.fasterxml.jackson.databind.ObjectMapper;

import standin.Json;

public final class JsonMapperUtil {
    private JsonMapperUtil() {
    }

    public static ObjectMapper getMapper() {
        return Json.MAPPER;
    }
}
