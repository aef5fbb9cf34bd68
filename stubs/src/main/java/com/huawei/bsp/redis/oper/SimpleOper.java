/* Stand-in for the platform's Redis map helper: a map name within a Redis store, on standin.CacheStore. */
package com.huawei.bsp.redis.oper;

import standin.CacheStore;

public class SimpleOper<T> {
    private final String mapName;

    private final CacheStore store;

    public SimpleOper(String mapName, String redisName) {
        this.mapName = mapName;
        this.store = CacheStore.named(redisName);
    }

    public T get(String key, Class<T> type) {
        return type.cast(store.get(mapName + ":" + key));
    }

    public void set(String key, T value) {
        store.put(mapName + ":" + key, value, 0);
    }

    public void clear(String key) {
        store.remove(mapName + ":" + key);
    }
}
