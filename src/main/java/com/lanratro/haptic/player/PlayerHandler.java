/*
 * Handles sync-session messages on the HapticPlayer's HandlerThread: seeking the SyncTask to a
 * position, playing a pattern fragment read from a Parcel, or setting the tracker's state when
 * playback stops. Its intensity and freq are replayed as playPattern's freq and shift.
 */
package com.lanratro.haptic.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.util.Log;

import com.lanratro.haptic.sync.ParcelReader;

public class PlayerHandler extends Handler {

    public final HapticPlayer owner;
    public final int intensity;
    public final int freq;

    public PlayerHandler(HapticPlayer owner, Looper looper, int intensity, int freq) {
        super(looper);
        this.owner = owner;
        this.intensity = intensity;
        this.freq = freq;
    }

    @Override
    public void handleMessage(Message msg) {

        try {
            // Drops messages processed after the player cleared its session, since queued messages
            // can still be delivered.
            if (HapticPlayer.getHandler(owner) == null || HapticPlayer.getThread(owner) == null || HapticPlayer.getSyncTask(owner) == null) {

                Log.d("GooglePlayer", "after stopPatternListIfNeeded ...");
                return;
            }

            switch (msg.what) {
            case 100:
                // seek and sync to the given position
                long seekTime = (long) msg.obj;
                HapticPlayer.getSyncCallback(owner);

                HapticPlayer.getSyncTask(owner).seek(seekTime);
                // The seek position is passed as both sync arguments.
                HapticPlayer.getSyncTask(owner).sync(seekTime, seekTime);

                break;

            case 101:
                // play the pattern carried in the parcel as a version 1 pattern
                if (msg.obj instanceof Parcel) {
                    Parcel p = (Parcel) msg.obj;
                    HapticPlayer.getSyncCallback(owner);
                    // Wraps the parcel's pattern text with a version 1 Metadata header, so
                    // playPattern queues it on the vibration thread instead of starting another
                    // sync session.
                    String patternData = "{\"Metadata\": {\"Version\": 1},"
                            + (new ParcelReader(p)).pattern + "}";
                    // Plays the fragment once with amplitude 0.
                    owner.playPattern(patternData, 1, 0, intensity, freq);

                    // Only Parcel payloads reach here, and each is recycled after its pattern is
                    // read.
                    p.recycle();
                }
                break;

            case 102:
                // playback stopped
                HapticPlayer.getTracker(owner).state = 9;

                HapticPlayer.getEventCallback(owner);
                break;

            default:
                break;

            }
        } catch (Exception e) {
            // Exceptions are logged instead of thrown, so the handler thread keeps processing
            // later messages.
            Log.w("GooglePlayer", "ex in handleMessage:" + e.toString());
        }
    }
}
