// Stand-in for the haptics library's Utils: reading and simplifying HE haptic patterns (JSON).
package com.lanratro.haptic.base;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    /** @return the pattern's Metadata.Version, or -1 when it can't be read */
    public static int getHeVersion(String patternData) {
        try {
            return new JSONObject(patternData).getJSONObject("Metadata").getInt("Version");
        } catch (JSONException e) {
            return -1;
        }
    }

    /**
     * Cuts each continuous event's curve down to 4 points: the first, the last, and the two at a third
     * and two thirds of the way. Text that can't be read comes back unchanged.
     */
    public static String trim16pTo4p(String patternData) {
        try {
            JSONObject root = new JSONObject(patternData);
            forEachEvent(root, event -> {
                JSONObject params = event.optJSONObject("Parameters");
                JSONArray curve = params == null ? null : params.optJSONArray("Curve");
                if (curve == null || curve.length() <= 4) return;
                int last = curve.length() - 1;
                JSONArray trimmed = new JSONArray();
                for (int index : new int[]{0, last / 3, last * 2 / 3, last}) trimmed.put(curve.get(index));
                params.put("Curve", trimmed);
            });
            return root.toString();
        } catch (JSONException e) {
            return patternData;
        }
    }

    /**
     * Removes the events of a pattern that start before the previous kept event has ended. Text that can't
     * be read comes back unchanged.
     */
    public static String trimOverlapEvent(String patternData) {
        try {
            JSONObject root = new JSONObject(patternData);
            JSONArray list = root.optJSONArray("PatternList");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                JSONArray pattern = item.getJSONArray("Pattern");
                JSONArray kept = new JSONArray();
                long end = Long.MIN_VALUE;
                for (int j = 0; j < pattern.length(); j++) {
                    JSONObject event = pattern.getJSONObject(j).getJSONObject("Event");
                    long start = event.getLong("RelativeTime");
                    if (start < end) continue;
                    end = start + event.optLong("Duration", 0);
                    kept.put(pattern.get(j));
                }
                item.put("Pattern", kept);
            }
            return root.toString();
        } catch (JSONException e) {
            return patternData;
        }
    }

    private interface EventAction {
        void apply(JSONObject event) throws JSONException;
    }

    private static void forEachEvent(JSONObject root, EventAction action) throws JSONException {
        JSONArray list = root.optJSONArray("PatternList");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONArray pattern = list.getJSONObject(i).getJSONArray("Pattern");
            for (int j = 0; j < pattern.length(); j++) action.apply(pattern.getJSONObject(j).getJSONObject("Event"));
        }
    }
}
