/*
 * Adds, updates, removes and looks up the cities the weather app follows, kept as IAttendCity rows
 * through WeatherDatabaseHelper. The public addAttendCity(bean, addType) routes a CityInfoBean to
 * one of four private handlers: location, resident, attended or destination. Each handler finds
 * any row with the same location key and either updates it or creates a new row, filled by
 * setAttendCityAttribute in two passes (basic fields, then region and country fields). The
 * location path also reads and writes shared flags in ISyncWeatherServiceData and static fields of
 * WeatherInfoService and WeatherNotificationManager, shifts other cities' sort values, and may
 * start a weather refresh on Dispatchers.IO. Changes are announced through
 * WeatherUpdateDataNotifyUtils with a numeric event code.
 */
package com.oplus.weather.service.service

import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.indexoperations.IndexOperationsRecordHelper
import com.oplus.weather.location.calibration.CalibrationUtils
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.quickcard.seedling.SmartBrainPoster
import com.oplus.weather.service.network.CityIDMappingBean
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.service.sync.ISyncWeatherServiceData
import com.oplus.weather.service.sync.WeatherServiceContentObserver
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.OperationExpiredTimeHelper
import com.oplus.weather.utils.VersionCompatibleUtils
import com.oplus.weather.utils.WeatherInfoMd5Helper
import com.oplus.weather.utils.WeatherNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own apart from the lazily fetched database helper; all persistence goes
 * through WeatherDatabaseHelper and all change events through WeatherUpdateDataNotifyUtils.
 */
class AttendCityService {

    /**
     * Resolved on first use, so building this service does not touch the database singleton until
     * a method needs it.
     */
    private val weatherDbHelper by lazy{
        WeatherDatabaseHelper.getInstance()
    }

    /**
     * Adds a city picked from the hot-city list. An existing row that is already attended is left
     * as it is; a hidden one is attended again with sort 1 and marked as manually added. No
     * observers are notified here.
     */
    suspend fun addAttendCity(bean: HotCity){
        val city = weatherDbHelper.queryCityByCityCode(bean.locationKey)
        if (city != null) {
            // Only a row that is not yet attended is rewritten, so calling this twice for the same
            // city writes once.
            if (!city.attendCity) {
                city.attendCity = true
                city.sort = 1
                city.isManuallyAdd = true
                weatherDbHelper.updateAttendCity(city, false)
            }
            return
        }
        // No row exists yet, so a new one is built from the HotCity fields, stamped with the
        // current city ID mapping version.
        val newCity = IAttendCity.create().apply {
            sort = 1
            attendCity = true
            countryCode = bean.countryCode
            isManuallyAdd = true
            locationKey = bean.locationKey
            cityName = bean.cityName
            timeZone = bean.timeZone
            timezoneId = bean.timezoneId
            locale = bean.locale
            cityCodeVersion = CityIDMappingBean.getCurrentVersion()
        }
        weatherDbHelper.updateAttendCity(newCity)
    }

    /**
     * add attendCity
     * @param bean cityBean
     * @param addType 0:location and ComputeLocation 1:Resident 2:attendCity 3:destination
     *
     */
    suspend fun addAttendCity(bean: CityInfoBean, addType: Int, fromWeatherApp: Boolean = true, notify: Boolean = false){
        DebugLog.d(TAG,"addAttendCity addType:$addType fromWeatherApp:$fromWeatherApp notify $notify")
        DebugLog.ds(TAG,"bean: $bean")
        // Clears the cached weather MD5 and the last successful operation request time for this
        // key, so the next request for it is not treated as unchanged. A null or empty key skips
        // this step.
        bean.locationKey?.let { locationKey ->
            if(locationKey.isNotEmpty()){
                WeatherInfoMd5Helper.removeMd5(locationKey)
                OperationExpiredTimeHelper.removeOperationRequestSucTime(locationKey)
            }
        }
        // Resident and destination adds return right after their handler, so the notify flag below
        // only takes effect for location and attended adds; an unknown addType does nothing beyond
        // the cache clearing above.
        when(addType){
            ADD_ATTEND_CITY_TYPE_LOCATION -> {
                addLocationTypeCity(bean, fromWeatherApp)
            }
            ADD_ATTEND_CITY_TYPE_RESIDENT -> {
                addResidentTypeCity(bean)
                return
            }
            ADD_ATTEND_CITY_TYPE_ATTEND -> {
                addAttendTypeCity(bean)
            }
            ADD_ATTEND_CITY_TYPE_DESTINATION -> {
                addDestinationCity(bean)
                return
            }
            else -> return
        }
        // Event code 1 is sent only when the caller asks for it; the handlers themselves send no
        // event.
        if(notify){
            WeatherUpdateDataNotifyUtils.notifyObservers(
                1,
                WeatherEvent()
            )
        }
    }

