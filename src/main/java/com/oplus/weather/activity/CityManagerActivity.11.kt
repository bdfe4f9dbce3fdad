package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.bottomnavigation.COUINavigationView
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.darkmode.COUIDarkModeHelper
import com.garberex.appcompat.toolbar.COUIToolbar
import com.google.android.material.appbar.AppBarLayout
import com.oplus.animation.OplusViewSeamless
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(),
    CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    private var mCityManagerList: CityManagerRecyclerView? = null
    private var mToolbar: COUIToolbar? = null
    private var mLayoutInflater: LayoutInflater? = null
    private var mNavigationView: COUINavigationView? = null
    private var mAddCityVM: AddCityViewModel? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var mSmoothScrollAnimator: ValueAnimator? = null

    internal var mListAdapter: CityManagerAdapter? = null
    private var mContext: Context? = null


    var showTime = 0L


    private lateinit var binding: CityManagerBinding
    internal var mColorAppBarLayout: AppBarLayout? = null
    private var stubView: View? = null
    private var seamlessAnimatorFinished = AtomicBoolean(false)

    private fun unRegisterLongTouchRunnable() {
    }
    /**
     * Does nothing while search is active. It also returns before super.backToTop() when the
     * offset is 0.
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
                // Cancel any running scroll first so two animators never scroll the list at once.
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
                // Divider visibility depends on the scroll position, so it is recomputed once the
                // movement ends.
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
     * Returns how far to scroll up, as an estimate, and 0 when the list already sits at its top.
     * Example: first fully visible position 4, template item 100 px, padding 20, first child top
     * -30: the loop adds 300, giving 20 + 300 + 30 = 350.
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
        // Sums template heights for the rows above. It stops once the sum reaches the list height,
        // so one call scrolls about one screen at most, or once index reaches firstVisiblePosition
        // - 1.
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
     * position is not used; a fresh city_manager_item is inflated and measured each call, so every
     * row is assumed to have the same height.
     */
    private fun getItemHeight(position: Int): Int {
        val itemView = mLayoutInflater?.inflate(
                R.layout.city_manager_item, mCityManagerList, false)
        val expandSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        // Available width is the list width less its start and end padding; 0 when the list is
        // absent.
        val width: Int = mCityManagerList?.`let` { it.width - (it.paddingStart or 0) - (it.paddingEnd or 0) } ?: 0
        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
        itemView?.measure(widthSpec, expandSpec)
        return itemView?.measuredHeight ?: 0
    }

    private fun selectAll(selected: Boolean) {
        mListAdapter?.selectAll(selected)
        updateTitle()
    }

    private var pendingCheckPosition = -1

    private fun updateTitle() {
        // The local city at position 0 is left out of the total, so "all selected" compares
        // against the other cities only.
        var totalItemCount = mListAdapter?.itemCount ?: 0
        if (totalItemCount > 0) {
            mListAdapter?.let {
                if (it.isLocalCity(0)) totalItemCount -= 1
            }
        }
        // The adapter count may lag behind; a pending non-local check position counts as one
        // selected item.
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
            // This runs after the title above is set, so in the all-selected case it overrides it.
            if (checkItemCount == totalItemCount && checkItemCount != 0) {
                mToolbar?.title = getString(R.string.all_city_selected)
                title = resources.getString(R.string.untick_all)
            } else {
                title = resources.getString(R.string.select_all)
            }
        }
        // Delete is enabled only while at least one city is checked.
        mNavigationView?.menu?.findItem(R.id.item_delete)?.let {
            // 如果勾选了item，删除菜单enable,没有勾选则反之
            it.isEnabled = checkItemCount != 0
        }
    }

    private fun updateToolbarMenu() {
        mToolbar?.let { toolbar ->
            toolbar.menu.clear()
            toolbar.inflateMenu(mListAdapter?.let {
                if (it.mIsEditMode) R.menu.edit_city_mode else R.menu.menu_manage_city
            } ?: R.menu.menu_manage_city)

            val actionBar = supportActionBar
            // Without an action bar, this returns before updateBackground(), so the colours stay
            // as they were.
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

    private fun updateBackground() {
        val rootView = findViewById<View>(R.id.rootView)
        // Large screens in night mode use one flat colour for the app bar, root and navigation
        // bar. Otherwise the card background attribute is used.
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

    override fun onPause() {
        super.onPause()

        // showTime must be set when the page is shown, or the reported duration is meaningless.
        StatisticsInternetServerUtils.reportPageTime(
                "2",
                (System.currentTimeMillis() - showTime).toString())
    }

    /**
     * 底部间距
     */
    class BottomMarginDecoration(private val bottomMargin: Int) : RecyclerView.ItemDecoration() {
        /**
         * Every item, including the last, gets the same bottom offset.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.bottom = bottomMargin
        }
    }

    abstract inner class LongTouchRunnable : Runnable

    companion object {
        private const val TAG = "CityManagerActivity"
        private const val SCROLL_ANIMATOR_DURATION = 200L

        /**
         * A View held in a static field outlives any single activity instance.
         */
        @SuppressLint("StaticFieldLeak")
        var cityContentViewCache: View? = null

        /**
         * Holds the activity weakly so a pending seamless animation does not keep a finished
         * activity alive.
         */
        class OplusViewSeamlessEnterCallback(@JvmField val activity: WeakReference<CityManagerActivity>) : OplusViewSeamless.AnimationCallback() {
            override fun onAnimationStart(reverse: Boolean) {
                super.onAnimationStart(reverse)
                activity.get()?.oplusViewSeamlessAnimStart()
            }

            override fun onAnimationEnd(reverse: Boolean) {
                super.onAnimationEnd(reverse)
                activity.get()?.let {
                    // Reset runs only if the seamless animator has not already been marked
                    // finished. It is posted to stubView so it runs after the current animation
                    // callback returns.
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
}
