/*
 * Shows the user's followed cities as a grid that the user can open, search, reorder, multi-select
 * and delete, and animates the hand-off to and from the main weather page. Data events from
 * WeatherUpdateDataNotifyUtils are queued as delayed messages on mHandler. The handler either
 * reloads the whole list through CityManagerDelegate into CityManagerAdapter, or patches single
 * cards with fresh weather. Edit mode is the adapter's mIsEditMode flag, which this class switches
 * in startEditMode and stopEditMode; those two also drive the bottom delete bar, the checkbox
 * animations and the toolbar menu together. On entry the page uses either a seamless stub card or
 * a postponed shared-element transition. onCreate builds the binding, list, navigation bar and
 * toolbar before onResume registers the data observers.
 */
package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowInsets
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.darkmode.COUIDarkModeHelper
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.anim.EffectiveAnimationView
import com.oplus.animation.OplusViewSeamless
import com.oplus.weather.R
import com.oplus.weather.ktx.dp
import com.oplus.weather.WeatherApplication
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.activity.adapter.ItemTouchViewHolder
import com.oplus.weather.activity.animator.CityManagerItemAnimator
import com.oplus.weather.activity.animator.PathSmoothScroller
import com.oplus.weather.add.base.WindowInsetsUtil
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.base.vibrate.VibrateCallback
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.model.SimpleWeather
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.location.LocationReportHelper
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.Event
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.SoundPoolHelper
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import com.oplus.weather.widget.BottomMarginView
import com.oplus.weather.widget.CardBackgroundDrawable
import com.oplus.weather.widget.SwipeMenuLayout
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 城市管理
 * */
