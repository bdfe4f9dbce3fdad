package com.oplus.weather.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.activity.adapter.ItemTouchViewHolder
import com.oplus.weather.base.vibrate.VibrateCallback
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.model.SimpleWeather
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.viewmodel.AddCityViewModel
import java.util.concurrent.atomic.AtomicBoolean

// This file shows part of the class CityManagerActivity. This part builds the city list,
// loads cities from the database and runs the pre-enter animation.
// Members used here, declared in other parts:
//   private fun isVisibleEditView(): Boolean
//   fun getCityManagerDelegate(): CityManagerDelegate
//   private fun setCityListStartEndPadding()
//   private fun deleteCity(isSingleDel: Boolean, cityIndex: Int)
//   private fun updateAddCityByAttention(attentionCites: ArrayList<CityInfoLocal>)
//   private fun updateLocationCityIfNeeded()
//   private fun startEditMode()
//   private fun setBehaviorEditState(editState: Boolean)
//   fun onStartEditAnimEnd()
//   fun isEditState(): Boolean
//   fun createItemTouchHelper(): ItemTouchHelper
//   fun doListItemClick(viewHolder: RecyclerView.ViewHolder?)
@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(),
    CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    private lateinit var binding: CityManagerBinding

    private var mCityManagerList: CityManagerRecyclerView? = null
    private var mToolbar: COUIToolbar? = null

    private var mIsTempShowAsCelsius: Boolean = false
    private var mAddCityVM: AddCityViewModel? = null
    private var mLayoutManager: GridLayoutManager? = null
    private var mContext: Context? = null
    private var mEmptyBottle: View? = null
    private var mEmptyAnim: EffectiveAnimationView? = null
    private var mCallback: VibrateCallback? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    private var mLayoutInflater: LayoutInflater? = null
    private var citySelectedChangeRunnable: Runnable? = null
    internal var mListAdapter: CityManagerAdapter? = null

    private var loadAttendCityDelayed: Boolean = false
    private var preEnterAnimStart: Boolean = false
    private var isSupportSeamlessAnim = false
    private var isActivityRecreate = false
    private var seamlessAnimatorFinished = AtomicBoolean(false)
    private var enterItemViewInCityList : View? = null
    private var oplusViewSeamlessCallResult = false

    private var enterLocationKey: String? = ""

    private var cityIndexWhenEnterPage = -1

    private var pendingCheckPosition = -1
    /**
     * Builds the city list in a fixed order: adapter and entry key first, then layout manager,
     * then drag helper. Only then are cities loaded, so the load callback finds all of them in
     * place.
     */
    private fun initCityManagerList(res: Resources) {
        DebugLog.d("CityManagerActivity", "initCityManagerList")
        mItemTouchHelper = createItemTouchHelper()
        mLayoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        mCityManagerList?.setHasFixedSize(true)
        setCityListStartEndPadding()

        mListAdapter = CityManagerAdapter(
            mContext,
            mLayoutInflater,
            mItemTouchHelper,
            mIsTempShowAsCelsius
        )
        // Reading the extra is guarded because it can throw. On failure the key is treated as
        // absent.
        runCatching {
            enterLocationKey = intent.getStringExtra("current_index_citycode")
        }.onFailure {
            enterLocationKey = null
            DebugLog.d("CityManagerActivity", "initCityManagerList is exception: ${it.message}")
        }
        // The adapter and the later code comparisons always get a non-null key.
        if (enterLocationKey == null) enterLocationKey = ""
        mListAdapter?.setEnterLocationKey(enterLocationKey)

        mCityManagerList?.adapter = mListAdapter
        mListAdapter?.apply {
            setOnCityMoveFinishedListener(this@CityManagerActivity)
            setOnListItemClick(object : CityManagerAdapter.OnListItemClickListener {
                override fun onListItemClick(viewHolder: RecyclerView.ViewHolder) {
                    this@CityManagerActivity.doListItemClick(viewHolder)
                }

                @Suppress("RestrictedApi")
                override fun onItemLongClick(viewHolder: ItemTouchViewHolder) {
                    if (!isVisibleEditView()) return
                    binding.naviTool.visibility = View.VISIBLE
                    if (mListAdapter?.mIsEditMode != true) {
                        // Only the first long-press, which switches on edit mode, records its
                        // position. The position is stored before edit mode starts.
                        pendingCheckPosition = viewHolder.bindingAdapterPosition
                        this@CityManagerActivity.onStartEditAnimEnd()
                        startEditMode()
                    }
                    // The location city row is never dragged. Other rows start dragging on the
                    // same long-press that opened edit mode.
                    if (!viewHolder.isLocationCity
                        && this@CityManagerActivity.mItemTouchHelper != null
                    ) {
                        this@CityManagerActivity.mItemTouchHelper!!.startDrag(viewHolder)
                    }
                }

                @Suppress("RestrictedApi")
                override fun onSlideDeleteItemClick(viewHolder: ItemTouchViewHolder) {
                    deleteCity(true, viewHolder.bindingAdapterPosition)
                    if (mListAdapter != null && mToolbar != null) {
                        // Once a row is deleted, the edit menu item is shown or hidden again,
                        // since the shortened list may change `isVisibleEditView()`.
                        val item = mToolbar!!.menu.findItem(R.id.menu_edit_city)
                        if (item != null) {
                            item.isVisible = isVisibleEditView()
                        }
                    }
                }
            })
        }

        val spanCount = ResourcesUtils.getInteger(R.integer.city_manager_span_count)
        mLayoutManager = object : GridLayoutManager(this, spanCount) {
            override fun scrollToPositionWithOffset(position: Int, offset: Int) {
                // Offsets are measured from inside the list's top padding. For example, an offset
                // of 100 with 40 px of padding scrolls with 60. This needs `mCityManagerList` to
                // be set.
                super.scrollToPositionWithOffset(
                    position,
                    offset - this@CityManagerActivity.mCityManagerList!!.paddingTop
                )
            }

            override fun onLayoutChildren(
                recycler: RecyclerView.Recycler,
                state: RecyclerView.State
            ) {
                // A failing layout pass is logged and swallowed, so it cannot end the activity.
                runCatching {
                    super.onLayoutChildren(recycler, state)
                }.onFailure {
                    DebugLog.e("CityManagerActivity", "onLayoutChildren Exception error $it")
                }
            }

            override fun canScrollHorizontally(): Boolean {
                return super.canScrollHorizontally()
            }

            override fun canScrollVertically(): Boolean {
                return super.canScrollVertically()
            }
        }.apply {
            this.isItemPrefetchEnabled = false
        }

        mCityManagerList?.layoutManager = mLayoutManager

        if (mCallback != null && mListAdapter != null) {
            mCallback!!.setAdapter(mListAdapter)
        }
        if (mItemTouchHelper != null) {
            mItemTouchHelper!!.attachToRecyclerView(mCityManagerList)
        }
        loadAttendCity(false)
    }

    /**
     * With `useDiff` false the database is reloaded and the adapter is refilled without diffing.
     * This is the first load from `initCityManagerList`.
     */
    private fun loadAttendCity(useDiff: Boolean) {
        DebugLog.d("CityManagerActivity", "loadAttendCity useDiff:$useDiff")
        getCityManagerDelegate().loadCityFromDatabase(context = this, reload = !useDiff) {
            attentionCites ->
            val cityListSize = attentionCites?.size ?: "null"
            DebugLog.d("CityManagerActivity", "loadAttendCity $cityListSize")
            var enterPos = -1
            attentionCites?.forEachIndexed { index, cityInfoLocal ->
                if (cityInfoLocal.getTodayWeather() == null) {
                    cityInfoLocal.setTodayWeather(SimpleWeather.createFakeSimpleWeather())
                }
                // `enterPos` ends as the last index whose city code equals the entry key, or -1 if
                // none matches.
                if (enterLocationKey == cityInfoLocal.getCityCode()) {
                    enterPos = index
                }
            }
            val delAnimalIng = SharedPreferenceManager.getBoolean(this, "delAnimalIng", false)
            // While a delete is running, the delete animation flag is set, or edit mode is on, the
            // adapter keeps its current rows. The steps below still run.
            if (!getCityManagerDelegate().isDeleting().get() && !delAnimalIng && !isEditState()) {
                mListAdapter?.setAttendCities(attentionCites, useDiff)
                updateAddCityByAttention(attentionCites)
                updateLocationCityIfNeeded()
            }

            if (preEnterAnimStart) {
                // With seamless animation on, an unmatched key falls back to the index given on
                // entry, if one was set.
                if (isSupportSeamlessAnim && enterPos == -1 && cityIndexWhenEnterPage > -1){
                    DebugLog.w("CityManagerActivity", "enterPos == -1, reset cityIndexWhenEnterPage to enterPos!")
                    enterPos = cityIndexWhenEnterPage
                }
                preEnterAnimStart(enterPos)
            }

            if (mEmptyBottle != null) {
                // The empty view follows the adapter's count, which may still hold the earlier
                // rows if the update above was skipped.
                if (mListAdapter != null && mListAdapter!!.itemCount > 0) {
                    mEmptyBottle!!.visibility = View.GONE
                } else {
                    mEmptyBottle!!.visibility = View.VISIBLE
                    if (LocalUtils.isNightMode()) {
                        mEmptyAnim?.setAnimation(R.raw.no_city_anim_dark)
                    } else {
                        mEmptyAnim?.setAnimation(R.raw.no_city_anim)
                    }
                    mEmptyAnim?.playAnimation()
                }
            }
            invalidateOptionsMenu()
            loadAttendCityDelayed = false
            DebugLog.d(
                "CityManagerActivity",
                "citySelectedChangeRunnable  ${citySelectedChangeRunnable.hashCode()}  ${mAddCityVM?.currentSelectCode}"
            )
            // A city-selection change queued while loading runs once, here, and is then dropped.
            if (citySelectedChangeRunnable != null) {
                citySelectedChangeRunnable!!.run()
                citySelectedChangeRunnable = null
            }
        }
    }

    /**
     * Positions the list on the entry city and then releases the postponed enter transition. With
     * seamless animation on, the transition is not started here.
     */
    private fun preEnterAnimStart(enterPos: Int) {
        // Clears the flag so each load starts this only once.
        preEnterAnimStart = false
        // Without an entry city or seamless animation there is no shared element to wait for, so
        // the transition starts at once.
        if (enterPos == -1 && !isSupportSeamlessAnim) {
            startPostponedEnterTransition()
        }

        var finalEnterPos = enterPos
        mCityManagerList?.viewTreeObserver?.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener removes itself, so it acts on the first pre-draw only.
                mCityManagerList?.viewTreeObserver?.removeOnPreDrawListener(this)
                DebugLog.i("CityManagerActivity", "preEnterAnimStart finalEnter pos: $enterPos")
                enterItemViewInCityList = mLayoutManager?.findViewByPosition(enterPos)
                DebugLog.i(
                    "CityManagerActivity", "seamlessAnimatorFinished:${seamlessAnimatorFinished}")
                // The entry row stays hidden while the seamless animator is still running. This
                // applies only to a fresh, not recreated, activity whose seamless call succeeded.
                if (isSupportSeamlessAnim && !seamlessAnimatorFinished.get()
                    && !isActivityRecreate && oplusViewSeamlessCallResult){
                    DebugLog.i("CityManagerActivity", "seamlessAnimator not finish, make enterView invisible!")
                    enterItemViewInCityList?.visibility = View.INVISIBLE
                }
                val enterViewBottom = enterItemViewInCityList?.bottom
                val rootViewHeight = binding.rootView.measuredHeight
                DebugLog.d("CityManagerActivity", "enterViewBottom:$enterViewBottom, rootViewHeight:$rootViewHeight")
                // If the entry row is already laid out and its bottom fits in the root view, no
                // scroll is needed.
                if (enterItemViewInCityList != null && enterItemViewInCityList!!.bottom <= binding.rootView.measuredHeight){
                    DebugLog.d("CityManagerActivity", "shared element is exits first window")
                    // The 16 ms delay is about one frame at 60 Hz.
                    mCityManagerList?.postDelayed({
                        if (!isSupportSeamlessAnim){
                            startPostponedEnterTransition()
                        }
                        setBehaviorEditState(isEditState())
                    }, 16)
                    // Returning true lets this frame draw.
                    return true
                }
                mLayoutManager?.scrollToPosition(finalEnterPos)

                if (isSupportSeamlessAnim){
                    // The row is looked up again after the scroll has been laid out, because
                    // before the scroll it was missing or off-screen.
                    mCityManagerList?.post {
                        DebugLog.i("CityManagerActivity", "after scrollToPosition seamlessAnimatorFinished:${seamlessAnimatorFinished}")
                        val enterItemView = mLayoutManager?.findViewByPosition(finalEnterPos)
                        DebugLog.d("CityManagerActivity", "enterItemView:$enterItemView")
                        enterItemViewInCityList = enterItemView
                        if (isSupportSeamlessAnim && !seamlessAnimatorFinished.get()
                            && !isActivityRecreate && oplusViewSeamlessCallResult){
                            DebugLog.i("CityManagerActivity", "seamlessAnimator not finish, make enterView invisible!")
                            enterItemViewInCityList?.visibility = View.INVISIBLE
                        }
                    }
                }
                mCityManagerList?.postDelayed({
                    DebugLog.i("CityManagerActivity", "scroll to position finalEnterPos run startPostponedEnterTransition")
                    if (!isSupportSeamlessAnim){
                        startPostponedEnterTransition()
                    }
                    setBehaviorEditState(isEditState())
                }, 16)
                return true
            }
        })
    }
}