    /**
     * Processing logic related to smart brain scenario card
     */
    private fun handleSeedlingAppState(bean: CityInfoBean) {
        DebugLog.d(TAG,"handleSeedlingAppState")
        // Coordinates that mark the virtual location city
        if (bean.latitude == -99.0 && bean.longitude == -189.0) {
            DebugLog.d(TAG,"handleSeedlingAppState isVirtualLocationCity skip.")
            return
        }
        val context = WeatherApplication.getAppContext()
        if (context == null) {
            DebugLog.d(TAG,"handleSeedlingAppState context is null skip.")
            return
        }

        // The shared preferences must be set up before the getBoolean read below, since this can
        // run before anything else has loaded them.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val isExitsLocationCity =
            SharedPreferenceManager.sharedPreferences.getBoolean("key_exits_location_city", false)
        // The flag is written before posting, so the app-state event with business data 1 is
        // posted at most once while the preference stays true.
        if (!isExitsLocationCity) {
            DebugLog.d(TAG,"handleSeedlingAppState put exits location city.")
            SharedPreferenceManager.putValue(context, "key_exits_location_city", true)
            SmartBrainPoster.postAppState(param = SmartBrainPoster.buildAppStateEventBusinessData(1))
        }
    }

    /**
     * Creates a placeholder location city that carries the marker coordinates and the title string
     * of the location dialog, with no location key. It goes through the normal location path with
     * fromWeatherApp set, so the row becomes visible and attended, and observers get event 1.
     */
    suspend fun addVirtualLocationCity(){
        DebugLog.d(TAG,"addVirtualLocationCity")
        val bean = CityInfoBean().apply {
            cityName = WeatherApplication.getAppContext().getString(R.string.get_location_dialog_title)
            latitude = -99.0
            longitude = -189.0
        }
        addAttendCity(
            bean = bean,
            addType = ADD_ATTEND_CITY_TYPE_LOCATION,
            fromWeatherApp = true,
            notify = true
        )
    }

    /**
     * Compares the row's coordinates with the marker values written by addVirtualLocationCity.
     */
    fun isVirtualLocationCity(city: IAttendCity): Boolean {
        return city.latitude == -99.0 && city.longitude == -189.0
    }

    /**
     * change residence city add into attend city
     */
    suspend fun addResidentCityToAttendCity(cityCode: String){
        val residentCity = weatherDbHelper.queryResidentCity()
        // Only a resident row that is not already attended is rewritten; when there is no resident
        // row nothing happens.
        if (residentCity != null && !residentCity.attendCity) {
            residentCity.attendCity = true
            weatherDbHelper.updateAttendCity(residentCity, false, true)
        }
    }

