/*
 * Serves weather data to other apps through the platform content-provider API: query, insert,
 * update and delete are gated and then handed to four lazily built delegate objects that all
 * receive this provider. The provider also hands them the shared database helpers, the URI matcher
 * and one coroutine scope. Every entry point first requests a freeze delay and then rejects the
 * call if the application context is missing. Most calls also require privacy agreement, and some
 * URI paths are exempt from that check. The bundle-based query, insert, update and call overloads
 * add extra routes before or instead of the delegates, such as the car-location, destination-city
 * and speech-assistant flows and the calibration queries.
 */
package com.oplus.weather.service.provider

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.CancellationSignal

import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.OplusFreezeManager
import com.oplus.weather.hlog.HLogManager
import com.oplus.weather.locationfeedback.utils.FeedbackLocationManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.seedlingcard.logic.fetcher.CarLocationCityWeatherFetchProcess
import com.oplus.weather.seedlingcard.logic.fetcher.DestinationCityStateFetchProcess
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingCarUtils
import com.oplus.weather.service.SpeechAssistHelper
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.impl.BaseWeatherProvider
import com.oplus.weather.service.provider.impl.WeatherProviderDeleteImpl
import com.oplus.weather.service.provider.impl.WeatherProviderInsertImpl
import com.oplus.weather.service.provider.impl.WeatherProviderQueryImpl
import com.oplus.weather.service.provider.impl.WeatherProviderUpdateImpl
import com.oplus.weather.service.provider.inner.WeatherProviderDeleteInner
import com.oplus.weather.service.provider.inner.WeatherProviderInner
import com.oplus.weather.service.provider.inner.WeatherProviderInsertInner
import com.oplus.weather.service.provider.inner.WeatherProviderQueryInner
import com.oplus.weather.service.provider.inner.WeatherProviderUpdateInner
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.service.SyncDataToWeatherService
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Open so it can be subclassed. It also implements WeatherProviderInner, so the delegates built
 * below reach context, matcher, scope and database helpers through this instance rather than
 * through their own copies.
 */
open class WeatherProvider : ContentProvider(), WeatherProviderInner {

    companion object {
        const val TAG = "WeatherProvider"
        /**
         * The only call() method that is answered before the privacy gate, so a caller can learn
         * the privacy and permission state even when nothing else would be served.
         */
        const val CALL_METHOD_GET_PRIVACY_AGREE = "call_method_privacy_agree"
        /**
         * Holds the same text as the literal key that queryCardCityInfoFromBundle falls back to
         * when no selection arguments are given.
         */
        const val CARD_ID = "cardId"
        const val LATITUDE = "latitude"
        const val LONGITUDE = "longitude"
    }

    /**
     * Assigned in onCreate and null before it. While it is null, each entry point skips the
     * freeze-delay request, because that request is wrapped in a let on this field.
     */
    private var mContext: Context? = null
    /**
     * Built on first access on the IO dispatcher with a SupervisorJob, so one failed child
     * coroutine does not cancel the others.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(
            Dispatchers.IO + SupervisorJob()
        ).let {
            // The scope is rebuilt with an exception handler added to its context, so an uncaught
            // failure in any launched task is logged instead of crashing the process.
            CoroutineScope(it.coroutineContext.plus(object : AbstractCoroutineContextElement(
                CoroutineExceptionHandler.Key
            ), CoroutineExceptionHandler{
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    DebugLog.e(TAG, "task scope error", exception)
                }
            }))
        }.also {
            // Publishes the scope the moment it is created. The car-location and destination-city
            // routes in the bundle query read it back from this shared field and fall back to a
            // new MainScope only when the field is null.
            SyncDataToWeatherService.providerScope = it
        }
    }

    /**
     * Returns true for paths exempt from the privacy gate. It matches by substring, so a path such
     * as "/x/updateweather/y" also qualifies, and a null path always returns false.
     */
    private fun notPrivacyAllowUri(uri: Uri) : Boolean {
        DebugLog.d(TAG, "notPrivacyAllowUri :${uri.path}")
        return uri.path != null && (uri.path!!.contains("updateweather")
                || uri.path!!.contains("city_info_weather")
                || uri.path!!.contains("getCalibrationInfo")
                || uri.path!!.contains("getCalibrationDistance")
            )
    }

