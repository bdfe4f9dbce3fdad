// Stand-in for ExoPlayer 2's Cache: a store of media bytes.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
