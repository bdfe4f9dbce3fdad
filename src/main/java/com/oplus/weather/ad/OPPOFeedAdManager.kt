/*
 * Decides whether feed ads may be requested and shown, and passes work on to OPPOInternalAdManager
 * through its runBackground and runMain helpers. init first initializes the internal manager and
 * caches two switches. It then registers this object as a process lifecycle observer, so the app
 * going to the foreground or background resumes or pauses the ad SDK. The cached banner and
 * popular switches are refreshed before each city request and read by canRequestAds and
 * shouldShowPopularRecommend. The other switches are read from shared preferences on every call.
 */
package com.oplus.weather.ad

import android.content.Context
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.BindingItemCreator
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.statistics.StatisticsAdUtils
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.ObjectConstructInjector
import kotlin.jvm.JvmStatic

object OPPOFeedAdManager : DefaultLifecycleObserver {
	private const val TAG = "OPPOFeedAdManager"

    private const val AD_TEST_ENV_ENABLE = "ad_test_env_enable"
	private const val SWITCHES_POPULAR_RECOMMENDED = "switchesPopularRecommended"
	private const val SWITCHES_PERSONALITY_RECOMMENDED = "switchesPersonalityRecommended"
	private const val SWITCHES_WONDERFUL_RECOMMENDED = "switchesWonderfulRecommended"
	private const val SWITCH_AD_SDK_SHOW_BANNER_FROM_NETWORK = "switch_ad_sdk_show_banner_from_network"
	private const val SWITCH_AD_SDK_SHOW_SCROLL_FROM_NETWORK = "switch_ad_sdk_show_scroll_from_network"
	/**
	 * True only between a forwarded resumeAdSdk and its matching pause, so each state change
	 * reaches the SDK once.
	 */
	@Volatile
	private var hasResumeAdSdk: Boolean = false
	@Volatile
	internal var isOpenAdSdkShowBannerFromNetwork: Boolean = false
	internal var isOpenPopularRecommended: Boolean = false
	/**
	 * Last city passed to the internal request; empty means nothing has been requested yet.
	 */
	internal var currentRefreshCityCode: String = ""

	@JvmStatic
	fun init(context: Context) {
		if (!AppFeatureUtils.isSupportOplusAd()) {
			return
		}
		OPPOInternalAdManager.runBackground {
			runCatching {
				OPPOInternalAdManager.init(context)
				isOpenAdSdkShowBannerFromNetwork = hasOpenAdSdkShowBannerFromNetwork()
				isOpenPopularRecommended = hasOpenPopularRecommended()
			}.onFailure {
				DebugLog.e(TAG, "init err ", it)
			}
			OPPOInternalAdManager.runMain {
				SplashAdManager.appActiveTime()
				// ProcessLifecycleOwner reports app-wide foreground and background changes, and
				// Lifecycle.addObserver must run on the main thread, hence runMain.
				ProcessLifecycleOwner.get().lifecycle.addObserver(OPPOFeedAdManager)
			}
		}
	}

	@JvmStatic
	fun isAllowAdTestEnvPosId(): Boolean {
		val result: Result<Boolean> = runCatching {
			// A missing setting gives 0, and any value other than 1 gives false; a thrown
			// exception is logged and also yields false.
			Settings.System.getInt(
				WeatherApplication.getAppContext().contentResolver,
				AD_TEST_ENV_ENABLE,
				0
			) == 1
		}
		result.onFailure {
			DebugLog.e(TAG, "isAllowAdTestEnvPosId, err:${it.message}")
		}
		return result.getOrDefault(false).also {
			DebugLog.d(TAG, "isAllowAdTestEnvPosId:$it")
		}
	}

	fun freeFeedAd(adUid: String) {
		if (!AppFeatureUtils.isSupportOplusAd()) {
			return
		}
		OPPOInternalAdManager.freeFeedAd(adUid)
	}

	fun createFeedAdItemCreator(): BindingItemCreator<BindingItem> {
		return object : BindingItemCreator<BindingItem> {
			/**
			 * Returning null means no ad row: on unsupported devices, inside the preview activity,
			 * or in sale mode.
			 */
			override fun create(context: Context?, ww: WeatherWrapper, vararg params: Any?): BindingItem? =
				if (!AppFeatureUtils.isSupportOplusAd() ||
					context is WeatherPreviewActivity ||
					AppFeatureUtils.isSaleMode
				) {
					null
				} else {
					OPPOInternalAdManager.createFeedAdItem(ww)
				}
		}
	}

	@JvmStatic
	fun hasOpenPersonalityRecommended(): Boolean {
		val context = WeatherApplication.getAppContext()
		SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
		// Defaults to true, so personality recommendation stays on until false is stored.
		return SharedPreferenceManager.sharedPreferences.getBoolean(SWITCHES_PERSONALITY_RECOMMENDED, true)
	}

