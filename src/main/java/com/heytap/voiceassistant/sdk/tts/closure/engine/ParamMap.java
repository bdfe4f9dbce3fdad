/*
 * Holds string key/value parameters in a public HashMap and reads them back as ints or booleans,
 * falling back to caller-supplied defaults. Writes go through put, which drops empty keys or
 * values and can keep existing entries. renameKeys moves a value under one or more new keys, and
 * copy gives a separate map that can be edited independently.
 */
package com.heytap.voiceassistant.sdk.tts.closure.engine;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ParamMap {

    public HashMap<String, String> params = new HashMap<>();

    public ParamMap() {}

    /**
     * Returns defaultValue when the key is absent or its text is not an integer; for example "12"
     * gives 12, while "12.5" prints a stack trace and gives the default.
     */
    public int getInt(String key, int defaultValue) {
        int ret = defaultValue;
        String parameter = this.params.get(key);
        if (parameter != null) {
            try {
                ret = Integer.parseInt(parameter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    public ParamMap copy() {
        ParamMap copy = new ParamMap();
        // Clones the map itself; keys and values are immutable strings, so later puts or removes
        // on either copy do not affect the other.
        copy.params = (HashMap) this.params.clone();
        return copy;
    }

    public Boolean remove(String key) {
        return this.params.remove(key) != null;
    }

    /**
     * Null or empty keys and values are skipped without notice; with forceOverwrite false, a key
     * already present keeps its old value.
     */
    public void put(String key, String value, boolean forceOverwrite) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)
                && (forceOverwrite || !this.params.containsKey(key))) {
            this.params.put(key, value);
        }
    }

    /**
     * Each row is {oldKey, newKey1, newKey2, ...}: with a=1, the row {"a","b","c"} leaves b=1 and
     * c=1 and no a. A one-element row just deletes the key, and rows run in order, so a later row
     * sees earlier renames.
     */
    public void renameKeys(String[][] keyRemaps) {
        if (keyRemaps != null) {
            for (String[] keyRemap : keyRemaps) {
                if (this.params.containsKey(keyRemap[0])) {
                    // rename from keyRemap[0] to keyRemap[1]...keyRemap[N]
                    String value = this.params.get(keyRemap[0]);
                    this.params.remove(keyRemap[0]);
                    for (int i = 1; i < keyRemap.length; i++) {
                        this.params.put(keyRemap[i], value);
                    }
                }
            }
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        boolean ret = defaultValue;
        String parameter = this.params.get(key);
        if (parameter != null) {
            // Matching is exact and case-sensitive, so "TRUE" or "yes" leave the default in place.
            if ("true".equals(parameter) || "1".equals(parameter)) {
                ret = true;
            } else if ("false".equals(parameter) || "0".equals(parameter)) {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            buffer.append(entry.getKey()).append("=").append(entry.getValue()).append(",");
        }

        // Drops the trailing comma; an empty map yields an empty string, and entry order follows
        // HashMap iteration.
        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
        }

        return buffer.toString();
    }
}
