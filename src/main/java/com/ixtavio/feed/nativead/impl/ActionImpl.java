/*
 * Immutable implementation of Action. Instances come only from Builder.build or from
 * createFromJson, which reads a JSON string into a Builder. toJSONObject writes the same keys that
 * createFromJson reads, so a stored action can be rebuilt from its JSON. isValidType and
 * getInvalidReason let callers reject an action before using it.
 */
package com.ixtavio.feed.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.Action;

import org.json.JSONObject;

public class ActionImpl extends Action {
  public final int type;
  public final String targetUrl;
  public final String deeplinkUrl;
  /**
   * Trace id kept beside the Action contract. It is read through getClientTraceId and is also
   * stored in the JSON.
   */
  public final String clientTraceId;
  /**
   * Copied from the Builder, where it defaults to true if setWebNecessary is never called.
   */
  public final boolean webNecessary;
  public final String instantAppUrl;
  public final String packageName;
  public final boolean isMarketDp;
  public final String instantCreateIcon;
  public final String wxMiniProgramId;
  public final String wxMiniProgramPath;
  public final String wxExtInfo;
  public final int tkPosition;
  public final String tkRoomId;
  public final String tkTrans;
  public final String tkRequestId;
  /**
   * No getter exposes this value. It is read only as the public field, in the JSON and in
   * toString.
   */
  public final int triggerType;

  /**
   * Private, so every instance passes through Builder.build. Each field is copied once here, and
   * all of them are final.
   */
  private ActionImpl(Builder builder) {
    this.type = builder.type;
    this.targetUrl = builder.targetUrl;
    this.deeplinkUrl = builder.deeplinkUrl;
    this.instantAppUrl = builder.instantAppUrl;
    this.instantCreateIcon = builder.instantCreateIcon;
    this.webNecessary = builder.webNecessary;
    this.isMarketDp = builder.isMarketDp;
    this.clientTraceId = builder.clientTraceId;
    this.wxMiniProgramId = builder.wxMiniProgramId;
    this.wxMiniProgramPath = builder.wxMiniProgramPath;
    this.tkPosition = builder.tkPosition;
    this.tkRoomId = builder.tkRoomId;
    this.tkRequestId = builder.tkRequestId;
    this.tkTrans = builder.tkTrans;
    this.packageName = builder.packageName;
    this.wxExtInfo = builder.wxExtInfo;
    this.triggerType = builder.triggerType;
  }

  @Override
  public int getType() {
    return type;
  }

  @Override
  public String getTargetUrl() {
    return targetUrl;
  }


  @Override
  public String getInstantAppUrl() {
    return instantAppUrl;
  }

  @Override
  public String getInstantCreateIcon() {
    return instantCreateIcon;
  }

  @Override
  public boolean isWebNecessary() {
    return webNecessary;
  }

  @Override
  public boolean isMarketDp() {
    return isMarketDp;
  }

  @Override
  public String getDeeplinkUrl() {
    return deeplinkUrl;
  }

  @Override
  public String getPackageName() {
    return packageName;
  }

  @Override
  public String getWxMiniProgramId() {
    return wxMiniProgramId;
  }

  @Override
  public String getWxMiniProgramPath() {
    return wxMiniProgramPath;
  }

  public String getClientTraceId() {
    return clientTraceId;
  }

  /**
   * Returns null when the action is usable, and otherwise a reason text. The type check comes
   * first, so a bad type is reported even when the URL is also empty. Example: type 3,
   * webNecessary true and targetUrl "" gives "action targetUrl is empty", while type 4 with the
   * same values gives null.
   */
  public String getInvalidReason() {
    if (!isValidType()) {
      return "action invalid type :" + type;
    }

    // Type 4 is exempt from the URL rule. An empty targetUrl fails only when webNecessary is true.
    if (type != 4 && webNecessary && TextUtils.isEmpty(targetUrl)) {
      return "action targetUrl is empty";
    }

    return null;
  }

