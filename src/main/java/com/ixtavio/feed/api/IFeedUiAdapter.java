/*
 * Contract between the feed code and its host app. Each method answers a yes/no switch, returns a
 * number, or hands over a UI or manager object, mostly built from a Context. FeedUiAdapter
 * implements most of it with neutral defaults. Of the two nested annotations, UiAdapter carries an
 * integer priority on a class and is readable at runtime, while Priority exists only in source.
 */
package com.ixtavio.feed.api;

import android.content.Context;

import com.ixtavio.ca.core.api.params.ToastProvider;
import com.ixtavio.ca.core.innerapi.process.IProcessFunctions;
import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.AbsMsgDialog;
import com.ixtavio.ca.core.innerapi.provider.AppTheme;
import com.ixtavio.ca.core.innerapi.provider.ILifeCycleCallback;
import com.ixtavio.ca.core.innerapi.provider.IReportStatInterceptor;
import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.ITkLiveManager;
import com.ixtavio.ca.core.innerapi.provider.splash.ISplashAdLoader;
import com.ixtavio.feed.api.params.DownloadListener;
import com.ixtavio.feed.nativead.FeedNativeAd;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public interface IFeedUiAdapter {
  /** 检查代码中某些设置位是否开启 */
  boolean hasSpecialConfig(Context context, int codes);

  /**
   * FeedUiAdapter does not implement this method, getSDKVersionCode or getWebActivity, so every
   * concrete adapter must supply all three.
   */
  String getSDKVersionName();

  int getSDKVersionCode();

  void onLaunchApp(Context context, String pkg, FeedNativeAd ad, boolean launchSplash);

  boolean needDisableBgListenDownload(Context context);

  ISplashLinkManager getSplashLinkManager(Context context);

  /**
   * Feed的底层ToastProvider
   */
  ToastProvider getToastProvider();

  DownloadListener getDownloadListener(Context context);

  IProcessFunctions getProcessFunctions(int module);

  Class getDialogWebActivity();

  Class getWebActivity();

  /**
   * 获取广告基础框架的主题
   */
  AppTheme getAppTheme(Context context);

  IReportStatInterceptor getReportStatInterceptor();

  boolean needSetWebViewMixedContentModeAllow();

  /**
   * 获取弹窗类的UI实现
   *
   */
  AbsMsgDialog createMsgDialog(Context context);

  /** 移动网络弹窗 */
  AbsMobileDownloadDialog createMobileDownloadDialog(Context context);

  int getPlayerType();

  long getNoExposeStatDelayTime(Context context);

  Long getAppDownloaderStartDelayTime();

  ITkLiveManager getTkManager(Context context);

  boolean getStartActivityAnimSwitch(Context context);

  ISplashAdLoader getSplashAdLoader( Context context);

  ILifeCycleCallback getLifeCycleCallback();

  /**
   * Source retention means this marker is dropped during compilation and cannot be found by
   * reflection.
   */
  @Retention(RetentionPolicy.SOURCE)
  @interface Priority {
  }

  @Inherited
  @Target(ElementType.TYPE)
  @Retention(RetentionPolicy.RUNTIME)
  @interface UiAdapter {
    int priority();
  }
}
