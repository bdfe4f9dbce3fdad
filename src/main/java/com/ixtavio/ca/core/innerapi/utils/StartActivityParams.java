/*
 * Carries the options for opening a landing page through startActivity and turns them into
 * ActivityExtraParams. Values are set on a Builder and copied into final fields by build().
 * getActivityExtraParams then places the click trace id in the options map and adds animation
 * flags when both the instance and FeedUtilities allow cross-page animation.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.text.TextUtils;

import com.ixtavio.cmn.an.ext.ActivityExtraParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过startactivity打开落地的参数
 */
public class StartActivityParams {

    /**
     * 透传给落地页的点击链路id
     */
    public final String clickTraceId;

    /**
     * 是否检查跨页动画，默认为检查
     */
    public final boolean needCheckCrossAnim;

    /**
     * Values are copied at build time, so later changes to the Builder do not affect instances
     * already built.
     */
    private StartActivityParams(Builder builder) {
        clickTraceId = builder.clickTraceId;
        needCheckCrossAnim = builder.needCheckCrossAnim;
    }


    public static class Builder {
        /**
         * 透传给落地页的点击链路id
         */
        public String clickTraceId = "";

        /**
         * 需要检查使用动画
         */
        public boolean needCheckCrossAnim = true;

        public Builder() {
        }

        public StartActivityParams build() {
            return new StartActivityParams(this);
        }

        public Builder setClickTraceId(String clickTraceId) {
            this.clickTraceId = clickTraceId;
            return this;
        }

    }

    /**
     * A null input yields null rather than an empty ActivityExtraParams.
     */
    public static ActivityExtraParams getActivityExtraParams(StartActivityParams startActivityParams) {
        if (startActivityParams == null) {
            return null;
        }
        Map<String, String> optionBundleMapTmp = new HashMap<>();
        // A null or empty trace id is left out, but the options map is still set, possibly empty.
        if (!TextUtils.isEmpty(startActivityParams.clickTraceId)) {
            optionBundleMapTmp.put("launch_source_traceid", startActivityParams.clickTraceId);
        }
        ActivityExtraParams activityExtraParams = new ActivityExtraParams();
        activityExtraParams.setOptionsBundleMap(optionBundleMapTmp);
        // Both the per-instance flag and the global switch must be on for the animation map to be
        // attached.
        if (startActivityParams.needCheckCrossAnim && FeedUtilities.enableActivityCrossAnim()) {
            activityExtraParams.setIntentBundleMap(FeedUtilities.getActivityAnimFlagMap());
        }
        return activityExtraParams;
    }

}
