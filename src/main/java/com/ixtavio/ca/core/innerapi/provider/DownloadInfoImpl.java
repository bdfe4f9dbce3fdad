/*
 * Holds one download's status in public final fields, which are filled only from the nested
 * Builder. Two paths lead there: the nine-argument public constructor, or a Builder a caller fills
 * and builds. newBuilder copies every builder-settable field back into a fresh Builder, so a
 * caller can change a few values and build a follow-up snapshot. lastDownloadInfo can point to an
 * earlier snapshot. timeMillis is stamped when each object is created and never comes from the
 * builder. RestoreAppInfo is a small builder-made record attached through restoreAppInfo.
 */
package com.ixtavio.ca.core.innerapi.provider;

import com.ixtavio.feed.api.params.DownloadInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.util.Map;

public class DownloadInfoImpl extends DownloadInfo {

    public final String packageName;
    public final int state;
    public final float progress;
    public final long totalLength;
    public final long speed;
    public final String clientTraceId;
    public final int errorCode;
    public final String extraMsg;
    public final int operator;
    public final AppDownloader.Request request;
    public final RestoreAppInfo restoreAppInfo;
    /**
     * Earlier snapshot, if any. toString prints it only in the short form from
     * getLastDownloadInfoString, so a chain of snapshots is not printed in full.
     */
    public final DownloadInfoImpl lastDownloadInfo;
    /**
     * Set when the object is created, since newBuilder does not copy it. A rebuilt copy therefore
     * carries its own build time, not the source's time.
     */
    public final long timeMillis = System.currentTimeMillis();
    /**
     * Reads -1 when the builder never set it, including every snapshot made through the public
     * constructor.
     */
    public final int usedInstDownloadAbility;
    public final boolean isInstDownload;

    /**
     * Leaves operator at 0, restoreAppInfo and lastDownloadInfo at null, isInstDownload at false
     * and usedInstDownloadAbility at the builder's -1.
     */
    public DownloadInfoImpl(String packageName, int state, float progress,
                            long totalLength, long speed, String clientTraceId, int errorCode, String extraMsg,
                            AppDownloader.Request request) {
        this(new Builder()
                .setPackageName(packageName)
                .setState(state)
                .setProgress(progress)
                .setTotalLength(totalLength)
                .setSpeed(speed)
                .setClientTraceId(clientTraceId)
                .setErrorCode(errorCode)
                .setExtraMsg(extraMsg)
                .setRequest(request));

    }

    @Override
    public String toString() {
        // The request object is not printed, only whether it is present (y or n); its stat map is
        // printed through getStatTransparent.
        return "DownloadInfoImpl{" +
                "packageName='" + packageName + '\'' +
                ", state=" + state +
                ", progress=" + progress +
                ", totalLength=" + totalLength +
                ", speed=" + speed +
                ", clientTraceId='" + clientTraceId + '\'' +
                ", errorCode=" + errorCode +
                ", extraMsg='" + extraMsg + '\'' +
                ", operator=" + operator +
                ", hasRequest=" + (request != null ? "y" : "n") +
                ", statTransparent=" + getStatTransparent() +
                ", lastDownloadInfo='" + getLastDownloadInfoString() + '\'' +
                ", restoreAppInfo='" + restoreAppInfo + '\'' +
                ", timeMillis=" + timeMillis +
                ", usedInstDownloadAbility=" + usedInstDownloadAbility +
                ", isInstDownload=" + isInstDownload +
                '}';
    }

    /**
     * Short form of the previous snapshot: package, state, progress and time only. Returns null
     * when there is none, which toString prints as the text null.
     */
    public final String getLastDownloadInfoString() {
        return lastDownloadInfo != null ? "DownloadInfoImpl{" +
                "packageName='" + lastDownloadInfo.packageName + '\'' +
                ", state=" + lastDownloadInfo.state +
                ", progress=" + lastDownloadInfo.progress +
                ", timeMillis=" + lastDownloadInfo.timeMillis +
                '}' : null;
    }

    /**
     * Copies all builder values; both Builder.build and the public constructor end here.
     */
    private DownloadInfoImpl(Builder builder) {
        packageName = builder.packageName;
        state = builder.state;
        progress = builder.progress;
        totalLength = builder.totalLength;
        speed = builder.speed;
        clientTraceId = builder.clientTraceId;
        errorCode = builder.errorCode;
        extraMsg = builder.extraMsg;
        operator = builder.operator;
        request = builder.request;
        restoreAppInfo = builder.restoreAppInfo;
        lastDownloadInfo = builder.lastDownloadInfo;
        usedInstDownloadAbility = builder.usedInstDownloadAbility;
        isInstDownload = builder.isInstDownload;
    }