    /**
     * @param isNeedNewRequest true when called from the weather app; otherwise the weather is requested here
     */
    private suspend fun addLocationTypeCity(bean: CityInfoBean,isNeedNewRequest: Boolean) {
        // Evaluated before the bean's names are changed on the next line; the result later decides
        // whether deleteExceedCities runs.
        val isForeignLocation = CityNameDegradeUtils.handleValidCity(true, bean.parentLocationKey, false, bean.countryID)
        CityNameDegradeUtils.useTertiaryNameWhenForeignLocationCities(bean)
        handleSeedlingAppState(bean)
        // Publishes the new key in a static field of WeatherInfoService before any database
        // change.
        WeatherInfoService.updateLocationKey = bean.locationKey
        // Reads the current location row with useCache false, so the decision below is made on
        // stored data.
        val locationCity = weatherDbHelper.getLocationCity(useCache = false)
        if (locationCity != null) {
            DebugLog.d(TAG,"addLocationTypeCity exits old lct, handel lct.")
            if(locationCity.locationKey == bean.locationKey){ // lct not changed
                DebugLog.d(TAG, "addLocationTypeCity handel lct,lct is same, isManuallyAdd " + locationCity.isManuallyAdd + ".")
                DebugLog.ds(TAG, "addLocationTypeCity lct is same ,key " + locationCity.locationKey + " name " + locationCity.cityName + ".")
                // When the stored row is already visible, first in order and attended, this block
                // is skipped and control falls through to the add section, where the row is found
                // by key and refreshed field by field.
                if(!(locationCity.visibility && locationCity.sort == 0 && locationCity.attendCity)){
                    locationCity.visibility = true
                    // Moving the location city to sort 0 may clash with another city already at 0.
                    // For example, if a non-location city holds sort 0, every city's sort is
                    // incremented before this row takes 0.
                    if (locationCity.sort != 0) {
                        locationCity.sort = 0
                        val firstAttendCity = weatherDbHelper.queryFirstAttendCity()
                        if (firstAttendCity != null && firstAttendCity.sort == 0 && !firstAttendCity.locationCity) {
                            ISyncWeatherServiceData.isReLocalSorting = true
                            weatherDbHelper.updateCitySortIncrement()
                        }
                    }
                    locationCity.attendCity = true
                    locationCity.placeId = bean.placeId
                    calibrationStreetName(locationCity, bean)
                    locationCity.placeType = bean.placeType
                    locationCity.placeDetailStatus = bean.placeDetailStatus
                    // This row is saved in place and the method returns, so the add section and
                    // the foreign-city cleanup do not run on this path.
                    weatherDbHelper.updateAttendCity(locationCity, false, false)
                    ISyncWeatherServiceData.isReLocalSorting = true
                    return
                }
            }else{ // lct changed
                // Static flag read elsewhere; it is set on every change of location key, before
                // any branch below.
                WeatherNotificationManager.IS_CHANGE_LOCATION = true
                DebugLog.d(TAG, "addLocationTypeCity handel lct,lct is not same, isManuallyAdd " + locationCity.isManuallyAdd + ".")
                DebugLog.ds(
                    TAG, "addLocationTypeCity lct is not same," +
                            "old key ${locationCity.locationKey} old name ${locationCity.cityName} " +
                            "new key ${bean.locationKey} new name ${bean.cityName}."
                )
                // Both sync flags stay true while the old location row is being replaced; the
                // branches below clear them on the paths they finish.
                ISyncWeatherServiceData.isAddLocationCity = true
                ISyncWeatherServiceData.isDeleting = true
                // A manually added old location city is kept and becomes a normal attended city at
                // sort 1 after the others are shifted; the new location row is then created by the
                // add section.
                if (locationCity.isManuallyAdd) { // manually created, change to normal attention city
                    locationCity.locationCity = false
                    locationCity.attendCity = true
                    ISyncWeatherServiceData.isReLocalSorting = true
                    locationCity.sort = 1
                    weatherDbHelper.updateCitySortIncrement()
                    weatherDbHelper.updateAttendCity(locationCity, false, false)
                    ISyncWeatherServiceData.isReLocalSorting = false
                } else{
                    val context = WeatherApplication.getAppContext()
                    // When the weather service allows it, the old row is updated in place by id;
                    // otherwise it is deleted by key and a new row is inserted later.
                    if(!VersionCompatibleUtils.isWeatherServiceCannotUpdateWithId(context)){
                        // A destination row already stored under the new key would duplicate the
                        // location row that is about to take that key, so it is deleted first.
                        val oldAssociatedDestinationWeather = weatherDbHelper.queryDestinationWeatherByLocationKey(bean.locationKey)
                        oldAssociatedDestinationWeather?.attendCity?.apply {
                            weatherDbHelper.deleteAttendCityOrDestination(this)
                        }

                        //Handle hidden data
                        val newLocatinCity = IAttendCity.create().apply {
                            id = locationCity.id
                            serviceCityId = locationCity.serviceCityId
                            this.locationCity = true
                            latitude = bean.latitude
                            longitude = bean.longitude
                            placeId = bean.placeId
                            calibrationStreetName(this, bean)
                            placeType = bean.placeType
                            placeDetailStatus = bean.placeDetailStatus
                            sort = 0
                            // Carries over the manual-add flag and destination value of the
                            // deleted destination row; with no such row they become false and 0.
                            isManuallyAdd = oldAssociatedDestinationWeather?.attendCity?.isManuallyAdd == true
                            destinationCity = oldAssociatedDestinationWeather?.attendCity?.destinationCity
                                ?: 0
                            // When the weather app made the call it shows the row at once and
                            // marks it attended; otherwise the row stays hidden and not attended.
                            visibility = isNeedNewRequest
                            if(isNeedNewRequest){
                                attendCity = true
                            }
                        }
                        // Basic fields (key, name, time zone, locale, mapping version) must be set
                        // first, then names, region and country.
                        setAttendCityAttribute(newLocatinCity, bean, isOtherAttribute = false)
                        setAttendCityAttribute(newLocatinCity, bean)
                        val isUpdateIdSuc = weatherDbHelper.updateAttendCityById(newLocatinCity)
                        DebugLog.d(TAG, "updateAttendCityById, result:$isUpdateIdSuc")
                        // On success the cached expand state, banner position, MD5 and request
                        // time of the old key are dropped and the method returns. On failure
                        // control goes on to the add section, which inserts the row as new.
                        if(isUpdateIdSuc){
                            if(FutureDayExpandRecordHelper.hasRecordFutureDayExpandStatus()){
                                FutureDayExpandRecordHelper.removeFutureDayExpandStatus(locationCity.locationKey?:"")
                            }
                            IndexOperationsRecordHelper.removeIndexOperationBannerPos(locationCity.locationKey?:"")
                            WeatherInfoMd5Helper.removeMd5(locationCity.locationKey?:"")
                            OperationExpiredTimeHelper.removeOperationRequestSucTime(locationCity.locationKey?:"")
                            ISyncWeatherServiceData.isDeleting = false
                            ISyncWeatherServiceData.isAddLocationCity = false
                            // Calls deleteExceedCities only when the new location is foreign.
                            if (isForeignLocation) {
                                weatherDbHelper.deleteExceedCities()
                            }
                            return
                        }
                    } else{
                        // An old row with a null key is handled with an empty key.
                        val oldLocationKey = locationCity.locationKey ?: ""

                        val isDeleteAttendCity = weatherDbHelper.deleteAttendCity(oldLocationKey)
                        // The stored per-key state of the old key is cleared only when the delete
                        // reports success.
                        if(isDeleteAttendCity && FutureDayExpandRecordHelper.hasRecordFutureDayExpandStatus()){
                            FutureDayExpandRecordHelper.removeFutureDayExpandStatus(oldLocationKey)
                        }
                        if(isDeleteAttendCity){
                            IndexOperationsRecordHelper.removeIndexOperationBannerPos(oldLocationKey)
                            WeatherInfoMd5Helper.removeMd5(oldLocationKey)
                            OperationExpiredTimeHelper.removeOperationRequestSucTime(oldLocationKey)
                        }
                    }

                }
                // Cleared on every path through the key-changed branch that does not return early;
                // isAddLocationCity stays set until the add section finishes.
                ISyncWeatherServiceData.isDeleting = false
            }
        }

        // Add city
        DebugLog.ds(TAG,"addLocationTypeCity add ${bean.locationKey} ${bean.cityName}")
        // A row may already exist for this key, for example when the city was added by hand
        // earlier; that case is updated instead of inserted.
        val attendCity = weatherDbHelper.queryCityByLocationKey(bean.locationKey)
        if (attendCity == null) {
            val firstAttendCity = weatherDbHelper.queryFirstAttendCity()
            // When the first record is not lct, shift the other cities down so that lct takes sort 0
            if (firstAttendCity != null && firstAttendCity.sort == 0 && !firstAttendCity.locationCity) {
                // Set before the sort shift and cleared once the new row is stored.
                ISyncWeatherServiceData.isReLocalSorting = true
                weatherDbHelper.updateCitySortIncrement()
            }
            // New location rows always take sort 0, are never marked as manually added, and get
            // the same visibility rule as the reuse-by-id path.
            val newAttendCity = IAttendCity.create().apply{
                this.locationCity = true
                latitude = bean.latitude
                longitude = bean.longitude
                placeId = bean.placeId
                calibrationStreetName(this, bean)
                placeType = bean.placeType
                placeDetailStatus = bean.placeDetailStatus
                sort = 0
                isManuallyAdd = false
                visibility = isNeedNewRequest
                if(isNeedNewRequest){
                    this.attendCity = true
                }
            }
            setAttendCityAttribute(newAttendCity, bean, false)
            setAttendCityAttribute(newAttendCity, bean)
            // The helper name indicates the stored location row is replaced with this one, rather
            // than a second location row being added.
            weatherDbHelper.deleteAndInsertLocationCity(newAttendCity)
            // A virtual location city added from the app is also forced visible with a separate
            // update.
            if(isVirtualLocationCity(newAttendCity) && isNeedNewRequest){
                DebugLog.ds(TAG,"isVirtualLocationCity updateLocationCityToVisible")
                weatherDbHelper.updateLocationCityToVisible()
            }
            // All three sync flags are cleared here, after the insert, whichever branch above set
            // them.
            ISyncWeatherServiceData.isReLocalSorting = false
            ISyncWeatherServiceData.isDeleting = false
            ISyncWeatherServiceData.isAddLocationCity = false
            // Request the current location city weather asynchronously
            if(!isNeedNewRequest){
                // When the caller is not the weather app, this method itself fetches the new
                // city's weather on the IO dispatcher and asks for a URI notification.
                withContext(Dispatchers.IO){
                    WeatherInfoService(this).let {
                        it.needNotifyUri = true
                        it.updateWeatherInfo(newAttendCity?.locationKey ?: "", false, true)
                    }
                }
            }
        } else {
            DebugLog.d(TAG,
                "addLocationTypeCity->exits city id: ${attendCity.id} attendCity: ${attendCity.attendCity} " +
                        "locationCity: ${attendCity.locationCity} " +
                        "destinationCity: ${attendCity.destinationCity} ${attendCity.sort},Upcoming city updates.")
            // The existing row becomes the visible, attended location city at sort 0 and takes the
            // bean's coordinates, name and place data. Only the second attribute pass runs, so the
            // stored key, time zone and locale stay as they were.
            attendCity.visibility = true
            attendCity.attendCity = true
            attendCity.locationCity = true
            attendCity.latitude = bean.latitude
            attendCity.longitude = bean.longitude
            attendCity.locationCity = true
            attendCity.cityName = bean.cityName
            attendCity.placeId = bean.placeId
            calibrationStreetName(attendCity, bean)
            attendCity.placeType = bean.placeType
            attendCity.placeDetailStatus = bean.placeDetailStatus
            attendCity.sort = 0
            setAttendCityAttribute(attendCity, bean)
            weatherDbHelper.updateAttendCity(attendCity, false, false)
            // Request the current location city weather asynchronously
            if(!isNeedNewRequest){
                withContext(Dispatchers.IO){
                    WeatherInfoService(this).let {
                        it.needNotifyUri = true
                        it.updateWeatherInfo(attendCity.locationKey ?: "", false, true)
                    }
                }
            }
            // This path returns without the refresh of an old manually added city below, so it
            // runs its own foreign-city cleanup first.
            if (isForeignLocation) {
                weatherDbHelper.deleteExceedCities()
            }
            ISyncWeatherServiceData.isAddLocationCity = false
            return
        }
        // Refresh the weather of the old, manually added location city outside China
        if(locationCity?.isManuallyAdd == true && !AppFeature.isExpVersion && !CityNameDegradeUtils.isCNCity(locationCity.countryCode)){
            withContext(Dispatchers.IO){
                WeatherInfoService(this).let {
                    it.needNotifyUri = true
                    it.updateWeatherInfo(locationCity.locationKey ?: "", false, true)
                }
            }
        }
        // Runs after the insert path; the update and reuse-by-id paths call it themselves before
        // returning.
        if (isForeignLocation) {
            weatherDbHelper.deleteExceedCities()
        }
    }

