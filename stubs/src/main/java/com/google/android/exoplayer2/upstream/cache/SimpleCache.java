// Stands in for ExoPlayer (v2) simple cache; ExoPlayer is not served and only the ads SDK's video players use it, so nothing is played.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public final class SimpleCache implements Cache {
    public final File cacheDir;

    public SimpleCache(File cacheDir, LeastRecentlyUsedCacheEvictor evictor) {
        this.cacheDir = cacheDir;
    }
}
