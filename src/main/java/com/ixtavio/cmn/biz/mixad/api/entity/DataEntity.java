/*
 * Holds one ad response group: its id, an expiry in seconds, and a map from position id to
 * AdPosDataEntity built from the posMap object. The posIds given to the constructor are kept
 * beside the JSON and choose which map entry getAdPosDataEntity returns. Parceling writes posIds
 * and then the JSON text, and the creator reads them back in that order before rerunning the
 * constructor.
 */
package com.ixtavio.cmn.biz.mixad.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * des ：广告数据实体类.
 *
 */
public class DataEntity implements Parcelable {
    //广告位ID
    private String[] posIds;
    //广告组id
    private  String id;
    //到期时间
    private  int expireSeconds;
    //广告组内容
    private   Map<String,AdPosDataEntity> adPosDataEntities= new HashMap<>();
    //广告组json格式数据
    private  JSONObject jsonObject;

    /**
     * 构造方法.
     */
    public DataEntity(String[] posIds,JSONObject jsonObject) {
        // The map starts as an empty HashMap at its declaration and is replaced only by
        // parsePosMap's non-null result, so it is never null after construction.
        try {
            this.posIds = posIds;
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                this.id = jsonObject.optString("id");
                this.expireSeconds = jsonObject.optInt("expireSeconds");
                this.adPosDataEntities = parsePosMap(jsonObject.optJSONObject("posMap"));
            }
        } catch (Exception e) {
            LogTool.w("DataEntity", "", e);
        }
    }

    /**
     * 获取广告数据.
     */
    public AdPosDataEntity getAdPosDataEntity() {
        // Uses only the first position id. With no ids, it returns a new empty AdPosDataEntity;
        // otherwise the lookup returns null when that id has no posMap entry. Example: posIds
        // {"p1","p2"} with posMap {"p1":{...}} returns the entity for p1 and ignores p2.
        if ((posIds == null) || (posIds.length == 0)) {
            return new AdPosDataEntity(null);
        }
        return adPosDataEntities.get(posIds[0]);
    }

    @Override
    public String toString() {
        return "DataEntity{" +
                "id='" + id + '\'' +
                ", expireSeconds=" + expireSeconds +
                ", adPosDataEntity=" + adPosDataEntities +
                ", jsonObject=" + jsonObject +
                '}';
    }


    public static final Parcelable.Creator<DataEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }

        public DataEntity readEntity(Parcel parcel) {
            if (parcel != null) {
                try {
                    // The array must be read before the string, matching the write order in
                    // writeToParcel.
                    String[] posIds = parcel.createStringArray();
                    String json = parcel.readString();
                    JSONObject jsonObject = (json == null) ? null : new JSONObject(json);
                    return new DataEntity(posIds,jsonObject);
                } catch (Exception e) {
                    LogTool.w("DataEntity", "", e);
                }
            }
            return null;
        }

        public DataEntity[] newEntityArray(int size) {
            return new DataEntity[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                // posIds goes first and the JSON text, or a null string, second; readEntity
                // depends on this order.
                dest.writeStringArray(posIds);
                dest.writeString(jsonObject == null ? null : jsonObject.toString());
            } catch (Exception e) {
                LogTool.w("DataEntity", "", e);
            }
        }
    }

    /**
     * Each key of posMap becomes one map entry. A value that is not an object gives an
     * AdPosDataEntity built from null, with empty fields. A null posMap gives an empty map, and
     * the HashMap does not keep the JSON key order.
     */
    private  Map<String,AdPosDataEntity>  parsePosMap(JSONObject jsonObject){

        Map<String,AdPosDataEntity>  adPosDataEntityMap = new HashMap<>();
        AdPosDataEntity  adPosDataEntity = null;

        if(jsonObject == null){
            return adPosDataEntityMap;
        }

        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key =  keys.next();
            adPosDataEntity = new AdPosDataEntity(jsonObject.optJSONObject(key));
            adPosDataEntityMap.put(key,adPosDataEntity);
        }
        return adPosDataEntityMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Map<String, AdPosDataEntity> getAdPosDataEntities() {
        return adPosDataEntities;
    }

    public int getExpireSeconds() {
        return expireSeconds;
    }

    public String getId() {
        return id;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