    /**
     * Sets the place name, calibrated only for the domestic version in Chinese.
     */
    private fun calibrationStreetName(attendCity: IAttendCity, bean: CityInfoBean){
        // The calibrated place name is computed from the bean's coordinates and place name; in any
        // other build or language the bean's place name is copied unchanged.
        if (!AppFeature.isExpVersion && LanguageCodeUtils.isChineseLanguage()) {
            val context = WeatherApplication.getAppContext()
            attendCity.placeName = CalibrationUtils.applyCalibrationStreetName(context, bean.longitude, bean.latitude, bean.placeName)
        } else {
            attendCity.placeName = bean.placeName
        }
        DebugLog.ds(TAG, "calibrationStreetName attendCity: ${attendCity.placeName}, bean: ${bean.placeName}")
    }

    private suspend fun addResidentTypeCity(bean: CityInfoBean) {
        // The previous resident row is removed first, so at most one resident row is written per
        // call.
        weatherDbHelper.deleteResidentCity()
        val attendCity = weatherDbHelper.queryCityByLocationKey(bean.locationKey)
        // An existing row keeps its attended, location and sort values and just gains the resident
        // flag and the extra attributes.
        if (attendCity != null) {
            DebugLog.d(TAG,"addResidentTypeCity->exits city,Upcoming city updates.")
            attendCity.residentCity = true
            setAttendCityAttribute(attendCity, bean)
            weatherDbHelper.updateAttendCity(attendCity, false, false)
            // Request the city weather asynchronously
            withContext(Dispatchers.IO){
                WeatherInfoService(this).let {
                    it.needNotifyUri = true
                    it.updateWeatherInfo(attendCity.locationKey ?: "", false, true)
                }
            }
        } else {
            // A new resident row is created with sort 1 and is not marked as attended.
            val newAttendCity = IAttendCity.create().apply{
                sort = 1
                residentCity = true
            }
            setAttendCityAttribute(newAttendCity, bean, false)
            setAttendCityAttribute(newAttendCity, bean)
            weatherDbHelper.updateAttendCity(newAttendCity,true, false)
            // Request the city weather asynchronously
            withContext(Dispatchers.IO){
                WeatherInfoService(this).let {
                    it.needNotifyUri = true
                    it.updateWeatherInfo(newAttendCity.locationKey ?: "", false, true)
                }
            }
        }
    }

