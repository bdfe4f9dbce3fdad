/*
 * Holds one feed native ad as a set of final fields and converts it to and from JSON.
 * createFromJson reads each key, passes nested objects as text to the matching createFromJson
 * factory, fills a Builder and builds the ad. It then runs getInvalidReason and returns null
 * instead of any ad that fails a check. toJSONObject writes the same keys back, except
 * groupNativeAds and subItems, which the caller supplies rather than JSON, and mutableInfo, which
 * each new instance creates fresh. getInvalidReason checks the required parts in a fixed order and
 * hands the per-image-mode material count to getMaterialValidReason.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.nativead.impl.EnhanceStyleImpl;
import com.ixtavio.ca.core.nativead.impl.InteractiveImpl;
import com.ixtavio.ca.core.nativead.impl.ItemInfoImpl;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.AppointmentInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.LiveInfo;
import com.ixtavio.feed.nativead.Material;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedNativeAdImpl extends FeedNativeAd {
    private static final String TAG = "FeedNativeAdImpl";

    public final String id;
    public final String posId;
    public final String title;
    public final String subTitle;
    public final String interactionText;
    public final String adFlagText;
    public final int interactionType;
    public final int imageMode;
    public final long loadedTime;
    public final MaterialImpl videoCover;
    public final long duration;
    /**
     * Raw list; materialsToJSONArray iterates it as Material and serializes only the MaterialImpl
     * elements.
     */
    public final List materials;

    public final ActionImpl action;
    public final AppInfoImpl appInfo;
    public final ExtraInfoImpl extraInfo;
    /**
     * Not taken from the Builder: each constructor call creates a new MutableInfoImpl. It is
     * neither written by toJSONObject nor read by createFromJson, so it does not survive a JSON
     * round trip.
     */
    public final MutableInfoImpl mutableInfo;
    public final List blockingTags;
    public final MaterialImpl brandLogo;
    public final StatisticMonitorsImpl monitors;
    public final AppointmentInfoImpl mAppointmentInfo;
    /**
     * Supplied by the caller of createFromJson rather than parsed. toString prints only its size,
     * and toJSONObject does not write it.
     */
    public final List groupNativeAds;
    public final LbsInfoImpl lbsInfoImpl;
    public final InteractiveImpl interactive;
    public final LiveInfoImpl liveInfo;
    public final ItemInfoImpl itemInfo;
    public final List subItems;
    public final EnhanceStyleImpl enhanceStyle;
    public final boolean preInstallCapability;
    public final List tags;
    public final int apiSource;
    /**
     * Read from JSON as a double and narrowed to float.
     */
    public final float ecpm;

    /**
     * Assigns the builder's references as they are, so lists and nested objects are shared with
     * the builder, not copied. No validation runs here.
     */
    public FeedNativeAdImpl(Builder builder) {
        id = builder.id;
        posId = builder.posId;
        title = builder.title;
        subTitle = builder.subTitle;
        interactionText = builder.interactionText;
        adFlagText = builder.adFlagText;
        interactionType = builder.interactionType;
        imageMode = builder.imageMode;
        loadedTime = builder.loadedTime;
        videoCover = builder.videoCover;
        duration = builder.duration;
        materials = builder.materials;
        action = builder.action;
        appInfo = builder.appInfo;
        extraInfo = builder.extraInfo;
        mutableInfo = new MutableInfoImpl();
        blockingTags = builder.blockingTags;
        brandLogo = builder.brandLogo;
        monitors = builder.monitors;
        mAppointmentInfo = builder.mAppointmentInfo;
        groupNativeAds = builder.groupNativeAds;
        lbsInfoImpl = builder.lbsInfoImpl;
        interactive = builder.interactive;
        liveInfo = builder.liveInfo;
        itemInfo = builder.itemInfo;
        subItems = builder.subItems;
        enhanceStyle = builder.enhanceStyle;
        preInstallCapability = builder.preInstallCapability;
        tags = builder.tags;
        apiSource = builder.apiSource;
        ecpm = builder.ecpm;

    }

    /**
     * Returns null for empty input or for an ad that fails getInvalidReason. A parse error is only
     * logged: the builder keeps whatever setters already ran, and the ad is still built and
     * validated. So a string that is not a JSON object leaves action null and ends in a null
     * result.
     */
    public static FeedNativeAdImpl createFromJson(String json, List groupNativeAds, List subItems) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Created outside the try so that a partial parse still reaches build and validation.
        Builder builder = new Builder();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString and optInt give an empty string or 0 for a missing key. A zero
            // interactionType or imageMode is later rejected by getInvalidReason.
            builder.setId(jsonObject.optString("id"));
            builder.setPosId(jsonObject.optString("posId"));
            builder.setTitle(jsonObject.optString("title"));
            builder.setSubTitle(jsonObject.optString("subTitle"));
            builder.setInteractionText(jsonObject.optString("interactionText"));
            builder.setAdFlagText(jsonObject.optString("adFlagText"));
            builder.setInteractionType(jsonObject.optInt("interactionType"));
            builder.setImageMode(jsonObject.optInt("imageMode"));
            // A missing loadedTime key yields 0, which replaces the current-time default set by
            // the Builder constructor.
            builder.setLoadedTime(jsonObject.optLong("loadedTime"));
            // For a nested JSON object, optString returns its JSON text, which the nested factory
            // parses again. A missing key passes an empty string instead.
            builder.setVideoCover(MaterialImpl.createFromJson(jsonObject.optString("videoCover")));
            builder.setDuration(jsonObject.optLong("duration"));
            builder.setMaterials(jsonToMaterials(jsonObject.optString("materials")));
            builder.setAction(ActionImpl.createFromJson(jsonObject.optString("action")));
            builder.setAppInfo(AppInfoImpl.createFromJson(jsonObject.optString("appInfo")));
            builder.setExtraInfo(ExtraInfoImpl.createFromJson(jsonObject.optString("extraInfo")));
            builder.setBlockingTags(BlockingTagImpl.jsonToBlockingTags(jsonObject.optString("blockingTags")));
            builder.setBrandLogo(MaterialImpl.createFromJson(jsonObject.optString("brandLogo")));
            builder.setMonitors(StatisticMonitorsImpl.createFromJson(jsonObject.optString("monitors")));
            builder.setAppointmentInfo(AppointmentInfoImpl.createFromJson(jsonObject.optString("appointmentInfo")));
            builder.setLbsInfoImpl(LbsInfoImpl.createFromJson(jsonObject.optString("lbsInfo")));
            builder.setInteractive(InteractiveImpl.createFromJson(jsonObject.optString("interactive")));
            builder.setLiveInfo(LiveInfoImpl.createFromJson(jsonObject.optString("liveInfo")));
            builder.setItemInfo(ItemInfoImpl.createFromJson(jsonObject.optString("itemInfo")));
            // These two lists come from the parameters, not from the JSON, and are stored as
            // given.
            builder.setGroupNativeAds(groupNativeAds);
            builder.setSubItems(subItems);
            builder.setEnhanceStyle(EnhanceStyleImpl.createFromJson(jsonObject.optString("enhanceStyle")));
            builder.setPreInstallCapability(jsonObject.optBoolean("preInstallCapability", false));
            builder.setTags(TagImpl.jsonToTags(jsonObject.optString("tags")));
            builder.setApiSource(jsonObject.optInt("apiSource"));
            // optDouble falls back to 0 for a missing or non-numeric key.
            builder.setAdEcpm((float) jsonObject.optDouble("ecpm", 0));
        } catch (Exception e) {
            LogTool.w(TAG, "createFromJson", e);
        }
        final FeedNativeAdImpl ret = builder.build();

        // 校验广告是否合法
        String invalidReason = ret.getInvalidReason();
        // Any non-empty reason discards the ad. Because getInvalidReason stops at the first
        // failing check, only that reason is logged.
        if (!TextUtils.isEmpty(invalidReason)) {
            LogTool.d(TAG, "createFromJson: invalidReason = " + invalidReason);
            return null;
        }

        return ret;
    }

    /**
     * Parses a JSON array of materials. Returns null for empty input, and also when reading any
     * element throws, so one bad element drops the whole list. An empty array gives an empty list.
     * Elements whose text is empty are skipped, so the result can be shorter than the array.
     */
    public static List jsonToMaterials(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List materials = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                if (!TextUtils.isEmpty(item)) {
                    MaterialImpl material = MaterialImpl.createFromJson(item);
                    materials.add(material);
                }
            }
            return materials;
        } catch (Exception e) {
            LogTool.w(TAG, "jsonToBlockingTags", e);
        }
        return null;
    }

    public String getId() {
        return id;
    }

    public String getPosId() {
        return posId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getInteractionText() {
        return interactionText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getAdFlagText() {
        return adFlagText;
    }

    public int getImageMode() {
        return imageMode;
    }

    public long getLoadedTime() {
        return loadedTime;
    }

    public long getDuration() {
        return duration;
    }

    public MaterialImpl getVideoCover() {
        return videoCover;
    }

    public List getMaterials() {
        return materials;
    }

    public ActionImpl getAction() {
        return action;
    }

    public AppInfoImpl getAppInfo() {
        return appInfo;
    }

    public ExtraInfoImpl getExtraInfo() {
        return extraInfo;
    }

    /**
     * Returns the same per-instance object on every call, so changes made through it are seen by
     * all holders of this ad.
     */
    public MutableInfoImpl getMutableInfo() {
        return mutableInfo;
    }

    public List getBlockingTags() {
        return blockingTags;
    }

    public Material getBrandLogo() {
        return brandLogo;
    }

    public StatisticMonitorsImpl getMonitors() {
        return monitors;
    }

    public AppointmentInfo getAppointmentInfo() {
        return mAppointmentInfo;
    }

    public List getGroupNativeAds() {
        return groupNativeAds;
    }

    public LbsInfoImpl getLbsInfo() {
        return lbsInfoImpl;
    }

    public Interactive getInteractive() {
        return interactive;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    public EnhanceStyle getEnhanceStyle() {
        return enhanceStyle;
    }

    public boolean getPreInstallCapability() {
        return preInstallCapability;
    }

    public List getSubItems() {
        return subItems;
    }

    /**
     * groupNativeAds is printed only as a size (0 when null), and itemInfo and subItems are left
     * out.
     */
    @Override
    public String toString() {
        return "FeedNativeAdImpl{" +
                "id='" + id + '\'' +
                ", posId='" + posId + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", interactionText='" + interactionText + '\'' +
                ", adFlagText='" + adFlagText + '\'' +
                ", interactionType=" + interactionType +
                ", imageMode=" + imageMode +
                ", loadedTime=" + loadedTime +
                ", videoCover=" + videoCover +
                ", duration=" + duration +
                ", materials=" + materials +
                ", action=" + action +
                ", appInfo=" + appInfo +
                ", extraInfo=" + extraInfo +
                ", mutableInfo=" + mutableInfo +
                ", blockingTags=" + blockingTags +
                ", brandLogo=" + brandLogo +
                ", monitors=" + monitors +
                ", mAppointmentInfo=" + mAppointmentInfo +
                ", groupNativeAds.size=" + (groupNativeAds == null ? 0 : groupNativeAds.size()) +
                ", lbsInfoImpl=" + lbsInfoImpl +
                ", interactive=" + interactive +
                ", liveInfo=" + liveInfo +
                ", enhanceStyle=" + enhanceStyle +
                ", preInstallCapability=" + preInstallCapability +
                ", tags=" + tags +
                ", apiSource=" + apiSource +
                ", ecpm=" + ecpm +
                '}';
    }

    /**
     * Calls getExtraInfo() without a null check, so extraInfo must be non-null. getInvalidReason
     * ensures this for ads returned by createFromJson, but not for ads built directly from a
     * Builder.
     */
    public String toSimpleString() {
        return "FeedNativeAdImpl{" +
                "id='" + id + '\'' +
                ", posId='" + posId + '\'' +
                ", requestId='" + getExtraInfo().getRequestId() + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", imageMode=" + imageMode +
                '}';
    }


    /**
     * Uses the key names that createFromJson reads. With org.json, put with a null value removes
     * the key, so a null nested part or a null materials array is omitted, and createFromJson
     * later reads that key as an empty string. groupNativeAds, subItems and mutableInfo are not
     * written.
     */
    public JSONObject toJSONObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("posId", posId);
            json.put("title", title);
            json.put("subTitle", subTitle);
            json.put("interactionText", interactionText);
            json.put("adFlagText", adFlagText);
            json.put("interactionType", interactionType);
            json.put("imageMode", imageMode);
            json.put("loadedTime", loadedTime);
            json.put("videoCover", videoCover != null ? videoCover.toJSONObject() : null);
            json.put("duration", duration);
            json.put("materials", materialsToJSONArray());
            json.put("action", action != null ? action.toJSONObject() : null);
            json.put("appInfo", appInfo != null ? appInfo.toJSONObject() : null);
            json.put("extraInfo", extraInfo != null ? extraInfo.toJSONObject() : null);
            json.put("blockingTags", BlockingTagImpl.blockingTagsToJSONArray(blockingTags));
            json.put("brandLogo", brandLogo != null ? brandLogo.toJSONObject() : null);
            json.put("monitors", monitors != null ? monitors.toJSONObject() : null);
            json.put("appointmentInfo", mAppointmentInfo != null ? mAppointmentInfo.toJSONObject() : null);
            json.put("lbsInfo", lbsInfoImpl != null ? lbsInfoImpl.toJSONObject() : null);
            json.put("interactive", interactive != null ? interactive.toJSONObject() : null);
            json.put("liveInfo", liveInfo != null ? liveInfo.toJSONObject() : null);
            json.put("itemInfo", itemInfo != null ? itemInfo.toJSONObject() : null);
            json.put("enhanceStyle", enhanceStyle != null ? enhanceStyle.toJSONObject() : null);
            json.put("preInstallCapability", preInstallCapability);
            json.put("tags", TagImpl.tagsToJSONArray(tags));
            json.put("apiSource", apiSource);
            // put rejects a NaN or infinite double. Such an ecpm therefore throws here and is
            // logged. Because ecpm is the last key, every other field is
            // already in the object.
            json.put("ecpm", ecpm);
        } catch (Exception e) {
            LogTool.w(TAG, "toJson", e);
        }
        return json;
    }

    /**
     * 返回广告数据合法性检查结果。
     * 检查结果错误时，对应的广告实例不应对外使用，防止异常的广告数据。
     *
     * @return 检查无误时，返回null。 检查发现错误时，返回不为null的描述信息。
     */
    public String getInvalidReason() {
        // action and extraInfo are each null-checked before their own getInvalidReason is called,
        // which those calls depend on.
        if (action == null) {
            return "FeedNativeAd action is null";
        }
        final String actionInvalidReason = action.getInvalidReason();
        if (!TextUtils.isEmpty(actionInvalidReason)) {
            return actionInvalidReason;
        }
        if (extraInfo == null) {
            return "FeedNativeAd extraInfo is null";
        }
        final String extraInfoInvalidReason = extraInfo.getInvalidReason();
        if (!TextUtils.isEmpty(extraInfoInvalidReason)) {
            return extraInfoInvalidReason;
        }
        // monitors is required, but unlike action and extraInfo it is only checked for presence.
        if (monitors == null) {
            return "FeedNativeAd monitors is null";
        }
        // Checks stop at the first failure. For example, an ad with both interactionType 0 and
        // imageMode 0 reports only the interactionType message.
        if (getInteractionType() == 0) {
            return "FeedAd InteractionType is undefined";
        }
        if (getImageMode() == 0) {
            return "FeedAd ImageMode is undefined";
        }
        // The material count is enforced only when the ad source is 0. Other sources skip
        // getMaterialValidReason entirely.
        if (extraInfo.getAdSource() == 0) {
            final String materialValidReason = getMaterialValidReason();
            if (!TextUtils.isEmpty(materialValidReason)) {
                return materialValidReason;
            }
        }
        // An interactive of type 2 must carry a non-empty broken-window material. Other types, or
        // a null interactive, need nothing extra.
        if (getInteractive() != null && getInteractive().getType() == 2) {
            if (TextUtils.isEmpty(getInteractive().getBrokenWindowMat())) {
                return "Broken window has not foreground mat";
            }
        }
        return null;
    }

    // Checks the minimum material count each image mode requires.
    public final String getMaterialValidReason() {
        final int imageMode = getImageMode();
        final List materials = getMaterials();
        // A null materials list counts as zero materials.
        final int size = materials == null ? 0 : materials.size();
        // Image modes not listed fall to the default case and have no minimum.
        switch (imageMode) {
            case 1:
            case 2:
            case 4:
            case 8:
            case 15:
            case 16:
            case 17:
            case 36:
            case 65:
            case 1015:
            case 1031:
            case 1036: {
                if (size >= 1) {
                    return null;
                }
                return "imageMode is " + imageMode + ", but material size is " + size;
            }
            case 3:
            case 37: {
                // Example: imageMode 3 with two materials fails with "imageMode is 3, but material
                // size is 2".
                if (size >= 3) {
                    return null;
                }
                return "imageMode is " + imageMode + ", but material size is " + size;
            }
            case 5: {
                if (size >= 1) {
                    return null;
                }
                // Mode 5 also accepts zero materials when appInfo is present and has a non-empty
                // icon URL.
                if (appInfo != null
                        && !TextUtils.isEmpty(appInfo.getIconUrl())) {
                    return null;
                }
                return "imageMode is " + imageMode + ", but material size is " + size;
            }
            case 38: {
                if (size >= 2) {
                    return null;
                }
                return "imageMode is " + imageMode + ", but material size is " + size;
            }
            case 89: {
                final boolean isValidLogo = getBrandLogo() != null && getBrandLogo().isValid();
                // Mode 89 needs at least two materials and a brand logo whose isValid returns
                // true. The message reports both values, so the failing cause can be told apart.
                if (size >= 2 && isValidLogo) {
                    return null;
                }
                return "imageMode is " + imageMode + ", but material size is " + size + ", isValidLogo: " + isValidLogo;
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Returns null for a null list, so toJSONObject drops the materials key. Elements that are
     * MaterialImpl-typed are written; any other Material, and null elements, are skipped, so the
     * array can hold fewer entries than the list.
     */
    public final JSONArray materialsToJSONArray() {
        if (materials == null) {
            return null;
        }
        final JSONArray jsonArray = new JSONArray();
        // The raw list is read through an unchecked cast, so every element must be a Material or
        // null. Any other type throws ClassCastException in this loop.
        for (Material material : (List<Material>) materials) {
            if (material instanceof MaterialImpl) {
                jsonArray.put(((MaterialImpl) material).toJSONObject());
            }
        }
        return jsonArray;
    }

    /**
     * Mutable staging object with public fields and chaining setters. build performs no
     * validation, so code that builds ads directly must call getInvalidReason itself, as
     * createFromJson does.
     */
    public static class Builder {

        public String id;
        public String posId;
        public String title;
        public String subTitle;
        public String interactionText;
        public String adFlagText;
        public int interactionType;
        public int imageMode;
        public long loadedTime;
        public MaterialImpl videoCover;
        public long duration;
        public List materials;
        public ActionImpl action;
        public AppInfoImpl appInfo;
        public ExtraInfoImpl extraInfo;
        public List blockingTags;
        public MaterialImpl brandLogo;

        public StatisticMonitorsImpl monitors;

        public AppointmentInfoImpl mAppointmentInfo;
        public List groupNativeAds;
        public LbsInfoImpl lbsInfoImpl;
        public InteractiveImpl interactive;
        public LiveInfoImpl liveInfo;
        public ItemInfoImpl itemInfo;
        public List subItems;
        public EnhanceStyleImpl enhanceStyle;
        public boolean preInstallCapability;
        public List tags;
        public int apiSource;
        public float ecpm;

        public Builder() {
            // Defaults apply only when setLoadedTime or setDuration is never called.
            // createFromJson always calls both.
            loadedTime = System.currentTimeMillis();
            duration = 0;
        }

        public FeedNativeAdImpl build() {
            return new FeedNativeAdImpl(this);
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setPosId(String posId) {
            this.posId = posId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setInteractionText(String interactionText) {
            this.interactionText = interactionText;
            return this;
        }

        public Builder setAdFlagText(String adFlagText) {
            this.adFlagText = adFlagText;
            return this;
        }

        public Builder setInteractionType(int interactionType) {
            this.interactionType = interactionType;
            return this;
        }

        public Builder setImageMode(int imageMode) {
            this.imageMode = imageMode;
            return this;
        }

        public Builder setLoadedTime(long loadedTime) {
            this.loadedTime = loadedTime;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setVideoCover(MaterialImpl videoCover) {
            this.videoCover = videoCover;
            return this;
        }

        public Builder setMaterials(List materials) {
            this.materials = materials;
            return this;
        }

        public Builder setAction(ActionImpl action) {
            this.action = action;
            return this;
        }

        public Builder setAppInfo(AppInfoImpl appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public Builder setExtraInfo(ExtraInfoImpl extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Builder setBlockingTags(List blockingTags) {
            this.blockingTags = blockingTags;
            return this;
        }

        public Builder setBrandLogo(MaterialImpl brandLogo) {
            this.brandLogo = brandLogo;
            return this;
        }

        public Builder setMonitors(StatisticMonitorsImpl monitors) {
            this.monitors = monitors;
            return this;
        }

        public Builder setAppointmentInfo(AppointmentInfoImpl mAppointmentInfo) {
            this.mAppointmentInfo = mAppointmentInfo;
            return this;
        }

        public Builder setGroupNativeAds(List groupNativeAds) {
            this.groupNativeAds = groupNativeAds;
            return this;
        }

        public Builder setLbsInfoImpl(LbsInfoImpl lbsInfoImpl) {
            this.lbsInfoImpl = lbsInfoImpl;
            return this;
        }

        public Builder setInteractive(InteractiveImpl interactive) {
            this.interactive = interactive;
            return this;
        }

        public Builder setLiveInfo(LiveInfoImpl liveInfo) {
            this.liveInfo = liveInfo;
            return this;
        }

        public Builder setItemInfo(ItemInfoImpl itemInfo) {
            this.itemInfo = itemInfo;
            return this;
        }

        public Builder setSubItems(List subItems) {
            this.subItems = subItems;
            return this;
        }

        public Builder setEnhanceStyle(EnhanceStyleImpl enhanceStyle) {
            this.enhanceStyle = enhanceStyle;
            return this;
        }

        public Builder setPreInstallCapability(boolean preInstallCapability) {
            this.preInstallCapability = preInstallCapability;
            return this;
        }

        public Builder setTags(List tags) {
            this.tags = tags;
            return this;
        }

        public Builder setApiSource(int apiSource) {
            this.apiSource = apiSource;
            return this;
        }

        public Builder setAdEcpm(float ecpm) {
            this.ecpm = ecpm;
            return this;
        }
    }
}
