package com.oplus.weather.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.oplus.animation.OplusViewSeamless
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.activity.adapter.ItemTouchViewHolder
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.base.vibrate.VibrateCallback
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import com.oplus.weather.widget.CardBackgroundDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@SuppressLint("LintError","TooGenericExceptionCaught")
class CityManagerActivity :BaseActivity(), CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    private var mContext: Context? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var mCallback: VibrateCallback? = null
    private var mAddCityVM: AddCityViewModel? = null


    private var enterLocationKey: String? = ""
    private var mIsDelete: Boolean = false
    private var mIsMove: Boolean = false

    private var isSupportSeamlessAnim = false

    private var enableSharedElementAnim = false

    internal var mListAdapter: CityManagerAdapter? = null

    private fun onLocalFailed() {
        // -1 is passed as the city id when locating fails.
        mListAdapter?.updateCitySimpleWeather(-1)
    }

    private fun onLocationSuccess(cityId: Int, currentTime: Long) {
        lifecycleScope.launch(Dispatchers.IO) {
            locateCityInBackground(cityId, this@CityManagerActivity)
        }
    }

    fun onCityDataUpdated(cityIds: List<Int>?, success: Boolean) {
        if (cityIds == null) {
            DebugLog.d("CityManagerActivity",
                "onCityDataUpdate is cityIds is null")
            return
        }

        if (cityIds.isEmpty()) {
            DebugLog.d("CityManagerActivity",
                "onCityDataUpdate is cityIds is empty")
            return
        }

        DebugLog.d("CityManagerActivity", "onCityDataUpdated: " + success + ";city size:" + cityIds.size)
        // On failure each id is refreshed without data. On success the rows are loaded from the
        // database and a null list changes nothing.
        if (!success) {
            for (i in cityIds.indices) {
                mListAdapter?.updateCitySimpleWeather(cityIds[i])
            }
        } else{
            getCityManagerDelegate().loadSimpleWeatherFromDatabase(
                this,
                cityIds
            ) { cityList: ArrayList<CityInfoLocal>? ->
                if (cityList != null) {
                    for (i in cityList.indices) {
                        val cityInfoLocal = cityList[i]
                        mListAdapter?.updateCitySimpleWeather(cityInfoLocal.cityId, cityInfoLocal)
                    }
                }
            }
        }
    }

    fun netWorkAvailable(): Boolean {
        DebugLog.d("CityManagerActivity","netWorkAvailable")
        // The click is counted whether or not the network is available.
        StatisticsUtils.onCommon(this, "city_add_menu_click")
        if (NetworkUtil.isNetworkAvailable()) {
            return true
        }
        getCityManagerDelegate().checkNetworkErrorType(this,WeatherApplication.getAppContext())
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        DebugLog.d("CityManagerActivity", "onActivityResult requestCode =" + requestCode
                            + "  resultCode =" + resultCode)
        // Request 1 with RESULT_OK passes need_update and current_index_citycode back through this
        // activity's own intent, then finishes. The delegate and super still run afterwards,
        // because finish() does not return early.
        if ((1 == requestCode) && (Activity.RESULT_OK == resultCode)){
            val intent :Intent = getIntent()
            if(data != null){
                val needUpdate = data.getBooleanExtra("need_update",false)
                intent.putExtra("need_update",needUpdate)
                intent.putExtra("current_index_citycode",data.getStringExtra("current_index_citycode"))
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        } else if (2 == requestCode && resultCode == 2) {
            getCityMangerSearchView().exitSearchState(true, false, false, mAddCityVM?.currentSelectCode);
            onCitySelected(mAddCityVM?.currentSelectCode, true);
            mAddCityVM?.currentSelectCode = null;
        }
        getCityManagerDelegate().onActivityResult(this, requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun onSearchStateLocation(hasPositionCity: Boolean) {
        // An empty string is passed when a position city exists and null when it does not.
        val s = if (hasPositionCity) "" else null
        // Only an explicit false clears the selection. A null view model skips it.
        if (mAddCityVM?.holdSearchState == false) {
            onCitySelected(null)
        }
        getCityMangerSearchView().exitSearchState(true, false, true, s)
    }

    override fun onCityMoveFinished() {
        // Marking the move makes finish() report RESULT_OK. The new order is then saved.
        mIsMove = true
        updateAttendCityDatabase()
        setBehaviorEditState()
    }

    fun createItemTouchHelper(): ItemTouchHelper {
        val isFolded: Boolean = ResourcesUtils.getBoolean(R.bool.use_tablet_ui)
        mCallback = VibrateCallback(mContext)
        mCallback!!.isFold = isFolded
        return CityManagerItemTouchHelper(mCallback!!)
    }

    fun doListItemClick(viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder == null) {
            return
        }

        val position: Int = viewHolder.adapterPosition
        // In edit mode a click only toggles the check state and refreshes the title. It never
        // navigates.
        if (mListAdapter?.mIsEditMode == true) {
            mListAdapter?.setItemChecked(viewHolder as? ItemTouchViewHolder,
                !mListAdapter!!.isItemChecked(position))
            updateTitle()
        } else{
            if (viewHolder is ItemTouchViewHolder && getCityManagerDelegate()
                    .emptyLocateCityItemClickIntercept(this, viewHolder, mListAdapter)
            ) {
                DebugLog.d("CityManagerActivity",
                    "doListItemClick Intercept empty locate city click")
                return
            }
            
            // The home pager is moved only when the clicked city differs from the entry city.
            if (enterLocationKey != mListAdapter?.getCityCode(position)) {
                Constants.homeViewPagerChangeLiveData.postValue(position)
            }
            val cityCode: String? = mListAdapter?.getCityCode(position)
            if (cityCode != null) {
                val cityInfo = mListAdapter?.getAttendCity(position)
                // Reported only when not isExpVersion, for a non-empty code and a placeType of 7.
                if (!AppFeature.isExpVersion && cityInfo != null
                    && cityCode.length > 0
                    && cityInfo.placeType == 7
                ) {
                    StatisticsInternetServerUtils.reportElementClick(
                        "2",
                        cityCode,
                        StatisticsInternetServerUtils.ElementInfo(
                            StatisticsInternetServerUtils.getTraceId("6"),
                            null,
                            null,
                            "18"
                        ),
                        cityInfo.cityName ?: ""
                    )
                }

                LiteEventBus.getInstance()
                    .send("main_city_change", cityCode)
            } else {
                // A position with no city code closes the screen as cancelled instead of selecting
                // a city.
                setResult(Activity.RESULT_CANCELED)
            }

            val configuration: Configuration =
                resources.configuration
            // In the flexible layout the screen finishes directly with no element animation.
            if (!FlexibleUtils.isFlexibleActivitySuitable(configuration)) {
                if (isSupportSeamlessAnim) {
                    DebugLog.d("CityManagerActivity",
                        "handlerClickElementAnimWithSeamless")
                    handlerClickElementAnimWithSeamless(viewHolder)
                } else{
                    DebugLog.d("CityManagerActivity",
                        "handlerClickElementAnim")
                    handlerClickElementAnim(viewHolder)
                }
            } else{
                finish()
            }
        }
    }

    private fun handlerClickElementAnimWithSeamless(viewHolder: RecyclerView.ViewHolder) {
        try {
            if (viewHolder !is ItemTouchViewHolder) {
                DebugLog.w("CityManagerActivity",
                    "handlerClickElementAnimWithSeamless, viewHolder not ItemTouchViewHolder, return!")
                return
            }

            if (viewHolder.clMain == null) {
                DebugLog.w("CityManagerActivity",
                    "handlerClickElementAnimWithSeamless, viewHolder.clMain == null, return!")
                return
            }

            val bundle = Bundle()
            bundle.putBoolean("view_seamless_close", true)

            val background: Drawable? =
                viewHolder.mRelativeLayoutCardView.getBackground()
            val drawable: GradientDrawable? = background as? CardBackgroundDrawable
            val colors: IntArray? = drawable?.getColors()
            val integer: Int? = colors?.get(1)
            DebugLog.ds("CityManagerActivity",
                "handlerClickElementAnimWithSeamless, cityName:"
                    + viewHolder.mCityName.text + " ,color:"
                    + integer
            )
            // Index 1 is the second gradient color. The color is put only when the background is a
            // CardBackgroundDrawable with colors.
            if (integer != null) {
                bundle.putInt("view_seamless_color", integer)
            }
            bundle.putFloat("view_seamless_radius", resources.getDimension(R.dimen.dimen_16))

            // View state is reset before the seamless view is handed over, then the activity
            // finishes.
            resetViewStatusAfterSeamlessAnim()

            OplusViewSeamless.setSeamlessView(
                viewHolder.clMain, this, bundle, SeamlessCloseCallback()
            )
            finish()
        } catch (e: Throwable) {
            DebugLog.e("CityManagerActivity",
                "handlerClickElementAnimWithSeamless, err:" + e.message)
            finish()
        }
    }

    private fun handlerClickElementAnim(viewHolder: RecyclerView.ViewHolder) {
        enableSharedElementAnim = true
        val adapterPosition: Int = viewHolder.bindingAdapterPosition // 当前选择城市索引
        // If the clicked city is the one the screen was entered from, the plain transition back is
        // enough and no name is assigned.
        if (enterLocationKey == mListAdapter?.getCityCode(adapterPosition)) {
            finishAfterTransition()
            return
        }

        val transitionName: String =
            resources.getString(R.string.main_shared_transition_name)
        viewHolder.itemView.findViewById<View>(R.id.relative_layout_card_view).transitionName =
            transitionName
        // 首页落地城市索引
        val localIndex: Int = mListAdapter?.findCityByCityCode(enterLocationKey)?:0
        // localIndex is 0 when the adapter is null and -1 when the entry city is not in the list.
        // Only -1 skips clearing the transition name.
        if (localIndex != -1) {
            val firstItem = mLayoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastItem = mLayoutManager?.findLastVisibleItemPosition() ?: 0

            if (firstItem <= localIndex && localIndex <= lastItem) {
                val view = mLayoutManager?.findViewByPosition(localIndex)
                if (view != null) {
                    val viewHolderLocation =
                        view.findViewById<View>(R.id.relative_layout_card_view)
                    // Only the clicked card may carry the shared transition name. Clearing it on
                    // the entry city's visible card keeps two views from sharing the name.
                    // Off-screen positions have no view to clear.
                    viewHolderLocation.transitionName = ""
                }
            }
        } else{
            DebugLog.d("CityManagerActivity", "handlerClickElementAnim not find enter city.")
        }

        finishAfterTransition()
    }

    private fun updateAttendCity() {
        updateAttendCityDatabase()
    }

    private fun updateAttendCityDatabase() {
        // Runs on IO in lifecycleScope, so the save is cancelled if the activity is destroyed.
        // Nothing is saved while the adapter is null.
        lifecycleScope.launch(Dispatchers.IO) {
            mListAdapter?.let {
                getCityManagerDelegate().updateAttendCityDatabase(it,this@CityManagerActivity)
            }
        }
    }

    /**
     * These flags decide the result in finish(), so they are saved to survive recreation. Without
     * this, a delete or reorder made before a configuration change would not be reported.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("intent_key_delete", mIsDelete)
        outState.putBoolean("intent_key_move", mIsMove)

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        mIsDelete = savedInstanceState.getBoolean("intent_key_delete", false)
        mIsMove = savedInstanceState.getBoolean("intent_key_move", false)

        super.onRestoreInstanceState(savedInstanceState)
    }

    /**
     * The result is only set outside the flexible layout; there finish() leaves whatever result
     * was set earlier. Both branches report RESULT_OK, and the move branch returns the launch
     * intent, which carries the delete flag if the first branch ran.
     */
    override fun finish() {
        if (mIsDelete) {
            val configuration:Configuration =
                resources.configuration
            if (!FlexibleUtils.isFlexibleActivitySuitable(
                    configuration
                )) {
                setResult(Activity.RESULT_OK,
                    getIntent().putExtra("citymanager_del", mIsDelete))
            }
        }

        // 如果拖动了城市位置
        if (mIsMove) {
            val configuration:Configuration =
                getResources().getConfiguration()
            if (!FlexibleUtils.isFlexibleActivitySuitable(
                    configuration
                )) {
                setResult(Activity.RESULT_OK, getIntent())
            }
        }

        super.finish()
    }


}
