/*
 * Holds a weather forecast's life-index entries and one air-quality entry in a concurrent map,
 * along with an expiry timestamp. Life-index entries are keyed "life_index_" plus their position,
 * and the air-quality entry uses one fixed key, so adding again at the same key replaces the old
 * entry. initIndexInfo clears the map and fills positions 1 to 9 and the air-quality slot with
 * empty entries, which the add methods later overwrite. hasExpired compares a caller-supplied time
 * with mExpiredTime, and getIndices hands out the live map itself.
 */
package com.oplus.weather.base;

import com.oplus.weather.utils.DebugLog;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class LifeIndex implements Serializable {

    public static final String TAG = "LifeIndex";
    private static final String LIFE_INDEX_KEY_PREFIX = "life_index_";
    private static final String AQI_KEY_PREFIX = "aqi";

    private static final int LIFE_INDEX_MAX_NUM = 9;
    private static final int TYPE_LIFE_INDEX = 1;
    private static final int TYPE_AQI = 2;

    /**
     * Millisecond timestamp at or after which hasExpired reports true; left at 0 it counts as
     * expired for any non-negative time.
     */
    public long mExpiredTime;

    /**
     * Keys and values put here are never null, since each value is a new IndexInfo and each key is
     * a built string.
     */
    private final ConcurrentHashMap<String, IndexInfo> mIndices = new ConcurrentHashMap<>();

    public static class IndexInfo implements Serializable {
        public String mName;
        public int mPos;
        public int mType;
        public String mLevel;
        public String mAdLink;
        public String mIcon;

        private IndexInfo(String name, int pos, int type, String level, String link, String icon) {
            mName = name;
            mPos = pos;
            mType = type;
            mLevel = level;
            mAdLink = link;
            mIcon = icon;
        }

        @Override
        @NotNull
        public String toString() {
            return "IndexInfo{"
                    + "mName=" + mName
                    + ", mPos=" + mPos
                    + ", mType=" + mType
                    + ", mLevel='" + mLevel
                    + ", mAdLink='" + mAdLink
                    + ", mIcon='" + mIcon
                    + "}";
        }
    }

    public void addIndexInfo(String content, int pos, String level, String link, String icon) {
        // The key depends only on pos, so position 3 maps to "life_index_3" and a second call for
        // 3 replaces the first.
        mIndices.put(LIFE_INDEX_KEY_PREFIX + pos, new IndexInfo(content, pos, TYPE_LIFE_INDEX, level, link, icon));
    }

    public void addAqiInfo(String content, String link) {
        // There is a single air-quality slot; its position is always 0, and its level and icon are
        // empty.
        mIndices.put(AQI_KEY_PREFIX, new IndexInfo(content, 0, TYPE_AQI, "", link, ""));
    }

    private void addEmptyIndexInfo(int pos) {
        addIndexInfo("", pos, "", "", "");
    }

    private void addEmptyAqiInfo() {
        addAqiInfo("", "");
    }

    public void initIndexInfo() {
        // Clearing first drops any entry outside positions 1 to 9, so after this call the map
        // holds exactly ten entries: nine life indices plus the air-quality one.
        removeAllIndexInfo();
        for (int i = 1; i <= LIFE_INDEX_MAX_NUM; i++) {
            addEmptyIndexInfo(i);
        }
        addEmptyAqiInfo();
    }

    private void removeAllIndexInfo() {
        mIndices.clear();
    }

    public boolean hasExpired(long currentTimeInMills) {
        // Equality counts as expired: with current time 1000 and mExpiredTime 1000 this returns
        // true.
        boolean isExpired = currentTimeInMills >= mExpiredTime;
        DebugLog.d(TAG, "hasExpired LIFE_INDEX currentTimeInMills " + currentTimeInMills +
                " mExpiredTime " + mExpiredTime);
        return isExpired;
    }

    @NotNull
    @Override
    public String toString() {
        return "LifeIndex{" +
                "mIndices='" + mIndices +
                ", mExpiredTime=" + mExpiredTime +
                "}";
    }

    public ConcurrentHashMap<String, IndexInfo> getIndices() {
        // Callers get the map itself rather than a copy, so their changes show up in this object.
        return mIndices;
    }
}
