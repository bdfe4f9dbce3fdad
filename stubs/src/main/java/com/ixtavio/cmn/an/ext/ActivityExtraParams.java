// Stands in for the ads SDK's extra start-activity parameters: intent and options values as maps.
package com.ixtavio.cmn.an.ext;

import android.os.Bundle;

import java.io.Serializable;
import java.util.Map;

public class ActivityExtraParams {
    private Map<String, ?> intentBundleMap;
    private Map<String, ?> optionsBundleMap;

    public Map<String, ?> getIntentBundleMap() {
        return intentBundleMap;
    }

    public ActivityExtraParams setIntentBundleMap(Map<String, ?> intentBundleMap) {
        this.intentBundleMap = intentBundleMap;
        return this;
    }

    public Map<String, ?> getOptionsBundleMap() {
        return optionsBundleMap;
    }

    public ActivityExtraParams setOptionsBundleMap(Map<String, ?> optionsBundleMap) {
        this.optionsBundleMap = optionsBundleMap;
        return this;
    }

    /**
     * Copies the map into a Bundle; null for a null or empty map.
     */
    public static Bundle getBundleByMap(Map<String, ?> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> e : map.entrySet()) {
            Object v = e.getValue();
            String k = e.getKey();
            if (v instanceof String) {
                bundle.putString(k, (String) v);
            } else if (v instanceof Boolean) {
                bundle.putBoolean(k, (Boolean) v);
            } else if (v instanceof Integer) {
                bundle.putInt(k, (Integer) v);
            } else if (v instanceof Long) {
                bundle.putLong(k, (Long) v);
            } else if (v instanceof Serializable) {
                bundle.putSerializable(k, (Serializable) v);
            }
        }
        return bundle;
    }
}
