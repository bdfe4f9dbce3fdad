/*
 * Turns one JSON string into an immutable set of settings for an interactive ad element, and turns
 * it back into JSON. createFromJson reads each key with a default and feeds the values through the
 * chained setters of the nested Builder, whose build copies them into the object's fields.
 * toJSONObject writes every field under the same key it is read from, so the object can be saved
 * as a string and rebuilt later. The map-valued entries go through NativeAdUtilities. The super
 * theme and the coupon are nested as JSON strings and parsed by their own createFromJson. All
 * fields are final except the two slide values.
 */
package com.ixtavio.ca.core.nativead.impl;

import android.text.TextUtils;

import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.nativead.InteractiveCoupon;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.nativead.impl.NativeAdUtilities;

import java.util.Map;

import org.json.JSONObject;

/**
 * The overridden getters cover only some fields, so callers read the others, such as
 * hoverAppearCountDown or the broken-window sizes, through the public fields.
 */
public class InteractiveImpl extends Interactive {

    /**
     * Read from the key "type", separate from mInteractiveType, which is stored under
     * "originalType".
     */
    public final int type;
    public final int hoverAppearCountDown;
    public final int hoverFadeCountDown;
    public final int hoverValidPercent;
    public final float acceleration;//加速度
    public final int accRecInterval;
    public final String mainTitle;
    public final String subTitle;
    public final int shakeWaitTimeMill;
    public final int adExposeMeasure;
    public final String titleTextColor;
    /**
     * These two fields are not final, so they can be changed after build. toJSONObject writes
     * whatever value they hold at that time.
     */
    public int slideOffsetAngle;
    public int slideStraightDistance;
    public final long brokenWindowAppearCountDown;
    public final String brokenWindowMat;
    public final int brokenWindowMatWidth;
    public final int brokenWindowMatHeight;
    public final int brokenWindowMatDuration;
    public final int brokenWindowCachePercent;
    public final int accelerationOld;
    public final int shakeMethod;
    public final int wipePathLength;
    /**
     * Raw Map fields hold whatever NativeAdUtilities.jsonToMap returned for the matching key. The
     * builder passes the reference on as is, without copying it.
     */
    public final Map microDynamicEffect;
    public final Map microBtnImg3Jump;
    public final Map microBtnImg3DlNot;
    public final Map microBtnImg3DlIng;
    public final Map microBtnImg3DlEnd;
    public final Map microBtnImg3DlPause;
    public final Map microBtnImg3DlInstall;
    /**
     * Null when the "superTheme" key is missing or empty, because optString then gives "" and
     * InteractiveSuperThemeImpl.createFromJson returns null for an empty string. It is also null
     * when that nested string fails to parse.
     */
    public final InteractiveSuperThemeImpl mSuperTheme;
    /**
     * Parsed from the string under "coupon" by InteractiveCouponImpl.createFromJson.
     */
    public final InteractiveCouponImpl mCoupon;
    public final String mSlideTitle;
    public final Map mapData;
    public final String mTextTitle;
    /**
     * Kept apart from type. It is read from and written to the JSON key "originalType".
     */
    public final int mInteractiveType;
    public final int compositeAngle;
    public final double shakeStartAcceleration;

    /**
     * Returns null for null or empty input, and for any exception raised while parsing. That
     * covers input that is not a JSON object and failures thrown by the nested parsers or by
     * jsonToMap. Callers must null-check the result.
     */
    public static InteractiveImpl createFromJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            // Throws JSONException when the text is not one JSON object, for example "[1,2]". That
            // exception goes to the catch below, so the method returns null.
            JSONObject jsonObject = new JSONObject(str);

