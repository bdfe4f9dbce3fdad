/*
 * Holds one reporting entry: an event code and the list of URLs reported for it, read from the
 * event and urls keys. The constructor fills the URL list through parseUrls. Parceling writes only
 * the raw JSON text, which the creator parses again to rebuild both fields.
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
 * des ：上报实体类.
 *
 */
public class TrackEntity implements Parcelable {

    //上报类型
    private int event;
    //要上报的地址集合
    private List<String> urlList;
    //上报json数据
    private JSONObject jsonObject;

    /**
     * 构造方法
     * @param jsonObject 上报json数据
     */
    public TrackEntity(JSONObject jsonObject) {
        try {
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                // A missing or non-numeric event becomes 0.
                this.event = jsonObject.optInt("event");
                this.urlList = parseUrls(jsonObject.optJSONArray("urls"));
            }
        } catch (Exception e) {
            LogTool.w("TrackEntity", "", e);
        }
    }

    @Override
    public String toString() {
        return "TrackEntity{" +
                "event=" + event +
                ", urlList=" + urlList +
                ", jsonObject=" + jsonObject +
                '}';
    }

    /**
     * Returns null for a null or empty urls array; otherwise it returns the values in array order,
     * in a list created on the first loop pass. Each element is read with getString, and if one
     * read throws, the loop stops and the URLs read so far are returned. Example: ["u1","u2"]
     * gives a list of two.
     */
    private List<String> parseUrls(JSONArray jsonArray) {
        List<String> urlList = null;
        try {
            if ((jsonArray != null) && (jsonArray.length() > 0)) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (urlList == null) {
                        urlList = new ArrayList<String>();
                    }
                    urlList.add(jsonArray.getString(i));
                }
            }
        } catch (Exception e) {
            LogTool.w("TrackEntity", "", e);
        }
        return urlList;
    }

    public static final Parcelable.Creator<TrackEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }

        // Reads the single JSON string and reruns the constructor. Text that does not parse is
        // logged and gives null.
        public TrackEntity readEntity(Parcel parcel) {
            if (parcel != null) {
                try {
                    JSONObject jsonObject = new JSONObject(parcel.readString());
                    return new TrackEntity(jsonObject);
                } catch (Exception e) {
                    LogTool.w("TrackEntity", "", e);
                }
            }
            return null;
        }

        public TrackEntity[] newEntityArray(int size) {
            return new TrackEntity[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                dest.writeString(jsonObject.toString());
            } catch (Exception e) {
                LogTool.w("TrackEntity", "", e);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getEvent() {
        return event;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * Returns the stored list, which is null when there were no URLs.
     */
    public List<String> getUrlList() {
        return urlList;
    }
}