    /**
     * Marks a city as attended from a manual add; an existing row is made visible and attended and
     * is saved with the third flag set to true.
     */
    private suspend fun addAttendTypeCity(bean: CityInfoBean){
        val attendCity = weatherDbHelper.queryCityByLocationKey(bean.locationKey)
        if (attendCity != null) {
            DebugLog.d(TAG,"addAttendTypeCity->exits city,Upcoming city updates.")
            // A hidden location row that the user adds by hand stops being a location city and
            // remains only as an attended city.
            if(attendCity.locationCity && !attendCity.visibility){
                attendCity.locationCity = false
            }
            attendCity.attendCity = true
            attendCity.visibility = true
            attendCity.isManuallyAdd = true
            setAttendCityAttribute(attendCity, bean)
            weatherDbHelper.updateAttendCity(attendCity, false, true)
        } else {
            val newAttendCity = IAttendCity.create().apply{
                this.attendCity = true
                isManuallyAdd = true
            }
            setAttendCityAttribute(newAttendCity, bean, false)
            setAttendCityAttribute(newAttendCity, bean)
            weatherDbHelper.updateAttendCity(newAttendCity,true, true)
        }
    }

    /**
     * Saves an already built row with both helper flags set to true and sends event 1 only when
     * the save succeeds; the result is returned either way.
     */
    suspend fun addAttendCity(city: IAttendCity): Boolean{
        val result = weatherDbHelper.updateAttendCity(city, true, true)
        if (result) {
            WeatherUpdateDataNotifyUtils.notifyObservers(
                1,
                WeatherEvent()
            )
        }
        return result
    }

