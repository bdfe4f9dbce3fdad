/*
 * Describes one downloadable creative file as an immutable value: URL, md5, size, aspect ratio,
 * id, local path and file type. It is built through a Builder that takes the URL up front.
 * createFromJson and toJSONObject share the same seven keys, so a material survives a JSON round
 * trip. isValid checks only that the URL is non-empty; no other field is checked.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.Material;

import org.json.JSONObject;

/**
 * 物料
 */
public class MaterialImpl extends Material {
    /**
     * 素材的纵横比
     */
    public final float aspectRatio;
    public final String url;
    /**
     * 物料文件的md5值
     */
    public final String md5;
    /**
     * 物料文件的大小
     */
    public final long size;
    /**
     * 物料文件存在本地的路径
     */
    public final String filePath;
    /**
     * 物料id
     */
    public final int id;
    /**
     * 素材文件类型
     */
    public final int fileType;

    /**
     * Copies every builder field once; the class has no setters.
     */
    private MaterialImpl(Builder builder) {
        this.url = builder.url;
        this.md5 = builder.md5;
        this.size = builder.size;
        this.aspectRatio = builder.aspectRatio;
        this.id = builder.id;
        this.filePath = builder.filePath;
        this.fileType = builder.fileType;
    }


    /**
     * 从json串创建
     */
    public static MaterialImpl createFromJson(String json) {
        // Null or empty text gives null; malformed JSON is logged and also gives null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // aspectRatio is read as a double and narrowed to float, so a stored 1.7777777777
            // comes back as about 1.7777778.
            JSONObject jsonObject = new JSONObject(json);
            // Missing keys give empty strings or 0.
            return new Builder(jsonObject.optString("url"))
                    .setMd5(jsonObject.optString("md5"))
                    .setSize(jsonObject.optLong("size"))
                    .setAspectRatio((float) jsonObject.optDouble("aspectRatio", 0))
                    .setId(jsonObject.optInt("id"))
                    .setFilePath(jsonObject.optString("filePath"))
                    .setFileType(jsonObject.optInt("fileType"))
                    .build();
        } catch (Exception e) {
            LogTool.w("MaterialImpl", "createFromJson", e);
        }
        return null;
    }


    /**
     * 获取素材的纵横比
     */
    @Override
    public float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public int getId() {
        return id;
    }

    /**
     * 物料url
     */
    @Override
    public String getUrl() {
        return url;
    }

    /**
     * 物料文件的md5
     */
    @Override
    public String getMd5() {
        return md5;
    }

    /**
     * 物料文件的size
     */
    @Override
    public long getSize() {
        return size;
    }
    
    /**
     * url是否合法
     */
    @Override
    public boolean isValid() {
        // An empty or null URL makes the material invalid even when filePath points to a local
        // copy.
        return !TextUtils.isEmpty(url);
    }

    /**
     * 转成json对象
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", url);
            jsonObject.put("md5", md5);
            jsonObject.put("size", size);
            // The float is widened to double when stored, so the JSON text may show extra digits
            // (1.7777778f prints as 1.7777777910232544). Reading it back narrows it to the same
            // float.
            jsonObject.put("aspectRatio", aspectRatio);
            jsonObject.put("id", id);
            jsonObject.put("filePath", filePath);
            jsonObject.put("fileType", fileType);
        } catch (Exception e) {
            LogTool.w("MaterialImpl", "toJson", e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return "MaterialImpl{" +
                "url='" + url +
                "'filePath='" + filePath + '\'' +
                ", md5='" + md5 + '\'' +
                ", id='" + id + '\'' +
                ", fileType='" + fileType + '\'' +
                '}';
    }

    /**
     * 构造器
     */
    public static final class Builder {
        public String url;
        public String md5;
        public long size;
        public float aspectRatio;
        public int id;
        public String filePath;
        public int fileType;

        /**
         * The URL is the only constructor argument, so every builder starts with it set, though it
         * may still be null or empty.
         */
        public Builder(String url) {
            this.url = url;
        }

        /**
         * Numeric fields left unset stay 0 and string fields stay null.
         */
        public MaterialImpl build() {
            return new MaterialImpl(this);
        }

        /**
         * 设置纵横比
         */
        public Builder setAspectRatio(float aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        /**
         * 设置filePath
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        /**
         * 设置fileType
         */
        public Builder setFileType(int fileType) {
            this.fileType = fileType;
            return this;
        }

        /**
         * 设置id
         */
        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        /**
         * 设置md5
         */
        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        /**
         * 设置size
         */
        public Builder setSize(long size) {
            this.size = size;
            return this;
        }
    }
}
