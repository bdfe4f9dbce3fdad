/*
 * Plays JSON haptic patterns: version 1 patterns are queued on a VibrationThread started in the
 * constructor, while version 2 patterns are trimmed and handed to a SyncTask whose messages a
 * PlayerHandler processes on a freshly started HandlerThread. The thread, handler and syncTask
 * fields together describe the live sync session and are cleared together by stopThread. stop and
 * release reset the shared PatternTracker and end that session; release also quits the vibration
 * thread, and nothing here restarts it.
 */
package com.lanratro.haptic.player;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;

import com.lanratro.haptic.base.JsonPattern;
import com.lanratro.haptic.base.Utils;
import com.lanratro.haptic.base.VibrationThread;
import com.lanratro.haptic.sync.SyncCallback;
import com.lanratro.haptic.sync.SyncTask;

import org.json.JSONObject;

public class HapticPlayer implements PlayerControl {

    public final boolean closed = false;
    public Context context;
    public Vibrator vibrator;
    public VibrationThread hapticThread;
    public Handler handler;
    public SyncTask syncTask;
    public HandlerThread thread;
    public PatternTracker tracker = new PatternTracker();

    public HapticPlayer(Context context) {

        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        hapticThread = new VibrationThread(this.context);
        hapticThread.start();
    }

    /**
     * These static accessors let PlayerHandler check whether the session it serves is still live.
     */
    public static Handler getHandler(HapticPlayer player) {
        return player.handler;
    }

    public static HandlerThread getThread(HapticPlayer player) {
        return player.thread;
    }

    public static SyncTask getSyncTask(HapticPlayer player) {
        return player.syncTask;
    }

    // no sync callback is kept
    public static SyncCallback getSyncCallback(HapticPlayer player) {
        return null;
    }

    public static PatternTracker getTracker(HapticPlayer player) {
        return player.tracker;
    }

    // no event callback is kept
    public static PlayerEventCallback getEventCallback(HapticPlayer player) {
        return null;
    }

    @Override
    public void stop() {
        // stop pattern list playing
        tracker.reset();
        stopThread();
        cancelVibration();
    }

    @Override
    public void playPattern(String patternData, int loopcount, int amplitude, int freq, int shift) {
        try {
            JSONObject json = new JSONObject(patternData);
            JSONObject metadata = json.getJSONObject("Metadata");
            int version = metadata.getInt("Version");

            // The current vibration is cancelled first so the queued pattern replaces it rather
            // than following it.
            if (version == 1) {
                cancelVibration();
                JsonPattern jPattern = new JsonPattern(patternData, loopcount, amplitude, freq, shift);
                hapticThread.enqueue(jPattern);
            } else if (version == 2) {
                // freq and shift fill startSync's loopcount and amplitude parameters, which
                // PlayerHandler stores as its intensity and freq; it passes them back as
                // playPattern's freq and shift, so the values come back unchanged.
                startSync(patternData, freq, shift, null);
            }

        } catch (Exception ee) {
            // A parse error or missing Metadata/Version is only printed; other version numbers
            // fall through with no effect.
            ee.printStackTrace();
        }
    }

    public void startSync(String patternData, int loopcount, int amplitude, SyncCallback syncCallback) {

        // Ends any earlier sync session so only one HandlerThread and SyncTask run at a time.
        stopThread();

        String data = patternData;

        // Only version 2 data is trimmed; anything else goes to the sync task unchanged.
        if (2 == Utils.getHeVersion(patternData)) {
            data = Utils.trimOverlapEvent(Utils.trim16pTo4p(patternData));
        }

        startSyncThread(data, loopcount, amplitude, syncCallback);

    }

    @Override
    public void release() {
        // Reset the state to stop any playing patterns.
        tracker.reset();
        stopThread();
        if (hapticThread != null) {
            hapticThread.quit();
            hapticThread = null;
        }

    }

    private void startSyncThread(String data, int loopcount, int amplitude, SyncCallback syncCallback) {

        // Each session gets its own thread, because stopThread quits the old one and a quit thread
        // is not restarted here.
        thread = new HandlerThread("Richtap-Sync");
        thread.start();
        PlayerHandler playerHandler = new PlayerHandler(this, thread.getLooper(), loopcount, amplitude);
        handler = playerHandler;
        syncTask = new SyncTask(playerHandler, data, tracker);
        // Playback starts from position 0.
        syncTask.start(0L);

    }

    private void cancelVibration() {
        if (hapticThread != null) {
            hapticThread.cancel();
        }
        // Also cancels the system vibrator, even when the vibration thread is already gone.
        vibrator.cancel();
    }

    private void stopThread() {
        // Nulling these fields is what makes PlayerHandler drop messages that arrive after the
        // session ends.
        if (thread != null) {
            thread.quit();

            thread = null;
            handler = null;
            syncTask = null;
        }
    }
}