  /**
   * Returns null for null or empty input, and also for text that JSONObject cannot parse.
   */
  public static ActionImpl createFromJson(String json) {
    if (TextUtils.isEmpty(json)) {
      return null;
    }

    try {
      JSONObject jsonObject = new JSONObject(json);
      // Missing keys fall back to the opt defaults: 0 for ints, "" for strings and false for
      // booleans. So a JSON without "webNecessary" gives false, not the Builder default of true,
      // and a missing "type" gives 0, which isValidType rejects.
      return new ActionImpl.Builder()
          .setType(jsonObject.optInt("type"))
          .setTargetUrl(jsonObject.optString("targetUrl"))
          .setDeeplinkUrl(jsonObject.optString("deeplinkUrl"))
          .setInstantAppUrl(jsonObject.optString("instantAppUrl"))
          .setInstantCreateIcon(jsonObject.optString("instantCreateIcon"))
          .setWebNecessary(jsonObject.optBoolean("webNecessary"))
          .setMarketDp(jsonObject.optBoolean("isMarketDp"))
          .setClientTraceId(jsonObject.optString("clientTraceId"))
          .setWxMiniProgramId(jsonObject.optString("wxMiniProgramId"))
          .setWxMiniProgramPath(jsonObject.optString("wxMiniProgramPath"))
          .setTkPosition(jsonObject.optInt("tkPosition"))
          .setTkRoomId(jsonObject.optString("tkRoomId"))
          .setTkRequestId(jsonObject.optString("tkRequestId"))
          .setTkTrans(jsonObject.optString("tkTrans"))
          .setPackageName(jsonObject.optString("packageName"))
          .setWxExtInfo(jsonObject.optString("wxExtInfo"))
          .setTriggerType(jsonObject.optInt("triggerType"))
          .build();
    } catch (Exception e) {
      // A parse failure is logged, and control falls through to the final return of null.
      LogTool.w("ActionImpl", "createFromJson", e);
    }
    return null;
  }

  /**
   * Accepts exactly the types 1 through 8. Zero, negatives and anything above 8 return false.
   */
  public final boolean isValidType() {
    if (type == 1 || type == 2 || type == 3 || type == 4 || type == 5 || type == 6 || type == 7
        || type == 8) {
      return true;
    }
    return false;
  }

  /**
   * Uses the same key names that createFromJson reads. JSONObject.put drops a key whose value is
   * null, so a null string field is left out here and is read back later as "".
   */
  public JSONObject toJSONObject() {
    JSONObject object = new JSONObject();
    try {
      object.put("type", type);
      object.put("targetUrl",  targetUrl);
      object.put("deeplinkUrl",  deeplinkUrl);
      object.put("instantAppUrl",  instantAppUrl);
      object.put("instantCreateIcon",  instantCreateIcon);
      object.put("webNecessary",  webNecessary);
      object.put("isMarketDp",  isMarketDp);
      object.put("clientTraceId",  clientTraceId);
      object.put("wxMiniProgramId",  wxMiniProgramId);
      object.put("wxMiniProgramPath",  wxMiniProgramPath);
      object.put("tkPosition",  tkPosition);
      object.put("tkRoomId",  tkRoomId);
      object.put("tkRequestId",  tkRequestId);
      object.put("tkTrans",  tkTrans);
      object.put("packageName",  packageName);
      object.put("wxExtInfo",  wxExtInfo);
      object.put("triggerType", triggerType);
    } catch (Exception e) {
      // If a put throws, the keys written before it stay and the rest are skipped. The partly
      // filled object is still returned.
      LogTool.w("ActionImpl", "toJson", e);
    }
    return object;
  }

