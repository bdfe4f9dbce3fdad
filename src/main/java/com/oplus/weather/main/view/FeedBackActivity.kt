/*
 * Runs a weather feedback form: the city comes from the launching intent, and the view model loads
 * its current weather, which fills a header and a grid of weather types to pick from. Selections
 * feed into the shared FeedBackViewModel fields: feedback type, weather name and contact. The
 * commit button is enabled only while both isSelectedWeatherType and isAgree are true.
 * setBtnCommitClickEnable re-checks that pair after each checkbox or grid change. On commit, the
 * network is checked and any contact text is validated before the upload. The outcome is shown as
 * a toast and the screen closes; selections survive recreation through the saved instance state.
 */
package com.oplus.weather.main.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.base.SelectWeatherInfo
import com.oplus.weather.base.WeatherType
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.databinding.ActivityFeedbackBinding
import com.oplus.weather.ktx.putValue
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.singleClick
import com.oplus.weather.main.adapter.FeedBackTypeAdapter
import com.oplus.weather.main.adapter.WeatherTypeAdapter
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.main.utils.Period
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.plugin.feedback.FeedBackViewModel
import com.oplus.weather.privacy.SingleClickSpan
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.RtlUtils
import java.lang.ref.WeakReference

class FeedBackActivity : FlexibleActivity() {
    /**
     * Inflation and setContentView happen on first access, which is the setSupportActionBar call
     * in onCreate, so any earlier access would move layout inflation ahead of it.
     */
    private val binding: ActivityFeedbackBinding by lazy {
        DataBindingUtil.setContentView<ActivityFeedbackBinding>(this, R.layout.activity_feedback)
    }
    /**
     * Order matters: selectTypeIndex and the saved bundle store positions into this list, so
     * reordering entries would make restored indices point at different labels.
     */
    val feedBackType: List<String> = mutableListOf(
        ResourcesUtils.getString(R.string.feedback_type_app),
        ResourcesUtils.getString(R.string.feedback_type_card),
        ResourcesUtils.getString(R.string.feedback_type_clock),
        ResourcesUtils.getString(R.string.feedback_type_other)
    )
    /**
     * -1 means no feedback type chosen yet; any other value is an index into feedBackType.
     */
    private var selectTypeIndex = -1
    /**
     * Result of Period.getPeriod for the city, handed to WeatherTypeAdapter when the grid is
     * built; it stays 0 until the weather callback sets it.
     */
    private var period = 0
    /**
     * True once a grid item is chosen, or when a non-empty weather name is restored. It is one of
     * the two conditions for enabling commit.
     */
    private var isSelectedWeatherType = false
    /**
     * Mirrors the agreement checkbox. It is not restored from the bundle, so it stays false until
     * the checkbox listener fires again.
     */
    private var isAgree = false
    private val feedBackViewModel: FeedBackViewModel by lazy {
        ViewModelProvider(this).get(FeedBackViewModel::class.java)
    }

    companion object {
        const val TAG = "FeedBackActivity"
        const val KEY_CURRENT_CITY = "current_city"
        const val KEY_WEATHER_LAST_FEEDBACK_TIME = "last_weather_feedback"
        const val SPAN_COUNT_SIX = 6
        const val SPAN_COUNT = 4
        /**
         * Added to the current time in milliseconds before the last-feedback key is written after
         * a successful upload.
         */
        private const val TEM_MINUTES = 600000L
    }

    override fun isInitWindowFlexibleTouchEvent(): Boolean {
        return false
    }

    override fun taskBarRootView(): View? = window.decorView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarAndGestureNavTransparent()

