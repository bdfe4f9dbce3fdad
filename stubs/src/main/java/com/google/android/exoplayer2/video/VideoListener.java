// Stands in for ExoPlayer (v2) video listener; ExoPlayer is not served and only the ads SDK's video players use it, so nothing is played.
package com.google.android.exoplayer2.video;

public interface VideoListener {
}
