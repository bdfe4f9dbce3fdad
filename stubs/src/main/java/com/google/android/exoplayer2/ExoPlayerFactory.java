// Stand-in for ExoPlayer 2's ExoPlayerFactory: makes the stand-in player that plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer(context);
    }
}