        setSupportActionBar(binding.toolBar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = getString(R.string.main_weather_feedback)

        // 定义隐私政策链接和文案
        val privacy = resources.getString(R.string.privacy_policy_weather)
        val all = getString(R.string.weather_feedback_rules)
        // The privacy label is formatted into the rule text, and indexOf then locates its first
        // occurrence so the clickable span covers exactly that label.
        val finalAll = String.format(all, privacy)

        // 创建 SpannableStringBuilder
        val spannable = SpannableStringBuilder(finalAll)
        val start = finalAll.indexOf(privacy)

        // Tapping the label opens the weather privacy policy page.
        val userSpan: COUIClickableSpan = SingleClickSpan(this).apply {
            setStatusBarClickListener {
                JumpActivityUtils.toWeatherPrivacyPolicyPageMore(this@FeedBackActivity)
            }
        }
        spannable.setSpan(userSpan, start, start + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Adds a second span over the same range, but only for Simplified Chinese; see
        // setSplitTextColor.
        setSplitTextColor(this, spannable, start, start + privacy.length)

        // Without LinkMovementMethod the TextView would not dispatch taps to the clickable span.
        binding.tvRule.movementMethod = LinkMovementMethod.getInstance()
        binding.tvRule.text = spannable
        binding.tvRule.contentDescription = spannable
        // 设置 CheckBox 状态变化监听器
        binding.cbSelect.setOnStateChangeListener { _, newState ->
            hideKeyboard(this)
            // 2 为选中状态
            isAgree = newState == 2
            setBtnCommitClickEnable()
        }

        // Restores state saved in onSaveInstanceState; the keys must stay identical to the ones
        // written there.
        savedInstanceState?.let {
            selectTypeIndex = it.getInt("selectTypeIndex", -1)

            feedBackViewModel.feedBackWeatherInfo = it.getString("weatherName", "")

            if (selectTypeIndex != -1) {
                binding.tvFeedbackType.text = feedBackType[selectTypeIndex]
                binding.tvFeedbackType.contentDescription = feedBackType[selectTypeIndex]
                feedBackViewModel.feedBackType = feedBackType[selectTypeIndex]
            }

            // A restored non-empty weather name counts as a selection, so loadWeatherTypeData can
            // re-mark it in the grid.
            if (feedBackViewModel.feedBackWeatherInfo?.isNotEmpty() == true) {
                isSelectedWeatherType = true
            }
        }
        // Sets the initial button state from the restored flags; with no bundle both are false and
        // the button starts disabled.
        setBtnCommitClickEnable()

        setBtnWidth()
        // May call finish() and return early if the intent lacks a CityInfoLocal; initClick still
        // runs afterwards.
        initUiData()
        initClick()

        // 设置 ScrollView 的触摸监听器，滑动时关闭键盘
        binding.scrollView.setOnTouchListener(View.OnTouchListener { v, event ->
            if ((event?.action == MotionEvent.ACTION_MOVE)) {
                hideKeyboard(this)
            }

            // Returning false leaves the touch unconsumed, so the ScrollView still scrolls after
            // the keyboard is hidden.
            false
        })
    }

    /**
     * 设置按钮宽度
     */
    private fun setBtnWidth() {
        // The fold-with-tablet-UI case is checked first, so a fold device never reaches the tablet
        // branch. Tablets use the wider size only in landscape.
        val params = (binding.btnCommit.layoutParams as ConstraintLayout.LayoutParams)
        when {
            AppFeatureUtils.isFoldDevice() && DisplayUtils.useTabletUI() -> params.width =
                ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_280)
            AppFeatureUtils.isTabletDevice() -> {
                if (DisplayUtils.isHorizontalScreen()) {
                    params.width =
                        ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_344)
                } else {
                    params.width = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_280)
                }
            }