    /**
     * Synchronized on this service instance, so two destination adds on the same instance do not
     * run the lookup and insert at the same time.
     */
    @Synchronized
    private fun addDestinationCity(bean: CityInfoBean){
        val locationKey = bean.locationKey
        if(!locationKey.isNullOrEmpty()){
            WeatherInfoMd5Helper.removeMd5(locationKey)
            OperationExpiredTimeHelper.removeOperationRequestSucTime(locationKey)
        }
        val attendCityEntity = weatherDbHelper.queryCityByLocationKey(bean.locationKey)
        DebugLog.ds(TAG,"addDestinationCity city, ${bean.cityName}  ${Thread.currentThread().name}")
        if (attendCityEntity != null) {
            DebugLog.d(TAG,"addDestinationCity->exits city,Update city destination info updates.")
            // Only 0 is changed to 1; any other non-zero value already stored is kept.
            if(attendCityEntity.destinationCity == 0){
                attendCityEntity.destinationCity = 1
            }
            setAttendCityAttribute(attendCityEntity, bean)
            weatherDbHelper.updateDestinationCity(attendCityEntity, false)
        } else {
            val newAttendCity = IAttendCity.create()
            setAttendCityAttribute(newAttendCity, bean, false)
            setAttendCityAttribute(newAttendCity, bean)
            // New destination-only rows get sort -1, are not attended and not manually added.
            newAttendCity.sort = -1
            newAttendCity.destinationCity = 1
            newAttendCity.isManuallyAdd = false
            weatherDbHelper.updateDestinationCity(newAttendCity, true)
        }
    }

