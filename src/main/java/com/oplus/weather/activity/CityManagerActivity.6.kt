package com.oplus.weather.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.add.base.WindowInsetsUtil
import com.oplus.weather.base.vibrate.VibrateCallback
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.widget.BottomMarginView

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(),
    CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {

    private var mContext: Context? = null

    private var mFloatingActionButton: COUIFloatingButtonEx? = null

    private var mCityManagerList: CityManagerRecyclerView? = null

    private var mLayoutManager: GridLayoutManager? = null

    var mListAdapter: CityManagerAdapter? = null

    private var mToolbar: COUIToolbar? = null

    var mColorAppBarLayout: AppBarLayout? = null

    private var mNavigationView: COUINavigationView? = null

    private var mNavigationViewButton: Button? = null

    private var mEmptyBottle: View? = null

    private var cityManagerListBottomPadding = 0

    var normalStatePaddingTop  = 0

    private var mDividerLine: View? = null

    private var mNavigationViewSeat: View? = null

    private var mCallback: VibrateCallback? = null

    private var mBottomMargin = -1

    private var mBottomMarginView: BottomMarginView? = null

    private var mNavigationShowAnim: ObjectAnimator? = null

    private var isAnimating = false


    private fun updateUiMode(configContext: Context?) {
        val isTabletUI = ResourcesUtils.getBoolean(R.bool.use_tablet_ui)
        val spanCount =
            if (configContext != null) {
                //Config change and need to get spanCount according to Configuration
                val curConfiguration = configContext.resources.configuration
                val isVerticalVewGodState = FlexibleUtils.isFlexibleActivitySuitable(curConfiguration)
                // The flexible window state forces a single column whatever the resource value is.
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
        // The params are assigned back so the new top margin gets a layout pass.
        mEmptyBottle?.apply {
            this.layoutParams = layoutParams
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<COUIToolbar>(R.id.tool_bar)
        mToolbar = toolbar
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

            mColorAppBarLayout?.setPadding(
                0, this.measuredHeight + LocalUtils.getStatusBarHeight(mContext),
                0, 0
            )
            viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself, so the offset and the blur sizing run once, on
                    // the first layout pass only.
                    viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    mColorAppBarLayout?.let { appBarLayout ->
                        appBarLayout.offsetTopAndBottom(appBarLayout.totalScrollRange)
                    }
                    mCityManagerList?.getTopBlurWrapView()?.let {
                        val layoutParam = it.layoutParams
                        // Here layoutParams belongs to the app bar, the receiver of apply, and not
                        // to the blur view. The blur view ends up 2 dp shorter than the app bar.
                        layoutParam.height = layoutParams.height - LocalUtils.dp2px(mContext!!, 2f)
                        it.layoutParams = layoutParam
                    }
                }
            })
        }

        updateToolbarMenu()
        mToolbar?.post {
            DebugLog.d("CityManagerActivity", "initToolbar height：${mToolbar?.height}")
            mToolbar?.let {
                val layoutParams = it.layoutParams as ViewGroup.LayoutParams
                // This runs after layout, so the measured height is pinned as a fixed value. It
                // falls back to WRAP_CONTENT when the toolbar is gone.
                layoutParams.height = mToolbar?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
                it.layoutParams = layoutParams
            }
        }

    }


    private fun setCityManagerListTop(editorMode :Boolean = false, needScrollBy:Boolean = true) {
        DebugLog.d("CityManagerActivity", "setCityManagerListTop  editorMode =$editorMode  needScrollBy =$needScrollBy")
        val paddingTop = normalStatePaddingTop
        cityManagerListBottomPadding = resources.getDimensionPixelOffset(R.dimen.dimen_110)

        mCityManagerList?.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, cityManagerListBottomPadding)
            clipToPadding = false

            // The list is re-read after the 100 ms delay because it may have been cleared by then.
            postDelayed({
                mCityManagerList?.let {
                    ViewUtils.calculateAndUpdateTopPadding(it)
                }
            }, 100)

        }
    }

    private fun initNaviTool() {
        mBottomMarginView = BottomMarginView()
        mNavigationView = findViewById(R.id.navi_tool)
        mNavigationViewButton = findViewById(R.id.navi_tool_button)
        mNavigationView?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // This listener also runs only once. The button is sized one pixel taller than
                    // the navigation view.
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
            val isGestureNavMode = SettingUtils.getInstance().isGestureNavMode(mContext!!)
            // On API 30 and above the inset comes from the window. Below that, the bar height is
            // read only in button navigation, and gesture navigation counts as 0.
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
            // The margin starts at -1 so the first inset callback always applies, since size is
            // never negative. Later callbacks rebuild the animator only when the value changes.
            // Outside edit mode the bar is pushed below the screen by its own height plus the
            // margin; for example, a 48 px margin and a 150 px bar give -198.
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
            // The seat view stands in for the bottom inset, so its height tracks mBottomMargin.
            mNavigationViewSeat?.layoutParams?.let {
                it.height = mBottomMargin
                mNavigationViewSeat?.layoutParams = it
            }
            mFloatingActionButton?.let { fab ->
                fab.post {
                    (fab.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        bottomMargin =
                            mBottomMargin + resources.getDimensionPixelSize(R.dimen.dimen_34)
                        fab.layoutParams = this
                    }
                }
            }
            // The insets are returned unconsumed.
            windowInsets
        }

        mNavigationView?.setOnNavigationItemSelectedListener { menuItem ->
            if (isAnimating) return@setOnNavigationItemSelectedListener false
            val enable = mNavigationView?.menu?.findItem(R.id.item_delete)?.isEnabled == true
            // Both the menu item and the overlay button delete only while the delete item is
            // enabled.
            if (menuItem.itemId == R.id.item_delete && enable) {
                deleteCity()
            }
            true
        }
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
            // Only start and end padding change; the top and bottom values from
            // setCityManagerListTop are kept.
            setPadding(padding, this.paddingTop, padding, this.paddingBottom)
        }
    }

}