	@JvmStatic
	fun hasOpenPopularRecommended(): Boolean {
		val context = WeatherApplication.getAppContext()
		// A stored user choice wins; with no key, the UI config default applies. For example, on a
		// fresh install this returns getHotRecommendSwitch, and after setPopularRecommended(false)
		// it returns false.
		return if (SharedPreferenceManager.contains(context, SWITCHES_POPULAR_RECOMMENDED)) {
			SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
			SharedPreferenceManager.sharedPreferences.getBoolean(SWITCHES_POPULAR_RECOMMENDED, true)
		} else {
			UIConfigManager.getHotRecommendSwitch(context)
		}
	}

	@JvmStatic
	fun hasOpenWonderfulRecommended(): Boolean {
		val context = WeatherApplication.getAppContext()
		return if (SharedPreferenceManager.contains(context, SWITCHES_WONDERFUL_RECOMMENDED)) {
			SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
			SharedPreferenceManager.sharedPreferences.getBoolean(SWITCHES_WONDERFUL_RECOMMENDED, true)
		} else {
			UIConfigManager.getWonderfulRecommendSwitch(context)
		}
	}

	@JvmStatic
	fun hasOpenSystemPersonalityRecommended(): Boolean = AppFeatureUtils.isSystemAdLimit()

	fun hasOpenAdSdkShowBannerFromNetwork(): Boolean {
		val context = WeatherApplication.getAppContext()
		SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
		return SharedPreferenceManager.sharedPreferences.getBoolean(SWITCH_AD_SDK_SHOW_BANNER_FROM_NETWORK, true)
	}

	fun hasOpenAdSdkShowScrollFromNetwork(): Boolean {
		val context = WeatherApplication.getAppContext()
		SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
		return SharedPreferenceManager.sharedPreferences.getBoolean(SWITCH_AD_SDK_SHOW_SCROLL_FROM_NETWORK, true)
	}

	fun requestAdsByCityCode(cityCode: String, cityName: String, forceUpdate: Boolean = false) {
		// Exp builds neither request ads nor report why no request was made.
		if (ObjectConstructInjector.isExpVersion()) {
			return
		}
		OPPOInternalAdManager.runBackground {
			// canRequestAds reads these cached fields, so they are reloaded from preferences
			// first.
			isOpenAdSdkShowBannerFromNetwork = hasOpenAdSdkShowBannerFromNetwork()
			isOpenPopularRecommended = hasOpenPopularRecommended()
			if (canRequestAds(cityCode)) {
				// Skips a repeat for the same city. With currentRefreshCityCode "A", a non-forced
				// request for "A" returns here, while a forced request or a request for "B"
				// proceeds and then stores the new code.
				if (!forceUpdate && currentRefreshCityCode.isNotEmpty() && currentRefreshCityCode == cityCode) {
					return@runBackground
				}
				OPPOInternalAdManager.requestAdsByCityCode(cityCode, cityName, forceUpdate)
				currentRefreshCityCode = cityCode
			} else if (AppFeatureUtils.isSupportOplusAd()) {
				StatisticsAdUtils.reportAdNotRequest(
					"1",
					StatisticsAdUtils.getDomesticNotRequestAdReason(
						Triple(
							SdkCrashCatchUtils.isCanCallADApi(),
							ObjectConstructInjector.isPrivacyAgreed(),
							ObjectConstructInjector.isSinglePrivacyAgreed()
						),
						Triple(
							isOpenAdSdkShowBannerFromNetwork,
							isOpenPopularRecommended,
							true
						),
						Triple(
							cityCode.isNotEmpty(),
							LanguageCodeUtils.isSimplifiedChineseLanguage(),
							true
						)
					)
				)
			}
		}
	}

