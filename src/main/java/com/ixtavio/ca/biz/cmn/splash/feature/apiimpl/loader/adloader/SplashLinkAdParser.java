/*
 * Turns one server Ad into a FeedNativeAdImpl and wraps it in a ParseResult with a status code.
 * Only ads the helper classifies as sky-full or sky-full-subscript are converted. Their content
 * comes from the second sub item, while action, materials, blocking tags and extra info are built
 * by separate methods. validateAd writes resultCode and resultMessage into the instance before
 * parseLinkAd copies them into the result, so each instance holds the state of a single parse.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.adloader;

import android.text.TextUtils;

import com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.utils.MediaTransparentUtils;
import com.ixtavio.ca.core.innerapi.utils.TypeUtils;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.BlockingTag;
import com.ixtavio.ca.mixadpb.proto.Item;
import com.ixtavio.ca.mixadpb.proto.Mat;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.ptc.json.JsonTool;
import com.ixtavio.feed.api.params.BaseRequest;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.BlockingTagImpl;
import com.ixtavio.feed.nativead.impl.ExtraInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MaterialImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 链接跳转类解析器
 * 将服务端返回的Ad对象解析成 FeedNativeAdImpl
 */
public class SplashLinkAdParser {

    private static final String TAG = "SplashLinkAdParser";
    public Ad ad;
    public SplashAdLoaderImpl helper;
    /**
     * Set only by validateAd: 0 for a valid ad, 11000 when the ad reports an invalid reason, 11002
     * when no ad was built.
     */
    public int resultCode;
    public String resultMessage;

    public SplashLinkAdParser(SplashAdLoaderImpl helper, Ad ad) {
        this.helper = helper;
        this.ad = ad;
    }

    /**
     * 解析返回的普通广告子项数据
     */
    public ParseResult parseLinkAd(BaseRequest baseRequest, String posId, String moduleId) {
        // Returns null, not a ParseResult, when the sub items are missing, fewer than two, or the
        // second one is null. For an ad that is neither sky-full type, feedNativeAd stays null and
        // the result carries 11002.
        FeedNativeAdImpl feedNativeAd = null;
        try {
            if (helper.isSkyFullAd(ad) || helper.isSkyFullSubScriptAd(ad)) {
                List<Item> subItems = ad.subItem;
                if (subItems == null) {
                    LogTool.i(TAG, "parseLinkAdEntity subItem is null");
                    return null;
                }
                if (subItems.size() < 2) {
                    LogTool.i(TAG, "parseLinkAdEntity subItem size < 2");
                    return null;
                }
                // Index 1 is read because the size check above guarantees at least two sub items.
                Item item = ad.subItem.get(1);
                if (item == null) {
                    LogTool.i(TAG, "parseLinkAdEntity item is null");
                    return null;
                }
                Boolean advertorialBool = ad.advertorial;
                // A null advertorial flag counts as false, which gives the default ad label.
                boolean isAdItem = advertorialBool != null ? advertorialBool.booleanValue() : false;
                int imageMode = getImageMode(TypeUtils.optString(ad.globalSpec));
                ActionImpl actionImpl = buildAction(ad, item);
                // Duration is given in seconds and multiplied by 1000, so a videoDuration of 15
                // becomes 15000.
                feedNativeAd = new FeedNativeAdImpl.Builder()
                        .setId(TypeUtils.optString(ad.id))//广告ID
                        .setPosId(posId)//广告posId
                        .setTitle(TypeUtils.optString(item.title))//标题
                        .setSubTitle(TypeUtils.optString(item.subTitle))//副标题
                        .setInteractionType(1)
                        .setImageMode(imageMode)
                        .setMaterials(getMaterials(imageMode, item))//素材(视频/图片)
                        .setVideoCover(getVideoCover(imageMode, item))//视频封面
                        .setAction(actionImpl)//动作(跳转目标、H5链接、微信小程序id、path)
                        .setMonitors(helper.buildMonitors(ad, item.tracks))//监控
                        .setExtraInfo(buildExtraInfo(ad, moduleId, baseRequest))//额外信息
                        .setAdFlagText(getAdFlagText(isAdItem))//广告标签文案
                        .setBlockingTags(getBlockingTags(ad.blockingTags))//屏蔽标签
                        .setDuration(TypeUtils.optInt(item.videoDuration) * 1000)//视频时长
                        .build();
                LogTool.iArray(TAG, "parseLinkAdEntity: feedNativeAd = ", feedNativeAd);
                feedNativeAd.getMutableInfo().getExposeStat().setFeedNativeAd(feedNativeAd);
                feedNativeAd.getMutableInfo().setRequestSharedData(baseRequest.requestSharedData);
            }
        } catch (Throwable t) {
            // If building throws, feedNativeAd stays null and validation reports 11002. If only
            // the two calls after build throw, the built ad is still validated.
            LogTool.w(TAG, "parseLinkAdEntity:", t);
        }

        List validAds = validateAd(feedNativeAd);

        ParseResult result = new ParseResult();
        result.code = resultCode;
        result.message = resultMessage;
        result.ads = validAds;
        return result;
    }

