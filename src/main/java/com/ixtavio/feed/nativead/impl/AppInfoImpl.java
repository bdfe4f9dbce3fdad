/*
 * Immutable implementation of AppInfo, with extra app details that AppInfo does not declare: name,
 * icon URLs, score, comment and download counts, and descriptions. Instances are created by
 * Builder.build or by createFromJson, which reads a JSON string into a Builder. toJSONObject
 * writes the same keys back, so stored data can be rebuilt.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.AppInfo;

import org.json.JSONObject;

/**
 * The extra fields are reached as public final fields, or through getName and getIconUrl, since
 * AppInfo has no getters for them.
 */
public class AppInfoImpl extends AppInfo {

  public final String url;
  public final String name;
  public final String packageName;
  public final String md5;
  public final long size;
  /**
   * Stored as a float. It is parsed from JSON as a double and narrowed.
   */
  public final float score;
  public final int commentNum;
  public final long downloadCount;
  public final String versionName;
  public final long versionCode;
  public final String developer;
  public final String privacyUrl;
  public final String permissionUrl;
  public final String iconUrl;
  public final String dynamicIconUrl;
  public final String desc;
  public final String oneWordDesc;
  public final String descUrl;

  /**
   * Private, so instances come only from Builder.build. Each field is copied once and is final.
   */
  private AppInfoImpl(Builder builder) {
    this.url = builder.url;
    this.name = builder.name;
    this.packageName = builder.packageName;
    this.md5 = builder.md5;
    this.size = builder.size;
    this.score = builder.score;
    this.commentNum = builder.commentNum;
    this.downloadCount = builder.downloadCount;
    this.versionName = builder.versionName;
    this.versionCode = builder.versionCode;
    this.developer = builder.developer;
    this.privacyUrl = builder.privacyUrl;
    this.permissionUrl = builder.permissionUrl;
    this.iconUrl = builder.iconUrl;
    this.dynamicIconUrl = builder.dynamicIconUrl;
    this.desc = builder.desc;
    this.oneWordDesc = builder.oneWordDesc;
    this.descUrl = builder.descUrl;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  @Override
  public long getVersionCode() {
    return versionCode;
  }

  @Override
  public String getVersionName() {
    return versionName;
  }

  @Override
  public String getDeveloper() {
    return developer;
  }

  @Override
  public String getDescUrl() {
    return descUrl;
  }

  @Override
  public String getPrivacyUrl() {
    return privacyUrl;
  }

  @Override
  public String getPermissionUrl() {
    return permissionUrl;
  }

  @Override
  public String getMd5() {
    return md5;
  }

  @Override
  public long getSize() {
    return size;
  }

  public String getName() {
    return name;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  /**
   * Returns null for null or empty input, and also for text that JSONObject cannot parse.
   */
  public static AppInfoImpl createFromJson(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }

    try {
      JSONObject jsonObject = new JSONObject(json);
      // Missing keys fall back to "" for strings and 0 for numbers. score is read with optDouble
      // and a fallback of 0, then cast to float: "score": 4.5 gives 4.5f, and a missing score
      // gives 0f.
      return new Builder()
          .setUrl(jsonObject.optString("url"))
          .setName(jsonObject.optString("name"))
          .setPackageName(jsonObject.optString("packageName"))
          .setMd5(jsonObject.optString("md5"))
          .setSize(jsonObject.optLong("size"))
          .setScore((float)jsonObject.optDouble("score", 0))
          .setCommentNum(jsonObject.optInt("commentNum"))
          .setDownloadCount(jsonObject.optLong("downloadCount"))
          .setVersionName(jsonObject.optString("versionName"))
          .setVersionCode(jsonObject.optLong("versionCode"))
          .setDeveloper(jsonObject.optString("developer"))
          .setPrivacyUrl(jsonObject.optString("privacyUrl"))
          .setPermissionUrl(jsonObject.optString("permissionUrl"))
          .setIconUrl(jsonObject.optString("iconUrl"))
          .setDynamicIconUrl(jsonObject.optString("dynamicIconUrl"))
          .setDesc(jsonObject.optString("desc"))
          .setOneWordDesc(jsonObject.optString("oneWordDesc"))
          .setDescUrl(jsonObject.optString("descUrl"))
          .build();
    } catch (Exception e) {
      // Any exception here is logged, and the method then returns null below.
      LogTool.w("AppInfoImpl", "createFromJson", e);
    }
    return null;
  }

  /**
   * Writes the keys that createFromJson reads. JSONObject.put drops keys whose value is null, so a
   * null string field is absent here and comes back as "" after parsing.
   */
  public JSONObject toJSONObject() {
    JSONObject object = new JSONObject();
    try {
      object.put("url", url);
      object.put("name", name);
      object.put("packageName", packageName);
      object.put("md5", md5);
      object.put("size", size);
      // The float is widened to double on put. For example, 4.1f is written as 4.099999904632568,
      // because the float cannot hold 4.1 exactly.
      object.put("score", score);
      object.put("commentNum", commentNum);
      object.put("downloadCount", downloadCount);
      object.put("versionName", versionName);
      object.put("versionCode", versionCode);
      object.put("developer", developer);
      object.put("privacyUrl", privacyUrl);
      object.put("permissionUrl", permissionUrl);
      object.put("iconUrl", iconUrl);
      object.put("dynamicIconUrl", dynamicIconUrl);
      object.put("desc", desc);
      object.put("oneWordDesc", oneWordDesc);
      object.put("descUrl", descUrl);
    } catch (Exception e) {
      // If a put throws, the keys written before it stay and the rest are skipped. The partial
      // object is still returned.
      LogTool.w("AppInfoImpl", "toJson", e);
    }
    return object;
  }

  @Override
  public String toString() {
    // Builds a one-line text of all eighteen fields for logs. String values are shown between
    // single quotes.
    return "AppInfoImpl{" +
            "url='" + url + '\'' +
            ", name='" + name + '\'' +
            ", packageName='" + packageName + '\'' +
            ", md5='" + md5 + '\'' +
            ", size=" + size +
            ", score=" + score +
            ", commentNum=" + commentNum +
            ", downloadCount=" + downloadCount +
            ", versionName='" + versionName + '\'' +
            ", versionCode=" + versionCode +
            ", developer='" + developer + '\'' +
            ", privacyUrl='" + privacyUrl + '\'' +
            ", permissionUrl='" + permissionUrl + '\'' +
            ", iconUrl='" + iconUrl + '\'' +
            ", dynamicIconUrl='" + dynamicIconUrl + '\'' +
            ", desc='" + desc + '\'' +
            ", oneWordDesc='" + oneWordDesc + '\'' +
            ", descUrl='" + descUrl + '\'' +
            '}';
  }

  /**
   * Mutable staging object with public fields. Setters return this for chaining, and build copies
   * the current values, so one Builder can produce several instances.
   */
  public static final class Builder {
    public String url;
    public String name;

    public String packageName;
    public String md5;
    public long size;
    /**
     * Explicit zero defaults for score, comment count and download count. The same values apply if
     * their setters are never called.
     */
    public float score = 0;
    public int commentNum = 0;
    public long downloadCount = 0;
    public String versionName;
    public long versionCode;
    public String developer;
    public String privacyUrl;
    public String permissionUrl;
    public String iconUrl;
    public String dynamicIconUrl;
    public String desc;
    public String oneWordDesc;
    public String descUrl;

    public Builder() {
    }

    /**
     * Creates a new AppInfoImpl from the Builder's current field values. Nothing is validated, so
     * null or empty fields pass through unchanged.
     */
    public AppInfoImpl build() {
      return new AppInfoImpl(this);
    }

    public Builder setCommentNum(int commentNum) {
      this.commentNum = commentNum;
      return this;
    }

    public Builder setDesc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder setDescUrl(String descUrl) {
      this.descUrl = descUrl;
      return this;
    }

    public Builder setDeveloper(String developer) {
      this.developer = developer;
      return this;
    }

    public Builder setDownloadCount(long downloadCount) {
      this.downloadCount = downloadCount;
      return this;
    }

    public Builder setDynamicIconUrl(String dynamicIconUrl) {
      this.dynamicIconUrl = dynamicIconUrl;
      return this;
    }

    public Builder setIconUrl(String iconUrl) {
      this.iconUrl = iconUrl;
      return this;
    }

    public Builder setMd5(String md5) {
      this.md5 = md5;
      return this;
    }

    public Builder setName(String name) {
      this.name = name;
      return this;
    }

    public Builder setOneWordDesc(String oneWordDesc) {
      this.oneWordDesc = oneWordDesc;
      return this;
    }

    public Builder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder setPermissionUrl(String permissionUrl) {
      this.permissionUrl = permissionUrl;
      return this;
    }

    public Builder setPrivacyUrl(String privacyUrl) {
      this.privacyUrl = privacyUrl;
      return this;
    }

    /**
     * Stores the value as given. No range is enforced, so negative or very large scores are kept.
     */
    public Builder setScore(float score) {
      this.score = score;
      return this;
    }

    public Builder setSize(long size) {
      this.size = size;
      return this;
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setVersionCode(long versionCode) {
      this.versionCode = versionCode;
      return this;
    }

    public Builder setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
    }
  }
}
