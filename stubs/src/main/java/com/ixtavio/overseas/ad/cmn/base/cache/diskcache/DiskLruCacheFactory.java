// Stands in for the overseas ads SDK's disk cache factory: a size-bounded cache in one folder, on Glide's DiskLruCache.
package com.ixtavio.overseas.ad.cmn.base.cache.diskcache;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.bumptech.glide.load.Key;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;

public class DiskLruCacheFactory {
    private final File directory;
    private final long maxSize;

    public DiskLruCacheFactory(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public DiskCache build() {
        directory.mkdirs();
        return new LruDiskCache();
    }

    private static String safeKey(Key key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            key.updateDiskCacheKey(digest);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private class LruDiskCache implements DiskCache {
        private DiskLruCache cache;

        private synchronized DiskLruCache cache() throws IOException {
            if (cache == null) {
                cache = DiskLruCache.open(directory, 1, 1, maxSize);
            }
            return cache;
        }

        @Override
        public File get(Key key) {
            try {
                DiskLruCache.Value value = cache().get(safeKey(key));
                return value != null ? value.getFile(0) : null;
            } catch (IOException e) {
                return null;
            }
        }

        @Override
        public synchronized void put(Key key, Writer writer) {
            try {
                DiskLruCache.Editor editor = cache().edit(safeKey(key));
                if (editor == null) {
                    return;
                }
                try {
                    if (writer.write(editor.getFile(0))) {
                        editor.commit();
                    }
                } finally {
                    editor.abortUnlessCommitted();
                }
            } catch (IOException e) {
                // the entry stays absent
            }
        }

        @Override
        public boolean delete(Key key) {
            try {
                return cache().remove(safeKey(key));
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public synchronized void clear() {
            try {
                cache().delete();
            } catch (IOException e) {
                // nothing to clear
            } finally {
                cache = null;
            }
        }
    }
}
