// Stands in for ExoPlayer (v2) constants; ExoPlayer is not served and only the ads SDK's video players use it, so nothing is played.
package com.google.android.exoplayer2;

public final class C {
    public static final int USAGE_MEDIA = 1;
    public static final int CONTENT_TYPE_MOVIE = 3;

    private C() {
    }
}
