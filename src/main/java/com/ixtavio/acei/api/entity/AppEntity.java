/*
 * Holds one app record parsed from a JSON object, including its list of tracking entries built as
 * TrackEntity objects. The constructor keeps the source JSON and reads each field with defaulting
 * lookups. Parcelling writes only that JSON text, and the creator rebuilds the entity by parsing
 * it again, so every field is recomputed from the JSON on the receiving side.
 */
package com.ixtavio.acei.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppEntity implements Parcelable {
    private JSONObject jsonObject;
    private String appName;
    private String pkgName;
    private String icon;
    private long pkgSize;
    private double grade;
    private String gradeCount;
    private String oneWordDesc;
    private List<TrackEntity> tracks;

    public AppEntity(JSONObject json) {
        try {
            jsonObject = json;
            // With null input every field stays null or zero, including tracks.
            if (jsonObject == null) {
                return;
            }
            appName = jsonObject.optString("appName");
            pkgName = jsonObject.optString("pkgName");
            icon = jsonObject.optString("icon");
            pkgSize = jsonObject.optLong("pkgSize");
            // Missing keys give empty strings or zero, except grade, which becomes NaN.
            grade = jsonObject.optDouble("grade");
            gradeCount = jsonObject.optString("gradeCount");
            oneWordDesc = jsonObject.optString("oneWordDesc");
            // If any tracks element is not an object, getJSONObject throws; the catch below then
            // leaves tracks null while the earlier fields keep their values.
            tracks = parseTracks(jsonObject.optJSONArray("tracks"));
        } catch (Throwable throwable) {
            LogTool.w("AppEntity", "AppEntity error!", throwable);
        }
    }

    private static List<TrackEntity> parseTracks(JSONArray jsonArray) throws JSONException {
        List<TrackEntity> arrayList = new ArrayList();
        // A null array yields an empty list rather than null.
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                arrayList.add(new TrackEntity(jsonArray.getJSONObject(i)));
            }
        }
        return arrayList;
    }

    @Override
    public String toString() {
        return "AppEntity{" +
                "appName='" + appName + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", icon='" + icon + '\'' +
                ", grade=" + grade +
                ", gradeCount='" + gradeCount + '\'' +
                ", oneWordDesc='" + oneWordDesc + '\'' +
                ", tracks=" + tracks +
                ", mJsonObject=" + jsonObject +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null source is written as an empty string, which the reader below cannot parse, so
        // such an entity comes back as null.
        dest.writeString(jsonObject != null ? jsonObject.toString() : "");
    }

    public static final Parcelable.Creator<AppEntity> CREATOR = new Parcelable.Creator() {
        public final AppEntity createFromParcel(Parcel in) {
            return readEntity(in);
        }

        public final AppEntity[] newArray(int size) {
            return new AppEntity[size];
        }

        private AppEntity readEntity(Parcel in) {
            try {
                String jsonStr = in.readString();
                // Parsing again reproduces every field and the track list from the carried JSON.
                return new AppEntity(new JSONObject(jsonStr));
            } catch (JSONException e) {
                LogTool.e("AppEntity", "createFromParcel", e);
            }
            return null;
        }
    };

    public String getAppName() {
        return appName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getPkgSize() {
        return pkgSize;
    }

    public List<TrackEntity> getTracks() {
        return tracks;
    }
}
