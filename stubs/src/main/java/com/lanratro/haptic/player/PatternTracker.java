// Stand-in for the haptics library's PatternTracker: where the playing pattern list stands.
package com.lanratro.haptic.player;

public class PatternTracker {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
    /** PlayerHandler sets 9 when a synced pattern list has ended. */
    public static final int STATE_STOPPED = 9;

    public int state = STATE_IDLE;
    /** Last position synced to, in milliseconds. */
    public long position;

    public void reset() {
        state = STATE_IDLE;
        position = 0;
    }
}
