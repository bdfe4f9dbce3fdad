/*
 * Result of one mixed-ad request. It is built either from a status code and message or from the
 * server's JSON reply plus the requested position ids. The JSON constructor reads ret, msg and
 * data, passing data and posIds on to DataEntity. isSuccess treats code 0 as success. Parcelable
 * support lets the response cross process or component boundaries.
 */
package com.ixtavio.cmn.biz.mixad.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.mixad.api.entity.DataEntity;

import org.json.JSONObject;

public class MixAdResponse implements Parcelable {
    private int code;                 //返回的状态码
    private String msg;               //返回状态描述信息
    private DataEntity dataEntity;    //返回的数据填充
    private String[] posIds;
    private JSONObject jsonObject;

    /**
     * For locally produced results; dataEntity, posIds and jsonObject stay null.
     */
    public MixAdResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public MixAdResponse(String[] posIds, JSONObject jsonObject) {
        try {
            this.posIds = posIds;
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                // A reply without ret gets -1, so isSuccess returns false, while ret 0 means
                // success.
                code = jsonObject.optInt("ret", -1);  //默认-1
                msg = jsonObject.optString("msg", "");    //默认为空
                // When data is missing, optJSONObject passes null to DataEntity.
                dataEntity = new DataEntity(posIds, jsonObject.optJSONObject("data"));
            }
        } catch (Exception e) {
            // posIds and jsonObject are assigned before anything that can throw, so they survive a
            // failure in parsing or in DataEntity.
            LogTool.w("MixAdResponse", "", e);
        }
    }

    /**
     * 返回结果是否成功
     *
     * @return true成功
     */
    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getDataEntity() {
        return dataEntity;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "MixAdResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", dataEntity=" + dataEntity +
                ", jsonObject=" + jsonObject +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only posIds and the raw JSON text are written; without raw JSON, a JSON text holding code
     * and msg is written instead. code, msg and dataEntity are rebuilt by the
     * constructor on read. The write order must match createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                dest.writeStringArray(posIds);
                JSONObject json = jsonObject;
                // The fallback JSON uses the same ret and msg keys that the JSON constructor reads
                // back.
                if (json == null) {
                    json = new JSONObject();
                    json.put("ret", code);
                    json.put("msg", msg);
                }
                dest.writeString(json.toString());
            } catch (Exception e) {
                LogTool.w("MixAdResponse", "", e);
            }
        }
    }

    public static final Parcelable.Creator<MixAdResponse> CREATOR = new Parcelable
            .Creator<MixAdResponse>() {
        @Override
        public MixAdResponse createFromParcel(Parcel in) {
            MixAdResponse mixAdResponse;
            if (in != null) {
                try {
                    // Reads in the order writeToParcel wrote: the posIds array first, then the
                    // JSON text.
                    String[] posIds = in.createStringArray();
                    JSONObject jsonObject = new JSONObject(in.readString());
                    mixAdResponse = new MixAdResponse(posIds, jsonObject);
                } catch (Exception e) {
                    // Any failure while reading or parsing is logged, and the caller receives null
                    // instead of a response.
                    LogTool.w("MixAdResponse", "", e);
                    mixAdResponse = null;
                }

            } else {
                mixAdResponse = null;
            }
            return mixAdResponse;
        }

        @Override
        public MixAdResponse[] newArray(int size) {
            MixAdResponse[] mixAdResponses = new MixAdResponse[size];

            return mixAdResponses;
        }
    };
}
