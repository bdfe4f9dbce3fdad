/*
 * Holds one tracking entry parsed from JSON, made of an event code and its list of URL strings.
 * Like the app entity, it keeps the source JSON, parcels only that text and is rebuilt on read by
 * parsing the text again.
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

public class TrackEntity implements Parcelable {
    private JSONObject jsonObject;
    private int event;
    private List<String> urls;

    public TrackEntity(JSONObject json) {
        try {
            jsonObject = json;
            if (jsonObject == null) {
                return;
            }
            // A missing event gives 0; a missing urls array gives an empty list, while a failing
            // element leaves urls null through the catch below.
            event = jsonObject.optInt("event");
            urls = parseUrls(jsonObject.optJSONArray("urls"));
        } catch (Throwable throwable) {
            LogTool.w("TrackEntity", "TrackEntity error!", throwable);
        }
    }

    private static List<String> parseUrls(JSONArray jsonArray) throws JSONException {
        List<String> arrayList = new ArrayList();
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // Elements are appended in array order, so URL positions match the JSON.
                arrayList.add(jsonArray.getString(i));
            }
        }
        return arrayList;
    }

    @Override
    public String toString() {
        return "TrackEntity{" +
                "event=" + event +
                ", urls=" + urls +
                ", mJsonObject=" + jsonObject +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // An entity built from null JSON is written as an empty string, which the reader cannot
        // parse, so it is read back as null.
        out.writeString(jsonObject != null ? jsonObject.toString() : "");
    }

    public static final Parcelable.Creator<TrackEntity> CREATOR = new Parcelable.Creator() {
        public final TrackEntity createFromParcel(Parcel in) {
            return readEntity(in);
        }

        public final TrackEntity[] newArray(int size) {
            return new TrackEntity[size];
        }

        private TrackEntity readEntity(Parcel in) {
            try {
                String jsonStr = in.readString();
                return new TrackEntity(new JSONObject(jsonStr));
            } catch (JSONException e) {
                LogTool.e("TrackEntity", "createFromParcel error", e);
            }
            return null;
        }
    };

    public int getEvent() {
        return event;
    }

    public List<String> getUrls() {
        return urls;
    }
}
