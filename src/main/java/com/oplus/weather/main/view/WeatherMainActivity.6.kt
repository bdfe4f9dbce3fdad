package com.oplus.weather.main.view

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.indexoperations.IndexOperationsRecordHelper
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.main.amin.MainAlphaPageTransformer
import com.oplus.weather.main.amin.MainBackgroundSwitchBehavior
import com.oplus.weather.main.amin.TitleBarHorizontalScrollAnimation
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * @ClassName WeatherMainActivity
 * @Description 天气主界面，内部ViewPager支持滑动左右切换城市
 */
open class WeatherMainActivity : BaseWeatherMainActivity() {
    lateinit var binding: ActivityWeatherMainBinding
    lateinit var cityAdapter: CityPagerAdapter
        protected set
    private var mainBackgroundSwitchBehavior: MainBackgroundSwitchBehavior? = null
    private var titleBarHorizontalAnimation: TitleBarHorizontalScrollAnimation? = null
    var doOnPageSelectedAfterActionOnce: (() -> Unit)? = null
    private var isFirstReadTalkBack = true; //第一次进入并读取选中城市天气信息
    private var isFristOnPageSelected = false

    val mainRecycledViewPool by lazy { RecyclerView.RecycledViewPool() }
    private val weatherFragments: List<WeatherFragment> = emptyList()

    private val mPluginHelp by lazy { PluginHelp() }
    lateinit var mainVM: MainVM
    lateinit var weatherTitleBarVM: WeatherTitleBarVM

