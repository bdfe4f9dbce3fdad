// Stand-in for the app-store SDK's DownloadRespWrapper: one package's download state as the store reports it.
package com.fenrenia.oaps.wrapper.download;

import com.fenrenia.oaps.exception.NotContainsKeyException;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;

import java.util.Map;

public class DownloadRespWrapper extends BaseRespWrapper {

    public DownloadRespWrapper(Map data) {
        super(data);
    }

    public static DownloadRespWrapper wrapper(Map data) {
        return new DownloadRespWrapper(data);
    }

    private String text(String key) {
        try {
            Object value = get(key);
            return value == null ? null : value.toString();
        } catch (NotContainsKeyException e) {
            return null;
        }
    }

    public String getPkgName() {
        return text("pkg");
    }

    public String getClientTraceId() {
        return text("clientTraceId");
    }

    /** -1 (not in the store's queue) when absent. */
    public int getStatus() {
        try {
            return getInt("status");
        } catch (NotContainsKeyException e) {
            return -1;
        }
    }

    public int getErrorCode() {
        try {
            return getInt("errorCode");
        } catch (NotContainsKeyException e) {
            return 0;
        }
    }

    public float getPercent() {
        try {
            return getFloat("percent");
        } catch (NotContainsKeyException e) {
            return 0f;
        }
    }

    public long getTotalLength() {
        try {
            return getLong("totalLength");
        } catch (NotContainsKeyException e) {
            return 0L;
        }
    }

    public long getSpeed() {
        try {
            return getLong("speed");
        } catch (NotContainsKeyException e) {
            return 0L;
        }
    }
}
