/*
 * Runs the single-city card's city picker inside a COUI bottom-sheet panel. initView builds it in
 * a fixed order: toolbar, followed-city list, listeners, LiveData observers, then the deferred
 * hot-city and search-result views. The search view's state sets isSearchMode, which gates the
 * back, enter, drag and query-change handling. searchImpl filters each query before search asks
 * CardSettingViewModel and shows the shared result list. Location entries without data go through
 * GuideOpenLocationRelatedPermissionExt instead of being chosen. The host forwards activity
 * results to onActivityResultProxy so that guide can resume.
 */
package com.oplus.weather.quickcard.setting

import android.animation.AnimatorSet
import android.content.Intent
import android.os.Looper
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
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
import com.oplus.weather.databinding.QuickCardSettingChoseCityFragmentBinding
import com.oplus.weather.databinding.SearchResultPanelBinding
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.show
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.ItemType
import com.oplus.weather.quickcard.MineCityBean
import com.oplus.weather.quickcard.MineCityTitle
import com.oplus.weather.quickcard.setting.adapter.CardSettingHotCityAdapter
import com.oplus.weather.quickcard.setting.adapter.MineAttendCityAdapter
import com.oplus.weather.quickcard.setting.anim.ISettingAnimProvider
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewUtils

/**
 * Single-city card: the panel that picks the card's city. The normal state lists the followed
 * cities (location city first); the search state shows the hot cities, and typing shows search
 * results. The chosen key goes to [CardSettingViewModel.locationKey], whose change closes the
 * panel.
 */
class WeatherCardChoseCityFragment : COUIPanelFragment() {

    companion object {
        private const val TAG = "WeatherCardChoseCityFragment"

        /** Milliseconds between two blocked drags while a search text is shown. */
        const val DOUBLE_ACTION_INTERVAL = 2000

        /** Delay before the hot city and search result views are built. */
        private const val LAZY_INIT_UNIMPORTANT_VIEW_DELAY = 200L

        /** Followed cities allowed; a search that would add one more is refused. */
        private const val MAX_ATTEND_CITY_COUNT = 14
    }

    /**
     * Inflated on first use without a parent; initView attaches its root to the panel's
     * contentView.
     */
    private val binding by lazy {
        QuickCardSettingChoseCityFragmentBinding.inflate(LayoutInflater.from(requireContext()))
    }

