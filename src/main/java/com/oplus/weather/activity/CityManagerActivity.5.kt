package com.oplus.weather.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.animation.OplusViewSeamless
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SoundPoolHelper
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.widget.BottomMarginView
import com.oplus.weather.widget.CardBackgroundDrawable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(), CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    private lateinit var binding: CityManagerBinding

    private var stubView: View? = null
    private var mBottomMargin = -1

    private var mToolbar: COUIToolbar? = null
    private var mFloatingActionButton: COUIFloatingButtonEx? = null

    private var mColorSoundPlayer: SoundPoolHelper? = null
    private var mDeleteSoundId = 0
    private var mDeleteSoundPrepared = false

    private var enableSharedElementAnim = false

    private var cityManagerListBottomPadding = 0
    internal var normalStatePaddingTop = 0
    internal var mRecyclerMarginTop = 0
    private var mDividerLine: View? = null
    internal var mColorAppBarLayout: AppBarLayout? = null
    private var mBottomMarginView: BottomMarginView? = null

    private var mNavigationShowAnim: ObjectAnimator? = null
    private var mNavigationDismissAnim: ObjectAnimator? = null
    internal var mListAdapter: CityManagerAdapter? = null

    private var oplusViewSeamlessCallResult = false
    private var enterItemViewInCityList: View? = null
    private var seamlessAnimatorFinished = AtomicBoolean(false)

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
        // Runs at most once: the flag is set after runCatching, so a failed attempt is not retried
        // on a later draw either.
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

                // The rect comes from the layout params just assigned, not from the stub's
                // laid-out position, which only updates on the next layout pass. In RTL the start
                // margin counts from the right edge: for example, with a screen 1080 wide, margin
                // start 48 and width 484, left is 1080 - 48 - 484 = 548.
                val globalRect = Rect()
                globalRect.left = if (!LocalUtils.isRtl()) {
                    layoutParams.marginStart
                } else {
                    screenWidth - layoutParams.marginStart - layoutParams.width
                }
                globalRect.right = globalRect.left + layoutParams.width
                globalRect.top = layoutParams.topMargin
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
                // Uses the weather type's end color when one exists for this index and night mode,
                // otherwise the first color of the regular gradient.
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
                // Hides the real list item so only the stub is seen during the animation; after
                // one second the reset below shows it again and removes the stub.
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
            // Set even when the block above failed, so later draw callbacks skip the setup.
            drawn.element = true
        }
    }

    /**
     * Every step is guarded, so calling this more than once changes nothing further; the atomic
     * flag lets the floating button be shown only on the first call.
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
     * Returns the card width and its start offset from the screen edge. Each gap between columns
     * is twice dimen_8. For example, with two columns, screen 1080, edge 48 and dimen_8 of 8,
     * width is (1080 - 96 - 16) / 2 = 484 and an odd index starts at 48 + 484 + 16 = 548. Integer
     * division drops any remainder.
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
        // Any span count other than 1 or 2 is laid out as three columns, picked by index % 3.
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
     * The row is index / spanCount. The card bottom leaves out the last decoration, since no gap
     * follows the bottom card. For example, with padding top 200, card 300, decoration 16 and
     * index 4 in two columns, the row is 2, the bottom is 200 + 3 * 316 - 16 = 1132 and the top
     * margin is 200 + 2 * 316 = 832.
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
                "searchviewHeight:${getCityMangerSearchView().getSearchBarMeasureHeight()}, " +
                "normalStatePaddingTop:$normalStatePaddingTop, " +
                "itemViewAndDecorationHeight:$itemViewAndDecorationHeight"
        )
        val rootViewHeight = binding.rootView.measuredHeight
        if (spanCount == 1) {
            currentIndexCardBottom =
                normalStatePaddingTop + itemViewAndDecorationHeight * (index + 1) - decoration
            // A card whose bottom would fall below the root view is placed one row above the
            // list's bottom padding instead, so the stub stays on screen.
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
     * ObjectAnimator finds the "bottomMargin" setter on BottomMarginView by reflection, hence the
     * lint suppression; renaming that setter breaks both animations silently.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun initAnimator() {
        // The start and end values are computed once, here, so mBottomMargin must already hold its
        // real value when this runs. Show slides the view from fully below the bottom edge (its
        // margin plus the navigation height) up to 0; dismiss runs the reverse.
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
     * From Android R the sound is loaded from the app's own raw resource, and on older versions
     * from the system UI sound file path. The sound counts as prepared only once the completion
     * listener fires; if loading throws, it is logged and the sound stays unprepared.
     */
    private fun initDeleteSound() {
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
     * Without shared element animation the activity finishes at once and skips the return
     * transition.
     */
    override fun finishAfterTransition() {
        if (enableSharedElementAnim) {
            super.finishAfterTransition()
        } else {
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        DebugLog.d("CityManagerActivity", "onCreateOptionsMenu")
        updateToolbarMenu()
        mToolbar?.menu?.findItem(R.id.menu_edit_city)?.isVisible = isVisibleEditView()
        val item = mToolbar?.menu?.findItem(R.id.select_all)
        // Relative padding puts the gap at the end side, so it mirrors in RTL.
        item?.actionView?.setPaddingRelative(
            0,
            0,
            resources.getDimensionPixelOffset(R.dimen.dimen_13),
            0
        )
        updateTitle()
        // Returning true keeps the menu shown.
        return true
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setCityListStartEndPadding()
        // A context built from newConfig gives resources for the new configuration; the activity's
        // own resources may not reflect it yet.
        updateUiMode(createConfigurationContext(newConfig))
        updateToolbarMenu()
        // The edit item and title are refreshed only once the list adapter exists.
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
        getCityMangerSearchView().onConfigurationChanged()
    }
}