            else -> {
                // A width of 0 in ConstraintLayout means match constraints, so on phones the
                // button stretches between its constraints inside 16-unit margins.
                params.width = 0
                params.marginStart = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_16)
                params.marginEnd = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_16)
            }
        }

        // Reassigning the params is what makes the changed width and margins take effect.
        binding.btnCommit.layoutParams = params
    }

    @SuppressLint("SetTextI18n")
    fun initUiData() {
        // 检查intent中的额外数据是否存在，并且类型正确
        if (intent.getSerializableExtra(KEY_CURRENT_CITY) !is CityInfoLocal) {
            DebugLog.e(TAG, "CityInfoLocal extra is null or invalid type, finishing activity")
            finish()
            return
        }

        // 从intent中获取CityInfoLocal对象
        val mCurrentCity = intent.getSerializableExtra(KEY_CURRENT_CITY) as CityInfoLocal
        feedBackViewModel.cityInfoLocal = mCurrentCity

        // 获取天气信息
        feedBackViewModel.getLocationWeatherInfo { locationWeatherInfo ->
            // 提取天气信息
            val weatherInfoModel = locationWeatherInfo.weatherInfoModel
            // In RTL layouts other than Arabic or Farsi, U+202A (left-to-right embedding) is
            // prefixed so the temperature's sign and digits keep left-to-right order.
            val nowTemp = if (LocalUtils.isRtl() && !LocalUtils.currentLanguageIsArabOrFarsi()) {
                "\u202A" + weatherInfoModel.mNowTemp
            } else {
                weatherInfoModel.mNowTemp
            }

            // 转换和设置温度信息
            val convertTemp = LocalUtils.convertNumberToLocal(ResourcesUtils.getString(R.string.degree, nowTemp))
            // The combined temperature-plus-description string is only shown on the phone layout;
            // the tablet layout shows the two parts in separate views.
            val weatherString = convertTemp + weatherInfoModel.mNowWeatherDesc
            val todayWeatherTemp = LocalUtils.convertNumberToLocal(weatherString)

            // 设置 UI 数据
            setWeatherData(convertTemp, weatherInfoModel, todayWeatherTemp)

            // 检查和设置位置信息
            feedBackViewModel.cityInfoLocal?.let { localCityInfo ->
                if (localCityInfo.canShowStreetName()) {
                    // When a street name may be shown it is appended after the city, separated by
                    // a space; otherwise only the city name appears.
                    binding.tvLocation.text = "${localCityInfo.cityName} ${localCityInfo.placeName}"
                    binding.tvLocation.contentDescription =
                        "${localCityInfo.cityName} ${localCityInfo.placeName}"
                } else {
                    binding.tvLocation.text = localCityInfo.cityName.toString()
                    binding.tvLocation.contentDescription = localCityInfo.cityName.toString()
                }

                // Aligns the location text to the reading direction.
                if (LocalUtils.isRtl()) {
                    binding.tvLocation.gravity = Gravity.END
                } else {
                    binding.tvLocation.gravity = Gravity.START
                }

                // 设置 View 的高度或边距
                setViewHeightOrMargin()

                // 计算当前时段并初始化 RecyclerView
                period = Period.getPeriod(
                    localCityInfo.cityTimezone,
                    weatherInfoModel.mSunriseTime,
                    weatherInfoModel.mSunsetTime
                )
                DebugLog.d(TAG, "Period: $period")
                // Must run after period is assigned, because the adapter receives period by value
                // at construction.
                initRecyclerView()
            }
        }
    }

    private fun setWeatherData(
        convertTemp: String,
        weatherInfoModel: WeatherInfoModel,
        todayWeatherTemp: String
    ) {
        // Same tablet condition as setViewHeightOrMargin. Tablet-style layouts show temperature
        // and description separately and put the AQI line in tvWeatherAirQuality; phones hide both
        // views and reuse tvWeatherAirQuality for the combined string.
        if (AppFeatureUtils.isTabletDevice() || (AppFeatureUtils.isFoldDevice() && DisplayUtils.useTabletUI())) {
            binding.tvWeather.visibility = View.VISIBLE
            binding.tvTemp.visibility = View.VISIBLE
            binding.tvTemp.text = convertTemp
            binding.tvTemp.contentDescription = convertTemp
            binding.tvWeather.text = weatherInfoModel.mNowWeatherDesc
            binding.tvWeather.contentDescription = weatherInfoModel.mNowWeatherDesc
            // The AQI line is set only when the level is non-empty, is not the literal "null" in
            // any case, and the index is positive. Otherwise tvWeatherAirQuality keeps whatever
            // text it already had.
            if (!weatherInfoModel.mAqiLevel.isNullOrEmpty() && !weatherInfoModel.mAqiLevel.equals(
                    "null",
                    true
                )
                && weatherInfoModel.mAqi > 0
            ) {
                val todayAir = resources.getString(
                    R.string.air_quality_today_title,
                    weatherInfoModel.mAqiLevel,
                    LocalUtils.convertNumberToLocal(weatherInfoModel.mAqi.toString())
                )
                // Strips the full-width colon that the resource string contains.
                val airQuality = todayAir.replace("：", "")
                binding.tvWeatherAirQuality.text = airQuality
                binding.tvWeatherAirQuality.contentDescription = airQuality
            }
        } else {
            binding.tvWeather.visibility = View.GONE
            binding.tvTemp.visibility = View.GONE
            binding.tvWeatherAirQuality.text = todayWeatherTemp
            binding.tvWeatherAirQuality.contentDescription = todayWeatherTemp
        }
    }

    /**
     * Applies tablet or phone spacing, icon size and text sizes. The params are edited in place
     * and then reassigned at the end so the views pick them up.
     */
    private fun setViewHeightOrMargin() {
        val linearParams: LinearLayout.LayoutParams =
            binding.vLine.layoutParams as LinearLayout.LayoutParams
        val constraintLayout: ConstraintLayout.LayoutParams =
            binding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
        val locationParams: ConstraintLayout.LayoutParams =
            binding.ivLocation.layoutParams as ConstraintLayout.LayoutParams
        if (AppFeatureUtils.isTabletDevice() || (AppFeatureUtils.isFoldDevice() && DisplayUtils.useTabletUI())) {
            ViewAdapter.setTextSizeByLineCount(
                binding.tvLocation, resources.getDimension(R.dimen.dimen_24_sp),
                resources.getDimension(R.dimen.dimen_22_sp)
            )
            linearParams.topMargin = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_32)
            linearParams.bottomMargin = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_32)
            constraintLayout.topMargin = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_30)
            locationParams.width = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_24)
            locationParams.height = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_24)
            binding.tvWeatherAirQuality.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.dimen_16_sp)
            )
        } else {
            ViewAdapter.setTextSizeByLineCount(
                binding.tvLocation, resources.getDimension(R.dimen.dimen_20_sp),
                resources.getDimension(R.dimen.dimen_18_sp)
            )
            linearParams.topMargin = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_16)
            linearParams.bottomMargin = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_16)
            constraintLayout.topMargin = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_16)
            binding.tvWeatherAirQuality.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(R.dimen.dimen_18_sp)
            )
            locationParams.width = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_20)
            locationParams.height = ResourcesUtils.getDimensionPixelSize(R.dimen.dimen_20)
        }

        // Reassignment applies the edited params; editing them alone would not trigger a new
        // layout.
        binding.contentLayout.layoutParams = constraintLayout
        binding.ivLocation.layoutParams = locationParams
        binding.vLine.layoutParams = linearParams
    }

    private fun initClick() {
        // Validation order: keyboard hidden, network required, then contact format. Each failure
        // shows a toast and returns without uploading.
        binding.btnCommit.singleClick {
            hideKeyboard(this)
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastManager.showToast(ResourcesUtils.getString(R.string.update_data_failed))
                return@singleClick
            }
            val contact = binding.etInfo.text.toString().trim()
            // An empty contact is accepted and skips validation; only non-empty input must match
            // isPhoneOrEmail.
            if (contact.isNotEmpty()) {
                if (!isPhoneOrEmail(contact)) {
                    showToast(
                        ResourcesUtils.getString(R.string.input_contact_information_error)
                    )
                    return@singleClick
                }
            }
            feedBackViewModel.feedBackContact = contact
            // The activity is passed weakly, and the result is posted to the UI thread. The
            // isFinishing/isDestroyed guard skips UI work if the screen has already gone.
            feedBackViewModel.uploadFeedbackToFms(WeakReference(this)) {
                runOnUiThread {
                    if (isFinishing || isDestroyed) {
                        DebugLog.d(TAG, "Activity is finishing or destroyed, skip UI update")
                        return@runOnUiThread
                    }
                    var content:String
                    if (it) {
                        // Stores a future timestamp: the current time plus TEM_MINUTES. The screen
                        // finishes whether the upload succeeded or failed.
                        putValue(KEY_WEATHER_LAST_FEEDBACK_TIME, System.currentTimeMillis() + TEM_MINUTES)
                        content = ResourcesUtils.getString(R.string.feedback_success)
                    } else {
                        content = ResourcesUtils.getString(R.string.weather_settings_feedback_error_tips)
                    }
                    ToastManager.showToast(content)
                    finish()
                }
            }
        }
        // Opens the type picker; the chosen row updates the label and the view model.
        binding.feedBackType.setOnClickListener {
            hideKeyboard(this)
            createSelectFeedBackTypeDialog()
        }
    }

    override fun onResume() {
        super.onResume()

    }


    /**
     * selectTypeIndex and the chosen weather name are the only form state saved; the agreement
     * flag and the contact text are not written here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("selectTypeIndex", selectTypeIndex)
        outState.putString("weatherName", feedBackViewModel.feedBackWeatherInfo)
        super.onSaveInstanceState(outState)
    }

    /**
     * Dismisses a still-open picker and drops the builder reference so neither outlives the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        feedBackViewModel.releaseData()
        mBottomAlertDialog?.let { alertDialog ->
            alertDialog.dismiss()
            mBottomAlertDialog = null
        }
        mBottomAlertDialogBuilder = null
    }

    private var mBottomAlertDialog: AlertDialog? = null
    private var mBottomAlertDialogBuilder: COUIAlertDialogBuilder? = null
    private fun createSelectFeedBackTypeDialog() {
        // The adapter receives the current selectTypeIndex, so a previous choice is shown
        // preselected (-1 when none).
        val manyLanguageExam = FeedBackTypeAdapter(
            this,
            R.layout.item_feedback_type,
            feedBackType,
            selectTypeIndex
        )
        // which is the tapped row's position, used directly as an index into feedBackType.
        val onClickListener = DialogInterface.OnClickListener { dialog, which ->
            Log.d(TAG, "createSelectFeedBackTypeDialog: chick which = $which")
            selectTypeIndex = which
            binding.tvFeedbackType.text = feedBackType[selectTypeIndex]
            binding.tvFeedbackType.contentDescription = feedBackType[selectTypeIndex]
            feedBackViewModel.feedBackType = feedBackType[selectTypeIndex]
            dialog.dismiss()
        }

        val builder = COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_BottomAssignment)
        builder.setTitle(R.string.feed_back_type)
        builder.setAdapter(manyLanguageExam, onClickListener)
        builder.setNegativeButton(R.string.button_cancel, null, false)
        builder.setBlurBackgroundDrawable(false)
        mBottomAlertDialogBuilder = builder
        // The shown dialog is kept so onDestroy can dismiss it.
        mBottomAlertDialog = builder.show()
    }

    fun initRecyclerView() {
        // Tablets in landscape get 6 columns and everything else gets 4; the same count feeds the
        // layout manager, the spacing and the adapter.
        val spanCount = if (AppFeatureUtils.isTabletDevice() && DisplayUtils.isHorizontalScreen()) {
            binding.rvWeatherType.layoutManager =
                GridLayoutManager(this, SPAN_COUNT_SIX)
            SPAN_COUNT_SIX
        } else {
            binding.rvWeatherType.layoutManager =
                GridLayoutManager(this, SPAN_COUNT)
            SPAN_COUNT
        }
        // The current decoration is kept in a view tag keyed by the RecyclerView's id. Each
        // rebuild, including after configuration changes, removes the previous one, so spacing
        // does not stack.
        val oldDecoration =
            binding.rvWeatherType.getTag(binding.rvWeatherType.id) as? GridSpacingItemDecoration

        oldDecoration?.let { binding.rvWeatherType.removeItemDecoration(it) }
        val decoration = GridSpacingItemDecoration(
            spanCount, resources.getDimensionPixelSize(R.dimen.dimen_8)
        )
        binding.rvWeatherType.setTag(binding.rvWeatherType.id, decoration)
        binding.rvWeatherType.addItemDecoration(decoration)
        val weatherTypeLists = loadWeatherTypeData()
        // The callback reports whether an item is selected and its name, then re-evaluates the
        // commit button.
        val rvAdapter = WeatherTypeAdapter(period, weatherTypeLists, spanCount) { _it, _name ->
            hideKeyboard(this)
            isSelectedWeatherType = _it
            feedBackViewModel.feedBackWeatherInfo = _name
            setBtnCommitClickEnable()
        }
        binding.rvWeatherType.adapter = rvAdapter
    }

    /**
     * 设置天气类型数据
     */
    private fun loadWeatherTypeData(): List<SelectWeatherInfo> = mutableListOf<SelectWeatherInfo>().apply {
        // The list order defines the grid layout; items are matched later by display name, not by
        // WeatherType.
        add(SelectWeatherInfo(WeatherType.SUNNY, ResourcesUtils.getString(R.string.sunny)))
        add(SelectWeatherInfo(WeatherType.CLOUDY, ResourcesUtils.getString(R.string.cloud)))
        add(SelectWeatherInfo(WeatherType.OVERCAST, ResourcesUtils.getString(R.string.overcast)))
        add(SelectWeatherInfo(WeatherType.THUNDERSTORM, ResourcesUtils.getString(R.string.thunderstorm)))
        add(SelectWeatherInfo(WeatherType.LIGHT_RAIN, ResourcesUtils.getString(R.string.light_rain)))
        add(SelectWeatherInfo(WeatherType.HEAVY_RAIN, ResourcesUtils.getString(R.string.medium_heavy_rain)))
        add(
            SelectWeatherInfo(
                WeatherType.SLEET,
                ResourcesUtils.getString(R.string.weather_feedback_sleet)
            )
        )
        add(SelectWeatherInfo(WeatherType.LIGHT_SNOW, ResourcesUtils.getString(R.string.light_snow)))
        add(
            SelectWeatherInfo(
                WeatherType.HEAVY_SNOW,
                ResourcesUtils.getString(R.string.medium_heavy_snow)
            )
        )
        add(SelectWeatherInfo(WeatherType.FOG, ResourcesUtils.getString(R.string.weather_feedback_fog)))
        add(SelectWeatherInfo(WeatherType.HAZE, ResourcesUtils.getString(R.string.weather_feedback_haze)))
        add(SelectWeatherInfo(WeatherType.DUST, ResourcesUtils.getString(R.string.blowing_sand)))

        // Re-marks the restored choice by comparing display names. A saved name that differs from
        // every current resource string matches nothing, leaving no item marked.
        forEach {
            if (isSelectedWeatherType && feedBackViewModel.feedBackWeatherInfo == it.weatherName) {
                it.isSelect = true
            }
        }
    }

    class GridSpacingItemDecoration(
        private val spanCount: Int,
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Views not bound to an adapter position report a negative position and get no
            // offsets.
            val position = parent.getChildAdapterPosition(view)

            if (position < 0) return

            // In RTL, column indices are mirrored so the edge column gets the edge offset. With
            // spanCount 4, position 0 becomes column 3.
            val column = if (RtlUtils.isRtl(view.context)) {
                spanCount - 1 - (position % spanCount)
            } else {
                position % spanCount
            }

            // With spanCount 4 and spacing 8, the left/right offsets are: column 0 gets 0/6,
            // column 1 gets 2/4, column 2 gets 4/2, column 3 gets 6/0. Each item loses 6 in total,
            // and each gap between neighbours adds up to 8.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount

            // 如果不是第一行，则添加上方间距
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }

    // 校验输入中是否有手机或者邮箱号
    private fun isPhoneOrEmail(input: String): Boolean {
        // 检测手机号码
        val phoneRegex = "^(\\+86)?1\\d{10}$".toRegex()
        // 检测电子邮件
        val emailRegex = "^[\\w._!`%+\\-^*&',;=?\\\"]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$".toRegex()

        // Phone form: an optional +86 prefix, then 1 followed by ten more digits, so an 11-digit
        // string starting with 1. Email form: a local part of word characters and the listed
        // symbols, @, a domain of letters, digits, dots or hyphens, then a dot and at least two
        // letters. Anything else is rejected.
        return phoneRegex.matches(input) || emailRegex.matches(input)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Home finishes the screen; the call still falls through to super.
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setSplitTextColor(
        context: Context,
        text: SpannableStringBuilder,
        privacyIndex: Int,
        indexLast: Int
    ) {
        // Applies only when the language is Simplified Chinese, and returns if the range starts
        // before 0 or ends past the text. The added SingleClickSpan has no click listener of its
        // own and uses inclusive bounds.
        if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            return
        }
        //边界检查
        if (privacyIndex < 0 || text.length < indexLast
        ) {
            return
        }
        text.setSpan(
            SingleClickSpan(context),
            privacyIndex,
            indexLast,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    /**
     * Reapplies the button width and re-runs initUiData. That re-reads the intent, fetches weather
     * again and rebuilds the grid and its decoration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setBtnWidth()
        initUiData()
    }

    /**
     * 根据用户设置的“同意免责声明”和选择的天气类型，设置提交按钮的可点击状态。
     */
    private fun setBtnCommitClickEnable() {
        // Both the weather selection and the agreement are required; clearing either one disables
        // the button again.
        if (isSelectedWeatherType && isAgree) {
            binding.btnCommit.isEnabled = true
        } else {
            binding.btnCommit.isEnabled = false
        }
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    fun hideKeyboard(activity: Activity) {
        // 获取输入法管理器
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // 获取当前焦点视图
        val view = activity.currentFocus
        // 如果当前焦点视图不为空
        view?.let {
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
