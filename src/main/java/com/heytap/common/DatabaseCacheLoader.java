package com.heytap.common;

public interface DatabaseCacheLoader extends GetLoader {
    /**
     * Returns a DatabaseCacheLoader, so calls chain before async or get.
     */
    DatabaseCacheLoader saveInMem(String key);
}
