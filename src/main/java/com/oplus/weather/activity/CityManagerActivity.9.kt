package com.oplus.weather.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.activity.adapter.ItemTouchViewHolder
import com.oplus.weather.activity.animator.PathSmoothScroller
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.location.LocationReportHelper
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(), CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    private lateinit var binding: CityManagerBinding
    private var citySelectedChangeRunnable: Runnable? = null
    private var isAnimating = false
    private var loadAttendCityDelayed = false
    private var mLayoutManager: GridLayoutManager? = null
    private var mToolbar: COUIToolbar? = null
    private var mCityManagerList: CityManagerRecyclerView? = null
    private var mFloatingActionButton: COUIFloatingButtonEx? = null
    private var mNavigationDismissAnim: ObjectAnimator? = null
    private var mLocationHelper: LocationServiceHelper? = null
    private var mContext: Context? = null
    private val mPathInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1.0f)
    private var mNavigationViewSeat: View? = null
    private var mNavigationViewButton: Button? = null
    private var pendingCheckPosition = -1
    private var mAddCityVM: AddCityViewModel? = null

    fun onCitySelected(cityCode: String?, hasAddCity: Boolean = false) {
        DebugLog.ds("CityManagerActivity", "onCitySelected, cityCode:$cityCode")
        if (cityCode != null) {
            LiteEventBus.getInstance().send("main_city_change", cityCode)
        }
        // A null adapter falls back to index 0, while -1 means the code was not found in the list.
        val cityIndex = mListAdapter?.findCityByCityCode(cityCode) ?: 0
        DebugLog.d("CityManagerActivity", "onCitySelected, cityIndex:$cityIndex")
        // A local city is wanted only when no code is given, privacy is agreed, and the first
        // attended city is missing or is not already the local city.
        val localCity =
            if (cityCode == null && PrivacyStatement.isSinglePrivacyAgreed) {
                val attendCity  = mListAdapter?.getAttendCity(0)
                if (null == attendCity)true else !attendCity.isLocalCity
            } else {
                false
            }
        // Select at once when the city is in the list or a local city is wanted. Otherwise, if the
        // list is still loading or a city was just added, the selection is deferred to a runnable.
        if (cityIndex != -1 || localCity) {
            citySelected(cityIndex, cityCode, localCity)
            // Clears any earlier deferred selection so it cannot override this one when the list
            // finishes loading.
            citySelectedChangeRunnable = null
        } else if (loadAttendCityDelayed || hasAddCity) {
            DebugLog.d("CityManagerActivity", "onCitySelected create delayed citySelectedChangeRunnable")
            citySelectedChangeRunnable = Runnable {
                // The index is looked up again when the runnable runs, because the list may have
                // changed since it was created. localCity keeps the value from creation time.
                val delayCityIndex = mListAdapter?.findCityByCityCode(cityCode) ?: 0
                DebugLog.d(
                    "CityManagerActivity",
                    "onCitySelected, cityIndex:" + delayCityIndex + " " + localCity + "  " + loadAttendCityDelayed
                )
                citySelected(delayCityIndex, cityCode, localCity)
            }
        }
    }

    private fun citySelected(cityIndex: Int, cityCode: String?, localCity: Boolean) {
        // A negative index is accepted only for the local city, whose row comes from the location
        // result rather than the existing list.
        if (cityIndex < 0 && !localCity) {
            DebugLog.d("CityManagerActivity", "select invalid city index($cityIndex).")
            return
        }

        DebugLog.d("CityManagerActivity", "citySelected cityIndex $cityIndex")
        smoothScrollToPosition(cityIndex)

        // Taken before the location request, so onLocationSuccess receives the time the request
        // started.
        val currentTime = System.currentTimeMillis()
        if (cityCode == null) {
            val locationEnable = AutoLocationService.isLocationEnable(this)
            DebugLog.d("CityManagerActivity", "location switch open\uff1a$locationEnable")
            if (!locationEnable) {
                mCityManagerList?.let {
                    // The failure is posted 533 ms later on the list view. If the list is null, no
                    // failure is reported.
                    it.postDelayed(
                        { onLocalFailed() },
                        533L
                    )
                }
                return
            }
            if (mLocationHelper == null) {
                mLocationHelper = LocationServiceHelper.getInstance(this, this)
            }
            LocationReportHelper.locatingMark(1, 1, "location trigger", null, null)
            var mLiveData: MutableLiveData<LocationResult>? =
                mLocationHelper?.requestLocation(1, true, true)
            mLiveData?.let { liveData ->
                liveData.observe(this, object : Observer<LocationResult> {
                    override fun onChanged(locationResult: LocationResult) {
                        mLocationHelper?.removeCallbackIfSet(this, this@CityManagerActivity)
                        if (locationResult.isSuccess) {
                            onLocationSuccess(locationResult.cityId, currentTime)
                        } else {
                            onLocalFailed()
                        }
                        LocationTimeUtil.locationResult(locationResult, true)
                        liveData.removeObservers(this@CityManagerActivity)
                    }
                })
            }
        } else {
            // citySelectedTask runs on the IO dispatcher, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                citySelectedTask(cityCode)
            }
        }
    }

    private fun smoothScrollToPosition(position: Int) {
        val pos = if (position < 0) 0 else position
        val smoothScroller = object : PathSmoothScroller(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                // This value is time per pixel, so doubling it halves the scroll speed.
                return (super.calculateSpeedPerPixel(displayMetrics) * 2);
            }

            override fun calculateDyToMakeVisible(view: View?, snapPreference: Int): Int {
                return if (null == view) {
                    0
                } else {
                    val layoutManager = layoutManager
                    if (null == layoutManager || !layoutManager.canScrollVertically()) {
                        0
                    } else {
                        val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
                        val top = layoutManager.getDecoratedTop(view) - params.topMargin
                        val bottom = layoutManager.getDecoratedBottom(view) + params.bottomMargin
                        val start = layoutManager.paddingTop
                        // Without gesture navigation, the bottom edge is pulled in by dimen_30 so
                        // the target row stops above the navigation buttons.
                        val end = layoutManager.height - if (!SettingUtils.getInstance().isGestureNavMode(view.context)) {
                            view.context.resources.getDimensionPixelSize(R.dimen.dimen_30)
                        } else {
                            0
                        }
                        var dt = calculateDtToFit(top, bottom, start, end, snapPreference)
                        val startExtraOffset = resources.getDimensionPixelSize(R.dimen.dimen_52) * -1
                        // A dt strictly between -dimen_52 and 0 is widened to -dimen_52. For
                        // example, if dimen_52 is 150 px, a dt of -40 becomes -150, while -200 or
                        // any positive dt is unchanged.
                        if (startExtraOffset + 1 <= dt && dt < 0) {
                            dt = startExtraOffset
                        }
                        dt
                    }
                }
            }
        }
        smoothScroller.targetPosition = pos
        mLayoutManager?.startSmoothScroll(smoothScroller)
    }

    private fun updateToolbarContent() {
        invalidateOptionsMenu()
        updateTitle()
    }

    private fun checkboxAnimation(isBegin: Boolean) {
        val adapter = mListAdapter
        if (null != adapter) {
            adapter.mIsEditMode = isBegin
            val set = AnimatorSet()
            set.interpolator = mPathInterpolator
            // An empty adapter gives -1, so the loop is skipped and only the title bar animation
            // plays.
            val count = adapter.itemCount - 1
            var builder: AnimatorSet.Builder? = null
            if (count >= 0) {
                for (position in 0..count) {
                    val tempVh =
                        mCityManagerList?.findViewHolderForLayoutPosition(position)
                    // Only rows that are currently laid out get an animation. The other rows are
                    // refreshed by the notifyItemRangeChanged call below.
                    if (tempVh is ItemTouchViewHolder) {
                        val animator: AnimatorSet = if (isBegin) {
                            tempVh.setLocationCityUIDisable(mContext)
                            tempVh.createEnterEditModeAnimation(isBegin, position)
                        } else {
                            tempVh.setLocationCityUIEnable(mContext)
                            tempVh.createExitEditModeAnimation(isBegin, position)
                        }
                        // The first row animation anchors the builder, and each later one joins
                        // with with(), so all rows animate together.
                        builder = if (null == builder) {
                            set.play(animator)
                        } else {
                            builder!!.with(animator)
                        }
                    }
                    set.addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            isAnimating = true
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            isAnimating = false
                            if (!isBegin) {
                                DebugLog.d("CityManagerActivity", "onAnimationEnd")
                                onStopEditAnimEnd()
                                ViewUtils.needShowOrHideDividerLine(mLayoutManager, binding)
                            }
                        }
                    })
                }
            }

            // If no visible row produced an animation, the title bar animation alone starts the
            // set.
            if (null == builder) {
                set.play(createTitleBarAnimation())
            } else {
                builder.with(createTitleBarAnimation())
            }

            set.start()
            // Payload 10 asks for a partial rebind of every row, including rows that were not
            // animated.
            adapter.notifyItemRangeChanged(0, adapter.itemCount, 10)
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun createTitleBarAnimation(): AnimatorSet {
        val animator1 = ObjectAnimator.ofFloat(mToolbar, "alpha", 1f, 0f)
        val animator2 = ObjectAnimator.ofFloat(mToolbar, "alpha", 0f, 1f)
        val set = AnimatorSet()
        // An AnimatorSet duration applies to each child: a 160 ms fade-out followed by a 160 ms
        // fade-in, 320 ms in total.
        set.duration = 160
        set.interpolator = LinearInterpolator()
        set.play(animator1).before(animator2)
        // The menu and title are swapped while the toolbar is fully transparent, between the two
        // fades.
        animator1.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                updateToolbarMenu()
                updateToolbarContent()
            }
        })
        return set
    }


    internal var mListAdapter: CityManagerAdapter? = null
    private set


    override fun onStartEditAnimEnd() {
        // The pending position is used once and then reset to -1.
        mListAdapter?.setItemChecked(pendingCheckPosition, true)
        pendingCheckPosition = -1
    }

    override fun onStopEditAnimEnd() {
        mListAdapter?.clearCheckStates()
    }

    override fun onBackPressed() {
        // Back exits the search first, then edit mode. Otherwise it finishes the activity, but
        // only when no edit animation is running.
        if (mAddCityVM != null && mAddCityVM!!.mSearchViewActivated) {
            getCityMangerSearchView().exitSearchState(changeLayout = true)
            return
        } else if (!isEditState) {
            if (!isAnimating) {
                super.onBackPressed()
            }
        } else {
            stopEditMode()
        }
    }

    private fun setBehaviorEditState(editState: Boolean = false) {
        val searchViewState = getCityMangerSearchView().searchHeightPercent
        DebugLog.d("CityManagerActivity", "setBehaviorEditState  editState =$editState $searchViewState  ${mAddCityVM?.holdSearchState}")
        // While the search state is held, the behavior is left untouched.
        if (mAddCityVM != null && mAddCityVM!!.holdSearchState) {
            return
        }
        val params = binding.appbarLayout.layoutParams as? CoordinatorLayout.LayoutParams
        val behavior = params?.behavior as? SearchViewBelowToolbarBehavior
        behavior?.apply {
            setCityEditState(false)
            showDividerLiner(binding.cityManagerLayout, binding.appbarLayout, binding.cityManagerList)
        }
    }

    val isEditState: Boolean
        get() = null != mListAdapter && mListAdapter!!.mIsEditMode

    private fun stopEditMode(deleteCount: Int = 0) {
        val adapter = mListAdapter
        // Requires an adapter and throws if there is none. Outside edit mode this does nothing, so
        // repeated calls are harmless.
        if (adapter!!.mIsEditMode) {
            pendingCheckPosition = -1
            mFloatingActionButton?.let {
                it.show()
            }
            mNavigationDismissAnim?.start()
            val searchViewState = binding.searchView?.searchViewAnimateHeightPercent
            DebugLog.d("CityManagerActivity", "stopEditMode searchViewAnimateHeightPercent $searchViewState")
            checkboxAnimation(false)
            mNavigationViewSeat?.setBackgroundColor(window.navigationBarColor)
            mNavigationViewButton?.visibility = View.GONE;
        }
    }


    fun onOptionMenuEditCity() {
        // Edit mode cannot be entered while the search view is active.
        if (mAddCityVM != null && mAddCityVM!!.mSearchViewActivated) {
            DebugLog.d("CityManagerActivity", "onOptionMenuEditCity fail, searchViewActivated true!")
            return
        }
        binding.naviTool.visibility = View.VISIBLE
        startEditMode()
    }
}
