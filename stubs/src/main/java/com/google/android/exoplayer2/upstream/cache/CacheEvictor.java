// Stand-in for ExoPlayer 2's CacheEvictor: decides what leaves a cache.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
}
