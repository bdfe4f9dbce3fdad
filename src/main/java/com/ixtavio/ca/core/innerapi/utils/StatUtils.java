/*
 * Sends download and restore-app report events for a feed native ad, each inside a task on the
 * ThreadPoolTool io executor, so callers return at once. Each report method builds a Stat with a
 * fixed number and forces reporting. It fills a JSON message from the ad's action and ExtraInfo,
 * passes the JSON text through FeedUtilities.replaceComma, and fires it. The two restore-app
 * methods read a RestoreAppStateInfo snapshot and also track the same data through TecOBusStat,
 * with retCode 1001 for a result and 1002 for a not-used reason. Any Throwable inside a task is
 * caught and logged, so a failed report never reaches the caller.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.RestoreAppOBusStatObject;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;

import org.json.JSONObject;

/**
 * 上报工具类
 */

public abstract class StatUtils {

    /**
     * Reports stat 211 for a download action. statCode and scenes go into the Stat fields, and the
     * two sizes go into the message as decimal strings; for example, costBytes 2048 becomes
     * "2048". A null nativeAd still fires the event, with result fail.
     */
    public static void statDownloadAction(final Context context, final FeedNativeAd nativeAd, final String statCode, final String scenes, final long costBytes, final long mobileConfirmSize) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // A null context, or an ad whose ExtraInfo or action is null, throws inside this
                // block and is only logged, so no event is fired in that case.
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 211).setReportForce(true).putStatCode(statCode).putStatType(scenes);
                    JSONObject statMsg = new JSONObject();
                    // Request id and ad fields are read only when the ad exists; otherwise the
                    // message carries just result fail and failMsg.
                    if (nativeAd != null) {
                        stat.putRequestId(nativeAd.getExtraInfo().getRequestId());
                        statMsg.put("actionTypeCode", nativeAd.getAction().getType());
                        statMsg.put("interactionType", nativeAd.getInteractionType());
                        statMsg.put("interactionText", nativeAd.getInteractionText());
                        statMsg.put("actionPkgName", nativeAd.getAction().getPackageName());
                        ExtraInfo extraInfo = nativeAd.getExtraInfo();
                        statMsg.put("downloadToken", extraInfo.getDownloadToken());
                        statMsg.put("isQuickOpen", extraInfo.isQuickOpenApp());
                        statMsg.put("serverTypeCode", extraInfo.getServerTypeCode());
                        statMsg.put("costBytes", String.valueOf(costBytes));
                        statMsg.put("mobileConfirmSize", String.valueOf(mobileConfirmSize));
                        statMsg.put("result","success");
                    } else {
                        statMsg.put("result","fail");
                        statMsg.put("failMsg", "nativeAd is null");
                    }
                    // The message is set only after every field is in place, and setFeedNativeAd
                    // receives the ad even when it is null.
                    stat.putStatMsg(FeedUtilities.replaceComma(statMsg.toString())).setFeedNativeAd(nativeAd).fire();
                } catch (Throwable throwable) {
                    LogTool.w("StatUtils", "statDownloadAction", throwable);
                }
            }
        });
    }

    /**
     * Reports stat 212 when a download really starts, with reserve and restoreApp stored as JSON
     * booleans. No statCode is set, and a non-null ad adds no result key.
     */
    public static void statRealDownload(final Context context,
                                        final FeedNativeAd nativeAd,
                                        final String scenes,
                                        final boolean reserve,
                                        final boolean restoreApp) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 212).setReportForce(true).putStatType(scenes);
                    JSONObject statMsg = new JSONObject();
                    if (nativeAd != null) {
                        stat.putRequestId(nativeAd.getExtraInfo().getRequestId());
                        statMsg.put("actionTypeCode", nativeAd.getAction().getType());
                        statMsg.put("interactionType", nativeAd.getInteractionType());
                        statMsg.put("interactionText", nativeAd.getInteractionText());
                        statMsg.put("actionPkgName", nativeAd.getAction().getPackageName());
                        ExtraInfo extraInfo = nativeAd.getExtraInfo();
                        statMsg.put("downloadToken", extraInfo.getDownloadToken());
                        statMsg.put("isQuickOpen", extraInfo.isQuickOpenApp());
                        statMsg.put("serverTypeCode", extraInfo.getServerTypeCode());
                        statMsg.put("reserve", reserve);
                        statMsg.put("restoreApp", restoreApp);
                    } else {
                        statMsg.put("result", "fail");
                        statMsg.put("failMsg", "nativeAd is null");
                    }
                    stat.putStatMsg(FeedUtilities.replaceComma(statMsg.toString())).setFeedNativeAd(nativeAd).fire();
                } catch (Throwable throwable) {
                    LogTool.w("StatUtils", "statDownloadAction", throwable);
                }
            }
        });
    }

    /**
     * Reports stat 213. isReportMonitor is sent as the statCode text "true" or "false", and
     * reserve goes into the message.
     */
    public static void statReportDownload(final Context context, final FeedNativeAd nativeAd,
                                        final String scenes, final boolean reserve, final boolean isReportMonitor) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 213).setReportForce(true).putStatCode(String.valueOf(isReportMonitor)).putStatType(scenes);
                    JSONObject statMsg = new JSONObject();
                    if (nativeAd != null) {
                        stat.putRequestId(nativeAd.getExtraInfo().getRequestId());
                        statMsg.put("actionTypeCode", nativeAd.getAction().getType());
                        statMsg.put("interactionType", nativeAd.getInteractionType());
                        statMsg.put("interactionText", nativeAd.getInteractionText());
                        statMsg.put("actionPkgName", nativeAd.getAction().getPackageName());
                        ExtraInfo extraInfo = nativeAd.getExtraInfo();
                        statMsg.put("downloadToken", extraInfo.getDownloadToken());
                        statMsg.put("isQuickOpen", extraInfo.isQuickOpenApp());
                        statMsg.put("serverTypeCode", extraInfo.getServerTypeCode());
                        statMsg.put("reserve", reserve);
                    } else {
                        statMsg.put("result", "fail");
                        statMsg.put("failMsg", "nativeAd is null");
                    }
                    stat.putStatMsg(FeedUtilities.replaceComma(statMsg.toString())).setFeedNativeAd(nativeAd).fire();
                } catch (Throwable throwable) {
                    LogTool.w("StatUtils", "statDownloadAction", throwable);
                }
            }
        });
    }

    /**
     * Reports stat 143 with info.code as statCode and info.pkgName as statUrl. It then tracks the
     * same code, package, message and cost time through TecOBusStat with retCode 1001. A null info
     * throws inside the task and is only logged.
     */
    public static void statRestoreAppResult(final Context context, final FeedNativeAd nativeAd, final RestoreAppStateInfo info) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 143).setReportForce(true).putStatCode(String.valueOf(info.code)).putStatUrl(info.pkgName);
                    JSONObject statMsg = new JSONObject();
                    statMsg.put("msg", info.msg);
                    statMsg.put("costTime", info.costTime);
                    // The Stat is fired before the OBus object is built, so it has already been
                    // sent if building or tracking that object throws.
                    stat.putStatMsg(FeedUtilities.replaceComma(statMsg.toString())).setFeedNativeAd(nativeAd).fire();
                    //OBus
                    TecOBusStat.getInstance(null).track(new RestoreAppOBusStatObject.Builder()
                            .setErrorCode(info.code)
                            .setPkgName(info.pkgName)
                            .setErrorMsg(info.msg)
                            .setCostTime(info.costTime)
                            .setFeedNativeAd(nativeAd)
                            .setRetCode(1001)
                            .build());

                } catch (Throwable throwable) {
                    LogTool.w("StatUtils", "statRestoreAppResult", throwable);
                }
            }
        });
    }

    /**
     * Follows the same flow as statRestoreAppResult, but with stat 144 and retCode 1002, and with
     * info.scenes added to both the message and the OBus object.
     */
    public static void statNoUseRestoreAppReason(final Context context, final FeedNativeAd nativeAd, final RestoreAppStateInfo info) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Stat stat = Stat.newStat(context.getApplicationContext(), 144).setReportForce(true)
                            .putStatCode(String.valueOf(info.code)).putStatUrl(info.pkgName);
                    JSONObject statMsg = new JSONObject();
                    statMsg.put("msg", info.msg);
                    statMsg.put("costTime", info.costTime);
                    statMsg.put("scenes", info.scenes);
                    stat.putStatMsg(FeedUtilities.replaceComma(statMsg.toString())).setFeedNativeAd(nativeAd).fire();
                    //OBus
                    TecOBusStat.getInstance(null).track(new RestoreAppOBusStatObject.Builder()
                            .setErrorCode(info.code)
                            .setPkgName(info.pkgName)
                            .setErrorMsg(info.msg)
                            .setCostTime(info.costTime)
                            .setScenes(info.scenes)
                            .setFeedNativeAd(nativeAd)
                            .setRetCode(1002)
                            .build());

                } catch (Throwable throwable) {
                    LogTool.w("StatUtils", "statRestoreAppResult", throwable);
                }
            }
        });
    }

    /**
     * Immutable snapshot of a restore-app outcome, read by the two restore-app report methods; any
     * builder field left unset stays 0 or null here.
     */
    public static class RestoreAppStateInfo {
        public final int code;
        public final String msg;
        public final String pkgName;
        public final long costTime;
        public final String scenes;

        /**
         * Copies the builder's fields once, so later setter calls on the same builder do not
         * change this instance.
         */
        public RestoreAppStateInfo(Builder builder) {
            this.code = builder.code;
            this.msg = builder.msg;
            this.pkgName = builder.pkgName;
            this.costTime = builder.costTime;
            this.scenes = builder.scenes;
        }

        /**
         * Chainable builder in which each setter returns this. build may be called more than once
         * to get separate snapshots of the current values.
         */
        public static final class Builder {
            public int code;
            public String msg;
            public String pkgName;
            public long costTime;
            public String scenes;

            public Builder() {
            }

            public Builder setCode(int code) {
                this.code = code;
                return this;
            }

            public Builder setMsg(String msg) {
                this.msg = msg;
                return this;
            }

            public Builder setPkgName(String pkgName) {
                this.pkgName = pkgName;
                return this;
            }

            public Builder setCostTime(long costTime) {
                this.costTime = costTime;
                return this;
            }

            public Builder setScenes(String scenes) {
                this.scenes = scenes;
                return this;
            }

            public RestoreAppStateInfo build() {
                return new RestoreAppStateInfo(this);
            }
        }
    }
}
