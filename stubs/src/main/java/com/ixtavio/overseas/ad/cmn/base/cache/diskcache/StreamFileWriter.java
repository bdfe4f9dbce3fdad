// Stands in for the overseas ads SDK's cache writer that encodes a stream into the cache file.
package com.ixtavio.overseas.ad.cmn.base.cache.diskcache;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.StreamEncoder;

import java.io.File;
import java.io.InputStream;

public class StreamFileWriter implements DiskCache.Writer {
    private final StreamEncoder encoder;
    private final InputStream data;
    private final Options options;

    public StreamFileWriter(StreamEncoder encoder, InputStream data, Options options) {
        this.encoder = encoder;
        this.data = data;
        this.options = options;
    }

    @Override
    public boolean write(File file) {
        return encoder.encode(data, file, options);
    }
}
