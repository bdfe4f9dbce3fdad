// Stand-in for the haptics library's SyncTask: plays a version 2 HE pattern list by handing each pattern to
// the player's handler at its absolute time (message 101), then telling it the list has ended (message 102).
package com.lanratro.haptic.sync;

import android.os.Handler;
import android.os.Parcel;
import android.util.Log;

import com.lanratro.haptic.player.PatternTracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask {
    private static final String TAG = "SyncTask";
    private final Handler mHandler;
    private final String mData;
    private final PatternTracker mTracker;

    public SyncTask(Handler handler, String data, PatternTracker tracker) {
        mHandler = handler;
        mData = data;
        mTracker = tracker;
    }

    /** Schedules the patterns from startTime (milliseconds into the list) on. */
    public void start(long startTime) {
        mHandler.removeMessages(101);
        mHandler.removeMessages(102);
        try {
            JSONArray list = new JSONObject(mData).getJSONArray("PatternList");
            long end = startTime;
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                long time = item.getLong("AbsoluteTime");
                if (time < startTime) continue;
                JSONArray pattern = item.getJSONArray("Pattern");
                Parcel parcel = Parcel.obtain();
                parcel.writeString("\"Pattern\": " + pattern);
                mHandler.sendMessageDelayed(mHandler.obtainMessage(101, parcel), time - startTime);
                end = Math.max(end, time + lastEventEnd(pattern));
            }
            mTracker.state = PatternTracker.STATE_PLAYING;
            mHandler.sendEmptyMessageDelayed(102, end - startTime);
        } catch (JSONException e) {
            Log.w(TAG, "start: " + e);
        }
    }

    /** Plays on from the given time. */
    public void seek(long time) {
        start(time);
    }

    /** Notes the position the player has reached. */
    public void sync(long currentTime, long position) {
        mTracker.position = position;
    }

    private static long lastEventEnd(JSONArray pattern) throws JSONException {
        long end = 0;
        for (int i = 0; i < pattern.length(); i++) {
            JSONObject event = pattern.getJSONObject(i).getJSONObject("Event");
            end = Math.max(end, event.getLong("RelativeTime") + event.optLong("Duration", 0));
        }
        return end;
    }
}
