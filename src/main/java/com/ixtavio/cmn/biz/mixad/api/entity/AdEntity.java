/*
 * Holds one ad parsed from a JSON object. The constructor reads flat string and number fields with
 * opt getters, and builds lists of MatEntity, TrackEntity, ItemEntity and BlockingTagEntity from
 * their arrays. The source JSONObject is kept as given, and parceling writes only its text. The
 * creator parses that text again and reruns the constructor, so every derived field is rebuilt
 * from the JSON rather than carried over. Parse failures are logged and swallowed, so fields stay
 * at their defaults instead of the constructor throwing.
 */
package com.ixtavio.cmn.biz.mixad.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * des ：广告数据类.
 *
 */
public class AdEntity implements Parcelable {
    //广告数据的唯一标识，出现异常时，返回为空值
    private String id;
    //广告类型，出现异常时，返回为空值
    private String typeCode;
    //样式类型，出现异常时，返回为空值
    private String styleCode;
    //广告标题 ，出现异常时，返回为空值
    private String title;
    //广告副标题，出现异常时，为空
    private String subTitle;
    //跳转链接，出现异常时，返回为空值
    private String targetUrl;
    //素材List ，出现异常时，返回为空值
    private List<MatEntity> matEntityList;
    //按钮文案，出现异常时，返回为空值
    private String btnText;
    //DeepLink链接，出现异常时，返回为空值
    private String dplUrl;
    //即用即走链接，出现异常时，返回为空值
    private String instantUrl;
    //视频播放地址 ，出现异常时，返回为空值
    private String videoUrl;
    //视频播放时长，出现异常时，返回为0
    private int videoDuration;
    //包名，出现异常时，返回为空值
    private String pkgName;
    //应用大小，出现异常时，返回为0
    private int appSize;
    //上报数据列表，出现异常时，返回为空值
    private List<TrackEntity> trackEntityList;
    //广告标识，出现异常时，返回为空值
    private String traceId;
    //渠道号，出现异常时，返回为空值
    private String channel;
    //扩展id，出现异常时，返回为空值
    private String extId;
    //业务类型 ，出现异常时，返回为0
    private int bizType;
    //显示状态，出现异常时，返回为0
    private long showFlag;
    //扩展信息，出现异常时，返回为空
    private JSONObject extJsonObject;
    //多元化组件化广告字段 ，出现异常时，返回为空
    private List<ItemEntity> subItemList;
    //屏蔽关键词分类 ，出现异常时，返回为空
    private List<BlockingTagEntity> blockingTagList;

    //广告json数据
    private JSONObject jsonObject;

