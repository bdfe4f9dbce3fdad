/*
 * String-keyed store of raw List values with contain, get, put and remove.
 */
package com.heytap.common;

import java.util.List;

public interface MemCacheLoader {
    boolean contain(String key);

    List get(String key);

    void put(String key, List list);

    void remove(String key);
}
