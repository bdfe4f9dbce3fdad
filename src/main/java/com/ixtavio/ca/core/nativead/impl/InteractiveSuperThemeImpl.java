/*
 * Parses and writes a small JSON theme made of five strings and one Integer colour.
 * InteractiveImpl stores it as a nested string. createFromJson reads the keys and sends the values
 * through the chained setters of the nested Builder; build copies them into final fields.
 * toJSONObject writes the same keys back, so a parsed theme survives a round trip.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.ca.core.nativead.InteractiveSuperTheme;
import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public class InteractiveSuperThemeImpl extends InteractiveSuperTheme {

    public final String appId;
    public final String iconBorder;
    public final String backgroundDark;
    public final String backgroundLight;
    public final String installButtonBadge;
    /**
     * Boxed, so it can be null when set directly through the Builder. createFromJson always
     * supplies a number, so parsed themes never hold null here.
     */
    public final Integer installButtonColor;

    /**
     * Returns null for null or empty input and for any Throwable raised while parsing, which is
     * logged first.
     */
    public static InteractiveSuperThemeImpl createFromJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(str);
            // installButtonColor becomes 0 both when the key is missing and when its value is not
            // numeric. For example, "#FF0000" fails optInt's numeric parse and gives 0, while
            // "16711680" gives 16711680.
            return new Builder().setAppId(jsonObject.optString("appId"))
                    .setIconBorder(jsonObject.optString("iconBorder"))
                    .setBackgroundDark(jsonObject.optString("backgroundDark"))
                    .setBackgroundLight(jsonObject.optString("backgroundLight"))
                    .setInstallButtonBadge(jsonObject.optString("installButtonBadge"))
                    .setInstallButtonColor(jsonObject.has("installButtonColor") ? jsonObject.optInt("installButtonColor") : 0)
                    .build();
        } catch (Throwable e) {
            LogTool.w("InteractiveSuperThemeImpl", "createFromJson", e);
            return null;
        }
    }

    /**
     * Writes the same keys that createFromJson reads. Because of put(String, Object), a null field
     * removes its key instead of writing null, so a null installButtonColor reads back as 0.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("appId", appId);
            json.put("iconBorder", iconBorder);
            json.put("backgroundDark", backgroundDark);
            json.put("backgroundLight", backgroundLight);
            json.put("installButtonBadge", installButtonBadge);
            json.put("installButtonColor", installButtonColor);
        } catch (Throwable e) {
            LogTool.w("InteractiveSuperThemeImpl", "toJson", e);
        }
        return json;
    }

    /**
     * Copies the builder's references as they are.
     */
    private InteractiveSuperThemeImpl(Builder builder) {
        this.appId = builder.appId;
        this.iconBorder = builder.iconBorder;
        this.backgroundDark = builder.backgroundDark;
        this.backgroundLight = builder.backgroundLight;
        this.installButtonBadge = builder.installButtonBadge;
        this.installButtonColor = builder.installButtonColor;
    }

    /**
     * Chaining setters with no checks. Fields left unset stay null.
     */
    public static final class Builder {
        public String appId;
        public String iconBorder;
        public String backgroundDark;
        public String backgroundLight;
        public String installButtonBadge;
        public Integer installButtonColor;

        public Builder() {
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setIconBorder(String iconBorder) {
            this.iconBorder = iconBorder;
            return this;
        }

        public Builder setBackgroundDark(String backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder setBackgroundLight(String backgroundLight) {
            this.backgroundLight = backgroundLight;
            return this;
        }

        public Builder setInstallButtonBadge(String installButtonBadge) {
            this.installButtonBadge = installButtonBadge;
            return this;
        }

        /**
         * Accepts null, which toJSONObject then leaves out of its output.
         */
        public Builder setInstallButtonColor(Integer installButtonColor) {
            this.installButtonColor = installButtonColor;
            return this;
        }

        public InteractiveSuperThemeImpl build() {
            return new InteractiveSuperThemeImpl(this);
        }
    }

    /**
     * Quotes the five strings; the colour is printed bare and shows as null when unset.
     */
    @Override
    public String toString() {
        return "InteractiveSuperThemeImpl{" +
                "appId='" + appId + '\'' +
                ", iconBorder='" + iconBorder + '\'' +
                ", backgroundDark='" + backgroundDark + '\'' +
                ", backgroundLight='" + backgroundLight + '\'' +
                ", installButtonBadge='" + installButtonBadge + '\'' +
                ", installButtonColor=" + installButtonColor +
                '}';
    }
}