    /**
     * Built lazily from the store's authority. Every match code used below, such as 101, 400, 500
     * and 501, comes from this matcher through matchOption.
     */
    private val mUriMatcher: UriMatcher by lazy {
        WeatherUriMatcher(UriMatcher.NO_MATCH, WeatherDataStore.AUTHORITY)
    }
    /**
     * Each delegate is created on first use and takes this provider as its WeatherProviderInner,
     * so it calls back into matchOption, taskScope and the database getters.
     */
    private val weatherProviderQueryInner: WeatherProviderQueryInner by lazy {
        WeatherProviderQueryImpl(this)
    }
    private val weatherProviderInsertInner: WeatherProviderInsertInner by lazy {
        WeatherProviderInsertImpl(this)
    }
    private val weatherProviderUpdateInner: WeatherProviderUpdateInner by lazy {
        WeatherProviderUpdateImpl(this)
    }
    private val weatherProviderDeleteInner: WeatherProviderDeleteInner by lazy {
        WeatherProviderDeleteImpl(this)
    }
    /**
     * Set in onCreate from the context. getCallingNameForUid returns null while it is unset.
     */
    private var mPackageManager: PackageManager? = null

    /**
     * These three checks match path substrings, and the bundle query tests them in this order
     * before it consults any match code. A path containing both "updateweather" and
     * "city_info_weather" therefore takes the car route.
     */
    private fun isCarMetisCall(uri: Uri): Boolean {
        return uri.path?.contains("updateweather") == true
    }

    private fun isWeatherCityInfoCall(uri: Uri): Boolean {
        return uri.path?.contains("city_info_weather") == true
    }

    private fun isSpeechAssistCall(uri: Uri): Boolean {
        return uri.path?.contains("add_city_notify") == true
    }

    /**
     * Returns true even when the privacy setup below throws, because that failure is only logged.
     */
    override fun onCreate(): Boolean {
        mContext = context
        // Touching scope here runs its lazy initializer, which also publishes the shared provider
        // scope. Log setup then runs in the background, while the street settings below run
        // synchronously on the calling thread.
        scope.launch(Dispatchers.IO) {
            HLogManager.initHLog(mContext)
        }
        StreetManager.initStreetSettings(mContext)
        mPackageManager = mContext()?.packageManager
        taskScope()
        runCatching {
            // The single-privacy flag is set to true when either the network privacy or the
            // existing single privacy is agreed, and to false otherwise.
            if (PrivacyStatement.isNetworkPrivacyAgreed() || PrivacyStatement.isSinglePrivacyAgreed) {
                PrivacyStatement.initSinglePrivacyAgree(true)
            } else {
                PrivacyStatement.initSinglePrivacyAgree(false)
            }
        }.exceptionOrNull()?.let {
            DebugLog.e(TAG, "onCreate privacy handle err ", it)
        }
        return true
    }

    override fun mContext(): Context? {
        return mContext
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        // In this overload the car path is only recorded for statistics. It still goes through the
        // privacy gate and the query delegate, unlike the bundle overload, which starts a fetch
        // and returns null.
        if (isCarMetisCall(uri)) {
            StatisticsSeedlingCarUtils.statisticsMetisCallEvent("metis call ${uri.path} enter car env or update location weather data.")
        }
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.d(TAG, "weather query application context is null ")
            return null
        }

