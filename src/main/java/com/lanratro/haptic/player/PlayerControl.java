package com.lanratro.haptic.player;

/**
 * After release the vibration thread is gone, so the player should not be reused.
 */
public interface PlayerControl {

    /**
     * Stop the playing sequence on the pattern list.
     */
    void stop();

    /**
     * Play the specified pattern on the pattern list.
     */
    public void playPattern(String patternData, int loopcount, int amplitude, int freq, int shift);

    /**
     * Stops playback and releases the vibration thread.
     */
    public void release();
}
