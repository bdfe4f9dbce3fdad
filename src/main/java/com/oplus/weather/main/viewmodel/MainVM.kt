/*
 * Keeps the ordered city list for the main weather pager and answers index, name and weather
 * queries against it. setCityData replaces the list, picks the page to show by city code and
 * pushes the list to the adapter given through setAdapter. updateCity and setSimpleData carry
 * today's weather onto the cities. setCardInfo stores card extras from an intent, and
 * startCardSettingActivity uses them to open card settings, then clears the pending card type.
 * refreshCityList, loadWebCity and loadFootAlert ask the repository to reload data and do not
 * change the list themselves.
 */
package com.oplus.weather.main.viewmodel

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.SparseArray
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.main.amin.DEFAULT_TYPE_PERIOD
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.model.SimpleWeather
import com.oplus.weather.main.skin.AdditionWeatherInfoImpl
import com.oplus.weather.main.view.CityPagerAdapter
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.setting.WeatherCardSettingActivity
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.widget.CityNavBar
import java.util.concurrent.CopyOnWriteArrayList

private const val TAG = "MainVM"

open class MainVM : ViewModel() {
    val cityManagerButtonVM = CityManagerButtonVM()
    /**
     * Backing list shared by every query below; callers reading cityDatas get this same list, not
     * a copy.
     */
    private val cityDataList = ArrayList<CityInfoLocal>()
    private var cityPagerAdapter: CityPagerAdapter? = null

    val cityDatas
        get() = cityDataList

    private var cardType : Int = 0
    private var cardId : Int = 0
    private var cardHostId : Int = 0
    private var hasRpk : Boolean = false

    /**
     * Returns the index of the first city matching currentCityCode, or 0 when the code is null,
     * empty or absent. For example, [A, B, C] with code "B" gives 1. A null list leaves the list
     * empty. Only when a code is given is the city at the returned index set to update state 3.
     */
    fun setCityData(cityInfoLocals: ArrayList<CityInfoLocal>?, currentCityCode: String? = null): Int {
        cityDataList.clear()
        cityInfoLocals?.let {
            cityDataList.addAll(it)
        }
        val currentShowIndex = computeCurrentShowIndex(cityDataList, currentCityCode)
        if (!currentCityCode.isNullOrEmpty()) {
            cityDataList[currentShowIndex].setUpdateState(3)
        }
        cityPagerAdapter?.setCityInfoLocals(cityDataList)
        return currentShowIndex
    }

    fun getCurrentLocationCity(): CityInfoLocal? {
        // Only index 0 is checked, so a local city at any other position is not returned.
        if(!cityDataList.isNullOrEmpty() && cityDataList[0].isLocalCity) {
            return cityDataList[0]
        }
        return null
    }

    /**
     * A null code and an unknown code both give 0, the same as a match on the first city.
     */
    fun indexOfCityCode(cityCode: String?):Int {
        if(cityCode != null) {
            return computeCurrentShowIndex(cityDataList, cityCode)
        }
        return 0
    }

    fun isFirstInCityList(cityCode: String?):Boolean {
        if(cityCode == null) {
            return false
        }
        return if(!cityDataList.isNullOrEmpty()){
            TextUtils.equals(cityDataList[0].cityCode,cityCode)
        } else {
            false
        }
    }

    fun getCurrentCityCode(index: Int): String? {
        // Out-of-range indices, including negative ones, give null instead of throwing.
        return if (index < cityDataList.size && index > -1){
            cityDataList[index].cityCode
        }else null

    }

    /**
     * Falls back to DEFAULT_TYPE_PERIOD when the position is out of range or the city has no
     * weather yet. The period is computed in the city's own time zone.
     */
    fun getDrawableTypePeriod(position:Int): WeatherTypePeriod {
        if (position < cityDataList.size && position >= 0) {
            val cityInfoLocal = cityDataList[position]
            val simpleWeather = cityInfoLocal.todayWeather
            if (simpleWeather != null) {
                return WeatherTypePeriod(simpleWeather.weatherId, simpleWeather.getPeriod(cityInfoLocal.cityTimezone))
            }
        }
        return DEFAULT_TYPE_PERIOD
    }

