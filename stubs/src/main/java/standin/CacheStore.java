/*
 * Stand-in for the Redis-like platform cache: one in-process store per cache name, shared by every
 * client of that name; values are copied on put and get by Java serialization, TTL in seconds.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheStore {
    private static final Map<String, CacheStore> STORES = new ConcurrentHashMap<>();

    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    private CacheStore() {
    }

    public static CacheStore named(String name) {
        return STORES.computeIfAbsent(name, n -> new CacheStore());
    }

    /**
     * Stores a copy of the value; ttlSeconds &lt;= 0 keeps it without expiry.
     */
    public void put(String key, Object value, int ttlSeconds) {
        long expiry = ttlSeconds > 0 ? System.currentTimeMillis() + ttlSeconds * 1000L : Long.MAX_VALUE;
        entries.put(key, new Entry(serialize(value), expiry));
    }

    /**
     * Answers a fresh copy of the value, or null when the key is missing or expired.
     */
    public Object get(String key) {
        Entry entry = entries.get(key);
        if (entry == null || entry.expiry < System.currentTimeMillis()) {
            entries.remove(key);
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(entry.bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read cached " + key, e);
        }
    }

    public void remove(String key) {
        entries.remove(key);
    }

    private static byte[] serialize(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject((Serializable) value);
        } catch (IOException e) {
            throw new IllegalStateException("cannot cache " + value.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    private static final class Entry {
        private final byte[] bytes;

        private final long expiry;

        private Entry(byte[] bytes, long expiry) {
            this.bytes = bytes;
            this.expiry = expiry;
        }
    }
}
