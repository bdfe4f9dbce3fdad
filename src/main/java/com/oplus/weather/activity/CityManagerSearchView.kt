/*
 * Runs the search mode of the city manager screen: it wires the search bar, the hot-city chip
 * group and the search result list taken from a CityManagerBinding, switches the screen between
 * the normal city list and the search state, and turns a picked city into a weather preview, a
 * location request or the finishing of the activity. initSearchView has to run first, because it
 * fills the lateinit activity and binding that every other method reads. It either enters the
 * search state at once, when the intent asks to hold it, or posts the same setup onto the search
 * bar. Text from the bar goes through the TextWatcher or the IME search action into searchImpl,
 * which shows or hides the chips, loading, empty and result views and asks AddCityViewModel to
 * search online. Hot-city and result taps meet in setHotCityClickedResult, and onMainActivity or
 * searchStateFinish end the screen; the view model's holdSearchState, currentSelectCode and
 * mSearchViewActivated are the state they share.
 */
package com.oplus.weather.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.SystemClock
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import com.garberex.appcompat.searchview.COUISearchBar
import com.google.android.material.chip.ChipGroup
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.add.base.HotCityRecyclerViewAdapter
import com.oplus.weather.add.base.SearchCityListAdapter
import com.oplus.weather.add.model.HotCity
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.show
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import com.oplus.weather.widget.SwipeMenuLayout
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CityManagerSearchView {

    companion object {
        private const val TAG = "CityManagerSearchView"
        /**
         * Adapter position that requestGPS refreshes, with payload -1, once the permission request
         * has a result.
         */
        private const val POSITION_LOCATION_CITY = 2
        /** Weather older than this (ms) is shown in a preview before the city is added. */
        private const val PREVIEW_OUT_OF_DATE_TIME = 60 * 60 * 1000L
        /**
         * Delay in ms before the "city has added" toast in onMainActivity. The activity's finish
         * is posted at 200 ms, so the toast comes 50 ms after it.
         */
        const val ADD_EXIT_TOAST_DELAY_DURATION = 250L
        /**
         * Wait in ms before the divider line is set up again after a configuration change, so that
         * the views have their new sizes first.
         */
        const val CONFIGURATION_LINE_VIEW_DELAY = 100L
        /**
         * Full height percent of the search bar. A tap enters search only at or above it, unless a
         * floating add forces it. On exit, searchHeightPercent equal to it picks the full exit
         * animation, and any other value picks the line animation.
         */
        const val SEARCH_HEIGHT_LIMIT = 1.0f
        /**
         * Debounce window in ms for search bar taps (canAddCity) and hot-city taps. A second tap
         * less than 500 ms after the last accepted one, by SystemClock.elapsedRealtime, is
         * dropped.
         */
        private const val MENU_ITEM_CLICK_DISABLE_INTERVAL = 500
        /**
         * On a landscape tablet, a parent width times 3 that is still below the screen width
         * counts as an unsettled layout. For example, 600 * 3 = 1800 < 2000 px screen, so the
         * measure is posted again.
         */
        private const val TABLET_ITEM_WIDTH_TAKE_THRESHOLD = 3

        //搜索结果无结果时，当前view距离顶部距离小于50像素时，不显示
        private const val NO_EMPTY_ICON_CRITICAL: Int = 50
    }

    /**
     * These four views come from the binding in initSearchView and stay null until then. The null
     * check in updateHotCityItemWidth relies on this.
     */
    private var mSearchViewContainer: View? = null
    private var mSearchResultView: View? = null
    private var mSearchLoadingView: EffectiveAnimationView? = null
    private var mSearchEmptyAnimView: EffectiveAnimationView? = null
    /**
     * Set in initSearchView. Any method that touches it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: CityManagerBinding

    /**
     * Holds the search results, the hot cities, the hold-search flag and currentSelectCode. Every
     * use is null-safe except initSearchResultView, which needs it to be non-null.
     */
    internal var mAddCityVM: AddCityViewModel? = null

    /**
     * Set by searchBarPerformClick so that the next bar tap enters search even when the bar is
     * only partly expanded. It is cleared as soon as such a tap uses it.
     */
    private var isFloatAddCity = false

    internal var mSearchCityListAdapter: SearchCityListAdapter? = null
    var searchBarView: COUISearchBar? = null

    /**
     * Set in initSearchView. It is used for resources, intents, coroutine scope and finishing.
     */
    internal lateinit var activity: AppCompatActivity

    // 退出搜索态的初始高度百分比
    var searchHeightPercent = SEARCH_HEIGHT_LIMIT

    /**
     * Inflated in initHotCityView. Both setup paths call it right after initSearchBarView, before
     * any text change can reach searchImpl.
     */
    private lateinit var chipGroup: ChipGroup
    private var citiesAdapter: HotCityRecyclerViewAdapter? = null
    /**
     * Time of the last accepted search bar tap, in elapsedRealtime ms.
     */
    private var mMenuItemLastClickTime: Long = 0
    /**
     * Time of the last accepted hot-city tap, compared separately from mMenuItemLastClickTime.
     */
    private var mHotCityItemLastClickTime: Long = 0

    /**
     * Only decides whether the loading animation plays. The loading container is shown either way
     * when an online search starts.
     */
    internal var isLoadingShow: Boolean = true

    /**
     * @return the searchAnimUtils
     */
    private val searchAnimUtils: CityManagerSearchAnimUtils by lazy {
        CityManagerSearchAnimUtils()
    }

    /**
     * Each access builds a new PermissionFlow, so requestGPS gets a fresh instance every time.
     */
    private val permissionFlow: PermissionFlow
        get() = PermissionFlow()

    /**
     * Binds the result list to the view model's searchCityResult list, sends taps to
     * doOnSearchCityClicked, and places the loading and empty icons once the search container has
     * a height.
     */
    private fun initSearchResultView(context: Context) {
        mSearchCityListAdapter = SearchCityListAdapter(context, mAddCityVM!!.searchCityResult)
        val resultContainer = binding.searchResultView
        resultContainer.resultList.isNestedScrollingEnabled = true
        resultContainer.resultList.adapter = mSearchCityListAdapter
        resultContainer.resultList.layoutManager?.isItemPrefetchEnabled = false
        mSearchCityListAdapter?.setOnItemClickListener(object : SearchCityListAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                // The position indexes searchCityResult directly, the same list the adapter was
                // built with.
                val model = mAddCityVM ?: return
                val city: CityInfoLocal = model.searchCityResult[position]
                // The click is reported only outside the exp build, and only for cities that have
                // a code and a placeType of 7.
                if (!AppFeature.isExpVersion && city.cityCode.isNotEmpty() && city.placeType == 7) {
                    val traceId = StatisticsInternetServerUtils.getTraceId("6") // 顺序上报埋点
                    val elementInfo: StatisticsInternetServerUtils.ElementInfo =
                        StatisticsInternetServerUtils.ElementInfo(traceId, btnType = "6")
                    StatisticsInternetServerUtils.reportElementClick("9", city.getCityCode() ?: "", elementInfo, city.getCityName() ?: "")
                }
                doOnSearchCityClicked(model.getSearchResultItem(position))
            }
        })
        // updateResultEmptyMargin scales by the container's height, which is 0 before layout. So
        // it runs now only when layout is done, and otherwise on the next layout pass.
        if (binding.searchContainer.let { it.isLaidOut && !it.isLayoutRequested }){
            updateResultEmptyMargin()
        } else {
            binding.searchContainer.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes the margin update run once, not on every
                    // later layout.
                    v.removeOnLayoutChangeListener(this)
                    updateResultEmptyMargin()
                }
            })
        }
    }

    /**
     * Entry point. It stores the views, the view model and the activity, reads the two intent
     * flags into the view model, and builds the search bar, hot cities and result list. With
     * city_manager_hold_search_state_param it opens straight into the search state; otherwise it
     * posts the setup and leaves the bar empty and unfocused. onStopMode runs each time the bar
     * goes back to state 0.
     */
    fun initSearchView(
        activity: AppCompatActivity,
        binding: CityManagerBinding,
        addCityVM: AddCityViewModel?,
        onStopMode: (() -> Unit)? = null
    ) {
        mSearchViewContainer = binding.searchContainer
        searchBarView = binding.searchView
        mSearchResultView = binding.searchResultView.resultContainer
        mSearchLoadingView = binding.searchResultView.colorLoadingView
        mSearchEmptyAnimView = binding.searchResultView.searchResultEmpty.emptyAnim
        this.mAddCityVM = addCityVM
        // Stays false until the state listener sees state 1.
        mAddCityVM?.mSearchViewActivated = false
        this.activity = activity
        this.binding = binding
        searchAnimUtils.initAnimator(binding)
        mAddCityVM?.holdSearchState =
            activity.intent.getBooleanExtra("city_manager_hold_search_state_param", false)
        mAddCityVM?.fromFragment =
            activity.intent.getBooleanExtra("from_city_manager_param", false)
        // Hold mode does the setup at once and jumps to the search layout with no animation.
        if (mAddCityVM?.holdSearchState == true) {
            // 直接进入搜索态
            initSearchBarView(activity, binding, onStopMode)
            // initHotCityView has to come before updateHotCityItemWidth. The posted width block
            // returns early while citiesAdapter is null.
            initHotCityView(activity, binding)
            updateHotCityItemWidth()
            initSearchResultView(activity)
            enterSearchStateNoAnimate()
        } else {
            // 需要从城市管理列表进入搜索态
            binding.searchView.post {
                initSearchBarView(activity, binding, onStopMode)
                initHotCityView(activity, binding)
                updateHotCityItemWidth()
                initSearchResultView(activity)
                // The TextWatcher is already attached, so this clear reaches afterTextChanged.
                // While the bar is in state 0, that returns before any search.
                binding.searchView.searchEditText.text = SpannableStringBuilder()
                binding.searchView.clearFocus()
            }
        }
    }

    /**
     * Puts the final search layout in place with no animation: bar expanded, FAB gone, hot cities
     * shown, list hidden, and toolbar and list made transparent and moved up.
     * normalCityManagerList is the reverse.
     */
    private fun enterSearchStateNoAnimate() {
        mAddCityVM?.updateFromServiceBridge()
        binding.searchView.apply {
            // The IME animation is turned off so that the keyboard does not animate during this
            // direct switch.
            setInputMethodAnimationEnabled(false)
            hintAnimationLayout.pauseHintsAnimation()
            // 1: search (expanded) state
            changeState(1, false)
        }
        binding.colorFloatingButtonActivityMainFab.apply {
            visibility = View.GONE
            setAutoSlideInDisable()
        }
        binding.scrollView.visibility = View.VISIBLE
        binding.cityManagerList.visibility = View.GONE
        binding.searchView.hintAnimationLayout.resumeHintsAnimation()
        binding.searchContainer.visibility = View.VISIBLE

        binding.toolBar.alpha = 0f
        // Moves the toolbar up by backgroundTranslationY while it is hidden. The city list below
        // gets the same offset.
        binding.toolBar.translationY = (-1 * searchAnimUtils.backgroundTranslationY).toFloat()
        binding.cityManagerList.alpha = 0f
        binding.cityManagerList.translationY = (-1 * searchAnimUtils.backgroundTranslationY).toFloat()
        binding.searchContainer.alpha = 1f
    }

    /**
     * Sets up the bar's hint, accessibility text and all listeners. A tap enters search, the
     * functional button leaves it, state changes update the flags, and typing or the IME search
     * key start a search.
     */
    private fun initSearchBarView(
        context: Context, binding: CityManagerBinding, exitEditMode: (() -> Unit)? = null
    ) {
        val searchBar: COUISearchBar = binding.searchView
        searchBar.setSearchViewAnimateHeightPercent(SEARCH_HEIGHT_LIMIT)
        searchBar.translationY = 0.0f
        searchBar.searchEditText.hint =
            searchBar.resources.getString(ResourcesUtils.getSearchCityHintResId())
        updateSearchBarExtra()
        searchBar.searchEditText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        searchBar.contentDescription =
            searchBar.resources.getString(ResourcesUtils.getSearchCityHintResId()) + "  " + searchBar.resources.getString(R.string.search_view_name)
        searchBar.setOnClickListener { v ->
            DebugLog.d(
                TAG,
                searchBar.getSearchViewAnimateHeightPercent().toString() + " " + searchBar.searchState + " " + searchAnimUtils.exitSearchAnimatorRunning()
            )
            // Closes any swipe menu still open in the city list before the tap is handled.
            if (SwipeMenuLayout.sViewCache != null) {
                SwipeMenuLayout.sViewCache.quickClose()
            }
            // 0: normal (collapsed) state
            if (searchBar.searchState == 0 && !searchAnimUtils.exitSearchAnimatorRunning()) {
                if (canAddCity(activity)) {
                    v.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    // Saves the height at entry, so the functional button can choose the matching
                    // exit animation later.
                    searchHeightPercent = searchBar.getSearchViewAnimateHeightPercent()
                    // At 1.0 the search starts. At 0.6 with isFloatAddCity set, the bar is forced
                    // to 1.0 first and then starts. At 0.6 without that flag, nothing happens.
                    if (searchBar.getSearchViewAnimateHeightPercent() >= SEARCH_HEIGHT_LIMIT) {
                        startSearchState(binding)
                    } else if (isFloatAddCity) {
                        isFloatAddCity = false
                        if (searchBar.getSearchViewAnimateHeightPercent() < SEARCH_HEIGHT_LIMIT) {
                            searchBar.setSearchViewAnimateHeightPercent(SEARCH_HEIGHT_LIMIT)
                        }
                        startSearchState(binding)
                    }
                }
            }
        }
        searchBar.functionalButton.setOnClickListener {
            // In hold mode this button ends the activity with an empty code and selected=false,
            // instead of animating back to the list.
            if (mAddCityVM?.holdSearchState == true) {
                searchStateFinish()
            } else {
                // Ignored while the enter animation is still running, so the enter and exit
                // animators never run together from this button.
                if (!searchAnimUtils.enterSearchAnimatorRunning()) {
                    DebugLog.d(
                        TAG,
                        "setOnClickListener  $searchHeightPercent"
                    )
                    binding.searchView.changeStateWithAnimation(0)
                    if (searchHeightPercent == SEARCH_HEIGHT_LIMIT) {
                        searchAnimUtils.startExitSearchAnimator()
                    } else {
                        searchAnimUtils.startLineExitSearchAnimator()
                    }
                    binding.colorFloatingButtonActivityMainFab.show()
                    binding.scrollView.visibility = View.GONE
                }
            }
        }
        // State 0 restores the accessibility focus and description and runs the exit-edit
        // callback. State 1 logs a timestamped search-click event and hides the bar itself from
        // accessibility.
        searchBar.addOnStateChangeListener { _, newState ->
            if (newState == 0) {
                mAddCityVM?.mSearchViewActivated = false
                searchBar.searchEditText.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES
                searchBar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                searchBar.contentDescription =
                    searchBar.resources.getString(ResourcesUtils.getSearchCityHintResId()) + "  " + searchBar.resources.getString(R.string.search_view_name)
                exitEditMode?.invoke()
            } else if (newState == 1) {
                val citySearchClickMap = HashMap<String, String>()
                citySearchClickMap["time_stamp"] = System.currentTimeMillis().toString()
                StatisticsUtils.onCommon(
                    context,
                    "event_search_city_click",
                    citySearchClickMap
                )
                mAddCityVM?.mSearchViewActivated = true
                searchBar.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
        }
        // Keeps the IME from using its full-screen extract editor, so the search layout stays
        // visible in landscape.
        searchBar.searchEditText.imeOptions =
            searchBar.searchEditText.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        // The IME search key passes true, so a key whose check fails in LocalUtils.isChineseStr is
        // still searched online.
        searchBar.searchEditText.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAndSwitchStateBySearchKey(searchBar.searchEditText.text.toString(), true)
                true
            } else {
                false
            }
        }
        searchBar.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Typing passes false. Text changes while the bar is collapsed, such as the clear in
            // initSearchView, start no search.
            override fun afterTextChanged(s: Editable) {
                if (searchBarView?.searchState == 0) {
                    DebugLog.d(
                        TAG,
                        "onQueryTextChange : current in normal state"
                    )
                    return
                }
                searchAndSwitchStateBySearchKey(
                    searchBar.searchEditText.text.toString(),
                    false
                )
            }
        })
        val animatedSearchIcon = searchBar.findViewById<ImageView>(R.id.animated_search_icon)
        // A non-clickable icon does not take the touch, so taps on it reach the search bar's own
        // handler.
        animatedSearchIcon?.isClickable = false
        if (SystemProp.isAboveV()){
            searchBar.searchEditText.setLocalePreferredLineHeightForMinimumUsed(false)
        }
        // Tells accessibility services that the functional button is a Button, so it is announced
        // as one.
        ViewCompat.setAccessibilityDelegate(
            searchBar.functionalButton,
            object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.className = Button::class.java.name
                }
            }
        )
    }

    /**
     * Brings back the plain city list with no animation. The bar is collapsed, the FAB is back,
     * the search views are hidden, alpha and translation are reset, and the container's top margin
     * goes back to its normal-mode value.
     */
    private fun normalCityManagerList() {
        binding.searchView.changeState(0, false)
        binding.colorFloatingButtonActivityMainFab.show()
        binding.scrollView.visibility = View.GONE
        binding.cityManagerList.visibility = View.VISIBLE
        binding.searchView.hintAnimationLayout.resumeHintsAnimation()
        binding.searchContainer.visibility = View.GONE

        binding.toolBar.alpha = 1f
        binding.toolBar.translationY = 0f
        binding.cityManagerList.alpha = 1f
        binding.cityManagerList.translationY = 0f
        binding.searchContainer.alpha = 0f
        (binding.searchContainer.layoutParams as MarginLayoutParams).run {
            // reset margins
            topMargin = searchAnimUtils.mSearchContainMarginTop
            binding.searchContainer.layoutParams = this
        }

        ((binding.appbarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? SearchViewBelowToolbarBehavior)?.let {
            DebugLog.d(
            TAG,
            "normalCityManagerList showDividerLiner  " +binding.searchView.searchViewAnimateHeightPercent)
            it.showDividerLiner(binding.cityManagerLayout, binding.appbarLayout, binding.cityManagerList)
        }
    }

    /**
     * Measures the hot-city width again, renews the status bar offset and the horizontal margins,
     * rebuilds the divider after a short delay, and scales the loading and empty icons again for
     * the new size.
     */
    fun onConfigurationChanged() {
        updateHotCityItemWidth(true)
        updateSearchBarExtra()

        val marginStartEnd = activity.resources.getDimensionPixelOffset(R.dimen.city_manager_search_start_end)
        (binding.scrollView.layoutParams as MarginLayoutParams).also {
            it.marginStart = marginStartEnd
            it.marginEnd = marginStartEnd
            binding.scrollView.layoutParams = it
        }
        DebugLog.d(TAG, "onConfigurationChanged  marginStartEnd =$marginStartEnd")
        // The delay lets the new layout finish before the divider is set up with the forced flag.
        binding.appbarLayout.postDelayed({
            ((binding.appbarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? SearchViewBelowToolbarBehavior)?.let {
            DebugLog.d(
                TAG,
                "onConfigurationChanged showDividerLiner forceInit behavior"
            )
                it.showDividerLiner(binding.cityManagerLayout, binding.appbarLayout, binding.cityManagerList, true)
                it.setDividerInitWidthIfNeed(binding.dividerLine)
            }
        }, CONFIGURATION_LINE_VIEW_DELAY)
        updateResultEmptyMargin()
    }

    /**
     * Stores two offsets: the normal-mode top (app bar height plus bar height) and the
     * search-state top (status bar height plus bar height). For example, app bar 300, bar 120 and
     * status bar 80 give 420 and 200. Hold mode places the container at 200; otherwise it goes at
     * 420.
     */
    fun setSearchContainerMargins(appBarLayoutHeight: Int) {
        searchAnimUtils.mSearchContainMarginTop = appBarLayoutHeight + (searchBarView?.measuredHeight ?: 0)
        setSearchContainStateOffsetTop(
            LocalUtils.getStatusBarHeight(
                activity
            ) + (searchBarView?.measuredHeight ?: 0)
        )
        // Hold mode is already in the search state, so the container starts at the search-state
        // offset.
        if (mAddCityVM?.holdSearchState == true) {
            (binding.searchContainer.layoutParams as MarginLayoutParams).run {
                topMargin = searchAnimUtils.searchContainStateOffsetTop
                binding.searchContainer.layoutParams = this
            }
        } else {
            var marginLayoutParams =
                mSearchViewContainer?.layoutParams as? MarginLayoutParams
            marginLayoutParams?.setMargins(
                0,
                appBarLayoutHeight + (searchBarView?.measuredHeight ?: 0),
                0,
                0
            )
            mSearchViewContainer?.layoutParams = marginLayoutParams
        }
        DebugLog.d(
            TAG,
            "setSearchContainerMargins $appBarLayoutHeight  " + searchBarView?.measuredHeight
        )
    }

    /**
     * Animated entry into search. It refreshes the view model, pauses the hint animation, expands
     * the bar, runs the enter animator, hides the FAB, hides naviTool and shows the hot-city
     * scroll view.
     */
    private fun startSearchState(binding: CityManagerBinding) {
        mAddCityVM?.updateFromServiceBridge()
        val searchBar: COUISearchBar = binding.searchView
        searchBar.hintAnimationLayout.pauseHintsAnimation()
        searchBar.changeStateWithAnimation(1)
        searchAnimUtils.startEnterSearchAnimator()
        val fab = binding.colorFloatingButtonActivityMainFab
        fab.hide()
        fab.setAutoSlideInDisable()
        binding.naviTool.visibility = View.GONE
        binding.scrollView.visibility = View.VISIBLE
    }

    /**
     * Inflates the chip group unattached and wraps it into scrollView. It builds the adapter
     * around an invisible placeholder View and watches hotCities. The Chinese layout is used only
     * when the country code is Chinese and the font scale is at most 1.0. chipGroup.measuredWidth
     * is 0 for a view that has just been inflated, and updateHotCityItemWidth sets the real width
     * later.
     */
    private fun initHotCityView(activity: AppCompatActivity, binding: CityManagerBinding) {
        val citiesRecyclerView = View(activity)
        citiesRecyclerView.visibility = View.INVISIBLE
        chipGroup =
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_chip_group, binding.scrollView, false) as ChipGroup
        ViewCompat.setNestedScrollingEnabled(chipGroup, true)
        val countryCode = mAddCityVM?.countryCode ?: ""
        val isZh = LanguageCodeUtils.isZhLanguage(countryCode) && ViewUtils.getViewFontScale() <= 1.0f
        citiesAdapter = HotCityRecyclerViewAdapter(
            citiesRecyclerView,
            chipGroup,
            isZh,
            activity.resources.getDimensionPixelOffset(R.dimen.dimen_60),
            chipGroup.measuredWidth
        )
        citiesAdapter?.panelZhItemWidthCount =
            activity.resources.getInteger(R.integer.hot_city_item)
        binding.scrollView.wrapperView(chipGroup)
        citiesAdapter?.setOnHotCityClickCallback(object :
            HotCityRecyclerViewAdapter.OnHotCityItemClickCallback {
            override fun onHotCityPreResult(dataType: Int, city: CityInfoLocal?): Boolean {
                DebugLog.d(
                    TAG,
                    "onHotCityPreResult" + dataType + "city =" + (city != null)
                )
                // Accepts a tap only after 500 ms have passed, and records the city code that
                // onMainActivity will later broadcast. Returning false drops the tap, and the
                // adapter gets false for the repeat.
                if (SystemClock.elapsedRealtime() - mHotCityItemLastClickTime > MENU_ITEM_CLICK_DISABLE_INTERVAL) {
                    mHotCityItemLastClickTime = SystemClock.elapsedRealtime()
                    mAddCityVM?.currentSelectCode = city?.cityCode
                    return true
                }
                DebugLog.d(
                    TAG,
                    "onHotCityPreResult repeat click"
                )
                return false
            }

            override fun onHotCityResult(dataType: Int, city: CityInfoLocal?) {
                DebugLog.d(
                    TAG,
                    "onHotCityResult" + dataType + "city =" + (city != null)
                )
                doOnHotCityClicked(dataType, city)
            }
        })
        // The same observer instance is removed in onDestroy.
        mAddCityVM?.hotCities?.observe(activity, hotCitiesObserver)
    }

    /**
     * Gives the bar's activated state a top margin equal to the status bar height. It is called
     * again on configuration change.
     */
    private fun updateSearchBarExtra() {
        binding.searchView.setExtraActivateMarginTop(
            LocalUtils.getStatusBarHeight(
                binding.searchView.context
            )
        )
    }

    /**
     * Works out the hot-city item width from the city manager layout's width, on a posted pass.
     * While the width looks unsettled, or on the first pass after a configuration change, it posts
     * itself again instead. The adapter is refreshed only when the width changes.
     */
    private fun updateHotCityItemWidth(notifyUpdate: Boolean = false) {
        if (mSearchViewContainer == null) {
            return
        }
        searchBarView?.post {
            if (mSearchViewContainer == null || citiesAdapter == null) {
                return@post
            }
            // Example with assumed resource values: width 1080 gives 1079. Side margin 24*2 leaves
            // 1031, and 2 gaps of 8 leave 1015. With 3 items per row the width is 1015/3 - 1 =
            // 337.
            val parentWidth: Int =
                binding.cityManagerLayout.width - 1
            // A parent wider than the screen means the layout is not settled yet, except on
            // foldables, where this test is skipped.
            if (!ResponsiveUIUtils.instance.isDeviceFold() &&
                (parentWidth > mSearchViewContainer!!.resources.displayMetrics.widthPixels)
            ) {
                // Calling with notifyUpdate false posts one more pass. It keeps retrying until a
                // pass gets past the checks.
                updateHotCityItemWidth()
                return@post
            }
            // After a configuration change, the first pass only posts again, so the width is read
            // after the new layout.
            if (notifyUpdate) {
                // 配置变化后重新测量
                DebugLog.d(TAG, "onConfigChanged")
                updateHotCityItemWidth()
                return@post
            }
            if (AppFeatureUtils.isTabletDevice() && mSearchViewContainer!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                parentWidth * TABLET_ITEM_WIDTH_TAKE_THRESHOLD < mSearchViewContainer!!.resources.displayMetrics.widthPixels
            ) {
                updateHotCityItemWidth()
                return@post
            }
            DebugLog.d(TAG, "changeHotCityItemWidth parentWidth$parentWidth")
            val context: Context = mSearchLoadingView!!.context
            val padding: Int =
                parentWidth - context.resources.getDimensionPixelOffset(R.dimen.city_manager_search_start_end) * 2 -
                        context.resources.getInteger(R.integer.hot_city_item_space) *
                        context.resources.getDimensionPixelOffset(R.dimen.dimen_8)
            val newItemWidth: Int =
                (padding / context.resources.getInteger(R.integer.hot_city_item)) - 1
            DebugLog.d(
                TAG,
                "changeHotCityItemWidth old =" + citiesAdapter!!.itemWidth + " new :" + newItemWidth
            )
            citiesAdapter!!.panelZhItemWidthCount = activity.resources.getInteger(R.integer.hot_city_item)
            // Nothing is refreshed when the computed width equals the current one, which avoids a
            // rebind of every chip.
            if (newItemWidth != citiesAdapter!!.itemWidth) {
                citiesAdapter!!.itemWidth = newItemWidth
                citiesAdapter!!.contentViewWidth = parentWidth
                citiesAdapter!!.notifyAllItemChanged()
            }
        }
    }

    /**
     * Scales the design top margins of the loading and empty icons by the ratio of container
     * height to window height. For example, 400 px on a 2400 px window in an 1800 px container
     * gives 300. Both icons are hidden when the scaled empty margin is under 50 px.
     */
    private fun updateResultEmptyMargin() {
        val loadingParams = mSearchLoadingView?.layoutParams as? MarginLayoutParams
        val EmptyAnimParams = mSearchEmptyAnimView?.layoutParams as? MarginLayoutParams

        val loadingMarginTop: Int
        val EmptyMarginTop: Int
        // The tablet UI and the phone UI each have their own pair of design margins.
        if (DisplayUtils.useTabletUI()) {
            loadingMarginTop = activity.resources.getDimensionPixelSize(R.dimen.dimen_106)
            EmptyMarginTop = activity.resources.getDimensionPixelSize(R.dimen.dimen_48)
        } else {
            loadingMarginTop = activity.resources.getDimensionPixelSize(R.dimen.dimen_191)
            EmptyMarginTop = activity.resources.getDimensionPixelSize(R.dimen.dimen_106)
        }

        DisplayUtils.getMaxWindowSize(activity)?.let { windowSize ->
            if (windowSize.height != 0) {
                loadingParams?.setMargins(
                    loadingParams.leftMargin,
                    (loadingMarginTop / windowSize.height.toFloat() * binding.searchContainer.height).toInt(),
                    loadingParams.rightMargin,
                    loadingParams.bottomMargin
                )
                EmptyAnimParams?.setMargins(
                    EmptyAnimParams.leftMargin,
                    (EmptyMarginTop / windowSize.height.toFloat() * binding.searchContainer.height).toInt(),
                    EmptyAnimParams.rightMargin,
                    EmptyAnimParams.bottomMargin
                )
            }
        }

        // The empty icon's margin decides the visibility of both icons. An empty layoutParams
        // counts as 0, which hides them.
        if (EmptyAnimParams?.topMargin ?: 0 < NO_EMPTY_ICON_CRITICAL){
            mSearchLoadingView?.visibility = View.GONE
            mSearchEmptyAnimView?.visibility = View.GONE
        } else {
            mSearchLoadingView?.visibility = View.VISIBLE
            mSearchEmptyAnimView?.visibility = View.VISIBLE
        }

        mSearchEmptyAnimView?.layoutParams = EmptyAnimParams
        mSearchLoadingView?.layoutParams = loadingParams
    }

    fun getSearchBarMeasureHeight(): Int {
        return searchBarView?.measuredHeight ?: 0
    }

    /**
     * Ignored in hold mode. There the bar keeps the position that the search-state layout gives
     * it.
     */
    fun setSearchBarMargins(marginTop: Int) {
        if (mAddCityVM?.holdSearchState == true) {
            return
        }
        var lp: MarginLayoutParams? = null
        val layoutParams = searchBarView?.layoutParams
        if (layoutParams is MarginLayoutParams) {
            lp = layoutParams
        }
        lp?.setMargins(0, marginTop, 0, 0)
        searchBarView?.layoutParams = lp
    }

    private fun setSearchContainStateOffsetTop(statusBarHeight: Int) {
        searchAnimUtils.searchContainStateOffsetTop = statusBarHeight
    }

    /**
     * True only for a CityManagerActivity holding fewer than 15 cities, tapped more than 500 ms
     * after the last accepted tap, with network available. At the limit it shows a toast before
     * the debounce, so the timestamp is not moved. Any other context gives false.
     */
    private fun canAddCity(context: Context): Boolean {
        DebugLog.d(TAG, "onOptionMenuAddCity")
        if (context is CityManagerActivity) {
            if (context.getCurrentItem() >= 15) {
                DebugLog.d(TAG, "showToast city_add_limit")
                ToastManager.showToast(
                    context.resources.getString(R.string.city_add_limit)
                )
                return false
            }
            if (SystemClock.elapsedRealtime() - mMenuItemLastClickTime > MENU_ITEM_CLICK_DISABLE_INTERVAL) {
                mMenuItemLastClickTime = SystemClock.elapsedRealtime()
                return context.netWorkAvailable()
            }
        }
        return false
    }

    /**
     * Types -5 and -4 only add a statistics event. Type -3 is handled as the location city, and
     * every type goes on to setHotCityClickedResult.
     */
    private fun doOnHotCityClicked(dataType: Int, city: CityInfoLocal?) {
        when (dataType) {
            -5 -> {
                StatisticsUtils.sendCityOperation(
                    "add",
                    "internation"
                )
            }

            -4 -> {
                StatisticsUtils.sendCityOperation(
                    "add",
                    "locale"
                )
            }
        }
        setHotCityClickedResult(dataType == -3, city)
    }

    /**
     * A search result pick logs the English country name (the local one when empty), records its
     * code for onMainActivity, then goes the hot-city way as a non-location city from search.
     */
    private fun doOnSearchCityClicked(city: CityInfoLocal?) {
        StatisticsUtils.sendCityOperation(
            "add",
            "search_" + (if (city?.cityCountryEn.isNullOrEmpty()) city?.cityCountry else city?.cityCountryEn)
        )
        mAddCityVM?.currentSelectCode = city?.cityCode
        setHotCityClickedResult(false, city, fromSearch = true)
    }

    /**
     * The location city needs the permission and location service; it then creates the virtual
     * city and leaves. A normal city is looked up on the device off the main thread. A missing or
     * stale city with network opens the preview; otherwise the screen ends as added. A null city
     * is skipped.
     */
    private fun setHotCityClickedResult(
        isLocationCity: Boolean,
        city: CityInfoLocal?,
        fromSearch: Boolean = false
    ) {
        if (isLocationCity) {
            requestGPS(
                {
                    if (AutoLocationService.isLocationEnable(activity)) {
                        onLocationEnabled()
                    } else {
                        WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(activity) {}
                    }
                })
        } else {
            if (city == null) {
                DebugLog.d(
                    TAG,
                    "setHotCityClickedResult, attend city is null skip add preview"
                )
                return
            }
            activity.loadSuspendAsync {
                val onDeviceCityInfo =
                    WeatherDatabaseHelper.getInstance().queryCityByCityCode(city.cityCode)
                // Precedence: the elvis picks the network source before && applies. Missing update
                // info counts as time 0 and so as stale. An update 90 minutes old (5,400,000 >
                // 3,600,000 ms) opens the preview.
                if ((activity as? CityManagerActivity)?.netWorkAvailable() ?: NetworkUtil.isNetworkAvailable() &&
                    (onDeviceCityInfo == null ||
                            ((System.currentTimeMillis() - (WeatherExpireTimeUtils.getWeatherUpdateInfo(city.cityCode)?.lastCityUpdateTime ?: 0L)) > PREVIEW_OUT_OF_DATE_TIME))) {
                    DebugLog.d(TAG, "need to preview " + city.cityCode)
                    if (AppFeature.isExpVersion) {
                        StatisticsInternetServerUtils.reportElementClick(StatisticsInternetServerUtils.NEWS_FLOW_TOUCH_EVENT_ID, city, if (fromSearch)
                            StatisticsInternetServerUtils.NEWS_FLOW_SEARCH_CITY_MODLE else StatisticsInternetServerUtils.NEWS_FLOW_HOT_CITY_MODLE)
                    }
                    // The result of the preview comes back through the activity. This class does
                    // not handle it.
                    WeatherPreviewActivity.startWeatherPreviewActivityForResult(activity, city)
                } else {
                    onMainActivity(false)
                }
            }
        }
    }

    /**
     * Gives each hot-city list to the adapter and redraws every chip. It is a field, so onDestroy
     * can remove this same instance.
     */
    private val hotCitiesObserver: (HotCity) -> Unit = {
        DebugLog.d(TAG, "hotCitiesObserver  " + it.domeCities.size + "  " + it.inteCities.size)
        citiesAdapter?.updateCities(it)
        citiesAdapter?.notifyAllItemChanged()
    }

    /**
     * Ends the screen. Finish is posted after 200 ms, and for a non-location city the toast comes
     * at 250 ms. The chosen code is broadcast as main_city_change, and a null code sends nothing.
     */
    internal fun onMainActivity(isLocationCity: Boolean) {
        searchBarView?.postDelayed({ activity.finish() }, 200L)
        if (!isLocationCity) {
            searchBarView?.postDelayed(
                { ToastManager.showToast(R.string.city_has_added) },
                ADD_EXIT_TOAST_DELAY_DURATION
            )
        }
        val selectCode = mAddCityVM?.currentSelectCode
        if (selectCode != null) {
            LiteEventBus.instance.send("main_city_change", selectCode)
        }
    }

    /**
     * doOnResult runs after either outcome and refreshes the location chip at
     * POSITION_LOCATION_CITY. By default a denial does nothing else.
     */
    private fun requestGPS(
        doOnGranted: (granted: Boolean) -> Unit,
        doOnDenied: () -> Unit = {}
    ) {
        permissionFlow.with(activity.supportFragmentManager)
            .request(Constants.PermissionField.location)
            .doOnGranted {
                doOnGranted(true)
            }
            .doOnDenied { doOnDenied() }
            .doOnResult {
                citiesAdapter?.notifyItemChanged(POSITION_LOCATION_CITY, -1)
                DebugLog.d(TAG, "requestGPS doOnResult")
            }
            .start()
    }

    /**
     * Creates the virtual location city only when the adapter exists and has no position city.
     * With no adapter, success stays true. The screen ends on the main thread only on success.
     */
    private fun onLocationEnabled() {
        activity.loadSuspendAsync {
            var success = true
            val adapter = citiesAdapter
            if (adapter != null && !adapter.hasPositionCity) {
                success = WeatherDataRepository.getInstance().handleVirtualCity()
            }
            withContext(Dispatchers.Main) {
                if (success) {
                    onMainActivity(true)
                }
            }
        }
    }

    private fun searchAndSwitchStateBySearchKey(
        newSearchKey: String,
        searchFromSoftKeyboard: Boolean
    ) {
        searchImpl(newSearchKey, searchFromSoftKeyboard)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun searchImpl(newSearchKey: String, searchFromSoftKeyboard: Boolean) {
        DebugLog.d(TAG, "searchImpl  $newSearchKey")
        val searchCityBinding = binding
        if (newSearchKey.isEmpty()) {
            //if the search key is empty, show chip group and recover default view
            chipGroup.visibility = View.VISIBLE
            searchCityBinding.searchResultView.resultContainer.visibility = View.GONE
            searchCityBinding.searchResultView.resultList.visibility = View.GONE
            searchCityBinding.searchResultView.emptyContainer.visibility = View.GONE
            mAddCityVM?.clearSearchResult()
            DebugLog.d(
                TAG,
                "the search key is empty, show default view, return it"
            )
            return
        }
        // Trimming with it <= ' ' also strips control characters, so "   " or "\t" count as only
        // space.
        val isOnlySpace = !TextUtils.isEmpty(newSearchKey) && TextUtils.isEmpty(
            newSearchKey.trim { it <= ' ' }
        )
        //when the search key is space or contains emoji, show no result view
        if (isOnlySpace || ColorTextUtils.containsEmoji(newSearchKey)) {
            DebugLog.d(
                TAG,
                "the search key : [$newSearchKey] is space or contains emoji, show no search result view, return it"
            )
            chipGroup.visibility = View.GONE
            searchCityBinding.searchResultView.loadingContainer.visibility = View.GONE
            searchCityBinding.searchResultView.resultContainer.visibility = View.VISIBLE
            searchCityBinding.searchResultView.resultList.visibility = View.GONE
            searchCityBinding.searchResultView.emptyContainer.visibility = View.VISIBLE
            if (LocalUtils.isNightMode()) {
                searchCityBinding.searchResultView.searchResultEmpty.emptyAnim
                    .setAnimation(R.raw.no_search_result_dark)
            } else {
                searchCityBinding.searchResultView.searchResultEmpty.emptyAnim
                    .setAnimation(R.raw.no_search_result)
            }
            searchCityBinding.searchResultView.searchResultEmpty.emptyAnim.playAnimation()
            mAddCityVM?.clearSearchResult()
            return
        }

        //if the search key's last char is not Chinese, NOT search online.
        val isChineseLastChar = LocalUtils.isChineseStr(
            newSearchKey
        )
        // Queued searches are also cleared, so a late answer from an earlier key cannot fill the
        // list.
        if (!searchFromSoftKeyboard && !isChineseLastChar) {
            mAddCityVM?.clearSearchQueue()
            mAddCityVM?.clearSearchResult()
            chipGroup.visibility = View.GONE
            searchCityBinding.searchResultView.loadingContainer.visibility = View.GONE
            searchCityBinding.searchResultView.resultContainer.visibility = View.VISIBLE
            searchCityBinding.searchResultView.resultList.visibility = View.GONE
            searchCityBinding.searchResultView.emptyContainer.visibility = View.GONE
            DebugLog.d(
                TAG,
                "the search key : [$newSearchKey] last char is not chinese, show tap hint, return it"
            )
            return
        }

        if (!LocalUtils.isNetAvailable(activity)) {
            mAddCityVM?.clearSearchResult()
            searchCityBinding.searchResultView.resultList.visibility = View.GONE
            ToastManager.showToast(R.string.update_data_failed)
            DebugLog.d(
                TAG,
                "the search key : [$newSearchKey] no network available, show toast, return it"
            )
            return
        }

        if (newSearchKey.trim { it <= ' ' }.isNotEmpty()) {
            chipGroup.visibility = View.GONE
            searchCityBinding.searchResultView.resultContainer.visibility = View.VISIBLE
            searchCityBinding.searchResultView.resultList.visibility = View.GONE
            searchCityBinding.searchResultView.emptyContainer.visibility = View.GONE
            searchCityBinding.searchResultView.loadingContainer.visibility = View.VISIBLE
            if (isLoadingShow) {
                searchCityBinding.searchResultView.colorLoadingView.show(true)
            }
            // Runs when the online search answers. The loading view is hidden, then an empty or
            // null result shows the empty view and any rows refresh the whole list.
            mAddCityVM?.searchCityOnLine(activity, newSearchKey, { _, _ ->
                searchCityBinding.searchResultView.loadingContainer.visibility = View.GONE
                if (mAddCityVM?.searchCityResult.isNullOrEmpty()) {
                    searchCityBinding.searchResultView.resultList.visibility = View.GONE
                    searchCityBinding.searchResultView.emptyContainer.visibility = View.VISIBLE
                } else {
                    searchCityBinding.searchResultView.emptyContainer.visibility = View.GONE
                    searchCityBinding.searchResultView.resultList.visibility = View.VISIBLE
                    mSearchCityListAdapter?.notifyDataSetChanged()
                }
            })
        }
    }

    /**
     * Marks the next bar tap as a floating add, so a partly collapsed bar still opens search, and
     * then taps the bar in code.
     */
    fun searchBarPerformClick() {
        isFloatAddCity = true
        searchBarView?.performClick()
    }

    /**
     * Hold mode finishes with the result. The back key goes through the functional button's exit.
     * A location city with a code ends the screen as added, and one without a code exits like
     * back. All other cases restore the list without animation.
     */
    fun exitSearchState(
        selected: Boolean = false,
        onBackKey: Boolean = false,
        isLocationCity: Boolean = false,
        cityCode: String? = null
    ) {
        DebugLog.ds(
            TAG,
            "exitSearchState selected =${selected} ${onBackKey} ${isLocationCity} cityKey =${cityCode}  ${(cityCode == null)}",
        )
        if (mAddCityVM?.holdSearchState == true) {
            searchStateFinish(cityCode, selected)
        } else if (onBackKey) {
            searchBarView?.apply {
                functionalButton?.performClick()
            }
        } else if (isLocationCity) {
            cityCode?.let {
                mAddCityVM?.currentSelectCode = it
                onMainActivity(true)
            } ?: run {
                searchBarView?.apply {
                    functionalButton?.performClick()
                }
            }
        } else {
            // 退出城市搜索
            normalCityManagerList()
        }
    }


    /**
     * Returns RESULT_OK with the from-fragment flag, the picked code (empty when null) and the
     * selected flag, then finishes. The functional button calls it with no arguments.
     */
    private fun searchStateFinish(key: String? = null, success: Boolean = false) {
        val inIntent = Intent()
        DebugLog.d(
            TAG,
            "searchStateFinish selected =${success} code =${key}",
        )
        inIntent.putExtra("from_city_manager_param", mAddCityVM?.fromFragment ?: false)
        if (key == null) {
            inIntent.putExtra(
                "city_manager_search_select_code_param",
                ""
            )
        } else {
            inIntent.putExtra(
                "city_manager_search_select_code_param",
                key
            )
        }
        inIntent.putExtra(
            "city_manager_search_selected_param",
            success
        )
        activity.setResult(Activity.RESULT_OK, inIntent)
        activity.finish()
    }

    /**
     * Cancels the adapter's insert job and detaches the hot-city observer. The view model's
     * hotCities is then set to null, so later observe or remove calls on it skip.
     */
    fun onDestroy() {
        citiesAdapter?.onMainInsertJobCancel()
        mAddCityVM?.hotCities?.removeObserver(hotCitiesObserver)
        mAddCityVM?.hotCities = null
    }
}
