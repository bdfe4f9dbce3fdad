/*
 * Holds the extra settings of one native feed ad as a value object and converts it to and from
 * JSON. A Builder collects values through chained setters, and its build() passes itself to the
 * private constructor. The constructor copies each value and fills in defaults for the two trigger
 * conditions, the brand report strategy and the media transparent object when the builder has
 * none. createFromJson parses a JSON string into a Builder, and toJSONObject writes the fields
 * back under the same keys, so the text of one can be parsed by the other. The getters, many of
 * them overrides of ExtraInfo, return the fields as stored, including the live maps.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.ExtraInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Instances come only from Builder.build() or createFromJson, because the constructor is private.
 * Every field is public and final, so code can read it without a getter. The maps and the JSON
 * object the fields point to can still be changed in place, and those changes show in every later
 * getter call and in toJSONObject.
 */
public class ExtraInfoImpl extends ExtraInfo {
    /**
     * Log tag passed to LogTool.w when createFromJson fails to parse or toJSONObject fails to
     * write.
     */
    private static final String TAG = "ExtraInfoImpl";

    /**
     * In a directly built instance whose setter was never called, this and the other String fields
     * stay null. toJSONObject then leaves the key out, and createFromJson later turns the missing
     * key into "", so a round trip does not preserve null.
     */
    public final String traceId;
    // 渠道号
    public final String channel;
    public final String tkCon;
    public final String tkRef;
    public final String tkExt;
    public final String enterMod;
    public final String marketModule;
    public final String marketCpd;
    public final boolean isTopped;
    public final boolean isAdvertorial; // 是否是软文
    /**
     * Filled by the constructor even when the builder has none. getInvalidReason checks this field
     * and autoPlayTriggerCondition for null.
     */
    public final TriggerConditionImpl exposeTriggerCondition;
    public final TriggerConditionImpl autoPlayTriggerCondition;
    /**
     * A fresh ConcurrentHashMap per instance, filled with a copy of the builder's map in the
     * constructor, so later changes to the builder's map do not reach it. ConcurrentHashMap
     * rejects null keys and values, so a source map holding either makes construction throw
     * NullPointerException. The getter hands out this same map, so callers can add entries to it.
     */
    public final Map statTransparentMap = new ConcurrentHashMap();
    /**
     * Like the trigger conditions, it gets a constructor default when the builder has none, and
     * toJSONObject writes it back as a nested object.
     */
    public final BrandReportStrategyImpl brandReportStrategy;
    public final String requestId;
    public final String moduleId;

    public final boolean persistentEnable;
    public final long persistentExpireTime;
    public final String webResourceUrl;
    public final String webResourceListUrl;

    /**
     * Never null after construction: a missing or non-object "mediaTransparent" value, for which
     * optJSONObject gives null, is replaced by an empty JSONObject. A non-null object is kept as
     * the same instance the builder held, not a copy.
     */
    public final JSONObject mediaTransparent;
    public final int webWithVideo;
    // 广告来源
    public final int adSource;
    public final String downloadToken;
    // 是否快开
    public final boolean quickOpenApp;
    public final int appInstDownload;
    // 快开的曝光可见比例
    public final float quickOpenAppVisibleAreaRatio;
    public final boolean filterUninstallDpAd;
    /**
     * A plain HashMap, filled by copying the builder's map just like statTransparentMap, but it
     * accepts null keys and values. getStatMap returns it directly, so it can be changed after
     * construction.
     */
    public final Map statMap = new HashMap();
    //广告位
    public final int posIndex;
    //js白名单开关
    public final int jsWhiteListSwitch;
    //js白名单
    public final String jsWhiteList;
    public final String rpBatchNo;
    // 软文标签
    public final LabelImpl advertorialLabel;
    // 是否打开应用安装
    public final boolean isOpenInstallApp;
    //是否为内容广告
    public final boolean isContentAd;
    // 倒计时
    public final int countDown;
    // 显示标识
    public final long showFlag;
    // 两次点击上报之间的间隔
    public final long reportClickInterval;
    // 显示广告的标识文字
    public final String displayAdText;
    //是否为天空盒广告
    public final boolean isSkyFullAd;
    // 是否是开屏广告
    public final boolean isSplashAd;

    /**
     * Unlike the two stat maps, this keeps the builder's own map reference with no copy and no
     * null check. It can be null, and it shares changes with whoever built it.
     */
    public final Map injectionInfo;
    public final int rewardAmount;
    public final String rewardName;
    public final int scheduleDate;
    public final String scheduleIcon;
    public final String scheduleIcon2;
    public final int scheduleTopicColor;
    // 是否天空盒显示角标
    public final boolean skyFullSubScript;
    // 是否隐藏按钮
    public final boolean buttonHidden;
    public final String serverTypeCode;
    public final String shortTraceId;
    // 竖图转横图
    public final boolean vertical2Horizontal;
    //landingPageLaunchInterval：落地页唤端拦截時间间隔，默认0
    public final int landingPageLaunchInterval;
    //落地页唤端拦截次数，默认0
    public final int landingPageLaunchLimitTimes;
    public final boolean isHasInstantBackInH5;

    public final int exposeReissue;
    // 是否使用新的小视频布局
    public final boolean useNewSmallVideo;
    // true: 使用新的样式布局
    public final boolean styleLayoutNew;
    // 横图转竖图
    public final boolean convertResultEnabled;
    // top创意的布局是否优化, true-上面文字展示
    public final boolean topFillText;

    // 是否禁止滑动关闭落地页
    public final boolean isDisableWebSlideClose;
    public final boolean statStExpose;
    // 是否开启上下旋转视频，默认0
    public final int enableBidirectionalRotation;
    // sendTrackList的上报状态标识
    public final boolean uploadSendTrackStatus;

