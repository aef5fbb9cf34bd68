/* Stand-in for the platform cache client interface. */
package com.misara.cbb.common.cache.api;

public interface ICache {
    Object getObject(String key);

    void putObject(String key, Object value);

    void putObject(String key, Object value, int ttlSeconds);

    void removeObject(String key);

    String getStringValue(String key);

    void putString(String key, String value, int ttlSeconds);
}