    /**
     * true: Set other attribute information.
     * false: Set up basic attribute information.
     */
    private fun setAttendCityAttribute(attendCity: IAttendCity, bean: CityInfoBean, isOtherAttribute: Boolean = true) {
        // Called with false for basic fields on new rows, then with the default true for the rest;
        // updates of existing rows usually run only the true pass.
        if(isOtherAttribute){
            attendCity.geoHash = bean.geoHash
            attendCity.cityNameEn = bean.enName
            attendCity.countryEnName = bean.countryEnName
            attendCity.countryCode = bean.countryID
            attendCity.countryName = bean.countryName
            attendCity.parentLocationKey = bean.parentLocationKey
            attendCity.regionEnName = bean.regionEnName
            attendCity.regionName = bean.regionName
            attendCity.secondaryEnName = bean.secondaryEnName
            attendCity.secondaryName = bean.secondaryName
            attendCity.tertiaryEnName = bean.tertiaryEnName
            attendCity.tertiaryName = bean.tertiaryName
        } else {
            attendCity.locationKey = bean.locationKey
            attendCity.cityName = bean.cityName
            // The bean's time zone ID is stored and also converted by LocalDateUtils into the
            // row's separate timeZone value.
            attendCity.timezoneId = bean.timezone
            attendCity.timeZone = LocalDateUtils.convertTimezoneById(attendCity.timezoneId)
            var locale = LanguageCodeUtils.getLocale()
            // The comparison ignores case, so any casing of zh-Hans-CN is stored as the lowercase
            // zh-cn.
            if("zh-Hans-CN".equals(locale, true)){
                DebugLog.d(TAG,"ignore zh-Hans-CN convert zh-cn")
                locale = "zh-cn"
            }
            attendCity.locale = locale
            // Stamps the row with the city ID mapping version in force when it is written.
            attendCity.cityCodeVersion = CityIDMappingBean.getCurrentVersion()
        }
    }


    /**
     * @param locationKey The locationkey of the city to be deleted.
     * @param hideLocationCity Whether to delete lct when locationKey is empty.
     * @param notify Whether the UI is notified of the change.
     */
    suspend fun removeAttendCity(locationKey: String, hideLocationCity: Boolean = false, notify: Boolean = false): Boolean{
        // Returns true only if a row was found and the helper reports the delete succeeded; event
        // 1 is sent only when notify is set as well.
        var removeComplete = false
        if(locationKey.isNotEmpty()){
            val selectIAttendCity = weatherDbHelper.queryCityByCityCode(locationKey)
            if (selectIAttendCity != null) {
                removeComplete = weatherDbHelper.deleteAttendCity(locationKey)
                if(notify && removeComplete){
                    WeatherUpdateDataNotifyUtils.notifyObservers(
                        1,
                        WeatherEvent()
                    )
                }
            }
            return removeComplete
        } else if((locationKey.isEmpty() && hideLocationCity)){
            DebugLog.d(TAG,"removeAttendCity->locationKey is empty deleteLocationCity.")
            return weatherDbHelper.deleteLocationCity()
        }
        return false
    }

    /**
     * Deleting a city event notification needs to be UI-promoted by the person invoking the deleting method
     * @param locationKeys location keys of the cities to remove
     */
    suspend fun removeAttendCities(locationKeys: List<String>, notify: Boolean = false): Boolean{
        // An empty list returns false without touching the database.
        if (locationKeys.isEmpty()) {
            DebugLog.d(TAG,"no city need to remove")
            return false
        }
        DebugLog.d(TAG, "removeAttendCities service attend cities size:${locationKeys.size}")
        val result = weatherDbHelper.deleteAttendCitiesByLocationKeys(locationKeys)
        // The flag in CityAssociationLogic is reset after the delete whether it succeeded or not,
        // but only when the observer-version check passes.
        if(WeatherServiceContentObserver.needUriObserverVersion()){
            CityAssociationLogic.isAppOpWeatherServiceDbing.set(false)
        }
        // The event is marked as a city list change so observers can tell it from a plain data
        // update.
        if (result) {
            if(notify){
                WeatherUpdateDataNotifyUtils.notifyObservers(
                    1,
                    WeatherEvent().apply {
                        isChangeCityList = true
                    }
                )
            }
        }
        return result
    }

