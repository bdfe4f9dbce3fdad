package com.oplus.weather.activity

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.CityManagerRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.oplus.anim.EffectiveAnimationView
import com.oplus.animation.OplusViewSeamless
import com.oplus.weather.R
import com.oplus.weather.activity.adapter.CityManagerAdapter
import com.oplus.weather.activity.animator.CityManagerItemAnimator
import com.oplus.weather.databinding.CityManagerBinding
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.view.COUIFloatingButtonEx
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.viewmodel.AddCityViewModel

@SuppressLint("LintError", "TooGenericExceptionCaught")
class CityManagerActivity : BaseActivity(), CityManagerAdapter.OnCityMoveFinishedListener,
    CityManagerAdapter.OnAnimEndListener {
    companion object {
        private const val TAG = "CityManagerActivity"
        // 缓存contentView
        @SuppressLint("StaticFieldLeak")
        private var cityContentViewCache: View? = null
    }

    /**
     * 为每个item底部添加固定边距
     */
    class BottomMarginDecoration(
        private val bottomMargin: Int) : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect,
                                    view: View,
                                    parent: RecyclerView,
                                    state: RecyclerView.State) {
            // Only the bottom offset is set, and every item gets it, the last one included.
            outRect.bottom = bottomMargin
        }
    }

    private var mContext: Context? = null
    private var mFloatingActionButton: COUIFloatingButtonEx? = null
    private var isActivityRecreate = false

    private lateinit var binding: CityManagerBinding
    private var mCityManagerList: CityManagerRecyclerView? = null
    private var mEmptyBottle: View? = null
    private var mEmptyAnim: EffectiveAnimationView? = null
    private var mAddCityVM: AddCityViewModel? = null
    private var mIsTempShowAsCelsius = false
    private var preEnterAnimStart = false
    private var enterLocationKey: String? = ""
    private var isSupportSeamlessAnim = false
    private var oplusViewSeamlessCallResult = false
    internal var mRecyclerMarginTop = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        //启用内容转场
        window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        super.onCreate(savedInstanceState)

        /**
         * 判断是否支持无缝动画，不支持时走原有动画流程
         * 使用系统Configuration判断是否支持
         */
        isSupportSeamlessAnim = AppFeatureUtils.isSupportWindowSeamlessAnimation(resources.configuration)
        // Starts equal to the support flag.
        oplusViewSeamlessCallResult = isSupportSeamlessAnim
        isActivityRecreate = (savedInstanceState != null)
        DebugLog.d(TAG, "onCreate isSupportSeamlessAnim:$isSupportSeamlessAnim $isActivityRecreate")
        // On light OS neither transition path below runs and preEnterAnimStart stays false.
        if (!AppFeatureUtils.isLightOs()) {
            //不支持无缝动画，走原来的动画
            if (!isSupportSeamlessAnim) {
                // Only the non-seamless path sets up the shared-element animation and holds the
                // enter transition until it is resumed.
                cityManagerDelegate.initShareElementAnim(this)
                //延迟进入动画
                postponeEnterTransition()
            }
            preEnterAnimStart = true
        }
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        // initview
        mContext = this
        mRecyclerMarginTop = resources.getDimensionPixelOffset(R.dimen.city_recycler_margintop)
        mIsTempShowAsCelsius = WeatherSettingUtils.getTempUnitSetting()

        // The cached view is reused only on light OS. Other systems always inflate the layout.
        if (null != cityContentViewCache && AppFeatureUtils.isLightOs()) {
            DebugLog.d(TAG, "setContentView cacheView $cityContentViewCache")
            try {
                // bind returns null if the cached view is not a data-binding layout root. In that
                // case, and on any Throwable, the layout is inflated fresh.
                val cacheViewBind = DataBindingUtil.bind<CityManagerBinding>(cityContentViewCache!!)
                if (cacheViewBind == null) {
                    DebugLog.d(TAG, "onCreate cacheViewBind is null")
                    binding = DataBindingUtil.setContentView(this, R.layout.city_manager)
                } else {
                    binding = cacheViewBind
                    setContentView(binding.root)
                    // Only the cached path sets the add icon and expand support here, resolving
                    // the icon against this activity's theme.
                    val sAddIcon: Drawable? = ResourcesCompat.getDrawable(resources,
                        R.drawable.color_floating_button_icon_add, theme)
                    binding.colorFloatingButtonActivityMainFab.apply {
                        setMainFabDrawable(sAddIcon)
                        setFloatingButtonExpandEnable(true)
                    }
                    DebugLog.d(TAG, "setContentView use Cache success")
                }
            } catch (ex: Throwable) {
                DebugLog.e(TAG, "setContentView use cache error ", ex)
                binding = DataBindingUtil.setContentView(this, R.layout.city_manager)
            }
            // Cleared after the attempt, even a failed one, so a cached view is never bound twice.
            cityContentViewCache = null
        } else {
            // Dropped here too, so the static field does not keep a view that will never be used.
            cityContentViewCache = null
            binding = DataBindingUtil.setContentView(this, R.layout.city_manager)
        }

        mFloatingActionButton = findViewById<COUIFloatingButtonEx>(R.id.color_floating_button_activity_main_fab)
        // Sound effects on the main button are turned off.
        mFloatingActionButton?.mainFloatingButton?.isSoundEffectsEnabled = false
        mFloatingActionButton?.apply {
            val addDesc: String = mFloatingActionButton!!.resources.getString(R.string.add)
            mainFloatingButton.contentDescription = addDesc
            setOnChangeListener(object : COUIFloatingButton.OnChangeListener {
                override fun onToggleChanged(open: Boolean) {

                }

                override fun onMainActionSelected(): Boolean {
                    // The search bar opens only while the list is idle. The click is still
                    // reported, and true is always returned.
                    if (binding.cityManagerList.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        cityMangerSearchView.searchBarPerformClick()
                    }
                    StatisticsInternetServerUtils.reportElementClick(
                        "2", enterLocationKey ?: "",
                        StatisticsInternetServerUtils.ElementInfo(StatisticsInternetServerUtils.getTraceId("6"),
                            null,null,"6",null))
                    return true
                }
            })
        }
        mCityManagerList = findViewById<CityManagerRecyclerView>(R.id.city_manager_list)
        val animator = CityManagerItemAnimator()

        mCityManagerList?.apply {
            itemAnimator = animator
            isNestedScrollingEnabled = true
        }
        // 为每个item添加底部边距
        mCityManagerList?.addItemDecoration(BottomMarginDecoration(
            resources.getDimensionPixelOffset(R.dimen.dimen_16)))

        mEmptyBottle = findViewById(R.id.bottle)
        mEmptyAnim = findViewById(R.id.no_city_anim)
        initCityManagerList(resources)
        initNaviTool()
        initToolbar()
        if (!AppFeatureUtils.isLightOs()) {
            // The delete sound is set up only outside light OS.
            initDeleteSound()
        }
        mAddCityVM = ViewModelProvider(this).get(AddCityViewModel::class.java)
        mAddCityVM?.init(this) { city ->
            onCitySelected(city)
            DebugLog.d(TAG,"mAddCityVm onCitySelected $city")
        }
        cityManagerDelegate.updateAllCityWeathers(this)
        cityMangerSearchView.initSearchView(this, binding, mAddCityVM) {
            stopEditMode()
        }
        mCityManagerList?.addOnItemTouchListener(CityManagerTouchListener())
        if (isSupportSeamlessAnim) {
            mCityManagerList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    DebugLog.d(TAG, "recycleview onScrollStateChanged:$newState")
                    // Dragging the list ends any running seamless animation. View state is reset
                    // before the animation is finished. Errors are logged and dropped so scrolling
                    // carries on.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            DebugLog.d(TAG, "finishCurrentAnimation called")
                            resetViewStatusAfterSeamlessAnim()
                            OplusViewSeamless.finishCurrentAnimation()
                        } catch (t: Throwable) {
                            DebugLog.e(TAG, "finishCurrentAnimation has exception:${t.message}")
                        }
                    }
                }
            })
            // Touching the search bar or the floating button also ends the seamless animation
            // first.
            cityMangerSearchView.searchBarView?.setOnTouchListener { _, motionEvent ->
                if (motionEvent?.action == MotionEvent.ACTION_DOWN) {
                    DebugLog.d(TAG, "searchBarView ACTION_DOWN")
                    if (isSupportSeamlessAnim) {
                        try {
                            resetViewStatusAfterSeamlessAnim()
                            OplusViewSeamless.finishCurrentAnimation()
                        } catch (e: Throwable) {
                            DebugLog.e(TAG, "OplusViewSeamless.finish err:", e)
                        }
                    }
                }
                // Returning false leaves the touch to the search bar's own handling.
                false
            }
            mFloatingActionButton?.setTouchDownCallback {
                DebugLog.d(TAG, "mFloatingActionButton touchDownCallback")
                if (isSupportSeamlessAnim) {
                    try {
                        resetViewStatusAfterSeamlessAnim()
                        OplusViewSeamless.finishCurrentAnimation()
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "OplusViewSeamless.finish err:", e)
                    }
                }
            }
            // The seamless enter animation starts last, once all the listeners that can end it are
            // registered.
            seamlessEnterAnim()
        }
    }
}
