/*
 * Lets the user edit a card that shows weather for two cities, with a live preview and one picker
 * row per city. initView builds the panel, inflates the preview card and then runs initData, which
 * loads each city's location key from the shared view model or the database. Those keys are posted
 * to two LiveData values whose observers fetch preview data and bind it to the card and the name
 * rows. Weather-service, privacy and location-permission gates come before real data is loaded;
 * while any gate is pending, default card data fills the preview. Tapping a row opens the city
 * chooser, and Save writes the selection through the view model before closing the panel.
 */
package com.oplus.weather.quickcard.setting.doublecity

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.add.base.WindowInsetsUtil
import com.oplus.weather.bindingAdapter.ViewAdapter
import com.oplus.weather.databinding.DoubleCityCardSettingEditFragmentBinding
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.setting.CardSettingViewModel
import com.oplus.weather.quickcard.setting.WeatherCardSettingActivity
import com.oplus.weather.quickcard.setting.WeatherToAttendFullWeatherConverter
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.WeatherServiceUtils
import com.oplus.weatherservicesdk.api.IWeatherSummary
import com.oplus.weatherservicesdk.api.WeatherServiceApi
import com.oplus.weatherservicesdk.data.Weather
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fragment for editing double city card.
 *
 * This fragment allows users to:
 * - Preview the double city card
 * - Select first and second cities
 * - Save the selection
 */
class DoubleCityCardEditFragment : COUIPanelFragment() {

    companion object {
        /**
         * Raw pixel value that replaces the list's bottom margin when subtracting the navigation
         * bar height leaves it at zero or below.
         */
        private const val DEFAULT_BOTTOM_MARGIN = 68
        private const val TAG = "DoubleCityCardEditFragment"
    }

