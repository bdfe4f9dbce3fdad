/*
 * Returns a raw List for a key; saveInMem takes a key and returns this loader type for chaining.
 */
package com.heytap.common;

import java.util.List;

public interface PreferencesDataLoader {
    List get(String key);

    PreferencesDataLoader saveInMem(String key);
}
