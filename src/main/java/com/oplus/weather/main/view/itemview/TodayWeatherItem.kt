/*
 * Backs the today-weather card in the weather list. It holds the card's text and visibility
 * values, lays out ItemTodayWeatherBinding, and handles two kinds of tap: one opens a web page,
 * the other starts or stops spoken weather. Playback state lives in TtsBroadcastUtils and is
 * shared by every card, so each card compares the global currentPlayCityCode and requestPlaying
 * with its own cityCode to pick its icon animation. While attached, a card ties event-bus
 * observers to the view tree's lifecycle owner so extended-click and set-play-icon events reach
 * it, and it drops them on detach or when the owner is destroyed. The play icon is one frame
 * animation split into a loading loop, a short entry segment and a repeating broadcast segment.
 */
package com.oplus.weather.main.view.itemview

import android.animation.ValueAnimator
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemTodayWeatherBinding
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.singleClick
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Diff and binding model for one city's today card. The visibility fields hold View constants:
 * unitVisible starts at 0 (View.VISIBLE), and rtlUnitVisible and voiceVisible start at 8
 * (View.GONE). temperatureUnitSpace reads R.dimen.dimen_0 at construction, so
 * ResourcesUtils.context must be ready before an item is built.
 */
class TodayWeatherItem(
    val cityId: Int,
    var todayWeatherDetails: String? = null,
    var currentHourTemperature: String? = "",
    var todayWeather: String? = "",
    var dayWeatherDesc: String? = "",
    var nightWeatherDesc: String? = "",
    var todayLowestAndMaximumTemperature: String? = "",
    var todayWeek: String? = "",
    var temperatureUnit: String? = "",
    var temperatureUnitSpace: Int = ResourcesUtils.context.resources.getDimensionPixelOffset(R.dimen.dimen_0),
    var unitVisible: Int = 0,
    var rtlUnitVisible: Int = 8,
    var voiceVisible: Int = 8,
    var airQuality: String? = "",
    period: Int = 0,
    var observedTodayAdLink: String? = null,
    var link: String? = "",
    var contentDescription: String? = "",
    var textColor: Int? = null,
    var warnInfoText: String? = "",
    var rainProbability: CharSequence? = "",
    var uv: String? = "",
    var humidity: CharSequence? = "",
    val hasNoticeItem: Boolean = true,
    var cityCode: String = "",
    /** Whether a tap on the card opens the weather page behind it. */
    val open: Boolean = true
) : PeriodBindingItem(period), IDynamicColorOptions {
    /**
     * Owner and observer registered by observeFragmentLifecycle. Both stay null until an attach
     * finds an owner, and removeFragmentLifecycleObserver clears them together.
     */
    private var fragmentLifecycleOwner: LifecycleOwner? = null
    private var fragmentLifecycleObserver: DefaultLifecycleObserver? = null

    /**
     * Copied into TtsBroadcastUtils.isPlayLocationCity when this card starts playback.
     */
    var isLocationCity: Boolean = false

    companion object {
        private const val TAG = "TodayWeatherItem"

        /**
         * Minimum gap in milliseconds between handled extended-click events. clickLastTime lives
         * in the companion, so all cards share one gap: an event at uptime 1000 is handled, one at
         * 1200 is dropped (200 < 300), and one at 1300 is handled.
         */
        private const val INTERVAL = 300L

        @Volatile
        private var clickLastTime: Long = 0L
        /**
         * Debounce interval, 800 ms, passed to singleClick for the two voice views.
         */
        const val INTERVAL_TIME: Long = 800L
        /**
         * Line spacing multiplier applied to the details text only when
         * WeatherCardLocalUtils.currentLanguageIsMy() is true.
         */
        private const val MY_LANG_WEATHER_DETAILS_LINE_HEIGHT_MULTIPLIER: Float = 1.2f

        const val ENTRY_LOADING_FRAME = 40
        /**
         * Frame marks in the play icon: loading loops over 58..143, the entry segment runs
         * 150..158 once, and broadcast repeats over 158..338. A reset restores the range
         * 0..MAX_FRAME at frame 0.
         */
        const val PLAY_MIN_FRAME = 158
        const val LOADING_EXIT_FRAME = 150
        const val LOADING_MIN_FRAME = 58
        const val LOADING_MAX_FRAME = 143
        const val MAX_FRAME = 338
    }

    /**
     * Returned by getColorOptions. onPeriodChanged writes the new period into this object instead
     * of replacing it.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()
    /**
     * The super<IDynamicColorOptions> qualifier selects the interface's own isMorning and
     * isEvening implementations.
     */
    override fun isMorning(): Boolean = super<IDynamicColorOptions>.isMorning()
    override fun isEvening(): Boolean = super<IDynamicColorOptions>.isEvening()

    /**
     * Inputs for the spoken forecast only. They are read by onPlayAudioClick and take no part in
     * areContentsTheSameWithoutPeriod.
     */
    var maxTemp: String? = ""
    var minTemp: String? = ""
    var windDirectionInfo: String? = ""
    var windShortInfo: String? = ""

    /**
     * Reports a module show on attach, passing "2" first when hosted by WeatherPreviewActivity and
     * "1" otherwise. It then re-registers the lifecycle observers for this attach.
     */
    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        super.onViewAttachedToWindow(binding)
        if (binding.root.context is WeatherPreviewActivity) {
            StatisticsInternetServerUtils.reportModuleShow(
                "2",
                "1",
                cityCode
            )
        } else {
            StatisticsInternetServerUtils.reportModuleShow(
                "1",
                "1",
                cityCode
            )
        }
        observeFragmentLifecycle(binding)
    }

    /**
     * Detach undoes the registration so a recycled view no longer delivers bus events to this
     * item.
     */
    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        super.onViewDetachedFromWindow(binding)
        removeFragmentLifecycleObserver()
    }

    /**
     * Reads both fields into locals, releases the bus observers keyed by this item's hashCode,
     * then removes the lifecycle observer. Each step has its own try, so a throw in the release
     * still lets the removal run. The fields are cleared in every case, which makes a second call
     * a no-op.
     */
    private fun removeFragmentLifecycleObserver() {
        val localOwner = fragmentLifecycleOwner
        val localObserver = fragmentLifecycleObserver
        if (localOwner != null) {
            try {
                LiteEventBus.instance.releaseObserver(hashCode().toString(), localOwner)
            } catch (e: Throwable) {
                DebugLog.w(TAG, "releaseObserver in removeFragmentLifecycleObserver", e)
            }
        }
        if (localOwner != null && localObserver != null) {
            try {
                localOwner.lifecycle.removeObserver(localObserver)
            } catch (e: Throwable) {
                DebugLog.w(TAG, "removeFragmentLifecycleObserver", e)
            }
        }
        fragmentLifecycleOwner = null
        fragmentLifecycleObserver = null
    }

    /**
     * Clears any earlier registration first, so repeated attaches never stack observers. If the
     * root has no ViewTreeLifecycleOwner, the method returns with nothing registered and this card
     * receives no bus events.
     */
    private fun observeFragmentLifecycle(binding: ViewDataBinding) {
        removeFragmentLifecycleObserver()
        val packageLifecycleOwner = ViewTreeLifecycleOwner.get(binding.root) ?: return
        val observer = object : DefaultLifecycleObserver {
            // Subscriptions are made in onCreate. Lifecycle.addObserver replays onCreate for an
            // owner already past CREATED, so they are still set up when the card attaches late.
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                // Extended-click events carry a city id, and only the matching card reacts. It
                // also needs at least INTERVAL ms since the last event handled by any card;
                // allTodayWeatherItemClick then still checks the config switch.
                LiteEventBus.instance.with(
                    "obw_click_extended",
                    this@TodayWeatherItem.hashCode().toString()
                )
                    .observe(owner) {
                        val currentClickTime = SystemClock.uptimeMillis()
                        if (it == cityId) {
                            if (currentClickTime - clickLastTime >= INTERVAL) {
                                clickLastTime = currentClickTime
                                allTodayWeatherItemClick(binding.root)
                            }
                        }
                    }

                // Redraws the play icon from the shared playback state. The binding check keeps
                // other binding types out.
                LiteEventBus.instance.with(
                    "set_play_icon",
                    this@TodayWeatherItem.hashCode().toString()
                )
                    .observe(owner) {
                        DebugLog.d(TAG, "EventConstants.SET_PLAY_ICON")
                        if (binding is ItemTodayWeatherBinding) {
                            val playVoice = binding.playVoice
                            setPlayIcon(playVoice)
                        }
                    }
            }

            // Releases bus observers under the same hashCode key used in onCreate and strips
            // animator listeners from the icon once the owner is destroyed.
            override fun onDestroy(owner: LifecycleOwner) {
                LiteEventBus.instance.releaseObserver(this@TodayWeatherItem.hashCode().toString(), owner)
                super.onDestroy(owner)
                if (binding is ItemTodayWeatherBinding) {
                    val playVoice = binding.playVoice
                    playVoice.removeAllAnimatorListeners()
                }
            }
        }
        fragmentLifecycleOwner = packageLifecycleOwner
        fragmentLifecycleObserver = observer
        packageLifecycleOwner.lifecycle.addObserver(observer)
    }

    /**
     * newItem must be a TodayWeatherItem, since it is cast without a check. Fields such as uv,
     * humidity, rainProbability, warnInfoText, cityCode, voiceVisible and the TTS inputs do not
     * affect the result.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        val item = newItem as TodayWeatherItem
        return this.currentHourTemperature == item.currentHourTemperature &&
                this.todayWeather == item.todayWeather &&
                this.todayLowestAndMaximumTemperature == item.todayLowestAndMaximumTemperature &&
                this.todayWeek == item.todayWeek &&
                this.temperatureUnit == item.temperatureUnit &&
                this.unitVisible == item.unitVisible &&
                this.airQuality == item.airQuality &&
                this.link == item.link &&
                this.contentDescription == item.contentDescription &&
                rtlUnitVisible == item.rtlUnitVisible &&
                cityId == item.cityId
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    override fun onPeriodChanged(newPeriod: Int) {
        options.period = newPeriod
    }

    /**
     * Target of the extended-click bus event; it opens the page through onTodayClick only while
     * UIConfigManager.getObwClickExtendedSwitch() is on.
     */
    val allTodayWeatherItemClick: (View) -> Unit = { itemView ->
        if (UIConfigManager.getObwClickExtendedSwitch()) {
            onTodayClick(itemView)
        }
    }

    /**
     * Builds the spoken text. Equal day and night descriptions are used once; otherwise both fill
     * R.string.current_weather_info. The period from getCurrentTimePeriod picks the template: 0x00
     * to 0x04 map to the early morning, morning, late morning, noon and afternoon strings, and any
     * other value maps to evening. Every template receives the same five arguments in the same
     * order.
     */
    val onPlayAudioClick: (ViewDataBinding) -> Unit = { binding ->
        val dayNightWeatherDesc = if (dayWeatherDesc == nightWeatherDesc) {
            dayWeatherDesc
        } else {
            ResourcesUtils.getString(
                R.string.current_weather_info,
                dayWeatherDesc,
                nightWeatherDesc
            )
        }
        val playBroadCastPeriod = TtsBroadcastUtils.getCurrentTimePeriod()
        val content = when (playBroadCastPeriod) {
            0x00 -> ResourcesUtils.getString(
                R.string.early_morning_weather_tts,
                dayNightWeatherDesc,
                minTemp,
                maxTemp,
                windDirectionInfo,
                windShortInfo
            )

            0x01 -> ResourcesUtils.getString(
                R.string.morning_weather_tts,
                dayNightWeatherDesc,
                minTemp,
                maxTemp,
                windDirectionInfo,
                windShortInfo
            )

            0x02 -> ResourcesUtils.getString(
                R.string.late_morning_weather_tts,
                dayNightWeatherDesc,
                minTemp,
                maxTemp,
                windDirectionInfo,
                windShortInfo
            )

            0x03 -> ResourcesUtils.getString(
                R.string.noon_weather_tts,
                dayNightWeatherDesc,
                minTemp,
                maxTemp,
                windDirectionInfo,
                windShortInfo
            )

            0x04 -> ResourcesUtils.getString(
                R.string.afternoon_weather_tts,
                dayNightWeatherDesc,
                minTemp,
                maxTemp,
                windDirectionInfo,
                windShortInfo
            )

            else -> ResourcesUtils.getString(
                R.string.evening_weather_tts,
                dayNightWeatherDesc,
                minTemp,
                maxTemp,
                windDirectionInfo,
                windShortInfo
            )
        }
        ViewTreeLifecycleOwner.get(binding.root)?.lifecycleScope?.launch(Dispatchers.IO) {
            // Runs on Dispatchers.IO in the view's lifecycleScope, so it is cancelled with that
            // scope. When the root has no lifecycle owner, the safe calls skip the launch and no
            // audio is requested.
            TtsBroadcastUtils.playTodayWeatherAudio(content, this@TodayWeatherItem, playBroadCastPeriod)
        }
    }

    /**
     * Does nothing when open is false. Otherwise it takes a trace id, counts a user operation and
     * branches on AppFeature.isExpVersion. The non-exp build reports and opens
     * observedTodayAdLink, reporting an empty url when the link is null. The exp build acts only
     * on non-tablet devices with a non-empty link: it reports the url from getExpTempUrl and
     * stores jump statistics before opening the browser.
     */
    val onTodayClick: (View) -> Unit = onTodayClick@{ itemView ->
        if (!open) return@onTodayClick
        val traceId = StatisticsInternetServerUtils.getTraceId("1")
        StatisticsMiniAppContinueUtils.updateUserOperateCount()

        if (!AppFeature.isExpVersion) {
            reportClick(traceId, observedTodayAdLink ?: "")
            LocalUtils.startBrowserForAd(
                true,
                itemView.context,
                observedTodayAdLink,
                "daily_link_today",
                false,
                false,
                true
            )
        } else {
            if (!AppFeatureUtils.isTabletDevice() && !TextUtils.isEmpty(link)) {
                reportClick(traceId, LocalUtils.getExpTempUrl(link))
                BrowserCommonUtils.jumpWebStaticsInfo = BrowserCommonUtils.JumpWebStaticsInfo(
                        traceId,
                        "1",
                        ""
                    )
                LocalUtils.startBrowserForAd(
                    true,
                    itemView.context,
                    link,
                    "event_weather_ad_observed",
                    false,
                    false
                )
            }
        }
    }

    /**
     * Wraps the trace id (empty when null) and the url into an ElementInfo, then reports an
     * element click for this cityCode.
     */
    private fun reportClick(traceId: String?, url: String) {
        val element = StatisticsInternetServerUtils.ElementInfo(
            traceId ?: "", "1",
            url = url
        )
        StatisticsInternetServerUtils.reportElementClick(
            "1", cityCode, element
        )
    }

    /**
     * Returns whatever maximum the grid passes, so the card fills a whole row.
     */
    override fun getItemSpanSize(max: Int): Int = max

    override fun getLayoutResourceId() = R.layout.item_today_weather

    /**
     * Sets voiceVisible first: GONE in the exp build, and otherwise VISIBLE only for Simplified
     * Chinese. This must precede setPlayIcon, which returns early while voiceVisible is GONE.
     */
    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        super.onBindViewHolder(binding, position)
        if (binding is ItemTodayWeatherBinding) {
            if (AppFeature.isExpVersion) {
                voiceVisible = View.GONE
            } else {
                if (LanguageCodeUtils.isSimplifiedChineseLanguage()) {
                    voiceVisible = View.VISIBLE
                } else {
                    voiceVisible = View.GONE
                }
            }


            val mLayoutParams =
                binding.textViewTodayWeatherDetails.layoutParams as ViewGroup.MarginLayoutParams
            // The details text's bottom margin is dimen_0 unless isRealme() is true. In that case
            // it is dimen_1 with tablet UI and dimen_60 without.
            mLayoutParams.bottomMargin = if (!AppFeatureUtils.isRealme()) {
                ResourcesUtils.getDimensionPixelOffset(
                    ResourcesUtils.context,
                    R.dimen.dimen_0
                )
            } else {
                if (DisplayUtils.useTabletUI(ResourcesUtils.context)) {
                    ResourcesUtils.getDimensionPixelOffset(
                        ResourcesUtils.context,
                        R.dimen.dimen_1
                    )
                } else {
                    ResourcesUtils.getDimensionPixelOffset(
                        ResourcesUtils.context,
                        R.dimen.dimen_60
                    )
                }
            }

            val cardLayoutParams =
                binding.cardVoice.layoutParams as ViewGroup.MarginLayoutParams
            val voiceLLLayoutParams =
                binding.llBg.layoutParams as ViewGroup.MarginLayoutParams
            // Tablets get dimen_10 for the background's bottom margin and dimen_1 and dimen_21 for
            // the card's start and bottom margins. Other devices get dimen_6, dimen_4 and
            // dimen_15.
            if (AppFeatureUtils.isTabletDevice()) {
                voiceLLLayoutParams.bottomMargin =
                    ResourcesUtils.getDimensionPixelOffset(
                        ResourcesUtils.context,
                        R.dimen.dimen_10
                    )
                cardLayoutParams.setMarginStart(
                    ResourcesUtils.getDimensionPixelOffset(
                        ResourcesUtils.context,
                        R.dimen.dimen_1
                    )
                )
                cardLayoutParams.bottomMargin = ResourcesUtils.getDimensionPixelOffset(
                    ResourcesUtils.context, R.dimen.dimen_21
                )
            } else {
                voiceLLLayoutParams.bottomMargin =
                    ResourcesUtils.getDimensionPixelOffset(
                        ResourcesUtils.context,
                        R.dimen.dimen_6
                    )
                cardLayoutParams.setMarginStart(
                    ResourcesUtils.getDimensionPixelOffset(
                        ResourcesUtils.context,
                        R.dimen.dimen_4
                    )
                )
                cardLayoutParams.bottomMargin = ResourcesUtils.getDimensionPixelOffset(
                    ResourcesUtils.context, R.dimen.dimen_15
                )
            }

            // Assigning the edited params back requests a new layout; changing their fields alone
            // would not.
            binding.llBg.layoutParams = voiceLLLayoutParams
            binding.cardVoice.layoutParams = cardLayoutParams

            val playVoice = binding.playVoice
            // A recycled view may show stale animation, so the icon is redrawn from the shared
            // state for this city.
            setPlayIcon(playVoice)

            binding.textViewTodayWeatherDetails.layoutParams = mLayoutParams
            // The background and the card both route to onPlayAudio, each debounced separately.
            binding.llBg.singleClick(INTERVAL_TIME) {
                onPlayAudio(binding)
            }
            binding.cardVoice.singleClick(INTERVAL_TIME) {
                onPlayAudio(binding)
            }
            ViewCompat.setAccessibilityDelegate(binding.cardVoice, CardVoiceAccessibilityDelegate())
            if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                binding.textViewTodayWeatherDetails.setLineSpacing(
                    0f, MY_LANG_WEATHER_DETAILS_LINE_HEIGHT_MULTIPLIER
                )
            }
        }
    }

    /**
     * On the preview page, a tap first stops audio playing for another city. Playback then starts
     * only when the TTS manager is idle and requestPlaying is 0. Otherwise it stops audio, clears
     * the shared city and listener, and resets this icon, whichever card was tapped.
     */
    private fun onPlayAudio(binding: ItemTodayWeatherBinding) {
        if (binding.root.context is WeatherPreviewActivity
            && TtsBroadcastUtils.currentPlayCityCode.isNotEmpty()
            && TtsBroadcastUtils.currentPlayCityCode != cityCode
        ) {
            DebugLog.d(TAG, "onPlayAudio preview page stop current city audio")
            TtsBroadcastUtils.audioStop()
        }
        if (!WeatherTtsManager.isPlaying() && TtsBroadcastUtils.requestPlaying.get() == 0) {
            DebugLog.d(TAG, "onPlayAudio, play audio cityCode= $cityCode")
            // When muted, a toast asks for volume and no shared state changes.
            if (TtsBroadcastUtils.isSystemMuted(ResourcesUtils.context)) {
                ResourcesUtils.getString(R.string.please_add_volume).showToast()
                return
            }
            // Shared state is set before the text is built and launched, so other cards already
            // see this city as active. setPlayListener then points the global listener at this
            // card's icon.
            TtsBroadcastUtils.requestPlaying.set(2)
            TtsBroadcastUtils.currentPlayCityCode = cityCode
            TtsBroadcastUtils.isPlayLocationCity = isLocationCity
            onPlayAudioClick(binding)
            setPlayListener(binding.playVoice)
        } else {
            // stop voice
            DebugLog.d(TAG, "onPlayAudio stop audio")
            WeatherTtsManager.stopAudio()
            TtsBroadcastUtils.clearCurrentPlayCityCode()
            TtsBroadcastUtils.clearListener()
            setPlayIcon(binding.playVoice)
        }
    }

    /**
     * When requestPlaying is non-zero and this city is current, an idle icon starts the broadcast
     * loop for 2 and the loading loop for any other value; the listener is then re-attached. When
     * another city is current or requestPlaying is 0, the icon is stopped and reset. With no
     * current city and a non-zero request, the icon is left as is.
     */
    private fun setPlayIcon(playVoice: EffectiveAnimationView) {
        if (voiceVisible == View.GONE) {
            return
        }
        DebugLog.d(
            TAG, "setPlayIcon cityCode=$cityCode, currentPlayCityCode = ${TtsBroadcastUtils.currentPlayCityCode}" +
                    ", requestPlayingStatus = ${TtsBroadcastUtils.requestPlaying.get()}}"
        )
        if (TtsBroadcastUtils.requestPlaying.get() != 0 &&
            TtsBroadcastUtils.currentPlayCityCode.isNotEmpty() &&
            TtsBroadcastUtils.currentPlayCityCode == cityCode
        ) {
            DebugLog.d(
                TAG, "setPlayIcon play cityCode=" + cityCode + ", isAnimating = " + playVoice.isAnimating() + " "
            )
            if (!playVoice.isAnimating()) {
                if (TtsBroadcastUtils.requestPlaying.get() == 2) {
                    DebugLog.d(TAG, "setPlayIcon playRepeatBroadcastAnimation")
                    playRepeatBroadcastAnimation(playVoice)
                } else {
                    DebugLog.d(TAG, "setPlayIcon playLoadingLoop")
                    playLoadingLoop(playVoice)
                }
            }
            setPlayListener(playVoice)
        } else if ((TtsBroadcastUtils.currentPlayCityCode.isNotEmpty()
                    && TtsBroadcastUtils.currentPlayCityCode != cityCode) || TtsBroadcastUtils.requestPlaying.get() == 0
        ) {
            DebugLog.d(TAG, "setPlayIcon cityCode=$cityCode cancelAnimation")
            playVoice.cancelAnimation()
            playVoice.setMinAndMaxFrame(0, MAX_FRAME)
            playVoice.frame = 0
            playVoice.removeAllAnimatorListeners()
        }
    }

    /**
     * Loops frames 58..143 forever. It skips the call while already animating, so a running
     * animation is not restarted.
     */
    fun playLoadingLoop(playVoice: EffectiveAnimationView) {
        if (playVoice.isAnimating) {
            DebugLog.d(TAG, "playLoadingLoop already animating, skip")
            return
        }
        playVoice.setMinAndMaxFrame(LOADING_MIN_FRAME, LOADING_MAX_FRAME)
        playVoice.repeatCount = ValueAnimator.INFINITE
        playVoice.playAnimation()
    }

    /**
     * Unlike the two loops, this cancels first and always restarts. It plays 150..158 once from
     * frame 150 with an EnterAnimationListener for this item.
     */
    fun playEnterBroadcastAnimation(playVoice: EffectiveAnimationView) {
        playVoice.cancelAnimation()
        playVoice.setMinAndMaxFrame(LOADING_EXIT_FRAME, PLAY_MIN_FRAME)
        playVoice.frame = LOADING_EXIT_FRAME
        playVoice.repeatCount = 0
        playVoice.addAnimatorListener(EnterAnimationListener(playVoice, this))
        playVoice.playAnimation()
    }
    /**
     * Loops frames 158..338 from frame 158, skipped while already animating.
     */
    fun playRepeatBroadcastAnimation(playVoice: EffectiveAnimationView) {
        if (playVoice.isAnimating) {
            DebugLog.d(TAG, "playRepeatBroadcastAnimation already animating, skip")
            return
        }
        playVoice.setMinAndMaxFrame(PLAY_MIN_FRAME, MAX_FRAME)
        playVoice.frame = PLAY_MIN_FRAME
        playVoice.repeatCount = ValueAnimator.INFINITE
        playVoice.playAnimation()
    }

    /**
     * TtsBroadcastUtils holds one listener, so the last card to call this replaces any earlier
     * one.
     */
    private fun setPlayListener(playVoice: EffectiveAnimationView) {
        TtsBroadcastUtils.playListener = TtsPlayListener(playVoice, this)
    }
}
