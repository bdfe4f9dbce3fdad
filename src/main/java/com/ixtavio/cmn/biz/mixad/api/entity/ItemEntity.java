/*
 * Parses one sub-item of a multi-component ad. It reads the item type, title, subtitle and three
 * link strings, and builds MatEntity and TrackEntity lists from the mats and tracks arrays. Its
 * parse helpers follow the same steps as those in AdEntity, so both return null for empty arrays
 * in the same way. Parceling sends only the raw JSON text, and the creator reruns the constructor
 * to rebuild every field.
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
 * des ：多元化组件化广告字段.
 *
 */
public class ItemEntity implements Parcelable {
    //项目类型
    private int itemType;
    //广告标题
    private String title;
    //广告副标题
    private String subTitle;
    //点击跳转地址
    private String targetUrl;
    //即用即走链接
    private String instantUrl;
    //DeepLink链接
    private String dplUrl;
    //素材列表
    private List<MatEntity> matEntityList;
    //上报列表
    private List<TrackEntity> trackEntityList;
    //广告数据json数据
    private JSONObject jsonObject;

    /**
     * 构造方法
     * @param jsonObject json数据
     */
    public ItemEntity(JSONObject jsonObject) {
        // Missing string keys give empty strings through the opt getters, and a null argument
        // leaves all fields null or 0. An exception is logged and leaves the later fields unset.
        try {
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                // A missing itemType, or one that cannot be read as a number, becomes 0.
                this.itemType = jsonObject.optInt("itemType");
                this.title = jsonObject.optString("title");
                this.subTitle = jsonObject.optString("subTitle");
                this.targetUrl = jsonObject.optString("targetUrl");
                this.instantUrl = jsonObject.optString("instantUrl");
                this.dplUrl = jsonObject.optString("dplUrl");
                // Both lists are null rather than empty when their arrays are missing or empty.
                this.matEntityList = parseMats(jsonObject.optJSONArray("mats"));
                this.trackEntityList = parseTracks(jsonObject.optJSONArray("tracks"));
            }
        } catch (Exception e) {
            LogTool.w("ItemEntity", "", e);
        }
    }

    @Override
    public String toString() {
        return "ItemEntity{" +
                "itemType=" + itemType +
                ", title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", targetUrl='" + targetUrl + '\'' +
                ", instantUrl='" + instantUrl + '\'' +
                ", dplUrl='" + dplUrl + '\'' +
                ", matEntityList=" + matEntityList +
                ", trackEntityList=" + trackEntityList +
                ", jsonObject=" + jsonObject +
                '}';
    }

    /**
     * Builds MatEntity objects in array order, creating the list on the first loop pass. It
     * returns null for a null or empty array. If an element is not an object, the thrown exception
     * ends the loop and the materials parsed so far are returned. Example: mats holding two
     * objects gives a list of size 2.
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
            LogTool.w("ItemEntity", "", e);
        }
        return matEntityList;
    }

    /**
     * Same as parseMats for the tracks array: null when there are no tracks, and a partial list
     * when an element throws.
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
            LogTool.w("ItemEntity", "", e);
        }
        return trackEntityList;
    }

    public static final Parcelable.Creator<ItemEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }

        // Rebuilds the item from the single JSON string written by writeToParcel. Text that does
        // not parse is logged and gives null.
        public ItemEntity readEntity(Parcel parcel) {
            if (parcel != null) {
                try {
                    JSONObject jsonObject = new JSONObject(parcel.readString());
                    return new ItemEntity(jsonObject);
                } catch (Exception e) {
                    LogTool.w("ItemEntity", "", e);
                }
            }
            return null;
        }

        public ItemEntity[] newEntityArray(int size) {
            return new ItemEntity[size];
        }
    };


    /**
     * Writes only the raw JSON text; both lists are rebuilt from it when the item is read back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                dest.writeString(jsonObject.toString());
            } catch (Exception e) {
                LogTool.w("ItemEntity", "", e);
            }
        }
    }

    /**
     * Returns 0, as only a string is parceled and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getDplUrl() {
        return dplUrl;
    }

    public String getInstantUrl() {
        return instantUrl;
    }

    public int getItemType() {
        return itemType;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * Returns the list held by the item, which may be null.
     */
    public List<MatEntity> getMatEntityList() {
        return matEntityList;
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

    public List<TrackEntity> getTrackEntityList() {
        return trackEntityList;
    }
}
