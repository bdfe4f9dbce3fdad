/*
 * Implements AdManager by passing init, pause, resume, debug logging and the global callback to
 * the shared Providers instance, and by creating FeedAdNativeImpl objects bound to the application
 * context. The SDK version name and code come from the composite UI adapter, with fixed fallbacks,
 * and are cached in fields after the first lookup.
 */
package com.ixtavio.ca.core.apiimpl;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.FeedAdNative;
import com.ixtavio.feed.api.GlobalCallback;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.params.InitConfigs;

public class AdManagerImpl extends AdManager {
	public final Providers providers;
	public final Context appContext;

	public String sdkVersion;
	public int sdkVersionCode;

	/**
	 * Stores the application context rather than the caller's; AppContext.init runs before the
	 * Providers singleton is fetched.
	 */
	public AdManagerImpl(Context context) {
		appContext = context.getApplicationContext();
		AppContext.init(context);
		providers = Providers.getInstance(appContext);
	}

	public final int getSDKVersionCodeInternal() {
		int sdkVersionCode = 0;

		IFeedUiAdapter feedUiAdapter = FeedUiAdapterHelper2.getUiAdapter();
		if (feedUiAdapter != null) {
			sdkVersionCode = feedUiAdapter.getSDKVersionCode();
		}

		// A code of zero or less is replaced by the fixed fallback, so this method always returns
		// a positive value.
		if (sdkVersionCode <= 0) {
			sdkVersionCode = 7015000;
		}

		LogTool.d("AdManagerImpl", "getSDKVersionCodeInternal: sdkVersionCode = " + sdkVersionCode +
				", VERSION_CODE = 7015000");
		return sdkVersionCode;
	}

	public final String getSDKVersionNameInternal() {
		String sdkVersionName = "";

		IFeedUiAdapter feedUiAdapter = FeedUiAdapterHelper2.getUiAdapter();
		if (feedUiAdapter != null) {
			sdkVersionName = feedUiAdapter.getSDKVersionName();
		}

		if (TextUtils.isEmpty(sdkVersionName)) {
			sdkVersionName = "7.15.0";
		}

		LogTool.d("AdManagerImpl", "getSDKVersionInternal: sdkVersionName = " + sdkVersionName +
				", VERSION_NAME = 7.15.0");

		return sdkVersionName;
	}

	@Override
	public FeedAdNative createAdNative() {
		LogTool.d("AdManagerImpl", "createAdNative: ");
		return new FeedAdNativeImpl(appContext, null);
	}

	@Override
	public void enableDebugLog() {
		providers.enableDebugLog();
	}

	@Override
	public GlobalCallback getGlobalCallback() {
		return providers.getGlobalCallback();
	}

	@Override
	public String getSDKVersion() {
		if (TextUtils.isEmpty(sdkVersion)) {
			sdkVersion = getSDKVersionNameInternal();
		}

		return sdkVersion;
	}

	@Override
	public void init(InitConfigs initConfigs) {
		providers.init(initConfigs);
	}

	@Override
	public void pause() {
		providers.pause();
	}

	@Override
	public void resume() {
		providers.resume();
	}

	/**
	 * Lookup runs only while the cached code is zero or less; since getSDKVersionCodeInternal is
	 * always positive, that happens once.
	 */
	@Override
	public int getSDKVersionCode() {
		if (sdkVersionCode <= 0) {
			sdkVersionCode = getSDKVersionCodeInternal();
		}

		return sdkVersionCode;
	}

	@Override
	public FeedAdNative createAdNative(FeedAdNative.Config config) {
		return new FeedAdNativeImpl(appContext, config);
	}
}
