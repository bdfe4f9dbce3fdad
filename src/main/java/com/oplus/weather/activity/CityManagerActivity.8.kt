package com.oplus.weather.activity

import android.annotation.SuppressLint
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.managers.ToastManager
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.SoundPoolHelper
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import com.oplus.weather.widget.SwipeMenuLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(),
    CityManagerAdapter.OnCityMoveFinishedListener, CityManagerAdapter.OnAnimEndListener {

    private lateinit var binding: CityManagerBinding

    private var mAddCityVM: AddCityViewModel? = null

    private var mNavigationViewSeat: View? = null
    private var mNavigationViewButton: Button? = null
    private var mNavigationShowAnim: ObjectAnimator? = null
    private var mNavigationDismissAnim: ObjectAnimator? = null

    private var mEmptyBottle: View? = null
    private var mEmptyAnim: EffectiveAnimationView? = null

    internal var mListAdapter: CityManagerAdapter? = null

    private var mFloatingActionButton: COUIFloatingButtonEx? = null

    private var mCityManagerDelegate: CityManagerDelegate? = null

    private var mContext: Context? = null
    private var mLocationHelper: LocationServiceHelper? = null
    private val mHandler = Handler(Looper.getMainLooper())

    private var mLayoutManager: GridLayoutManager? = null

    /**
     * 全局删除音效播放器
     */
    private var mColorSoundPlayer: SoundPoolHelper? = null

    /**
     * 全局删除音效 id
     */
    private var mDeleteSoundId: Int = 0

    /**
     * 删除音效是否加载完成
     */
    private var mDeleteSoundPrepared = false

    private fun deleteCity(isSingleDel: Boolean, cityIndex: Int) {
        DebugLog.d("CityManagerActivity", "delete city")
        enableDeleteMenu(false)
        mListAdapter?.apply {
            updateUi(this.checkedAttendCities, isSingleDel, cityIndex)
        }
    }

    private var mIsDelete = false

    private fun updateUi(removeCityList: ArrayList<Int>?, isSingleDel: Boolean = false, cityIndex: Int = 0) {
        mIsDelete = true
        getCityManagerDelegate().isDeleting.set(true)
        StatisticsUtils.sendCityOperation(
            "delete",
            if (mListAdapter?.mIsEditMode == true)
                "click"
            else
                "slide"
        )

        if (isSingleDel) {
            delByPosition(cityIndex, mListAdapter?.getAttendCity(cityIndex))
            // After the removal, itemCount equals cityIndex only when the last item was deleted,
            // and then nothing follows it to rebind. With 5 items and index 2 deleted, positions 2
            // and 3 of the remaining 4 are rebound.
            if (mListAdapter == null || cityIndex != mListAdapter?.itemCount) {
                mListAdapter?.apply {
                    notifyItemRangeChanged(
                        cityIndex, this.itemCount - cityIndex
                    )
                }
            }
        } else {
            // Walks the list from the last entry down so that removing a higher position never
            // shifts the positions still to be removed; a null list gives the range -1 downTo 0,
            // which is empty, so the !! is never reached.
            for (i in (removeCityList?.size ?: 0) - 1 downTo 0) {
                val intValue = removeCityList!![i]
                delByPosition(intValue, mListAdapter?.getAttendCity(intValue))
            }
        }

        // 删除城市之后,重置城市页面的滚动状态
        LiteEventBus.getInstance().send("reset_cur_page_scroll_status", "")

        mListAdapter?.clearCheckStatesWithoutNotify()

        playGlobalDeleteSound()

        updateAttendCity()

        // Shows the empty-list animation, using the dark variant in night mode, once no city is
        // left.
        if (mEmptyBottle != null) {
            if (mListAdapter != null && (mListAdapter?.itemCount ?: 0) > 0) {
                mEmptyBottle?.visibility = View.GONE
            } else {
                mEmptyBottle?.visibility = View.VISIBLE
                if (LocalUtils.isNightMode()) {
                    mEmptyAnim?.setAnimation(R.raw.no_city_anim_dark)
                } else {
                    mEmptyAnim?.setAnimation(R.raw.no_city_anim)
                }
                mEmptyAnim?.playAnimation()
            }
        }
        updateLocationCityIfNeeded()
        stopEditMode()
        if (isSingleDel) {
            lifecycleScope.launch {
                // The coroutine belongs to lifecycleScope, so the divider check is dropped if the
                // activity is destroyed within the 417 ms wait.
                delay(417)
                ViewUtils.needShowOrHideDividerLine(mLayoutManager, binding)
            }
        }
    }

    /**
     * A null city is logged and skipped, so nothing is removed at that position.
     */
    fun delByPosition(cityIndex: Int, city: CityInfoLocal?) {
        if (city == null) {
            DebugLog.e("CityManagerActivity", "updateUi city is null :$cityIndex")
            return
        }
        DebugLog.d("CityManagerActivity", "updateUi city index:$cityIndex,name=${city.cityName}")

        mListAdapter?.removeAttendCity(cityIndex)
        mAddCityVM?.removeHotCityChoseStatus(city)
        updateLocationCityIfNeeded()

        if (city.isLocalCity()) {
            StatisticsUtils.deleteLocationCity(applicationContext)
        }
    }

    private fun updateAddCityByAttention(attentionCites: ArrayList<CityInfoLocal>?) {
        if (mAddCityVM == null) {
            DebugLog.e("CityManagerActivity", "add city view mode is null!")
            return
        }
        // A null list clears every hot-city chosen state instead of updating them.
        if (attentionCites == null) {
            mAddCityVM?.removeAllHotCityChoseStatus()
        } else {
            mAddCityVM?.updateAttentionCity(attentionCites)
        }
    }

    // 在 IO 线程播放全局删除音效,播放失败只记录日志
    private fun playGlobalDeleteSound() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (LocalUtils.isGlobalDeleteSoundOpened(this@CityManagerActivity)) {
                runCatching {
                    // Plays only when a sound id is set and loading has finished; otherwise the
                    // delete stays silent and only a log line is written.
                    if (mDeleteSoundId != 0 && mDeleteSoundPrepared) {
                        mColorSoundPlayer?.play(mDeleteSoundId, 1.0f, 1.0f, 1, 0, 1.0f)
                    } else {
                        DebugLog.d("CityManagerActivity", "playGlobalDeleteSound not ready $mDeleteSoundPrepared")
                    }
                }.onFailure {
                    DebugLog.d("CityManagerActivity", "play error : ${it.message}")
                }
            }
        }
    }

    override fun onStop() {
        LocationTimeUtil.destroy()
        // Resets the updating flag whenever the screen stops, so it cannot stay set while the
        // screen is hidden.
        getCityManagerDelegate().setUpdatingAttendCity(false)
        super.onStop()
    }

    override fun onDestroy() {
        DebugLog.d("CityManagerActivity", "onDestroy")

        mColorSoundPlayer?.release()

        mNavigationDismissAnim?.removeAllListeners()
        mNavigationShowAnim?.removeAllListeners()
        mEmptyAnim?.removeAllAnimatorListeners()

        mLocationHelper?.onDestroy(this)
        unRegisterLongTouchRunnable()
        mNavigationShowAnim = null
        mNavigationDismissAnim = null
        citySelectedChangeRunnable = null

        mListAdapter?.apply {
            pressFeedBackClear()
            setOnCityMoveFinishedListener(null)
            setOnListItemClick(null)
            // The view cache is reached through the class, so it is shared and is cleared here so
            // it does not outlive this activity.
            SwipeMenuLayout.sViewCache = null
        }

        getCityMangerSearchView().onDestroy()

        getCityManagerDelegate().destroyShareElementAnim(this)
        mCityManagerDelegate = null

        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 0)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 1)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 3)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 2)

        // Drops every pending runnable so that none runs after destroy.
        mHandler.removeCallbacksAndMessages(null)
        ToastManager.onCancelToast()
        GuideOpenLocationRelatedPermissionExt.setOnEmptyLocationDataGuideOnCancel(null)
        super.onDestroy()
    }

    private fun updateLocationCityIfNeeded() {
        mListAdapter?.updateLocationCityIfNeeded()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // In edit mode, Home only leaves edit mode and does not close the screen; it
                // returns true without calling super.
                if (mListAdapter?.mIsEditMode == true) {
                    stopEditMode()
                } else {
                    finish()
                }
                return true
            }
            R.id.cancel -> {
                stopEditMode()
            }
            R.id.menu_edit_city -> {
                onOptionMenuEditCity()
            }
            R.id.select_all -> {
                mListAdapter?.apply {
                    var allItemCount = this.itemCount //包括定位城市
                    // The location city at position 0 is left out of the total. With 4 items and a
                    // location city, the total is 3, so 3 checked items make selectAll(false)
                    // clear every item, and any other count checks them all.
                    if (allItemCount > 0 && isLocalCity(0)) allItemCount -= 1
                    var checkedCount: Int = this.getCheckItemCount()
                    // A pending position that is not the location city counts as one checked item
                    // while nothing else is checked.
                    if (checkedCount == 0 && pendingCheckPosition > -1 && !isLocalCity(pendingCheckPosition)) checkedCount = 1
                    selectAll(allItemCount != checkedCount)
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns the number of items, not a position, and 0 when there is no adapter.
     */
    fun getCurrentItem(): Int {
        return mListAdapter?.itemCount ?: 0
    }

    private var pendingCheckPosition = -1

    private var citySelectedChangeRunnable: Runnable? = null

    private fun startEditMode() {
        mFloatingActionButton?.apply {
            hide()
            setAutoSlideInDisable()
        }
        DebugLog.d(
            "CityManagerActivity",
            "startEditMode searchViewAnimateHeightPercent " + binding.searchView.getSearchViewAnimateHeightPercent()
        )
        setBehaviorEditState(false)
        mNavigationShowAnim?.start()
        checkboxAnimation(true)
        // The navigation bar background comes from a theme attribute above V and from a fixed
        // color otherwise.
        if (SystemProp.isAboveV()) {
            mNavigationViewSeat?.setBackgroundColor(
                COUIContextUtil.getAttrColor(
                    mContext,
                    R.attr.couiColorBackgroundWithCard
                )
            )
        } else {
            mNavigationViewSeat?.setBackgroundColor(
                resources.getColor(
                    R.color.coui_navigation_enlarge_default_bg,
                    theme
                )
            )
        }
        mNavigationViewButton?.visibility = View.VISIBLE
    }

}