    /**
     * Returns null, after logging, for a null or empty string and for any exception thrown while
     * parsing, reading nested values or constructing. Example: "[1]" or "{" makes the JSONObject
     * constructor throw, so the result is null rather than an instance with defaults.
     */
    public static ExtraInfoImpl createFromJson(String json) {
        // TextUtils.isEmpty is true for both null and "", so these return null here without
        // logging. Malformed text goes on and reaches the catch block instead.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            // Throws JSONException when the text is not a JSON object, and that exception lands in
            // the catch below.
            JSONObject jsonObject = new JSONObject(json);
            // optString gives "" for a missing key, so string fields read this way are never null.
            // optBoolean, optInt and optLong give false or 0 when absent. That is why posIndex
            // comes out 0 here, not the Builder's -1. A nested object written by toJSONObject() is
            // turned back into its JSON text by optString, and that text is what the nested
            // createFromJson calls take. "style_layout" and "convert_result" are the keys for
            // styleLayoutNew and convertResultEnabled. "topFillText" is read as a boolean or an
            // int, and a missing key counts as 1, so it defaults to true.
            return new Builder()
                    .setTraceId(jsonObject.optString("traceId"))
                    .setChannel(jsonObject.optString("channel"))
                    .setTkCon(jsonObject.optString("tkCon"))
                    .setTkRef(jsonObject.optString("tkRef"))
                    .setTkExt(jsonObject.optString("tkExt"))
                    .setEnterMod(jsonObject.optString("enterMod"))
                    .setMarketModule(jsonObject.optString("marketModule"))
                    .setMarketCpd(jsonObject.optString("marketCpd"))
                    .setTopped(jsonObject.optBoolean("isTopped"))
                    .setAdvertorial(jsonObject.optBoolean("isAdvertorial"))
                    .setExposeTriggerCondition(
                            TriggerConditionImpl.createFromJson(jsonObject.optString("exposeTriggerCondition")))
                    .setAutoPlayTriggerCondition(
                            TriggerConditionImpl.createFromJson(jsonObject.optString("autoPlayTriggerCondition")))
                    .setStatTransparentMap(NativeAdUtilities.jsonToMap(jsonObject.optString("statTransparentMap")))
                    .setBrandReportStrategy(
                            BrandReportStrategyImpl.createFromJson(jsonObject.optString("brandReportStrategy")))
                    .setRequestId(jsonObject.optString("requestId"))
                    .setModuleId(jsonObject.optString("moduleId"))
                    .setPersistentEnable(jsonObject.optBoolean("persistentEnable"))
                    .setPersistentExpireTime(jsonObject.optLong("persistentExpireTime"))
                    .setWebResourceUrl(jsonObject.optString("webResourceUrl"))
                    .setWebResourceListUrl(jsonObject.optString("webResourceListUrl"))
                    .setMediaTransparent(jsonObject.optJSONObject("mediaTransparent"))
                    .setWebWithVideo(jsonObject.optInt("webWithVideo"))
                    .setAdSource(jsonObject.optInt("adSource"))
                    .setDownloadToken(jsonObject.optString("downloadToken"))
                    .setQuickOpenApp(jsonObject.optBoolean("quickOpenApp"))
                    .setAppInstDownload(jsonObject.optInt("appInstDownload"))
                    .setQuickOpenAppVisibleAreaRatio((float) jsonObject.optDouble("quickOpenAppVisibleAreaRatio", 0))
                    .setFilterUninstallDpAd(jsonObject.optBoolean("filterUninstallDpAd"))
                    .setStatMap(NativeAdUtilities.jsonToMap(jsonObject.optString("statMap")))
                    .setPosIndex(jsonObject.optInt("posIndex"))
                    .setJsWhiteListSwitch(jsonObject.optInt("jsWhiteListSwitch"))
                    .setJsWhiteList(jsonObject.optString("jsWhiteList"))
                    .setRpBatchNo(jsonObject.optString("rpBatchNo"))
                    .setAdvertorialLabel(LabelImpl.createFromJson(jsonObject.optString("advertorialLabel")))
                    .setOpenInstallApp(jsonObject.optBoolean("isOpenInstallApp"))
                    .setContentAd(jsonObject.optBoolean("isContentAd"))
                    .setCountDown(jsonObject.optInt("countDown"))
                    .setShowFlag(jsonObject.optLong("showFlag"))
                    .setReportClickInterval(jsonObject.optLong("reportClickInterval"))
                    .setDisplayAdText(jsonObject.optString("displayAdText"))
                    .setSkyFullAd(jsonObject.optBoolean("isSkyFullAd", false))
                    .setSplashAd(jsonObject.optBoolean("isSplashAd", false))
                    .setInjectionInfo(NativeAdUtilities.jsonToMap(jsonObject.optString("injectionInfo")))
                    .setRewardAmount(jsonObject.optInt("rewardAmount"))
                    .setRewardName(jsonObject.optString("rewardName"))
                    .setScheduleDate(jsonObject.optInt("scheduleDate"))
                    .setScheduleIcon(jsonObject.optString("scheduleIcon"))
                    .setScheduleTopicColor(jsonObject.optInt("scheduleTopicColor"))
                    .setScheduleIcon2(jsonObject.optString("scheduleIcon2"))
                    .setSkyFullSubScript(jsonObject.optBoolean("skyFullSubScript"))
                    .setButtonHidden(jsonObject.optBoolean("buttonHidden"))
                    .setServerTypeCode(jsonObject.optString("serverTypeCode"))
                    .setShortTraceId(jsonObject.optString("shortTraceId"))
                    .setVertical2Horizontal(jsonObject.optBoolean("vertical2Horizontal"))
                    .setLandingPageLaunchInterval(jsonObject.optInt("landingPageLaunchInterval"))
                    .setLandingPageLaunchLimitTimes(jsonObject.optInt("landingPageLaunchLimitTimes"))
                    .setHasInstantBackInH5(jsonObject.optBoolean("isHasInstantBackInH5"))
                    .setExposeReissue(jsonObject.optInt("exposeReissue"))
                    .setUseNewSmallVideo(jsonObject.optBoolean("useNewSmallVideo"))
                    .setStyleLayout(jsonObject.optBoolean("style_layout"))
                    .setTopFillText(jsonObject.opt("topFillText") instanceof Boolean
                            ? jsonObject.optBoolean("topFillText")
                            : jsonObject.optInt("topFillText", 1) == 1)
                    .setHorizontal2Vertical(jsonObject.optBoolean("convert_result"))
                    .setIsDisableWebSlideClose(jsonObject.optBoolean("isDisableWebSlideClose"))
                    .setStatStExpose(jsonObject.optBoolean("statStExpose"))
                    .setEnableBidirectionalRotation(jsonObject.optInt("enableBidirectionalRotation", 0))
                    .setUploadSendTrackStatus(jsonObject.optBoolean("uploadSendTrackStatus"))
                    .build();
        } catch (Exception e) {
            // Catches any Exception, not only JSONException, so a NullPointerException from the
            // constructor's map copy also ends up here. The warning is logged and control falls
            // through to the null return.
            LogTool.w(TAG, "createFromJson", e);
        }