    fun getAnimWeatherInfo(position: Int,useTablet: Boolean, isSplitScreen: Boolean, isMiniApp: Boolean = false): AdditionWeatherInfoImpl {
        return AdditionWeatherInfoImpl(cityDataList, position,useTablet, isSplitScreen)
    }

    // Index of the first city with the given code, or 0 when there is none.
    private fun computeCurrentShowIndex(data: ArrayList<CityInfoLocal>, currentCityCode: String?): Int {
        var index = 0
        currentCityCode?.let {
            for (i in data.indices) {
                if (TextUtils.equals(data[i].cityCode, currentCityCode)) {
                    index = i
                    break
                }
            }
        }
        return index
    }

    fun setNavBarIndex(navBar: CityNavBar, currentIndex: Int?) {
        // A null or negative index is shown as page 0.
        val position = currentIndex ?: 0
        navBar.setCurrentNavIndex(cityDataList.size, if (position >= 0) position else 0,hasLocalCity(cityDataList), -1)
    }

    /**
     * Gives "cityName placeName" when the street name may be shown. Otherwise it gives the city
     * name, or, for a nameless virtual location city, the location title string. Any error is
     * logged and gives null.
     */
    fun getCityNameByPosition(position: Int): String? {
        try {
            if (cityDataList.size > position && position > -1) {
                if (cityDataList[position].canShowStreetName()) {
                    return cityDataList[position].cityName + " " + cityDataList[position].placeName
                }
                // The virtual location city has no name in English; it shows the location title,
                // as updateMainCity does.
                return cityDataList[position].cityName ?: cityDataList[position].takeIf { it.isVirtualLocationCity }
                    ?.let { WeatherApplication.getAppContext().getString(R.string.get_location_dialog_title) }
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "getCityNameByPosition err ${e.message}")
        }
        return null
    }

    fun getCityDataByPosition(
            position: Int
    ): CityInfoLocal? {
        if (cityDataList.size > position && position > -1) {
            return cityDataList[position]
        }
        return null
    }

    fun getMaxCitySize(): Int {
        return cityDataList.size
    }

    /**
     * Looks up each city's id in the array, so a city with no entry gets null weather. A null
     * array leaves all weather unchanged.
     */
    fun setSimpleData(simpleCityResult: SparseArray<SimpleWeather>?) {
        if(simpleCityResult != null) {
            for(cityInfoLocal in cityDataList) {
                cityInfoLocal.todayWeather = simpleCityResult[cityInfoLocal.id]
            }
        }
    }

    private fun hasLocalCity(cityInfoLocals: ArrayList<CityInfoLocal>): Boolean {
        // Iterates over a CopyOnWriteArrayList copy of the list rather than the list itself.
        val cityInfos =  CopyOnWriteArrayList(cityInfoLocals)
        for (cityInfoLocal in cityInfos){
            if(cityInfoLocal.isLocalCity) {
                return true
            }
        }
        return false
    }
    fun hasLocalCity(): Boolean {
        if (!cityDataList.isNullOrEmpty()) {
            return hasLocalCity(cityDataList)
        }
        return false
    }

    fun getFirstUnLocalCityCode(): String? {
        if (!cityDataList.isNullOrEmpty()) {
            for (cityInfoLocal in cityDataList) {
                if(!cityInfoLocal.isLocalCity){
                    return cityInfoLocal.cityCode
                }
            }
        }
        return null
    }

    fun isCityCodeExisted(cityCode: String?): Boolean {
        for(cityInfolocal in cityDataList) {
            if(TextUtils.equals(cityInfolocal.cityCode,cityCode)) {
                return true
            }
        }
        return false
    }

    fun isCityAddAllowed():Boolean{
        // The list is capped at 15 cities. For example, with 15 cities loaded, adding is refused.
        return getMaxCitySize() < 15
    }

    fun isLocalCity(position: Int) : Boolean {
        return if (!cityDataList.isNullOrEmpty() && position < cityDataList.size && position >= 0){
            cityDataList[position].isLocalCity
        } else false
    }