  @Override
  public String toString() {
    // Builds a one-line text of the fields for logs. String values are shown between single
    // quotes.
    return "ActionImpl{" +
            "type=" + type +
            ", targetUrl='" + targetUrl + '\'' +
            ", deeplinkUrl='" + deeplinkUrl + '\'' +
            ", instantAppUrl='" + instantAppUrl + '\'' +
            ", instantCreateIcon='" + instantCreateIcon + '\'' +
            ", webNecessary=" + webNecessary +
            ", isMarketDp=" + isMarketDp +
            ", clientTraceId='" + clientTraceId + '\'' +
            ", wxMiniProgramId='" + wxMiniProgramId + '\'' +
            ", wxMiniProgramPath='" + wxMiniProgramPath + '\'' +
            ", tkPosition=" + tkPosition +
            ", tkRoomId='" + tkRoomId + '\'' +
            ", tkRequestId='" + tkRequestId + '\'' +
            ", tkTrans='" + tkTrans + '\'' +
            ", packageName='" + packageName + '\'' +
            ", triggerType='" + triggerType + '\'' +
            '}';
  }

  @Override
  public int getTkPosition() {
    return tkPosition;
  }

  @Override
  public String getTkRoomId() {
    return tkRoomId;
  }

  @Override
  public String getTkTrans() {
    return tkTrans;
  }

  @Override
  public String getTkRequestId() {
    return tkRequestId;
  }

  @Override
  public String getWxExtInfo() {
    return wxExtInfo;
  }

  /**
   * Mutable staging object with public fields. Each setter returns this so calls can be chained,
   * and build copies the current values into a new ActionImpl, so the Builder can be changed and
   * built again.
   */
  public static final class Builder {
    public int type;
    public String targetUrl;
    public String deeplinkUrl;
    public String clientTraceId;
    /**
     * Default true, which makes getInvalidReason require a targetUrl for every type except 4
     * unless the caller sets this to false.
     */
    public boolean webNecessary = true;
    public String instantAppUrl;
    public String packageName;
    public boolean isMarketDp;
    public String instantCreateIcon;
    public String wxMiniProgramId;
    public String wxMiniProgramPath;
    public int tkPosition;
    public String tkRoomId;
    public String tkTrans;
    public String tkRequestId;
    public String wxExtInfo;
    public int triggerType = 0; //默认为0

    public Builder() {
    }

    /**
     * Each call builds a new, independent instance from the Builder's current field values.
     */
    public ActionImpl build() {
      return new ActionImpl(this);
    }

    public Builder setClientTraceId(String clientTraceId) {
      this.clientTraceId = clientTraceId;
      return this;
    }

    public Builder setDeeplinkUrl(String deeplinkUrl) {
      this.deeplinkUrl = deeplinkUrl;
      return this;
    }

    public Builder setInstantAppUrl(String instantAppUrl) {
      this.instantAppUrl = instantAppUrl;
      return this;
    }

    public Builder setInstantCreateIcon(String instantCreateIcon) {
      this.instantCreateIcon = instantCreateIcon;
      return this;
    }

    public Builder setMarketDp(boolean isMarketDp) {
      this.isMarketDp = isMarketDp;
      return this;
    }

    public Builder setPackageName(String packageName) {
      this.packageName = packageName;
      return this;
    }

    public Builder setTargetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    public Builder setType(int type) {
      this.type = type;
      return this;
    }

    public Builder setWebNecessary(boolean webNecessary) {
      this.webNecessary = webNecessary;
      return this;
    }

    public Builder setWxMiniProgramId(String wxMiniProgramId) {
      this.wxMiniProgramId = wxMiniProgramId;
      return this;
    }

    public Builder setWxMiniProgramPath(String wxMiniProgramPath) {
      this.wxMiniProgramPath = wxMiniProgramPath;
      return this;
    }

    public Builder setTkPosition(int tkPosition) {
      this.tkPosition = tkPosition;
      return this;
    }

    public Builder setTkRoomId(String tkRoomId) {
      this.tkRoomId = tkRoomId;
      return this;
    }

    public Builder setTkTrans(String tkTrans) {
      this.tkTrans = tkTrans;
      return this;
    }

    public Builder setTkRequestId(String tkRequestId) {
      this.tkRequestId = tkRequestId;
      return this;
    }

    public Builder setWxExtInfo(String wxExtInfo) {
      this.wxExtInfo = wxExtInfo;
      return this;
    }

    public Builder setTriggerType(int triggerType) {
      this.triggerType = triggerType;
      return this;
    }
  }
}
