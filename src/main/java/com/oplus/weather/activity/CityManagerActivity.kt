package com.oplus.weather.activity

import android.view.MotionEvent
import android.view.ViewTreeObserver
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.oplus.animation.OplusViewSeamless
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.base.vibrate.VibrateCallback
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.widget.SwipeMenuLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 城市管理
 * */
class CityManagerActivity : AppCompatActivity()
{
    private class CityItemTouchHelper(callback: VibrateCallback) : ItemTouchHelper(callback)

    companion object {
        private const val CITY_MANAGER_TAG = "CityManagerActivity"
    }

    // 城市管理界面的搜索ui
    val cityMangerSearchView: CityManagerSearchView by lazy { CityManagerSearchView() }
    // 城市管理的列表adapter
    private var mListAdapter: CityManagerAdapter? = null

    private var mColorAppBarLayout: AppBarLayout? = null
    private var mRecyclerMarginTop = 0
    private var normalStatePaddingTop: Int = 0
    private var editorStatePaddingTop: Int = 0

    private fun createItemTouchHelper(callback: VibrateCallback): ItemTouchHelper = CityItemTouchHelper(callback)

    private fun initToolbar() {
        mColorAppBarLayout?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(ToolbarLayoutListener(it))
        }
    }

    private fun citySelected(cityCode: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            val cityId = WeatherDataRepository.instance.findAttendCityIdByCityCode(cityCode)
            WeatherDataRepository.instance.getWeatherDataFromNetwork(cityId, false, true, true, true, 10000)
        }
    }

    fun onLocationSuccess(cityId: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            val cityInfoLocal = WeatherDataRepository.instance.queryCityInfoById(cityId)
            // The adapter is updated on the UI thread and the lookup runs on IO.
            runOnUiThread {
                // A missing city stops here, so neither the list nor the network refresh runs.
                if (cityInfoLocal == null) {
                    DebugLog.e(CITY_MANAGER_TAG, "onLocationSuccess cityInfoLocal is null")
                    return@runOnUiThread
                }
                // The change event is sent only when the adapter reports an update and the city
                // has a code to send.
                if (mListAdapter?.updateLocationCityInfo(cityInfoLocal) == true && cityInfoLocal.cityCode != null) {
                    DebugLog.d(CITY_MANAGER_TAG, "onLocationSuccess need again notify change city")
                    LiteEventBus.instance.send("main_city_change", cityInfoLocal.cityCode)
                }
                WeatherDataRepository.instance.getWeatherDataFromNetwork(cityId, true, true, true, true, 10000)
            }
        }
    }

    private inner class ToolbarLayoutListener(private val appBarLayout: AppBarLayout) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            var colorAppBarHeight = 0
            // Removed first so the measurement below runs once; otherwise every later layout pass
            // would recompute paddings and reset the list top.
            appBarLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            mColorAppBarLayout?.let {
                colorAppBarHeight = it.measuredHeight
            }
            // The normal state leaves room for the search bar and the editor state does not, e.g.
            // margin 20, app bar 100 and search bar 60 give 180 and 120.
            normalStatePaddingTop =
                mRecyclerMarginTop + colorAppBarHeight + cityMangerSearchView.searchBarMeasureHeight
            editorStatePaddingTop = mRecyclerMarginTop + colorAppBarHeight
            cityMangerSearchView.setSearchBarMargins(colorAppBarHeight)
            cityMangerSearchView.setSearchContainerMargins(colorAppBarHeight)
            // Runs only after both paddings are set, so the list top uses the new values.
            setCityManagerListTop(forceUpdate = true)
        }
    }

    // Closes an open swipe menu when the list is touched outside of any item.
    private class SwipeCloseTouchListener : RecyclerView.SimpleOnItemTouchListener() {

        override fun onInterceptTouchEvent(recyclerView: RecyclerView, e: MotionEvent): Boolean {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                // Only a press in empty list space, not on an item, closes the open menu.
                val childView = recyclerView.findChildViewUnder(e.x, e.y)
                if (null == childView) {
                    try {
                        val sViewCached = SwipeMenuLayout.sViewCache
                        if (null != sViewCached && (null == sViewCached || sViewCached.scrollX != 0)) {
                            SwipeMenuLayout.sViewCache.smoothClose()
                        }
                    } catch (th: Throwable) {
                        // Errors are logged so touch handling carries on.
                        DebugLog.e(CITY_MANAGER_TAG, "sViewCache, err:" + th.message)
                    }
                }
            }
            // Never intercepts, so the list still gets the touch.
            return false
        }
    }

    private class SeamlessAnimationCallback : OplusViewSeamless.AnimationCallback() {

        override fun animationProgress(progress: Float) {
            super.animationProgress(progress)
            DebugLog.d(CITY_MANAGER_TAG, "handlerClickElementAnimWithSeamless, progress:$progress")
        }
    }

}