        // Reached only through the catch block, so every failure yields null and never a partly
        // filled instance.
        return null;
    }

    /**
     * Runs only from Builder.build(). It copies every builder field into the final fields. The
     * three nested helper objects, mediaTransparent and the two stat maps get the null handling
     * below; every other value is taken as is, including null strings and a null injectionInfo.
     */
    private ExtraInfoImpl(Builder builder) {
        traceId = builder.traceId;
        channel = builder.channel;
        tkCon = builder.tkCon;
        tkRef = builder.tkRef;
        tkExt = builder.tkExt;
        enterMod = builder.enterMod;
        marketModule = builder.marketModule;
        marketCpd = builder.marketCpd;
        isTopped = builder.isTopped;
        isAdvertorial = builder.isAdvertorial;
        // A builder with no expose condition gets one with visible area ratio 0.5F, visible
        // duration 1000L and report interval 60L. For parsed input this applies whenever
        // TriggerConditionImpl.createFromJson returns null for the key's text.
        exposeTriggerCondition = (builder.exposeTriggerCondition == null)
                ? new TriggerConditionImpl.Builder()
                .setVisibleAreaRatio(0.5F)
                .setVisibleDuration(1000L)
                .setReportInterval(60L)
                .build() : builder.exposeTriggerCondition;
        // The auto-play default sets both visible area ratio and visible duration to 0. It leaves
        // the report interval at whatever TriggerConditionImpl.Builder starts with.
        autoPlayTriggerCondition = (builder.autoPlayTriggerCondition == null)
                ? new TriggerConditionImpl.Builder().setVisibleAreaRatio(0).setVisibleDuration(0).build() : builder.autoPlayTriggerCondition;
        // The default strategy turns off both new-report flags and sets the play report delay to
        // 0. A strategy supplied by the builder is used exactly as given.
        brandReportStrategy = (builder.brandReportStrategy == null)
                ? new BrandReportStrategyImpl.Builder().setExposeReportNew(false).setPlayReportDelay(0).setPlayBeginReportNew(false).build()
                : builder.brandReportStrategy;
        requestId = builder.requestId;
        moduleId = builder.moduleId;
        persistentEnable = builder.persistentEnable;
        persistentExpireTime = builder.persistentExpireTime;
        webResourceUrl = builder.webResourceUrl;
        webResourceListUrl = builder.webResourceListUrl;
        // A null builder map leaves the field as an empty map instead of throwing, so
        // getStatTransparentMap never returns null.
        if (builder.statTransparentMap != null) {
            statTransparentMap.putAll(builder.statTransparentMap);
        }
        mediaTransparent = (builder.mediaTransparent != null) ? builder.mediaTransparent : new JSONObject();
        webWithVideo = builder.webWithVideo;
        adSource = builder.adSource;
        downloadToken = builder.downloadToken;
        quickOpenApp = builder.quickOpenApp;
        appInstDownload = builder.appInstDownload;
        quickOpenAppVisibleAreaRatio = builder.quickOpenAppVisibleAreaRatio;
        filterUninstallDpAd = builder.filterUninstallDpAd;
        // Same null rule as statTransparentMap: a null builder map leaves statMap empty.
        if (builder.statMap != null) {
            statMap.putAll(builder.statMap);
        }
        posIndex = builder.posIndex;
        jsWhiteListSwitch = builder.jsWhiteListSwitch;
        jsWhiteList = builder.jsWhiteList;
        rpBatchNo = builder.rpBatchNo;
        advertorialLabel = builder.advertorialLabel;
        isOpenInstallApp = builder.isOpenInstallApp;
        isContentAd = builder.isContentAd;
        countDown = builder.countDown;
        showFlag = builder.showFlag;
        reportClickInterval = builder.reportClickInterval;
        displayAdText = builder.displayAdText;
        isSkyFullAd = builder.isSkyFullAd;
        isSplashAd = builder.isSplashAd;
        injectionInfo = builder.injectionInfo;
        this.rewardName = builder.rewardName;
        this.rewardAmount = builder.rewardAmount;
        this.scheduleDate = builder.scheduleDate;
        this.scheduleIcon = builder.scheduleIcon;
        this.scheduleTopicColor = builder.scheduleTopicColor;
        this.scheduleIcon2 = builder.scheduleIcon2;
        this.skyFullSubScript = builder.skyFullSubScript;
        this.buttonHidden = builder.buttonHidden;
        this.serverTypeCode = builder.serverTypeCode;
        this.shortTraceId = builder.shortTraceId;
        this.vertical2Horizontal = builder.vertical2Horizontal;
        this.landingPageLaunchInterval = builder.landingPageLaunchInterval;
        this.landingPageLaunchLimitTimes = builder.landingPageLaunchLimitTimes;
        this.isHasInstantBackInH5 = builder.isHasInstantBackInH5;
        this.exposeReissue = builder.exposeReissue;
        this.useNewSmallVideo = builder.useNewSmallVideo;
        this.styleLayoutNew = builder.styleLayoutNew;
        this.convertResultEnabled = builder.convertResultEnabled;
        this.topFillText = builder.topFillText;
        this.isDisableWebSlideClose = builder.isDisableWebSlideClose;
        this.statStExpose = builder.statStExpose;
        this.enableBidirectionalRotation = builder.enableBidirectionalRotation;
        this.uploadSendTrackStatus = builder.uploadSendTrackStatus;
    }

    /**
     * Writes every field into a new JSONObject under the keys createFromJson reads. The trigger
     * conditions, the strategy and the label are nested as JSONObjects, and the maps go through
     * NativeAdUtilities.mapToJSONObject. JSONObject.put with a null value removes the key, so null
     * strings and a null label are simply absent. If a put throws, the warning is logged and the
     * object is returned holding only the keys written before that point.
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("traceId", traceId);
            jsonObject.put("channel", channel);
            jsonObject.put("tkCon", tkCon);
            jsonObject.put("tkRef", tkRef);
            jsonObject.put("tkExt", tkExt);
            jsonObject.put("enterMod", enterMod);
            jsonObject.put("marketModule", marketModule);
            jsonObject.put("marketCpd", marketCpd);
            jsonObject.put("isTopped", isTopped);
            jsonObject.put("isAdvertorial", isAdvertorial);
            // The null test only guards the toJSONObject call; a null here removes the key rather
            // than storing JSON null. createFromJson then hands "" to
            // TriggerConditionImpl.createFromJson, and a null result there brings back the
            // constructor's default.
            jsonObject.put("exposeTriggerCondition",
                    (exposeTriggerCondition != null) ? exposeTriggerCondition.toJSONObject() : null);
            jsonObject.put("autoPlayTriggerCondition",
                    (autoPlayTriggerCondition != null) ? autoPlayTriggerCondition.toJSONObject() : null);
            // Map conversion is delegated to NativeAdUtilities, and createFromJson reverses it
            // with jsonToMap on the same key.
            jsonObject.put("statTransparentMap", NativeAdUtilities.mapToJSONObject(statTransparentMap));
            jsonObject.put("brandReportStrategy",
                    (brandReportStrategy != null) ? brandReportStrategy.toJSONObject() : null);
            jsonObject.put("requestId", requestId);
            jsonObject.put("moduleId", moduleId);
            jsonObject.put("persistentEnable", persistentEnable);
            jsonObject.put("persistentExpireTime", persistentExpireTime);
            jsonObject.put("webResourceUrl", webResourceUrl);
            jsonObject.put("webResourceListUrl", webResourceListUrl);
            // mediaTransparent is never null after construction, so this key is always present,
            // holding at least an empty object.
            jsonObject.put("mediaTransparent", mediaTransparent);
            jsonObject.put("webWithVideo", webWithVideo);
            jsonObject.put("adSource", adSource);
            jsonObject.put("downloadToken", downloadToken);
            jsonObject.put("quickOpenApp", quickOpenApp);
            jsonObject.put("appInstDownload", appInstDownload);
            // The float is widened to double before it is stored, so 0.1f is written as
            // 0.10000000149011612, and createFromJson casts the optDouble result back to 0.1f. A
            // NaN or infinite ratio makes put throw JSONException, which jumps to the catch and
            // leaves all later keys missing.
            jsonObject.put("quickOpenAppVisibleAreaRatio", quickOpenAppVisibleAreaRatio);
            jsonObject.put("filterUninstallDpAd", filterUninstallDpAd);
            jsonObject.put("statMap", NativeAdUtilities.mapToJSONObject(statMap));
            // posIndex is always written, so a Builder default of -1 survives a round trip through
            // this method and createFromJson. Only JSON text lacking the key yields 0.
            jsonObject.put("posIndex", posIndex);
            jsonObject.put("jsWhiteListSwitch", jsWhiteListSwitch);
            jsonObject.put("jsWhiteList", jsWhiteList);
            jsonObject.put("rpBatchNo", rpBatchNo);
            // A null label removes the key, and createFromJson then passes "" to
            // LabelImpl.createFromJson.
            jsonObject.put("advertorialLabel", advertorialLabel != null ? advertorialLabel.toJSONObject() : null);
            jsonObject.put("isOpenInstallApp", isOpenInstallApp);
            jsonObject.put("isContentAd", isContentAd);
            jsonObject.put("countDown", countDown);
            jsonObject.put("showFlag", showFlag);
            jsonObject.put("reportClickInterval", reportClickInterval);
            jsonObject.put("displayAdText", displayAdText);
            jsonObject.put("isSkyFullAd", isSkyFullAd);
            jsonObject.put("isSplashAd", isSplashAd);
            // Unlike the two stat maps, which are never null here, injectionInfo may be null. What
            // the key then holds depends on what mapToJSONObject returns for null.
            jsonObject.put("injectionInfo", NativeAdUtilities.mapToJSONObject(injectionInfo));
            jsonObject.put("rewardAmount", rewardAmount);
            jsonObject.put("rewardName", rewardName);
            jsonObject.put("scheduleDate", scheduleDate);
            jsonObject.put("scheduleIcon", scheduleIcon);
            jsonObject.put("scheduleTopicColor", scheduleTopicColor);
            jsonObject.put("scheduleIcon2", scheduleIcon2);
            jsonObject.put("skyFullSubScript", skyFullSubScript);
            jsonObject.put("buttonHidden", buttonHidden);
            jsonObject.put("serverTypeCode", serverTypeCode);
            jsonObject.put("shortTraceId", shortTraceId);
            jsonObject.put("vertical2Horizontal", vertical2Horizontal);
            jsonObject.put("landingPageLaunchInterval", landingPageLaunchInterval);
            jsonObject.put("landingPageLaunchLimitTimes", landingPageLaunchLimitTimes);
            jsonObject.put("isHasInstantBackInH5", isHasInstantBackInH5);
            jsonObject.put("exposeReissue", exposeReissue);
            jsonObject.put("useNewSmallVideo", useNewSmallVideo);
            // These two keys differ from the field names and must match the ones createFromJson
            // reads; otherwise styleLayoutNew and convertResultEnabled come back false.
            jsonObject.put("style_layout", styleLayoutNew);
            jsonObject.put("convert_result", convertResultEnabled);
            jsonObject.put("isDisableWebSlideClose", isDisableWebSlideClose);
            jsonObject.put("statStExpose", statStExpose);
            jsonObject.put("enableBidirectionalRotation", enableBidirectionalRotation);
            // Written as a JSON boolean, which createFromJson reads through its instanceof Boolean
            // branch. An int 0 or 1 coming from other JSON takes the other branch.
            jsonObject.put("topFillText", topFillText);
            jsonObject.put("uploadSendTrackStatus", uploadSendTrackStatus);
        } catch (Exception e) {
            // Logs under the method name "toJson" and still returns the partly filled object
            // instead of null.
            LogTool.w(TAG, "toJson", e);
        }

        return jsonObject;
    }

    @Override
    public String getTraceId() {
        return traceId;
    }

    /**
     * 渠道标识
     * @return  渠道标识
     */
    @Override
    public String getChannel() {
        return channel;
    }

    /**
     * 广告被实际展现（进入到app进程被展现）的场景
     * @return  进入方式
     */
    @Override
    public String getEnterMod() {
        return enterMod;
    }

    /**
     * 广告被展现的模块
     * @return  进入模块
     */
    @Override
    public String getMarketModule() {
        return marketModule;
    }

    /**
     * 广告被展现的次级模块
     * @return  进入次级模块
     */
    @Override
    public String getMarketCpd() {
        return marketCpd;
    }

    @Override
    public String getTkCon() {
        return tkCon;
    }

    @Override
    public String getTkRef() {
        return tkRef;
    }

    @Override
    public String getTkExt() {
        return tkExt;
    }

    /**
     * Returns the instance's own ConcurrentHashMap, not a copy, so entries added by a caller
     * appear in later toJSONObject output.
     */
    @Override
    public Map getStatTransparentMap() {
        return statTransparentMap;
    }

    /**
     * Never the builder's null: when none was given, this returns the constructor's default
     * condition with ratio 0.5F.
     */
    @Override
    public TriggerCondition getExposeTriggerCondition() {
        return exposeTriggerCondition;
    }

    public TriggerCondition getAutoPlayTriggerCondition() {
        return autoPlayTriggerCondition;
    }

    @Override
    public boolean isAdvertorial() {
        return isAdvertorial;
    }

    @Override
    public BrandReportStrategy getBrandReportStrategy() {
        return brandReportStrategy;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public String getModuleId() {
        return moduleId;
    }

    public boolean isPersistentEnable() {
        return persistentEnable;
    }

    public long getPersistentExpireTime() {
        return persistentExpireTime;
    }

    @Override
    public String getWebResourceUrl() {
        return webResourceUrl;
    }

    @Override
    public String getWebResourceListUrl() {
        return webResourceListUrl;
    }

    public int getWebWithVideo() {
        return webWithVideo;
    }

    public int getAdSource() {
        return adSource;
    }

    @Override
    public String getDownloadToken() {
        return downloadToken;
    }

    @Override
    public boolean isQuickOpenApp() {
        return quickOpenApp;
    }

    @Override
    public int getAppInstDownload() {
        return appInstDownload;
    }

    /**
     * Returns 0 for an instance parsed from JSON without the key, because createFromJson passes an
     * explicit fallback of 0 to optDouble instead of taking its NaN default.
     */
    public float getQuickOpenAppVisibleAreaRatio() {
        return quickOpenAppVisibleAreaRatio;
    }

    public boolean isFilterUninstallDpAd() {
        return filterUninstallDpAd;
    }

    /**
     * Returns the live HashMap, so writes through it change this instance and its later JSON.
     */
    public Map getStatMap() {
        return statMap;
    }

    @Override
    public int getPosIndex() {
        return posIndex;
    }

    @Override
    public int getJsWhiteListSwitch() {
        return jsWhiteListSwitch;
    }

    @Override
    public String getJsWhiteList() {
        return jsWhiteList;
    }

    public boolean isContentAd() {
        return isContentAd;
    }

    /**
     * Checks expose first, then auto-play, and returns a message naming the first null one, or
     * null when both are set. The constructor replaces a null from the builder with a built
     * default, so a null can only come from a default build that itself returned null.
     */
    public String getInvalidReason() {
        if (exposeTriggerCondition == null) {
            return "extraInfo exposeTriggerCondition is null";
        }
        if (autoPlayTriggerCondition == null) {
            return "extraInfo autoPlayTriggerCondition is null";
        }
        return null;
    }

    @Override
    public long getShowFlag() {
        return showFlag;
    }

    /**
     * Builds a debug string of every field. Strings are quoted except jsWhiteList, serverTypeCode
     * and shortTraceId, nested objects and maps use their own toString, and null values print as
     * null.
     */
    @Override
    public String toString() {
        return "ExtraInfoImpl{" +
                "traceId='" + traceId + '\'' +
                ", channel='" + channel + '\'' +
                ", tkCon='" + tkCon + '\'' +
                ", tkRef='" + tkRef + '\'' +
                ", tkExt='" + tkExt + '\'' +
                ", enterMod='" + enterMod + '\'' +
                ", marketModule='" + marketModule + '\'' +
                ", marketCpd='" + marketCpd + '\'' +
                ", isTopped=" + isTopped +
                ", isAdvertorial=" + isAdvertorial +
                ", exposeTriggerCondition=" + exposeTriggerCondition +
                ", autoPlayTriggerCondition=" + autoPlayTriggerCondition +
                ", statTransparentMap=" + statTransparentMap +
                ", brandReportStrategy=" + brandReportStrategy +
                ", requestId='" + requestId + '\'' +
                ", moduleId='" + moduleId + '\'' +
                ", persistentEnable=" + persistentEnable +
                ", persistentExpireTime=" + persistentExpireTime +
                ", webResourceUrl='" + webResourceUrl + '\'' +
                ", webResourceListUrl='" + webResourceListUrl + '\'' +
                ", mediaTransparent=" + mediaTransparent +
                ", webWithVideo=" + webWithVideo +
                ", adSource=" + adSource +
                ", downloadToken='" + downloadToken + '\'' +
                ", quickOpenApp=" + quickOpenApp +
                ", appInstDownload=" + appInstDownload +
                ", quickOpenAppVisibleAreaRatio=" + quickOpenAppVisibleAreaRatio +
                ", filterUninstallDpAd=" + filterUninstallDpAd +
                ", statMap=" + statMap +
                ", posIndex=" + posIndex +
                ", jsWhiteListSwitch=" + jsWhiteListSwitch +
                ", jsWhiteList=" + jsWhiteList +
                ", rpBatchNo='" + rpBatchNo + '\'' +
                ", advertorialLabel=" + advertorialLabel +
                ", isOpenInstallApp=" + isOpenInstallApp +
                ", isContentAd=" + isContentAd +
                ", countDown=" + countDown +
                ", showFlag=" + showFlag +
                ", reportClickInterval=" + reportClickInterval +
                ", displayAdText='" + displayAdText + '\'' +
                ", isSkyFullAd=" + isSkyFullAd +
                ", isSplashAd=" + isSplashAd +
                ", injectionInfo=" + injectionInfo +
                ", rewardAmount=" + rewardAmount +
                ", rewardName='" + rewardName + '\'' +
                ", scheduleDate=" + scheduleDate +
                ", scheduleIcon='" + scheduleIcon + '\'' +
                ", scheduleIcon2='" + scheduleIcon2 + '\'' +
                ", scheduleTopicColor=" + scheduleTopicColor +
                ", skyFullSubScript=" + skyFullSubScript +
                ", buttonHidden=" + buttonHidden +
                ", serverTypeCode=" + serverTypeCode +
                ", shortTraceId=" + shortTraceId +
                ", vertical2Horizontal=" + vertical2Horizontal +
                ", landingPageLaunchInterval=" + landingPageLaunchInterval +
                ", landingPageLaunchLimitTimes=" + landingPageLaunchLimitTimes +
                ", isHasInstantBackInH5=" + isHasInstantBackInH5 +
                ", exposeReissue=" + exposeReissue +
                ", useNewSmallVideo=" + useNewSmallVideo +
                ", styleLayoutNew=" + styleLayoutNew +
                ", convertResultEnabled=" + convertResultEnabled +
                ", isDisableWebSlideClose=" + isDisableWebSlideClose +
                ", statStExpose=" + statStExpose +
                ", enableBidirectionalRotation=" + enableBidirectionalRotation +
                ", uploadSendTrackStatus=" + uploadSendTrackStatus +
                ", topFillText=" + topFillText +
                '}';
    }

    public boolean isSplashAd() {
        return isSplashAd;
    }


    public boolean isSkyFullAd() {
        return isSkyFullAd;
    }

    @Override
    public String getShortTraceId() {
        return shortTraceId;
    }

    @Override
    public String getServerTypeCode() {
        return serverTypeCode;
    }

    @Override
    public boolean isButtonHidden() {
        return buttonHidden;
    }

    @Override
    public boolean isSkyFullSubScript() {
        return skyFullSubScript;
    }

    public boolean isOpenInstallApp() {
        return isOpenInstallApp;
    }

    /**
     * The interface name differs from the field: this returns reportClickInterval, which
     * createFromJson reads from the "reportClickInterval" key.
     */
    @Override
    public long getClickReportInterval() {
        return reportClickInterval;
    }

    /**
     * Returns the int countDown widened to long, so a countDown of 5 gives 5L; no scaling happens
     * here.
     */
    @Override
    public long getCountTime() {
        return countDown;
    }

    @Override
    public boolean getUploadSendTrackStatus() {
        return uploadSendTrackStatus;
    }

    /**
     * Returns isHasInstantBackInH5 under a name without the "is" prefix; the JSON key keeps the
     * prefix as "isHasInstantBackInH5".
     */
    @Override
    public boolean hasInstantBackInH5() {
        return isHasInstantBackInH5;
    }

    public int getExposeReissue() {
        return exposeReissue;
    }

    @Override
    public int getLandingPageLaunchInterval() {
        return landingPageLaunchInterval;
    }

    @Override
    public int getLandingPageLaunchLimitTimes() {
        return landingPageLaunchLimitTimes;
    }

    @Override
    public boolean isDisableWebSlideClose() {
        return isDisableWebSlideClose;
    }

    public boolean getStatStExpose() {
        return statStExpose;
    }
    /**
     * Returns the int as stored; createFromJson reads it with an explicit fallback of 0, so a
     * missing key gives 0.
     */
    @Override
    public int getEnableBidirectionalRotation() { return enableBidirectionalRotation; }

    /**
     * A mutable collector whose public fields can be set directly or through the chained setters,
     * each of which stores its argument and returns this. build() can be called more than once.
     * Each call makes a new instance with fresh copies of the two stat maps, but the nested
     * objects, mediaTransparent and injectionInfo are shared by reference between those instances.
     */
    public  static class Builder {

        /**
         * Fields start at the Java defaults of null, false and 0, except posIndex, which starts at
         * -1; the explicit zero and false initialisers below change nothing.
         */
        public String traceId;

        // 渠道号
        public String channel;
        public String tkCon;
        public String tkRef;
        public String tkExt;
        public String enterMod;
        // 模块ID
        public String marketModule;
        // 入口ID
        public String marketCpd;
        public boolean isTopped;
        public boolean isAdvertorial;
        public TriggerConditionImpl exposeTriggerCondition;
        public TriggerConditionImpl autoPlayTriggerCondition;
        /**
         * May be null, in which case build() gives an empty map. Entries are copied into the
         * instance at build time, so changes made afterwards are not seen by that instance. A null
         * key or value here makes build() throw NullPointerException.
         */
        public Map statTransparentMap;
        public BrandReportStrategyImpl brandReportStrategy;
        public String requestId;
        public String moduleId;

        public boolean persistentEnable;
        public long persistentExpireTime;
        public String webResourceUrl;
        public String webResourceListUrl;

        /**
         * Handed to the instance by reference; null becomes an empty JSONObject at build time.
         */
        public JSONObject mediaTransparent;
        public int webWithVideo;
        public int adSource;
        public String downloadToken;
        public boolean quickOpenApp;
        public int appInstDownload;
        public float quickOpenAppVisibleAreaRatio;
        public boolean filterUninstallDpAd;
        /**
         * Copied into a new HashMap at build time; null gives an empty map.
         */
        public Map statMap;
        //广告位
        public int posIndex = -1;
        //js白名单开关
        public int jsWhiteListSwitch;
        //js白名单
        public String jsWhiteList;
        public String rpBatchNo;
        // 软文标签
        public LabelImpl advertorialLabel;
        // 打开应用安装
        public boolean isOpenInstallApp;
        //是否内容广告,默认false
        public boolean isContentAd;
        // 倒计时
        public int countDown;
        // 显示标识
        public long showFlag = 0;
        // 两次点击上报之间的间隔
        public long reportClickInterval = 0;
        // 显示广告的标识文字
        public String displayAdText;

        public boolean isSkyFullAd = false;
        public boolean isSplashAd = false;

        /**
         * Not copied at build time: the built instance keeps this exact map, or null.
         */
        public Map injectionInfo;
        public int rewardAmount;
        public String rewardName;
        public int scheduleDate;
        public String scheduleIcon;
        public String scheduleIcon2;
        public int scheduleTopicColor;
        // 是否天空盒显示角标
        public boolean skyFullSubScript;
        // 是否隐藏按钮
        public boolean buttonHidden;
        public String serverTypeCode;
        public String shortTraceId;
        // 竖图转横图
        public boolean vertical2Horizontal;
        //landingPageLaunchInterval：落地页唤端拦截時间间隔，默认0
        public int landingPageLaunchInterval;
        //落地页唤端拦截次数，默认0
        public int landingPageLaunchLimitTimes;
        public boolean isHasInstantBackInH5;
        public int exposeReissue;
        public boolean useNewSmallVideo;
        // 新样式布局
        public boolean styleLayoutNew;
        // 横图转竖图
        public boolean convertResultEnabled;
        // top创意的布局是否优化, true-上面文字展示
        public boolean topFillText;
        // 是否禁止滑动关闭落地页
        public boolean isDisableWebSlideClose;
        public boolean statStExpose;
        // 是否开启上下旋转视频，默认0
        public int enableBidirectionalRotation;
        // sendTrackList的上报状态标识
        public boolean uploadSendTrackStatus;

        public Builder setUseNewSmallVideo(boolean useNewSmallVideo) {
            this.useNewSmallVideo = useNewSmallVideo;
            return this;
        }

        /**
         * Stores into styleLayoutNew. The method name, the field name and the JSON key
         * "style_layout" all differ, so a rename has to keep all three in step.
         */
        public Builder setStyleLayout(boolean styleLayoutNew) {
            this.styleLayoutNew = styleLayoutNew;
            return this;
        }

        /**
         * Sets convertResultEnabled, which toJSONObject writes and createFromJson reads under the
         * key "convert_result".
         */
        public Builder setHorizontal2Vertical(boolean convertResultEnabled) {
            this.convertResultEnabled = convertResultEnabled;
            return this;
        }

        /**
         * top材质的布局优化改造｜标题先于图片展示
         */
        public Builder setTopFillText(final boolean topFillText) {
            // Without this call the field stays false, so an instance built directly defaults
            // differently from one parsed by createFromJson.
            this.topFillText = topFillText;
            return this;
        }

        /**
         * 设置traceId
         * @param traceId 唯一标识
         */
        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        /**
         * 设置渠道号
         * @param channel 渠道号
         */
        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public Builder setTkCon(String tkCon) {
            this.tkCon = tkCon;
            return this;
        }

        public Builder setTkRef(String tkRef) {
            this.tkRef = tkRef;
            return this;
        }

        public Builder setTkExt(String tkExt) {
            this.tkExt = tkExt;
            return this;
        }

        /**
         * 设置广告被实际展现（进入到app进程被展现）的场景
         * @param enterMod 进入方式
         */
        public Builder setEnterMod(String enterMod) {
            this.enterMod = enterMod;
            return this;
        }

        /**
         * 设置广告被展现的模块
         * @param marketModule 进入模块
         */
        public Builder setMarketModule(String marketModule) {
            this.marketModule = marketModule;
            return this;
        }

        /**
         * 设置广告被展现的次级模块
         * @param marketCpd 进入次级模块
         */
        public Builder setMarketCpd(String marketCpd) {
            this.marketCpd = marketCpd;
            return this;
        }

        /**
         * 置顶
         * @param isTopped 是否置顶
         */
        public Builder setTopped(boolean isTopped) {
            this.isTopped = isTopped;
            return this;
        }

        /**
         * 是否是软文
         * @param isAdvertorial 是否是软文
         */
        public Builder setAdvertorial(boolean isAdvertorial) {
            this.isAdvertorial = isAdvertorial;
            return this;
        }

        /**
         * A null argument is accepted; the constructor then builds the default expose condition.
         */
        public Builder setExposeTriggerCondition(TriggerConditionImpl exposeTriggerCondition) {
            this.exposeTriggerCondition = exposeTriggerCondition;
            return this;
        }

        /**
         * A null argument is accepted; the constructor then builds the zero-ratio auto-play
         * default.
         */
        public Builder setAutoPlayTriggerCondition(TriggerConditionImpl autoPlayTriggerCondition) {
            this.autoPlayTriggerCondition = autoPlayTriggerCondition;
            return this;
        }

        public Builder setStatTransparentMap(Map statTransparentMap) {
            this.statTransparentMap = statTransparentMap;
            return this;
        }

        /**
         * A null argument is accepted and leads to the constructor's default strategy.
         */
        public Builder setBrandReportStrategy(BrandReportStrategyImpl brandReportStrategy) {
            this.brandReportStrategy = brandReportStrategy;
            return this;
        }

        /**
         * 设置请求id
         * @param requestId 请求id
         */
        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setModuleId(String moduleId) {
            this.moduleId = moduleId;
            return this;
        }

        /**
         * 设置persistentEnable
         * @param persistentEnable 是否开启
         */
        public Builder setPersistentEnable(boolean persistentEnable) {
            this.persistentEnable = persistentEnable;
            return this;
        }

        /**
         * 设置失效时间
         * @param persistentExpireTime 失效时间
         */
        public Builder setPersistentExpireTime(long persistentExpireTime) {
            this.persistentExpireTime = persistentExpireTime;
            return this;
        }

        /**
         * 设置Web资源地址
         * @param webResourceUrl 资源地址
         */
        public Builder setWebResourceUrl(String webResourceUrl) {
            this.webResourceUrl = webResourceUrl;
            return this;
        }

        /**
         * 设置Web资源地址列表
         * @param webResourceListUrl 地址列表
         */
        public Builder setWebResourceListUrl(String webResourceListUrl) {
            this.webResourceListUrl = webResourceListUrl;
            return this;
        }

        public Builder setMediaTransparent(JSONObject mediaTransparent) {
            this.mediaTransparent = mediaTransparent;
            return this;
        }

        public Builder setWebWithVideo(int webWithVideo) {
            this.webWithVideo = webWithVideo;
            return this;
        }

        public Builder setAdSource(int adSource) {
            this.adSource = adSource;
            return this;
        }

        public Builder setDownloadToken(String downloadToken) {
            this.downloadToken = downloadToken;
            return this;
        }

        public Builder setQuickOpenApp(boolean quickOpenApp) {
            this.quickOpenApp = quickOpenApp;
            return this;
        }

        public Builder setAppInstDownload(int appInstDownload) {
            this.appInstDownload = appInstDownload;
            return this;
        }

        public Builder setQuickOpenAppVisibleAreaRatio(float quickOpenAppVisibleAreaRatio) {
            this.quickOpenAppVisibleAreaRatio = quickOpenAppVisibleAreaRatio;
            return this;
        }

        public Builder setFilterUninstallDpAd(boolean filterUninstallDpAd) {
            this.filterUninstallDpAd = filterUninstallDpAd;
            return this;
        }

        public Builder setStatMap(Map statMap) {
            this.statMap = statMap;
            return this;
        }

        /**
         * Overrides the field's starting value of -1, which is kept only when this setter is never
         * called.
         */
        public Builder setPosIndex(int posIndex) {
            this.posIndex = posIndex;
            return this;
        }

        public Builder setJsWhiteListSwitch(int jsWhiteListSwitch) {
            this.jsWhiteListSwitch = jsWhiteListSwitch;
            return this;
        }

        public Builder setJsWhiteList(String jsWhiteList) {
            this.jsWhiteList = jsWhiteList;
            return this;
        }

        public Builder setRpBatchNo(String rpBatchNo) {
            this.rpBatchNo = rpBatchNo;
            return this;
        }

        /**
         * 设置软文标签
         * @param advertorialLabel 软文
         */
        public Builder setAdvertorialLabel(LabelImpl advertorialLabel) {
            this.advertorialLabel = advertorialLabel;
            return this;
        }

        /**
         * 设置是否打开应用安装
         * @param isOpenInstallApp 打开应用安装
         */
        public Builder setOpenInstallApp(boolean isOpenInstallApp) {
            this.isOpenInstallApp = isOpenInstallApp;
            return this;
        }

        public Builder setContentAd(boolean isContentAd) {
            this.isContentAd = isContentAd;
            return this;
        }

        /**
         * Stored as an int here but read back as a long by getCountTime.
         */
        public Builder setCountDown(int countDown) {
            this.countDown = countDown;
            return this;
        }

        /**
         * createFromJson reads this with optLong, so a JSON number such as 3.9 is truncated to 3
         * before it reaches this setter.
         */
        public Builder setShowFlag(long showFlag) {
            this.showFlag = showFlag;
            return this;
        }

        public Builder setReportClickInterval(long reportClickInterval) {
            this.reportClickInterval = reportClickInterval;
            return this;
        }

        public Builder setDisplayAdText(String displayAdText) {
            this.displayAdText = displayAdText;
            return this;
        }

        public Builder setSkyFullAd(boolean isSkyFullAd) {
            this.isSkyFullAd = isSkyFullAd;
            return this;
        }

        public Builder setSplashAd(boolean isSplashAd) {
            this.isSplashAd = isSplashAd;
            return this;
        }

        public Builder setInjectionInfo(Map injectionInfo) {
            this.injectionInfo = injectionInfo;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }


        public Builder setScheduleDate(int scheduleDate) {
            this.scheduleDate = scheduleDate;
            return this;
        }

        public Builder setScheduleIcon(String scheduleIcon) {
            this.scheduleIcon = scheduleIcon;
            return this;
        }

        public Builder setScheduleIcon2(String scheduleIcon2) {
            this.scheduleIcon2 = scheduleIcon2;
            return this;
        }

        public Builder setScheduleTopicColor(int scheduleTopicColor) {
            this.scheduleTopicColor = scheduleTopicColor;
            return this;
        }

        public Builder setSkyFullSubScript(boolean skyFullSubScript) {
            this.skyFullSubScript = skyFullSubScript;
            return this;
        }

        public Builder setButtonHidden(boolean buttonHidden) {
            this.buttonHidden = buttonHidden;
            return this;
        }

        public Builder setServerTypeCode(String serverTypeCode) {
            this.serverTypeCode = serverTypeCode;
            return this;
        }

        public Builder setShortTraceId(String shortTraceId) {
            this.shortTraceId = shortTraceId;
            return this;
        }


        public Builder setVertical2Horizontal(boolean vertical2Horizontal) {
            this.vertical2Horizontal = vertical2Horizontal;
            return this;
        }


        public Builder setLandingPageLaunchInterval(int landingPageLaunchInterval) {
            this.landingPageLaunchInterval = landingPageLaunchInterval;
            return this;
        }

        public Builder setLandingPageLaunchLimitTimes(int landingPageLaunchLimitTimes) {
            this.landingPageLaunchLimitTimes = landingPageLaunchLimitTimes;
            return this;
        }

        public Builder setHasInstantBackInH5(boolean isHasInstantBackInH5) {
            this.isHasInstantBackInH5 = isHasInstantBackInH5;
            return this;
        }

        public Builder setExposeReissue(int exposeReissue) {
            this.exposeReissue = exposeReissue;
            return this;
        }

        public Builder setIsDisableWebSlideClose(boolean isDisableWebSlideClose) {
            this.isDisableWebSlideClose = isDisableWebSlideClose;
            return this;
        }

        public Builder setStatStExpose(boolean statStExpose) {
            this.statStExpose = statStExpose;
            return this;
        }

        public Builder setEnableBidirectionalRotation(int enableBidirectionalRotation) {
            this.enableBidirectionalRotation = enableBidirectionalRotation;
            return this;
        }

        public Builder setUploadSendTrackStatus(boolean uploadSendTrackStatus) {
            this.uploadSendTrackStatus = uploadSendTrackStatus;
            return this;
        }

        /**
         * Each call creates a new instance from the builder's current values. The builder is not
         * reset, so it can be changed and built again.
         */
        public ExtraInfoImpl build() {
            return new ExtraInfoImpl(this);
        }
    }
}
