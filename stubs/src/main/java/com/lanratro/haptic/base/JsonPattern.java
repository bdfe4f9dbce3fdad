// Stand-in for the haptics library's JsonPattern: a version 1 HE haptic pattern (JSON) turned into a
// waveform for android.os.Vibrator.
package com.lanratro.haptic.base;

import android.os.VibrationEffect;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonPattern {
    /** A transient event is a short tap of this length, in milliseconds. */
    private static final int TRANSIENT_MS = 30;

    public final int loop;
    public final long[] timings;
    public final int[] amplitudes;

    /**
     * @param loop      times to play, at least once
     * @param amplitude 1..255 plays every event at that amplitude; 0 keeps the pattern's intensities
     * @param strength  1..9 scales the pattern's intensities by strength / 10; 0 or 10 and above keep them
     * @param freqShift not used by Vibrator, which has no frequency control
     */
    public JsonPattern(String patternData, int loop, int amplitude, int strength, int freqShift) throws JSONException {
        this.loop = Math.max(loop, 1);
        float scale = strength > 0 && strength < 10 ? strength / 10f : 1f;
        List<long[]> segments = new ArrayList<>();
        JSONArray pattern = new JSONObject(patternData).getJSONArray("Pattern");
        long end = 0;
        for (int i = 0; i < pattern.length(); i++) {
            JSONObject event = pattern.getJSONObject(i).getJSONObject("Event");
            long start = event.getLong("RelativeTime");
            boolean isTransient = "transient".equals(event.optString("Type"));
            long duration = isTransient ? TRANSIENT_MS : event.optLong("Duration", TRANSIENT_MS);
            int intensity = event.getJSONObject("Parameters").optInt("Intensity", 100);
            int level = amplitude > 0 ? Math.min(amplitude, 255) : Math.round(intensity * 2.55f * scale);
            if (start > end) segments.add(new long[]{start - end, 0});
            start = Math.max(start, end);
            segments.add(new long[]{duration, Math.max(1, Math.min(level, 255))});
            end = start + duration;
        }
        timings = new long[segments.size()];
        amplitudes = new int[segments.size()];
        for (int i = 0; i < segments.size(); i++) {
            timings[i] = segments.get(i)[0];
            amplitudes[i] = (int) segments.get(i)[1];
        }
    }

    /** Length of one play, in milliseconds. */
    public long getDuration() {
        long total = 0;
        for (long t : timings) total += t;
        return total;
    }

    /** @return null for an empty pattern */
    public VibrationEffect toEffect() {
        return timings.length == 0 ? null : VibrationEffect.createWaveform(timings, amplitudes, -1);
    }
}