@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(), CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    companion object {
        private const val CITY_MANAGER_TAG = "CityManagerActivity"
        private const val TAG = "CityManagerActivity"
        private const val SCROLL_ANIMATOR_DURATION = 200L

        /**
         * A View held in a static field outlives any single activity instance.
         */
        // 缓存contentView
        @SuppressLint("StaticFieldLeak")
        var cityContentViewCache: View? = null

        /**
         * Receives seamless-animation callbacks through a WeakReference, so a pending animation
         * does not keep a destroyed activity reachable; a cleared reference makes both callbacks
         * do nothing. On start it hides the floating button through oplusViewSeamlessAnimStart. On
         * end it posts resetViewStatusAfterSeamlessAnim onto the stub view's queue, and only while
         * seamlessAnimatorFinished is still false, so a reset already done by a touch or by the
         * one-second fallback is not repeated.
         */
        class OplusViewSeamlessEnterCallback(@JvmField val activity: WeakReference<CityManagerActivity>) : OplusViewSeamless.AnimationCallback() {
            override fun onAnimationStart(reverse: Boolean) {
                super.onAnimationStart(reverse)
                activity.get()?.oplusViewSeamlessAnimStart()
            }

            override fun onAnimationEnd(reverse: Boolean) {
                super.onAnimationEnd(reverse)
                activity.get()?.let {
                    if (!it.seamlessAnimatorFinished.get()) {
                        DebugLog.d(TAG, "seamlessEnterAnim, complete")
                        activity.get()?.stubView?.post {
                            activity.get()?.resetViewStatusAfterSeamlessAnim()
                        }
                    }
                }
            }
        }
    }

    /**
     * A plain ItemTouchHelper subtype built from the VibrateCallback in createItemTouchHelper; it
     * adds no behaviour of its own.
     */
    private class CityItemTouchHelper(callback: VibrateCallback) : ItemTouchHelper(callback)

    private val FAB_ANIM_START_SCALE: Float = 0.6f

    private val LIST_REFRESH_DELAY = 10

    private val INTENT_KEY_IS_DELETE = "intent_key_delete"
    private val INTENT_KEY_IS_MOVE = "intent_key_move"

    private val DELETE_SOUND_PATH = "/system/media/audio/ui/global_delete.ogg"
    private val DEL_ANIMAL_ING_KEY = "delAnimalIng"

    private val F_0_3 = 0.3f
    private val F_0_1 = 0.1f
    private val ALPHA_DURATION = 16 * 10
    private val EDIT_ANIMATION_DURATION = 417L
    private val ANIMATION_TIME = 200
    private val START_ENTER_TRANSITION_DELAYED_MILLIS = 16
    private val NAVIGATION_ANIMATION_TIME = 500L

    private val LOAD_ATTEND_CITY_DELAY_TIME = 200
    private val LOAD_WEATHER_INFO_DELAY_TIME = 200
    private val UPDATE_TOP_PADDING_DELAY_TIME = 100

    /**
     * The observers in observeDataUpdateEvent post the literal what values 1 and 2, which equal
     * these two constants. mHandler therefore routes attend-city reloads to the first branch and
     * weather-info refreshes to the second.
     */
    private val MSG_LOAD_ATTEND_CITY = 1
    private val MSG_LOAD_ATTEND_WEATHER_INFO = 2

    private val DELAY_TIME_1000 = 1000L

    /**
     * Limit on consecutive reposts while the delegate reports an attend-city update. The counter
     * passes it on the eleventh such skip, the flag is then cleared, and the next message 200 ms
     * later can load. A flag that never clears therefore holds a reload back for about eleven 200
     * ms periods.
     */
    private val UPDATING_ATTEND_CITY_SKIP_LOAD_MAX_COUNT = 10
    /**
     * Substituted in seamlessEnterAnim when the intent carries weather_code 0 or none.
     * CardBackgroundDrawable and the enter color are then looked up with this nonzero code
     * instead.
     */
    private val DEFAULT_WEATHER_CODE_NUMBER = 56


    /**
     * Set once in onCreate, either bound to cityContentViewCache or inflated from city_manager;
     * every method that touches binding assumes onCreate has already run.
     */
    private lateinit var binding: CityManagerBinding

    /**
     * Shared curve for the checkbox AnimatorSet; the navigation bar animators build their own
     * PathInterpolator with the same control points.
     */
    private val mPathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)

    private var mFloatingActionButton: COUIFloatingButtonEx? = null
    // 城市管理的列表adapter
    internal var mListAdapter: CityManagerAdapter? = null
        private set
    /**
     * Created lazily by getCityManagerDelegate and nulled in onDestroy; any later call to
     * getCityManagerDelegate builds a fresh instance instead of failing.
     */
    private var mCityManagerDelegate: CityManagerDelegate? = null
    private var mCityManagerList: CityManagerRecyclerView? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var mLayoutInflater: LayoutInflater? = null
    private var mToolbar: COUIToolbar? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * VibrateCallback behind the item touch helper, created in createItemTouchHelper.
     * initCityManagerList gives it the adapter, and updateUiMode refreshes its fold flag on
     * configuration changes.
     */
    private var mCallback: VibrateCallback? = null
    private var mIsTempShowAsCelsius = false
    /**
     * Selection deferred by onCitySelected when the chosen city is not in the adapter yet. The
     * next loadAttendCity callback runs it once and clears it; a direct selection or onDestroy
     * discards it.
     */
    private var citySelectedChangeRunnable: Runnable? = null
    /**
     * Adapter position of the card long-pressed to enter edit mode, or -1 for none. While it is
     * set and the adapter reports zero checked items, updateTitle and the select_all handler count
     * it as one checked card, unless it is the location card.
     */
    private var pendingCheckPosition: Int = -1

    /**
     * Set only when a card click takes the shared-element path, so finishAfterTransition runs the
     * transition then; every other exit uses plain finish.
     */
    private var enableSharedElementAnim: Boolean = false
    /**
     * True when the activity is rebuilt from saved state; preEnterAnimStart then leaves the entry
     * card visible even while the seamless animation is unfinished.
     */
    private var isActivityRecreate = false
    private var isSupportSeamlessAnim = false
    /**
     * True from an attend-city event until the next loadAttendCity callback. While it is true,
     * onCitySelected stores a selection it cannot resolve yet instead of dropping it.
     */
    private var loadAttendCityDelayed = false
    /**
     * Armed in onCreate on non-light builds. The first loadAttendCity callback passes control to
     * preEnterAnimStart, which clears it, so the entry scroll and transition run once.
     */
    private var preEnterAnimStart = false
    /**
     * Timestamp taken in onResume; onPause reports the elapsed milliseconds as page time.
     */
    private var showTime = 0L
    /**
     * Number of consecutive reposts of the attend-city message while the delegate reports an
     * update in progress; it is reset to 0 on each successful load.
     */
    private var updatingAttendCitySkipLoadCount = 0

    private var mEmptyBottle: View? = null

    private var mEmptyAnim: EffectiveAnimationView? = null

    private var mBottomMarginView: BottomMarginView? = null

    private var mAddCityVM: AddCityViewModel? = null

    private var mNavigationView: COUINavigationView? = null
    private var mNavigationViewButton: Button? = null
    private var mNavigationViewSeat: View? = null
    private var mNavigationShowAnim: ObjectAnimator? = null
    private var mNavigationDismissAnim: ObjectAnimator? = null

    var mRecyclerMarginTop = 0
    private var triggerSyncCity = true
    var mColorAppBarLayout: AppBarLayout? = null
    /**
     * 全局删除音效播放器
     */
    private var mColorSoundPlayer: SoundPoolHelper? = null
    /**
     * 全局删除音效 id
     */
    private var mDeleteSoundId = 0
    /**
     * 删除音效是否加载完成
     */
    private var mDeleteSoundPrepared = false

    private var mIsMove = false
    private var mIsDelete = false
    private var mContext: Context? = null
    private var mDividerLine: View? = null

    private var mLocationHelper: LocationServiceHelper? = null

    /**
     * -1 until the first window insets arrive. The first inset callback therefore always sees a
     * change, builds the navigation animators and places the bar.
     */
    private var mBottomMargin = -1
    /**
     * Set to dimen_110 by setCityManagerListTop and used by caculateStubViewTopMargin when a card
     * would fall below the screen; it stays 0 until the first toolbar layout.
     */
    private var cityManagerListBottomPadding = 0
    /**
     * Top padding of the list outside edit mode: the list margin plus the app bar and search bar
     * heights, filled in by ToolbarLayoutListener after the first layout. Example: a margin of 20,
     * an app bar of 150 and a search bar of 100 give 270.
     */
    var normalStatePaddingTop = 0
    /**
     * The same sum without the search bar height; with the numbers above it is 170.
     */
    var editorStatePaddingTop = 0
    /**
     * Starts as isSupportSeamlessAnim and is replaced by the return value of setSeamlessView; the
     * entry card is hidden for the hand-off only while it is true.
     */
    private var oplusViewSeamlessCallResult: Boolean = false
    /**
     * Flips to true once, in resetViewStatusAfterSeamlessAnim, which uses it to show the floating
     * button only the first time. The enter callback and preEnterAnimStart read it to skip work
     * once the hand-off is over.
     */
    private var seamlessAnimatorFinished = AtomicBoolean(false)
    /**
     * The intent's city_index. loadAttendCity uses it as the entry position when the entry city
     * code matches no loaded city.
     */
    private var cityIndexWhenEnterPage = -1
    private var isAnimating: Boolean = false
    private var stubView: View? = null
    /**
     * The real list card for the entry city. It is hidden while the seamless stub stands in for it
     * and made visible again by resetViewStatusAfterSeamlessAnim.
     */
    private var enterItemViewInCityList: View? = null
    /**
     * City code of the page the user came from, read from current_index_citycode in
     * initCityManagerList; a null value or a failed read becomes an empty string.
     */
    private var enterLocationKey: String? = ""
    /**
     * The backToTop scroll currently running; a new backToTop cancels it before starting another.
     */
    private var mSmoothScrollAnimator: ValueAnimator? = null

    // 城市管理界面的搜索ui
    private val cityMangerSearchView: CityManagerSearchView by lazy { CityManagerSearchView() }

    abstract inner class LongTouchRunnable : Runnable
    private var mLongTouchRunnable: LongTouchRunnable? = null

    /**
     * Main-thread handler that delays and merges data events. Each sender first removes pending
     * messages with the same what, so a burst of events within 200 ms leaves one reload. Work is
     * also put off again while the RecyclerView is computing a layout.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_LOAD_ATTEND_CITY -> {
                    DebugLog.d(
                        TAG,
                        "handleMessage loadAttendCity() isUpdatingAttendCity: " +
                                getCityManagerDelegate().isUpdatingAttendCity
                    )
                    // Loads only when the list is not computing a layout and the delegate is not
                    // already updating attend cities; either condition reposts the message
                    // instead.
                    if (mCityManagerList?.isComputingLayout != true &&
                        !getCityManagerDelegate().isUpdatingAttendCity
                    ) {
                        updatingAttendCitySkipLoadCount = 0
                        // Refreshes the delegate's city info first, then reloads the list with
                        // diffing, and returns so the wait handling below is skipped.
                        getCityManagerDelegate().updateAllCityInfo(this@CityManagerActivity)
                        loadAttendCity(true)
                        return
                    }
                    DebugLog.d(
                        TAG,
                        "handleMessage loadAttendCity() recyclerView is computingLayout,need wait post next"
                    )
                    // Removing before sending keeps at most one pending load message in the queue.
                    removeMessages(MSG_LOAD_ATTEND_CITY)
                    sendEmptyMessageDelayed(MSG_LOAD_ATTEND_CITY, LOAD_ATTEND_CITY_DELAY_TIME.toLong())
                    // Only waits caused by a running update are counted; waits caused by layout
                    // computation leave the counter unchanged.
                    if (getCityManagerDelegate().isUpdatingAttendCity) {
                        DebugLog.d(
                            TAG,
                            "handleMessage loadAttendCity() updatingAttendCitySkipLoadCount: " +
                                    updatingAttendCitySkipLoadCount
                        )
                        updatingAttendCitySkipLoadCount++
                        // 多次跳过加载后强制重置更新状态
                        if (updatingAttendCitySkipLoadCount > UPDATING_ATTEND_CITY_SKIP_LOAD_MAX_COUNT) {
                            getCityManagerDelegate().isUpdatingAttendCity = false
                        }
                    }
                }

                MSG_LOAD_ATTEND_WEATHER_INFO -> {
                    DebugLog.d(TAG, "handle receive MSG_LOAD_ATTEND_WEATHER_INFO.")
                    // A fresh message carrying the same event is sent instead of msg itself,
                    // because the looper recycles msg once handleMessage returns.
                    if (mCityManagerList?.isComputingLayout == true) {
                        DebugLog.d(
                            TAG,
                            "what msg_load_attend_weather_info recyclerView is computingLayout,need wait post next"
                        )
                        removeMessages(MSG_LOAD_ATTEND_WEATHER_INFO)
                        val message = obtainMessage()
                        message.what = MSG_LOAD_ATTEND_WEATHER_INFO
                        message.obj = msg.obj
                        sendMessageDelayed(message, LOAD_WEATHER_INFO_DELAY_TIME.toLong())
                        return
                    }
                    // Objects that are not an UpdateWeatherEvent also reach this branch, and they
                    // are dropped here without any update.
                    if (msg.obj is UpdateWeatherEvent) {
                        DebugLog.d(TAG, "handleMessage call updateCitySimpleWeatherByEvent.")
                        updateCitySimpleWeatherByEvent(msg.obj as UpdateWeatherEvent)
                    }
                }
            }
        }
    }

    /**
     * Edit actions are offered when there are at least two cards, or one card that is not the
     * location card. Example: a list holding only the location card gives false, which hides the
     * edit menu and makes long presses do nothing.
     */
    private fun isVisibleEditView(): Boolean {
        return mListAdapter?.let { it.itemCount > 1 || (it.itemCount == 1 && !it.isLocalCity(0)) }
            ?: false
    }

    /**
     * Returns the delegate, creating one on first use or after onDestroy cleared it.
     */
    fun getCityManagerDelegate(): CityManagerDelegate {
        if (mCityManagerDelegate == null) {
            mCityManagerDelegate = CityManagerDelegate()
        }
        return mCityManagerDelegate!!
    }

    /**
     * Builds a stub card from the intent extras that mirrors the card tapped on the main page. It
     * sizes the stub and places it where that city sits in the grid, behind the other children of
     * rootView. On the stub's first draw, onSeamlessEnterDrawn sets the top margin and hands the
     * stub to the seamless animation. Any exception is caught and logged.
     */
    private fun seamlessEnterAnim() {
        runCatching {
            val layoutInflater = mLayoutInflater
            stubView = layoutInflater?.inflate(
                R.layout.city_manager_item_seamless_stub,
                binding.rootView,
                false,
            )

            stubView?.apply {
                val timeZone: Float = intent.getFloatExtra("time_zone", 8f)
                val sunrise: Long = intent.getLongExtra("sunrise", 0L)
                val sunset: Long = intent.getLongExtra("sunset", 0L)
                val cityCode: String? = intent.getStringExtra("current_index_citycode")
                // The period comes from the city code, time zone, sunrise and sunset. It picks the
                // background variant here and the enter color later.
                val period: Int =
                    Period.getPeriod(cityCode, timeZone, sunrise, sunset)
                val cityName: String? = intent.getStringExtra("city_name")
                val weatherTemp: String? = intent.getStringExtra("weather_temp")
                var weatherCode: Int = intent.getIntExtra("weather_code", 0)
                val weatherTypeDes: String? =
                    intent.getStringExtra("weather_type_des")
                val weatherAirQuality: String? =
                    intent.getStringExtra("weather_air_quality")
                val isLocation: Boolean = intent.getBooleanExtra("is_location", false)
                val cityIndex: Int = intent.getIntExtra("city_index", 0)
                cityIndexWhenEnterPage = cityIndex
                val unusualWeather = intent.getBooleanExtra("unusual_weather", false)

                DebugLog.ds(
                    TAG,
                    "seamlessEnterAnim, cityName:${cityName}, weatherTemp:${weatherTemp}, " +
                            "weatherType:${weatherCode}, weatherTypeDes:${weatherTypeDes}, " +
                            "weatherAirQuality:${weatherAirQuality}, isLocation:${isLocation}, " +
                            "index:${cityIndex}" +
                            " unusualWeather $unusualWeather"
                )
                // A null or empty city code marks a location card with no city yet. Placeholder
                // texts then replace the name, temperature, weather type and air quality below.
                findViewById<TextView>(R.id.city_name).text =
                    if (cityCode.isNullOrEmpty()) {
                        getString(R.string.location_city_title)
                    } else {
                        cityName
                    }
                findViewById<TextView>(R.id.city_tmp_text).text =
                    if (cityCode.isNullOrEmpty()) {
                        "--°"
                    } else {
                        LocalUtils.convertNumberToLocal(weatherTemp) +
                                resources.getString(R.string.degree_only)
                    }
                findViewById<TextView>(R.id.city_weather_name).text =
                    if (cityCode.isNullOrEmpty()) {
                        "-"
                    } else {
                        weatherTypeDes
                    }
                findViewById<TextView>(R.id.city_aqi_text).text =
                    if (cityCode.isNullOrEmpty()) {
                        getString(R.string.click_obtain_current_location)
                    } else {
                        weatherAirQuality
                    }
                // 设置字体
                val mediumTf: Typeface? = LocalUtils.getTypefaceFromUrl("sans-serif-medium")
                findViewById<TextView>(R.id.city_name).typeface = mediumTf
                // 天气码为0时使用默认天气码
                if (0 == weatherCode) {
                    weatherCode = DEFAULT_WEATHER_CODE_NUMBER
                }
                CardBackgroundDrawable.setViewBackground(
                    findViewById(R.id.loc_view),
                    weatherCode,
                    period,
                    LocalUtils.isNightMode(),
                    unusualWeather
                )

                findViewById<ImageView>(R.id.locate_city_icon).visibility =
                    if (isLocation) View.VISIBLE else View.INVISIBLE

                // A location card shows an icon after the name, so its name block gets the larger
                // dimen_12 end margin instead of dimen_8.
                val cityTextParentView = findViewById<View>(R.id.ll_city_name)
                val cityTextParentParams = cityTextParentView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                (cityTextParentParams as ViewGroup.MarginLayoutParams).marginEnd = resources.run {
                    if (isLocation) {
                        getDimensionPixelOffset(R.dimen.dimen_12)
                    } else {
                        getDimensionPixelOffset(R.dimen.dimen_8)
                    }
                }
                cityTextParentView.layoutParams = cityTextParentParams

                val screenWidth = DisplayUtils.getScreenWidth(this@CityManagerActivity)
                val spanCount = resources.getInteger(R.integer.city_manager_span_count)
                DebugLog.d(
                    TAG,
                    "screenWidth:${screenWidth}, spanCount:${spanCount}"
                )
                // Width and start margin follow the grid column of cityIndex;
                // caculateStubViewWidthAndMarginStart has a worked case.
                val (width, marginStart) =
                    caculateStubViewWidthAndMarginStart(
                        spanCount,
                        screenWidth,
                        cityIndex
                    )
                val stubViewParams = layoutParams
                (stubViewParams as ViewGroup.MarginLayoutParams).apply {
                    this.marginStart = marginStart
                    this.width = width
                }
                layoutParams = stubViewParams
                // At index 0 the stub is drawn before, and so beneath, every other child of
                // rootView.
                binding.rootView.addView(stubView, 0)
                stubView?.requestFocus()

                // The draw listener stays registered, so this flag makes every draw after the
                // first return at once. onSeamlessEnterDrawn receives a fresh BooleanRef each time
                // and relies on this flag instead.
                var justResetFlag = false
                // 首次绘制时只处理一次
                viewTreeObserver.addOnDrawListener {
                    if (justResetFlag) {
                        return@addOnDrawListener
                    }
                    justResetFlag = true
                    DebugLog.d(
                        TAG,
                        "seamlessEnterAnim onDraw, index:$cityIndex, spanCount:$spanCount, width:$width, " +
                                "screenWidth:$screenWidth, weatherCode:$weatherCode, period:$period, " +
                                "unusualWeather:$unusualWeather"
                    )
                    // this is the stub view. The activity is passed twice: as the owner of the
                    // measuring helpers and as the window for the seamless call.
                    onSeamlessEnterDrawn(
                        Ref.BooleanRef(), this, this@CityManagerActivity, cityIndex, spanCount, width,
                        this@CityManagerActivity, screenWidth, Ref.IntRef().also { it.element = weatherCode },
                        period, unusualWeather
                    )
                }
            }
        }.apply {
            exceptionOrNull()?.let {
                DebugLog.e(TAG, "seamlessEnterAnim, err:${it.message}")
            }
        }
    }

    private fun createItemTouchHelper(callback: VibrateCallback): ItemTouchHelper = CityItemTouchHelper(callback)


    /**
     * Looks up the attend-city id for cityCode and asks the repository for that city's weather
     * from the network, all on the IO dispatcher.
     */
    private fun citySelected(cityCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val cityId = WeatherDataRepository.getInstance().findAttendCityIdByCityCode(cityCode)
            WeatherDataRepository.getInstance().getWeatherDataFromNetwork(cityId, false, true, true, true, 10000)
        }
    }

    /**
     * Queries the located city on the IO dispatcher and applies it on the UI thread. When the
     * adapter reports that the location card changed and a city code exists, main_city_change is
     * broadcast so the main page follows. The network weather request is made in either case,
     * unless the query returned null.
     */
    fun onLocationSuccess(cityId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val cityInfoLocal = WeatherDataRepository.getInstance().queryCityInfoById(cityId)
            runOnUiThread {
                if (cityInfoLocal == null) {
                    DebugLog.e(CITY_MANAGER_TAG, "onLocationSuccess cityInfoLocal is null")
                    return@runOnUiThread
                }
                if (mListAdapter?.updateLocationCityInfo(cityInfoLocal) == true && cityInfoLocal.cityCode != null) {
                    DebugLog.d(CITY_MANAGER_TAG, "onLocationSuccess need again notify change city")
                    LiteEventBus.instance.send("main_city_change", cityInfoLocal.cityCode)
                }
                WeatherDataRepository.getInstance().getWeatherDataFromNetwork(cityId, true, true, true, true, 10000)
            }
        }
    }

    /**
     * One-shot layout listener: it unregisters itself first, then derives both list top paddings
     * from the measured app bar and search bar. It positions the search views under the app bar
     * and applies the padding through setCityManagerListTop.
     */
    private inner class ToolbarLayoutListener(private val appBarLayout: AppBarLayout) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            var colorAppBarHeight = 0
            appBarLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            mColorAppBarLayout?.let {
                colorAppBarHeight = it.measuredHeight
            }
            normalStatePaddingTop =
                mRecyclerMarginTop + colorAppBarHeight + cityMangerSearchView.getSearchBarMeasureHeight()
            editorStatePaddingTop = mRecyclerMarginTop + colorAppBarHeight
            cityMangerSearchView.setSearchBarMargins(colorAppBarHeight)
            cityMangerSearchView.setSearchContainerMargins(colorAppBarHeight)
            setCityManagerListTop()
        }
    }

    // Closes an open swipe menu when the list is touched outside of any item.
    private class SwipeCloseTouchListener : RecyclerView.SimpleOnItemTouchListener() {

        /**
         * Only ACTION_DOWN on empty list space closes an open swipe menu. The method always
         * returns false, so no touch is intercepted and items still receive their events.
         */
        override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                val childView = recyclerView.findChildViewUnder(e.x, e.y)
                if (null == childView) {
                    try {
                        val sViewCached = SwipeMenuLayout.sViewCache
                        if (null != sViewCached && (null == sViewCached || sViewCached.scrollX != 0)) {
                            SwipeMenuLayout.sViewCache.smoothClose()
                        }
                    } catch (th: Throwable) {
                        DebugLog.e(CITY_MANAGER_TAG, "sViewCache, err:" + th.message)
                    }
                }
            }
            return false
        }
    }

    /**
     * Exit-side seamless callback that only logs progress; unlike the enter callback it holds no
     * reference to the activity.
     */
    private class SeamlessAnimationCallback : OplusViewSeamless.AnimationCallback() {

        override fun animationProgress(progress: Float) {
            super.animationProgress(progress)
            DebugLog.d(CITY_MANAGER_TAG, "handlerClickElementAnimWithSeamless, progress:$progress")
        }
    }


    /**
     * Registers four observers on this lifecycle, one per notify type, and is called from
     * onResume. The attend, resident and location observers post MSG_LOAD_ATTEND_CITY after 200
     * ms, removing any pending copy first so bursts collapse into one reload. An attend event
     * marked as not including the city manager only refreshes the delegate's city info, and only
     * attend events set loadAttendCityDelayed.
     */
    private fun observeDataUpdateEvent() {
        // Attend city changes (type 1)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            1
        ) { event: Event? ->
            if (event is WeatherEvent && !event.includeCityManager) {
                getCityManagerDelegate().updateAllCityInfo(this)
                return@addObserver
            }
            DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_ATTEND_CITY")
            mHandler.removeMessages(1)
            loadAttendCityDelayed = true
            mHandler.sendEmptyMessageDelayed(
                1,
                200L
            )
        }

        // Resident city changes (type 2)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            2
        ) { event: Event ->
            DebugLog.e("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_RESIDENT_CITY")
            mHandler.removeMessages(1)
            mHandler.sendEmptyMessageDelayed(
                1,
                200L
            )
        }

        // Location city changes (type 3)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            3
        ) { event: Event ->
            DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_LOCATION_CITY")
            mHandler.removeMessages(1)
            mHandler.sendEmptyMessageDelayed(
                1,
                200L
            )
        }

        // Weather info changes (type 0)
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            0
        ) { event: Event? ->
            DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_INFO send msg")
            val weatherEvent: WeatherEvent? = (event as? UpdateWeatherEvent)
            // Anything that is not an UpdateWeatherEvent casts to null, skips this early return
            // and is still posted; the handler then drops it. An UpdateWeatherEvent aimed at other
            // screens, or with no city ids, is discarded here.
            if (weatherEvent?.let { !it.includeCityManager || it.cityIdList.isEmpty() } == true) {
                DebugLog.d("CityManagerActivity", "observeDataUpdateEvent NOTIFY_TYPE_WEATHER_INFO not include CityManager or cityIdList is empty")
                return@addObserver
            }
            mHandler.removeMessages(2)
            val message: Message = mHandler.obtainMessage()
            message.what = 2
            message.obj = event
            mHandler.sendMessageDelayed(message, 200L)
        }
    }

    /**
     * Refreshes cards only for events aimed at the city manager that carry at least one city id.
     * The divider line is rechecked in every case.
     */
    private fun updateCitySimpleWeatherByEvent(updateWeatherEvent: UpdateWeatherEvent) {
        DebugLog.d(
            "CityManagerActivity",
            "updateCitySimpleWeatherByEvent includeCityManager: " + updateWeatherEvent.includeCityManager
                + " " + "cityIds: " + updateWeatherEvent.cityIdList
        )
        if (updateWeatherEvent.includeCityManager) {
            val cityIds = updateWeatherEvent.cityIdList
            if (cityIds.isNotEmpty()) {
                onCityDataUpdated(cityIds, updateWeatherEvent.result)
            }
        }
        ViewUtils.needShowOrHideDividerLine(mLayoutManager, binding)
    }

    /**
     * While the toolbar is disabled, DOWN and UP events never reach super. The method only reports
     * whether the touch lies on the toolbar, so the list and buttons receive no taps. Other
     * actions, such as MOVE, still dispatch normally, and a null event is passed straight to
     * super.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            DebugLog.e("CityManagerActivity", "dispatchTouchEvent ev is null")
            return super.dispatchTouchEvent(null)
        }
        if (isHandleEvent(ev) && mToolbar?.isEnabled != true) {
            return LocalUtils.isEventOnViewArea(mToolbar, ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun isHandleEvent(ev: MotionEvent): Boolean {
        val action = ev.action
        return MotionEvent.ACTION_DOWN == action || MotionEvent.ACTION_UP == action
    }

    /**
     * Hides the main floating button before the seamless animation, posted to the button's own
     * queue. The button ends at GONE, alpha 0 and scale 0.6; resetViewStatusAfterSeamlessAnim
     * later calls show to bring it back.
     */
    fun oplusViewSeamlessAnimStart() {
        DebugLog.d("CityManagerActivity", "oplusViewSeamlessAnimStart")
        mFloatingActionButton?.mainFloatingButton?.post {
            if (mFloatingActionButton?.mainFloatingButton != null) {
                mFloatingActionButton?.mainFloatingButton?.run {
                    visibility = View.GONE
                    alpha = 0.0f
                    scaleX = 0.6f
                    scaleY = 0.6f
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        DebugLog.d("CityManagerActivity", "onAttachedToWindow")
    }

    /**
     * Clears the delegate's updating flag, so a flag left over from before onStop cannot hold back
     * reloads. City association runs once per activity instance, and the delete-animation
     * preference is reset. On light builds the delete sound and motor helper are prepared off the
     * main thread, because onCreate skips that step there.
     */
    override fun onResume() {
        super.onResume()
        DebugLog.d("CityManagerActivity", "onResume")
        showTime = System.currentTimeMillis()
        StatisticsInternetServerUtils.reportPageShow("2")
        getCityManagerDelegate().isUpdatingAttendCity = false
        observeDataUpdateEvent()
        if (triggerSyncCity) {
            triggerSyncCity = false
            getCityManagerDelegate().triggerCityAssociation(this, this)
        }
        SharedPreferenceManager.putValue(this, "delAnimalIng", false, false)
        if (AppFeatureUtils.isLightOs()) {
            lifecycleScope.launch(Dispatchers.IO) {
                initDeleteSound()
                mCallback?.lazyInitLinearMotorHelper(this@CityManagerActivity)
            }
        }
    }

    /**
     * Requests content transitions before super.onCreate, since window features must be requested
     * before any content is added. Seamless support is read from the configuration. On non-light
     * builds without it, the shared-element transition is prepared and postponed until
     * preEnterAnimStart releases it. The content view comes from cityContentViewCache on light
     * builds when one exists and is inflated otherwise; the cache is cleared on every path, so
     * each cached view is used at most once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //启用内容转场
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)

        /**
         * 判断是否支持无缝动画，不支持时走原有动画流程
         * 使用系统Configuration判断是否支持
         */
        isSupportSeamlessAnim = AppFeatureUtils.isSupportWindowSeamlessAnimation(resources.configuration)
        oplusViewSeamlessCallResult = isSupportSeamlessAnim
        isActivityRecreate = (savedInstanceState != null)
        DebugLog.d(TAG, "onCreate isSupportSeamlessAnim:$isSupportSeamlessAnim $isActivityRecreate")
        if (!AppFeatureUtils.isLightOs()) {
            //不支持无缝动画，走原来的动画
            if (!isSupportSeamlessAnim) {
                getCityManagerDelegate().initShareElementAnim(this)
                //延迟进入动画
                postponeEnterTransition()
            }
            // Armed on every non-light build, seamless or not, so the first list load runs
            // preEnterAnimStart and scrolls to the entry city.
            preEnterAnimStart = true
        }
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        // initview
        mContext = this
        mRecyclerMarginTop = resources.getDimensionPixelOffset(R.dimen.city_recycler_margintop)
        mIsTempShowAsCelsius = WeatherSettingUtils.getTempUnitSetting()

        if (null != cityContentViewCache && AppFeatureUtils.isLightOs()) {
            DebugLog.d(TAG, "setContentView cacheView $cityContentViewCache")
            try {
                // bind returns null when the cached view is not a data-binding root. That case and
                // any exception both fall back to inflating city_manager.
                val cacheViewBind = DataBindingUtil.bind<CityManagerBinding>(cityContentViewCache!!)
                if (cacheViewBind == null) {
                    DebugLog.d(TAG, "onCreate cacheViewBind is null")
                    binding = DataBindingUtil.setContentView(this, R.layout.city_manager)
                } else {
                    binding = cacheViewBind
                    setContentView(binding.root)
                    val sAddIcon: Drawable? = ResourcesCompat.getDrawable(resources,
                        R.drawable.color_floating_button_icon_add, theme)
                    binding.colorFloatingButtonActivityMainFab.apply {
                        setMainFabDrawable(sAddIcon)
                        setFloatingButtonExpandEnable(true)
                    }
                    DebugLog.d(TAG, "setContentView use Cache success")
                }
            } catch (ex: Throwable) {
                DebugLog.e(TAG, "setContentView use cache error ", ex)
                binding = DataBindingUtil.setContentView(this, R.layout.city_manager)
            }
            cityContentViewCache = null
        } else {
            cityContentViewCache = null
            binding = DataBindingUtil.setContentView(this, R.layout.city_manager)
        }

        mFloatingActionButton = findViewById<COUIFloatingButtonEx>(R.id.color_floating_button_activity_main_fab)
        mFloatingActionButton?.mainFloatingButton?.isSoundEffectsEnabled = false
        mFloatingActionButton?.apply {
            val addDesc: String = mFloatingActionButton!!.resources.getString(R.string.add)
            mainFloatingButton.contentDescription = addDesc
            setOnChangeListener(object : COUIFloatingButton.OnChangeListener {
                override fun onToggleChanged(open: Boolean) {

                }

                // The search opens only when the list is idle, so a tap during a fling or drag
                // just records the click statistic.
                override fun onMainActionSelected(): Boolean {
                    if (binding.cityManagerList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        cityMangerSearchView.searchBarPerformClick()
                    }
                    StatisticsInternetServerUtils.reportElementClick(
                        "2", enterLocationKey ?: "",
                        StatisticsInternetServerUtils.ElementInfo(StatisticsInternetServerUtils.getTraceId("6"),
                            btnType = "6"))
                    return true
                }
            })
        }
        mCityManagerList = findViewById<CityManagerRecyclerView>(R.id.city_manager_list)
        val animator = CityManagerItemAnimator()

        mCityManagerList?.apply {
            itemAnimator = animator
            isNestedScrollingEnabled = true
        }
        // 为每个item添加底部边距
        mCityManagerList?.addItemDecoration(BottomMarginDecoration(
            resources.getDimensionPixelOffset(R.dimen.dimen_16)))

        mEmptyBottle = findViewById(R.id.bottle)
        mEmptyAnim = findViewById(R.id.no_city_anim)
        // initCityManagerList creates the adapter and starts the first asynchronous load, so the
        // adapter exists when initToolbar picks a menu from its edit state.
        initCityManagerList(resources)
        initNaviTool()
        initToolbar()
        if (!AppFeatureUtils.isLightOs()) {
            initDeleteSound()
        }
        // The view model reports cities picked in search through onCitySelected.
        mAddCityVM = ViewModelProvider(this).get(AddCityViewModel::class.java)
        mAddCityVM?.init(this) { city ->
            onCitySelected(city)
            DebugLog.d(TAG,"mAddCityVm onCitySelected $city")
        }
        // The delegate's weather refresh for all cities starts before the search view is wired;
        // cityMangerSearchView receives stopEditMode as its callback.
        getCityManagerDelegate().updateAllCityWeathers(this)
        cityMangerSearchView.initSearchView(this, binding, mAddCityVM) {
            stopEditMode()
        }
        mCityManagerList?.addOnItemTouchListener(SwipeCloseTouchListener())
        // With seamless animation, dragging the list, pressing the search bar or touching down on
        // the floating button ends the running animation early. The list card, stub and button are
        // restored first, and any failure is only logged.
        if (isSupportSeamlessAnim) {
            mCityManagerList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    DebugLog.d(TAG, "recycleview onScrollStateChanged:$newState")
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            DebugLog.d(TAG, "finishCurrentAnimation called")
                            resetViewStatusAfterSeamlessAnim()
                            OplusViewSeamless.finishCurrentAnimation()
                        } catch (t: Throwable) {
                            DebugLog.e(TAG, "finishCurrentAnimation has exception:${t.message}")
                        }
                    }
                }
            })
            cityMangerSearchView.searchBarView?.setOnTouchListener { _, motionEvent ->
                if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                    DebugLog.d(TAG, "searchBarView ACTION_DOWN")
                    if (isSupportSeamlessAnim) {
                        try {
                            resetViewStatusAfterSeamlessAnim()
                            OplusViewSeamless.finishCurrentAnimation()
                        } catch (e: Throwable) {
                            DebugLog.e(TAG, "OplusViewSeamless.finish err:", e)
                        }
                    }
                }
                // Returning false leaves the touch to the search bar's normal handling.
                false
            }
            mFloatingActionButton?.touchDownCallback = {
                DebugLog.d(TAG, "mFloatingActionButton touchDownCallback")
                if (isSupportSeamlessAnim) {
                    try {
                        resetViewStatusAfterSeamlessAnim()
                        OplusViewSeamless.finishCurrentAnimation()
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "OplusViewSeamless.finish err:", e)
                    }
                }
            }
            seamlessEnterAnim()
        }
    }

    /**
     * Runs on the stub's first draw, when the root and app bar have been measured, to place the
     * stub exactly over its grid cell and hand it to setSeamlessView. The rectangle is in screen
     * coordinates and is mirrored for RTL: with screen width 1000, start margin 510 and width 450,
     * left is 1000 − 510 − 450 = 40. The stub is then made invisible, and a one-second delayed
     * call resets the views whether or not the end callback has run. Errors are logged, and drawn
     * is set either way.
     */
    private fun onSeamlessEnterDrawn(
        drawn: Ref.BooleanRef,
        thisApply: View,
        thisRunCatching: CityManagerActivity,
        index: Int,
        spanCount: Int,
        width: Int,
        activity: CityManagerActivity,
        screenWidth: Int,
        weatherType: Ref.IntRef,
        colorIndex: Int,
        useAlternate: Boolean
    ) {
        if (!drawn.element) {
            runCatching {
                val layoutParams = thisApply.layoutParams as ViewGroup.MarginLayoutParams
                val currentIndexCardTop =
                    thisRunCatching.caculateStubViewTopMargin(index, spanCount).toInt()
                layoutParams.topMargin = currentIndexCardTop
                layoutParams.width = width
                thisApply.layoutParams = layoutParams

                DebugLog.d(
                    "CityManagerActivity",
                    "seamlessEnterAnim, topMargin:${layoutParams.topMargin}, itemCardWith:$width"
                )

                val globalRect = Rect()
                globalRect.left = if (!LocalUtils.isRtl()) {
                    layoutParams.marginStart
                } else {
                    screenWidth - layoutParams.marginStart - layoutParams.width
                }
                globalRect.right = globalRect.left + layoutParams.width
                globalRect.top = layoutParams.topMargin
                // The height is the stub's measured height, which is known here because the stub
                // has already been drawn once.
                globalRect.bottom = globalRect.top + thisRunCatching.stubView!!.measuredHeight
                DebugLog.d(
                    "CityManagerActivity",
                    "stubView.left:${globalRect.left}, stubView.right:${globalRect.right}, " +
                            "stubView.top:${globalRect.top}, stubView.bottom:${globalRect.bottom}"
                )
                val bundle = Bundle()
                bundle.putBoolean("view_seamless_close", true)
                bundle.putFloat(
                    "view_seamless_radius",
                    thisApply.resources.getDimension(R.dimen.dimen_16)
                )
                // Enter color: the type's end color for this period and night mode when one
                // exists, otherwise the first gradient color.
                val typeColor =
                    CardBackgroundDrawable.getTypeColor(weatherType.element)
                val (color, present) = typeColor.getEndColor(colorIndex, LocalUtils.isNightMode())
                val stubViewEnterColor = if (present) {
                    color
                } else {
                    typeColor.getColors(colorIndex, LocalUtils.isNightMode(), useAlternate)[0]
                }
                DebugLog.d("CityManagerActivity", "seamlessEnterAnim, stubViewEnterColor:$stubViewEnterColor")
                bundle.putInt("view_seamless_color", stubViewEnterColor)

                bundle.putParcelable("view_seamless_rect", globalRect)

                thisRunCatching.oplusViewSeamlessCallResult =
                    OplusViewSeamless.setSeamlessView(
                        thisRunCatching.stubView,
                        activity,
                        bundle,
                        Companion.OplusViewSeamlessEnterCallback(WeakReference(activity))
                    )
                DebugLog.d(
                    "CityManagerActivity",
                    "seamlessEnterAnim oplusViewSeamlessCallResult\uff1a" +
                            "${thisRunCatching.oplusViewSeamlessCallResult}"
                )
                // INVISIBLE keeps the stub measured and in place; resetViewStatusAfterSeamlessAnim
                // later makes it GONE.
                thisApply.visibility = View.INVISIBLE
                thisRunCatching.stubView?.postDelayed({
                    val rect = Rect()
                    thisRunCatching.stubView?.getGlobalVisibleRect(rect)
                    DebugLog.d(
                        "CityManagerActivity",
                        "after drawn, stubView.left:${rect.left}, stubView.right:${rect.right}, " +
                                "stubView.top:${rect.top}, stubView.bottom:${rect.bottom}"
                    )
                    thisRunCatching.resetViewStatusAfterSeamlessAnim()
                }, 1000)
            }.onFailure {
                DebugLog.e("CityManagerActivity", "seamlessEnterAnim, addOnDrawListener err:${it.message}")
            }
            drawn.element = true
        }
    }

    /**
     * Ends the entry hand-off and may be called any number of times. It shows the real list card
     * and hides the stub. Only on the first call does it mark the animation finished and show the
     * floating button if hidden. Callers include the end callback, the one-second fallback, list
     * drags, search bar and button touches, and the seamless click path.
     */
    private fun resetViewStatusAfterSeamlessAnim() {
        DebugLog.d(
            "CityManagerActivity",
            "resetViewStatusAfterSeamlessAnim " +
                    "${mFloatingActionButton?.mainFloatingButton?.visibility} ${seamlessAnimatorFinished.get()}"
        )
        if (enterItemViewInCityList?.visibility != View.VISIBLE) {
            enterItemViewInCityList?.visibility = View.VISIBLE
        }
        if (stubView?.visibility != View.GONE) {
            stubView?.visibility = View.GONE
        }
        if (!seamlessAnimatorFinished.get()) {
            seamlessAnimatorFinished.set(true)
            if (mFloatingActionButton?.mainFloatingButton?.visibility != View.VISIBLE) {
                mFloatingActionButton?.show()
            }
        }
    }

    /**
     * Returns the stub's width and start margin for the column of index. The edge offset is the
     * list's start/end padding plus dimen_8, and each gap between cards is 2 × dimen_8. Example
     * with screen width 1000, edge 40 and dimen_8 of 10 in two columns: width is (1000 − 80 − 20)
     * / 2 = 450, an even index starts at 40 and an odd index at 40 + 450 + 20 = 510. Any span
     * count other than 1 or 2 uses the three-column case with index % 3.
     */
    private fun caculateStubViewWidthAndMarginStart(
        spanCount: Int,
        screenWidth: Int,
        index: Int
    ): Pair<Int, Int> {
        val itemViewMarginStartOrEndToScreen =
            resources.getDimensionPixelSize(R.dimen.city_manager_list_start_end) +
                resources.getDimensionPixelOffset(R.dimen.dimen_8)
        val itemCardWith: Int
        val stubViewMarginStartToScreen: Int
        when (spanCount) {
            1 -> {
                itemCardWith = screenWidth - 2 * itemViewMarginStartOrEndToScreen
                stubViewMarginStartToScreen = itemViewMarginStartOrEndToScreen
            }
            2 -> {
                itemCardWith =
                    (screenWidth - 2 * itemViewMarginStartOrEndToScreen -
                        2 * resources.getDimensionPixelOffset(R.dimen.dimen_8)) / spanCount
                stubViewMarginStartToScreen = if (index % 2 == 0) {
                    itemViewMarginStartOrEndToScreen
                } else {
                    itemViewMarginStartOrEndToScreen +
                        itemCardWith +
                        2 * resources.getDimensionPixelOffset(R.dimen.dimen_8)
                }
            }
            else -> {
                itemCardWith =
                    (screenWidth - 2 * itemViewMarginStartOrEndToScreen -
                        4 * resources.getDimensionPixelOffset(R.dimen.dimen_8)) / spanCount
                stubViewMarginStartToScreen = when (index % 3) {
                    0 -> itemViewMarginStartOrEndToScreen
                    1 -> itemViewMarginStartOrEndToScreen +
                        itemCardWith +
                        2 * resources.getDimensionPixelOffset(R.dimen.dimen_8)
                    else -> itemViewMarginStartOrEndToScreen +
                        2 * itemCardWith +
                        4 * resources.getDimensionPixelOffset(R.dimen.dimen_8)
                }
            }
        }
        DebugLog.d(
            "CityManagerActivity",
            "spanCount:$spanCount, itemCardWith:$itemCardWith, " +
                "itemViewMarginStartOrEndToScreen:$itemViewMarginStartOrEndToScreen, " +
                "stubViewMarginStartToScreen:$stubViewMarginStartToScreen"
        )
        return Pair(itemCardWith, stubViewMarginStartToScreen)
    }

    /**
     * Returns the stub's top margin for the row of index, counting card height plus dimen_16 per
     * row, the same bottom gap that BottomMarginDecoration adds. Example with two columns, index
     * 5, normalStatePaddingTop 300, a 200 row and a 20 gap: the card bottom is 300 + 3 × 200 − 20
     * = 880. If the root is taller than that, the top is 300 + 2 × 200 = 700. When the bottom
     * would pass the root height, the stub is pinned to rootHeight − cityManagerListBottomPadding
     * − row.
     */
    private fun caculateStubViewTopMargin(index: Int, spanCount: Int): Float {
        val currentIndexCardBottom: Float
        val newStubViewTopMargin: Float
        val itemHeight = resources.getDimension(R.dimen.city_card_height)
        val decoration = resources.getDimension(R.dimen.dimen_16)
        val itemViewAndDecorationHeight = itemHeight + decoration
        DebugLog.d(
            "CityManagerActivity",
            "caculateSutbViewTopMargin, " +
                "appbarHeight:${binding.appbarLayout.measuredHeight}, " +
                "mRecyclerMarginTop:$mRecyclerMarginTop, " +
                "searchviewHeight:${cityMangerSearchView.getSearchBarMeasureHeight()}, " +
                "normalStatePaddingTop:$normalStatePaddingTop, " +
                "itemViewAndDecorationHeight:$itemViewAndDecorationHeight"
        )
        val rootViewHeight = binding.rootView.measuredHeight
        if (spanCount == 1) {
            currentIndexCardBottom =
                normalStatePaddingTop + itemViewAndDecorationHeight * (index + 1) - decoration
            if (currentIndexCardBottom > rootViewHeight) {
                /*
                 * Special handling is required when the bottom of the last line of the current item
                 * is larger than the screen height.
                 */
                DebugLog.d(
                    "CityManagerActivity",
                    "currentIndexCardBottom is more than " +
                        "rootViewHeight, need fix stub card's coordinate"
                )
                newStubViewTopMargin = binding.rootView.measuredHeight -
                    cityManagerListBottomPadding -
                    itemViewAndDecorationHeight
            } else {
                DebugLog.d(
                    "CityManagerActivity",
                    "currentIndexCardBottom is less than " +
                        "rootViewHeight, need dynamic calculation stub card's coordinate"
                )
                newStubViewTopMargin =
                    normalStatePaddingTop + index * itemViewAndDecorationHeight
            }
        } else if (spanCount == 2) {
            currentIndexCardBottom =
                normalStatePaddingTop +
                (index / 2 + 1) * itemViewAndDecorationHeight - decoration
            if (currentIndexCardBottom > rootViewHeight) {
                DebugLog.d(
                    "CityManagerActivity",
                    "currentIndexCardBottom is more than " +
                        "rootViewHeight, need fix stub card's coordinate"
                )
                newStubViewTopMargin = binding.rootView.measuredHeight -
                    cityManagerListBottomPadding -
                    itemViewAndDecorationHeight
            } else {
                DebugLog.d(
                    "CityManagerActivity",
                    "currentIndexCardBottom is less than " +
                        "rootViewHeight, need dynamic calculation stub card's coordinate"
                )
                newStubViewTopMargin =
                    normalStatePaddingTop + itemViewAndDecorationHeight * (index / 2)
            }
        } else {
            currentIndexCardBottom =
                normalStatePaddingTop +
                (index / 3 + 1) * itemViewAndDecorationHeight - decoration
            if (currentIndexCardBottom > rootViewHeight) {
                DebugLog.d(
                    "CityManagerActivity",
                    "currentIndexCardBottom is more than " +
                        "rootViewHeight, need fix stub card's coordinate"
                )
                newStubViewTopMargin = binding.rootView.measuredHeight -
                    cityManagerListBottomPadding -
                    itemViewAndDecorationHeight
            } else {
                DebugLog.d(
                    "CityManagerActivity",
                    "currentIndexCardBottom is less than " +
                        "rootViewHeight, need dynamic calculation stub card's coordinate"
                )
                newStubViewTopMargin =
                    normalStatePaddingTop + index / 3 * itemViewAndDecorationHeight
            }
        }
        DebugLog.d(
            "CityManagerActivity",
            "seamlessEnterAnim, currentIndexCardBottom:$currentIndexCardBottom, rootViewHeight:$rootViewHeight"
        )
        return newStubViewTopMargin
    }

    /**
     * Builds the delete bar's slide animators on the bottomMargin property of mBottomMarginView:
     * the show animator moves from −(inset + bar height) to 0 and the dismiss animator moves back.
     * Example: an inset of 100 and a bar height of 150 give −250 → 0. Both run 500 ms, and they
     * are rebuilt whenever mBottomMargin changes because the hidden position depends on it.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun initAnimator() {
        mNavigationShowAnim = ObjectAnimator.ofInt(
            mBottomMarginView,
            "bottomMargin",
            -(mBottomMargin + resources.getDimensionPixelSize(R.dimen.color_bottom_tool_navigation_height)),
            0
        )
        mNavigationShowAnim?.duration = 500
        mNavigationShowAnim?.interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
        mNavigationDismissAnim = ObjectAnimator.ofInt(
            mBottomMarginView,
            "bottomMargin",
            0,
            -(mBottomMargin + resources.getDimensionPixelSize(R.dimen.color_bottom_tool_navigation_height))
        )
        mNavigationDismissAnim?.duration = 500
        mNavigationDismissAnim?.interpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
    }

    /**
     * Loads the delete sound once per instance. From Android R it loads the bundled raw resource;
     * earlier versions read the system sound file. mDeleteSoundPrepared flips only in the
     * load-complete listener, and playGlobalDeleteSound plays nothing until both that flag and a
     * nonzero id are present. Failures are logged and leave the player unprepared.
     */
    private fun initDeleteSound() {
        if (mColorSoundPlayer != null) {
            return
        }
        runCatching {
            mColorSoundPlayer = SoundPoolHelper()
            mDeleteSoundId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                mColorSoundPlayer!!.loadFile(
                    this,
                    R.raw.global_delete,
                    1
                )
            } else {
                mColorSoundPlayer!!.loadFile("/system/media/audio/ui/global_delete.ogg", 1)
            }
            mColorSoundPlayer!!.setCompleteListener { _, _, _ ->
                mDeleteSoundPrepared = true
            }
        }.onFailure {
            DebugLog.d("CityManagerActivity", "global delete sound init failed : ${it.message}")
        }
    }

    /**
     * Uses the shared-element exit only after handlerClickElementAnim has enabled it; other exits
     * finish without a return transition.
     */
    override fun finishAfterTransition() {
        if (enableSharedElementAnim) {
            super.finishAfterTransition()
        } else {
            finish()
        }
    }

    /**
     * The menu is inflated into mToolbar by updateToolbarMenu rather than into the passed menu.
     * The edit entry's visibility, the select-all padding and the title are then refreshed, and
     * returning true shows the menu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        DebugLog.d("CityManagerActivity", "onCreateOptionsMenu")
        updateToolbarMenu()
        mToolbar?.menu?.findItem(R.id.menu_edit_city)?.isVisible = isVisibleEditView()
        val item = mToolbar?.menu?.findItem(R.id.select_all)
        item?.actionView?.setPaddingRelative(
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.dimen_13),
            0
        )
        updateTitle()
        return true
    }

    /**
     * Reapplies side padding, span count, toolbar menu and title, the divider line and the search
     * layout for the new configuration. Span count and divider width are read from a context built
     * on newConfig rather than from the activity's current resources.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setCityListStartEndPadding()
        updateUiMode(createConfigurationContext(newConfig))
        updateToolbarMenu()
        if (mListAdapter != null) {
            mToolbar?.let {
                it.menu.findItem(R.id.menu_edit_city)?.isVisible = isVisibleEditView()
                updateTitle()
            }
        }

        ViewUtils.updateCityManagerDividerLine(
            DisplayUtils.getRealWindowSize(createConfigurationContext(newConfig)).width,
            mDividerLine,
            mColorAppBarLayout
        )
        cityMangerSearchView.onConfigurationChanged()
    }

    /**
     * Picks the span count: 1 whenever the configuration suits a flexible activity, otherwise the
     * city_manager_span_count integer, read from configContext when given and from application
     * resources otherwise. It also refreshes the callback's fold flag and the empty-state top
     * margin: 0 on tablet UI, dimen_60 otherwise.
     */
    private fun updateUiMode(configContext: Context?) {
        val isTabletUI = ResourcesUtils.getBoolean(R.bool.use_tablet_ui)
        val spanCount =
            if (configContext != null) {
                //Config change and need to get spanCount according to Configuration
                val curConfiguration = configContext.resources.configuration
                val isVerticalVewGodState = FlexibleUtils.isFlexibleActivitySuitable(curConfiguration)
                if (isVerticalVewGodState) {
                    1
                } else {
                    configContext.resources.getInteger(R.integer.city_manager_span_count)
                }
            } else {
                //Get spanCount by applicationContext
                val curConfiguration = applicationContext.resources.configuration
                val isVerticalVewGodState = FlexibleUtils.isFlexibleActivitySuitable(curConfiguration)
                if (isVerticalVewGodState) {
                    1
                } else {
                    ResourcesUtils.getInteger(R.integer.city_manager_span_count)
                }
            }
        mLayoutManager?.let {
            it.spanCount = spanCount
            DebugLog.d("CityManagerActivity", "update span count to $spanCount")
        }

        mCallback?.setIsFold(isTabletUI)

        //update margin
        val layoutParams = mEmptyBottle?.layoutParams as? ViewGroup.MarginLayoutParams
        if (isTabletUI) {
            layoutParams?.apply {
                topMargin = 0
            }
        } else {
            layoutParams?.apply {
                topMargin = resources.getDimensionPixelOffset(R.dimen.dimen_60)
            }
        }
        mEmptyBottle?.apply {
            this.layoutParams = layoutParams
        }
    }

    /**
     * Installs the toolbar as action bar, then adds two one-shot layout listeners to the app bar.
     * One offsets the app bar by its total scroll range and sizes the list's top blur view to the
     * app bar height minus 2 dp; the other is ToolbarLayoutListener, which sets the list padding.
     * Finally the toolbar's height is fixed to its first measured value.
     */
    private fun initToolbar() {
        mToolbar = findViewById<COUIToolbar>(R.id.tool_bar)
        mToolbar?.apply {
            setTitleTextAppearance(
                this@CityManagerActivity,
                R.style.ToolbarTextAppearance
            )

        }
        setSupportActionBar(mToolbar)
        supportActionBar?.setTitle(R.string.city_manager_title)

        mDividerLine = findViewById(R.id.divider_line)

        mColorAppBarLayout = findViewById<AppBarLayout>(R.id.appbar_layout)

        setStatusBarAndGestureNavTransparent()
        mColorAppBarLayout?.apply {

            // The top padding adds the status bar height, so the app bar's content starts below
            // the status bar made transparent just above.
            mColorAppBarLayout?.setPadding(
                0, this.measuredHeight + LocalUtils.getStatusBarHeight(mContext),
                0, 0
            )
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    mColorAppBarLayout?.let { appBarLayout ->
                        appBarLayout.offsetTopAndBottom(appBarLayout.totalScrollRange)
                    }
                    mCityManagerList?.getTopBlurWrapView()?.let {
                        val layoutParam = it.layoutParams
                        layoutParam.height = layoutParams.height - 2f.dp.toInt()
                        it.layoutParams = layoutParam
                    }
                }
            })
        }
        mColorAppBarLayout?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(ToolbarLayoutListener(it))
        }

        updateToolbarMenu()
        // Posting waits for the first layout. The measured height is then written as a fixed
        // height, or WRAP_CONTENT if the toolbar has gone.
        mToolbar?.post {
            DebugLog.d("CityManagerActivity", "initToolbar height：${mToolbar?.height}")
            mToolbar?.let {
                val layoutParams = it.layoutParams as ViewGroup.LayoutParams
                layoutParams.height = mToolbar?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
        }

    }


    /**
     * Applies normalStatePaddingTop and a dimen_110 bottom padding, with clipToPadding off so
     * cards draw through the padding area while scrolling. Example for the scroll: an old padding
     * of 0 and a new padding of 270 give scrollBy(0, −270). 100 ms later ViewUtils recalculates
     * the top padding from the laid-out list.
     */
    private fun setCityManagerListTop(editorMode :Boolean = false, needScrollBy:Boolean = true) {
        DebugLog.d("CityManagerActivity", "setCityManagerListTop  editorMode =$editorMode  needScrollBy =$needScrollBy")
        val paddingTop = normalStatePaddingTop
        cityManagerListBottomPadding = resources.getDimensionPixelOffset(R.dimen.dimen_110)

        mCityManagerList?.apply {
            // Rows laid out before the top padding is set move down with it, so the first row stays below the search bar.
            val dy = this.paddingTop - paddingTop
            setPadding(paddingLeft, paddingTop, paddingRight, cityManagerListBottomPadding)
            clipToPadding = false
            if (needScrollBy) scrollBy(0, dy)

            postDelayed({
                mCityManagerList?.let {
                    ViewUtils.calculateAndUpdateTopPadding(it)
                }
            }, 100)

        }
    }

    /**
     * Wires the bottom delete bar. mBottomMarginView wraps the navigation view so the animators
     * can move it. After the bar's first layout, the overlay button is made one pixel taller than
     * the bar and the listener removes itself. The insets listener sets the bar's margin, the seat
     * below it and the floating button's margin from the navigation-bar inset.
     */
    private fun initNaviTool() {
        mBottomMarginView = BottomMarginView()
        mNavigationView = findViewById(R.id.navi_tool)
        mNavigationViewButton = findViewById(R.id.navi_tool_button)
        mNavigationView?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    mNavigationView!!.viewTreeObserver!!.removeOnGlobalLayoutListener(this)
                    val layoutParams = mNavigationViewButton?.layoutParams
                    layoutParams?.height = (mNavigationView!!.height + 1)
                    mNavigationViewButton?.layoutParams = layoutParams
                }
            })
        mNavigationViewSeat = findViewById(R.id.navigation_bar_seat)
        mNavigationViewSeat?.setBackgroundColor(window.navigationBarColor)
        mBottomMarginView!!.addView(mNavigationView)

        //set bottom
        window.decorView.setOnApplyWindowInsetsListener { view: View, windowInsets: WindowInsets ->
            val isGestureNavMode = SettingUtils.instance.isGestureNavMode(mContext!!)
            // From API 30 the inset is read from the window insets. Earlier releases count gesture
            // navigation as 0 and ask WindowInsetsUtil for the bar height with button navigation.
            val navigationBarHeight = if (Build.VERSION.SDK_INT >= 30) {
                windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            } else {
                if (!isGestureNavMode) {
                    WindowInsetsUtil.getNavigationBarHeight(mContext!!)
                } else {
                    0
                }
            }
            DebugLog.d("CityManagerActivity", "isGestureNavMode:" + isGestureNavMode + "navigationBarHeight:" + navigationBarHeight)

            // Above V the decor view takes the inset as padding unless gesture nav leaves only a small bar
            val size: Int = if (SystemProp.isAboveV()) {
                // Example: a 20 px gesture bar no taller than dimen_30 keeps size 20 and zero
                // decor padding, while a 120 px button bar goes into the decor padding and size
                // becomes 0. When isAboveV is false the inset is used as size unchanged.
                if (isGestureNavMode && navigationBarHeight <= resources.getDimension(R.dimen.dimen_30)) {
                    val size = navigationBarHeight
                    view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, 0)
                    size
                } else {
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        navigationBarHeight
                    )
                    0
                }
            } else {
                navigationBarHeight
            }
            // Only a changed size rebuilds the animators. In edit mode the bar animates into view;
            // otherwise it is parked just out of sight at −(size + bar height).
            if (mBottomMargin != size) {
                mBottomMargin = size
                initAnimator()
                if (mListAdapter?.mIsEditMode == true) {
                    mNavigationShowAnim?.start()
                } else {
                    mBottomMarginView!!.setBottomMargin((mBottomMargin + resources
                        .getDimensionPixelSize(R.dimen.color_bottom_tool_navigation_height)) * -1)
                }
            }
            mNavigationViewSeat?.layoutParams?.let {
                it.height = mBottomMargin
                mNavigationViewSeat?.layoutParams = it
            }
            // Posted so the button's CoordinatorLayout params are in place; its bottom margin
            // becomes mBottomMargin plus dimen_34.
            mFloatingActionButton?.let { fab ->
                fab.post {
                    (fab.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        bottomMargin =
                            mBottomMargin + resources.getDimensionPixelSize(R.dimen.dimen_34)
                        fab.layoutParams = this
                    }
                }
            }
            // The insets are returned unconsumed, so the decor view's children still receive them.
            windowInsets
        }

        // Deletion runs only when the delete item is enabled and no edit animation is running.
        // During an animation the selection is refused by returning false.
        mNavigationView?.setOnNavigationItemSelectedListener { menuItem ->
            if (isAnimating) return@setOnNavigationItemSelectedListener false
            val enable = mNavigationView?.menu?.findItem(R.id.item_delete)?.isEnabled == true
            if (menuItem.itemId == R.id.item_delete && enable) {
                deleteCity()
            }
            true
        }
        // The overlay button applies the same guard and deletes the checked cities.
        mNavigationViewButton?.setOnClickListener {
            val enable = mNavigationView?.menu?.findItem(R.id.item_delete)?.isEnabled == true
            if (!isAnimating && enable) {
                deleteCity()
            }
        }
    }

    private fun setCityListStartEndPadding() {
        mCityManagerList?.apply {
            val padding = this.resources.getDimensionPixelSize(R.dimen.city_manager_list_start_end)
            DebugLog.d("CityManagerActivity", "setCityListStartEndPadding $padding  ${this.paddingTop} ${this.paddingBottom}" )
            setPadding(padding, this.paddingTop, padding, this.paddingBottom)
        }
    }

    /**
     * Creates the item touch helper, the adapter and the grid manager. It hands the adapter to the
     * vibrate callback, attaches the helper and starts the first load. The entry city code is
     * passed to the adapter before it is attached.
     */
    private fun initCityManagerList(res: Resources) {
        DebugLog.d("CityManagerActivity", "initCityManagerList")
        mItemTouchHelper = createItemTouchHelper()
        mLayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        mCityManagerList?.setHasFixedSize(true)
        setCityListStartEndPadding()

        mListAdapter = CityManagerAdapter(
            mContext,
            mLayoutInflater,
            mItemTouchHelper,
            mIsTempShowAsCelsius
        )
        runCatching {
            enterLocationKey = intent.getStringExtra("current_index_citycode")
        }.onFailure {
            enterLocationKey = null
            DebugLog.d("CityManagerActivity", "initCityManagerList is exception: ${it.message}")
        }
        if (enterLocationKey == null) enterLocationKey = ""
        mListAdapter?.setEnterLocationKey(enterLocationKey)

        mCityManagerList?.adapter = mListAdapter
        mListAdapter?.apply {
            setOnCityMoveFinishedListener(this@CityManagerActivity)
            setOnListItemClick(object : CityManagerAdapter.OnListItemClickListener {
                override fun onListItemClick(viewHolder: RecyclerView.ViewHolder) {
                    this@CityManagerActivity.doListItemClick(viewHolder)
                }

                @Suppress("RestrictedApi")
                override fun onItemLongClick(viewHolder: ItemTouchViewHolder) {
                    // A long press does nothing when only the location card exists. Otherwise it
                    // enters edit mode with the pressed card checked, and starts a drag unless the
                    // card is the location card, so the location card is never dragged from here.
                    if (!isVisibleEditView()) return
                    binding.naviTool.visibility = View.VISIBLE
                    if (mListAdapter?.mIsEditMode != true) {
                        pendingCheckPosition = viewHolder.bindingAdapterPosition
                        // The pressed position is applied right away through onStartEditAnimEnd,
                        // before startEditMode starts the checkbox animation.
                        this@CityManagerActivity.onStartEditAnimEnd()
                        startEditMode()
                    }
                    if (!viewHolder.isLocationCity
                        && this@CityManagerActivity.mItemTouchHelper != null
                    ) {
                        this@CityManagerActivity.mItemTouchHelper!!.startDrag(viewHolder)
                    }
                }

                @Suppress("RestrictedApi")
                override fun onSlideDeleteItemClick(viewHolder: ItemTouchViewHolder) {
                    // A swipe delete removes just that card. The edit menu's visibility is then
                    // recomputed, since the list may now hold only the location card.
                    deleteCity(true, viewHolder.bindingAdapterPosition)
                    if (mListAdapter != null && mToolbar != null) {
                        val item = mToolbar!!.menu.findItem(R.id.menu_edit_city)
                        if (item != null) {
                            item.isVisible = isVisibleEditView()
                        }
                    }
                }
            })
        }

        val spanCount = ResourcesUtils.getInteger(R.integer.city_manager_span_count)
        // scrollToPositionWithOffset subtracts the list's top padding, so callers give offsets
        // measured from the list's top edge. Example: with paddingTop 270, an offset of 300 places
        // the item 30 px below the padded content start, which is 300 px from the top.
        mLayoutManager = object : GridLayoutManager(this, spanCount) {
            override fun scrollToPositionWithOffset(position: Int, offset: Int) {
                super.scrollToPositionWithOffset(
                    position,
                    offset - this@CityManagerActivity.mCityManagerList!!.paddingTop
                )
            }

            override fun onLayoutChildren(
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State
            ) {
                // Exceptions from the layout pass are logged instead of thrown.
                runCatching {
                    super.onLayoutChildren(recycler, state)
                }.onFailure {
                    DebugLog.e("CityManagerActivity", "onLayoutChildren Exception error $it")
                }
            }

            override fun canScrollHorizontally(): Boolean {
                return super.canScrollHorizontally()
            }

            override fun canScrollVertically(): Boolean {
                return super.canScrollVertically()
            }
        }.apply {
            // Prefetch is off, so off-screen rows are not laid out ahead of scrolling.
            this.isItemPrefetchEnabled = false
        }

        mCityManagerList?.layoutManager = mLayoutManager

        if (mCallback != null && mListAdapter != null) {
            mCallback!!.setAdapter(mListAdapter)
        }
        if (mItemTouchHelper != null) {
            mItemTouchHelper!!.attachToRecyclerView(mCityManagerList)
        }
        // The first load passes useDiff false; reloads from the handler pass true.
        loadAttendCity(false)
    }

    /**
     * Loads attend cities from the database and applies them in the callback. A missing
     * today-weather entry is filled with a fake SimpleWeather so every card has data to bind, and
     * enterPos records the entry city. The list is replaced only when no deletion, delete
     * animation or edit mode is in progress, so a reload does not overwrite the list during those
     * states. Afterwards it runs the entry animation once, toggles the empty state, refreshes the
     * menu and runs any deferred selection.
     */
    private fun loadAttendCity(useDiff: Boolean) {
        DebugLog.d("CityManagerActivity", "loadAttendCity useDiff:$useDiff")
        getCityManagerDelegate().loadCityFromDatabase(this, !useDiff) {
            attentionCites ->
            val cityListSize = attentionCites?.size ?: "null"
            DebugLog.d("CityManagerActivity", "loadAttendCity $cityListSize")
            var enterPos = -1
            attentionCites?.forEachIndexed { index, cityInfoLocal ->
                if (cityInfoLocal.getTodayWeather() == null) {
                    cityInfoLocal.setTodayWeather(SimpleWeather.createFakeSimpleWeather())
                }
                if (enterLocationKey == cityInfoLocal.getCityCode()) {
                    enterPos = index
                }
            }
            val delAnimalIng = SharedPreferenceManager.getBoolean(this, "delAnimalIng", false)
            if (!getCityManagerDelegate().isDeleting.get() && !delAnimalIng && !isEditState()) {
                mListAdapter?.setAttendCities(attentionCites, useDiff)
                updateAddCityByAttention(attentionCites)
                updateLocationCityIfNeeded()
            }

            if (preEnterAnimStart) {
                // When the entry code matches no loaded city, the seamless path falls back to the
                // intent's city_index, so a card is still hidden and revealed.
                if (isSupportSeamlessAnim && enterPos == -1 && cityIndexWhenEnterPage > -1){
                    DebugLog.w("CityManagerActivity", "enterPos == -1, reset cityIndexWhenEnterPage to enterPos!")
                    enterPos = cityIndexWhenEnterPage
                }
                preEnterAnimStart(enterPos)
            }

            if (mEmptyBottle != null) {
                if (mListAdapter != null && mListAdapter!!.itemCount > 0) {
                    mEmptyBottle!!.visibility = View.GONE
                } else {
                    mEmptyBottle!!.visibility = View.VISIBLE
                    if (LocalUtils.isNightMode()) {
                        mEmptyAnim?.setAnimation(R.raw.no_city_anim_dark)
                    } else {
                        mEmptyAnim?.setAnimation(R.raw.no_city_anim)
                    }
                    mEmptyAnim?.playAnimation()
                }
            }
            invalidateOptionsMenu()
            loadAttendCityDelayed = false
            DebugLog.d(
                "CityManagerActivity",
                "citySelectedChangeRunnable  ${citySelectedChangeRunnable.hashCode()}  ${mAddCityVM?.currentSelectCode}"
            )
            if (citySelectedChangeRunnable != null) {
                citySelectedChangeRunnable!!.run()
                citySelectedChangeRunnable = null
            }
        }
    }

    /**
     * Runs once. With no entry position and no seamless support, the postponed transition starts
     * at once. Otherwise a one-shot pre-draw listener finds the entry card: if it is on screen the
     * transition starts 16 ms later, else the list scrolls to it and the card is looked up again
     * after layout. While the seamless animation is unfinished and the activity was not restored
     * from state, the card that is found is hidden behind the stub.
     */
    private fun preEnterAnimStart(enterPos: Int) {
        preEnterAnimStart = false
        if (enterPos == -1 && !isSupportSeamlessAnim) {
            startPostponedEnterTransition()
        }

        var finalEnterPos = enterPos
        mCityManagerList?.viewTreeObserver?.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                mCityManagerList?.viewTreeObserver?.removeOnPreDrawListener(this)
                DebugLog.i("CityManagerActivity", "preEnterAnimStart finalEnter pos: $enterPos")
                enterItemViewInCityList = mLayoutManager?.findViewByPosition(enterPos)
                DebugLog.i(
                    "CityManagerActivity", "seamlessAnimatorFinished:${seamlessAnimatorFinished}")
                if (isSupportSeamlessAnim && !seamlessAnimatorFinished.get()
                    && !isActivityRecreate && oplusViewSeamlessCallResult){
                    DebugLog.i("CityManagerActivity", "seamlessAnimator not finish, make enterView invisible!")
                    enterItemViewInCityList?.visibility = View.INVISIBLE
                }
                val enterViewBottom = enterItemViewInCityList?.bottom
                val rootViewHeight = binding.rootView.measuredHeight
                DebugLog.d("CityManagerActivity", "enterViewBottom:$enterViewBottom, rootViewHeight:$rootViewHeight")
                // On screen means the card's bottom lies within the root's measured height; only
                // then is scrolling skipped.
                if (enterItemViewInCityList != null && enterItemViewInCityList!!.bottom <= binding.rootView.measuredHeight){
                    DebugLog.d("CityManagerActivity", "shared element is exits first window")
                    mCityManagerList?.postDelayed({
                        if (!isSupportSeamlessAnim){
                            startPostponedEnterTransition()
                        }
                        setBehaviorEditState(isEditState())
                    }, 16)
                    return true
                }
                mLayoutManager?.scrollToPosition(finalEnterPos)

                if (isSupportSeamlessAnim){
                    mCityManagerList?.post {
                        DebugLog.i("CityManagerActivity", "after scrollToPosition seamlessAnimatorFinished:${seamlessAnimatorFinished}")
                        val enterItemView = mLayoutManager?.findViewByPosition(finalEnterPos)
                        DebugLog.d("CityManagerActivity", "enterItemView:$enterItemView")
                        enterItemViewInCityList = enterItemView
                        if (isSupportSeamlessAnim && !seamlessAnimatorFinished.get()
                            && !isActivityRecreate && oplusViewSeamlessCallResult){
                            DebugLog.i("CityManagerActivity", "seamlessAnimator not finish, make enterView invisible!")
                            enterItemViewInCityList?.visibility = View.INVISIBLE
                        }
                    }
                }
                mCityManagerList?.postDelayed({
                    DebugLog.i("CityManagerActivity", "scroll to position finalEnterPos run startPostponedEnterTransition")
                    if (!isSupportSeamlessAnim){
                        startPostponedEnterTransition()
                    }
                    setBehaviorEditState(isEditState())
                }, 16)
                return true
            }
        })
    }

    /**
     * Disables the delete entry first so a second tap cannot start another deletion; updateTitle
     * enables it again once cards are checked. Batch deletes use the adapter's checked list;
     * single deletes pass the swiped position.
     */
    private fun deleteCity(isSingleDel: Boolean = false, cityIndex: Int = 0) {
        DebugLog.d("CityManagerActivity", "delete city")
        enableDeleteMenu(false)
        mListAdapter?.apply {
            updateUi(this.checkedAttendCities, isSingleDel, cityIndex)
        }
    }

    /**
     * Marks a deletion in progress, which keeps loadAttendCity from replacing the list. It then
     * removes the cards, clears checks without rebinding, plays the sound, writes the new order to
     * the database, refreshes the empty state and leaves edit mode. For a single delete the
     * divider line is rechecked after a 417 ms delay.
     */
    private fun updateUi(removeCityList: ArrayList<Int>?, isSingleDel: Boolean = false, cityIndex: Int = 0) {
        mIsDelete = true
        getCityManagerDelegate().isDeleting.set(true)
        StatisticsUtils.sendCityOperation(
            "delete",
            if (mListAdapter?.mIsEditMode == true)
                "click"
            else
                "slide"
        )

        if (isSingleDel) {
            delByPosition(cityIndex, mListAdapter?.getAttendCity(cityIndex))
            // After a single removal, the cards from cityIndex on are rebound for their new
            // positions. Example: with five cards, deleting index 1 leaves four, and positions 1
            // to 3 are rebound. Deleting the last card makes cityIndex equal itemCount and skips
            // the rebind.
            if (mListAdapter == null || cityIndex != mListAdapter?.itemCount) {
                mListAdapter?.apply {
                    notifyItemRangeChanged(
                        cityIndex, this.itemCount - cityIndex
                    )
                }
            }
        } else {
            // Positions are removed from the last list entry to the first. When the list is
            // ascending, removing higher positions first keeps the lower ones valid; for example,
            // [1, 3] removes 3 then 1.
            for (i in (removeCityList?.size ?: 0) - 1 downTo 0) {
                val intValue = removeCityList!![i]
                delByPosition(intValue, mListAdapter?.getAttendCity(intValue))
            }
        }

        // 删除城市之后,重置城市页面的滚动状态
        LiteEventBus.instance.send("reset_cur_page_scroll_status", "")

        mListAdapter?.clearCheckStatesWithoutNotify()

        playGlobalDeleteSound()

        // Writes the adapter's new city list through the delegate on the IO dispatcher.
        updateAttendCity()

        if (mEmptyBottle != null) {
            if (mListAdapter != null && (mListAdapter?.itemCount ?: 0) > 0) {
                mEmptyBottle?.visibility = View.GONE
            } else {
                mEmptyBottle?.visibility = View.VISIBLE
                if (LocalUtils.isNightMode()) {
                    mEmptyAnim?.setAnimation(R.raw.no_city_anim_dark)
                } else {
                    mEmptyAnim?.setAnimation(R.raw.no_city_anim)
                }
                mEmptyAnim?.playAnimation()
            }
        }
        updateLocationCityIfNeeded()
        stopEditMode()
        if (isSingleDel) {
            lifecycleScope.launch {
                delay(417)
                ViewUtils.needShowOrHideDividerLine(mLayoutManager, binding)
            }
        }
    }

    /**
     * Removes one card and clears its chosen mark in the search view model; a null city is logged
     * and skipped. Deleting the location city also records a statistic.
     */
    fun delByPosition(cityIndex: Int, city: CityInfoLocal?) {
        if (city == null) {
            DebugLog.e("CityManagerActivity", "updateUi city is null :$cityIndex")
            return
        }
        DebugLog.d("CityManagerActivity", "updateUi city index:$cityIndex,name=${city.cityName}")

        mListAdapter?.removeAttendCity(cityIndex)
        mAddCityVM?.removeHotCityChoseStatus(city)
        updateLocationCityIfNeeded()

        if (city.isLocalCity()) {
            StatisticsUtils.deleteLocationCity(applicationContext)
        }
    }

    /**
     * Syncs the search view model's chosen marks with the followed cities; a null list clears
     * every mark.
     */
    private fun updateAddCityByAttention(attentionCites: ArrayList<CityInfoLocal>?) {
        if (mAddCityVM == null) {
            DebugLog.e("CityManagerActivity", "add city view mode is null!")
            return
        }
        if (attentionCites == null) {
            mAddCityVM?.removeAllHotCityChoseStatus()
        } else {
            mAddCityVM?.updateAttentionCity(attentionCites)
        }
    }

    // 在 IO 线程播放全局删除音效,播放失败只记录日志
    private fun playGlobalDeleteSound() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (LocalUtils.isGlobalDeleteSoundOpened(this@CityManagerActivity)) {
                runCatching {
                    // Plays only after the sound has loaded and has a nonzero id; a delete before
                    // that point is silent.
                    if (mDeleteSoundId != 0 && mDeleteSoundPrepared) {
                        mColorSoundPlayer?.play(mDeleteSoundId, 1.0f, 1.0f, 1, 0, 1.0f)
                    } else {
                        DebugLog.d("CityManagerActivity", "playGlobalDeleteSound not ready $mDeleteSoundPrepared")
                    }
                }.onFailure {
                    DebugLog.d("CityManagerActivity", "play error : ${it.message}")
                }
            }
        }
    }

    /**
     * Clears the updating flag so a stuck update cannot block reloads when the activity comes
     * back.
     */
    override fun onStop() {
        LocationTimeUtil.destroy()
        getCityManagerDelegate().isUpdatingAttendCity = false
        super.onStop()
    }

    /**
     * Releases the sound player, animators, location helper and adapter listeners. It tears down
     * the search view and the share-element setup, drops the delegate, and removes the four data
     * observers and every pending handler message, so no delayed reload runs after destruction.
     */
    override fun onDestroy() {
        DebugLog.d("CityManagerActivity", "onDestroy")

        mColorSoundPlayer?.release()

        mNavigationDismissAnim?.removeAllListeners()
        mNavigationShowAnim?.removeAllListeners()
        mEmptyAnim?.removeAllAnimatorListeners()

        mLocationHelper?.onDestroy(this)
        unRegisterLongTouchRunnable()
        mNavigationShowAnim = null
        mNavigationDismissAnim = null
        citySelectedChangeRunnable = null

        mListAdapter?.apply {
            pressFeedBackClear()
            setOnCityMoveFinishedListener(null)
            setOnListItemClick(null)
            SwipeMenuLayout.sViewCache = null
        }

        cityMangerSearchView.onDestroy()

        getCityManagerDelegate().destroyShareElementAnim(this)
        mCityManagerDelegate = null

        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 0)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 1)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 3)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 2)

        mHandler.removeCallbacksAndMessages(null)
        ToastManager.onCancelToast()
        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel = null
        super.onDestroy()
    }

    private fun updateLocationCityIfNeeded() {
        mListAdapter?.updateLocationCityIfNeeded()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home leaves edit mode first; it finishes the page only outside edit mode.
                if (mListAdapter?.mIsEditMode == true) {
                    stopEditMode()
                } else {
                    finish()
                }
                return true
            }
            R.id.cancel -> {
                stopEditMode()
            }
            R.id.menu_edit_city -> {
                onOptionMenuEditCity()
            }
            // Toggles select-all. Example: four cards with the location card first leave three
            // selectable; with three checked it selects none, with two checked it selects all. A
            // pending long-press position counts as one check while the adapter still reports
            // zero.
            R.id.select_all -> {
                mListAdapter?.apply {
                    var allItemCount = this.itemCount //包括定位城市
                    if (allItemCount > 0 && isLocalCity(0)) allItemCount -= 1
                    var checkedCount: Int = this.getCheckItemCount()
                    if (checkedCount == 0 && pendingCheckPosition > -1 && !isLocalCity(pendingCheckPosition)) checkedCount = 1
                    this@CityManagerActivity.selectAll(allItemCount != checkedCount)
                }
            }
        }
        // Every branch still falls through to super, including the handled ones other than home.
        return super.onOptionsItemSelected(item)
    }

    fun getCurrentItem(): Int {
        return mListAdapter?.itemCount ?: 0
    }

    /**
     * Hides the floating button and disables its auto slide-in, then shows the delete bar and its
     * overlay button and runs the checkbox enter animation. The bar seat is colored with the card
     * background attribute on releases above V, and with the navigation default color otherwise.
     */
    private fun startEditMode() {
        mFloatingActionButton?.apply {
            hide()
            setAutoSlideInDisable()
        }
        DebugLog.d(
            "CityManagerActivity",
            "startEditMode searchViewAnimateHeightPercent " + binding.searchView.getSearchViewAnimateHeightPercent()
        )
        setBehaviorEditState(false)
        mNavigationShowAnim?.start()
        checkboxAnimation(true)
        if (SystemProp.isAboveV()) {
            mNavigationViewSeat?.setBackgroundColor(
                COUIContextUtil.getAttrColor(
                    mContext,
                    R.attr.couiColorBackgroundWithCard
                )
            )
        } else {
            mNavigationViewSeat?.setBackgroundColor(
                resources.getColor(
                    R.color.coui_navigation_enlarge_default_bg,
                    theme
                )
            )
        }
        mNavigationViewButton?.visibility = View.VISIBLE
    }

    /**
     * Broadcasts main_city_change for a known code, then resolves the card index; a null adapter
     * counts as index 0. localCity is true for a null code when privacy is agreed and no location
     * card leads the list, which means a location must be requested. With an index or localCity
     * the city is selected now. Otherwise, while a reload is pending or a city was just added, the
     * selection is stored and run after the next load; in any other case nothing happens.
     */
    fun onCitySelected(cityCode: String?, hasAddCity: Boolean = false) {
        DebugLog.ds("CityManagerActivity", "onCitySelected, cityCode:$cityCode")
        if (cityCode != null) {
            LiteEventBus.instance.send("main_city_change", cityCode)
        }
        val cityIndex = mListAdapter?.findCityByCityCode(cityCode) ?: 0
        DebugLog.d("CityManagerActivity", "onCitySelected, cityIndex:$cityIndex")
        val localCity =
            if (cityCode == null && PrivacyStatement.isSinglePrivacyAgreed) {
                val attendCity  = mListAdapter?.getAttendCity(0)
                if (null == attendCity)true else !attendCity.isLocalCity
            } else {
                false
            }
        if (cityIndex != -1 || localCity) {
            citySelected(cityIndex, cityCode, localCity)
            citySelectedChangeRunnable = null
        } else if (loadAttendCityDelayed || hasAddCity) {
            DebugLog.d("CityManagerActivity", "onCitySelected create delayed citySelectedChangeRunnable")
            citySelectedChangeRunnable = Runnable {
                val delayCityIndex = mListAdapter?.findCityByCityCode(cityCode) ?: 0
                DebugLog.d(
                    "CityManagerActivity",
                    "onCitySelected, cityIndex:" + delayCityIndex + " " + localCity + "  " + loadAttendCityDelayed
                )
                citySelected(delayCityIndex, cityCode, localCity)
            }
        }
    }

    /**
     * Scrolls to the card, then either requests a location or asks for the city's network weather.
     * A null code with location services off reports failure after 533 ms. With location services
     * on, a one-shot observer handles the first result and removes itself.
     */
    private fun citySelected(cityIndex: Int, cityCode: String?, localCity: Boolean) {
        if (cityIndex < 0 && !localCity) {
            DebugLog.d("CityManagerActivity", "select invalid city index($cityIndex).")
            return
        }

        DebugLog.d("CityManagerActivity", "citySelected cityIndex $cityIndex")
        smoothScrollToPosition(cityIndex)

        val currentTime = System.currentTimeMillis()
        if (cityCode == null) {
            val locationEnable = AutoLocationService.isLocationEnable(this)
            DebugLog.d("CityManagerActivity", "location switch open\uff1a$locationEnable")
            if (!locationEnable) {
                mCityManagerList?.let {
                    it.postDelayed(
                        { onLocalFailed() },
                        533L
                    )
                }
                return
            }
            if (mLocationHelper == null) {
                mLocationHelper = LocationServiceHelper.getInstance(this, this)
            }
            LocationReportHelper.locatingMark(1, 1, "location trigger", null, null)
            var mLiveData: MutableLiveData<LocationResult>? =
                mLocationHelper?.requestLocation(1, true, true)
            mLiveData?.let { liveData ->
                liveData.observe(this, object : Observer<LocationResult> {
                    override fun onChanged(locationResult: LocationResult) {
                        mLocationHelper?.removeCallbackIfSet(this, this@CityManagerActivity)
                        if (locationResult.isSuccess) {
                            onLocationSuccess(locationResult.cityId, currentTime)
                        } else {
                            onLocalFailed()
                        }
                        LocationTimeUtil.locationResult(locationResult, true)
                        liveData.removeObservers(this@CityManagerActivity)
                    }
                })
            }
        } else {
            // citySelected(cityCode) runs on the IO dispatcher, off the main thread.
            citySelected(cityCode)
        }
    }

    /**
     * Negative positions scroll to 0. Doubling the milliseconds per pixel makes the scroll half as
     * fast as the default. The visible region ends dimen_30 above the bottom when button
     * navigation is on. Any small upward move from −1 down to one pixel short of −dimen_52 is
     * stretched to a full −dimen_52. Example with dimen_52 of 52 px: −10 becomes −52, while −60
     * stays as it is.
     */
    private fun smoothScrollToPosition(position: Int) {
        val pos = if (position < 0) 0 else position
        val smoothScroller = object : PathSmoothScroller(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return (super.calculateSpeedPerPixel(displayMetrics) * 2);
            }

            override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
                return if (null == view) {
                    0
                } else {
                    val layoutManager = layoutManager
                    if (null == layoutManager || !layoutManager.canScrollVertically()) {
                        0
                    } else {
                        val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
                        val top = layoutManager.getDecoratedTop(view) - params.topMargin
                        val bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin
                        val start = layoutManager.paddingTop
                        val end = layoutManager.height - if (!SettingUtils.instance.isGestureNavMode(view.context)) {
                            view.context.resources.getDimensionPixelSize(R.dimen.dimen_30)
                        } else {
                            0
                        }
                        var dt = calculateDtToFit(top, bottom, start, end, snapPreference)
                        val startExtraOffset = resources.getDimensionPixelSize(R.dimen.dimen_52) * -1
                        if (startExtraOffset + 1 <= dt && dt < 0) {
                            dt = startExtraOffset
                        }
                        dt
                    }
                }
            }
        }
        smoothScroller.targetPosition = pos
        mLayoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun updateToolbarContent() {
        invalidateOptionsMenu()
        updateTitle()
    }

    /**
     * Sets the adapter's edit flag first so that rebinding uses the new mode. It then plays each
     * visible card's enter or exit animation and the title bar fade together in one set. Cards not
     * currently laid out get no animation and pick up the mode only when the full range is rebound
     * at the end. isAnimating guards delete and back while the set runs; when an exit ends, checks
     * are cleared and the divider line is rechecked.
     */
    private fun checkboxAnimation(isBegin: Boolean) {
        val adapter = mListAdapter
        if (null != adapter) {
            adapter.mIsEditMode = isBegin
            val set = AnimatorSet()
            set.interpolator = mPathInterpolator
            val count = adapter.itemCount - 1
            var builder: AnimatorSet.Builder? = null
            if (count >= 0) {
                for (position in 0..count) {
                    val tempVh =
                        mCityManagerList?.findViewHolderForLayoutPosition(position)
                    if (tempVh is ItemTouchViewHolder) {
                        val animator: AnimatorSet = if (isBegin) {
                            tempVh.setLocationCityUIDisable(mContext)
                            tempVh.createEnterEditModeAnimation(isBegin, position)
                        } else {
                            tempVh.setLocationCityUIEnable(mContext)
                            tempVh.createExitEditModeAnimation(isBegin, position)
                        }
                        builder = if (null == builder) {
                            set.play(animator)
                        } else {
                            builder!!.with(animator)
                        }
                    }
                    set.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            isAnimating = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            isAnimating = false
                            if (!isBegin) {
                                DebugLog.d("CityManagerActivity", "onAnimationEnd")
                                onStopEditAnimEnd()
                                ViewUtils.needShowOrHideDividerLine(mLayoutManager, binding)
                            }
                        }
                    })
                }
            }

            if (null == builder) {
                set.play(createTitleBarAnimation())
            } else {
                builder.with(createTitleBarAnimation())
            }

            set.start()
            adapter.notifyItemRangeChanged(0, adapter.itemCount, 10)
        }
    }

    /**
     * Fades the toolbar out and then in, each half taking 160 ms because AnimatorSet applies its
     * duration to each child. The menu and title are swapped when the fade-out ends, while the
     * toolbar is fully transparent.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun createTitleBarAnimation(): AnimatorSet {
        val animator1 = ObjectAnimator.ofFloat(mToolbar, "alpha", 1f, 0f)
        val animator2 = ObjectAnimator.ofFloat(mToolbar, "alpha", 0f, 1f)
        val set = AnimatorSet()
        set.duration = 160
        set.interpolator = LinearInterpolator()
        set.play(animator1).before(animator2)
        animator1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                updateToolbarMenu()
                updateToolbarContent()
            }
        })
        return set
    }


    /**
     * Checks the long-pressed card and clears the pending position.
     */
    override fun onStartEditAnimEnd() {
        mListAdapter?.setItemChecked(pendingCheckPosition, true)
        pendingCheckPosition = -1
    }

    /**
     * Clears every checked card once the exit animation ends.
     */
    override fun onStopEditAnimEnd() {
        mListAdapter?.clearCheckStates()
    }

    /**
     * Back closes search first, then edit mode, and only after that leaves the page, and never
     * while an edit animation runs.
     */
    override fun onBackPressed() {
        if (mAddCityVM != null && mAddCityVM!!.mSearchViewActivated) {
            cityMangerSearchView.exitSearchState(onBackKey = true)
            return
        } else if (!isEditState()) {
            if (!isAnimating) {
                super.onBackPressed()
            }
        } else {
            stopEditMode()
        }
    }

    /**
     * Returns early while the search view model holds search state. Otherwise, if the app bar uses
     * SearchViewBelowToolbarBehavior, it updates that behavior and its divider line.
     */
    private fun setBehaviorEditState(editState: Boolean = false) {
        val searchViewState = cityMangerSearchView.searchHeightPercent
        DebugLog.d("CityManagerActivity", "setBehaviorEditState  editState =$editState $searchViewState  ${mAddCityVM?.holdSearchState}")
        if (mAddCityVM != null && mAddCityVM!!.holdSearchState) {
            return
        }
        val params = binding.appbarLayout.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior as? SearchViewBelowToolbarBehavior
        behavior?.apply {
            setCityEditState(false)
            showDividerLiner(binding.cityManagerLayout, binding.appbarLayout, binding.cityManagerList)
        }
    }

    /**
     * False until initCityManagerList has created the adapter.
     */
    fun isEditState(): Boolean = null != mListAdapter && mListAdapter!!.mIsEditMode

    /**
     * Reverses startEditMode when edit mode is on: it clears the pending check, shows the button,
     * slides the bar away, runs the exit checkbox animation and restores the seat color. The
     * adapter must exist by then, since it is dereferenced without a null check.
     */
    private fun stopEditMode(deleteCount: Int = 0) {
        val adapter = mListAdapter
        if (adapter!!.mIsEditMode) {
            pendingCheckPosition = -1
            mFloatingActionButton?.let {
                it.show()
            }
            mNavigationDismissAnim?.start()
            val searchViewState = binding.searchView?.searchViewAnimateHeightPercent
            DebugLog.d("CityManagerActivity", "stopEditMode searchViewAnimateHeightPercent $searchViewState")
            checkboxAnimation(false)
            mNavigationViewSeat?.setBackgroundColor(window.navigationBarColor)
            mNavigationViewButton?.visibility = View.GONE;
        }
    }


    /**
     * Refused while the search view is active, so the menu cannot start edit mode during a search.
     */
    fun onOptionMenuEditCity() {
        if (mAddCityVM != null && mAddCityVM!!.mSearchViewActivated) {
            DebugLog.d("CityManagerActivity", "onOptionMenuEditCity fail, searchViewActivated true!")
            return
        }
        binding.naviTool.visibility = View.VISIBLE
        startEditMode()
    }

    private fun onLocalFailed() {
        mListAdapter?.updateCitySimpleWeather(-1)
    }

    private fun onLocationSuccess(cityId: Int, currentTime: Long) {
        onLocationSuccess(cityId)
    }

    /**
     * Null or empty id lists are ignored. On failure each card is updated with its id only. On
     * success the rows are read back from the database, and each card gets its new CityInfoLocal.
     */
    fun onCityDataUpdated(cityIds: List<Int>?, success: Boolean) {
        if (cityIds == null) {
            DebugLog.d("CityManagerActivity",
                "onCityDataUpdate is cityIds is null")
            return
        }

        if (cityIds.isEmpty()) {
            DebugLog.d("CityManagerActivity",
                "onCityDataUpdate is cityIds is empty")
            return
        }

        DebugLog.d("CityManagerActivity", "onCityDataUpdated: " + success + ";city size:" + cityIds.size)
        if (!success) {
            for (i in cityIds.indices) {
                mListAdapter?.updateCitySimpleWeather(cityIds[i])
            }
        } else{
            getCityManagerDelegate().loadSimpleWeatherFromDatabase(
                this,
                cityIds
            ) { cityList: ArrayList<CityInfoLocal>? ->
                if (cityList != null) {
                    for (i in cityList.indices) {
                        val cityInfoLocal = cityList[i]
                        mListAdapter?.updateCitySimpleWeather(cityInfoLocal.cityId, cityInfoLocal)
                    }
                }
            }
        }
    }

    /**
     * Records the add-menu statistic on every call. Without a network, the delegate checks the
     * error type and false is returned.
     */
    fun netWorkAvailable(): Boolean {
        DebugLog.d("CityManagerActivity","netWorkAvailable")
        StatisticsUtils.onCommon(this, "city_add_menu_click")
        if (NetworkUtil.isNetworkAvailable()) {
            return true
        }
        getCityManagerDelegate().checkNetworkErrorType(this,WeatherApplication.getAppContext())
        return false
    }

    /**
     * Request 1 with RESULT_OK copies need_update and the chosen city code into this activity's
     * own intent and finishes with it. Request 2 with result 2 leaves search, selects the city the
     * view model chose with hasAddCity true so the selection can wait for the reload, and clears
     * that code. The delegate sees every result either way.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d("CityManagerActivity", "onActivityResult requestCode =" + requestCode
                            + "  resultCode =" + resultCode)
        if ((1 == requestCode) && (Activity.RESULT_OK == resultCode)){
            val intent :Intent = getIntent()
            if(data != null){
                val needUpdate = data.getBooleanExtra("need_update",false)
                intent.putExtra("need_update",needUpdate)
                intent.putExtra("current_index_citycode",data.getStringExtra("current_index_citycode"))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (2 == requestCode && resultCode == 2) {
            cityMangerSearchView.exitSearchState(true, false, false, mAddCityVM?.currentSelectCode);
            onCitySelected(mAddCityVM?.currentSelectCode, true);
            mAddCityVM?.currentSelectCode = null;
        }
        getCityManagerDelegate().onActivityResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Search state is exited with an empty string when a position city exists and null otherwise;
     * the location selection is skipped while the view model holds search state.
     */
    fun onSearchStateLocation(hasPositionCity: Boolean) {
        val s = if (hasPositionCity) "" else null
        if (mAddCityVM?.holdSearchState == false) {
            onCitySelected(null)
        }
        cityMangerSearchView.exitSearchState(true, false, true, s)
    }

    /**
     * Records that the order changed so that finish can report RESULT_OK, saves the new order and
     * refreshes the app bar behavior.
     */
    override fun onCityMoveFinished() {
        mIsMove = true
        updateAttendCityDatabase()
        setBehaviorEditState()
    }

    /**
     * Builds the VibrateCallback and stores it in mCallback before wrapping it, since
     * initCityManagerList and updateUiMode use that field later.
     */
    fun createItemTouchHelper(): ItemTouchHelper {
        val isFolded: Boolean = ResourcesUtils.getBoolean(R.bool.use_tablet_ui)
        mCallback = VibrateCallback(mContext)
        mCallback!!.setIsFold(isFolded)
        return createItemTouchHelper(mCallback!!)
    }

    /**
     * In edit mode a click toggles the card's check and updates the title. Otherwise the delegate
     * may intercept a click on an empty location card. If not, the main pager is moved when the
     * city differs from the entry city, main_city_change is broadcast, and the page exits:
     * directly on flexible screens, and through the seamless or shared-element animation
     * elsewhere. A card with no city code sets RESULT_CANCELED before the exit.
     */
    fun doListItemClick(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder == null) {
            return
        }

        val position: Int = viewHolder.adapterPosition
        if (mListAdapter?.mIsEditMode == true) {
            mListAdapter?.setItemChecked(viewHolder as? ItemTouchViewHolder,
                !mListAdapter!!.isItemChecked(position))
            updateTitle()
        } else{
            if (viewHolder is ItemTouchViewHolder && getCityManagerDelegate()
                    .emptyLocateCityItemClickIntercept(this, viewHolder, mListAdapter)
            ) {
                DebugLog.d("CityManagerActivity",
                    "doListItemClick Intercept empty locate city click")
                return
            }
            
            if (enterLocationKey != mListAdapter?.getCityCode(position)) {
                Constants.homeViewPagerChangeLiveData.postValue(position)
            }
            val cityCode: String? = mListAdapter?.getCityCode(position)
            if (cityCode != null) {
                val cityInfo = mListAdapter?.getAttendCity(position)
                // The click statistic is reported only when AppFeature.isExpVersion is false, for
                // a card with a non-empty code and placeType 7.
                if (!AppFeature.isExpVersion && cityInfo != null
                    && cityCode.length > 0
                    && cityInfo.placeType == 7
                ) {
                    StatisticsInternetServerUtils.reportElementClick(
                        "2",
                        cityCode,
                        StatisticsInternetServerUtils.ElementInfo(
                            StatisticsInternetServerUtils.getTraceId("6"),
                            btnType = "18"
                        ),
                        cityInfo.cityName ?: ""
                    )
                }

                LiteEventBus.instance
                    .send("main_city_change", cityCode)
            } else {
                setResult(Activity.RESULT_CANCELED)
            }

            val configuration: Configuration =
                resources.configuration
            if (!FlexibleUtils.isFlexibleActivitySuitable(configuration)) {
                if (isSupportSeamlessAnim) {
                    DebugLog.d("CityManagerActivity",
                        "handlerClickElementAnimWithSeamless")
                    handlerClickElementAnimWithSeamless(viewHolder)
                } else{
                    DebugLog.d("CityManagerActivity",
                        "handlerClickElementAnim")
                    handlerClickElementAnim(viewHolder)
                }
            } else{
                finish()
            }
        }
    }

    /**
     * Hands the tapped card's main layout to setSeamlessView with the card's second gradient color
     * and a dimen_16 radius, after first ending any entry hand-off, and then finishes. A missing
     * color only leaves that key out of the bundle. A view holder of another type, or one without
     * clMain, returns before finishing; any exception is logged and the page finishes.
     */
    private fun handlerClickElementAnimWithSeamless(viewHolder: RecyclerView.ViewHolder) {
        try {
            if (viewHolder !is ItemTouchViewHolder) {
                DebugLog.w("CityManagerActivity",
                    "handlerClickElementAnimWithSeamless, viewHolder not ItemTouchViewHolder, return!")
                return
            }

            if (viewHolder.clMain == null) {
                DebugLog.w("CityManagerActivity",
                    "handlerClickElementAnimWithSeamless, viewHolder.clMain == null, return!")
                return
            }

            val bundle = Bundle()
            bundle.putBoolean("view_seamless_close", true)

            val background: Drawable? =
                viewHolder.mRelativeLayoutCardView.getBackground()
            val drawable: GradientDrawable? = background as? CardBackgroundDrawable
            val colors: IntArray? = drawable?.getColors()
            // Index 1 selects the second gradient color, which the seamless exit uses as its fill.
            val integer: Int? = colors?.get(1)
            DebugLog.ds("CityManagerActivity",
                "handlerClickElementAnimWithSeamless, cityName:"
                    + viewHolder.mCityName.text + " ,color:"
                    + integer
            )
            if (integer != null) {
                bundle.putInt("view_seamless_color", integer)
            }
            bundle.putFloat("view_seamless_radius", resources.getDimension(R.dimen.dimen_16))

            resetViewStatusAfterSeamlessAnim()

            OplusViewSeamless.setSeamlessView(
                viewHolder.clMain, this, bundle, SeamlessAnimationCallback()
            )
            finish()
        } catch (e: Throwable) {
            DebugLog.e("CityManagerActivity",
                "handlerClickElementAnimWithSeamless, err:" + e.message)
            finish()
        }
    }

    /**
     * Tapping the city the user came from finishes at once. Otherwise the tapped card takes the
     * shared transition name, and if the entry city's card is on screen, that card's name is
     * cleared, so only one view carries the name when the transition matches views.
     */
    private fun handlerClickElementAnim(viewHolder: RecyclerView.ViewHolder) {
        enableSharedElementAnim = true
        val adapterPosition: Int = viewHolder.bindingAdapterPosition // 当前选择城市索引
        if (enterLocationKey == mListAdapter?.getCityCode(adapterPosition)) {
            finishAfterTransition()
            return
        }

        val transitionName: String =
            resources.getString(R.string.main_shared_transition_name)
        viewHolder.itemView.findViewById<View>(R.id.relative_layout_card_view).transitionName =
            transitionName
        // 首页落地城市索引
        val localIndex: Int = mListAdapter?.findCityByCityCode(enterLocationKey)?:0
        if (localIndex != -1) {
            val firstItem = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastItem = mLayoutManager?.findLastVisibleItemPosition() ?: 0

            if (firstItem <= localIndex && localIndex <= lastItem) {
                val view = mLayoutManager?.findViewByPosition(localIndex)
                if (view != null) {
                    val viewHolderLocation =
                        view.findViewById<View>(R.id.relative_layout_card_view)
                    viewHolderLocation.transitionName = ""
                }
            }
        } else{
            DebugLog.d("CityManagerActivity", "handlerClickElementAnim not find enter city.")
        }

        finishAfterTransition()
    }

    private fun updateAttendCity() {
        updateAttendCityDatabase()
    }

    /**
     * Runs the delegate's database write on the IO dispatcher with the current adapter; nothing
     * happens without an adapter.
     */
    private fun updateAttendCityDatabase() {
        lifecycleScope.launch(Dispatchers.IO) {
            mListAdapter?.let {
                getCityManagerDelegate().updateAttendCityDatabase(it,this@CityManagerActivity)
            }
        }
    }

    /**
     * The delete and move flags survive recreation, so finish still reports the change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("intent_key_delete", mIsDelete)
        outState.putBoolean("intent_key_move", mIsMove)

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        mIsDelete = savedInstanceState.getBoolean("intent_key_delete", false)
        mIsMove = savedInstanceState.getBoolean("intent_key_move", false)

        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * Reports deletions and moves with RESULT_OK, but only on screens not suited to a flexible
     * activity. getIntent().putExtra changes the activity's own intent, so when both flags are set
     * the second setResult sends that same intent, still carrying citymanager_del.
     */
    override fun finish() {
        if (mIsDelete) {
            val configuration:Configuration =
                resources.configuration
            if (!FlexibleUtils.isFlexibleActivitySuitable(
                    configuration
                )) {
                setResult(Activity.RESULT_OK,
                    getIntent().putExtra("citymanager_del", mIsDelete))
            }
        }

        // 如果拖动了城市位置
        if (mIsMove) {
            val configuration:Configuration =
                getResources().getConfiguration()
            if (!FlexibleUtils.isFlexibleActivitySuitable(
                    configuration
                )) {
                setResult(Activity.RESULT_OK, getIntent())
            }
        }

        super.finish()
    }

    private fun unRegisterLongTouchRunnable() {
    }
    /**
     * Does nothing while search is active. Otherwise it animates the list back to the top over
     * SCROLL_ANIMATOR_DURATION, cancelling any earlier animation, and rechecks the divider line at
     * the end. An early return when there is no distance also skips super.backToTop, which runs in
     * every other case.
     */
    override fun backToTop() {
        mAddCityVM?.let {
            if (it.mSearchViewActivated) {
                DebugLog.d(TAG, "backToTop mSearchViewActivated is true")
                return
            }
        }
        mCityManagerList?.apply {
            if (this.getChildCount() > 0) {
                val offset = computeScrollDistance()
                if (offset == 0) {
                    return
                }
                val anim = mSmoothScrollAnimator
                if (anim != null) {
                    anim.cancel()
                    mSmoothScrollAnimator = null
                }
                val valueAnimator = ValueAnimator.ofInt(0, -offset).setDuration(SCROLL_ANIMATOR_DURATION)
                valueAnimator.addUpdateListener { animation: ValueAnimator ->
                    val value = animation.animatedValue
                    if (value != null) {
                        val valueInt = value as Int
                        mCityManagerList?.scrollBy(0, valueInt)
                    }
                }
                valueAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        ViewUtils.needShowOrHideDividerLine(mLayoutManager, binding)
                    }
                })
                valueAnimator.start()
                mSmoothScrollAnimator = valueAnimator
            }
        }
        super.backToTop()
    }

    /**
     * Estimates how far the list is scrolled. It returns 0 when the first item is fully visible
     * and not above the list's top. Otherwise it adds item heights until they fill the list height
     * or cover the items before the first fully visible one, then adds the padding and subtracts
     * the first child's top. Example: first visible 5, 200 px items, padding 270 and a first child
     * top of 100: four items give 800, and the result is 270 + 800 − 100 = 970.
     */
    private fun computeScrollDistance(): Int {
        val firstVisiblePosition = mLayoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        val firstVisibleView: View? = mCityManagerList?.getChildAt(0)
        var totalHeight = 0
        if (firstVisiblePosition == 0) {
            // 如果第一个完全可见的 item 是列表顶部的 item，说明不需要滚动了
            if ((firstVisibleView?.top ?: 0) >= (mCityManagerList?.top ?: 0)) {
                return 0
            }
        }
        var index = 0
        while (firstVisiblePosition != 0) {
            totalHeight += getItemHeight(index)
            index++
            if (totalHeight >= (mCityManagerList?.height ?: 0)) {
                break
            }
            if (index >= firstVisiblePosition - 1) {
                break
            }
        }
        return (mCityManagerList?.paddingTop ?: 0) + totalHeight - (firstVisibleView?.top ?: 0)
    }

    /**
     * Measures a freshly inflated city_manager_item at most as wide as the list's content width,
     * with unconstrained height; every call inflates a new view.
     */
    private fun getItemHeight(position: Int): Int {
        val itemView = mLayoutInflater?.inflate(
                R.layout.city_manager_item, mCityManagerList, false)
        val expandSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val width: Int = mCityManagerList?.`let` { it.width - (it.paddingStart or 0) - (it.paddingEnd or 0) } ?: 0
        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        itemView?.measure(widthSpec, expandSpec)
        return itemView?.measuredHeight ?: 0
    }

    private fun selectAll(selected: Boolean) {
        mListAdapter?.selectAll(selected)
        updateTitle()
    }

    /**
     * Sets the title and menu labels from the check count, not counting the location card as
     * selectable. Example: four cards with the location card first give a total of three. Zero
     * checked shows the select_item prompt and disables delete; three checked shows
     * all_city_selected and relabels the menu entry to untick_all. Outside edit mode the plain
     * page title is restored.
     */
    private fun updateTitle() {
        var totalItemCount = mListAdapter?.itemCount ?: 0
        if (totalItemCount > 0) {
            mListAdapter?.let {
                if (it.isLocalCity(0)) totalItemCount -= 1
            }
        }
        var checkItemCount = mListAdapter?.checkItemCount
        //check item count 有可能存在没有来得及更新的情况
        if (checkItemCount == 0 && pendingCheckPosition > -1 && mListAdapter?.isLocalCity(pendingCheckPosition) == false) {//check item 为0，但有待设置
            checkItemCount = 1
        }
        if (mListAdapter?.mIsEditMode == true) {
            if (checkItemCount == 0) {//空格展示提示语
                getString(R.string.select_item).let {
                    if (!TextUtils.isEmpty(it)) {
                        mToolbar?.title = it
                    }
                }
            } else {//其他场景展示选择个数
                mToolbar?.run {
                    title = mContext!!.getString(R.string.selected_items, checkItemCount)
                }
            }
        } else {//非编辑模式不应该展示选择个数
            //非编辑状态下恢复展示 title
            mToolbar?.title = getString(R.string.city_manager_title)
        }


        var selectAllItem: MenuItem? = null
        selectAllItem = mToolbar?.menu?.findItem(R.id.select_all)
        selectAllItem?.apply {
            if (checkItemCount == totalItemCount && checkItemCount != 0) {
                mToolbar?.title = getString(R.string.all_city_selected)
                title = resources.getString(R.string.untick_all)
            } else {
                title = resources.getString(R.string.select_all)
            }
        }
        mNavigationView?.menu?.findItem(R.id.item_delete)?.let {
            // 如果勾选了item，删除菜单enable,没有勾选则反之
            it.isEnabled = checkItemCount != 0
        }
    }

    /**
     * Rebuilds the toolbar menu on every call: the edit menu in edit mode, and the manage menu
     * otherwise or when there is no adapter. Edit mode centers the title and hides the home
     * button. Elsewhere, flexible screens use a cancel icon and other screens a back arrow.
     * Without an action bar it returns before updateBackground runs.
     */
    private fun updateToolbarMenu() {
        mToolbar?.let { toolbar ->
            toolbar.menu.clear()
            toolbar.inflateMenu(mListAdapter?.let {
                if (it.mIsEditMode) R.menu.edit_city_mode else R.menu.menu_manage_city
            } ?: R.menu.menu_manage_city)

            val actionBar = supportActionBar
            if (actionBar == null) {
                DebugLog.d(TAG, "updateToolbarMenu actionBar is null")
                return
            }
            var isFlexibleScreen = false
            if (mListAdapter?.mIsEditMode == true) {
                toolbar.setIsTitleCenterStyle(true)
                actionBar.setDisplayHomeAsUpEnabled(false)
            } else {
                val configuration = resources.configuration
                isFlexibleScreen =
                    FlexibleUtils.isFlexibleActivitySuitable(configuration)
                if (isFlexibleScreen) {
                    // PAD等大屏样式改成“叉号”图样式，不设置标题的居中
                    toolbar.setIsTitleCenterStyle(false)
                    toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel)
                    actionBar.setDisplayHomeAsUpEnabled(true)
                } else {// 其他情况使用“返回”图样式
                    toolbar.setNavigationIcon(R.drawable.coui_back_arrow)
                    // 标题不居中
                    toolbar.setIsTitleCenterStyle(false)
                    actionBar.setDisplayHomeAsUpEnabled(true)
                }
            }
            //APP内的底色在updateBackground中统一处理
            updateBackground()
        }
    }

    private fun enableDeleteMenu(enable: Boolean) {
        mNavigationView?.menu?.findItem(R.id.item_delete)?.let {
            it.isEnabled = enable
        }
    }

    override fun taskBarRootView(): View? {
        return window.decorView
    }

    /**
     * Flexible screens in night mode use flexible_bg_color for the app bar, root and bottom bar.
     * Elsewhere the app bar and root use the card background attribute. The bottom bar then uses
     * the dark-mode helper's color in night mode and the card background otherwise on releases
     * above V, and coui_color_bottom_bar before that.
     */
    private fun updateBackground() {
        val rootView = findViewById<View>(R.id.rootView)
        if (LocalUtils.isNightMode() && FlexibleUtils.isFlexibleActivitySuitable(resources.configuration)) {//大屏夜间模式
            mColorAppBarLayout?.setBackgroundColor(resources.getColor(R.color.flexible_bg_color))
            rootView?.setBackgroundColor(resources.getColor(R.color.flexible_bg_color))
            mNavigationView?.setBackgroundColor(resources.getColor(R.color.flexible_bg_color))
        } else {// 其他情况
            mColorAppBarLayout?.setBackgroundColor(COUIContextUtil.getAttrColor(mContext, R.attr.couiColorBackgroundWithCard))
            rootView?.setBackgroundColor(COUIContextUtil.getAttrColor(mContext, R.attr.couiColorBackgroundWithCard))
            if (SystemProp.isAboveV()) {
                mNavigationView?.run {
                    if (LocalUtils.isNightMode()) {
                        // 夜间模式下下面标签栏用深色模式内定
                        setBackgroundColor(COUIDarkModeHelper.getInstance().getBackgroundColor())
                    } else {
                        setBackgroundColor(
                                COUIContextUtil.getAttrColor(mContext, R.attr.couiColorBackgroundWithCard))
                    }
                }
            } else {
                mNavigationView?.setBackgroundColor(resources.getColor(R.color.coui_color_bottom_bar))
            }
        }
    }

    /**
     * Reports the time since the last onResume as this page's display time.
     */
    override fun onPause() {
        super.onPause()

        StatisticsInternetServerUtils.reportPageTime(
                "2",
                (System.currentTimeMillis() - showTime).toString())
    }

    /**
     * 底部间距
     */
    class BottomMarginDecoration(private val bottomMargin: Int) : RecyclerView.ItemDecoration() {
        /**
         * Adds only a bottom gap, below every item including the last; caculateStubViewTopMargin
         * assumes this dimen_16 gap on each row.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = bottomMargin
        }
    }

}