    /**
     * True: The notification UI is invoked internally
     */
    fun updateAttendCity(city: IAttendCity, sortInc: Boolean = false): Boolean{
        // Not suspending, unlike most methods here. The city's names are first passed through
        // CityNameDegradeUtils, then the row is saved with sortInc as the helper's third argument.
        DebugLog.d(TAG, "updateAttendCity: ${city.attendCity} ${city.locationCity}")
        CityNameDegradeUtils.handleValidCity(city.locationCity, city.parentLocationKey, countryCode = city.countryCode)
        CityNameDegradeUtils.useTertiaryNameWhenForeignLocationCities(city)
        val result = weatherDbHelper.updateAttendCity(city, false, sortInc)
        // Exactly one event is sent: code 3 for a location city, else 1 for an attended city, else
        // 2 for a resident city, and none if no flag is set. It is sent whether or not the save
        // succeeded.
        if(city.locationCity) {
            WeatherUpdateDataNotifyUtils.notifyObservers(
                3,
                WeatherEvent()
            )
        }else if(city.attendCity) {
            WeatherUpdateDataNotifyUtils.notifyObservers(
                1,
                WeatherEvent()
            )
        }else if(city.residentCity) {
            WeatherUpdateDataNotifyUtils.notifyObservers(
                2,
                WeatherEvent()
            )
        }
        return result
    }

    /**
     * Updates the sort field of attendcity.
     */
    suspend fun updateAttendCitySort(sort: Int, serviceCityId: Int, locationKey: String, notify: Boolean = true): Boolean {
        // Gets the helper singleton directly instead of through the lazy field; event 1 is sent
        // only on success when notify is true.
        return WeatherDatabaseHelper.getInstance().updateAttendCitySort(sort, serviceCityId, locationKey).also{
            if(it && notify){
                WeatherUpdateDataNotifyUtils.notifyObservers(
                    1,
                    WeatherEvent()
                )
            }
        }
    }

    /**
     *[useCache]The flag bit returns between the caching or show cities.
     */
    fun getLocationCity(useCache: Boolean = true): IAttendCity?{
        // True reads the helper's getLocationCity; false runs
        // queryAssociationVisibileLocationCity.
        return if(useCache){
            weatherDbHelper.getLocationCity()
        }else{
            weatherDbHelper.queryAssociationVisibileLocationCity()
        }
    }

    /**
     * The cache action is passed straight to the helper; by default CACHE_PRIORITY_HIGH is used.
     */
    fun getAllAttendCity(cache: WeatherDatabaseHelper.CacheAction = WeatherDatabaseHelper.CacheAction.CACHE_PRIORITY_HIGH): List<IAttendCity>{
        return weatherDbHelper.queryAllAttendCities(cache)
    }

    /**
     * Uses queryCityByCityCode, the same lookup as the hot-city add and removeAttendCity.
     */
    fun getAttendCityByLocationKey(locationKey: String): IAttendCity?{
        return weatherDbHelper.queryCityByCityCode(locationKey)
    }

    /**
     * Uses queryCityByLocationKey, the lookup the add handlers use to find an existing row.
     */
    fun getCityByLocationKey(locationKey: String): IAttendCity?{
        return weatherDbHelper.queryCityByLocationKey(locationKey)
    }

    /**
     * Returns the helper's getCityCount result unchanged.
     */
    fun queryAttendCityCount(): Int {
        return weatherDbHelper.getCityCount()
    }

    /**
     * Gets the attention city weather with the smallest city sort field, or null if there is no record
     */
    fun queryFirstAttendCity(): IAttendCity?{
        return weatherDbHelper.queryFirstAttendCity()
    }

    /**
     * The visibility argument is not read; the helper is always called with true.
     */
    fun queryVisibilityLocationCity(visibility: Int = 1): IAttendCity? {
        return weatherDbHelper.getLocationCity(true)
    }

    companion object {
        private const val TAG = "AttendCityService"

        /**
         * Values for the addType argument of addAttendCity; any other value only clears the
         * per-key caches and returns.
         */
        const val ADD_ATTEND_CITY_TYPE_LOCATION = 0
        const val ADD_ATTEND_CITY_TYPE_RESIDENT = 1
        const val ADD_ATTEND_CITY_TYPE_ATTEND = 2
        const val ADD_ATTEND_CITY_TYPE_DESTINATION = 3
    }
}
