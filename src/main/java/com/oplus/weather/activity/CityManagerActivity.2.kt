package com.oplus.weather.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.base.vibrate.VibrateCallback
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SoundPoolHelper
import com.oplus.weather.viewmodel.AddCityViewModel
import com.oplus.weather.widget.BottomMarginView
import com.oplus.weather.widget.CardBackgroundDrawable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Held at file level, so the cached view persists across instances of the activity.
 */
@SuppressLint("StaticFieldLeak")
private var cityContentViewCache: View? = null

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(), CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    private val TAG = "CityManagerActivity"
    private val FAB_ANIM_START_SCALE: Float = 0.6f

    private val LIST_REFRESH_DELAY = 10

    private val INTENT_KEY_IS_DELETE = "intent_key_delete"
    private val INTENT_KEY_IS_MOVE = "intent_key_move"

    private val DELETE_SOUND_PATH = "/system/media/audio/ui/global_delete.ogg"
    private val DEL_ANIMAL_ING_KEY = "delAnimalIng"

    private val F_0_3 = 0.3f
    private val F_0_1 = 0.1f
    /**
     * 16 × 10 = 160 ms.
     */
    private val ALPHA_DURATION = 16 * 10
    private val EDIT_ANIMATION_DURATION = 417L
    private val ANIMATION_TIME = 200
    private val START_ENTER_TRANSITION_DELAYED_MILLIS = 16
    private val NAVIGATION_ANIMATION_TIME = 500L

    private val LOAD_ATTEND_CITY_DELAY_TIME = 200
    private val LOAD_WEATHER_INFO_DELAY_TIME = 200
    private val UPDATE_TOP_PADDING_DELAY_TIME = 100

    private val MSG_LOAD_ATTEND_CITY = 1
    private val MSG_LOAD_ATTEND_WEATHER_INFO = 2

    private val DELAY_TIME_1000 = 1000L

    private val UPDATING_ATTEND_CITY_SKIP_LOAD_MAX_COUNT = 10
    private val DEFAULT_WEATHER_CODE_NUMBER = 56


    private lateinit var binding: CityManagerBinding

    /**
     * The control points use the same 0.3 and 0.1 values as `F_0_3` and `F_0_1`.
     */
    private val mPathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)

    private var mFloatingActionButton: COUIFloatingButtonEx? = null
    var mListAdapter: CityManagerAdapter? = null
    private var mCityManagerDelegate: CityManagerDelegate? = null
    private var mCityManagerList: CityManagerRecyclerView? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var mLayoutInflater: LayoutInflater? = null
    private var mToolbar: COUIToolbar? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    private var mCallback: VibrateCallback? = null
    private var mIsTempShowAsCelsius = false
    private var citySelectedChangeRunnable: Runnable? = null
    private var pendingCheckPosition: Int = -1

    private var enableSharedElementAnim: Boolean = false
    private var isActivityRecreate = false
    private var isSupportSeamlessAnim = false
    private var loadAttendCityDelayed = false
    private var preEnterAnimStart = false
    private var showTime = 0L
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
    private var mColorSoundPlayer: SoundPoolHelper? = null
    private var mDeleteSoundId = 0
    private var mDeleteSoundPrepared = false

    private var mIsMove = false
    private var mIsDelete = false
    private var mContext: Context? = null
    private var mDividerLine: View? = null

    private var mLocationHelper: LocationServiceHelper? = null

    private var mBottomMargin = -1
    private var cityManagerListBottomPadding = 0
    var normalStatePaddingTop = 0
    var editorStatePaddingTop = 0
    private var oplusViewSeamlessCallResult: Boolean = false
    private var seamlessAnimatorFinished = AtomicBoolean(false)
    private var cityIndexWhenEnterPage = -1
    private var isAnimating: Boolean = false
    private var stubView: View? = null
    private var enterItemViewInCityList: View? = null
    private var enterLocationKey: String? = ""
    private var mSmoothScrollAnimator: ValueAnimator? = null

    private val cityMangerSearchView: CityManagerSearchView by lazy { CityManagerSearchView() }

    abstract inner class LongTouchRunnable : Runnable
    private var mLongTouchRunnable: LongTouchRunnable? = null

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
                    // Loading only runs when the list is not mid-layout and the delegate is not
                    // already updating. Otherwise the message is re-posted every 200 ms until both
                    // conditions clear.
                    if (mCityManagerList?.isComputingLayout != true &&
                        !getCityManagerDelegate().isUpdatingAttendCity
                    ) {
                        // A successful load resets the skip counter, so the forced reset below
                        // only counts consecutive skips.
                        updatingAttendCitySkipLoadCount = 0
                        getCityManagerDelegate().updateAllCityInfo(this@CityManagerActivity)
                        loadAttendCity(true)
                        return
                    }
                    DebugLog.d(
                        TAG,
                        "handleMessage loadAttendCity() recyclerView is computingLayout,need wait post next"
                    )
                    // Clearing first keeps at most one pending load message, however many callers
                    // asked for one.
                    removeMessages(MSG_LOAD_ATTEND_CITY)
                    sendEmptyMessageDelayed(MSG_LOAD_ATTEND_CITY, LOAD_ATTEND_CITY_DELAY_TIME.toLong())
                    if (getCityManagerDelegate().isUpdatingAttendCity) {
                        DebugLog.d(
                            TAG,
                            "handleMessage loadAttendCity() updatingAttendCitySkipLoadCount: " +
                                    updatingAttendCitySkipLoadCount
                        )
                        // The counter only grows while the delegate reports updating. A skip
                        // caused only by layout does not count.
                        updatingAttendCitySkipLoadCount++
                        // 多次跳过加载后强制重置更新状态
                        if (updatingAttendCitySkipLoadCount > UPDATING_ATTEND_CITY_SKIP_LOAD_MAX_COUNT) {
                            getCityManagerDelegate().isUpdatingAttendCity = false
                        }
                    }
                }

                MSG_LOAD_ATTEND_WEATHER_INFO -> {
                    DebugLog.d(TAG, "handle receive MSG_LOAD_ATTEND_WEATHER_INFO.")
                    if (mCityManagerList?.isComputingLayout == true) {
                        DebugLog.d(
                            TAG,
                            "what msg_load_attend_weather_info recyclerView is computingLayout,need wait post next"
                        )
                        // Any pending weather message is dropped before re-posting, so at most one
                        // is queued, and it carries this message's event.
                        removeMessages(MSG_LOAD_ATTEND_WEATHER_INFO)
                        val message = obtainMessage()
                        message.what = MSG_LOAD_ATTEND_WEATHER_INFO
                        // The event is copied onto the new message because `msg` is recycled after
                        // handling and would lose it.
                        message.obj = msg.obj
                        sendMessageDelayed(message, LOAD_WEATHER_INFO_DELAY_TIME.toLong())
                        return
                    }
                    // A message whose obj is not an `UpdateWeatherEvent`, including null, is
                    // consumed without effect.
                    if (msg.obj is UpdateWeatherEvent) {
                        DebugLog.d(TAG, "handleMessage call updateCitySimpleWeatherByEvent.")
                        updateCitySimpleWeatherByEvent(msg.obj as UpdateWeatherEvent)
                    }
                }
            }
        }
    }

    private fun isVisibleEditView(): Boolean {
        // Shown for two or more cities, or for a single city that is not the local city. A null or
        // empty adapter gives false.
        return mListAdapter?.let { it.itemCount > 1 || (it.itemCount == 1 && !it.isLocalCity(0)) }
            ?: false
    }

    /**
     * Created on first use, then the same instance is returned on every later call.
     */
    fun getCityManagerDelegate(): CityManagerDelegate {
        if (mCityManagerDelegate == null) {
            mCityManagerDelegate = CityManagerDelegate()
        }
        return mCityManagerDelegate!!
    }

    private fun seamlessEnterAnim() {
        // Any failure while building the stub is only logged. The stub may then be partly
        // configured or not added to the root.
        runCatching {
            val layoutInflater = mLayoutInflater
            // Inflated against the root without attaching, so the root supplies the layout params
            // that are cast to margin params below.
            stubView = layoutInflater?.inflate(
                R.layout.city_manager_item_seamless_stub,
                binding.rootView,
                false,
            )

            stubView?.apply {
                // Each extra falls back to a default when absent: time zone 8, sunrise and sunset
                // 0, weather code 0, city index 0, not a location city.
                val timeZone: Float = intent.getFloatExtra("time_zone", 8f)
                val sunrise: Long = intent.getLongExtra("sunrise", 0L)
                val sunset: Long = intent.getLongExtra("sunset", 0L)
                val cityCode: String? = intent.getStringExtra("current_index_citycode")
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
                // Records the index of the city the page was entered from.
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
                // An empty or missing city code switches all four texts to placeholders: location
                // title, "--°", "-" and a prompt to obtain the location.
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
                        // The temperature digits are converted to the local numeral form before
                        // the degree suffix is added.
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
                // The card background depends on weather code, day period, night mode and the
                // unusual-weather flag, matching the values used for the item being animated from.
                CardBackgroundDrawable.setViewBackground(
                    findViewById(R.id.loc_view),
                    weatherCode,
                    period,
                    LocalUtils.isNightMode(),
                    unusualWeather
                )

                findViewById<ImageView>(R.id.locate_city_icon).visibility =
                    if (isLocation) View.VISIBLE else View.INVISIBLE

                val cityTextParentView = findViewById<View>(R.id.ll_city_name)
                val cityTextParentParams = cityTextParentView.layoutParams
                    ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                (layoutParams as RelativeLayout.LayoutParams).marginEnd = resources.run {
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
                // Width and start margin place the stub over the grid cell at `cityIndex` for the
                // current span count and screen width.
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
                // Index 0 makes the stub the first child, so it is drawn beneath the root's other
                // children.
                binding.rootView.addView(stubView, 0)
                stubView?.requestFocus()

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
                }
            }
        }.apply {
            exceptionOrNull()?.let {
                DebugLog.e(TAG, "seamlessEnterAnim, err:${it.message}")
            }
        }
    }
}
