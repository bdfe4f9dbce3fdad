/*
 * Shows a bottom-sheet panel page for choosing one city of the two-city card: a chip grid of hot
 * cities, plus a search box whose results replace the grid while a query is shown. initView
 * attaches the binding, wires listeners and LiveData observers, then showView builds the hot-city
 * grid and the search-result panel later, on an idle main-thread moment. Typed or submitted text
 * goes through searchImpl, which chooses between the default grid, a tap hint, a no-network toast,
 * a no-result view or a view-model search. A pick from either list becomes a
 * CardSettingHotCityBean for choseOtherCity. The panel closes when the location key of the slot
 * being edited emits. isSearchMode and isLoadingShow are shared state, set by search-view state
 * changes and by layout checks.
 */
package com.oplus.weather.quickcard.setting.doublecity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.DimenRes
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.garberex.appcompat.panel.COUIPanelFragment
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.google.android.material.chip.ChipGroup
import com.oplus.weather.R
import com.oplus.weather.add.base.SearchCityListAdapter
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.databinding.DoubleCityCardChoseCityFragmentBinding
import com.oplus.weather.databinding.SearchResultPanelBinding
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.show
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt.openSettingFrom
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.setting.CardSettingViewModel
import com.oplus.weather.quickcard.setting.WeatherCardSettingActivity
import com.oplus.weather.quickcard.setting.adapter.CardSettingHotCityAdapter
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DoubleCityCardChoseCityFragment : COUIPanelFragment() {

    companion object {
        private const val TAG = "DoubleCityCardChoseCityFragment"

        /**
         * Milliseconds that must pass after a pull-down toast before setPanelDragListener shows it
         * again, measured against System.currentTimeMillis.
         */
        const val DOUBLE_ACTION_INTERVAL = 2000

        /**
         * Milliseconds to wait before queueing the idle handler that builds the hot-city grid and
         * the search-result panel.
         */
        private const val LAZY_INIT_UNIMPORTANT_VIEW_DELAY = 200L
    }

    /**
     * Inflated on first access with requireContext, so it must not be touched before the fragment
     * is attached; initView is the first user.
     */
    private val binding by lazy {
        DoubleCityCardChoseCityFragmentBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * Scoped to the activity, so every caller that uses this activity as owner gets the same
     * CardSettingViewModel, along with its city keys and search results.
     */
    internal val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(CardSettingViewModel::class.java)
    }
    /**
     * Stays null until initSearchResultView runs from the idle handler, so every use before then
     * is skipped through the safe call.
     */
    private var searchCityListAdapter: SearchCityListAdapter? = null
    private var dialog: COUIBottomSheetDialog? = null
    private var hotCitiesAdapter: CardSettingHotCityAdapter? = null
    /**
     * Stays null until the view stub is inflated, and also if the stub's binding is not a
     * SearchResultPanelBinding; all visibility changes go through safe calls for that reason.
     */
    private var searchResultBinding: SearchResultPanelBinding? = null
    private var chipGroup: ChipGroup? = null
    /**
     * True while the search view is in edit state. Back, Enter and text-change handling depend on
     * it.
     */
    private var isSearchMode = false
    /**
     * Time of the last pull-down toast; 0 means none has been shown, so the first drag with text
     * always shows it.
     */
    private var mLastDragTime: Long = 0
    /**
     * Written in initView and onConfigurationChanged only.
     */
    private var smallSplitScreen = false
    /**
     * Whether the loading spinner is used during a search. The layout checks in
     * updateResultEmptyMargin and applyResultEmptyMargin set it, and search reads it.
     */
    private var isLoadingShow = true
    /**
     * Copied from the view model in initView. It selects the query hint and is passed to every
     * searchKey call.
     */
    private var doubleCitySearchSupportTourist = false

    /**
     * Builds a new PermissionFlow on every read, so each requestGPS call starts its chain on a
     * fresh instance.
     */
    private val permissionFlow: PermissionFlow
        get() {
            return PermissionFlow()
        }

    override fun initView(panelView: View?) {
        super.initView(panelView)
        // INVISIBLE hides the drag handle but keeps its layout space.
        dragView.visibility = View.INVISIBLE
        (contentView as? ViewGroup)?.addView(binding.root)
        // Null when the parent is not a COUIBottomSheetDialogFragment or its dialog is not a
        // COUIBottomSheetDialog. Only the navigation bar colour and a log line use it.
        dialog = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIBottomSheetDialog
        context?.let {
            dialog?.window?.navigationBarColor =
                COUIContextUtil.getAttrColor(it, R.attr.couiColorBackgroundElevatedWithCard)
        }

        // Must be read before initToolbar, because the search hint chosen there depends on it.
        doubleCitySearchSupportTourist = viewModel.isDoubleCityCardSearchSupportTourist
        initToolbar()
        registerListener()
        observeLivedata()

        // Falls back to false when the host activity is not a WeatherCardSettingActivity.
        smallSplitScreen =
            (activity as? WeatherCardSettingActivity)?.smallSplitScreen ?: false

        showView()
    }

    /**
     * 延迟到主线程空闲时再加载热门城市和搜索结果视图
     */
    fun showView() {
        // The delay and the idle handler together keep the grid and the stub inflation off the
        // first frame. Returning false removes the handler after one run. The isAdded check skips
        // the work if the fragment was detached during the wait.
        contentView?.postDelayed({
            Looper.getMainLooper().queue.addIdleHandler {
                if (!isAdded) return@addIdleHandler false
                initHotCityView()
                initSearchResultView()
                return@addIdleHandler false
            }
        }, LAZY_INIT_UNIMPORTANT_VIEW_DELAY)
        // Requested at once rather than deferred, since the attend list feeds the 14-city limit
        // check in the search view's touch listener.
        viewModel.getCardSettingAttendCityList()
    }

    private fun observeLivedata() {
        // Observers bind to viewLifecycleOwner, which needs the fragment attached with its view
        // created; when it is not attached, nothing is observed.
        if (!this.isAdded) {
            DebugLog.e(TAG, "observeLivedata error fragment not add to activity.")
            return
        }
        viewModel.hotCityList.observe(viewLifecycleOwner) {
            // If the list arrives before the deferred grid exists, the adapter is null and this
            // value is skipped. initHotCityView asks for the list again once its adapter is built.
            hotCitiesAdapter?.setNewHotCityData(it)
        }
        viewModel.locationResult.observe(viewLifecycleOwner) {
            // A timed-out result closes the panel, but LocationTimeUtil still receives every
            // result, timed out or not.
            if (it.isTimeOut()) {
                dismissPanel()
            }
            LocationTimeUtil.locationResult(it)
        }

        viewModel.cityOneLocationKey.observe(viewLifecycleOwner) {
            // Only an emission for the slot being edited (index 0 is the first city) closes the
            // panel. A change to the other slot's key is ignored here.
            if (viewModel.currentEditingCityIndex == 0) {
                DebugLog.d(TAG, "cityOneLocationKey changed, showDoubleEditCityDialog")
                dismissPanel()
            }
        }

        viewModel.cityTwoLocationKey.observe(viewLifecycleOwner) {
            // Same rule for the second slot, index 1.
            if (viewModel.currentEditingCityIndex == 1) {
                DebugLog.d(TAG, "cityTwoLocationKey changed, showDoubleEditCityDialog")
                dismissPanel()
            }
        }
    }

    private fun registerListener() {

        // Any touch outside the panel closes it, and the listener consumes the event.
        setOutSideViewOnTouchListener { _, _ -> dismissPanel(); true }

        // Only ACTION_UP events are handled, so each key press acts once. In search mode, Back
        // returns the search view to normal instead of closing the panel, and Enter runs a manual
        // search. Any other key, or any key outside search mode, returns false so the dialog
        // handles it.
        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
                if (isSearchMode) {
                    binding.searchView.changeStateImmediately(COUISearchViewAnimate.STATE_NORMAL)
                    return@setDialogOnKeyListener true
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_UP) {
                if (isSearchMode) {
                    binding.searchView.searchView?.query?.let {
                        searchImpl(it.toString(), true)
                        return@setDialogOnKeyListener true
                    }
                }
            }
            return@setDialogOnKeyListener false
        }

        // While in search mode with text in the box, a drag shows a toast and returns true. Any
        // drag within 2000 ms of that toast returns false. Example: toast at t=0 ms, drag at
        // t=1500 ms gives 1500 > 2000, which is false, so the listener returns false; a drag at
        // t=2500 shows the toast again.
        setPanelDragListener {
            val query: String? = binding.searchView.searchView?.let {
                // The text is read from the inner SearchAutoComplete found by this id. If either
                // view is missing, the query is null and counts as no text.
                val sourceSearchSrcTextId =
                    com.oplus.weather.quickcard.R.id.search_src_text
                val sourceSearchSrcText: SearchView.SearchAutoComplete? =
                    it.findViewById<SearchView.SearchAutoComplete>(
                        sourceSearchSrcTextId
                    )

                sourceSearchSrcText?.text?.toString()
            }
            val hasText = !query.isNullOrEmpty()
            if (isSearchMode && hasText &&
                System.currentTimeMillis() - mLastDragTime > DOUBLE_ACTION_INTERVAL
            ) {
                Toast.makeText(
                    context,
                    getString(R.string.panel_pull_down_toast),
                    Toast.LENGTH_SHORT
                ).show()
                mLastDragTime = System.currentTimeMillis()
                return@setPanelDragListener true
            }
            return@setPanelDragListener false
        }

        binding.searchView.let {
            // When the attend list has 14 or more cities, every touch is consumed and the search
            // box never enters edit state. The toast fires only on ACTION_UP, so one tap gives one
            // toast. A null list counts as 0.
            it.setOnTouchListener { _, event ->
                if ((viewModel.attendCityList.value?.size ?: 0) >= 14) {
                    if (event.action == MotionEvent.ACTION_UP) {
                        ToastManager.showToast(R.string.city_add_limit, it.context)
                    }
                    return@setOnTouchListener true
                }
                DebugLog.d(TAG, "registerListener change to state edit")
                // Switching to edit state here fires searchViewStateChange, which sets
                // isSearchMode. Returning false lets the touch continue to the view.
                binding.searchView.changeStateImmediately(COUISearchViewAnimate.STATE_EDIT)
                return@setOnTouchListener false
            }
        }

        // The IME search key runs a manual search (needSearch true), which skips the tap-hint
        // path. Returning false leaves further handling of the action to the view.
        binding.searchView.searchView.searchAutoComplete.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchImpl(binding.searchView.searchView.query.toString(), true)
            }
            return@setOnEditorActionListener false
        }

        binding.searchView.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Text changes search only in search mode, and always with needSearch false. The
            // setQuery("") in searchViewStateChangeToNormal runs after isSearchMode is cleared, so
            // it returns here without searching.
            override fun onQueryTextChange(newText: String): Boolean {
                if (!isSearchMode) {
                    DebugLog.d(TAG, "onQueryTextChange : current in normal state")
                    return true
                }
                searchImpl(newText, false)
                return true
            }
        })

        binding.searchView.addOnStateChangeListener(this::searchViewStateChange)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DebugLog.d(TAG, "onConfigurationChanged $newConfig")
        // True only for a multi-window activity on a device that reports itself as a fold; a null
        // activity gives false.
        smallSplitScreen = activity?.run {
            isInMultiWindowMode &&
                    ResponsiveUIUtils.instance.isDeviceFold()
        } ?: false
        updateResultEmptyMargin(newConfig)
        // Posted so the item width is computed from the new widths after layout, not the old ones.
        binding.scrollView.post {
            updateHotCityItemWidth()
        }
        updateHotCityBottomMargin(newConfig, binding.searchView.searchState)
    }

    /**
     * The scroll view gets a dimen_80 bottom margin only when the window is in flexible-scenario
     * mode and the search view is in edit state; otherwise the margin is 0. A null contentView
     * also gives 0.
     */
    private fun updateHotCityBottomMargin(newConfig: Configuration, state: Int) {
        val ismEditState = COUISearchViewAnimate.STATE_EDIT == state
        val isScenario = WindowNativeUtils.isScenarioFlexibleMode(newConfig)

        val bottomMargin = if (isScenario && ismEditState) {
            contentView?.resources?.getDimensionPixelOffset(R.dimen.dimen_80) ?: 0
        } else {
            0
        }
        DebugLog.d(
            TAG,
            "updateHotCityBottomMargin editState: $ismEditState isScenario: $isScenario bottomMargin: $bottomMargin"
        )

        with(binding.scrollView) {
            // The layout params are reassigned after the change so the view lays itself out again.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMargin
            layoutParams = params
        }
    }

    /**
     * Decides what the result area shows for a query. Empty text restores the grid. All-space or
     * emoji text shows the no-result view. Non-Chinese text typed without a manual search shows
     * the tap hint. With no network, a toast is shown. Only the remaining case calls search.
     * Example: "   " trims to empty, so isAllSpace is true and the no-result animation plays.
     */
    private fun searchImpl(searchKey: String, needSearch: Boolean) {
        if (searchKey.isEmpty()) {
            binding.scrollView.visibility = View.VISIBLE
            searchResultBinding?.apply {
                resultContainer.visibility = View.GONE
                resultList.visibility = View.GONE
                emptyContainer.visibility = View.GONE
            }
            DebugLog.d(TAG, "the search key is empty, show default view, return it")
            return
        }
        // 如果全是空格，显示无搜索结果界面
        val isAllSpace = !TextUtils.isEmpty(searchKey) && TextUtils.isEmpty(searchKey.trim())
        // 如果本次内容包含emoji，显示无搜索结果界面
        val containsEmoji = ColorTextUtils.containsEmoji(searchKey)
        // True only when the key is neither all spaces nor contains emoji.
        val like = !isAllSpace && !containsEmoji
        if (like) {
            // 非手动执行搜索且不是中文时，显示点击搜索提示
            val chineseStr = LocalUtils.isChineseStr(searchKey)
            // The tap-hint state shows the result container with neither the list nor the empty
            // view, and clears old results so a later notify shows nothing stale.
            if (!needSearch && !chineseStr) {
                viewModel.clearSearchResult()
                binding.scrollView.visibility = View.GONE
                searchResultBinding?.apply {
                    loadingContainer.visibility = View.GONE
                    resultContainer.visibility = View.VISIBLE
                    resultList.visibility = View.GONE
                    emptyContainer.visibility = View.GONE
                }
                DebugLog.d(
                    TAG,
                    "the search key : [$searchKey] " +
                            "last char is not chinese, show tap hint, return it"
                )
                return
            }
            // Checked only after the hint test, so typing alone never raises the no-network toast.
            // On this path, only the list is hidden and the other containers keep their current
            // visibility.
            requireActivity().let {
                // 没有网络提示没有网络
                if (!LocalUtils.isNetAvailable(it)) {
                    viewModel.clearSearchResult()
                    searchResultBinding?.apply {
                        resultList.visibility = View.GONE
                    }
                    ToastManager.showToast(R.string.update_data_failed, it)
                    DebugLog.d(
                        TAG,
                        "the search key : [$searchKey] " +
                                "no network available, show toast, return it"
                    )
                    return
                }
            }

            search(searchKey)
        } else {
            // 如果是空格或者包含emoji，显示无搜索结果界面
            DebugLog.d(
                TAG,
                "the search key : [$searchKey] is space or contains emoji, " +
                        "show no search result view, return it"
            )
            // Clearing the results after showing the empty view keeps searchCityResult consistent
            // with what the screen shows.
            binding.scrollView.visibility = View.GONE
            searchResultBinding?.apply {
                loadingContainer.visibility = View.GONE
                resultContainer.visibility = View.VISIBLE
                resultList.visibility = View.GONE
                emptyContainer.visibility = View.VISIBLE
                searchResultEmpty.emptyAnim.playAnimation()
            }
            viewModel.clearSearchResult()
        }
    }

    /**
     * Hides the grid, shows the loading state and asks the view model to search. The callback then
     * shows either the list or the empty view. Emptiness is judged by
     * viewModel.isSearchResultEmpty, not by the list passed in. The adapter reads the shared
     * searchCityResult, so notifyDataSetChanged is all it needs.
     */
    private fun search(searchKey: String) {
        if (TextUtils.isEmpty(searchKey.trim())) {
            return
        }
        binding.scrollView.visibility = View.GONE
        searchResultBinding?.apply {
            resultContainer.visibility = View.VISIBLE
            resultList.visibility = View.GONE
            emptyContainer.visibility = View.GONE
            loadingContainer.visibility = View.VISIBLE
            // The spinner is shown and hidden only when isLoadingShow is true; otherwise the
            // layout checks have already set it GONE.
            if (isLoadingShow) {
                colorLoadingView.show(true)
            }
        }
        viewModel.searchKey(
            searchKey, doubleCitySearchSupportTourist
        ) { key, searchResultList ->
            DebugLog.d(
                TAG,
                "search result >>>> search key = $key , result size = ${searchResultList.size}"
            )
            searchResultBinding?.let {
                it.loadingContainer.isVisible = false
                if (isLoadingShow) {
                    it.colorLoadingView.show(false)
                }
                // The key returned by the callback, not the typed one, is what the adapter
                // receives.
                searchCityListAdapter?.currentSearchKey = key
                if (viewModel.isSearchResultEmpty()) {
                    it.resultList.visibility = View.GONE
                    // The animation starts only when the empty view was hidden, so repeated empty
                    // results do not restart it.
                    if (!it.emptyContainer.isVisible) {
                        it.emptyContainer.isVisible = true
                        it.searchResultEmpty.emptyAnim.playAnimation()
                    }
                } else {
                    it.emptyContainer.visibility = View.GONE
                    it.resultList.visibility = View.VISIBLE
                    searchCityListAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    private fun initToolbar() {
        // The panel's own toolbar is hidden. The toolbar in this fragment's layout, with its
        // cancel menu, takes its place.
        toolbar.isVisible = false
        binding.toolbar.let {
            it.inflateMenu(R.menu.menu_panel_cancel)
            it.findViewById<TextView>(R.id.cancel).gravity = Gravity.START
            // The add item is hidden from accessibility services; only cancel has a click action
            // here.
            it.findViewById<TextView>(com.oplus.weather.quickcard.R.id.add)?.importantForAccessibility =
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            it.menu.findItem(R.id.cancel).setOnMenuItemClickListener {
                dismissPanel()
                true
            }
        }

        // The hint resource is chosen by doubleCitySearchSupportTourist, which is why initView
        // sets that flag before calling initToolbar.
        binding.searchView.searchView.queryHint =
            requireContext().getString( if(doubleCitySearchSupportTourist) ResourcesUtils.getSearchCityHintResId() else R.string.search_city_name)

        binding.searchView.setIconCanAnimate(false)

        // With empty text, zero padding, zero size and zero margins, the functional button takes
        // no space in the search bar.
        binding.searchView.functionalButton?.apply {
            text = ""
            setPadding(0, 0, 0, 0)
            val params = this.layoutParams as ViewGroup.MarginLayoutParams
            params.width = 0
            params.height = 0
            params.marginStart = 0
            params.marginEnd = 0
            this.layoutParams = params
        }
        binding.appbarLayout.let {
            // Posted so the title margin is written after the app bar's first layout pass.
            it.post {
                viewModel.locateCityTitle.marginTop = resources.getDimensionPixelSize(R.dimen.dimen_50)
            }
        }
    }

    private fun initSearchResultView() {
        // The stub is inflated only once. If the binding cast fails, searchResultBinding stays
        // null and every visibility update below is skipped.
        if (!binding.searchResultView.isInflated) {
            binding.searchResultView.viewStub?.inflate()
            searchResultBinding = binding.searchResultView.binding as? SearchResultPanelBinding
            DebugLog.d(
                TAG,
                "initSearchResultView viewStub inflate searchResultBinding exits: ${searchResultBinding != null}"
            )
        }
        val searchCityResult = viewModel.searchCityResult
        // The adapter is given the view model's searchCityResult list itself, so later searches
        // fill that list and only notify the adapter.
        searchCityListAdapter = SearchCityListAdapter(contentView.context, searchCityResult)
        searchCityListAdapter!!.setOnItemClickListener(object : SearchCityListAdapter.OnItemClickListener {
            override fun onClick(view: View, pos: Int) {
                val item = searchCityListAdapter?.getItem(pos)
                doOnSearchCityClicked(item as? CityInfoLocal)
            }
        })
        searchResultBinding?.apply {
            (resultContainer.layoutParams as ViewGroup.MarginLayoutParams).let {
                // The result container starts at a dimen_50 top margin. After layout, the margin
                // is replaced by the real app bar height when that height is above 0, so results
                // begin just under the search bar.
                it.topMargin = requireContext().getDimenPx(R.dimen.dimen_50)
                resultContainer.layoutParams = it
                binding.appbarLayout.post {
                    if (binding.appbarLayout.height > 0) {
                        it.topMargin = binding.appbarLayout.height
                        resultContainer.layoutParams = it
                    }
                }
            }
            // Nested scrolling is off so the result list does not pass scroll gestures on to the
            // panel.
            resultList.isNestedScrollingEnabled = false
            resultList.adapter = searchCityListAdapter
        }

        val newConfig = resources.configuration

        // Applies the loading and empty-view layout for the current configuration now that the
        // stub exists.
        updateResultEmptyMargin(newConfig)
    }

    /**
     * Needs network; without it, a toast is shown and nothing else happens. A null city gives the
     * code "", which is still compared against both slots. A city already held by either slot gets
     * the choose-other-city toast instead of being used.
     */
    private fun doOnSearchCityClicked(city: CityInfoLocal?) {
        if (!LocalUtils.isNetAvailable(activity)) {
            ToastManager.showToast(R.string.update_data_failed, activity)
            return
        }
        val cityCode = city?.cityCode ?: ""

        if (cityCode != viewModel.cityOneLocationKey.value && cityCode != viewModel.cityTwoLocationKey.value) {
            // The statistic prefers the English country name. An empty or null cityCountryEn falls
            // back to cityCountry.
            val cityCountry =
                if (city?.cityCountryEn.isNullOrEmpty()) city?.cityCountry else city?.cityCountryEn
            StatisticsUtils.sendCityOperation(
                "add",
                "search_$cityCountry"
            )
            // Search picks are always marked as non-location cities, with "" for any missing name
            // or time zone.
            val changeBean = CardSettingHotCityBean().apply {
                this.locationKey = cityCode
                this.isLocation = false
                this.cityName = city?.cityNameLocal ?: ""
                this.timeZone = city?.timezoneId ?: ""
            }
            choseOtherCity(changeBean)
        } else {
            ToastManager.showToast(R.string.choose_other_city, context)
        }
    }

    @SuppressLint("NewApi")
    private fun updateResultEmptyMargin(config: Configuration) {
        DebugLog.d(TAG, "updateResultEmptyMargin")
        val deviceFold = ResponsiveUIUtils.instance.isDeviceFold()
        // A null activity makes the multi-window term false, so that case goes on to the checks
        // below.
        if ((!deviceFold && (AppFeatureUtils.isTabletDevice() || DisplayUtils.useTabletUI() || (activity?.isInMultiWindowMode == false)))) {
            DebugLog.d(TAG, "updateResultEmptyMargin not need handle set default.")
            searchResultBinding?.apply {
                colorLoadingView.visibility = View.VISIBLE
                searchResultEmpty.emptyAnim.visibility = View.VISIBLE
                (loadingTips.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    requireContext().getDimenPx(R.dimen.dimen_16)
            }
            isLoadingShow = true
            return
        }
        if (WindowNativeUtils.isScenarioFlexibleMode(config)) {
            DebugLog.d(TAG, "updateResultEmptyMargin float window.")
            searchResultBinding?.let {
                it.colorLoadingView.visibility = View.VISIBLE
                it.searchResultEmpty.emptyAnim.visibility = View.VISIBLE
                (it.loadingTips.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    requireContext().getDimenPx(R.dimen.dimen_16)
            }
            isLoadingShow = true
            return
        }
        // 等根视图布局后再读取窗口与屏幕尺寸
        activity?.let { act ->
            binding.root.post {
                applyResultEmptyMargin(act, deviceFold)
            }
        }
    }

    /**
     * A fold in landscape (rotation 90 or 270) hides the spinner and animation. A physical height
     * of 0 falls back to the default. Otherwise, the window must be taller than three fifths of
     * the physical height to keep them. Example: physical height 2400 gives 1440; a 1600 px window
     * keeps them, while a 1200 px window hides them and uses a dimen_50 tip margin.
     */
    private fun applyResultEmptyMargin(act: FragmentActivity, deviceFold: Boolean) {
        val display = act.display
        val oldScreenPosture = display!!.rotation
        val currentSize = DisplayUtils.getWindowSize(act)
        val movableY: Int = currentSize.height
        // 获取不受分屏影响的真实宽高
        val height = display.mode?.physicalHeight ?: 0
        DebugLog.d(
            TAG,
            "updateResultEmptyMargin $movableY $height $oldScreenPosture $deviceFold"
        )

        if (deviceFold && (oldScreenPosture == Surface.ROTATION_90 || oldScreenPosture == Surface.ROTATION_270)) {
            DebugLog.d(TAG, "updateResultEmptyMargin horizontal screen multiWindowMode.")
            searchResultBinding?.apply {
                colorLoadingView.visibility = View.GONE
                searchResultEmpty.emptyAnim.visibility = View.GONE
                (loadingTips.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    requireContext().getDimenPx(R.dimen.dimen_50)
            }
            isLoadingShow = false
            return
        }
        if (height == 0) {
            DebugLog.d(TAG, "updateResultEmptyMargin physicalHeight 0 set default.")
            searchResultBinding?.apply {
                colorLoadingView.visibility = View.VISIBLE
                searchResultEmpty.emptyAnim.visibility = View.VISIBLE
                (loadingTips.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    requireContext().getDimenPx(R.dimen.dimen_16)
            }
            isLoadingShow = true
            return
        }
        if (movableY > (height * 1.0 / 5) * 3) {
            searchResultBinding?.apply {
                colorLoadingView.visibility = View.VISIBLE
                searchResultEmpty.emptyAnim.visibility = View.VISIBLE
                (loadingTips.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    requireContext().getDimenPx(R.dimen.dimen_16)
            }
            isLoadingShow = true
        } else {
            searchResultBinding?.apply {
                colorLoadingView.visibility = View.GONE
                searchResultEmpty.emptyAnim.visibility = View.GONE
                (loadingTips.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    requireContext().getDimenPx(R.dimen.dimen_50)
            }
            isLoadingShow = false
        }
    }

    /**
     * getDimensionPixelOffset truncates the dimension to an int pixel count.
     */
    private fun Context.getDimenPx(@DimenRes id: Int): Int {
        return resources.getDimensionPixelOffset(id)
    }

    /**
     * Sends a statistic for cityFrom 1 or 2 only. A location item with a key is used only if
     * neither slot already holds that key; otherwise it is unchecked with a toast. A location item
     * without a key starts the location guide, whose cancel also unchecks it. A non-location item
     * is always used.
     */
    private fun hotCitySelected(data: CardSettingHotCityBean, holder: CardSettingHotCityAdapter.HotCityViewHolder) {
        when (data.cityFrom) {
            1 -> StatisticsUtils.sendCityOperation(
                "add",
                "locale"
            )
            2 -> StatisticsUtils.sendCityOperation(
                "add",
                "internation"
            )
            else -> {}
        }
        if (data.isLocation) {
            if (data.locationKey.isNotEmpty()) {
                if ((data.locationKey != viewModel.cityOneLocationKey.value && data.locationKey != viewModel.cityTwoLocationKey.value)) {
                    choseOtherCity(data)
                } else {
                    ToastManager.showToast(R.string.choose_other_city, context)
                    // The bean and the view holder are both reset, so the chip and its data agree
                    // again.
                    data.isChecked = false
                    holder.setChecked(false)
                }
            } else {
                GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                    holder.cityText.context,
                    originClickFrom = 4,
                    isMiniAppItem = false,
                    isAutoProcess = true,
                    onCancel = { _, _, _ ->
                        data.isChecked = false
                        holder.setChecked(false)
                    }
                )
            }
        } else {
            choseOtherCity(data)
        }
    }

    /**
     * Runs choseOtherHotCity through loadSuspendAsync with the activity as receiver. The panel
     * then closes when the edited slot's location key emits.
     */
    private fun choseOtherCity(data: CardSettingHotCityBean) {
        requireActivity().loadSuspendAsync {
            choseOtherHotCity(data)
        }
    }

    private fun initHotCityView() {
        // The Chinese layout is chosen only when the country code's language is Chinese and the
        // font scale is at most 1.
        val isZhLayout = LanguageCodeUtils.isZhLanguage(viewModel.getCountryCode()) && ViewUtils.getViewFontScale() <= 1
        // Inflated without attaching to the scroll view, so wrapperView can place it later.
        // Because it has not been measured yet, its measuredWidth is 0; updateHotCityItemWidth
        // sets the real width.
        val inflatedView: ChipGroup = LayoutInflater.from(requireContext()).inflate(R.layout.layout_chip_group, binding.scrollView, false) as ChipGroup
        chipGroup = inflatedView
        hotCitiesAdapter = CardSettingHotCityAdapter(
            inflatedView,
            viewModel,
            isZhLayout,
            resources.getDimensionPixelOffset(R.dimen.dimen_60),
            inflatedView.measuredWidth
        ).apply {
            //设置支持双城卡模式下的hotCityFragment布局
            isDoubleSelectCity = true
            // Chip selection is sent to hotCitySelected, which applies the duplicate and location
            // rules.
            animateSelectedListener = { data: CardSettingHotCityBean, holder ->
                hotCitySelected(data, holder)
            }

            callChoseCity = {
                DebugLog.d(TAG, "add city chose exits city,now start toggle to chose city")
                ToastManager.showToast(R.string.choose_other_city, this@DoubleCityCardChoseCityFragment.context)
            }

            callSoftInout = {
                binding.searchView.openSoftInput(it)
            }
        }

        // Must run after hotCitiesAdapter is assigned, since it does nothing while the adapter is
        // null.
        updateHotCityItemWidth()

        binding.scrollView.wrapperView(inflatedView)
        // Asked for again now that the adapter exists, so the observer in observeLivedata can
        // deliver the list into it.
        viewModel.getHotCityList(true, true)
    }

    /**
     * Posted so contentView has its width. The width lost to padding and three gaps is split over
     * four columns, minus 1 px. Example: a 1080 contentView, a 144 px dimen_48 and a 24 px dimen_8
     * give 936 - 72 = 864, then 864 / 4 - 1 = 215.
     */
    private fun updateHotCityItemWidth() {
        hotCitiesAdapter?.let { adapter ->
            binding.scrollView.post {
                DebugLog.d(
                    TAG,
                    "changeHotCityItemWidth ${contentView.resources.configuration.orientation} "
                            + "${contentView.resources.displayMetrics.widthPixels} "
                            + "${contentView.resources.displayMetrics.heightPixels} "
                            + "${contentView.width} "
                            + "${binding.scrollView.width}"
                )
                val parentWidth =
                    contentView.width - resources.getDimensionPixelSize(R.dimen.dimen_48)
                DebugLog.d(TAG, "changeHotCityItemWidth parentWidth $parentWidth")

                // 四列之间三个间隔,长度8dp
                val removeSpace = resources.getDimensionPixelSize(R.dimen.dimen_8) * 3

                DebugLog.d(TAG, "changeHotCityItemWidth removeSpace $removeSpace")

                val itemWidth =
                    (parentWidth - removeSpace) / 4 - 1

                DebugLog.d(TAG, "changeHotCityItemWidth old:${adapter.itemWidth}, new:$itemWidth")

                // Items are redrawn only when the width really changes, so repeated configuration
                // changes with the same width cost nothing.
                if (itemWidth != adapter.itemWidth) {
                    adapter.itemWidth = itemWidth
                    adapter.contentViewWidth = parentWidth
                    adapter.notifyAllItemChanged()
                }
            }
        }
    }

    private fun searchViewStateChange(fromState: Int, toState: Int) {
        DebugLog.d(
            TAG,
            "searchViewStateChange fromState:$fromState toState:$toState"
        )
        // States other than edit and normal change no mode, but the margin update below runs for
        // every state.
        when (toState) {
            COUISearchViewAnimate.STATE_EDIT -> {
                searchViewStateChangeToEdit()
            }

            COUISearchViewAnimate.STATE_NORMAL -> {
                searchViewStateChangeToNormal()
            }
        }

        contentView?.resources?.configuration?.run {
            // The new state is passed in because the search view may not yet report it.
            updateHotCityBottomMargin(this, toState)
        }
    }

    /**
     * Leaves search mode. The grid comes back, the result panel is hidden, results are cleared,
     * and the focus and query are reset.
     */
    private fun searchViewStateChangeToNormal() {
        DebugLog.d(TAG, "searchViewStateChangeToNormal")
        isSearchMode = false
        binding.run {
            scrollView.visibility = View.VISIBLE
            // The left padding is set to the right padding's value; top, right and bottom stay as
            // they are.
            searchView.setPadding(
                searchView.paddingRight,
                searchView.paddingTop,
                searchView.paddingRight,
                searchView.paddingBottom
            )
            searchResultBinding?.apply {
                resultContainer.visibility = View.GONE
            }
        }
        viewModel.clearSearchResult()

        binding.searchView.searchView.clearFocus()
        // isSearchMode is already false, so this empty query is ignored by onQueryTextChange.
        binding.searchView.searchView.setQuery("", false)
    }

    private fun searchViewStateChangeToEdit() {
        DebugLog.d(TAG, "searchViewStateChangeToEdit")
        // In edit state the grid stays visible until searchImpl or search hides it for a non-empty
        // query.
        isSearchMode = true
        binding.run {
            scrollView.visibility = View.VISIBLE
        }
    }

    /**
     * Closes the parent sheet. When the parent is not a COUIBottomSheetDialogFragment, it only
     * logs.
     */
    private fun dismissPanel() {
        val panel = parentFragment as? COUIBottomSheetDialogFragment
        DebugLog.d(TAG, "dismissPanel panel is null " + (panel == null) + " dialog " + (dialog == null))
        panel?.dismiss()
    }

    /**
     * The withContext block only logs on the main dispatcher. getCityWeather then runs in the
     * coroutine started by loadSuspendAsync, with null as its third argument.
     */
    fun hotLocateCitySelected() {
        requireActivity().loadSuspendAsync {
            withContext(Dispatchers.Main) {
                DebugLog.d(TAG, "hotLocateCitySelected switch to main")
            }
            viewModel.getCityWeather(viewLifecycleOwner, requireActivity(), null, true)
        }
    }

    override fun onShow(isShowOnFirstPanel: Boolean?) {
        super.onShow(isShowOnFirstPanel)
        (parentFragment as? COUIBottomSheetDialogFragment)?.let {
            (it.dialog as? COUIBottomSheetDialog)?.run {
                // Stops the sheet from following window changes and tints its background with the
                // same elevated-card colour used for the navigation bar.
                setFollowWindowChange(false)
                setPanelBackgroundTintColor(COUIContextUtil.getAttrColor(context, R.attr.couiColorBackgroundElevatedWithCard))
            }
        }
    }

    // 申请定位权限
    fun requestGPS(doOnGranted: (isGpsOpen: Boolean?) -> Unit,
                   doOnDenied: () -> Unit = {},
                   doOnGuide: () -> Unit = {}) {
        // Asks for the location permission group through the activity's fragment manager.
        // doOnGranted always receives true; the denied and guide callbacks default to doing
        // nothing.
        permissionFlow.with(requireActivity().supportFragmentManager)
            .request(Constants.PermissionField.location)
            .doOnGranted { doOnGranted(true) }
            .doOnDenied { doOnDenied() }
            .doOnGuide { doOnGuide() }
            .start()
    }

    override fun onStop() {
        // LocationTimeUtil is torn down each time the fragment stops, before the superclass call.
        LocationTimeUtil.destroy()
        super.onStop()
    }

    fun onActivityResultProxy(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d(TAG, "onActivityResult requestCode $requestCode resultCode $resultCode")
        DebugLog.d(TAG, "onActivityResult openSettingFrom $openSettingFrom")
        // Request codes 2 and 7 are matched against openSettingFrom, and it is reset to 0 after
        // either. For 2, only a case where location is enabled and domesticGmsIsNoOpen returns
        // false starts the guide again; the other outcomes run an empty action.
        when (requestCode) {
            2 -> {
                when(openSettingFrom) {
                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_SERVICE_SETTING_FROM_CARD_CHOSE_CITY_GUIDE -> {
                        val onActivityResultAction1: () -> Unit = {}
                        onActivityResultAction1.let { action ->
                            if (!AutoLocationService.isLocationEnable(activity)) {
                                action()
                                return@let
                            }
                            if (!AutoLocationService.domesticGmsIsNoOpen(activity)) {
                                GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                    activity,
                                    originClickFrom = GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY,
                                    isMiniAppItem = false,
                                    isAutoProcess = true,
                                    onCancel = onEmptyLocationDataGuideOnCancel
                                )
                                return@let
                            }
                            action()
                        }
                    }

                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_SERVICE_SETTING_FROM_ADD_PANEL_GUIDE -> {
                        val onActivityResultAction2: () -> Unit = {}
                        onActivityResultAction2.let { action ->
                            if (!AutoLocationService.isLocationEnable(activity)) {
                                action()
                                return@let
                            }
                            if (!AutoLocationService.domesticGmsIsNoOpen(activity)) {
                                GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                    activity,
                                    originClickFrom = GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL,
                                    isMiniAppItem = false,
                                    isAutoProcess = true,
                                    onCancel = onEmptyLocationDataGuideOnCancel
                                )
                                return@let
                            }
                            action()
                        }
                    }
                }

                // Cleared so a later result without a new settings trip matches no branch.
                openSettingFrom = 0
            }
            // For 7, the guide restarts when the location permission is now granted. Otherwise,
            // the cancel callback gets the no-permission type and the openSettingFrom value read
            // before the reset below.
            7 -> {
                when (openSettingFrom) {
                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_PERMISSION_SETTING_FROM_ADD_PANEL_GUIDE -> {
                        if (isLocationGranted()) {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                activity,
                                originClickFrom = GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL,
                                isMiniAppItem = false,
                                isAutoProcess = true,
                                onCancel = onEmptyLocationDataGuideOnCancel
                            )
                        } else {
                            onEmptyLocationDataGuideOnCancel?.invoke(
                                GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL,
                                GuideOpenLocationRelatedPermissionExt.GUIDE_NOT_LOCATION_PERMISSION_TYPE,
                                openSettingFrom
                            )
                        }
                    }
                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_PERMISSION_SETTING_FROM_CARD_CHOSE_CITY_GUIDE -> {
                        if (isLocationGranted()) {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                                activity,
                                originClickFrom = GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY,
                                isMiniAppItem = false,
                                isAutoProcess = true,
                                onCancel = onEmptyLocationDataGuideOnCancel
                            )
                        } else {
                            onEmptyLocationDataGuideOnCancel?.invoke(
                                GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY,
                                GuideOpenLocationRelatedPermissionExt.GUIDE_NOT_LOCATION_PERMISSION_TYPE,
                                openSettingFrom
                            )
                        }
                    }
                }
                // Same property as in the code-2 branch, written through its object name.
                GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DebugLog.d(TAG, "onDestroyView")
        // The adapter's pending insert job is cancelled, and live data is cleared for both the
        // view owner and the fragment, since the view model is shared with the activity and
        // outlives this view.
        hotCitiesAdapter?.onMainInsertJobCancel()
        viewModel.clearLiveData(viewLifecycleOwner)
        viewModel.clearLiveData(this)
    }

}