    private fun initPagerListener() {
        // Both callbacks map a pager position to city data through mainVM, so they must be built
        // after mainVM is set.
        mainBackgroundSwitchBehavior = MainBackgroundSwitchBehavior(
            getWeatherEffectController(),getScreenForegroundDrawable(),
            binding.cityInfo, {currentItem ->
                mainVM.getDrawableTypePeriod(currentItem)
            }, {position, needAlphaAnimation ->
                    updateMainUiByPosition(position, needAlphaAnimation)
            })
        // ViewPager2 runs callbacks in registration order, so the background switch sees each page
        // event before the title bar animation and the selection handler.
        binding.cityInfo.registerOnPageChangeCallback(mainBackgroundSwitchBehavior!!)
        titleBarHorizontalAnimation = TitleBarHorizontalScrollAnimation(binding.cityInfo,weatherTitleBarVM,{ currentItem ->
            mainVM.getCityNameByPosition(currentItem)
        },{ currentItem ->
            mainVM.getDrawableTypePeriod(currentItem).period
        })
        // The screen width is set before the callback is registered, so the first scroll event
        // already has it.
        titleBarHorizontalAnimation?.setScreenWidth(DisplayUtils.getScreenWidth(this@WeatherMainActivity))
        binding.cityInfo.registerOnPageChangeCallback(titleBarHorizontalAnimation!!)
        binding.cityInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This must run before currCityPosition is overwritten, or the previous position
                // would equal the new one.
                previousPosition = currCityPosition
                scrollToCityFragmentHideRefreshTime()
                currCityPosition = position
                mainVM.cityManagerButtonVM.setCurrentCityCode(mainVM.getCurrentCityCode(position))
                // The page change event is not broadcast while the second page is showing.
                if (!isSecondPage()) {
                    LiteEventBus.getInstance().send("page_changed")
                }
                binding.includeTitleBar.cityNavBar.setCurrentNavIndex(
                    mainVM.getMaxCitySize(),
                    position
                )
                val cityData = obtainCurrentCityFragment()?.cityData
                // A cityId of -1 marks the GPS city as invalid, and the same flag is passed for
                // both GPS arguments.
                val isGPSInvalid =
                    (obtainCurrentCityFragment()?.cityData?.cityId == -1)
                updateMainUiByPosition(position, false, isGPSInvalid, isGPSInvalid)
                // TalkBack reads the day's summary only on the first selection after the screen
                // opens.
                if(isFirstReadTalkBack) {
                    //首次进入选中的城市天气，进行TalkBack播报
                    obtainCurrentCityFragment()?.autoAccessTodayGeneral(480)
                    isFirstReadTalkBack = false
                }
                // This one-shot action is cleared after it runs, so it fires on at most one
                // selection.
                doOnPageSelectedAfterActionOnce?.invoke()
                doOnPageSelectedAfterActionOnce = null

                // With no city data the name is empty, and the banner position is looked up for
                // that empty name.
                val city = cityData?.cityName ?: ""
                val currBannerPos = IndexOperationsRecordHelper.getIndexOperationBannerPos(city)
                val cityId = cityData?.cityId
                val allCitySize = mainVM.getMaxCitySize()
                DebugLog.d("WeatherMainActivity", "doOnPageSelected cityId: $cityId index currBannerPos $currBannerPos  $allCitySize")
                obtainCurrentCityFragment()?.startIndexOperationsBanner(currBannerPos)
                StatisticsMiniAppContinueUtils.updateUserOperateCount()
                // A null cityCode becomes the text "null" here, not an empty string.
                val code = cityData?.cityCode.toString()
                StatisticsInternetServerUtils.reportSlide("1", code)
                if(!isFristOnPageSelected) {
                    // The position is read out 1-based, so position 0 of 3 pages reads "1" and
                    // "3". Without an adapter the count falls back to 1.
                    binding.cityInfo.announceForAccessibility(cityData?.cityName + " " + String.format(
                        resources.getString(R.string.page_position_new),
                        (position + 1).toString(),
                        (binding.cityInfo.adapter?.itemCount ?: 1).toString()
                    ));
                }
                isFristOnPageSelected = false
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        //滑动切换城市后停止播报
        binding.cityInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                val cityCode = obtainCurrentCityFragment()?.cityData?.cityCode ?: ""
                DebugLog.d("WeatherMainActivity", "doOnPageScrollStateChanged = $state, cityData = $cityCode")
                // Speech stops only once scrolling has settled on a city other than the one being
                // spoken.
                if (state == ViewPager2.SCROLL_STATE_IDLE && TtsBroadcastUtils.currentPlayCityCode != cityCode) {
                    //当前城市与正在播报的城市不一致时停止播报
                    DebugLog.d("WeatherMainActivity", "doOnPageScrollStateChanged audioStop")
                    TtsBroadcastUtils.audioStop()
                }
                // Any state other than idle, dragging or settling, counts as horizontal scrolling.
                getMainVm()?.cityManagerButtonVM?.setHorizontalScroll(state != ViewPager2.SCROLL_STATE_IDLE)
            }

        })

        binding.cityInfo.setPageTransformer(MainAlphaPageTransformer())
    }

    fun onCheckSecondPage(cityCode: String) {
        // For an unknown code the index is -1, so the previous and current codes are empty and the
        // next code is the first city's. At either end of the list the missing neighbour is empty.
        val index = mainVM.getCityDatas().indexOfFirst { it.cityCode == cityCode }
        val preCityCode = mainVM.getCityDatas().getOrNull(index - 1)?.cityCode ?: ""
        val currentCityCode = mainVM.getCityDatas().getOrNull(index)?.cityCode ?: ""
        val nextCityCode = mainVM.getCityDatas().getOrNull(index + 1)?.cityCode ?: ""
        val currentFragment =
            cityAdapter.getFragmentByPosition(binding.cityInfo.currentItem) as WeatherFragment?
        weatherFragments?.forEach { it ->
            if (currentFragment != null && currentFragment == it) {
                //跳过当前展示的
                return@forEach;
            }
            it.onCheckSecondPage(preCityCode, currentCityCode, nextCityCode)
        }
    }

    fun otherGuideBlockDialogHandlerAfterAction() {
        obtainCurrentCityFragment()?.otherGuideBlockDialogHandlerAfterAction()
    }

    private fun observeDataUpdateEvent() {
        WeatherUpdateDataNotifyUtils.addObserver(this, 1) {
          loadAsync {
              LoppyUtils.reportDataDaily()
          }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        DebugLog.d("WeatherMainActivity", "onWindowFocusChanged $hasFocus")
    }

    internal fun reportFollowCities () {
        // This catch only covers starting the coroutine. It does not catch exceptions thrown
        // inside the coroutine body.
        try {
            lifecycleScope.launch(Dispatchers.IO) {
            }
        }catch (error: Throwable) {
            DebugLog.e("WeatherMainActivity", "reportFollowCities error: ${error.message}")
        }

    }

}
