/* Stand-in for the platform cache factory interface. */
package com.misara.cbb.common.cache.api;

public interface ICacheFactory {
    ICache createCache(String name);
}