    /**
     * Scoped to the host activity, so this view model and its LiveData are shared with anything
     * else in that activity that asks for CardSettingViewModel.
     */
    internal val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(CardSettingViewModel::class.java)
    }

    internal val mineCityAdapter: MineAttendCityAdapter by lazy { CreateMineCityAdapter() }

    private val animProvider: ISettingAnimProvider by lazy { CreateAnimProvider() }
    /**
     * The running switch animation; each state change cancels it before starting the next one.
     */
    private var searchAnim: AnimatorSet? = null
    /**
     * This and the two fields below stay null until the idle-time setup in showView runs, so every
     * use goes through a safe call and does nothing before then.
     */
    private var searchCityListAdapter: SearchCityListAdapter? = null
    private var dialog: COUIBottomSheetDialog? = null
    private var hotCitiesAdapter: CardSettingHotCityAdapter? = null
    private var searchResultBinding: SearchResultPanelBinding? = null
    /**
     * Set only by searchViewStateChange; the back, enter, drag and query-change listeners all read
     * it.
     */
    private var isSearchMode = false
    /**
     * Starts at zero, so the first drag with search text is always more than the interval after it
     * and is blocked.
     */
    private var mLastDragTime: Long = 0

    /** A new flow per request, as in the double-city chooser. */
    private val permissionFlow: PermissionFlow
        get() = PermissionFlow()

    override fun initView(panelView: View?) {
        super.initView(panelView)
        // The panel's own drag handle is hidden but keeps its space, since INVISIBLE is used
        // rather than GONE.
        dragView.visibility = View.INVISIBLE
        (contentView as? ViewGroup)?.addView(binding.root)
        // dialog stays null when the parent is not a COUI bottom sheet, and the navigation bar
        // colour is then left unchanged.
        dialog = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIBottomSheetDialog
        context?.let {
            dialog?.window?.navigationBarColor =
                COUIContextUtil.getAttrColor(it, R.attr.couiColorBackgroundElevatedWithCard)
        }
        // initMineCityView sets the adapter's choose callback before any list arrives, and the
        // observers are attached before showView requests the followed cities.
        initToolbar()
        initMineCityView()
        registerListener()
        observeLivedata()
        showView()
    }

    private fun showView() {
        // Hot cities and search results wait 200 ms and then for the next idle moment of the main
        // queue, which keeps them off the panel's first frames; returning false removes the idle
        // handler after its single run.
        contentView?.postDelayed({
            Looper.getMainLooper().queue.addIdleHandler {
                // The panel may have closed during the wait; building then would call
                // requireContext on a detached fragment, which throws.
                if (!isAdded) return@addIdleHandler false
                initHotCityView()
                initSearchResultView()
                return@addIdleHandler false
            }
        }, LAZY_INIT_UNIMPORTANT_VIEW_DELAY)
        // The answer arrives through attendCityList, observed in observeLivedata.
        viewModel.getCardSettingAttendCityList()
    }

    private fun initToolbar() {
        // The panel's built-in toolbar is hidden, and the binding's toolbar with its cancel menu
        // is used instead.
        toolbar.isVisible = false
        binding.toolbar.let {
            it.title = getString(R.string.weather_quick_card_setting_chose_city_title)
            it.inflateMenu(R.menu.menu_panel_cancel)
            it.findViewById<TextView>(R.id.cancel)?.gravity = Gravity.START
            it.menu.findItem(R.id.cancel).setOnMenuItemClickListener {
                dismissPanel()
                true
            }
        }
        binding.searchView.searchView.queryHint = requireContext().getString(R.string.search_city_name)
        binding.searchView.setIconCanAnimate(false)
        // The functional button is shrunk to zero size, padding and margins rather than removed,
        // so the search view lays out as if it had none.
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
    }

    private fun initMineCityView() {
        // animProvider gets the binding here, before any search animation is requested from it.
        animProvider.init(binding)
        // The hot-city scroll view shows only in search state; searchViewStateChange switches it.
        binding.scrollView.visibility = View.GONE
        binding.rvMineCity.adapter = mineCityAdapter
        mineCityAdapter.choseListener = { bean, position -> mineCitySelected(bean, position) }
    }

    private fun observeLivedata() {
        // Without this guard viewLifecycleOwner would be read with no view, which throws; a
        // fragment that is not added gets no updates at all.
        if (!this.isAdded) {
            DebugLog.e(TAG, "observeLivedata error fragment not add to activity.")
            return
        }
        // Each new followed-city list is regrouped by buildMineCityItems before the adapter sees
        // it.
        viewModel.attendCityList.observe(viewLifecycleOwner) { list ->
            mineCityAdapter.setData(buildMineCityItems(list))
        }
        viewModel.hotCityList.observe(viewLifecycleOwner) {
            hotCitiesAdapter?.setNewHotCityData(it)
        }
        // A timed-out location closes the panel, and the result is still passed to
        // LocationTimeUtil either way.
        viewModel.locationResult.observe(viewLifecycleOwner) {
            if (it.isTimeOut()) {
                dismissPanel()
            }
            LocationTimeUtil.locationResult(it)
        }
        // A new key for the card means a city was chosen; the edit panel shows its preview. The
        // key held when the panel opens is the card's current city, delivered first, not a choice.
        val keyWhenOpened = viewModel.locationKey.value
        var firstDelivery = true
        viewModel.locationKey.observe(viewLifecycleOwner) {
            // Example: opened with key k1, a first delivery of k1 is skipped; a later k2, or k1
            // set again, dismisses the panel; a first delivery that differs from the captured
            // value dismisses at once.
            val heldKey = firstDelivery && it == keyWhenOpened
            firstDelivery = false
            if (heldKey) return@observe
            DebugLog.d(TAG, "locationKey changed, dismiss chose city panel")
            dismissPanel()
        }
    }

    /**
     * Location city group first (title, location entry), then the other followed cities under
     * their own title. This is the layout MineAttendCityAdapter groups its card corners for.
     */
    private fun buildMineCityItems(list: List<ItemType>): List<ItemType> {
        // Only MineCityBean entries are kept, so any titles in the incoming list are dropped and
        // rebuilt here.
        val cities = list.filterIsInstance<MineCityBean>()
        // The first location bean wins; any further location bean falls into the other group.
        val locationCity = cities.firstOrNull { it.isLocation }
        // Example: [A(location), B, C] gives [location title, A, manager title, B, C]; [B, C]
        // gives [manager title, B, C]; an empty list gives no items, not even titles.
        val items = mutableListOf<ItemType>()
        if (locationCity != null) {
            items.add(MineCityTitle(getString(R.string.location_city_title)))
            items.add(locationCity)
        }
        // Identity comparison, so only the chosen location bean itself is left out.
        val others = cities.filter { it !== locationCity }
        if (others.isNotEmpty()) {
            items.add(MineCityTitle(getString(R.string.city_manager_title)))
            items.addAll(others)
        }
        return items
    }

    private fun registerListener() {
        // A touch outside the panel closes it and is consumed.
        setOutSideViewOnTouchListener { _, _ -> dismissPanel(); true }

        setDialogOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
                // In search mode back leaves search instead of closing the panel; outside search
                // mode false lets the dialog handle the key.
                if (isSearchMode) {
                    binding.searchView.changeStateImmediately(COUISearchViewAnimate.STATE_NORMAL)
                    return@setDialogOnKeyListener true
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_UP) {
                if (isSearchMode) {
                    // Enter counts as an explicit submit, so even text that live typing would not
                    // search is sent.
                    binding.searchView.searchView?.query?.let {
                        searchImpl(it.toString(), true)
                        return@setDialogOnKeyListener true
                    }
                }
            }
            return@setDialogOnKeyListener false
        }

        setPanelDragListener {
            // Example with the 2000 ms interval: a drag with text shows the toast and stores the
            // time; a second drag 1500 ms later passes; a drag 2500 ms after the toast is blocked
            // again.
            val hasText = !binding.searchView.searchView?.query.isNullOrEmpty()
            // The first drag with search text is blocked with a toast; a second one within the
            // interval passes.
            if (isSearchMode && hasText &&
                System.currentTimeMillis() - mLastDragTime > DOUBLE_ACTION_INTERVAL
            ) {
                Toast.makeText(context, getString(R.string.panel_pull_down_toast), Toast.LENGTH_SHORT).show()
                mLastDragTime = System.currentTimeMillis()
                return@setPanelDragListener true
            }
            return@setPanelDragListener false
        }

        binding.searchView.setOnTouchListener { view, event ->
            if (mineCityAdapter.dataList.count { it is MineCityBean } >= MAX_ATTEND_CITY_COUNT) {
                if (event.action == MotionEvent.ACTION_UP) {
                    ToastManager.showToast(R.string.city_add_limit, view.context)
                }
                return@setOnTouchListener true
            }
            // Switching to edit state here fires searchViewStateChange; returning false lets the
            // search view still handle the touch.
            binding.searchView.changeStateImmediately(COUISearchViewAnimate.STATE_EDIT)
            return@setOnTouchListener false
        }

        binding.searchView.searchView.searchAutoComplete.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard's search action runs an explicit search; returning false does not
                // mark the action consumed.
                searchImpl(binding.searchView.searchView.query.toString(), true)
            }
            return@setOnEditorActionListener false
        }

        binding.searchView.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting is left to the editor-action and enter-key paths, so this returns false
            // and does nothing.
            override fun onQueryTextSubmit(query: String): Boolean = false

            override fun onQueryTextChange(newText: String): Boolean {
                // Changes made outside search mode (the reset to "") start no search.
                if (!isSearchMode) {
                    return true
                }
                // Live typing passes needSearch false, so searchImpl may stop before any request.
                searchImpl(newText, false)
                return true
            }
        })

        binding.searchView.addOnStateChangeListener(this::searchViewStateChange)
    }

    private fun searchViewStateChange(fromState: Int, toState: Int) {
        DebugLog.d(TAG, "searchViewStateChange fromState:$fromState toState:$toState")
        when (toState) {
            COUISearchViewAnimate.STATE_EDIT -> {
                // Edit state hides the followed-city list and shows the hot cities until a query
                // replaces them.
                isSearchMode = true
                searchAnim?.cancel()
                searchAnim = animProvider.animToSearch(binding)?.also { it.start() }
                binding.rvMineCity.visibility = View.GONE
                binding.scrollView.visibility = View.VISIBLE
            }

            COUISearchViewAnimate.STATE_NORMAL -> {
                // Normal state clears the results held in the view model and drops focus, so
                // search opens empty the next time.
                isSearchMode = false
                searchAnim?.cancel()
                searchAnim = animProvider.animBackSearch(binding)?.also { it.start() }
                binding.scrollView.visibility = View.GONE
                searchResultBinding?.resultContainer?.visibility = View.GONE
                viewModel.clearSearchResult()
                binding.searchView.searchView.clearFocus()
                // isSearchMode is already false, so this reset starts no search.
                binding.searchView.searchView.setQuery("", false)
            }
        }
    }

    private fun searchImpl(searchKey: String, needSearch: Boolean) {
        // An empty query, including one left after deleting all text, brings the hot cities back
        // and hides every result view.
        if (searchKey.isEmpty()) {
            binding.scrollView.visibility = View.VISIBLE
            searchResultBinding?.apply {
                resultContainer.visibility = View.GONE
                resultList.visibility = View.GONE
                emptyContainer.visibility = View.GONE
            }
            return
        }
        // Example: three spaces trim to empty and get the empty-result view; so does any text that
        // ColorTextUtils.containsEmoji flags.
        val isAllSpace = TextUtils.isEmpty(searchKey.trim())
        val containsEmoji = ColorTextUtils.containsEmoji(searchKey)
        if (isAllSpace || containsEmoji) {
            // Spaces only or emoji: the empty result view, no request.
            binding.scrollView.visibility = View.GONE
            searchResultBinding?.apply {
                // A search still loading may have left its spinner showing, so it is hidden here.
                loadingContainer.visibility = View.GONE
                resultContainer.visibility = View.VISIBLE
                resultList.visibility = View.GONE
                emptyContainer.visibility = View.VISIBLE
                searchResultEmpty.emptyAnim.playAnimation()
            }
            viewModel.clearSearchResult()
            return
        }
        // Live typing searches only Chinese text; other text waits for an explicit submit.
        if (!needSearch && !LocalUtils.isChineseStr(searchKey)) {
            viewModel.clearSearchResult()
            // The result container is shown blank, hiding the hot cities, with neither list nor
            // empty view.
            binding.scrollView.visibility = View.GONE
            searchResultBinding?.apply {
                loadingContainer.visibility = View.GONE
                resultContainer.visibility = View.VISIBLE
                resultList.visibility = View.GONE
                emptyContainer.visibility = View.GONE
            }
            return
        }
        // Without network the held results are cleared and a toast shown; search is not called, so
        // no loading view appears.
        if (!LocalUtils.isNetAvailable(requireActivity())) {
            viewModel.clearSearchResult()
            searchResultBinding?.resultList?.visibility = View.GONE
            ToastManager.showToast(R.string.update_data_failed, requireActivity())
            return
        }
        // Only text that passed every check above reaches search.
        search(searchKey)
    }

    private fun search(searchKey: String) {
        // Loading state first: hot cities, list and empty view are hidden and the spinner shows
        // until the callback.
        binding.scrollView.visibility = View.GONE
        searchResultBinding?.apply {
            resultContainer.visibility = View.VISIBLE
            resultList.visibility = View.GONE
            emptyContainer.visibility = View.GONE
            loadingContainer.visibility = View.VISIBLE
            colorLoadingView.show(true)
        }
        // Results are read back through the view model; the adapter was built on
        // viewModel.searchCityResult, so a non-empty result needs only notifyDataSetChanged.
        viewModel.searchKey(searchKey) { key, searchResultList ->
            DebugLog.d(TAG, "search result key = $key , result size = ${searchResultList.size}")
            // searchResultBinding is null if the idle setup has not run, and the result is then
            // not shown.
            searchResultBinding?.let {
                it.loadingContainer.isVisible = false
                it.colorLoadingView.show(false)
                searchCityListAdapter?.currentSearchKey = key
                if (viewModel.isSearchResultEmpty()) {
                    it.resultList.visibility = View.GONE
                    // The empty animation starts only when the empty view was hidden, so repeated
                    // empty results do not restart it.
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

    private fun initSearchResultView() {
        // The stub is inflated once, and searchResultBinding is set only on that inflation.
        if (!binding.searchResultView.isInflated) {
            binding.searchResultView.viewStub?.inflate()
            searchResultBinding = binding.searchResultView.binding as? SearchResultPanelBinding
        }
        // The adapter shares viewModel.searchCityResult; a click reads its item back by position.
        searchCityListAdapter = SearchCityListAdapter(contentView.context, viewModel.searchCityResult).also {
            it.setOnItemClickListener(object : SearchCityListAdapter.OnItemClickListener {
                override fun onClick(view: View, pos: Int) {
                    doOnSearchCityClicked(searchCityListAdapter?.getItem(pos) as? CityInfoLocal)
                }
            })
        }
        searchResultBinding?.apply {
            (resultContainer.layoutParams as ViewGroup.MarginLayoutParams).let {
                // A 50dp top margin holds until the app bar is laid out, then the app bar's height
                // replaces it; a zero height keeps the 50dp fallback.
                it.topMargin = resources.getDimensionPixelOffset(R.dimen.dimen_50)
                resultContainer.layoutParams = it
                binding.appbarLayout.post {
                    if (binding.appbarLayout.height > 0) {
                        it.topMargin = binding.appbarLayout.height
                        resultContainer.layoutParams = it
                    }
                }
            }
            // Nested scrolling is turned off so the list does not pass scroll to the panel around
            // it.
            resultList.isNestedScrollingEnabled = false
            resultList.adapter = searchCityListAdapter
        }
    }

    private fun initHotCityView() {
        // The Chinese layout needs both a Chinese country code and a font scale of 1 or less;
        // larger fonts fall back to the other layout.
        val isZhLayout = LanguageCodeUtils.isZhLanguage(viewModel.getCountryCode()) && ViewUtils.getViewFontScale() <= 1
        // Inflated with the scroll view's layout params but not attached; wrapperView receives it
        // below.
        val inflatedView: ChipGroup = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_chip_group, binding.scrollView, false) as ChipGroup
        // updateHotCityItemWidth, called next, sets the item and content widths from the panel's
        // laid-out width.
        hotCitiesAdapter = CardSettingHotCityAdapter(
            inflatedView,
            viewModel,
            isZhLayout,
            resources.getDimensionPixelOffset(R.dimen.dimen_60),
            inflatedView.measuredWidth
        ).apply {
            animateSelectedListener = { data: CardSettingHotCityBean, holder ->
                hotCitySelected(data, holder)
            }
            callChoseCity = {
                ToastManager.showToast(R.string.choose_other_city, this@WeatherCardChoseCityFragment.context)
            }
            // callSoftInout passes its argument on to the search view's openSoftInput.
            callSoftInout = {
                binding.searchView.openSoftInput(it)
            }
        }
        updateHotCityItemWidth()
        binding.scrollView.wrapperView(inflatedView)
        // Fills hotCityList, whose observer hands it to this adapter.
        viewModel.getHotCityList(true)
    }

    private fun updateHotCityItemWidth() {
        hotCitiesAdapter?.let { adapter ->
            binding.scrollView.post {
                // Four columns with three 8dp gaps; -1 leaves a pixel of slack for rounding.
                val parentWidth = contentView.width - resources.getDimensionPixelSize(R.dimen.dimen_48)
                val removeSpace = resources.getDimensionPixelSize(R.dimen.dimen_8) * 3
                // Example at density 3 on a 1080 px panel: parentWidth 1080 - 144 = 936, gaps 24 *
                // 3 = 72, itemWidth (936 - 72) / 4 - 1 = 215.
                val itemWidth = (parentWidth - removeSpace) / 4 - 1
                // Only a changed width refreshes every chip; a repeat call with the same width
                // leaves them alone.
                if (itemWidth != adapter.itemWidth) {
                    adapter.itemWidth = itemWidth
                    adapter.contentViewWidth = parentWidth
                    adapter.notifyAllItemChanged()
                }
            }
        }
    }

    private fun mineCitySelected(bean: MineCityBean, position: Int) {
        DebugLog.d(TAG, "mineCitySelected position $position virtual ${bean.isVirtualLocateCity}")
        // The location entry without data guides the user to location settings; on success the
        // guide calls back triggerCityLocationCityData.
        if (bean.isLocation && (bean.isVirtualLocateCity || bean.locationKey.isEmpty())) {
            // On cancel the entry is unchecked and its row is rebound with a payload, a partial
            // bind rather than a full one.
            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                context,
                originClickFrom = GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY,
                onCancel = { _, _, _ ->
                    bean.isChecked = false
                    mineCityAdapter.notifyItemChanged(position, 0)
                }
            )
            return
        }
        // A city with data goes straight to the view model; the resulting locationKey change
        // closes the panel.
        viewModel.choseLocationKey(bean.locationKey)
    }

    private fun hotCitySelected(data: CardSettingHotCityBean, holder: CardSettingHotCityAdapter.HotCityViewHolder) {
        // Statistics count hot-city picks by source; other sources are not reported.
        when (data.cityFrom) {
            CardSettingHotCityBean.CITY_FROM_LOCALE_FLAG -> StatisticsUtils.sendCityOperation("add", "locale")
            CardSettingHotCityBean.CITY_FROM_INTERNATION_FLAG -> StatisticsUtils.sendCityOperation("add", "internation")
            else -> {}
        }
        // The hot-list location entry with no key runs the guide in auto-process mode; on cancel
        // both the bean and the chip are unchecked.
        if (data.isLocation && data.locationKey.isEmpty()) {
            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                holder.cityText.context,
                originClickFrom = GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL,
                isAutoProcess = true,
                onCancel = { _, _, _ ->
                    DebugLog.d(TAG, "call onCancel")
                    data.isChecked = false
                    holder.setChecked(false)
                }
            )
            return
        }
        // Otherwise the choice runs through loadSuspendAsync on the activity, with this fragment
        // passed to choseOtherCity.
        requireActivity().loadSuspendAsync {
            choseOtherCity(data, this)
        }
    }

    private fun doOnSearchCityClicked(city: CityInfoLocal?) {
        // The network is checked before the bean is built, so an offline tap records no statistic.
        if (!LocalUtils.isNetAvailable(activity)) {
            ToastManager.showToast(R.string.update_data_failed, activity)
            return
        }
        // The English country name is preferred: cityCountryEn empty and cityCountry X give
        // search_X, and a null city gives search_null.
        val cityCountry = if (city?.cityCountryEn.isNullOrEmpty()) city?.cityCountry else city?.cityCountryEn
        StatisticsUtils.sendCityOperation("add", "search_$cityCountry")
        // The search hit becomes a non-location hot-city bean so it takes the same choseOtherCity
        // path as a hot city; null fields become empty strings.
        val changeBean = CardSettingHotCityBean().apply {
            locationKey = city?.cityCode ?: ""
            isLocation = false
            cityName = city?.cityNameLocal ?: ""
            timeZone = city?.timezoneId ?: ""
        }
        requireActivity().loadSuspendAsync {
            choseOtherCity(changeBean, this)
        }
    }

    private fun dismissPanel() {
        // Closing needs the parent bottom-sheet fragment; without it only the log line runs.
        val panel = parentFragment as? COUIBottomSheetDialogFragment
        DebugLog.d(TAG, "dismissPanel panel is null " + (panel == null))
        panel?.dismiss()
    }

    /**
     * Hot city location entry: the guide succeeded, so locate and choose the location city.
     */
    fun hotLocateCitySelected() {
        requireActivity().loadSuspendAsync {
            // viewLifecycleOwner is read inside the block, so the fragment's view must still exist
            // when it runs.
            viewModel.getCityWeather(viewLifecycleOwner, requireActivity(), null)
        }
    }

    /**
     * Followed-city location entry: the guide succeeded, so the entry shows positioning until the
     * location result fills it in.
     */
    fun triggerCityLocationCityData() {
        // position is -1 when the list has no location entry; then no row is refreshed and the key
        // chosen at the end falls back to an empty string.
        val position = mineCityAdapter.dataList.indexOfFirst { it is MineCityBean && it.isLocation }
        val locationCity = mineCityAdapter.dataList.getOrNull(position) as? MineCityBean
        locationCity?.isPositioning = true
        if (position >= 0) {
            mineCityAdapter.notifyItemChanged(position)
        }
        startLocationTimerIfOnline()
        // A result that is not a LocationResult is ignored, and the entry keeps showing
        // positioning.
        viewModel.requestLocation(viewLifecycleOwner, requireActivity()) { result ->
            val locationResult = result as? LocationResult ?: return@requestLocation
            locationCity?.isVirtualLocateCity = false
            locationCity?.isPositioning = false
            locationCity?.locationKey = locationResult.locationKey
            locationCity?.cityName = locationResult.cityName
            if (position >= 0) {
                mineCityAdapter.notifyItemChanged(position)
            }
            // The filled-in location key becomes the card's choice, which closes the panel.
            viewModel.choseLocationKey(locationCity?.locationKey ?: "")
        }
    }

    override fun onShow(isShowOnFirstPanel: Boolean?) {
        super.onShow(isShowOnFirstPanel)
        (parentFragment as? COUIBottomSheetDialogFragment)?.let {
            (it.dialog as? COUIBottomSheetDialog)?.run {
                // Each time the panel shows, the dialog stops following window changes and gets
                // the card background tint.
                setFollowWindowChange(false)
                setPanelBackgroundTintColor(COUIContextUtil.getAttrColor(context, R.attr.couiColorBackgroundElevatedWithCard))
            }
        }
    }

    // 申请定位权限
    fun requestGPS(
        doOnGranted: (isGpsOpen: Boolean?) -> Unit,
        doOnDenied: () -> Unit = RequestGpsNoOp1,
        doOnGuide: () -> Unit = RequestGpsNoOp2
    ) {
        // Each read of permissionFlow builds a fresh PermissionFlow; the granted branch always
        // reports true for isGpsOpen.
        permissionFlow.with(requireActivity().supportFragmentManager)
            .request(Constants.PermissionField.location)
            .doOnGranted { doOnGranted(true) }
            .doOnDenied { doOnDenied() }
            .doOnGuide { doOnGuide() }
            .start()
    }

    override fun onStop() {
        // LocationTimeUtil is released on every stop, before the superclass call.
        LocationTimeUtil.destroy()
        super.onStop()
    }

    /**
     * Back from the location service (2) or permission (7) settings: the guide resumes where it
     * left off, or reports the cancel. openSettingFrom is reset afterwards either way.
     */
    fun onActivityResultProxy(requestCode: Int, resultCode: Int, data: Intent?) {
        val openSettingFrom = GuideOpenLocationRelatedPermissionExt.openSettingFrom
        DebugLog.d(TAG, "onActivityResult requestCode $requestCode resultCode $resultCode openSettingFrom $openSettingFrom")
        // With no activity this returns before any reset, so openSettingFrom keeps its value;
        // request codes other than 2 and 7 also leave it unchanged.
        val act = activity ?: return
        when (requestCode) {
            2 -> {
                // openSettingFrom tells which guide opened the settings; any other value maps to
                // nulls and only the reset runs.
                val (originClickFrom, cancelAction) = when (openSettingFrom) {
                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_SERVICE_SETTING_FROM_CARD_CHOSE_CITY_GUIDE ->
                        GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY to EmptyLocationGuideAction5
                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_SERVICE_SETTING_FROM_ADD_PANEL_GUIDE ->
                        GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL to EmptyLocationGuideAction4
                    else -> null to null
                }
                if (originClickFrom != null && cancelAction != null) {
                    // If location is still off, or domesticGmsIsNoOpen is true, that guide's
                    // cancel action runs; otherwise the guide restarts in auto-process mode from
                    // the same origin.
                    if (!AutoLocationService.isLocationEnable(act) || AutoLocationService.domesticGmsIsNoOpen(act)) {
                        cancelAction()
                    } else {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                            act,
                            originClickFrom = originClickFrom,
                            isAutoProcess = true,
                            onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel
                        )
                    }
                }
                // Reset so that a later return from settings does not resume the same guide again.
                GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
            }

            7 -> {
                val originClickFrom = when (openSettingFrom) {
                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_PERMISSION_SETTING_FROM_ADD_PANEL_GUIDE ->
                        GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_ADD_PANEL
                    GuideOpenLocationRelatedPermissionExt.OPEN_LOCATION_PERMISSION_SETTING_FROM_CARD_CHOSE_CITY_GUIDE ->
                        GuideOpenLocationRelatedPermissionExt.EMPTY_LOCATION_DATA_GUIDE_CLICK_FROM_CARD_CHOSE_CITY
                    else -> null
                }
                if (originClickFrom != null) {
                    // If permission is granted now, the guide continues; if it is still denied,
                    // the shared cancel callback gets GUIDE_NOT_LOCATION_PERMISSION_TYPE along
                    // with the original openSettingFrom.
                    if (isLocationGranted()) {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(
                            act,
                            originClickFrom = originClickFrom,
                            isAutoProcess = true,
                            onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel
                        )
                    } else {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(
                            originClickFrom, GuideOpenLocationRelatedPermissionExt.GUIDE_NOT_LOCATION_PERMISSION_TYPE, openSettingFrom
                        )
                    }
                }
                GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
            }
        }
    }
}
