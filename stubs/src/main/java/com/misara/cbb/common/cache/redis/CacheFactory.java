/* Stand-in for the Redis cache factory: caches of one name share one standin.CacheStore. */
package com.misara.cbb.common.cache.redis;

import com.misara.cbb.common.cache.api.ICache;
import com.misara.cbb.common.cache.api.ICacheFactory;

import standin.CacheStore;

public class CacheFactory implements ICacheFactory {
    @Override
    public ICache createCache(String name) {
        CacheStore store = CacheStore.named(name);
        return new ICache() {
            @Override
            public Object getObject(String key) {
                return store.get(key);
            }

            @Override
            public void putObject(String key, Object value) {
                store.put(key, value, 0);
            }

            @Override
            public void putObject(String key, Object value, int ttlSeconds) {
                store.put(key, value, ttlSeconds);
            }

            @Override
            public void removeObject(String key) {
                store.remove(key);
            }

            @Override
            public String getStringValue(String key) {
                return (String) store.get(key);
            }

            @Override
            public void putString(String key, String value, int ttlSeconds) {
                store.put(key, value, ttlSeconds);
            }
        };
    }
}
