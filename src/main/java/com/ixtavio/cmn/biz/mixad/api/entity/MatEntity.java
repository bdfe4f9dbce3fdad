/*
 * Describes one ad material: a download URL, an md5 string, a size, a width and a height. They are
 * read from a JSON object with opt getters, so missing keys become empty strings or 0 and a null
 * object leaves every field at its default. The material is parceled as its raw JSON text and
 * rebuilt by rerunning the constructor.
 */
package com.ixtavio.cmn.biz.mixad.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

/**
 * des ：素材实体类.
 *
 */
public class MatEntity implements Parcelable {
    //下载地址
    private String url;
    //文件key md5值
    private  String md5;
    //文件大小
    private  long size;
    //素材宽度
    private   int width;
    //素材高度
    private  int height;
    //素材json数据
    private  JSONObject jsonObject;

    /**
     * 构造方法
     *
     * @param jsonObject 素材json数据
     */
    public MatEntity(JSONObject jsonObject) {
        try {
            this.jsonObject = jsonObject;
            if (jsonObject != null) {
                this.url = jsonObject.optString("url");
                this.md5 = jsonObject.optString("md5");
                // size is read with optLong, so values beyond the int range are kept, while width
                // and height use optInt.
                this.size = jsonObject.optLong("size");
                this.width = jsonObject.optInt("width");
                this.height = jsonObject.optInt("height");
            }
        } catch (Exception e) {
            LogTool.w("MatEntity", "", e);
        }
    }

    @Override
    public String toString() {
        // Also prints the raw JSON, so each value appears twice.
        return "MatEntity{" +
                "url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", jsonObject=" + jsonObject +
                '}';
    }


    public static final Parcelable.Creator<MatEntity> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return readEntity(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newEntityArray(size);
        }

        // Reads one string and parses it again. Text that does not parse is logged and gives null.
        public MatEntity readEntity(Parcel parcel) {
            if (parcel != null) {
                try {
                    JSONObject jsonObject = new JSONObject(parcel.readString());
                    return new MatEntity(jsonObject);
                } catch (Exception e) {
                    LogTool.w("MatEntity", "", e);
                }
            }
            return null;
        }

        public MatEntity[] newEntityArray(int size) {
            return new MatEntity[size];
        }
    };


    /**
     * Writes only the JSON text, so url, md5, size, width and height are recomputed on read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (dest != null) {
            try {
                dest.writeString(jsonObject.toString());
            } catch (Exception e) {
                LogTool.w("MatEntity", "", e);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getHeight() {
        return height;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getMd5() {
        return md5;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }
}
