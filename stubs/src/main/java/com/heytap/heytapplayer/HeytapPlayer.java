// Stands in for the heytap player (an ExoPlayer build); the library is not served, so it plays nothing, as the ExoPlayer stand-in does.
package com.heytap.heytapplayer;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class HeytapPlayer extends SimpleExoPlayer {
}
