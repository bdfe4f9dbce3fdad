// Stand-in for ExoPlayer 2's constants (the player is a stand-in that plays nothing).
package com.google.android.exoplayer2;

public final class C {
    /** An unknown time or duration. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int USAGE_MEDIA = android.media.AudioAttributes.USAGE_MEDIA;
    public static final int CONTENT_TYPE_MOVIE = android.media.AudioAttributes.CONTENT_TYPE_MOVIE;
}
