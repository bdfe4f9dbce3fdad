// Stands in for the overseas ads SDK's key-to-file disk cache.
package com.ixtavio.overseas.ad.cmn.base.cache.diskcache;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface DiskCache {

    File get(Key key);

    void put(Key key, Writer writer);

    boolean delete(Key key);

    void clear();

    interface Writer {
        boolean write(File file);
    }
}
