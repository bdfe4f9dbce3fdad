/*
 * Represents a response made of a result code, a message and AppEntity objects parsed from a JSON
 * body, optionally keeping only apps whose package is installed. Filtering also rewrites the
 * body's apps array, so the stored JSON matches the app list and parcelling carries only the kept
 * apps. The creator rebuilds from that JSON without filtering again, or from the code and message
 * alone when no JSON was written.
 */
package com.ixtavio.acei.api.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RespEntity implements Parcelable {
    private int ret;
    private String msg;
    private List<AppEntity> apps;
    private JSONObject jsonObject;

    /**
     * Used for results with no JSON body; apps stays null and the entity is written with an empty
     * JSON string.
     */
    public RespEntity(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public RespEntity(Context context, JSONObject json, boolean isFilter) {
        try {
            jsonObject = json;
            if (jsonObject == null) {
                return;
            }
            // A body without ret is given 4000.
            ret = jsonObject.optInt("ret", 4000);
            msg = jsonObject.optString("msg");
            apps = parseApps(context, jsonObject, isFilter);
        } catch (Throwable throwable) {
            LogTool.w("RespEntity", "RespEntity error!", throwable);
        }
    }

    @Override
    public String toString() {
        return "RespEntity{" +
                "ret=" + ret +
                ", msg='" + msg + '\'' +
                ", apps=" + apps +
                ", jsonObject=" + jsonObject +
                '}';
    }

    private static List<AppEntity> parseApps(Context context, JSONObject json, boolean isFilter) throws JSONException {
        JSONArray appsArray = json.optJSONArray("apps");
        List<AppEntity> arrayList = new ArrayList();
        if (appsArray != null) {
            JSONArray newAppsArray = new JSONArray();
            int length = appsArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element throws here, before the array is replaced, so the
                // constructor's catch leaves apps null and the JSON untouched.
                JSONObject appObj = appsArray.getJSONObject(i);
                // With filtering off every element is kept; with it on, three apps of which only
                // the second is installed keep just that one, in both the list and the new array.
                if (!isFilter || PkgMgrTool.hasPkgInstalled(context, appObj.optString("pkgName"))) {
                    newAppsArray.put(appObj);
                    arrayList.add(new AppEntity(appObj));
                }
            }
            // This replaces the array inside the caller's JSON object itself, not in a copy.
            json.put("apps", newAppsArray);
        }
        return arrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        try {
            out.writeInt(ret);
            out.writeString(msg);
            out.writeString(jsonObject == null ? "" : jsonObject.toString());
        } catch (Exception e) {
            LogTool.e("RespEntity", "writeToParcel error", e);
        }
    }

    public static final Parcelable.Creator<RespEntity> CREATOR = new Parcelable.Creator() {
        public final RespEntity createFromParcel(Parcel in) {
            return readEntity(in);
        }

        public final RespEntity[] newArray(int size) {
            return new RespEntity[size];
        }

        private RespEntity readEntity(Parcel in) {
            try {
                int ret = in.readInt();
                String msg = in.readString();
                String jsonStr = in.readString();
                if (TextUtils.isEmpty(jsonStr)) {
                    return new RespEntity(ret, msg);
                }
                // When JSON is present, ret and msg are read from it again and the separately
                // written values go unused; the context is null because the apps were already
                // filtered.
                return new RespEntity(null, new JSONObject(jsonStr), false);
            } catch (Exception e) {
                LogTool.e("RespEntity", "createFromParcel error", e);
            }
            return null;
        }
    };

    public int getRet() {
        return ret;
    }

    public List<AppEntity> getApps() {
        return apps;
    }
}
