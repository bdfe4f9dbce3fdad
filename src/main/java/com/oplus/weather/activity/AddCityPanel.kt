/*
 * Shows a bottom-sheet panel for adding a city, with a toolbar holding a cancel item, a search
 * box, a chip group of hot cities fed by the view model's LiveData, and a search-result area. Each
 * query goes through searchImpl, which switches between the hot-city, hint, loading, empty and
 * result views and asks the view model to search online. Search view state 1 (edit) runs an
 * animator set that folds the title and toolbar away, and state 0 (normal) runs a mirror set that
 * restores them. Choosing a city stores doOnDismissCallback and dismisses the dialog; the dismiss
 * listener then runs that callback or doOnCancel and clears it. Heights and hot-city item widths
 * are measured in posted runnables after layout, so initAnimators only runs once
 * onAppBarAttachWindow has read the measured app bar height.
 */
package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.Interpolator
import android.view.animation.PathInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import com.garberex.appcompat.panel.COUIBottomSheetBehavior
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.garberex.appcompat.panel.COUIPanelMultiWindowUtils
import com.garberex.appcompat.searchview.COUISearchViewAnimate
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.chip.ChipGroup
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.coloros.weather.add.base.HeightView
import com.oplus.weather.add.base.HotCityRecyclerViewAdapter
import com.coloros.weather.add.base.PaddingTopView
import com.oplus.weather.add.base.SearchCityListAdapter
import com.oplus.weather.add.base.ThemeBundleUtils
import com.coloros.weather.add.base.TopMarginView
import com.oplus.weather.add.behaviors.AddCitySearchViewBehavior
import com.oplus.weather.add.model.HotCity
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.databinding.ActivityColorSearchViewBelowToolbarBinding
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.show
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ThreadUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * Serves as the dialog, as a touch listener that returns the search view to its normal state, and
 * as the listener for search view state changes. The init block wires the views at construction,
 * and initSearchResultView dereferences viewModel with !!, so the view model must already be set
 * when the panel is built.
 */
