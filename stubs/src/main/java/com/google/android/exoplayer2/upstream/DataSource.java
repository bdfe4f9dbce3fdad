// Stands in for ExoPlayer (v2) data source; ExoPlayer is not served and only the ads SDK's video players use it, so nothing is played.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