    /**
     * Inflated on first access, which happens in initView, with a plain inflater rather than a
     * parent, so initView adds the root to contentView itself.
     */
    private val binding: DoubleCityCardSettingEditFragmentBinding by lazy {
        DoubleCityCardSettingEditFragmentBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * Scoped to the hosting activity, so the activity and the city chooser see the same city
     * codes, LiveData and editing state as this panel.
     */
    internal val viewModel: CardSettingViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CardSettingViewModel::class.java)
    }

    /**
     * Host bottom-sheet dialog, found only when the parent fragment is a
     * COUIBottomSheetDialogFragment; while null, the navigation bar color and the dismiss listener
     * are skipped.
     */
    private var dialog: COUIBottomSheetDialog? = null
    private var doubleCityQuickCard: DoubleCityQuickCard? = null
    private var cardViewHolder: DoubleCityQuickCard.ViewHolder? = null
    /**
     * Makes sure showView adds the navigation bar height to the list margin only once.
     */
    private var hasSetNavBarHeightToBottom: Boolean = false
    /**
     * Window y offset captured on the first onShow, so later calls compensate from the same base
     * instead of adding the navigation bar height again.
     */
    private var originalWindowY: Int? = null

    // Weather service related
    private var needShowWeatherServiceDialogWhenResume: Boolean = false
    private var serviceCheckDialog: AlertDialog? = null
    /**
     * Stops loadDefaultCardViewData from requesting defaults twice until initData resets it.
     */
    private var hasLoadDefaultData: Boolean = false
    /**
     * Created lazily on the first location-city request, reused after that, and released in
     * onDestroyView.
     */
    private var weatherServiceApi: WeatherServiceApi? = null
    private val permissionFlow: PermissionFlow
        get() = PermissionFlow()
    /**
     * Stays true while a location permission request is open, so the onResume that follows the
     * system permission dialog does not start loadQuickCardData a second time.
     */
    var requestLocationPermission = false
    /** Weather data types to request from weather service */
    private val requestWeatherType = intArrayOf(1, 2, 4, 5, 6, 7)

    override fun initView(panelView: View?) {
        super.initView(panelView)
        dragView.visibility = View.INVISIBLE
        if (this.contentView is ViewGroup) {
            (this.contentView as ViewGroup).addView(binding.getRoot())
        }
        // The safe casts yield null unless the parent is a bottom-sheet dialog fragment whose
        // dialog is a COUIBottomSheetDialog.
        dialog = ((if (parentFragment is COUIBottomSheetDialogFragment) parentFragment else null) as? DialogFragment)?.dialog as? COUIBottomSheetDialog
        context?.let {
            dialog?.getWindow()?.setNavigationBarColor(COUIContextUtil.getAttrColor(it, R.attr.couiColorBackgroundElevatedWithCard))
        }
        // Runs after the synchronous showView call below. With a margin of 100, a navigation bar
        // of 40 and button navigation, showView makes the margin 140 and this runnable brings it
        // back to 100; in gesture mode it ends at 60.
        binding.llList.post(Runnable {
            val layoutParams = binding.llList.layoutParams as ViewGroup.MarginLayoutParams
            val navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(requireContext())
            val bottomMarginBefore = layoutParams.bottomMargin
            DebugLog.d(TAG, "bottomMargin: $bottomMarginBefore, navigationBarHeight: $navigationBarHeight")
            layoutParams.bottomMargin = bottomMarginBefore - navigationBarHeight
            // A margin at or below zero, for example 30 - 40 = -10, is replaced with
            // DEFAULT_BOTTOM_MARGIN.
            if (layoutParams.bottomMargin <= 0) {
                layoutParams.bottomMargin = DEFAULT_BOTTOM_MARGIN
            }
            binding.llList.layoutParams = layoutParams
        })
        // initToolbar has to run before registerListener, and showView has to create the card view
        // holder before the observers in observeLiveData bind any data; bind calls that arrive
        // without a holder are dropped.
        initToolbar()
        showView()
        registerListener()
        observeLiveData()
    }

    /**
     * Initialize preview card with double city data.
     */
    private fun initPreviewCard() {
        val context = context ?: return
        // A new card is created on each call, and the container is cleared below so only one
        // preview view is ever attached.
        doubleCityQuickCard = DoubleCityQuickCard()
        doubleCityQuickCard?.apply {
            injectAppContext(context)
            setCardViewModel(viewModel)
        }

        val layoutId = doubleCityQuickCard?.layoutId(context) ?: return
        // Inflated with attachToRoot false so the RelativeLayout params can be adjusted before the
        // view becomes visible.
        val cardView: View = LayoutInflater.from(context).inflate(layoutId, binding.rlPreviewContainer, false)

        binding.rlPreviewContainer.apply {
            removeAllViews()
            addView(cardView)
        }

        val params = cardView.layoutParams as RelativeLayout.LayoutParams
        params.addRule(RelativeLayout.CENTER_IN_PARENT)
        cardView.layoutParams = params

        cardViewHolder = doubleCityQuickCard?.createViewHolder(cardView)

        // Initialize data after card is set up
        initData()
    }

    /**
     * Initialize city data.
     * Check weather service status and load data accordingly.
     */
    private fun initData() {
        // Clearing the flag lets each initData run fill the defaults again.
        hasLoadDefaultData = false
        if (WeatherServiceUtils.isWeatherServiceStatementAgreed()) {
            // 天气数据服务协议已同意，直接加载快卡数据
            loadQuickCardData()
        } else {
            // 服务未同意，使用默认数据填充 UI
            if (activity != null) {
                loadDefaultCardViewData()
                // Posted so the dialog is built after the current layout pass, once the view is
                // attached.
                binding.rlCityOneContainer.post(Runnable { this.showWeatherServiceDialog() })
            }
        }
    }

    /**
     * Show weather service check dialog.
     */
    private fun showWeatherServiceDialog() {
        // Only a BaseActivity can host the service dialog. Clearing the resume flag keeps onResume
        // from stacking a second dialog.
        val baseActivity = activity as? BaseActivity ?: return
        needShowWeatherServiceDialogWhenResume = false
        // A dialog still showing from an earlier call is dismissed before the reference is
        // replaced.
        if (serviceCheckDialog != null && serviceCheckDialog!!.isShowing) {
            serviceCheckDialog?.dismiss()
        }
        val serviceDisabled = WeatherServiceUtils.isWeatherServiceDisabled()
        serviceCheckDialog = WeatherServiceUtils.buildWeatherServiceDialog(
            baseActivity,
            {
                // When the service is disabled, the user is sent to its details page; otherwise it
                // is opened directly. Either way, card data loading starts right away.
                if (serviceDisabled) {
                    WeatherServiceUtils.gotoWeatherServiceDetailsPage(baseActivity)
                } else {
                    WeatherServiceUtils.openWeatherService(baseActivity)
                }
                loadQuickCardData()
            },
            {
                // Declining closes the whole setting activity, because the card cannot show real
                // data without the service.
                serviceCheckDialog?.dismiss()
                serviceCheckDialog = null
                activity?.finish()
            })
    }

    /**
     * Load quick card data for double city card.
     *
     * This method handles the complete workflow:
     * - Privacy agreement check
     * - Load locationKey + isLocation for both cities from the view model or database
     * - Update card preview UI
     */
    internal fun loadQuickCardData() {
        // 如果 ViewModel 中的 cityCode 已有值，直接使用，跳过数据库查询
        val cachedCode1 = viewModel.rpkCityOneCode
        val cachedCode2 = viewModel.rpkCityTwpCode
        // A non-empty code for either city is enough to skip the database. The other city's code
        // may then be null and ends up on its default data.
        val hasCityObj = (cachedCode1 != null && cachedCode1.isNotEmpty()) ||
            (cachedCode2 != null && cachedCode2.isNotEmpty())

        val cachedResult = if (hasCityObj) {
            CardSettingViewModel.DoubleCityLocationResult(
                cachedCode1,
                cachedCode2,
            )
        } else {
            null
        }

        loadAsync {
            // Cached codes win. Only when neither city has a code does the view model read both
            // keys from storage.
            cachedResult ?: viewModel.getDoubleCityLocationKeys()
        } then { result ->
            DebugLog.d(TAG, "loadQuickCardData result=$result useViewModelState=$hasCityObj")
            // The privacy gate wraps all per-city loading. Each city separately gets its stored
            // key or the default preview.
            handleRpkSinglePrivacyAgreed {
                if (result.hasCity1Data()) {
                    loadCityData(0, result.city1LocationKey, result.city1IsLocation)
                } else {
                    loadDefaultCardViewDataForCity(0)
                }
                if (result.hasCity2Data()) {
                    loadCityData(1, result.city2LocationKey, result.city2IsLocation)
                } else {
                    loadDefaultCardViewDataForCity(1)
                }
            }
        }
    }

    /**
     * Load data for a specific city by location key.
     *
     * @param cityIndex City index (0=First city, 1=Second city)
     * @param locationKey Location key from database
     * @param isLocation Whether this is location city
     */
    internal fun loadCityData(cityIndex: Int, locationKey: String?, isLocation: Boolean?) {
        // A null or empty key leaves the city as it is. The caller has already chosen default data
        // for cities without data.
        if (locationKey.isNullOrEmpty()) {
            DebugLog.d(TAG, "loadCityData cityIndex=$cityIndex, no locationKey")
            return
        }

        // Launch coroutine to check database asynchronously
        lifecycleScope.launch(Dispatchers.IO) {
            // Only the location city can be missing stored weather. For any other city, the key is
            // posted directly and the observers load its preview.
            if (isLocation == true) {
                // Location city: query existing data from database first
                val fullWeather = WeatherDatabaseHelper.getInstance().queryCityFullWeather(locationKey)
                // No row, or an empty daily forecast list, counts as missing data. A null forecast
                // list does not, because the comparison with true is then false.
                val hasDailyForecast = if (fullWeather == null || fullWeather.dailyForecastWeathers?.isEmpty() == true) false else true
                if (fullWeather == null || !hasDailyForecast) {
                    // No data in database, request from weather service on Main thread
                    withContext(Dispatchers.Main) {
                        handleRpkLocationPermission {
                            requestLocationCityWeatherFromWeatherService(cityIndex)
                        }
                    }
                    return@launch
                }
                // Stored data exists, so posting the key is enough for the observer to build the
                // preview from the database.
                rpkPostLocationKey(cityIndex, locationKey)
            } else {
                rpkPostLocationKey(cityIndex, locationKey)
            }
        }
    }

    /**
     * Post location key for a specific city index.
     *
     * @param cityIndex City index (0=First city, 1=Second city)
     * @param cityCode Location key to post
     */
    internal fun rpkPostLocationKey(cityIndex: Int, cityCode: String?) {
        DebugLog.d(TAG, "rpkPostLocationKey cityIndex=$cityIndex, cityCode=$cityCode")
        // Updates both the cached code, which loadQuickCardData and handleCityClick use, and the
        // LiveData, which triggers observeLiveData. Indices other than 0 and 1 are ignored.
        when (cityIndex) {
            0 -> {
                viewModel.rpkCityOneCode = cityCode
                // postValue can be called from the IO coroutine in loadCityData. The observer
                // receives the value later on the main thread.
                viewModel.cityOneLocationKey.postValue(cityCode)
            }
            1 -> {
                viewModel.rpkCityTwpCode = cityCode
                viewModel.cityTwoLocationKey.postValue(cityCode)
            }
        }
    }

    /**
     * Handle privacy agreement for RPK single.
     *
     * If user hasn't agreed to privacy statement:
     * - Show privacy agreement dialog
     * - If rejected, finish activity
     * - If accepted, clear cache and load data
     *
     * @param loadData Callback to execute after privacy agreement
     */
    internal fun handleRpkSinglePrivacyAgreed(loadData: () -> Unit) {
        // When privacy is not yet agreed, the statement dialog is shown and defaults are loaded at
        // once, so the preview is never empty while the user decides.
        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            val fragmentActivity = activity
            if (fragmentActivity != null) {
                PrivacyStatement.checkSingleAgreePrivacyStatement(
                    fragmentActivity,
                    {
                        // After agreement, cached weather is cleared and observers are notified
                        // before loadData runs, so the preview is built from fresh data.
                        WeatherDatabaseHelper.getInstance().clearCache()
                        WeatherUpdateDataNotifyUtils.notifyObservers(
                            1,
                            WeatherEvent(),
                            false
                        )
                        loadData()
                    },
                    {
                        DebugLog.d(TAG, "handleRpkSinglePrivacyAgreed not agree")
                        activity?.finish()
                    }
                )
            } else {
                DebugLog.d(TAG, "handleRpkSinglePrivacyAgreed activity is null")
            }
            // 未同意隐私，加载默认数据填充 UI
            loadDefaultCardViewData()
            return
        }
        loadData()
    }

    /**
     * Handle location permission check for RPK.
     *
     * Checks if location permission is granted before loading location-based data.
     * If permission is missing, requests permission and loads default data meanwhile.
     *
     * @param loadData Callback to execute after permission granted
     */
    internal fun handleRpkLocationPermission(loadData: () -> Unit) {
        // The check uses the application context, but the request itself needs requireActivity,
        // which throws if the fragment has been detached.
        val context = WeatherApplication.getAppContext()
        if (!ObjectConstructInjector.isLocationGranted(context)) {
            DebugLog.d(TAG, "handleRpkLocationPermission has false")
            val fragmentActivity = requireActivity()
            requestLocationPermission = true
            // Only a grant for the location key runs loadData. A granted result for any other key
            // just clears the pending flag.
            permissionFlow.with(fragmentActivity.supportFragmentManager).request(Constants.PermissionField.location).doOnGranted {
                val location = it[Constants.PermissionField.location.keyPermission]
                val isGranted = location != null && location.isGranted
                DebugLog.d(TAG, "handleRpkLocationPermission isGranted=$isGranted")
                if (isGranted) {
                    loadData()
                }
                requestLocationPermission = false
            }.doOnGuide {
                DebugLog.d(TAG, "handleRpkLocationPermission doOnGuide")
                requestLocationPermission = false
            }.doOnDenied {
                val location = it[Constants.PermissionField.location.keyPermission]
                // The activity finishes only on a plain denial. A denial with a guide still to
                // come leaves the flag set and keeps the activity open.
                val isDenied = location != null && !location.isGranted && !location.upcomingGuide
                DebugLog.d(TAG, "handleRpkLocationPermission isDenied=$isDenied")
                if (isDenied) {
                    requestLocationPermission = false
                    activity?.finish()
                }
            }.start()
            // 未授权定位，加载默认数据填充 UI
            loadDefaultCardViewData()
            return
        }
        DebugLog.d(TAG, "handleRpkLocationPermission has true")
        loadData()
    }

    /**
     * Request location city weather data from weather service.
     * Uses WeatherServiceApi to get current weather for location city.
     *
     * @param cityIndex City index (0 for first city, 1 for second city)
     */
    internal fun requestLocationCityWeatherFromWeatherService(cityIndex: Int) {
        if (weatherServiceApi == null) {
            weatherServiceApi = WeatherServiceApi(context)
        }
        // The client comes from the shared service API instance. If the client is null, no request
        // is made and the city keeps whatever it showed.
        val weatherSummaryClient = weatherServiceApi?.weatherSummaryClient {}

        weatherSummaryClient?.let { client ->
            val callback = object : IWeatherSummary.IResult {
                override fun onSuccess(resultData: Weather?) {
                    DebugLog.d(TAG, "requestLocationCityWeatherFromWeatherService onSuccess cityIndex=$cityIndex ${resultData == null}")
                    // If conversion yields null, nothing further happens for this city.
                    val attendFullWeather = WeatherToAttendFullWeatherConverter.convertToAttendFullWeather(resultData)
                    attendFullWeather?.let { weather ->
                        val currentActivity = activity as? AppCompatActivity
                        // The service answers asynchronously, so a finishing activity or a
                        // detached fragment ends the callback before the view model is touched.
                        if (currentActivity == null || currentActivity.isFinishing || !isAdded) {
                            return
                        }
                        viewModel.callCardPreviewDataFromService(
                            currentActivity,
                            weather,
                            cityIndex
                        ) { cbBean ->
                            if (currentActivity.isFinishing || !isAdded) {
                                return@callCardPreviewDataFromService
                            }
                            DebugLog.d(TAG, "requestLocationCityWeatherFromWeatherService callCardPreviewDataFromService onSuccess")
                            when (cityIndex) {
                                0 -> {
                                    // The city code produced from the service data is posted like
                                    // a stored key, so the usual observer path renders the
                                    // location city.
                                    viewModel.cityOneLocationKey.postValue(cbBean.cityCode)
                                    viewModel.rpkCityOneCode = cbBean.cityCode
                                }
                                1 -> {
                                    viewModel.cityTwoLocationKey.postValue(cbBean.cityCode)
                                    viewModel.rpkCityTwpCode = cbBean.cityCode
                                }
                            }
                        }
                    }
                }

                // Failures are only logged. The city's preview is not changed.
                override fun onFail(msg: String?) {
                    DebugLog.d(TAG, "requestLocationCityWeatherFromWeatherService onFail $msg")
                }
            }

            // Uses the fixed requestWeatherType list and this app's package name as the caller.
            client.requestWeatherSummary(callback, requestWeatherType, context?.packageName)
        }
    }

    /**
     * Load default card view data for both cities.
     *
     * This method loads default data when user hasn't selected cities.
     */
    private fun loadDefaultCardViewData() {
        // Prevents the pair of default requests from being issued again after the first one has
        // answered.
        if (hasLoadDefaultData) {
            return
        }
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Two independent requests with the same defaults, one per city. Only the first
            // callback marks defaults as loaded.
            viewModel.getDefaultCardViewData(fragmentActivity) { cardData ->
                hasLoadDefaultData = true
                bindCityOneData(cardData)
            }
            viewModel.getDefaultCardViewData(fragmentActivity) { cardData ->
                bindCityTwoData(cardData)
            }
        }
    }

    /**
     * Load default card view data for a specific city index.
     *
     * @param cityIndex City index (0 for first city, 1 for second city)
     */
    internal fun loadDefaultCardViewDataForCity(cityIndex: Int) {
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            // Used when one city has a stored key and the other does not, so only the missing side
            // gets default data.
            viewModel.getDefaultCardViewData(fragmentActivity) { cardData ->
                when (cityIndex) {
                    0 -> bindCityOneData(cardData)
                    1 -> bindCityTwoData(cardData)
                }
            }
        }
    }

    /**
     * Observe LiveData changes from ViewModel.
     *
     * Observes both cityOneLocationKey and cityTwoLocationKey changes
     * and updates card UI when new data arrives.
     */
    private fun observeLiveData() {
        // viewLifecycleOwner is only valid while the fragment is attached with a view, so
        // observation is skipped otherwise.
        if (!isAdded) {
            DebugLog.e(TAG, "observeLiveData fragment not attach activity.")
            return
        }

        // cityOne
        val cityOneLocationKey = viewModel.cityOneLocationKey
        // Observers are tied to the view lifecycle. They fire for each posted key, and for any
        // value already held when observation starts.
        cityOneLocationKey.observe(viewLifecycleOwner) { key ->
            DebugLog.d(TAG, "cityOneLocationKey changed: $key,  ${viewModel.isSelectDoubleCity}")
            val currentActivity = activity as? AppCompatActivity ?: return@observe
            viewModel.callCardPreviewWeatherDataForCity(
                currentActivity,
                0
            ) { data: WeatherBaseCardBean ->
                if (viewModel.isSelectDoubleCity) {
                    viewModel.isSelectDoubleCity = false
                    if (data.isLocationCity) {
                        viewModel.currentCityLocationIndex = 0
                    }
                }
                // The preview is bound even when the flag was not set, so every key change
                // refreshes the card and the name row.
                bindCityOneData(data)
            }
        }

        // cityTwo
        val cityTwoLocationKey = viewModel.cityTwoLocationKey
        cityTwoLocationKey.observe(viewLifecycleOwner) { key ->
            DebugLog.d(TAG, "cityTwoLocationKey changed: $key, ${viewModel.isSelectDoubleCity}")
            val currentActivity = activity as? AppCompatActivity ?: return@observe
            viewModel.callCardPreviewWeatherDataForCity(
                currentActivity,
                1
            ) { data: WeatherBaseCardBean ->
                if (viewModel.isSelectDoubleCity) {
                    viewModel.isSelectDoubleCity = false
                    if (data.isLocationCity) {
                        viewModel.currentCityLocationIndex = 1
                    }
                }
                bindCityTwoData(data)
            }
        }
    }

    /**
     * Bind city one data to card.
     *
     * @param cardData Card data to bind
     */
    internal fun bindCityOneData(cardData: WeatherBaseCardBean) {
        // Callbacks can arrive after detachment, or before initPreviewCard has created the holder;
        // in either case binding is skipped.
        if (!isAdded) {
            return
        }

        val context = context ?: return
        val holder = cardViewHolder ?: return

        DebugLog.d(TAG, "bindCityOneData: ${cardData.cityCode}, ${cardData.cityName}")

        // The isLocationCity flag is passed along so the card can show the location variant for
        // this slot.
        doubleCityQuickCard?.bindCityOneDataDirect(
            context,
            holder,
            cardData,
            cardData.isLocationCity
        )

        setCityName(cardData, binding.cityOneName)
        if (cardData.isLocationCity) {
            // The location icon goes at the end of the name, with matching drawable padding and
            // end padding so the text stays clear of the edge.
            binding.cityOneName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.quick_card_setting_edit_city_location, 0)
            val padding = binding.cityOneName.context.resources.getDimensionPixelOffset(R.dimen.dimen_4)
            binding.cityOneName.compoundDrawablePadding = padding
            binding.cityOneName.setPaddingRelative(0, 0, padding, 0)
        } else {
            // Clearing the drawables matters because the same row can switch from a location city
            // to a normal one.
            binding.cityOneName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Bind city two data to card.
     *
     * @param cardData Card data to bind
     */
    internal fun bindCityTwoData(cardData: WeatherBaseCardBean) {
        // Mirrors bindCityOneData for the second slot, with the same guards.
        if (!isAdded) {
            return
        }

        val context = context ?: return
        val holder = cardViewHolder ?: return

        DebugLog.d(TAG, "bindCityTwoData: ${cardData.cityCode}, ${cardData.cityName}")

        doubleCityQuickCard?.bindCityTwoDataDirect(
            context,
            holder,
            cardData,
            cardData.isLocationCity
        )

        setCityName(cardData, binding.cityTwoName)
        if (cardData.isLocationCity) {
            binding.cityTwoName.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, R.drawable.quick_card_setting_edit_city_location, 0)
            val padding = binding.cityTwoName.context.resources.getDimensionPixelOffset(R.dimen.dimen_4)
            binding.cityTwoName.compoundDrawablePadding = padding
            binding.cityTwoName.setPaddingRelative(0, 0, padding, 0)
        } else {
            binding.cityTwoName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Set city name to text view.
     *
     * @param cardData Card data containing city name
     * @param cityName TextView to update
     */
    private fun setCityName(cardData: WeatherBaseCardBean, cityName: TextView) {
        // A blank name, or one equal to the no_city string, is treated as no selection.
        val validCityName = resources.getString(R.string.no_city)
        if (!cardData.cityName.isNullOrEmpty() && cardData.cityName != validCityName) {
            // A real name is shown in the secondary label color. Otherwise the row shows the
            // choose-city prompt in the theme color as a call to action.
            cityName.setTextColor(COUIContextUtil.getAttrColor(requireActivity(), R.attr.couiColorLabelSecondary))
            cityName.text = cardData.cityName
        } else {
            cityName.setTextColor(COUIContextUtil.getAttrColor(requireActivity(), R.attr.couiColorLabelTheme))
            cityName.text = resources.getString(R.string.weather_quick_card_setting_chose_city_title)
        }
    }

    /**
     * Register click listeners.
     */
    private fun registerListener() {
        // Closing the sheet also closes the activity, unless another bottom-sheet dialog fragment
        // in the activity still has a showing dialog.
        dialog?.setOnDismissListener { dialog ->
            DebugLog.e(TAG, "setOnDismissListener call dismiss.")

            val currentActivity = activity
            if (currentActivity == null) {
                DebugLog.d(TAG, "setOnDismissListener: fragment already detached, skip finish check")
                return@setOnDismissListener
            }

            // A finishing or destroyed activity needs no finish call.
            if (!currentActivity.isFinishing && !currentActivity.isDestroyed) {
                val fragmentManager = currentActivity.supportFragmentManager
                val allFragments = fragmentManager.fragments

                for (fragment in allFragments) {
                    if (fragment is COUIBottomSheetDialogFragment) {
                        val host = fragment.dialog
                        if (host != null && host.isShowing) {
                            return@setOnDismissListener
                        }
                    }
                }

                DebugLog.d(TAG, "setOnDismissListener: no dialog showing, finishing activity")
                currentActivity.finish()
            }
        }

        // First city click listener
        ViewAdapter.singleClick(binding.rlCityOneContainer) { _: View ->
            handleCityClick(0)
        }

        // Second city click listener
        ViewAdapter.singleClick(binding.rlCityTwoContainer) { _: View ->
            handleCityClick(1)
        }
    }

    /**
     * Handle city click event.
     *
     * @param cityIndex City index (0 for first city, 1 for second city)
     */
    private fun handleCityClick(cityIndex: Int) {
        // Offline, the chooser is not opened. A toast shows the network error text, if any, worked
        // out in loadAsync.
        if (!NetworkUtil.isNetworkAvailable()) {
            viewLifecycleOwner.loadAsync {
                LocalUtils.checkNetworkErrorType(WeatherApplication.getAppContext())
            } then {
                if (it.isNotEmpty()) {
                    it.showToast(context)
                }
            }
        } else {
            // Copying the current LiveData values into the cached codes lets a later
            // loadQuickCardData reuse the screen's state instead of reading storage.
            viewModel.rpkCityOneCode = viewModel.cityOneLocationKey.value
            viewModel.rpkCityTwpCode = viewModel.cityTwoLocationKey.value
            viewModel.setCurrentEditingCity(cityIndex)
            val activity = activity as? WeatherCardSettingActivity
            // Only a WeatherCardSettingActivity can show the chooser; with any other host, the
            // click does nothing.
            activity?.showDoubleChoseCityDialog()
        }
    }

    /**
     * Show view and adjust for different navigation bar modes.
     */
    fun showView() {
        // With button navigation, the list's bottom margin grows by the navigation bar height
        // once. The runnable posted in initView subtracts that height afterwards.
        if (!SettingUtils.instance.isGestureNavMode(requireContext()) && !hasSetNavBarHeightToBottom) {
            hasSetNavBarHeightToBottom = true
            val navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(requireContext())
            DebugLog.d(TAG, "showView current is navigation bar mode, need add navigation bar height $navigationBarHeight")
            val layoutParams = binding.llList.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin += navigationBarHeight
            binding.llList.layoutParams = layoutParams
        }
        // Initialize preview card
        initPreviewCard()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Counts as small split screen only when the activity is in multi-window mode on a
        // foldable device.
        handleSmallSplitScreen(activity?.isInMultiWindowMode == true && ResponsiveUIUtils.instance.isDeviceFold())
    }

    private fun handleSmallSplitScreen(smallSplitScreen: Boolean) {
        DebugLog.d(TAG, "handleSmallSplitScreen smallSplitScreen $smallSplitScreen")
    }

    override fun onResume() {
        super.onResume()
        // Paired with onCardInVisible in onPause. Both are skipped until the view holder exists.
        cardViewHolder?.let { doubleCityQuickCard?.onCardVisible(it) }

        // 处理天气服务协议检查
        if (needShowWeatherServiceDialogWhenResume) {
            // 未同意天气数据服务协议，显示弹窗
            if (!WeatherServiceUtils.isWeatherServiceStatementAgreed()) {
                binding.rlCityOneContainer.post(Runnable { this.showWeatherServiceDialog() })
            } else {
                // While a permission request is open, reloading is skipped, because the grant
                // callback loads the data itself.
                if (!requestLocationPermission) {
                    loadQuickCardData()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        cardViewHolder?.let { doubleCityQuickCard?.onCardInVisible(it) }
        // The service dialog is dismissed on pause and rebuilt on resume if it is still needed.
        serviceCheckDialog?.dismiss()
        serviceCheckDialog = null
        needShowWeatherServiceDialogWhenResume = true
    }

    /**
     * Initialize toolbar.
     */
    private fun initToolbar() {
        toolbar.setVisibility(View.VISIBLE)
        toolbar.setTitle(toolbar.getResources().getString(R.string.weather_in_twins_cities))
        toolbar.setIsTitleCenterStyle(true)
        // The same menu supplies the cancel and save items. Both texts are start-aligned.
        toolbar.inflateMenu(R.menu.rain_setting_menu)
        toolbar.setTitleTextAppearance(toolbar.getContext(), R.style.textAppearanceSecondTitle)
        val cancelView = toolbar.findViewById<TextView>(R.id.menu_cancel)
        val saveView = toolbar.findViewById<TextView>(R.id.menu_save)
        cancelView.gravity = GravityCompat.START
        saveView.gravity = GravityCompat.START
        toolbar.menu.findItem(R.id.menu_cancel).setOnMenuItemClickListener {
            // Dismissing the parent sheet fires the dismiss listener from registerListener, which
            // can finish the activity.
            dismissPanel()
            true
        }
        toolbar.menu.findItem(R.id.menu_save).setOnMenuItemClickListener {
            callSaveEdit()
            true
        }
        setToolbar(toolbar)
    }

    /**
     * Dismiss panel.
     */
    private fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    /**
     * Call save edit and dismiss panel.
     */
    private fun callSaveEdit() {
        // Saving happens before the panel is dismissed, so the dismiss listener sees the saved
        // state.
        viewModel.saveDoubleCityEdit()
        dismissPanel()
    }

    override fun onShow(showFirstPanel: Boolean?) {
        super.onShow(showFirstPanel)
        // The host dialog belongs to the parent bottom-sheet fragment; without one, nothing below
        // runs.
        val host = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog

        (host as? COUIBottomSheetDialog)?.run {
            // Stop following window changes
            setFollowWindowChange(false)
            // The panel tint matches the navigation bar color set in initView.
            setPanelBackgroundTintColor(COUIContextUtil.getAttrColor(context, R.attr.couiColorBackgroundElevatedWithCard))

            // Compensate for window Y offset
            this.window?.let { window ->
                updateWindowLayoutParams(window)
            }
        }
    }

    /**
     * Update window layout parameters to compensate for Y offset.
     *
     * @param window Window to update
     */
    private fun updateWindowLayoutParams(window: Window) {
        val layoutParams = window.attributes
        // The first call keeps the window's own y. Later calls reuse that value, so with y 0 and a
        // navigation bar of 48, each call sets y to 48 instead of 96 and then 144.
        var gravityY = originalWindowY ?: layoutParams.y
        originalWindowY = gravityY
        val navigationBarHeight = WindowInsetsUtil.getNavigationBarHeight(requireContext())
        // Compensate for the navigation bar height plus original Y offset
        gravityY += navigationBarHeight
        layoutParams.y = gravityY
        window.attributes = layoutParams
    }

    override fun onDestroyView() {
        // The service dialog is dismissed before the view goes away, so it does not outlive its
        // host.
        serviceCheckDialog?.dismiss()
        serviceCheckDialog = null
        super.onDestroyView()
        DebugLog.d(TAG, "onDestroyView")
        // Releasing the service API means the next location request creates a new instance.
        weatherServiceApi?.release()
        weatherServiceApi = null
        // The card gets its release callback while the holder is still available; both references
        // are cleared afterwards.
        cardViewHolder?.let { doubleCityQuickCard?.onCardRelease(it) }
        doubleCityQuickCard = null
        cardViewHolder = null
    }
}