@SuppressLint("LintError")
class AddCityPanel constructor(
    private val activity: AppCompatActivity,
    var viewModel: AddCityViewModel?
) : COUIBottomSheetDialog(activity, R.style.DefaultBottomSheetDialog),
    View.OnTouchListener,
    COUISearchViewAnimate.OnStateChangeListener {

    companion object {
        private const val TAG: String = "AddCityPanel"

        /**
         * Interval in milliseconds; the drag-toast throttle in initView uses the same 2000 ms
         * value as a literal.
         */
        const val DOUBLE_ACTION_INTERVAL: Int = 2000

        private const val TRANSLATE_UP_DURATION: Long = 250
        private const val TITLE_FADE_DURATION: Long = 100
        /**
         * Pixel threshold: when the scaled top margin of the empty-result animation is smaller
         * than this, updateResultEmptyMargin hides both the loading and the empty animations.
         */
        private const val NO_EMPTY_ICON_CRITICAL = 50

        private const val FADE_DURATION: Long = 150

        /**
         * On a landscape tablet, a content width that is still less than a third of the screen
         * width (width times this value below widthPixels) is treated as not yet settled, and the
         * measurement is posted again.
         */
        private const val TABLET_ITEM_WIDTH_TAKE_THRESHOLD: Int = 3

        /**
         * Adapter position refreshed with payload -1 after a location permission result or after
         * adding the located city fails.
         */
        private const val POSITION_LOCATION_CITY = 2

        private const val BEI_JING_CITY_CODE = "00399190116413"

        private const val HONG_KONG_CITY_CODE = "00223690114174"
    }

    /**
     * Reused buffer for getLocationOnScreen in the search view touch listener; index 1 holds the
     * on-screen Y coordinate that is compared with the header height.
     */
    private val mLocation = IntArray(2)

    /**
     * Work that has to run after the panel is dismissed is stored here
     * and run once the dismiss event is observed.
     */
    var doOnDismissCallback: (() -> Unit)? = null
        set(value) {
            // Every assignment, including the null written by the dismiss listener and
            // destroyClear, re-registers the back callback so its priority tracks whether a
            // dismiss callback is pending.
            field = value
            adaptOnBackPressed(isSearchMode, value != null)
        }

    /**
     * Null until initView inflates the layout; most methods reach views through it with ?. and do
     * nothing while it is null.
     */
    private var viewBinding: ActivityColorSearchViewBelowToolbarBinding? = null

    /**
     * Posted once to the app bar so the measurement code runs after the app bar is laid out;
     * cleared by unRegisterAppBarRunnable after it has run.
     */
    private var appBarAttachRunnable: AppBarAttachRunnable? = null

    var searchCityListAdapter: SearchCityListAdapter? = null

    private var citiesAdapter: HotCityRecyclerViewAdapter? = null

    /**
     * Taken from the app bar's CoordinatorLayout params; the hard cast fails if the layout
     * declares a different behavior. It gates drag interception and the scale effect during the
     * search animations.
     */
    private var mBehavior: AddCitySearchViewBehavior? = null

    private var mHeaderView: View? = null
    private var mSearchHeightView: HeightView? = null
    private var mHeaderHeightView: HeightView? = null
    private var mTopMarginView: TopMarginView? = null
    private var mTitleTopMarginView: TopMarginView? = null
    private var mPaddingTopView: PaddingTopView? = null

    private var mSearchHeightEnterAnimator: ObjectAnimator? = null
    private var mHeaderHeightEnterAnimator: ObjectAnimator? = null
    private var mSearchMarginEnterAnimator: ObjectAnimator? = null
    private var mTitleTopMarginEnterAnimator: ObjectAnimator? = null

    private var mSearchHeightExitAnimator: ObjectAnimator? = null
    private var mHeaderHeightExitAnimator: ObjectAnimator? = null
    private var mSearchMarginExitAnimator: ObjectAnimator? = null
    private var mTitleTopMarginExitAnimator: ObjectAnimator? = null

    private var mToolbarFadeAnimator: ValueAnimator? = null
    private var mToolbarBloomAnimator: ValueAnimator? = null

    /**
     * Measured app bar height, used as the container's top padding and as the end value of the
     * exit padding animation.
     */
    private var mContainerTopPadding = 0

    /**
     * Starts equal to the container top padding; it is the header's starting height in the enter
     * animation, its end height in the exit animation, and the Y limit used by the search view
     * touch listener.
     */
    private var mHeaderViewInitHeight = 0

    private var mPaddingExitAnimator: ObjectAnimator? = null

    private var mPaddingTopEnterAnimator: ObjectAnimator? = null

    private var mEnterSet: AnimatorSet? = null

    private var mExitSet: AnimatorSet? = null

    private var mCubicBezierEnterInterpolator: Interpolator? = null

    private var mCubicBezierExitInterpolator: Interpolator? = null

    /**
     * Time of the last pull-down toast; a new toast is shown only when more than 2000 ms have
     * passed since this value.
     */
    private var mLastDragTime: Long = 0

    private var cancelTextView: TextView? = null

    /**
     * Cleared by updateResultEmptyMargin when the panel is too short for the animations;
     * searchImpl then skips starting the loading animation.
     */
    var isLoadingShow: Boolean = true

    /**
     * Runs on dismiss only when no doOnDismissCallback is pending, and is cleared after running,
     * so it fires at most once per assignment.
     */
    var doOnCancel: (() -> Unit)? = null

    /**
     * Set by animToSearch and cleared by animBack; it selects the back-key behavior, the drag
     * toast and whether onConfigChanged resets the search height.
     */
    private var isSearchMode: Boolean = false
    private var chipGroup: ChipGroup? = null
    private var mSearchViewHintLayout: LinearLayout? = null
    /**
     * The callback currently registered with the back dispatcher, kept so the next call to
     * adaptOnBackPressed can unregister it before registering its replacement.
     */
    private var mDefaultBackCallback: OnBackInvokedCallback? = null

    /**
     * Forwards each HotCity emission straight into the hot-city adapter.
     */
    private val hotCitiesObserver: (hotCity: HotCity) -> Unit = {
        citiesAdapter?.updateCities(it)
    }

    /**
     * initView must run first, because it creates the adapter that hotCitiesObserver writes into;
     * observerLiveData then binds the LiveData to the activity's lifecycle.
     */
    init {
        initView()
        observerLiveData()
    }

    /**
     * Each read builds a new PermissionFlow, so every permission request starts from a fresh flow.
     */
    private val permissionFlow: PermissionFlow
        get() = PermissionFlow()

    /**
     * Builds all views and listeners: inflates the layout, sizes the panel, sets up the hot
     * cities, toolbar and search results, and installs the touch, drag, state, back-key, show and
     * dismiss handlers. It is called from init; calling it again would inflate and replace the
     * whole content.
     */
    fun initView() {
        (this.behavior as? COUIBottomSheetBehavior<*>)?.setPanelSkipCollapsed(true)
        viewBinding = DataBindingUtil.inflate(
            LayoutInflater.from(activity),
            R.layout.activity_color_search_view_below_toolbar, null, false
        )

        // Must come before setPanelHeight, which writes into contentView.layoutParams.
        setContentView(viewBinding!!.root)
        setPanelHeight()
        initHotCityView()
        initToolbar()

        // In flexible mode a touch outside the window's bounds dismisses the panel and finishes
        // the host activity, and the event is consumed; any other touch returns false so normal
        // handling continues.
        getWindow()?.decorView?.setOnTouchListener(View.OnTouchListener { v, event ->
            val requiredFinish: Boolean =
                event != null && FlexibleUtils.isFlexibleAndOutOfBounds(activity, event)
            if (requiredFinish) {
                DebugLog.d(TAG, "onTouch() finishAllFlexibleActivity")
                dismiss()
                activity.finish()
                return@OnTouchListener true
            }
            return@OnTouchListener false
        })
        initSearchResultView()
        (this.behavior as? COUIBottomSheetBehavior<*>)?.setPanelDragListener {
            val binding = viewBinding
            val searchView = binding?.searchView
            val searchView1 = searchView?.searchView
            val searchAutoComplete =
                searchView1?.findViewById<SearchView.SearchAutoComplete?>(R.id.search_src_text)
            val text = searchAutoComplete?.text
            val inputTextNotEmpty = text?.toString()

            // True only when every link from the binding to the typed text exists and the text has
            // at least one character.
            val textIsNotEmpty = binding != null && searchView != null
                    && searchView1 != null && searchAutoComplete != null
                    && text != null && inputTextNotEmpty != null
                    && inputTextNotEmpty.isNotEmpty()

            /**
             * Dragging the panel down in search mode with a query entered
             * shows a toast instead of closing the panel.
             */
            val needInterceptOnDrag = isSearchMode && textIsNotEmpty
                    && System.currentTimeMillis() - mLastDragTime > 2000

            // The listener returns true after showing the toast, and also whenever the behavior's
            // interceptPanelDrag is set; it returns false only when neither holds. Example: in
            // search mode with query "ab" and the last toast 3000 ms ago, the toast is shown and
            // the time is stored, but 500 ms later the same drag falls through to the behavior
            // check.
            if (needInterceptOnDrag) {
                ToastManager.showToast(
                    activity.resources.getString(R.string.panel_pull_down_toast),
                    activity
                )
                mLastDragTime = System.currentTimeMillis()
            } else if (!(mBehavior?.interceptPanelDrag ?: false)) {
                return@setPanelDragListener false
            }
            true
        }

        (this.behavior as? COUIBottomSheetBehavior<*>)?.addBottomSheetCallback(object :
            COUIBottomSheetBehavior.COUIBottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Keeps the search-view behavior informed of whether the sheet is being dragged,
                // for every state change.
                mBehavior?.isDragging = newState == BottomSheetBehavior.STATE_DRAGGING
                // When the sheet is hidden while still in search mode, the soft keyboard is closed
                // through the search view.
                if (newState == BottomSheetBehavior.STATE_HIDDEN
                    && isSearchMode
                ) {
                    val binding = viewBinding
                    binding?.searchView?.openSoftInput(false)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        // Initial registration, made with the starting values (not in search mode, no pending
        // callback).
        adaptOnBackPressed(isSearchMode, doOnDismissCallback != null)

        // Handles the back and enter keys through the dialog. Either key counts only on ACTION_UP
        // with a non-null event; every other key returns false.
        this.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event != null) {
                // In search mode the dialog is made non-cancelable and the search view's animated
                // cancel button is clicked, so back leaves search mode instead of closing the
                // panel. Outside search mode the dialog is cancelable again, and the key is
                // consumed while a dismiss callback is pending.
                if (event.action == KeyEvent.ACTION_UP) {
                    if (isSearchMode) {
                        setCancelable(false)
                        val binding = viewBinding
                        val searchView = binding?.searchView
                        val cancelButton = searchView?.findViewById<AppCompatButton?>(R.id.animated_cancel_button)
                        cancelButton?.performClick()
                    } else {
                        setCancelable(true)
                        if (doOnDismissCallback != null) {
                            return@OnKeyListener true
                        }
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER && event != null) {
                // Enter runs the query as if it came from the soft keyboard, which skips the rule
                // that limits search-as-you-type to queries starting with Chinese.
                if (event.action == KeyEvent.ACTION_UP && isSearchMode) {
                    val queryText = viewBinding?.searchView?.searchView?.query?.toString()
                    if (queryText != null) {
                        searchAndSwitchStateBySearchKey(queryText, true)
                        return@OnKeyListener true
                    }
                }
            }
            false
        })

        // Each time the panel is shown, the list is scrolled to the top, the view model is
        // refreshed and the navigation bar is made transparent for gesture navigation before the
        // behavior recomputes its scroll state.
        setOnShowListener(DialogInterface.OnShowListener {
            viewBinding?.scrollView?.autoScrollToTop()
            viewModel?.updateFromServiceBridge()
            LocalUtils.gestureNavTransparent(context, window)
            mBehavior?.onListScroll()
        })

        // Exactly one of the two callbacks runs, then it is nulled. Nulling doOnDismissCallback
        // goes through its setter and re-registers the back callback.
        setOnDismissListener(DialogInterface.OnDismissListener {
            DebugLog.d(TAG, "on dismiss!")
            if (doOnDismissCallback == null) {
                doOnCancel?.invoke()
                doOnCancel = null
            } else {
                doOnDismissCallback?.invoke()
                doOnDismissCallback = null
            }
        })
    }

    @Suppress("DEPRECATION")
    private fun adaptOnBackPressed(isSearchMode: Boolean, doOnDismissCallbackNotNull: Boolean) {
        if (OS16OnBackPressedAdaptUtil.isAboveOS16()) {
            if (mDefaultBackCallback != null) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(mDefaultBackCallback!!)
            }

            val defaultBackCallback = if (isSearchMode) {
                object : OnBackInvokedCallback {
                    override fun onBackInvoked() {
                        setCancelable(false)
                        val binding = viewBinding
                        val searchView = binding?.searchView
                        val cancelButton = searchView?.findViewById<AppCompatButton?>(R.id.animated_cancel_button)
                        cancelButton?.performClick()
                    }
                }
            } else {
                object : OnBackInvokedCallback {
                    override fun onBackInvoked() {
                        setCancelable(true)
                    }
                }
            }

            // Only a pending dismiss callback outside search mode takes the default priority
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                if (!isSearchMode && doOnDismissCallbackNotNull)
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT else -2,
                defaultBackCallback
            )

            mDefaultBackCallback = defaultBackCallback

            DebugLog.d(
                TAG,
                "adaptOnBackPressed isSearchMode: $isSearchMode, " +
                        "doOnDismissCallbackNotNull: $doOnDismissCallbackNotNull"
            )
        }
    }

    /**
     * Inflates the cancel menu; choosing the item dismisses the panel, and the view with the
     * cancel id has its text aligned to the start.
     */
    private fun initToolbar() {
        viewBinding?.apply {
            toolbar.inflateMenu(R.menu.menu_panel_cancel)
            toolbar.menu?.findItem(R.id.cancel)?.setOnMenuItemClickListener {
                dismiss()
                true
            }
            cancelTextView = toolbar.findViewById(R.id.cancel)
            cancelTextView?.gravity = Gravity.START
        }

    }

    /**
     * A tap on the area outside the panel makes the dialog cancelable and cancels it while it is
     * showing, which leads into the dismiss listener and, with no pending callback, doOnCancel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.panel_outside)?.setOnClickListener(View.OnClickListener {
            setCancelable(true)
            if (isShowing) {
                cancel()
            }
        })
    }

    /**
     * The hot-city observer is detached after super.dismiss has run.
     */
    override fun dismiss() {
        super.dismiss()
        DebugLog.d(TAG, "add city panel dismiss!")
        viewModel?.hotCities?.removeObserver(Observer(hotCitiesObserver))
    }

    /**
     * Stops following window changes after the panel is shown and hides the drag handle view
     * without removing its space.
     */
    override fun show() {
        super.show()
        setFollowWindowChange(false)
        this.dragableLinearLayout?.dragView?.visibility = View.INVISIBLE
    }

    /**
     * Builds the hot-city area and the search box: a placeholder header view, the chip group
     * inside the scroll view, search listeners and state changes, interpolators, the hot-city
     * adapter, and the posted runnable that finishes setup after layout.
     */
    private fun initHotCityView() {
        viewBinding?.apply {
            // view for behavior
            mHeaderView = contentView.context.let {
                View(it)
            }.apply {
                this.visibility = View.INVISIBLE
            }

            mTitleTopMarginView = TopMarginView().apply {
                addView(toolbarTitle)
            }
            // The scroll view is passed to the behavior so it can react to list scrolling, for
            // example in onListScroll.
            mBehavior = (appbarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as AddCitySearchViewBehavior
            mBehavior?.mScrollView = scrollView

            chipGroup = LayoutInflater.from(contentView.context)
                .inflate(R.layout.layout_chip_group, scrollView, false) as ChipGroup

            chipGroup?.let { ViewCompat.setNestedScrollingEnabled(it, true) }

            //Search view part
            searchView.searchView.queryHint =
                contentView.resources.getString(ResourcesUtils.getSearchCityHintResId())

            // IME_FLAG_NO_EXTRACT_UI is OR-ed in, so a landscape keyboard does not switch to its
            // full-screen extract editor.
            searchView.searchView.searchAutoComplete.imeOptions =
                searchView.searchView.searchAutoComplete.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

            // Consumes touches on the search box while the chip group's second child sits above
            // the header's initial height on screen. Example: header height 300 and child Y 250
            // means the touch is consumed; child Y 320 lets it pass. The listener returns false
            // when called off the main thread or when that child does not exist.
            searchView.setOnTouchListener { _: View?, _: MotionEvent? ->
                if (!ThreadUtils.isMainThread()) {
                    DebugLog.e(TAG, "initHotCityView is not in main thread now")
                    return@setOnTouchListener false
                }
                var touchListener = false
                val first: View? = chipGroup?.getChildAt(1)
                if (first != null) {
                    first.getLocationOnScreen(mLocation)
                    touchListener = mLocation[1] < mHeaderViewInitHeight
                    DebugLog.d(TAG, "initHotCityView searchView touch intercept: $touchListener")
                }
                touchListener
            }
            searchView.setIconCanAnimate(false)
            // The IME search action runs the query with searchFromSoftKeyboard true, so
            // non-Chinese queries are searched online too; returning false leaves the editor's
            // default handling in place.
            searchView.searchView.searchAutoComplete.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val query = searchView.searchView.query.toString()
                    searchAndSwitchStateBySearchKey(query, searchFromSoftKeyboard = true)
                }
                false
            })

            searchView.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    return false
                }

                // Every text change searches with searchFromSoftKeyboard false, so while typing
                // only text that starts with Chinese reaches the online search, and a null text is
                // treated as empty.
                override fun onQueryTextChange(newText: String?): Boolean {
                    searchAndSwitchStateBySearchKey(newText ?: "", false)
                    return false
                }
            })

            // The functional button switches the search view back to state 0, and a tap on the
            // search view switches it to state 1; onStateChange reacts to both.
            searchView.functionalButton.setOnClickListener(View.OnClickListener {
                // back to the normal state
                searchView.changeStateWithAnimation(0)
            })
            searchView.setOnClickListener(View.OnClickListener {
                // enter the edit state
                searchView.changeStateWithAnimation(1)
            })
            searchView.setExtraActivateMarginTop(searchView.context.getDimenPx(R.dimen.dimen_6))
            searchView.addOnStateChangeListener(this@AddCityPanel)
            // Both curves start at (0.3, 0); the enter curve eases in more sharply toward its end
            // control point (0.1, 1) than the exit curve does toward (0.9, 1).
            mCubicBezierEnterInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
            mCubicBezierExitInterpolator = PathInterpolator(0.3f, 0f, 0.9f, 1f)

            //hot city
            val useChineseSource: Boolean = viewModel?.countryCode?.run {
                LanguageCodeUtils.isZhLanguage(this)
            } ?: false
            val cityCellSideLength = contentView.context.getDimenPx(R.dimen.dimen_60)
            // The chip group was only just inflated and has not been laid out, so its measured
            // width here is normally 0; updateHotCityItemWidth sets the real item width after
            // layout.
            val chipGroupWidth = chipGroup?.measuredWidth ?: 0

            // When the view model's country code is null, useChineseSource is false.
            citiesAdapter = HotCityRecyclerViewAdapter(
                mHeaderView!!, chipGroup!!, useChineseSource,
                cityCellSideLength, chipGroupWidth
            )
            updateHotCityItemWidth()
            // Wraps the chip group into the scroll view; the posted runnable below then measures
            // the app bar once it has been laid out.
            scrollView.wrapperView(chipGroup!!)
            // The runnable is created only once; after running onAppBarAttachWindow it removes
            // itself and sets the field to null.
            if (appBarAttachRunnable == null) {
                appBarAttachRunnable =
                    AppBarAttachRunnable(this) {
                        DebugLog.d(TAG, "appBarAttachRunnable run.")
                        onAppBarAttachWindow(it)
                        unRegisterAppBarRunnable()
                    }
            }
            appbarLayout.post(appBarAttachRunnable)
        }
    }

    /**
     * Gives the scroll view a bottom margin of dimen_80 only in flexible scenario mode while the
     * search view is in edit state 1; every other combination resets the margin to 0.
     */
    private fun updateHotCityBottomMargin(newConfig: Configuration, state: Int) {
        // state 1 is the edit state of the search view
        val editState = 1 == state
        val isScenario = WindowNativeUtils.isScenarioFlexibleMode(newConfig)
        val bottomMargin = if (isScenario && editState) {
            this.contentView?.resources?.getDimensionPixelOffset(R.dimen.dimen_80) ?: 0
        } else 0
        DebugLog.d(
            TAG, "updateHotCityBottomMargin editState: $editState " +
                    "isScenario: $isScenario bottomMargin: $bottomMargin"
        )
        viewBinding?.scrollView?.let { scrollView ->
            val layoutParams = scrollView.layoutParams as MarginLayoutParams
            layoutParams.bottomMargin = bottomMargin
            scrollView.layoutParams = layoutParams
        }
    }

    /**
     * Removes any pending app bar post and drops the runnable, so the measurement code runs at
     * most once per creation.
     */
    fun unRegisterAppBarRunnable() {
        viewBinding?.appbarLayout?.removeCallbacks(appBarAttachRunnable)
        appBarAttachRunnable = null
    }

    /**
     * Runs after the app bar is laid out. Its measured height becomes the container's top padding
     * and the header's height, and the result container is padded by the toolbar height.
     * initAnimators is called last because the animators take these current heights and paddings
     * as their start and end values.
     */
    private fun onAppBarAttachWindow(mViewBinding: ActivityColorSearchViewBelowToolbarBinding) {
        mContainerTopPadding = mViewBinding.appbarLayout.measuredHeight
        mViewBinding.container.setPadding(0, mContainerTopPadding, 0, 0)

        mViewBinding.searchResultView.resultContainer.setPadding(
            0, mViewBinding.toolbar.height, 0, 0
        )
        mHeaderViewInitHeight = mContainerTopPadding
        mHeaderView?.layoutParams = AbsListView.LayoutParams(
            AbsListView.LayoutParams.MATCH_PARENT, mHeaderViewInitHeight
        )
        citiesAdapter?.setOnHotCityClickCallback(object : HotCityRecyclerViewAdapter.OnHotCityItemClickCallback {
            override fun onHotCityResult(cityType: Int, clickedCity: CityInfoLocal?) {
                DebugLog.d(TAG, "onHotCityResult $cityType ${clickedCity != null}")
                doOnHotCityClicked(cityType, clickedCity)
            }

            // The first pre-click stores a callback that reports the city code to the view model
            // on dismiss and returns true; while a callback is still pending, further pre-clicks
            // return false.
            override fun onHotCityPreResult(cityType: Int, clickedCity: CityInfoLocal?): Boolean {
                DebugLog.d(TAG, "onHotCityPreResult $cityType ${clickedCity != null}")
                if (doOnDismissCallback == null) {
                    doOnDismissCallback = {
                        viewModel?.doOnSelected?.invoke(clickedCity?.cityCode)
                    }
                    return true
                }
                return false
            }
        })
        initAnimators()
    }

    /**
     * Connects the search result list to an adapter over the view model's search results and
     * routes item clicks to doOnSearchCityClicked. The margin update runs after the binding so it
     * can size the loading and empty views.
     */
    private fun initSearchResultView() {
        viewBinding?.apply {
            searchCityListAdapter = SearchCityListAdapter(contentView.context, viewModel!!.searchCityResult)
            searchResultView.resultList.isNestedScrollingEnabled = true
            searchResultView.resultList.adapter = searchCityListAdapter
            searchCityListAdapter?.setOnItemClickListener(object : SearchCityListAdapter.OnItemClickListener {
                override fun onClick(view: View, position: Int) {
                    viewModel?.let {
                        doOnSearchCityClicked(it.getSearchResultItem(position))
                    }
                }
            })
        }
        updateResultEmptyMargin()
    }

    private fun observerLiveData() {
        viewModel?.hotCities?.observe(activity, Observer(hotCitiesObserver))
    }

    /**
     * getDimenPx returns an integer pixel offset (truncated), and getDimen returns the raw float
     * size used for the proportional margin maths.
     */
    private fun Context.getDimenPx(@DimenRes res: Int): Int {
        return resources.getDimensionPixelOffset(res)
    }

    private fun Context.getDimen(@DimenRes res: Int): Float {
        return resources.getDimension(res)
    }

    /**
     * Sets the hot-city item width from the content width inside a post, so the view has been laid
     * out. notifyUpdate, isScreenSizeChanged and the implausible-width checks each re-post the
     * method with default arguments, moving the measurement to a later frame; the width is
     * computed only when a post passes all of them.
     */
    private fun updateHotCityItemWidth(
        notifyUpdate: Boolean = false,
        isScreenSizeChanged: Boolean = false
    ) {
        citiesAdapter?.apply {
            contentView.post {
                DebugLog.d(
                    TAG, "changeHotCityItemWidth "
                            + contentView.resources.configuration.orientation + " "
                            + contentView.resources.displayMetrics.widthPixels + " "
                            + contentView.resources.displayMetrics.heightPixels + " "
                            + contentView.width
                )
                // One pixel is taken off the width, and the result is also stored as the adapter's
                // content width.
                val parentWidth = contentView.width - 1
                DebugLog.d(TAG, "changeHotCityItemWidth $parentWidth")

                val foldFlag = ResponsiveUIUtils.instance.isDeviceFold()
                // On non-foldable devices a width larger than the display width is treated as
                // stale, and measuring is retried.
                if (!foldFlag && parentWidth > contentView.resources.displayMetrics.widthPixels) {
                    DebugLog.d(TAG, "parentWidth more than widthPixels skip.")
                    updateHotCityItemWidth()
                    return@post
                }

                if (isScreenSizeChanged) {
                    DebugLog.d(TAG, "isMultiWindowChanged")
                    updateHotCityItemWidth()
                    return@post
                }

                if (notifyUpdate) {
                    DebugLog.d(TAG, "onConfigChanged")
                    updateHotCityItemWidth()
                    return@post
                }

                if (AppFeatureUtils.isTabletDevice() && contentView.resources.configuration.orientation ==
                    Configuration.ORIENTATION_LANDSCAPE
                    && parentWidth * TABLET_ITEM_WIDTH_TAKE_THRESHOLD < contentView.resources.displayMetrics.widthPixels
                ) {
                    DebugLog.d(TAG, "landscape parentWidth wrong skip.")
                    updateHotCityItemWidth()
                    return@post
                }

                DebugLog.d(TAG, "changeHotCityItemWidth parentWidth $parentWidth")

                // Four items share the width after two outer dimen_16 margins and three dimen_8
                // gaps. Example: parentWidth 1079, dimen_16 48 px and dimen_8 24 px give (1079 -
                // 96 - 72) / 4 - 1 = 226.
                val newItemWidth =
                    (parentWidth - 2 * contentView.context.getDimenPx(R.dimen.dimen_16) -
                            3 * contentView.context.getDimenPx(R.dimen.dimen_8)) / 4 - 1
                DebugLog.d(
                    TAG, "changeHotCityItemWidth old:" + citiesAdapter?.itemWidth +
                            ", new:" + newItemWidth
                )
                // The adapter is updated and all items are redrawn only when the width actually
                // changes.
                if (newItemWidth != itemWidth) {
                    this.itemWidth = newItemWidth
                    contentViewWidth = parentWidth
                    citiesAdapter?.notifyAllItemChanged()
                }
            }
        }
    }

    /**
     * Uses the panel maximum height when tablet UI is active and that height fits in the window,
     * and the full window height otherwise. Example: a window 2400 high with a 1800 maximum gives
     * 1800 on tablet UI and 2400 elsewhere.
     */
    private fun setPanelHeight() {
        val useTabletLayout = DisplayUtils.useTabletUI()

        val appContext = WeatherApplication.getAppContext()
        val panelHeight = getPanelMaxHeight(appContext)

        val dm = DisplayUtils.getWindowSize(context)
        DebugLog.d(
            TAG,
            "updatePanelHeight display:" + dm.height + ", panelHeight:" + panelHeight
        )

        contentView.layoutParams.height = when {
            useTabletLayout && panelHeight <= dm.height -> panelHeight
            else -> dm.height
        }

        DebugLog.d(TAG, "updatePanelHeight: " + contentView.layoutParams.height)
    }

    /**
     * 获取Panel 最大高度
     */
    private fun getPanelMaxHeight(context: Context): Int {
        // The application context may not resolve to an activity, in which case the normal visible
        // height is used instead of the current window's visible height. In both cases the bottom
        // margin is subtracted and the result is capped at coui_panel_max_height. Example: visible
        // 2000, margin 100 and a cap of 1800 give 1800.
        val activity = COUIPanelMultiWindowUtils.contextToActivity(context)
        val config: Configuration = this@AddCityPanel.contentView.resources.configuration
        var maxValue: Int
        var margin: Int

        if (null != activity) {
            maxValue = COUIPanelMultiWindowUtils.getCurrentPanelWindowVisibleHeight(activity, config)
            margin = COUIPanelMultiWindowUtils.getPanelMarginBottom(context, config)
        } else {
            maxValue = COUIPanelMultiWindowUtils.getPanelNormalVisibleHeight(context, config)
            margin = COUIPanelMultiWindowUtils.getPanelMarginBottom(context, config)
        }

        maxValue -= margin

        return maxValue.coerceAtMost(
            context.resources.getDimensionPixelOffset(R.dimen.coui_panel_max_height)
        )
    }

    /**
     * Scales the top margins of the loading and empty animations by the panel's share of the
     * maximum window height, then hides both animations and tightens the tip margins when the
     * panel is too short.
     */
    private fun updateResultEmptyMargin() {
        viewBinding?.apply {
            val useTabletUI = DisplayUtils.useTabletUI()
            val animLayoutParams =
                searchResultView.colorLoadingView.layoutParams as MarginLayoutParams
            val emptyLayoutParams =
                searchResultView.searchResultEmpty.emptyAnim.layoutParams as MarginLayoutParams
            val pxBefore = if (useTabletUI) {
                searchResultView.colorLoadingView.context.getDimen(R.dimen.dimen_106)
            } else {
                searchResultView.colorLoadingView.context.getDimen(R.dimen.dimen_191)
            }
            val pxAfter = if (useTabletUI) {
                searchResultView.searchResultEmpty.emptyAnim.context.getDimen(R.dimen.dimen_48)
            } else {
                searchResultView.searchResultEmpty.emptyAnim.context.getDimen(R.dimen.dimen_106)
            }

            val maxWindowSize = DisplayUtils.getMaxWindowSize(activity)
            maxWindowSize?.let {
                if (it.height != 0) {
                    // Example: pxAfter 300, a maximum window height of 2400 and a panel height of
                    // 1200 give a margin of 150. With no window size, or a height of 0, the
                    // margins keep their previous layout values.
                    animLayoutParams.topMargin = ((pxBefore / it.height) * contentView.layoutParams.height).toInt()
                    emptyLayoutParams.topMargin = ((pxAfter / it.height) * contentView.layoutParams.height).toInt()
                }
            }
            // Only the empty-animation margin decides this; below 50 px, both animations are
            // hidden, both tip texts get a dimen_20 top margin, and isLoadingShow is cleared.
            if (emptyLayoutParams.topMargin < NO_EMPTY_ICON_CRITICAL) {
                searchResultView.colorLoadingView.visibility = View.GONE
                searchResultView.searchResultEmpty.emptyAnim.visibility = View.GONE
                (searchResultView.loadingTips.layoutParams as MarginLayoutParams).topMargin =
                    context.getDimenPx(R.dimen.dimen_20)

                (searchResultView.searchResultEmptTips.layoutParams as MarginLayoutParams).topMargin =
                    context.getDimenPx(R.dimen.dimen_20)

                isLoadingShow = false
            } else {
                searchResultView.colorLoadingView.visibility = View.VISIBLE
                searchResultView.searchResultEmpty.emptyAnim.visibility = View.VISIBLE
                (searchResultView.loadingTips.layoutParams as MarginLayoutParams).topMargin =
                    context.getDimenPx(R.dimen.dimen_16)

                (searchResultView.searchResultEmptTips.layoutParams as MarginLayoutParams).topMargin = 0

                isLoadingShow = true
            }

            searchResultView.colorLoadingView.layoutParams = animLayoutParams
            searchResultView.searchResultEmpty.emptyAnim.layoutParams =
                emptyLayoutParams
        }
    }

    /**
     * Public entry point for running a query; it passes straight to searchImpl.
     */
    fun searchAndSwitchStateBySearchKey(newSearchKey: String, searchFromSoftKeyboard: Boolean) {
        searchImpl(newSearchKey, searchFromSoftKeyboard)
    }

    /**
     * Checks the key in order, and the first match decides the view state: empty shows hot cities;
     * whitespace-only or emoji shows the no-result animation; typed text not starting with Chinese
     * shows the hint state; no network shows a toast; anything else starts an online search.
     */
    private fun searchImpl(newSearchKey: String, searchFromSoftKeyboard: Boolean) {
        viewBinding?.let {
            // An empty key restores the default view: chips are shown, every result view is hidden
            // and previous results are cleared.
            if (newSearchKey.isEmpty()) {
                chipGroup?.visibility = View.VISIBLE
                it.searchResultView.resultContainer.visibility = View.GONE
                it.searchResultView.resultList.visibility = View.GONE
                it.searchResultView.emptyContainer.visibility = View.GONE
                viewModel?.clearSearchResult()
                DebugLog.d(TAG, "the search key is empty, show default view, return it")
                return@let
            }

            // Example: "   " matches (not empty, empty after trim), while " a " does not.
            val allSpaces: Boolean = !TextUtils.isEmpty(newSearchKey)
                    && TextUtils.isEmpty(newSearchKey.trim())
            var hasEmoji = ColorTextUtils.containsEmoji(newSearchKey)

            if (allSpaces || hasEmoji) {
                DebugLog.d(
                    TAG, "the search key : [$newSearchKey] is space or" +
                            " contains emoji, show no search result view, return it"
                )
                chipGroup?.visibility = View.GONE
                it.searchResultView.loadingContainer.visibility = View.GONE
                it.searchResultView.resultContainer.visibility = View.VISIBLE
                it.searchResultView.resultList.visibility = View.GONE
                it.searchResultView.emptyContainer.visibility = View.VISIBLE

                if (LocalUtils.isNightMode()) {
                    // The no-result animation is chosen for night or day mode before it plays.
                    it.searchResultView.searchResultEmpty.emptyAnim.setAnimation(R.raw.no_search_result_dark)
                } else {
                    it.searchResultView.searchResultEmpty.emptyAnim.setAnimation(R.raw.no_search_result)
                }
                it.searchResultView.searchResultEmpty.emptyAnim.playAnimation()

                viewModel?.clearSearchResult()
                return@let
            }

            val startWithChinese = LocalUtils.isChineseStr(newSearchKey)
            // Example: typing "bei" ends here with the pending search queue cleared, while "北京"
            // typed, or "bei" sent with the search key, continues to the online search.
            if (!searchFromSoftKeyboard && !startWithChinese) {
                viewModel?.clearSearchQueue()
                viewModel?.clearSearchResult()
                chipGroup?.visibility = View.GONE
                it.searchResultView.loadingContainer.visibility = View.GONE

                it.searchResultView.resultContainer.visibility = View.VISIBLE
                it.searchResultView.resultList.visibility = View.GONE
                it.searchResultView.emptyContainer.visibility = View.GONE
                DebugLog.d(
                    TAG, "the search key : [$newSearchKey]" +
                            " last char is not chinese, show tap hint, return it"
                )
                return
            }

            val context = context
            // Without a network, results are cleared and hidden and a failure toast is shown; the
            // loading and chip views keep their current visibility.
            if (!LocalUtils.isNetAvailable(context)) {
                viewModel?.clearSearchResult()
                it.searchResultView.resultList.visibility = View.GONE
                ToastManager.showToast(R.string.update_data_failed, context)
                DebugLog.d(
                    TAG, "the search key : [$newSearchKey]" +
                            " no network available, show toast, return it"
                )
                return
            }

            val trimText: String = newSearchKey.trim()
            if (!TextUtils.isEmpty(trimText)) {
                chipGroup?.visibility = View.GONE
                it.searchResultView.resultContainer.visibility = View.VISIBLE
                it.searchResultView.resultList.visibility = View.GONE
                it.searchResultView.emptyContainer.visibility = View.GONE
                it.searchResultView.loadingContainer.visibility = View.VISIBLE
                // The loading animation starts only when the panel is tall enough to show it; the
                // loading container is shown either way.
                if (isLoadingShow) {
                    it.searchResultView.colorLoadingView.show(true)
                }
                val binding = it
                // The callback ignores both of its arguments and reads the view model's result
                // list; it hides loading, then shows either the refreshed list or the empty view.
                viewModel?.searchCityOnLine(activity, newSearchKey) { _, _ ->
                    val hasResult = viewModel?.searchCityResult?.isNotEmpty() == true
                    binding.searchResultView.loadingContainer.visibility = View.GONE
                    if (hasResult) {
                        binding.searchResultView.resultList.visibility = View.VISIBLE
                        binding.searchResultView.emptyContainer.visibility = View.GONE
                        searchCityListAdapter?.notifyDataSetChanged()
                    } else {
                        binding.searchResultView.resultList.visibility = View.GONE
                        binding.searchResultView.emptyContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Builds the enter and exit animator sets from the views' current sizes, so it must run after
     * layout. Entering shrinks the search box to the toolbar's content height, sets the container
     * padding to the toolbar height, sets the header to the toolbar height plus dimen_6 and moves
     * the title up by its own height; exiting runs the reverse.
     */
    private fun initAnimators() {
        viewBinding?.run {
            mTopMarginView = TopMarginView().apply {
                addView(searchView)
            }
            // Moves the search box's top margin up by the toolbar's content height.
            mSearchMarginEnterAnimator = ObjectAnimator.ofInt(
                mTopMarginView, "topMargin",
                TopMarginView.getViewTopMargin(searchView),
                -(toolbar.height - toolbar.paddingTop),
            )


            // Only the immersive theme gets value animators that fade the toolbar's children;
            // other themes fade the toolbar itself in animToSearch and animBack.
            if (ThemeBundleUtils.immersiveTheme) {
                mToolbarFadeAnimator = ValueAnimator.ofFloat(1F, 0F)
                initToolbarAnimator(
                    mToolbarFadeAnimator!!, viewBinding!!,
                    View.GONE
                )

                mToolbarBloomAnimator = ValueAnimator.ofFloat(0f, 1f)
                initToolbarAnimator(
                    mToolbarBloomAnimator!!, viewBinding!!,
                    View.VISIBLE
                )
            }

            mSearchHeightView = HeightView(searchView)
            mSearchHeightEnterAnimator = ObjectAnimator.ofInt(
                mSearchHeightView, "height",
                searchView.height,
                toolbar.height - toolbar.paddingTop
            )

            mHeaderHeightView = HeightView(mHeaderView)
            mHeaderHeightEnterAnimator = ObjectAnimator.ofInt(
                mHeaderHeightView, "height",
                mHeaderViewInitHeight,
                toolbar.height + toolbar.context.getDimenPx(R.dimen.dimen_6)
            )

            mTitleTopMarginView = TopMarginView().apply {
                addView(toolbarTitle)
            }
            mTitleTopMarginEnterAnimator = ObjectAnimator.ofInt(
                mTitleTopMarginView, "topMargin",
                TopMarginView.getViewTopMargin(toolbarTitle),
                -toolbarTitle.height
            )


            mPaddingTopView = PaddingTopView(container)
            mPaddingTopEnterAnimator = ObjectAnimator.ofInt(mPaddingTopView,
                "paddingTop",
                container.paddingTop, toolbar.height)

            // All four enter animators share one duration and curve, so the search box, padding,
            // header and title move in step.
            mEnterSet = AnimatorSet().apply {
                duration = TRANSLATE_UP_DURATION
                interpolator = mCubicBezierEnterInterpolator
                playTogether(mSearchHeightEnterAnimator,
                    mPaddingTopEnterAnimator,
                    mHeaderHeightEnterAnimator,
                    mTitleTopMarginEnterAnimator)
            }

            mSearchMarginExitAnimator = ObjectAnimator.ofInt(
                mTopMarginView, "topMargin",
                -(toolbar.height - toolbar.paddingTop),
                TopMarginView.getViewTopMargin(searchView)
            )

            mSearchHeightExitAnimator = ObjectAnimator.ofInt(
                mSearchHeightView, "height",
                toolbar.height - toolbar.paddingTop,
                searchView.height
            )

            mHeaderHeightExitAnimator = ObjectAnimator.ofInt(
                mHeaderHeightView, "height",
                toolbar.height + toolbar.context.getDimenPx(R.dimen.dimen_6),
                mHeaderViewInitHeight
            )

            // The title returns to a top margin of 0 rather than its captured start value, and the
            // behavior's scale effect, disabled in animToSearch, is turned back on when this
            // animator ends.
            mTitleTopMarginExitAnimator = ObjectAnimator.ofInt(
                mTitleTopMarginView, "topMargin",
                -toolbarTitle.height, 0
            ).apply {
                addListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationEnd(animation: Animator) {
                        mBehavior?.setScaleEnable(true)
                        DebugLog.d(TAG, "anim end")
                    }
                })
            }

            // The padding ends at the measured app bar height, undoing the enter padding
            // animation.
            mPaddingExitAnimator = ObjectAnimator.ofInt(mPaddingTopView,
                "paddingTop", toolbar.height, mContainerTopPadding)

            mExitSet = AnimatorSet().apply {
                duration = TRANSLATE_UP_DURATION
                interpolator = mCubicBezierExitInterpolator
                playTogether(mSearchHeightExitAnimator,
                    mPaddingExitAnimator,
                    mHeaderHeightExitAnimator,
                    mTitleTopMarginExitAnimator)
            }
        }
    }

    /**
     * Drives the alpha of each toolbar child from the animator's value over FADE_DURATION; the
     * toolbar's visibility is set to finalVisibility when the animation ends.
     */
    private fun initToolbarAnimator(
        animator: ValueAnimator,
        binding: ActivityColorSearchViewBelowToolbarBinding, finalVisibility: Int
    ) {
        animator.duration = FADE_DURATION

        val updateListener: ValueAnimator.AnimatorUpdateListener =
            ValueAnimator.AnimatorUpdateListener { animation ->
                val alpha: Float = animation.animatedValue as Float
                fadeToolbarChild(alpha)
            }
        animator.addUpdateListener(updateListener)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // A fade-in makes the toolbar visible when it starts, so the rising alpha can be
                // seen.
                if (finalVisibility == View.VISIBLE) {
                    binding.toolbar.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.toolbar.visibility = finalVisibility
            }
        })
    }

    /**
     * Alpha goes on each direct child rather than on the toolbar itself.
     */
    private fun fadeToolbarChild(alpha: Float) {
        viewBinding?.let {
            val fadeChildCount = it.toolbar.childCount
            for (i in 0 until fadeChildCount) {
                it.toolbar.getChildAt(i).alpha = alpha
            }
        }
    }

    /**
     * Enters search mode: it logs a click event with a timestamp, marks search mode, re-registers
     * back handling, turns off the behavior's scale effect, starts the enter set and fades out the
     * title and toolbar.
     */
    private fun animToSearch() {
        val map = HashMap<String, String>()
        map["time_stamp"] = System.currentTimeMillis().toString()
        StatisticsUtils.onCommon(context, "event_search_city_click", map)
        viewBinding?.let {
            DebugLog.d(TAG, "animToSearch")
            isSearchMode = true
            adaptOnBackPressed(true, doOnDismissCallback != null)
            it.searchView.searchView.queryHint = contentView.resources.getString(
                ResourcesUtils.getSearchCityHintResId()
            )
            mBehavior?.setScaleEnable(false)
            mEnterSet?.start()
            // The title fades out over 100 ms with no delay, at the same time as the enter set.
            it.toolbarTitle.animate().alpha(0f).setDuration(TITLE_FADE_DURATION).setStartDelay(
                0
            ).start()

            DebugLog.d(TAG, "animToSearch:" + ThemeBundleUtils.immersiveTheme)
            if (ThemeBundleUtils.immersiveTheme) {
                mToolbarFadeAnimator?.start()
            } else {
                it.toolbar.animate().alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // In non-immersive themes the toolbar is set to GONE only after its
                            // fade to 0 ends.
                            it.toolbar.visibility = View.GONE
                        }
                    })
                    .setDuration(FADE_DURATION).start()
            }
        }
    }

    /**
     * Leaves search mode and reverses animToSearch: it starts the exit set, fades the title back
     * in after a 100 ms delay and restores the toolbar.
     */
    private fun animBack() {
        DebugLog.d(TAG, "animBack")
        viewBinding?.let {
            isSearchMode = false
            adaptOnBackPressed(false, doOnDismissCallback != null)
            it.searchView.searchView.queryHint = contentView.resources.getString(
                ResourcesUtils.getSearchCityHintResId()
            )
            mExitSet?.start()
            it.toolbarTitle.animate().alpha(1f).setDuration(TITLE_FADE_DURATION).setStartDelay(
                TITLE_FADE_DURATION
            ).start()

            if (ThemeBundleUtils.immersiveTheme) {
                mToolbarBloomAnimator?.start()
            } else {
                it.toolbar.animate().alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            // The toolbar is made visible at the start of the fade back to alpha
                            // 1.
                            it.toolbar.visibility = View.VISIBLE
                        }
                    })
                    .setDuration(FADE_DURATION).start()
            }
        }
    }

    /**
     * Hides the list, loading, empty and result containers together.
     */
    private fun hideSearchResultView() {
        viewBinding?.let {
            val searchResultView = it.searchResultView
            searchResultView?.run {
                resultList.visibility = View.GONE
                loadingContainer.visibility = View.GONE
                emptyContainer.visibility = View.GONE
                resultContainer.visibility = View.GONE
            }
        }
    }

    /**
     * State 1 starts the search animation only while the dialog is showing. State 0 clears
     * results, redrawing the list if anything was cleared, hides the result views, shows the
     * chips, hides the divider and plays the exit animation. Any other state changes nothing here,
     * and every state updates the scroll view's bottom margin.
     */
    override fun onStateChange(oldState: Int, newState: Int) {
        when (newState) {
            // edit state
            1 -> if (isShowing) {
                animToSearch()
            }
            // normal state
            0 -> {
                if (viewModel?.clearSearchResult() == true) {
                    searchCityListAdapter?.notifyDataSetChanged()
                }
                hideSearchResultView()
                chipGroup?.visibility = View.VISIBLE
                viewBinding?.divider?.visibility = View.GONE
                animBack()
            }
        }
        contentView?.resources?.configuration?.let {
            updateHotCityBottomMargin(it, newState)
        }
    }

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // While the enter margin animator is running, a touch-down is consumed without
            // changing state; otherwise it sends the search view back to state 0.
            if (mSearchMarginEnterAnimator?.isRunning == true) {
                return true
            }
            viewBinding?.searchView?.changeStateWithAnimation(0)
        }
        // Every motion event is consumed, whatever its action.
        return true
    }

    private fun doOnHotCityClicked(
        cityType: Int,
        clickedCity: CityInfoLocal?
    ) {
        // Types -5 and -4 log an add statistic; only type -3 is sent down the location path, and
        // every other type dismisses.
        when (cityType) {
            -5 -> { //POSITION_INTERNATION_CITY
                StatisticsUtils.sendCityOperation("add", "internation")
            }
            -4 -> { //POSITION_CUR_CITY
                StatisticsUtils.sendCityOperation("add", "locale")
            }
            else -> {

            }
        }
        setHotCityClickedResult(cityType == -3, clickedCity)
    }

    private fun doOnSearchCityClicked(clickedCity: CityInfoLocal?) {
        // The statistic label uses the English country name, falling back to the local country
        // name when it is null or empty.
        StatisticsUtils.sendCityOperation("add", "search_"
                + (if (clickedCity?.cityCountryEn.isNullOrEmpty())
            clickedCity?.cityCountry else clickedCity?.cityCountryEn)
        )

        // Replaces any pending callback, so the search result picked last is the one reported on
        // dismiss.
        doOnDismissCallback = {
            viewModel?.doOnSelected?.invoke(clickedCity?.cityCode)
        }

        setHotCityClickedResult(false, clickedCity)
    }

    /**
     * For the location city it asks for location permission, then continues at once if location
     * services are on, or after the location service dialog otherwise. For any other city it
     * dismisses on the main thread, and the dismiss listener then runs the pending callback.
     */
    fun setHotCityClickedResult(isLocationCity: Boolean, clickedCity: CityInfoLocal?) {
        if (isLocationCity) {
            requestGPS({
                activity.run {
                    if (AutoLocationService.isLocationEnable(this)) {
                        onLocationEnabled()
                    } else {
                        WeatherDialogHelper.getInstance()
                            .showCheckLocationServiceDialog(this) {
                                onLocationEnabled()
                            }
                    }
                }
            })
        } else {
            activity.loadSuspendAsync {
                withContext(Dispatchers.Main) {
                    if (isShowing) {
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * doOnResult redraws the location item and clears any pending dismiss callback, whether
     * permission was granted or denied.
     */
    private fun requestGPS(
        doOnGranted: (Boolean) -> Unit,
        doOnDenied: () -> Unit = {}
    ) {
        // show dialog to ask for gps permission
        permissionFlow.with(activity.supportFragmentManager)
            .request(Constants.PermissionField.location)
            .doOnGranted { doOnGranted(true) }
            .doOnDenied { doOnDenied() }
            .doOnResult {
                citiesAdapter?.notifyItemChanged(POSITION_LOCATION_CITY, -1)
                doOnDismissCallback = null
            }
            .start()
    }

    private fun onLocationEnabled() {
        activity.loadSuspendAsync {
            var addStatus = true

            // The located city is added through the repository only when the adapter has none yet;
            // otherwise it is treated as added.
            if (citiesAdapter?.hasPositionCity == false) {
                addStatus = WeatherDataRepository.getInstance().handleVirtualCity()
            }
            // On success a showing panel is dismissed; on failure it stays open and the location
            // item is redrawn.
            withContext(Dispatchers.Main) {
                if (addStatus) {
                    if (isShowing) {
                        dismiss()
                    }
                } else {
                    citiesAdapter?.notifyItemChanged(POSITION_LOCATION_CITY, -1)
                }
            }
        }
    }

    /**
     * Reapplies layout after a configuration change: item widths (only once a country code is
     * known), panel height, scroll position, search height outside search mode, result margins and
     * the bottom margin for the current search state.
     */
    fun onConfigChanged(newConfig: Configuration) {
        DebugLog.d(TAG, "onConfigChanged()")
        if (viewModel?.countryCode != null) {
            updateHotCityItemWidth(true)
        }

        setPanelHeight()
        viewBinding?.scrollView?.autoScrollToTop()
        if (!isSearchMode) {
            mBehavior?.resetSearchHeight()
        }
        updateResultEmptyMargin()

        updateHotCityBottomMargin(newConfig, viewBinding?.searchView?.searchState ?: 0)
    }

    /**
     * Recomputes hot-city item widths after a screen size change, but only once a country code is
     * known.
     */
    fun onScreenSizeChanged() {
        if (viewModel?.countryCode != null) {
            updateHotCityItemWidth(isScreenSizeChanged = true)
        }
    }

    /**
     * Detaches the observer and drops both callbacks; clearing doOnDismissCallback also
     * re-registers the back callback through its setter.
     */
    fun destroyClear() {
        viewModel?.hotCities?.removeObserver(Observer(hotCitiesObserver))
        doOnDismissCallback = null
        doOnCancel = null
    }

    /**
     * Carries the binding into the posted callback, so the callback receives the binding that
     * existed when it was posted.
     */
    class AppBarAttachRunnable(
        @JvmField var mViewBinding: ActivityColorSearchViewBelowToolbarBinding,
        @JvmField var onOptionMenuAddCity: (ActivityColorSearchViewBelowToolbarBinding) -> Unit
    ) : Runnable {
        override fun run() {
            onOptionMenuAddCity.invoke(mViewBinding)
        }
    }
}
