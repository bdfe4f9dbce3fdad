// Stand-in for the weather SDK's LRUCache: a size-bounded map that drops its least recently used entry first.
package com.heytap.weather.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache<K, V> {
    private final Map<K, V> map;

    public LRUCache(final int capacity) {
        map = new LinkedHashMap<K, V>(16, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
                return size() > capacity;
            }
        };
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized void remove(K key) {
        map.remove(key);
    }

    public synchronized boolean isKeyExist(K key) {
        return map.containsKey(key);
    }

    /**
     * Drops every entry and leaves only key -> value.
     */
    public synchronized void clear(K key, V value) {
        map.clear();
        map.put(key, value);
    }
}