    /**
     * Gives a cover only in image mode 4, taken from the first mat; every other case returns null.
     */
    public final MaterialImpl getVideoCover(int imageMode, Item item) {
        try {
            if (imageMode == 4 && item.mats != null && !item.mats.isEmpty()) {
                Mat mat = item.mats.get(0);
                return new MaterialImpl.Builder(TypeUtils.optString(mat.url))
                        .setMd5(mat.md5)
                        .setSize(TypeUtils.optLong(mat.size))
                        .build();
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getLinkAdVideoCover", e);
        }
        return null;
    }

    // 校验广告合法性
    public final List validateAd(FeedNativeAdImpl linkAd) {
        // The returned list holds at most one ad and is empty whenever the code is not 0.
        List validAds = new ArrayList();
        if (linkAd != null) {
            String linkAdInvalidReason = linkAd.getInvalidReason();
            if (!TextUtils.isEmpty(linkAdInvalidReason)) {
                LogTool.iArray(TAG, "onAdFilter: !isValid, linkAdInvalidReason = " + linkAdInvalidReason + ", linkAdInvalidReason = " + linkAdInvalidReason);
                this.resultCode = 11000;
                this.resultMessage = linkAdInvalidReason;
            } else {
                LogTool.i(TAG, "linkAd valid");
                validAds.add(linkAd);

                this.resultCode = 0;
                this.resultMessage = "result ok";
            }
        } else {
            LogTool.i(TAG, "linkAd is null");
            this.resultCode = 11002;
            this.resultMessage = "parse link ad data error";
        }
        return validAds;
    }

    public final List getBlockingTags(List srcTags) {
        // A null source list gives an empty list. An exception mid-loop stops the loop but keeps
        // the tags already converted.
        List blockingTagList = new ArrayList<>();
        if (srcTags != null) {
            try {
                for (BlockingTag blockingTag : (List<BlockingTag>) srcTags) {
                    BlockingTagImpl.Builder builder = new BlockingTagImpl.Builder()
                            .setType(TypeUtils.optInt(blockingTag.type))
                            .setId(TypeUtils.optInt(blockingTag.id))
                            .setName(TypeUtils.optString(blockingTag.name))
                            .setTransparent(TypeUtils.optString(blockingTag.transparent))
                            .setDesc(TypeUtils.optString(blockingTag.desc))
                            .setUrl(TypeUtils.optString(blockingTag.url));
                    List<BlockingTag> subBlockingTags = blockingTag.tags;
                    if (subBlockingTags != null && !subBlockingTags.isEmpty()) {
                        // Nested tags are converted recursively, so a tag tree of any depth is
                        // copied with the same field mapping.
                        builder.setSubTags(getBlockingTags(blockingTag.tags));
                    }
                    blockingTagList.add(builder.build());
                }
            } catch (Exception e) {
                LogTool.w(TAG, "getBlockTag exception", e);
            }
        }
        LogTool.dArray(TAG, "getBlockTag blockingTagList = ", blockingTagList);
        return blockingTagList;
    }

    /**
     * 获取图片显示模式
     */
    public final int getImageMode(String globalSpec) {
        // "99" maps to 4, "83" and "84" map to 1, and every other spec maps to 0; getMaterials and
        // getVideoCover branch on these values.
        switch (globalSpec) {
            case "99":
                return 4;
            case "83":
                return 1;
            case "84":
                return 1;
            default:
                return 0;
        }
    }

    public final ActionImpl buildAction(Ad ad, Item item) {
        String typeCode = ad.typeCode;
        String dplUrl = TypeUtils.optString(item.dplUrl);
        String appletId = TypeUtils.optString(item.wechatAppletId);
        String appletPath = TypeUtils.optString(item.wechatAppletPath);
        String targetLink = TypeUtils.optString(item.targetUrl);
        String instantUrl = TypeUtils.optString(item.instantUrl);
        int actionType;
        // The checks are ordered. typeCode "3" always gives 3. typeCode "7" gives 5 only with a
        // non-empty applet id. Otherwise an empty deeplink gives 1 and a present deeplink gives 2.
        // For example, typeCode "7" with no applet id but deeplink "x" gives 2.
        if (String.valueOf(3).equals(typeCode)) {
            actionType = 3;
        } else if (String.valueOf(7).equals(typeCode) && !TextUtils.isEmpty(appletId)) {
            //跳转微信小程序
            actionType = 5;
        } else if (TextUtils.isEmpty(dplUrl)) {
            actionType = 1;
        } else {
            actionType = 2;
        }
        // webNecessary is false only for typeCode "6".
        ActionImpl result = new ActionImpl.Builder()
                .setType(actionType)
                .setTargetUrl(targetLink)
                .setDeeplinkUrl(dplUrl)
                .setInstantAppUrl(instantUrl)
                .setWebNecessary(!"6".equals(ad.typeCode))
                .setWxMiniProgramId(appletId)
                .setWxMiniProgramPath(appletPath)
                .build();
        LogTool.dArray(TAG, "getAction: action = ", result);
        return result;
    }

    // 构建素材信息(视频/图片)
    public final List getMaterials(int imageMode, Item item) {
        List materialList = new ArrayList();
        try {
            // Mode 4 yields at most one material built from videoUrl, or an empty list if that URL
            // is empty. Mats are ignored in this branch.
            if (imageMode == 4) {
                if (!TextUtils.isEmpty(item.videoUrl)) {
                    materialList.add(new MaterialImpl.Builder(TypeUtils.optString(item.videoUrl)).build());
                }
                return materialList;
            } else if (item.mats != null && item.mats.size() > 0) {
                Mat mat = item.mats.get(0);
                // The aspect ratio stays 0 unless both sides are present and positive. For
                // example, 1080×1920 gives 0.5625.
                float aspectRatio = 0;
                if (mat.width != null && mat.height != null && mat.width > 0 && mat.height > 0) {
                    aspectRatio = mat.width * 1.0f / mat.height;
                }
                materialList.add(new MaterialImpl.Builder(TypeUtils.optString(mat.url))
                        .setMd5(TypeUtils.optString(mat.md5))
                        .setAspectRatio(aspectRatio)
                        .setSize(TypeUtils.optLong(mat.size))
                        .setId(TypeUtils.optInt(mat.id))
                        .build());
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getMaterial", e);
        }
        LogTool.dArray(TAG, "getMaterial: materialList = ", materialList);
        return materialList;
    }

    /**
     * 构建ExtraInfo，目前存储了广告渠道、广告位traceID、流量等信息
     */
    public final ExtraInfoImpl buildExtraInfo(Ad ad, String moduleId, BaseRequest
            baseRequest) {
        ExtraInfoImpl.Builder builder = new ExtraInfoImpl.Builder();
        Map<String, String> extMap = ad.ext;
        // A null ext map is replaced by an empty one, so the lookups below get null instead of
        // throwing.
        if (extMap == null) {
            extMap = new HashMap<String, String>();
        }
        JSONObject commonStrategyObject = helper.getCommonStrategyJson(ad);
        if (commonStrategyObject == null) {
            // With no strategy object, optInt on the empty JSONObject gives 0 for
            // jsWhiteListSwitch.
            commonStrategyObject = new JSONObject();
        }
        // Ad source and the splash flag are fixed at 0 and false. The two sky-full flags are read
        // from the parser's own ad field.
        ExtraInfoImpl extraInfo =
                builder.setTraceId(TypeUtils.optString(ad.traceId)) //广告traceId
                        .setChannel(TypeUtils.optString(ad.channel))
                        .setShortTraceId(TypeUtils.optString(ad.shortTraceId))
                        .setRequestId(baseRequest.getRequestId())
                        .setModuleId(moduleId) //moduleId
                        .setStatTransparentMap(JsonTool.jsonString2Map(extMap.get("mediaTrack"))) //透传信息
                        .setMediaTransparent(MediaTransparentUtils.parseMediaTransparent(extMap.get("mediaTransparent")))
                        .setAdSource(0)
                        .setJsWhiteListSwitch(commonStrategyObject.optInt("jsWhiteListSwitch"))
                        .setExposeTriggerCondition(helper.buildTriggerCondition(extMap))
                        .setSkyFullAd(helper.isSkyFullAd(this.ad))
                        .setSplashAd(false)
                        .setSkyFullSubScript(helper.isSkyFullSubScriptAd(this.ad))
                        .build();
        return extraInfo;
    }

    /**
     * 获取广告标签内容
     */
    public final String getAdFlagText(boolean isAdvertorial) {
        // Advertorial ads get empty label text; all others get "广告".
        return isAdvertorial ? "" : "广告";
    }


    /**
     * Non-static inner class, so a result is created through a parser instance; ads holds at most
     * one FeedNativeAdImpl.
     */
    public class ParseResult {
        public int code;
        public String message;
        public List ads;
    }

}
