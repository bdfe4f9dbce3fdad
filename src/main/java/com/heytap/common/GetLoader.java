/*
 * Two-method contract shared by the database and request loaders: async and a typed get.
 */
package com.heytap.common;

import java.util.List;

public interface GetLoader<T> {
    void async();

    T get();
}
