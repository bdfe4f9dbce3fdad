// Stands in for ExoPlayer (v2) cache evictor; ExoPlayer is not served and only the ads SDK's video players use it, so nothing is played.
package com.google.android.exoplayer2.upstream.cache;

public final class LeastRecentlyUsedCacheEvictor {
    public final long maxBytes;

    public LeastRecentlyUsedCacheEvictor(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