        DebugLog.d(TAG, "query :${uri.path}")
        // Both conditions must hold for the query to be refused: privacy is not agreed and the
        // path is not one of the exempt paths.
        if (!ObjectConstructInjector.isPrivacyAgreed() && !notPrivacyAllowUri(uri)) {
            DebugLog.e(TAG, "query not agreed privacy,skip query.")
            return null
        }
        return weatherProviderQueryInner.query(uri, projection, selection, selectionArgs, sortOrder)
    }

    /**
     * The special routes are chosen in a fixed order: the three path checks first, then match
     * codes 400, 500 and 501. Anything else goes to the framework default.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        queryArgs: Bundle?,
        cancellationSignal: CancellationSignal?,
    ): Cursor? {
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.d(TAG, "weather query application context is null ")
            return null
        }
        if (!ObjectConstructInjector.isPrivacyAgreed() && !notPrivacyAllowUri(uri)) {
            DebugLog.e(TAG, "query not agreed privacy,skip query.")
            return null
        }

        if (isCarMetisCall(uri)) {
            // Both fetch routes below start asynchronous work and return a null cursor straight
            // away, so callers get no data back from this query. A null queryArgs is replaced with
            // an empty Bundle.
            DebugLog.d(true, TAG, "query :${uri.path}")
            StatisticsSeedlingCarUtils.statisticsMetisCallEvent("metis call ${uri.path} enter car env or update location weather data.")
            val providerScope = SyncDataToWeatherService.providerScope ?: MainScope()
            // Uses the provider's own context when it is available, otherwise the application
            // context. The earlier check guarantees that the application context is not null.
            val realContext = context ?: WeatherApplication.getAppContext()
            CarLocationCityWeatherFetchProcess.carUpdateWeather(
                realContext,
                providerScope,
                queryArgs ?: Bundle()
            )
            return null
        } else if (isWeatherCityInfoCall(uri)) {
            DebugLog.d(TAG, "query :${uri.path}")
            val providerScope = SyncDataToWeatherService.providerScope ?: MainScope()
            val realContext = context ?: WeatherApplication.getAppContext()
            DestinationCityStateFetchProcess.destinationCityState(
                realContext,
                providerScope,
                queryArgs ?: Bundle()
            )
            return null
        } else if (isSpeechAssistCall(uri)) {
            DebugLog.d(TAG, "query :${uri.path}")
            // Only the one package accepted by checkPackNameAccess may read the speech-assistant
            // result. Any other caller gets null.
            if (!checkPackNameAccess()) {
                return null
            }
            return SpeechAssistHelper.querySpeechAssistResultCursor(uri)
        } else if (matchOption(uri) == 400) {

            // Here matchOption is called again for each branch, so a URI that matches none of
            // these codes is matched up to three times.
            DebugLog.d(TAG, "query getCardCityInfo: ${uri.path}")
            return queryCardCityInfoFromBundle(queryArgs)
        } else if (matchOption(uri) == 500) {

            DebugLog.d(TAG, "query getCalibrationInfo: ${uri.path}")
            return queryCalibrationInfoFromBundle()
        } else if (matchOption(uri) == 501) {

            DebugLog.d(TAG, "query queryCalibrationDistance: ${uri.path}")
            return FeedbackLocationManager.queryCalibrationDistance(context)
        }
        // The framework default unpacks the selection, arguments and sort order from the bundle
        // and calls the five-argument query above. As a result, the freeze delay and the privacy
        // gate run a second time on that route.
        return super.query(uri, projection, queryArgs, cancellationSignal)
    }

    override fun getType(uri: Uri): String? {
        // Resolves the MIME type from the match code and the URI. It is not gated on privacy or on
        // the application context.
        val type = WeatherUri.matchUriType(matchOption(uri), uri)
        DebugLog.ds(TAG, "getType :$type")
        return type
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.e(TAG, "weather insert application context is null ")
            return null
        }
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.e(TAG, "insert not agreed privacy,skip insert.")
            // Even when the insert is refused, the values are inspected. A "sync_data_from" of
            // data_from_watch or data_from_restore still marks all cities for deletion.
            markWeatherServiceChanged(values)
            return null
        }
        return weatherProviderInsertInner.insert(uri, values)
    }

    override fun insert(uri: Uri, values: ContentValues?, extras: Bundle?): Uri? {
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.e(TAG, "weather insert extras application context is null ")
            return null
        }
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.d(TAG, "insert extras not agree privacy,skip insert.")
            // Applies the same refusal rule as the two-argument insert, so both overloads leave
            // the same marker state.
            markWeatherServiceChanged(values)
            return null
        }
        // Delegates to the inner insert.
        return weatherProviderInsertInner.insert(uri, values, extras)
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.e(TAG, "weather delete application context is null ")
            return -1
        }
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.e(TAG, "delete not agreed privacy,skip delete.")
            // Values are not available on delete, so a refused delete on match code 101 forces the
            // deletion mark instead. Every other refused delete returns -1 and leaves no mark.
            if (matchOption(uri) == 101) {
                markWeatherServiceChanged(forceMark = true)
            }
            return -1
        }
        return weatherProviderDeleteInner.delete(uri, selection, selectionArgs)
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        extras: Bundle?,
    ): Int {
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.e(TAG, "weather update extras application context is null ")
            return -1
        }
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            // A refused update returns -1 rather than 0, the same as delete.
            DebugLog.d(TAG, "update extras not agree privacy,skip update.")
            markWeatherServiceChanged(values)
            return -1
        }
        // The framework default runs the selection-based update below, and its result is returned.
        // That update already hands values carrying a service bundle to the inner update.
        val result = super.update(uri, values, extras)
        // The inner bundle update runs after the selection-based update in every case except when
        // the values carry the "sync_from_service_bundle_extras" key. Null values count as lacking
        // the key, so they take this extra call.
        if (values?.containsKey("sync_from_service_bundle_extras") != true) {
            weatherProviderUpdateInner.update(context, uri, values, extras)
        }
        // The count returned comes only from the framework-default update. The return of the extra
        // bundle update is discarded.
        return result
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.e(TAG, "weather update application context is null ")
            return -1
        }
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            DebugLog.d(TAG, "update not agree privacy,skip update.")
            markWeatherServiceChanged(values)
            return -1
        }
        // This is also the overload reached through super.update in the bundle overload above, so
        // its gates run there as well.
        return weatherProviderUpdateInner.update(context, uri, values, selection, selectionArgs)
    }

    /**
     * Every flag except isPrivacyAgreed is false when privacy is not agreed. The three location
     * flags are also false when no context is available. For example, with privacy agreed and no
     * context, the result is true, the single-privacy value, then false, false, false.
     */
    private fun resultPrivacyAgreeBundle() : Bundle{
        val ret = Bundle()
        val context = mContext ?: WeatherApplication.getAppContext()
        val privacyAgree = ObjectConstructInjector.isPrivacyAgreed()
        ret.putBoolean("isPrivacyAgreed", privacyAgree)
        ret.putBoolean("isSinglePrivacyAgreed",
            if (privacyAgree) ObjectConstructInjector.isSinglePrivacyAgreed() else false)
        ret.putBoolean("isForegroundLocationGranted",
            if (context != null && privacyAgree) ObjectConstructInjector.isForegroundLocationGranted(context) else false)
        ret.putBoolean("isLocationGranted",
            if (context != null && privacyAgree) ObjectConstructInjector.isLocationGranted(context) else false)
        ret.putBoolean("isAccessFineLocationGranted",
            if (context != null && privacyAgree) ObjectConstructInjector.isAccessFineLocationGranted(context) else false)
        return ret
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        mContext?.let { OplusFreezeManager.requestFrozenDelay(it) }
        DebugLog.ds(true, TAG, "call method $method, arg $arg")
        if (method == CALL_METHOD_GET_PRIVACY_AGREE) {
            return resultPrivacyAgreeBundle()
        }

        // Any other method is refused with a result chosen by method name whenever privacy is not
        // agreed.
        if (!ObjectConstructInjector.isPrivacyAgreed()) {
            return SpeechAssistHelper.getPrivacyNoAgreedResult(method).constructResultBundle("")
        }

        // Both values may be null when extras is null. Only addCity rejects that case up front,
        // while deleteCity passes them on as they are.
        val locationKey = extras?.getString("locationKey")
        val cityName = extras?.getString("cityName")

        // A method that is neither addCity nor deleteCity falls through and returns this empty
        // bundle.
        var result = Bundle()
        if (method.contentEquals("addCity")) {
            if (!checkPackNameAccess()) {
                return SpeechAssistHelper.SpeechAssistResult.ADD_CITY_FAIL.constructResultBundle("")
            }
            // This failure result is kept unless all three values checked below are non-empty.
            result = SpeechAssistHelper.SpeechAssistResult.ADD_CITY_FAIL.constructResultBundle("")
            val requestId = extras?.getString("requestId")
            DebugLog.ds(
                true,
                TAG,
                "locationKey =$locationKey cityName=$cityName requestId=$requestId"
            )
            // For example, a non-empty locationKey and cityName with a missing requestId leave the
            // result at ADD_CITY_FAIL.
            if (!locationKey.isNullOrEmpty() && !cityName.isNullOrEmpty() && !requestId.isNullOrEmpty()) {
                val errorResult =
                    SpeechAssistHelper.addCityLocalDataCheck(locationKey)
                DebugLog.d(TAG, "errorCode =${errorResult?.errorCode}")
                // A non-null result from the local check ends the request with that result. Only a
                // null result goes on to the network step.
                result = if (errorResult !== null) {
                    errorResult.constructResultBundle(cityName)
                } else {
                    // The network step is launched on the provider scope and not awaited. The
                    // caller receives the request-based result below while the city is still being
                    // added.
                    scope.launch(Dispatchers.IO) {
                        SpeechAssistHelper.addCityNetworkProcess(
                            this,
                            locationKey,
                            cityName,
                            requestId
                        )
                    }
                    SpeechAssistHelper.addCityUrlAppend(requestId)
                }
            }
        } else if (method.contentEquals("deleteCity")) {
            if (!checkPackNameAccess()) {
                return SpeechAssistHelper.SpeechAssistResult.DELETE_CITY_FAIL.constructResultBundle("")
            }
            // The scope is passed so the delete can run its own background work, and the result is
            // turned into a bundle with the city name.
            result = SpeechAssistHelper.deleteCity(scope, locationKey, cityName)
                .constructResultBundle(cityName)
        }
        DebugLog.ds(
            true,
            TAG,
            "call method $method result =$result"
        )
        return result
    }

    override fun matchOption(
        uri: Uri
    ) : Int {
        // Returns UriMatcher.NO_MATCH for unknown URIs, because the matcher is built with that as
        // its root code.
        return getMatcher().match(uri)
    }

    override fun getRoomDbHelper() : RoomDbHelper {
        return RoomDbHelper.instance
    }

    override fun getWeatherDbHelper(): WeatherDatabaseHelper {
        return WeatherDatabaseHelper.getInstance()
    }

    override fun getCallingPackageName(): String? {
        return callingPackage;
    }

    override fun getCallingNameForUid(): String?{
        // Resolves the name through Binder.getCallingUid, so it names the current remote caller
        // only while a binder call is being handled.
        return mPackageManager?.getNameForUid(Binder.getCallingUid())
    }

    override fun getMatcher(): UriMatcher {
        return mUriMatcher
    }

    override fun taskScope(): CoroutineScope {
        return scope
    }

    private fun markWeatherServiceChanged(values: ContentValues?) {
        // A null values object or a missing key becomes an empty string, which never triggers the
        // mark on its own.
        markWeatherServiceChanged(values?.getAsString("sync_data_from") ?: "")
    }

    override fun markWeatherServiceChanged(dataSyncFrom: String, forceMark : Boolean) {
        DebugLog.d(TAG, "mark weather service changed dataSyncFrom: $dataSyncFrom")
        // The mark is made when it is forced, or when the data came from one of the two named
        // sources. Any other source string leaves the cities untouched.
        if (forceMark || dataSyncFrom == "data_from_watch" || dataSyncFrom == "data_from_restore") {
            AwaitCompositionHelper.instance.markDeleteAllCites(null, false)
        }
    }

    private fun checkPackNameAccess(): Boolean {
        val callingUid = Binder.getCallingUid()
        // Falls back to an empty string when there is no context, no package manager or no name,
        // and an empty string never matches. PackageManager.getNameForUid returns a name with a
        // uid suffix for shared-uid callers, so such callers are refused as well.
        val callerPackageName = context?.packageManager?.getNameForUid(callingUid) ?: ""
        val isAllowAccess = callerPackageName == "com.heytap.speechassist"
        DebugLog.d(
            true,
            TAG,
            "checkPackNameAccess callerPackageName $callerPackageName isAllowAccess $isAllowAccess"
        )
        return isAllowAccess
    }

    private fun queryCardCityInfoFromBundle(queryArgs: Bundle?): Cursor? {
        val selectionArgs = queryArgs?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS)
        // The first SQL selection argument takes priority. For example, selection arguments of
        // ["7"] give a cardId of "7", while a missing or empty array falls back to the "cardId"
        // key. A null queryArgs gives a null cardId.
        val cardId = if (selectionArgs != null && selectionArgs.isNotEmpty()) {
            selectionArgs[0]
        } else {
            queryArgs?.getString("cardId")
        }
        // The query runs on the provider's own context, which may be null before onCreate.
        return BaseWeatherProvider.queryCardCityInfoCore(context, cardId)
    }

    private fun queryCalibrationInfoFromBundle(): Cursor? {
        return FeedbackLocationManager.queryCalibrationInfoCore(context)
    }
}