            // Missing keys fall back to the optX defaults: 0 for ints and longs, "" for strings,
            // and 20 for "acceleration", the loaders' default, as 0 would take any motion for a
            // shake ("shakeStartAcceleration" falls back to 0). brokenWindowCachePercent is always
            // set here, so the Builder's default of 50 is replaced by 0 when the key is absent.
            // The spellings "microBtnlmg3", "btnlmg3not" and so on must stay exactly as written in
            // toJSONObject. The interactive type is read from the key "originalType".
            return new Builder()
                    .setType(jsonObject.optInt("type"))
                    .setHoverAppearCountDown(jsonObject.optInt("hoverAppearCountDown"))
                    .setHoverFadeCountDown(jsonObject.optInt("hoverFadeCountDown"))
                    .setHoverValidPercent(jsonObject.optInt("hoverValidPercent"))
                    .setAcceleration((float) jsonObject.optDouble("acceleration", 20))
                    .setAccRecInterval(jsonObject.optInt("accRecInterval"))
                    .setMainTitle(jsonObject.optString("mainTitle"))
                    .setSubTitle(jsonObject.optString("subTitle"))
                    .setShakeWaitTimeMill(jsonObject.optInt("shakeWaitTimeMill"))
                    .setAdExposeMeasure(jsonObject.optInt("adExposeMeasure"))
                    .setTitleTextColor(jsonObject.optString("titleTextColor"))
                    .setSlideOffsetAngle(jsonObject.optInt("slideOffsetAngle"))
                    .setSlideStraightDistance(jsonObject.optInt("slideStraightDistance"))
                    .setBrokenWindowAppearCountDown(jsonObject.optLong("brokenWindowAppearCountDown"))
                    .setBrokenWindowMat(jsonObject.optString("brokenWindowMat"))
                    .setBrokenWindowMatWidth(jsonObject.optInt("brokenWindowMatWidth"))
                    .setBrokenWindowMatHeight(jsonObject.optInt("brokenWindowMatHeight"))
                    .setBrokenWindowMatDuration(jsonObject.optInt("brokenWindowMatDuration"))
                    .setBrokenWindowCachePercent(jsonObject.optInt("brokenWindowCachePercent"))
                    .setAccelerationOld(jsonObject.optInt("accelerationOld"))
                    .setShakeMethod(jsonObject.optInt("shakeMethod"))
                    .setWipePathLength(jsonObject.optInt("wipePathLength"))
                    .setMicroDynamicEffect(NativeAdUtilities.jsonToMap(jsonObject.optString("microDynamicEffect")))
                    .setMicroBtnImg3Jump(NativeAdUtilities.jsonToMap(jsonObject.optString("microBtnlmg3")))
                    .setMicroBtnImg3DlNot(NativeAdUtilities.jsonToMap(jsonObject.optString("btnlmg3not")))
                    .setMicroBtnImg3DlIng(NativeAdUtilities.jsonToMap(jsonObject.optString("btnlmg3ing")))
                    .setMicroBtnImg3DlPause(NativeAdUtilities.jsonToMap(jsonObject.optString("btnlmg3pause")))
                    .setMicroBtnImg3DlInstall(NativeAdUtilities.jsonToMap(jsonObject.optString("btnlmg3install")))
                    .setMicroBtnImg3DlEnd(NativeAdUtilities.jsonToMap(jsonObject.optString("btnlmg3end")))
                    .setSuperTheme(InteractiveSuperThemeImpl.createFromJson(jsonObject.optString("superTheme")))
                    .setCoupon(InteractiveCouponImpl.createFromJson(jsonObject.optString("coupon")))
                    .setSlideTitle(jsonObject.optString("slideTitle"))
                    .setMapData(NativeAdUtilities.jsonToMap(jsonObject.optString("mapData")))
                    .setTextTitle(jsonObject.optString("textTitle"))
                    .setInteractiveType(jsonObject.optInt("originalType"))
                    .setCompositeAngle(jsonObject.optInt("compositeAngle", 0))
                    .setShakeStartAcceleration(jsonObject.optDouble("shakeStartAcceleration", 0))
                    .build();
        } catch (Exception e) {
            // The failure is only logged; control falls through to the null return after the
            // catch.
            LogTool.w("InteractiveImpl", "createFromJson", e);
        }
        return null;
    }

    /**
     * Mirrors createFromJson key for key, so createFromJson(toJSONObject().toString()) restores
     * the same field values. The float acceleration is widened to double, for example 0.1f becomes
     * 0.10000000149011612. The (float) cast in createFromJson brings back the exact same float.
     */
    public JSONObject toJSONObject() {
        final JSONObject jsonObject = new JSONObject();

        try {
            // The put(String, double) overload throws JSONException for NaN or an infinite value.
            // A non-finite acceleration or shakeStartAcceleration therefore stops the writing
            // there, and the keys after it are missing from the result.
            jsonObject.put("type", this.type);
            jsonObject.put("hoverAppearCountDown", this.hoverAppearCountDown);
            jsonObject.put("hoverFadeCountDown", this.hoverFadeCountDown);
            jsonObject.put("hoverValidPercent", this.hoverValidPercent);
            jsonObject.put("acceleration", this.acceleration);
            jsonObject.put("accRecInterval", this.accRecInterval);
            jsonObject.put("mainTitle", this.mainTitle);
            jsonObject.put("subTitle", this.subTitle);
            jsonObject.put("shakeWaitTimeMill", this.shakeWaitTimeMill);
            jsonObject.put("adExposeMeasure", this.adExposeMeasure);
            jsonObject.put("titleTextColor", this.titleTextColor);
            jsonObject.put("slideOffsetAngle", this.slideOffsetAngle);
            jsonObject.put("slideStraightDistance", this.slideStraightDistance);
            jsonObject.put("brokenWindowAppearCountDown", this.brokenWindowAppearCountDown);
            jsonObject.put("brokenWindowMat", this.brokenWindowMat);
            jsonObject.put("brokenWindowMatWidth", this.brokenWindowMatWidth);
            jsonObject.put("brokenWindowMatHeight", this.brokenWindowMatHeight);
            jsonObject.put("brokenWindowMatDuration", this.brokenWindowMatDuration);
            jsonObject.put("brokenWindowCachePercent", this.brokenWindowCachePercent);
            jsonObject.put("accelerationOld", this.accelerationOld);
            jsonObject.put("shakeMethod", this.shakeMethod);
            jsonObject.put("wipePathLength", this.wipePathLength);
            // The six button maps below use the same odd key spellings that createFromJson reads;
            // the keys have to match on both sides.
            jsonObject.put("microDynamicEffect", NativeAdUtilities.mapToJSONObject(this.microDynamicEffect));
            jsonObject.put("microBtnlmg3", NativeAdUtilities.mapToJSONObject(this.microBtnImg3Jump));
            jsonObject.put("btnlmg3not", NativeAdUtilities.mapToJSONObject(this.microBtnImg3DlNot));
            jsonObject.put("btnlmg3ing", NativeAdUtilities.mapToJSONObject(this.microBtnImg3DlIng));
            jsonObject.put("btnlmg3end", NativeAdUtilities.mapToJSONObject(this.microBtnImg3DlEnd));
            jsonObject.put("btnlmg3pause", NativeAdUtilities.mapToJSONObject(this.microBtnImg3DlPause));
            jsonObject.put("btnlmg3install", NativeAdUtilities.mapToJSONObject(this.microBtnImg3DlInstall));
            // The theme is stored as a string, not as a nested object, because createFromJson
            // reads it back with optString and parses it again. With put(String, Object), a null
            // value removes the key, so a null theme simply leaves "superTheme" out.
            jsonObject.put("superTheme", mSuperTheme != null ? mSuperTheme.toJSONObject().toString() : null);
            jsonObject.put("coupon", mCoupon != null ? mCoupon.toJSONObject().toString() : null);
            jsonObject.put("slideTitle", mSlideTitle);
            jsonObject.put("mapData", NativeAdUtilities.mapToJSONObject(this.mapData));
            jsonObject.put("textTitle", mTextTitle);
            // mInteractiveType goes out under "originalType", the key createFromJson reads it
            // from.
            jsonObject.put("originalType", mInteractiveType);
            jsonObject.put("compositeAngle", compositeAngle);
            jsonObject.put("shakeStartAcceleration", shakeStartAcceleration);
        } catch (Exception e) {
            // The object is still returned. It keeps every key that was put before the failing
            // call.
            LogTool.w("InteractiveImpl", "toJson", e);
        }
        return jsonObject;
    }

    /**
     * Copies the builder's values. Maps and nested objects are shared by reference, so a builder
     * reused after build hands the same instances to each object it builds.
     */
    private InteractiveImpl(Builder builder) {
        this.type = builder.type;
        this.hoverAppearCountDown = builder.hoverAppearCountDown;
        this.hoverFadeCountDown = builder.hoverFadeCountDown;
        this.hoverValidPercent = builder.hoverValidPercent;
        this.acceleration = builder.acceleration;
        this.accRecInterval = builder.accRecInterval;
        this.mainTitle = builder.mainTitle;
        this.subTitle = builder.subTitle;
        this.shakeWaitTimeMill = builder.shakeWaitTimeMill;
        this.adExposeMeasure = builder.adExposeMeasure;
        this.titleTextColor = builder.titleTextColor;
        this.slideOffsetAngle = builder.slideOffsetAngle;
        this.slideStraightDistance = builder.slideStraightDistance;
        this.brokenWindowAppearCountDown = builder.brokenWindowAppearCountDown;
        this.brokenWindowMat = builder.brokenWindowMat;
        this.brokenWindowMatWidth = builder.brokenWindowMatWidth;
        this.brokenWindowMatHeight = builder.brokenWindowMatHeight;
        this.brokenWindowMatDuration = builder.brokenWindowMatDuration;
        this.brokenWindowCachePercent = builder.brokenWindowCachePercent;
        this.accelerationOld = builder.accelerationOld;
        this.shakeMethod = builder.shakeMethod;
        this.wipePathLength = builder.wipePathLength;
        this.microDynamicEffect = builder.microDynamicEffect;
        this.microBtnImg3Jump = builder.microBtnImg3Jump;
        this.microBtnImg3DlNot = builder.microBtnImg3DlNot;
        this.microBtnImg3DlIng = builder.microBtnImg3DlIng;
        this.microBtnImg3DlEnd = builder.microBtnImg3DlEnd;
        this.microBtnImg3DlPause = builder.microBtnImg3DlPause;
        this.microBtnImg3DlInstall = builder.microBtnImg3DlInstall;
        this.mSuperTheme = builder.mSuperTheme;
        this.mCoupon = builder.mCoupon;
        this.mSlideTitle = builder.mSlideTitle;
        this.mapData = builder.mapData;
        this.mTextTitle = builder.textTitle;
        this.mInteractiveType = builder.interactiveType;
        this.compositeAngle = builder.compositeAngle;
        this.shakeStartAcceleration = builder.shakeStartAcceleration;
    }

    @Override
    public int getType() {
        return this.type;
    }

    /**
     * Only hoverFadeCountDown has a getter; hoverAppearCountDown and hoverValidPercent are reached
     * through their public fields.
     */
    @Override
    public int getHoverFadeCountDown() {
        return this.hoverFadeCountDown;
    }

    @Override
    public float getAcceleration() {
        return this.acceleration;
    }

    @Override
    public int getAccRecInterval() {
        return this.accRecInterval;
    }

    @Override
    public String getMainTitle() {
        return this.mainTitle;
    }

    /**
     * Returns the value read from the key "textTitle".
     */
    @Override
    public String getTextTitle() {
        return mTextTitle;
    }

    @Override
    public String getTitleTextColor() {
        return this.titleTextColor;
    }

    /**
     * Returns the current value, which can differ from the parsed one, because the field is not
     * final.
     */
    @Override
    public int getSlideOffsetAngle() {
        return this.slideOffsetAngle;
    }

    @Override
    public int getSlideStraightDistance() {
        return this.slideStraightDistance;
    }

    @Override
    public long getBrokenWindowAppearCountDown() {
        return this.brokenWindowAppearCountDown;
    }

    @Override
    public String getBrokenWindowMat() {
        return this.brokenWindowMat;
    }

    @Override
    public int getAccelerationOld() {
        return this.accelerationOld;
    }

    @Override
    public int getShakeMethod() {
        return this.shakeMethod;
    }

    /**
     * Returns the concrete coupon through the InteractiveCoupon type declared by the parent class.
     */
    @Override
    public InteractiveCoupon getCoupon() {
        return mCoupon;
    }

    /**
     * Not an override, so only code that holds the concrete InteractiveImpl type can call it.
     */
    public Map getMapData() {
        return this.mapData;
    }

    @Override
    public int getCompositeAngle() {
        return compositeAngle;
    }

    /**
     * Falls back to 0 when the key is absent in createFromJson.
     */
    @Override
    public double getShakeStartAcceleration() {
        return shakeStartAcceleration;
    }

    /**
     * A mutable holder with public fields and chaining setters that do no checking. Unset fields
     * keep the Java defaults (0, 0.0, null), except brokenWindowCachePercent. build can be called
     * more than once; each call returns a new object with the builder's current values.
     */
    public static final class Builder {
        public int type;
        public int hoverAppearCountDown;
        public int hoverFadeCountDown;
        public int hoverValidPercent;
        public float acceleration;
        public int accRecInterval;
        public String mainTitle;
        public String subTitle;
        public int shakeWaitTimeMill;
        public int adExposeMeasure;
        public String titleTextColor;
        public int slideOffsetAngle;
        public int slideStraightDistance;
        public long brokenWindowAppearCountDown;
        public String brokenWindowMat;
        public int brokenWindowMatWidth;
        public int brokenWindowMatHeight;
        public int brokenWindowMatDuration;
        /**
         * Code that uses the Builder directly and never calls setBrokenWindowCachePercent gets 50.
         */
        public int brokenWindowCachePercent = 50;
        public int accelerationOld;
        public int shakeMethod;
        public int wipePathLength;
        public Map microDynamicEffect;
        public Map microBtnImg3Jump;
        public Map microBtnImg3DlNot;
        public Map microBtnImg3DlIng;
        public Map microBtnImg3DlEnd;
        public Map microBtnImg3DlPause;
        public Map microBtnImg3DlInstall;
        public InteractiveSuperThemeImpl mSuperTheme;
        public InteractiveCouponImpl mCoupon;
        public String mSlideTitle;
        public Map mapData;
        public String textTitle;
        /**
         * Copied to mInteractiveType; this is the value stored under "originalType".
         */
        public int interactiveType;
        public int compositeAngle;
        public double shakeStartAcceleration;

        public Builder() {
        }

        public Builder setSuperTheme(InteractiveSuperThemeImpl superTheme) {
            this.mSuperTheme = superTheme;
            return this;
        }

        public Builder setCoupon(InteractiveCouponImpl coupon) {
            this.mCoupon = coupon;
            return this;
        }

        public Builder setSlideTitle(String slideTitle) {
            this.mSlideTitle = slideTitle;
            return this;
        }

        /**
         * Each of the six micro-button map setters fills one field that createFromJson loads from
         * its own JSON key; here that key is "microBtnlmg3".
         */
        public Builder setMicroBtnImg3Jump(Map micObjectbtImg3Jump) {
            this.microBtnImg3Jump = micObjectbtImg3Jump;
            return this;
        }

        public Builder setMicroBtnImg3DlNot(Map micObjectbtImg3DlNot) {
            this.microBtnImg3DlNot = micObjectbtImg3DlNot;
            return this;
        }

        public Builder setMicroBtnImg3DlIng(Map micObjectbtImg3DlIng) {
            this.microBtnImg3DlIng = micObjectbtImg3DlIng;
            return this;
        }

        public Builder setMicroBtnImg3DlEnd(Map micObjectbtImg3DlEnd) {
            this.microBtnImg3DlEnd = micObjectbtImg3DlEnd;
            return this;
        }

        public Builder setMicroBtnImg3DlPause(Map micObjectbtImg3DlPause) {
            this.microBtnImg3DlPause = micObjectbtImg3DlPause;
            return this;
        }

        public Builder setMicroBtnImg3DlInstall(Map micObjectbtImg3DlInstall) {
            this.microBtnImg3DlInstall = micObjectbtImg3DlInstall;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setHoverAppearCountDown(int hoverAppearCountDown) {
            this.hoverAppearCountDown = hoverAppearCountDown;
            return this;
        }

        public Builder setHoverFadeCountDown(int hoverFadeCountDown) {
            this.hoverFadeCountDown = hoverFadeCountDown;
            return this;
        }

        public Builder setHoverValidPercent(int hoverValidPercent) {
            this.hoverValidPercent = hoverValidPercent;
            return this;
        }

        /**
         * Stored as given; createFromJson passes 20 when the key is missing.
         */
        public Builder setAcceleration(float acceleration) {
            this.acceleration = acceleration;
            return this;
        }

        public Builder setAccRecInterval(int accRecInterval) {
            this.accRecInterval = accRecInterval;
            return this;
        }

        public Builder setMainTitle(String mainTitle) {
            this.mainTitle = mainTitle;
            return this;
        }

        public Builder setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Builder setShakeWaitTimeMill(int shakeWaitTimeMill) {
            this.shakeWaitTimeMill = shakeWaitTimeMill;
            return this;
        }

        public Builder setAdExposeMeasure(int adExposeMeasure) {
            this.adExposeMeasure = adExposeMeasure;
            return this;
        }

        public Builder setTitleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        public Builder setSlideOffsetAngle(int slideOffsetAngle) {
            this.slideOffsetAngle = slideOffsetAngle;
            return this;
        }

        public Builder setSlideStraightDistance(int slideStraightDistance) {
            this.slideStraightDistance = slideStraightDistance;
            return this;
        }

        public Builder setBrokenWindowAppearCountDown(long brokenWindowAppearCountDown) {
            this.brokenWindowAppearCountDown = brokenWindowAppearCountDown;
            return this;
        }

        public Builder setBrokenWindowMat(String brokenWindowMat) {
            this.brokenWindowMat = brokenWindowMat;
            return this;
        }

        public Builder setBrokenWindowMatWidth(int brokenWindowMatWidth) {
            this.brokenWindowMatWidth = brokenWindowMatWidth;
            return this;
        }

        public Builder setBrokenWindowMatHeight(int brokenWindowMatHeight) {
            this.brokenWindowMatHeight = brokenWindowMatHeight;
            return this;
        }

        public Builder setBrokenWindowMatDuration(int brokenWindowMatDuration) {
            this.brokenWindowMatDuration = brokenWindowMatDuration;
            return this;
        }

        /**
         * Overwrites the builder's default of 50, including with 0.
         */
        public Builder setBrokenWindowCachePercent(int brokenWindowCachePercent) {
            this.brokenWindowCachePercent = brokenWindowCachePercent;
            return this;
        }

        public Builder setAccelerationOld(int accelerationOld) {
            this.accelerationOld = accelerationOld;
            return this;
        }

        public Builder setShakeMethod(int shakeMethod) {
            this.shakeMethod = shakeMethod;
            return this;
        }

        public Builder setWipePathLength(int wipePathLength) {
            this.wipePathLength = wipePathLength;
            return this;
        }

        public Builder setMicroDynamicEffect(Map microDynamicEffect) {
            this.microDynamicEffect = microDynamicEffect;
            return this;
        }

        public Builder setMapData(Map mapData) {
            this.mapData = mapData;
            return this;
        }

        public Builder setTextTitle(String textTitle) {
            this.textTitle = textTitle;
            return this;
        }

        public Builder setInteractiveType(int interactiveType) {
            this.interactiveType = interactiveType;
            return this;
        }

        /**
         * The parameter is stored as compositeAngle; createFromJson reads it with an explicit
         * default of 0.
         */
        public Builder setCompositeAngle(int angle) {
            this.compositeAngle = angle;
            return this;
        }

        public Builder setShakeStartAcceleration(double shakeStartAcceleration) {
            this.shakeStartAcceleration = shakeStartAcceleration;
            return this;
        }

        /**
         * Hands the builder itself to the private constructor, which reads its fields.
         */
        public InteractiveImpl build() {
            return new InteractiveImpl(this);
        }
    }

    /**
     * Lists every field. mainTitle, subTitle and brokenWindowMat are quoted; the other strings are
     * not. mSuperTheme appears through its own toString. mInteractiveType is labelled
     * "originalType", the same name as its JSON key.
     */
    @Override
    public String toString() {
        return "InteractiveImpl{" +
                "type=" + type +
                ", hoverAppearCountDown=" + hoverAppearCountDown +
                ", hoverFadeCountDown=" + hoverFadeCountDown +
                ", hoverValidPercent=" + hoverValidPercent +
                ", acceleration=" + acceleration +
                ", accRecInterval=" + accRecInterval +
                ", mainTitle='" + mainTitle + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", shakeWaitTimeMill=" + shakeWaitTimeMill +
                ", adExposeMeasure=" + adExposeMeasure +
                ", titleTextColor=" + titleTextColor +
                ", slideOffsetAngle=" + slideOffsetAngle +
                ", slideStraightDistance=" + slideStraightDistance +
                ", brokenWindowAppearCountDown=" + brokenWindowAppearCountDown +
                ", brokenWindowMat='" + brokenWindowMat + '\'' +
                ", brokenWindowMatWidth=" + brokenWindowMatWidth +
                ", brokenWindowMatHeight=" + brokenWindowMatHeight +
                ", brokenWindowMatDuration=" + brokenWindowMatDuration +
                ", brokenWindowCachePercent=" + brokenWindowCachePercent +
                ", accelerationOld=" + accelerationOld +
                ", shakeMethod=" + shakeMethod +
                ", wipePathLength=" + wipePathLength +
                ", microDynamicEffect=" + microDynamicEffect +
                ", microBtnImg3Jump=" + microBtnImg3Jump +
                ", microBtnImg3DlNot=" + microBtnImg3DlNot +
                ", microBtnImg3DlIng=" + microBtnImg3DlIng +
                ", microBtnImg3DlEnd=" + microBtnImg3DlEnd +
                ", microBtnImg3DlPause=" + microBtnImg3DlPause +
                ", microBtnImg3DlInstall=" + microBtnImg3DlInstall +
                ", mSuperTheme=" + mSuperTheme +
                ", mCoupon=" + mCoupon +
                ", mSlideTitle=" + mSlideTitle +
                ", mapData=" + mapData +
                ", textTitle=" + mTextTitle +
                ", originalType=" + mInteractiveType +
                ", compositeAngle=" + compositeAngle +
                ", shakeStartAcceleration=" + shakeStartAcceleration +
                '}';
    }
}
