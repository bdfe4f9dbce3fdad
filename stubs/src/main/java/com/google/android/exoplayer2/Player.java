// Stand-in for ExoPlayer 2's Player and its event listener (the player is a stand-in that plays nothing,
// so it has no events to tell).
package com.google.android.exoplayer2;

public interface Player {
    interface EventListener {
    }
}
