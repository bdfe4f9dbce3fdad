/*
 * Applies a night-mode flag to a view. Only TemplateNativeAdView instances react, receiving 1 for
 * night and 2 otherwise; any other view is ignored.
 */
package com.ixtavio.feed.api;

import android.view.View;

import com.ixtavio.feed.api.view.TemplateNativeAdView;

public abstract class NightModeHelper {
  /** 对View设置当前模式 */
  public static void setViewNightMode(View view, boolean isNightMode) {
    if (view instanceof TemplateNativeAdView) {
      ((TemplateNativeAdView) view).setNightMode(isNightMode ? 1 : 2);
    }
  }
}