    /**
     * Weather is carried over only when both lists have the same size, and then only for positions
     * whose ids match. With old [5, 7] and new [5, 9], the city with id 5 keeps its weather and
     * the one with id 9 keeps what it came with. Either branch then calls setCityData without a
     * code, so index 0 is chosen and no city is marked.
     */
    fun updateCity(cities: ArrayList<CityInfoLocal>) {
        if(cityDataList.isNotEmpty() && (cityDataList.size == cities.size)) {
            // Keep the already loaded weather for cities that stay at the same position.
            var index = 0
            for (cityInfo in cityDataList) {
                val newCityInfo = cities[index]
                if(newCityInfo.id == cityInfo.id) {
                    newCityInfo.todayWeather = cityInfo.todayWeather
                }
                index++
            }
            setCityData(cities)
        } else{
            setCityData(cities)
        }
    }

    fun updateVirtualLocalCity(isUpdate: Int) {
        // Acts only when the list holds exactly one city, which must be local with id -1. The
        // adapter is then given the list again so the page redraws.
        if(cityDataList.isNotEmpty() && cityDataList.size <= 1) {
            val cityInfoLocal = cityDataList[0]
            if(cityInfoLocal.id == -1 && cityInfoLocal.isLocalCity) {
                cityInfoLocal.setIsUpdate(isUpdate)
                cityPagerAdapter?.setCityInfoLocals(cityDataList)
            }
        }
    }

    /**
     * Missing extras default to 0 or false. A cardType of 0 means there is no pending card, and
     * startCardSettingActivity then does nothing.
     */
    fun setCardInfo(intent: Intent) {
        cardType = intent.getIntExtra("cardType", 0)
        cardId = intent.getIntExtra("cardId", 0)
        cardHostId = intent.getIntExtra("hostId", 0)
        hasRpk = intent.getBooleanExtra("IS_PRK", false)
        DebugLog.d(TAG, "getRpkInfo  cardType =${cardType} cardId =${cardId} cardHostId =${cardHostId} hasRpk =${hasRpk}")
    }

    fun startCardSettingActivity(context: Context) {
        val startCardType : Int = cardType
        DebugLog.d(TAG, "startSettingActivity $startCardType isPrivacyAgreed ${PrivacyStatement.isPrivacyAgreed()}")
        // Needs a pending card type and privacy consent. Export builds also need the
        // user-need-know agreement.
        if (cardType != 0 && PrivacyStatement.isPrivacyAgreed()
                && (!AppFeatureUtils.isExport() || PrivacyStatement.isAgreedUserNeedKnow())
        ) {
            val cardSettingIntent = Intent(context, WeatherCardSettingActivity::class.java)
            cardSettingIntent.putExtra("cardType", cardType)
            cardSettingIntent.putExtra("cardId", cardId)
            cardSettingIntent.putExtra("hostId", cardHostId)
            // Intents marked IS_PRK open the settings with the edit action, while others use the
            // default action.
            if (hasRpk) {
                cardSettingIntent.action = "com.oplus.weather.quickcard.action.setting.EDIT"
            }
            context.startActivity(cardSettingIntent)
            // Clearing the type makes later calls do nothing until setCardInfo stores a new card.
            cardType = 0
        }
    }

    fun setAdapter(adapter: CityPagerAdapter) {
        cityPagerAdapter = adapter
    }

    /**
     * Stays -1 until setHotSpot is called.
     */
    var hotSpotLastPosition = -1
       private set

    var hotspotEndVisibility = false

    fun setHotSpot(position: Int) {
        hotSpotLastPosition = position
    }

    val parentLayoutPadding : MutableLiveData<Int> = MutableLiveData(0)

    /** Reloads the city list from the database; the city list observer then applies it. */
    fun refreshCityList() {
        WeatherDataRepository.getInstance().updateAllCityInfo()
    }

    /** A city of the list has no weather yet, so the page shows no data for it. */
    fun isDataNeedUpdate(): Boolean = cityDataList.any { it.todayWeather == null }

    /** Loads the city list again when asked to or when none is loaded yet. */
    fun loadWebCity(refresh: Boolean) {
        // An empty list triggers a reload even when refresh is false.
        if (refresh || cityDataList.isEmpty()) {
            refreshCityList()
        }
    }

    /** Loads the cities' weather again when asked to or when a city has none. */
    fun loadFootAlert(refresh: Boolean) {
        if (refresh || isDataNeedUpdate()) {
            WeatherDataRepository.getInstance().updateCitiesSimpleWeather()
        }
    }
}
