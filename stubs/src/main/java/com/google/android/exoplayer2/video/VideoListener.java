// Stand-in for ExoPlayer 2's VideoListener (the player is a stand-in that plays nothing, so it has no video
// events to tell).
package com.google.android.exoplayer2.video;

public interface VideoListener {
}
