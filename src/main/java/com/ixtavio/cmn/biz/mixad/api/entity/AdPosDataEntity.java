/*
 * Represents one ad position's data: a template id, a position type and the AdEntity list parsed
 * from its ads array. The constructor rebuilds every field from the raw JSONObject, and that
 * object's text is all that gets parceled. A null JSON is written as a null string and read back
 * as a null object, so it survives a parcel round trip as an empty entity.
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
 * des ：广告信息实体类.
 *
 */
public class AdPosDataEntity implements Parcelable {
    //广告数据信息实体
    private  List<AdEntity> adEntityList;
    //模板ID
    private String templateId;
    //广告位类型
    private int posType;
    //广告数据json
    private  JSONObject jsonObject;

    /**
     * 构造方法
     * @param jsonObject 广告数据json信息
     */
    public AdPosDataEntity(JSONObject jsonObject) {
        // A null object leaves templateId null, posType 0 and adEntityList null. DataEntity
        // produces this case for a posMap value that is not an object.
        try {
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                this.templateId = jsonObject.optString("templateId");
                this.posType = jsonObject.optInt("posType");
                this.adEntityList = parseAds(jsonObject.optJSONArray("ads"));
            }
        } catch (Exception e) {
            LogTool.w("AdPosDataEntity", "", e);
        }
    }

    @Override
    public String toString() {
        return "AdPosDataEntity{" +
                "adEntityList=" + adEntityList +
                ", templateId='" + templateId + '\'' +
                ", posType=" + posType +
                ", jsonObject=" + jsonObject +
                '}';
    }

    /**
     * Returns null for a missing or empty ads array. Unlike the parse helpers in AdEntity, it
     * creates the list only once the first element object is in hand. A failing element stops the
     * loop, and the ads parsed so far are kept.
     */
    private List<AdEntity> parseAds(JSONArray jsonArray) {
        List<AdEntity> adEntityList = null;
        try {
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    AdEntity adEntity = null;
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        if (adEntityList == null) {
                            adEntityList = new ArrayList<AdEntity>();
                        }
                        adEntity = new AdEntity(jsonObject);
                        adEntityList.add(adEntity);
                    }
                }
            }
        } catch (Exception e) {
            LogTool.w("AdPosDataEntity", "", e);
        }
        return adEntityList;
    }

    public static final Parcelable.Creator<AdPosDataEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }

        // A null string becomes a null JSONObject and so yields an empty entity, not null.
        public AdPosDataEntity readEntity(Parcel parcel) {
            if (parcel != null) {
                try {
                    String json = parcel.readString();
                    JSONObject jsonObject = (json == null) ? null : new JSONObject(json);
                    return new AdPosDataEntity(jsonObject);
                } catch (Exception e) {
                    LogTool.w("AdPosDataEntity", "", e);
                }
            }
            return null;
        }

        public AdPosDataEntity[] newEntityArray(int size) {
            return new AdPosDataEntity[size];
        }
    };


    /**
     * Writes one string, possibly null, to match the single readString in the creator.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                // A null jsonObject is written as a null string.
                dest.writeString(jsonObject == null ? null : jsonObject.toString());
            } catch (Exception e) {
                LogTool.w("AdPosDataEntity", "", e);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null, not an empty list, when there were no ads.
     */
    public List<AdEntity> getAdEntityList() {
        return adEntityList;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getPosType() {
        return posType;
    }

    public String getTemplateId() {
        return templateId;
    }
}
