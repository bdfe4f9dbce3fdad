/*
 * Extends GetLoader with saveInMem, which takes a key and returns a loader for chaining.
 */
package com.heytap.common;

public interface DatabaseCacheLoader<T> extends GetLoader<T> {
    DatabaseCacheLoader<T> saveInMem(String key);
}