	/**
	 * Checks run in this order, and the first that fails logs and returns false. Because the last
	 * two read cached fields, callers should refresh them first.
	 */
	internal fun canRequestAds(cityCode: String): Boolean {
		if (!SdkCrashCatchUtils.isCanCallADApi()) {
			DebugLog.i(TAG, "requestAdsByCityCode, ad sdk crashed 3 times,disable request ad")
			return false
		}
		if (cityCode.isEmpty()) {
			DebugLog.d(TAG, "cityCode.isEmpty()")
			return false
		}
		if (!PrivacyStatement.isPrivacyAgreed()) {
			DebugLog.d(TAG, "isPrivacyAgreed() = false")
			return false
		}
		if (!AppFeatureUtils.isSupportOplusAd()) {
			DebugLog.d(TAG, "isSupportOPPOFeedAd = false")
			return false
		}
		if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
			DebugLog.d(TAG, "isChineseLanguage = false")
			return false
		}
		if (!isOpenAdSdkShowBannerFromNetwork) {
			DebugLog.d(TAG, "isOpenAdSdkShowBannerFromNetwork = false")
			return false
		}
		if (!isOpenPopularRecommended) {
			DebugLog.d(TAG, "isOpenPersonalityRecommended = false")
			return false
		}
		return true
	}

	override fun onResume(owner: LifecycleOwner) {
		// Both callbacks share this gate, so the SDK is never resumed or paused before privacy is
		// agreed.
		if (PrivacyStatement.isPrivacyAgreed() && AppFeatureUtils.isSupportOplusAd()) {
			resumeAdSdk()
		}
	}

	override fun onPause(owner: LifecycleOwner) {
		if (PrivacyStatement.isPrivacyAgreed() && AppFeatureUtils.isSupportOplusAd()) {
			pauseAdSdk()
		}
	}

	private fun resumeAdSdk() {
		if (LanguageCodeUtils.isSimplifiedChineseLanguage()) {//只有为中文的时候才可调用
			if (!hasResumeAdSdk) {
				hasResumeAdSdk = true
				OPPOInternalAdManager.resumeAdSdk()
			}
		} else {
			// Resuming under another language pauses instead, so an SDK resumed earlier in Chinese
			// stops after the language changes.
			pauseAdSdk()
		}
	}

	private fun pauseAdSdk() {
		// Guards against pausing twice or pausing an SDK that was never resumed.
		if (hasResumeAdSdk) {
			hasResumeAdSdk = false
			OPPOInternalAdManager.pauseAdSdk()
		}
	}

	fun clear(cityCode: String, cityName: String) {
		if (!AppFeatureUtils.isSupportOplusAd()) {
			return
		}
		OPPOInternalAdManager.clear(cityCode, cityName)
	}

	fun getLayoutResourceId() = OPPOInternalAdManager.layoutResourceId

	fun setPopularRecommended(open: Boolean) {
		// Updating the cache right away lets shouldShowPopularRecommend reflect the toggle without
		// waiting for the next city request.
		isOpenPopularRecommended = open
		SharedPreferenceManager.putValue(
			WeatherApplication.getAppContext(),
			SWITCHES_POPULAR_RECOMMENDED,
			open
		)
	}

	@JvmStatic
	fun containsPopularRecommend(): Boolean {
		return SharedPreferenceManager.contains(
			WeatherApplication.getAppContext(),
			SWITCHES_POPULAR_RECOMMENDED
		)
	}

	@JvmStatic
	fun setWonderfulRecommended(open: Boolean) {
		SharedPreferenceManager.putValue(
			WeatherApplication.getAppContext(),
			SWITCHES_WONDERFUL_RECOMMENDED,
			open
		)
	}

	@JvmStatic
	fun containsWonderfulRecommend(): Boolean {
		return SharedPreferenceManager.contains(
			WeatherApplication.getAppContext(),
			SWITCHES_WONDERFUL_RECOMMENDED
		)
	}

	fun setPersonalityRecommended(open: Boolean) {
		SharedPreferenceManager.putValue(
			WeatherApplication.getAppContext(),
			SWITCHES_PERSONALITY_RECOMMENDED,
			open
		)
	}

	@Synchronized
	fun setAdSdkShowScrollFromNetwork(open: Boolean) {
		// The read and write share this object's monitor. Since the default is true, passing true
		// while no key exists writes nothing.
		if (open == hasOpenAdSdkShowScrollFromNetwork()) {
			return
		}
		SharedPreferenceManager.putValue(
			WeatherApplication.getAppContext(),
			SWITCH_AD_SDK_SHOW_SCROLL_FROM_NETWORK,
			open
		)
	}

	@Synchronized
	fun setAdSdkShowBannerFromNetwork(open: Boolean) {
		// The cache is updated before the compare, so memory changes even when the stored value
		// already matches and the write is skipped.
		isOpenAdSdkShowBannerFromNetwork = open
		if (open == hasOpenAdSdkShowBannerFromNetwork()) {
			return
		}
		SharedPreferenceManager.putValue(
			WeatherApplication.getAppContext(),
			SWITCH_AD_SDK_SHOW_BANNER_FROM_NETWORK,
			open
		)
	}

    /**
     * Shares canRequestAds' feature, popular, banner and language conditions, but ignores the
     * crash, city and privacy checks.
     */
    fun shouldShowPopularRecommend(): Boolean = AppFeatureUtils.isSupportOplusAd() &&
		isOpenPopularRecommended && isOpenAdSdkShowBannerFromNetwork &&
		LanguageCodeUtils.isSimplifiedChineseLanguage()
}