    /**
     * The key is the package name, so any two snapshots for the same package share a key.
     */
    @Override
    public String getDownloadKey() {
        return getPackageName();
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    @Override
    public long getTotalLength() {
        return totalLength;
    }

    public long getSpeed() {
        return speed;
    }

    public String getClientTraceId() {
        return clientTraceId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExtraMsg() {
        return extraMsg;
    }

    public int getOperator() {
        return operator;
    }

    /**
     * Walks from the request to its native ad, then to the extra info's stat map. Returns null
     * when either the request or the native ad is null.
     */
    public Map getStatTransparent() {
        AppDownloader.Request request = this.request;
        if (request != null) {
            FeedNativeAd nativeAd = request.getNativeAd();
            return nativeAd != null ? nativeAd.getExtraInfo().getStatTransparentMap() : null;
        }
        return null;
    }

    /**
     * Copies all fourteen builder fields. For example, newBuilder().setState(s).build() gives a
     * snapshot equal to this one except for state and a fresh timeMillis.
     */
    public Builder newBuilder() {
        return new Builder()
                .setPackageName(packageName)
                .setState(state)
                .setProgress(progress)
                .setTotalLength(totalLength)
                .setSpeed(speed)
                .setClientTraceId(clientTraceId)
                .setErrorCode(errorCode)
                .setExtraMsg(extraMsg)
                .setOperator(operator)
                .setRequest(request)
                .setLastDownloadInfo(lastDownloadInfo)
                .setRestoreAppInfo(restoreAppInfo)
                .setUsedInstDownloadAbility(usedInstDownloadAbility)
                .setInstDownload(isInstDownload);
    }

    public AppDownloader.Request getRequest() {
        return request;
    }

    public RestoreAppInfo getRestoreAppInfo() {
        return restoreAppInfo;
    }

    public int getUsedInstDownloadAbility() {
        return usedInstDownloadAbility;
    }

    /**
     * Four final fields, set only through its Builder. Unset values stay false, 0, null and 0.
     */
    public static class RestoreAppInfo {
        @Override
        public String toString() {
            return "RestoreAppInfo{" +
                    "errorCode=" + errorCode +
                    ", errorMsg='" + errorMsg + '\'' +
                    ", costTime=" + costTime +
                    ", useRestoreApp=" + useRestoreApp +
                    '}';
        }

        public final int errorCode;
        public final String errorMsg;
        public final long costTime;
        public final boolean useRestoreApp;

        private RestoreAppInfo(Builder builder) {
            useRestoreApp = builder.useRestoreApp;
            errorCode = builder.errorCode;
            errorMsg = builder.errorMsg;
            costTime = builder.costTime;
        }

        /**
         * Setters return the builder for chaining. Each build call makes a new record from the
         * current values, so one builder can be reused.
         */
        public static final class Builder {
            public boolean useRestoreApp;
            public int errorCode;
            public String errorMsg;
            public long costTime;

            public RestoreAppInfo build() {
                return new RestoreAppInfo(this);
            }

            public Builder setCostTime(long costTime) {
                this.costTime = costTime;
                return this;
            }

            public Builder setErrorCode(int errorCode) {
                this.errorCode = errorCode;
                return this;
            }

            public Builder setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
                return this;
            }

            public Builder setUseRestoreApp(boolean useRestoreApp) {
                this.useRestoreApp = useRestoreApp;
                return this;
            }
        }
    }

    /**
     * Fields are public, so callers may assign them directly instead of using setters. Any field
     * left unset keeps its Java default, except usedInstDownloadAbility.
     */
    public static final class Builder {
        public String packageName;
        public int state;
        public float progress;
        public long totalLength;
        public long speed;
        public String clientTraceId;
        public int errorCode;
        public String extraMsg;
        public int operator;
        public AppDownloader.Request request;
        public RestoreAppInfo restoreAppInfo;
        /**
         * Starts at -1 rather than 0, so a snapshot whose builder never set it reports -1.
         */
        public int usedInstDownloadAbility = -1;
        public DownloadInfoImpl lastDownloadInfo;
        public boolean isInstDownload;

        public Builder() {
        }

        /**
         * Each call makes a new snapshot with its own timeMillis. The builder stays usable, and
         * references such as request and lastDownloadInfo are shared, not copied.
         */
        public DownloadInfoImpl build() {
            return new DownloadInfoImpl(this);
        }

        public Builder setClientTraceId(String val) {
            clientTraceId = val;
            return this;
        }

        public Builder setErrorCode(int val) {
            errorCode = val;
            return this;
        }

        public Builder setExtraMsg(String val) {
            extraMsg = val;
            return this;
        }

        public Builder setOperator(int val) {
            operator = val;
            return this;
        }

        public Builder setPackageName(String val) {
            packageName = val;
            return this;
        }

        public Builder setProgress(float val) {
            progress = val;
            return this;
        }

        public Builder setRequest(AppDownloader.Request val) {
            request = val;
            return this;
        }

        public Builder setRestoreAppInfo(RestoreAppInfo val) {
            restoreAppInfo = val;
            return this;
        }

        public Builder setSpeed(long val) {
            speed = val;
            return this;
        }

        public Builder setState(int val) {
            state = val;
            return this;
        }

        public Builder setTotalLength(long val) {
            totalLength = val;
            return this;
        }

        public Builder setUsedInstDownloadAbility(int usedInstDownloadAbility) {
            this.usedInstDownloadAbility = usedInstDownloadAbility;
            return this;
        }

        public Builder setLastDownloadInfo(DownloadInfoImpl lastDownloadInfo) {
            this.lastDownloadInfo = lastDownloadInfo;
            return this;
        }

        public Builder setInstDownload(boolean instDownload) {
            isInstDownload = instDownload;
            return this;
        }
    }
}
