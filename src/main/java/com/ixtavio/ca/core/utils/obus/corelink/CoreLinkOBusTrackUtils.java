/*
 * Turns results from the ad request, parse, render, expose, click and effect stages into
 * OBusStatObject events and sends them through the TecOBusStat instance for the app context. Each
 * stage has its own builder subclass and base code, and trackRetCode adds the stage's own result
 * code to that base. Most entry points hand their work to ThreadPoolTool.executeBizTask;
 * trackAdExpose and trackAdNoExpose run on the caller's thread until the send. trackRequestStats
 * sends up to three events in order and stops after the first stage that reports a failure.
 */
package com.ixtavio.ca.core.utils.obus.corelink;

import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.OBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdClickOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdEffectOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdExposeOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdNoExposeOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdParseDetailOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.AdRenderOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.SDKReqLaunchOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.SDKReqParseOBusStatObject;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.corelink.SDKResponseOBusStatObject;
import com.ixtavio.ca.core.loader.AdLoader;
import com.ixtavio.ca.core.loader.StatInfo;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.params.AdRequest;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.StatisticMonitors;
import com.ixtavio.feed.nativead.impl.StatisticMonitorImpl;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public abstract class CoreLinkOBusTrackUtils {

    /**
     * 使用在 <code>resultCode</code> 与 <code>MyAdCode</code> 一一对应的场景, 如 SDK请求闭环
     * @param resultCode  错误码
     * @param resultMsg 错误信息
     */
    public static void trackCommonResult(int resultCode, String resultMsg, OBusStatObject.Builder builder) {
        // Uses base 1000000 through trackDefaultBaseResult.
        trackDefaultBaseResult(resultCode, resultMsg, builder);
    }

    public static void trackDefaultBaseResult(int resultCode, String resultMsg, OBusStatObject.Builder builder) {
        trackRetCode(1000000, resultCode, resultMsg, builder);
    }

    public static void trackWithBaseCode(int baseCode, int resultCode, String resultMsg, OBusStatObject.Builder builder) {
        trackRetCode(baseCode, resultCode, resultMsg, builder);
    }

    /**
     * baseCode + retCode 要小于 Integer.MAX_VALUE
     */
    public static void trackRetCode(int baseCode, int retCode, String retMsg, OBusStatObject.Builder builder) {
        // Example with base 2000000: code 1002 becomes 2001002, 0 stays 0, and 2000000 stays
        // 2000000 instead of doubling; with base 1000000 the unknown-error value 1000000 from
        // trackRequestStats also passes through unchanged. The addition is plain int arithmetic
        // and wraps if the sum exceeds Integer.MAX_VALUE.
        if (retCode == 0 || retCode == baseCode) {
            builder.setRetCode(retCode);
        } else {
            builder.setRetCode(baseCode + retCode);
        }
        builder.setRetMsg(retMsg);
        // The event is built only after retCode and retMsg are set, so both are part of what is
        // sent.
        TecOBusStat.getInstance(AppContext.get()).track(builder.build());
    }

    public static void trackRequestStats(int resultCode, boolean isListMergeAutoFill, int loadedAdCount, String loadedAdList,
                                         long totalTime, AdRequest request, AdLoader adLoader) {

        // StatInfo is read from adLoader on a business thread, so adLoader and request must still
        // be usable when the task runs.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                StatInfo statInfo = adLoader.getStatInfo();

                //从AdLoader获取的信息，需要映射为内部的MyAdCode
                int loaderResultCode = resultCode;
                // httpCode is used as a mixed response code: 10001 to 10004 set a launch failure,
                // 10005 to 10008 set a response failure, -1 sets both to 1000000, and 0 or any
                // other value leaves both at success.
                int optResultCode = statInfo.httpCode;
                int loaderMyAdCode = 0;  //key:SDKReqLaunch
                int optMyAdCode = 0; //key:SDKResponse
                String loaderMsg = "success";
                String optMsg = "success";

                //通过AdLoader返回的resultCode 转为内部的MyAdCode
                if (loaderResultCode == 10000) {
                    loaderMyAdCode = 1001;
                    loaderMsg = "sdk uninitialized";
                } else {
                    //通过请求返回的code, 映射为内部MyAdCode
                    switch (optResultCode) {
                        case 10001: {
                            loaderMyAdCode = 1002;
                            loaderMsg = "request data is null";
                            break;
                        }
                        case 10002: {
                            loaderMyAdCode = 1003;
                            loaderMsg = "network is unavailable";
                            break;
                        }
                        case 10003: {
                            loaderMyAdCode = 1004;
                            loaderMsg = "prepare request data error";
                            break;
                        }
                        case 10004: {
                            loaderMyAdCode = 1005;
                            loaderMsg = "request net error";
                            break;
                        }
                        case 10005: {
                            optMyAdCode = 2001;
                            optMsg = "net response is null";
                            break;
                        }
                        case 10006: {
                            optMyAdCode = 2002;
                            optMsg = "server response data is null";
                            break;
                        }
                        case 10008: {
                            optMyAdCode = 2003;
                            optMsg = "response input stream is null";
                            break;
                        }
                        case 10007: {
                            optMyAdCode = 2004;
                            optMsg = "decode pb data error";
                            break;
                        }
                        case 0: {
                            break;
                        }
                        case -1: {
                            loaderMsg = "unknown error: mixResponseCode = " + optResultCode + ", statMsg = " + statInfo.getStatMsg();
                            optMsg = "unknown error: mixResponseCode = " + optResultCode + ", statMsg = " + statInfo.getStatMsg();
                            loaderMyAdCode = 1000000;
                            optMyAdCode = 1000000;
                            break;
                        }
                    }
                }
                //明确映射结果，打点
                int resultParseCode;
                String resultParseMsg = "success";
                // The parse code comes from the loader resultCode, not httpCode: e.g. resultCode
                // 10003 gives 3002 "all ad parsed error". Success is reported only when
                // isListMergeAutoFill is true, resultCode is 0 and at least one ad loaded; any
                // other combination, including resultCode 0 without auto-fill, falls to 3000.
                int parseErrorCode = resultCode;

                if (parseErrorCode == 10002) {
                    resultParseCode = 3001;
                    if (optResultCode != 0) {
                        resultParseMsg = "ad entity is null, mix response ret: " + optResultCode;
                        // Written into StatInfo before baseObject below reads
                        // statInfo.getStatJson().
                        statInfo.setStatInfo("mixResponseRet", optResultCode);
                    }
                } else if (parseErrorCode == 10003) {
                    resultParseCode = 3002;
                    resultParseMsg = "all ad parsed error";
                } else if (parseErrorCode == 10005) {
                    resultParseCode = 3003;
                    resultParseMsg = "all ad filtered";
                } else if (parseErrorCode == 10001) {
                    resultParseCode = 3004;
                    resultParseMsg = "request ad timeout";
                } else if (isListMergeAutoFill && parseErrorCode == 0 && loadedAdCount > 0) {
                    resultParseCode = 0;
                    resultParseMsg = "success";
                } else {
                    resultParseCode = 3000;
                    resultParseMsg = "unknown error";
                }

                // All position ids are joined into one string of the form "[id1, id2]".
                String slotId = Arrays.toString(request.getPosIds());
                long reqPrepareTime = statInfo.startTime;
                long reqResponseTime = statInfo.endTime;
                long reqResultParseTime = statInfo.costTime;

                //公共配置
                OBusStatObject baseObject = new OBusStatObject.Builder()
                        .setScenesId(String.valueOf(request.getScenesId()))
                        .setReqId(request.getRequestId())
                        .setModuleId(request.getModuleId())
                        .setStatMsg(statInfo.getStatJson())
                        .setPosIds(slotId)
                        .build();

                //SDK请求发起
                OBusStatObject.Builder builderLaunch = new SDKReqLaunchOBusStatObject.Builder().copyFrom(baseObject)
                        .setReqPrepareTime(reqPrepareTime);


                // The launch event is always sent; any non-zero launch code ends the task so the
                // response and parse events are skipped.
                trackCommonResult(loaderMyAdCode, loaderMsg, builderLaunch);

                if (loaderMyAdCode != 0) {
                    return;
                }

                //SDK请求
                OBusStatObject.Builder builderResponse = new SDKResponseOBusStatObject.Builder().copyFrom(baseObject)
                        .setReqResponseTime(reqResponseTime)
                        .setReadInputStreamTime(statInfo.beginTime)
                        .setInputStreamDataLength(statInfo.finishTime);

                // The response event is sent only after a successful launch, and a non-zero
                // response code skips the parse event.
                trackCommonResult(optMyAdCode, optMsg, builderResponse);

                if (optMyAdCode != 0) {
                    return;
                }

                //SDK请求闭环
                String originalAdCountList = "";
                int originalAdCount = 0;
                try {
                    // originalAdCount is the sum of every value in requestJson read with optInt,
                    // e.g. {"a":2,"b":3} gives 5, with non-numeric values counting as 0; the JSON
                    // text itself is sent as originalAdCountList. Each of the three blocks catches
                    // its own errors so one bad JSON object does not stop the parse event.
                    JSONObject countJsonObject = statInfo.requestJson;
                    if (countJsonObject != null) {
                        originalAdCountList = countJsonObject.toString();
                        Iterator<String> iterator = countJsonObject.keys();
                        while (iterator.hasNext()) {
                            originalAdCount += countJsonObject.optInt(iterator.next());
                        }
                    }
                } catch (Throwable t) {
                    LogTool.w("OBusTrackUtils", "parse originalAdCount", t);
                }

                try {
                    JSONObject serverItemsCountJsonObject = statInfo.responseJson;
                    if (serverItemsCountJsonObject != null) {
                        statInfo.setStatInfo("serverAdSubItemCountList", serverItemsCountJsonObject.toString());
                    }
                } catch (Throwable t) {
                    LogTool.w("OBusTrackUtils", "parse serverAdSubItemCountList", t);
                }

                try {
                    JSONObject loadedAdSubItemCountList = statInfo.headerJson;
                    if (loadedAdSubItemCountList != null) {
                        statInfo.setStatInfo("loadedAdSubItemCountList", loadedAdSubItemCountList.toString());
                    }
                } catch (Throwable t) {
                    LogTool.w("OBusTrackUtils", "parse loadedAdSubItemCountList", t);
                }

                OBusStatObject.Builder builderResult = new SDKReqParseOBusStatObject.Builder().copyFrom(baseObject)
                        .setReqResultParseTime(reqResultParseTime)
                        .setTotalTime(totalTime)
                        .setAcceptOptionAd(statInfo.reported)
                        .setOriginalAdCount(originalAdCount)
                        .setLoadedAdCount(loadedAdCount)
                        .setOriginalAdCountList(originalAdCountList)
                        .setLoadedAdList(loadedAdList)
                        .setIsMixRequest(false);
                // Sent with base 1000000, e.g. parse code 3004 becomes 1003004.
                trackCommonResult(resultParseCode, resultParseMsg, builderResult);
            }
        });
    }

    public static void trackAdParseDetail(int resultCode, String resultMsg, boolean isMixRequest, FeedNativeAd nativeAd) {
        // With a null nativeAd the event is still sent, carrying only the result code and message.
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                OBusStatObject.Builder builder = new AdParseDetailOBusStatObject.Builder();
                if (nativeAd != null) {
                    builder.setFeedNativeAd(nativeAd);
                    JSONObject filterReasonObject = nativeAd.getMutableInfo().getAdFilterReasonExt();
                    if (filterReasonObject != null) {
                        builder.setStatMsg(filterReasonObject);
                    }
                    builder.setIsMixRequest(isMixRequest).setPosIndex(nativeAd.getExtraInfo().getPosIndex());
                }
                trackCommonResult(resultCode, resultMsg, builder);
            }
        });
    }

    public static void trackAdRenderError(int renderErrorCode, AdRenderOBusStatObject.Builder builder, FeedNativeAd feedNativeAd) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                // Render error codes 3, 5 and 2 map to 1001, 1002 and 1003, and anything else to
                // 1000; trackAdRender then applies base 2000000, e.g. 5 ends up as 2001002.
                // trackAdRender schedules a second business task, so the builder is filled on a
                // later thread.
                int myAdCode;
                String myAdMsg;

                if (renderErrorCode == 3) {
                    myAdCode = 1001;
                    myAdMsg = "illegal ad view";
                } else if (renderErrorCode == 5) {
                    myAdCode = 1002;
                    myAdMsg = "bind ad view error";
                } else if (renderErrorCode == 2) {
                    myAdCode = 1003;
                    myAdMsg = "ad is closed";
                } else {
                    myAdCode = 1000;
                    myAdMsg = "unknown error";
                }

                trackAdRender(myAdCode, myAdMsg, builder, feedNativeAd);
            }
        });
    }

    public static void trackAdRender(int resultCode, String resultMsg, AdRenderOBusStatObject.Builder builder, FeedNativeAd feedNativeAd) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                builder.setFeedNativeAd(feedNativeAd);
                // Base 2000000 for render events.
                trackWithBaseCode(2000000, resultCode, resultMsg, builder);
            }
        });
    }


    public static void trackAdExpose(int resultCode, String resultMsg, AdExposeOBusStatObject.Builder builder, FeedNativeAd feedNativeAd, StatisticMonitorImpl exposeMonitor, Map ext) {
        // The cast makes the call resolve to the general overload below; without it the more
        // specific overload, this method itself, would be chosen.
        trackAdExpose(resultCode, resultMsg, (OBusStatObject.Builder) builder, feedNativeAd, exposeMonitor, ext);
    }

    public static void trackAdNoExpose(int resultCode, String resultMsg, AdNoExposeOBusStatObject.Builder builder,
                                       FeedNativeAd feedNativeAd, StatisticMonitorImpl exposeMonitor, Map ext) {
        // Adds the ad's expose trigger conditions and the expose monitor's interval, 0 when
        // exposeMonitor is null, before sending through the general overload with base 3000000.
        if (feedNativeAd != null) {
            ExtraInfo.TriggerCondition condition = feedNativeAd.getExtraInfo().getExposeTriggerCondition();
            builder.setExposeTimeCondition(condition.getVisibleDuration())
                    .setExposeAreaCondition(condition.getVisibleAreaRatio())
                    .setExposeDuplicationTime(condition.getReportInterval())
                    .setMonitorDuplicationTime(exposeMonitor != null ? exposeMonitor.getTimeInterval() : 0L);
        }

        trackAdExpose(resultCode, resultMsg, (OBusStatObject.Builder) builder, feedNativeAd, exposeMonitor, ext);
    }

    public static void trackAdClick(int resultCode, String resultMsg, String curInteractiveMode, String appInteractiveMode, boolean isExternalClick, JSONObject statMsgJson, FeedNativeAd feedNativeAd) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                // curInteractiveMode is recorded as the click position and appInteractiveMode as
                // the interactive mode; the event is sent with base 4000000.
                OBusStatObject.Builder builder = new AdClickOBusStatObject.Builder().setIsExternalClick(isExternalClick)
                        .setClickPosition(curInteractiveMode)
                        .setInteractiveMode(appInteractiveMode)
                        .setStatMsg(statMsgJson);
                builder.setFeedNativeAd(feedNativeAd);
                trackWithBaseCode(4000000, resultCode, resultMsg, builder);
            }
        });
    }

    public static void trackAdEffect(int resultCode, String resultMsg, String actionResult, JSONObject statMsgJson, FeedNativeAd feedNativeAd) {
        ThreadPoolTool.executeBizTask(new Runnable() {
            @Override
            public void run() {
                AdEffectOBusStatObject.Builder builder = new AdEffectOBusStatObject.Builder();
                // actionType is the ad's action type as text, set to "1" for advertorial ads and
                // empty when feedNativeAd is null.
                String actionType = feedNativeAd != null ? String.valueOf(feedNativeAd.getAction().getType()) : "";
                long clickDuplicationTime = 0L;
                long reportInterval = 0L;
                if (feedNativeAd != null) {
                    if (feedNativeAd.getExtraInfo().isAdvertorial()) {
                        actionType = String.valueOf(1);
                    }
                    StatisticMonitors.StatisticMonitor clickMonitor = feedNativeAd.getMonitors().getClick();
                    if (clickMonitor != null) {
                        clickDuplicationTime = clickMonitor.getTimeInterval();
                    }
                    long effectDuplicationTime = feedNativeAd.getExtraInfo().getClickReportInterval();
                    builder.setFeedNativeAd(feedNativeAd);
                    reportInterval = effectDuplicationTime;
                }
                builder.setActionType(actionType);
                builder.setActionResult(actionResult);
                builder.setStatMsg(statMsgJson);
                // reportInterval takes the click monitor's interval and effectReportInterval the
                // ad's click report interval; each stays 0 when there is no ad, and the first also
                // stays 0 when there is no click monitor. The event is sent with base 5000000.
                builder.setReportInterval(clickDuplicationTime);
                builder.setEffectReportInterval(reportInterval);
                trackWithBaseCode(5000000, resultCode, resultMsg, builder);
            }
        });
    }

    public static void trackAdExpose(int resultCode, String resultMsg, OBusStatObject.Builder builder, FeedNativeAd feedNativeAd, StatisticMonitorImpl exposeMonitor, Map ext) {
        // Runs on the caller's thread. isExternalExpose is true only when ext maps
        // "isExternalExpose" to the text "true", isCompensation is copied as given, and both are
        // set only when feedNativeAd is not null.
        if (feedNativeAd != null) {
            builder.setFeedNativeAd(feedNativeAd);
            builder.setIsExternalExpose(ext != null && TextUtils.equals((CharSequence) ext.get("isExternalExpose"), "true"));
            if (ext != null) {
                builder.setIsCompensation((String) ext.get("isCompensation"));
            }
        }

        // Base 3000000 for expose events, e.g. code 7 becomes 3000007.
        trackRetCode(3000000, resultCode, resultMsg, builder);
    }
}
