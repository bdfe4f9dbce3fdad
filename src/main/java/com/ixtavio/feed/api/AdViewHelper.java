/*
 * Asks a TemplateNativeAdView whether press feedback should be suppressed; any other view, or
 * null, gets false.
 */
package com.ixtavio.feed.api;

import android.view.View;

import com.ixtavio.feed.api.view.TemplateNativeAdView;

public abstract class AdViewHelper {
    public static boolean shouldDisallowPressFeedback(View convertView) {
        if (convertView instanceof TemplateNativeAdView) {
            return ((TemplateNativeAdView) convertView).shouldDisallowPressFeedback();
        }
        return false;
    }
}