    /**
     * 构造方法
     *
     * @param jsonObject 广告json数据
     */
    public AdEntity(JSONObject jsonObject) {
        // The opt getters give an empty string for a missing string key, 0 for a missing number
        // and null for a missing array or object, so sparse JSON yields a sparse entity rather
        // than an exception. A null argument leaves every field null or 0. If a step throws, the
        // exception is logged, and fields assigned earlier keep their values while later ones stay
        // at their defaults.
        try {
            // Stored before the null check and before any parsing, because writeToParcel and
            // getJsonObject depend on it even when parsing fails partway.
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                this.id = jsonObject.optString("id");
                this.typeCode = jsonObject.optString("typeCode");
                this.styleCode = jsonObject.optString("styleCode");
                this.title = jsonObject.optString("title");
                this.subTitle = jsonObject.optString("subTitle");
                this.targetUrl = jsonObject.optString("targetUrl");
                // Null rather than an empty list when mats is missing or empty; see parseMats.
                this.matEntityList = parseMats(jsonObject.optJSONArray("mats"));
                this.btnText = jsonObject.optString("btnText");
                this.dplUrl = jsonObject.optString("dplUrl");
                this.instantUrl = jsonObject.optString("instantUrl");
                this.videoUrl = jsonObject.optString("videoUrl");
                this.videoDuration = jsonObject.optInt("videoDuration");
                // The JSON key is pkg, not pkgName.
                this.pkgName = jsonObject.optString("pkg");
                this.appSize = jsonObject.optInt("appSize");
                this.trackEntityList = parseTracks(jsonObject.optJSONArray("tracks"));
                this.traceId = jsonObject.optString("traceId");
                this.channel = jsonObject.optString("channel");
                this.extId = jsonObject.optString("extId");
                this.bizType = jsonObject.optInt("bizType");
                // This is filled through optLong, so showFlag keeps the full long range of the
                // field and its getter.
                this.showFlag = jsonObject.optLong("showFlag");
                // Kept as the JSONObject taken from the source, so callers read extension keys
                // from it directly; null when ext is missing or not an object.
                this.extJsonObject = jsonObject.optJSONObject("ext");
                // The JSON key is subItem; each element becomes an ItemEntity with its own
                // materials and tracks.
                this.subItemList = parseItems(jsonObject.optJSONArray("subItem"));
                // Parsed by BlockingTagEntity's static helper, which also walks nested tags; null
                // for a missing or empty array.
                this.blockingTagList=BlockingTagEntity.parseToList(jsonObject.optJSONArray("blockingTags"));
            }
        } catch (Exception e) {
            LogTool.w("AdEntity", "", e);
        }
    }

    @Override
    public String toString() {
        // Prints the raw jsonObject as well as the parsed fields, so the data appears twice and
        // the output can be long.
        return "AdEntity{" +
                "id='" + id + '\'' +
                ", typeCode='" + typeCode + '\'' +
                ", styleCode='" + styleCode + '\'' +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", matEntityList=" + matEntityList +
                ", btnText='" + btnText + '\'' +
                ", dplUrl='" + dplUrl + '\'' +
                ", instantUrl='" + instantUrl + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoDuration=" + videoDuration +
                ", pkgName='" + pkgName + '\'' +
                ", appSize=" + appSize +
                ", trackEntityList=" + trackEntityList +
                ", traceId='" + traceId + '\'' +
                ", channel='" + channel + '\'' +
                ", extId='" + extId + '\'' +
                ", bizType=" + bizType +
                ", showFlag=" + showFlag +
                ", extJsonObject=" + extJsonObject +
                ", subItemList=" + subItemList +
                ", blockingTagList=" + blockingTagList +
                ", jsonObject=" + jsonObject +
                '}';
    }

    /**
     * Builds one MatEntity per element, in array order, and creates the list on the first loop
     * pass. It returns null, not an empty list, when the array is null or has no elements: []
     * gives null, while two objects give a list of size 2. If getJSONObject throws on an element,
     * the loop stops, the exception is logged and the materials parsed so far are returned.
     */
    private List<MatEntity> parseMats(JSONArray jsonArray) {
        List<MatEntity> matEntityList = null;
        try {
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MatEntity matEntity = null;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (matEntityList == null) {
                        matEntityList = new ArrayList<MatEntity>();
                    }
                    if (jsonObject != null) {
                        matEntity = new MatEntity(jsonObject);
                        matEntityList.add(matEntity);
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("AdEntity", "", e);
        }
        return matEntityList;
    }

    /**
     * Same pattern as parseMats for the tracks array: null for missing or empty input, and a
     * partial list if an element throws.
     */
    private List<TrackEntity> parseTracks(JSONArray jsonArray) {
        List<TrackEntity> trackEntityList = null;
        try {
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    TrackEntity trackEntity = null;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (trackEntityList == null) {
                        trackEntityList = new ArrayList<TrackEntity>();
                    }
                    if (jsonObject != null) {
                        trackEntity = new TrackEntity(jsonObject);
                        trackEntityList.add(trackEntity);
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("AdEntity", "", e);
        }
        return trackEntityList;
    }

    /**
     * Same pattern for subItem: each element object becomes an ItemEntity, and a missing or empty
     * array gives null.
     */
    private List<ItemEntity> parseItems(JSONArray jsonArray) {
        List<ItemEntity> itemEntityList = null;
        try {
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ItemEntity itemEntity = null;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (itemEntityList == null) {
                        itemEntityList = new ArrayList<ItemEntity>();
                    }
                    if (jsonObject != null) {
                        itemEntity = new ItemEntity(jsonObject);
                        itemEntityList.add(itemEntity);
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("AdEntity", "", e);
        }
        return itemEntityList;
    }

    /**
     * Rebuilds an AdEntity from the single JSON string written by writeToParcel. The raw Creator
     * type makes the overridden methods return Object, so they delegate to typed helpers.
     */
    public static final Parcelable.Creator<AdEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }

        // Reads exactly one string, matching the one string writeToParcel writes, and passes it
        // through the constructor so every field is parsed again. If the text cannot become a
        // JSONObject, the exception is logged and null is returned.
        public AdEntity readEntity(Parcel parcel) {
            if (parcel != null) {
                try {
                    JSONObject jsonObject = new JSONObject(parcel.readString());
                    return new AdEntity(jsonObject);
                } catch (Exception e) {
                    LogTool.w("AdEntity", "", e);
                }
            }
            return null;
        }

        public AdEntity[] newEntityArray(int size) {
            return new AdEntity[size];
        }
    };

    /**
     * Writes only the raw JSON text; the parsed fields are not written because the creator
     * rebuilds them. Any exception while writing is logged.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                dest.writeString(jsonObject.toString());
            } catch (Exception e) {
                LogTool.w("AdEntity", "", e);
            }
        }
    }

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The getters return the stored values and lists directly, so a list getter can return null as
     * described for the parse helpers.
     */
    public int getAppSize() {
        return appSize;
    }

    public int getBizType() {
        return bizType;
    }

    public List<BlockingTagEntity> getBlockingTagList() {
        return blockingTagList;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getChannel() {
        return channel;
    }

    public String getDplUrl() {
        return dplUrl;
    }

    public String getExtId() {
        return extId;
    }

    public JSONObject getExtJsonObject() {
        return extJsonObject;
    }

    public String getId() {
        return id;
    }

    public String getInstantUrl() {
        return instantUrl;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public List<MatEntity> getMatEntityList() {
        return matEntityList;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getShowFlag() {
        return showFlag;
    }

    public String getStyleCode() {
        return styleCode;
    }

    public List<ItemEntity> getSubItemList() {
        return subItemList;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getTraceId() {
        return traceId;
    }

    public List<TrackEntity> getTrackEntityList() {
        return trackEntityList;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
