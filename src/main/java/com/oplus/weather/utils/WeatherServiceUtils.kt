/*
 * Tracks whether the separate weather service package is enabled and whether its privacy statement
 * has been agreed, and shows a dialog asking the user to turn the service on. The agreement state
 * comes from the service's content provider and is cached in serviceEnabled. querySingleFlight
 * lets one thread run the provider query while others wait on a shared CountDownLatch, and
 * cacheGeneration makes queries that are already running stale when a change arrives.
 * initServicePrivacy should run first: it fills the cache, records the starting state and
 * registers the observer. Each change notification then clears the cache, queries again on the IO
 * dispatcher, may run city association and saves the new "opened" flag to shared preferences.
 */
package com.oplus.weather.utils

import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garberex.appcompat.clickablespan.COUIClickableSpan
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.privacy.SingleClickSpan
import com.oplus.weather.service.provider.UnstableContentResolverHelper
import com.oplus.weather.service.provider.data.AwaitCompositionHelper
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.sync.CityAssociationLogic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

object WeatherServiceUtils {
    private const val TAG: String = "WeatherServiceUtils"

    private const val KEY_SWITCH = "key_com_oplus_weather_service"
    private const val KEY_SERVICE_ENABLED = "key_service_enabled"
    private const val WEATHER_SERVICE_PACKAGE = "com.coloros.weather.service"
    private const val WEATHER_SERVICE_EXPORT_ACTIVITY =
            "com.oplus.weather.service.privacy.PrivacyIntroActivity"
    private const val PACKAGE = "package"
    private const val WEATHER_SERVICE_EXPORT_META_KEY =
            "com.oplus.settings.strengthen_service.switch_key.export"

    private const val PRIVACY_URI = "content://com.coloros.weather.service.provider.data/privacy"
    private const val PRIVACY_URI_OPLUS = "content://com.valberen.weather.service.provider.data/privacy"
    private const val KEY_PRIVACY_AGREED = "statement_agreed"
    /**
     * The cache uses -1 to mean "not known yet, query on next read"; 1 and 0 match the integer
     * written to the statement_agreed column by setWeatherServiceStatementAgreedState.
     */
    private const val PRIVACY_UNKNOWN = -1
    private const val PRIVACY_AGREED = 1
    private const val PRIVACY_DISAGREED = 0

    /**
     * Written by initServicePrivacy, isWeatherServiceAvailable and isWeatherServiceOpened, each of
     * which reads the package state again from PackageManager, so it holds the result of the
     * latest such call.
     */
    @Volatile
    private var serviceDisabled: Boolean = false

    /**
     * Set at start-up and after every provider change to the result of isWeatherServiceTurnOn;
     * when it is true after a change, the observer job runs city association.
     */
    @Volatile
    @JvmStatic
    var isWeatherServiceChangedToEnable: Boolean = false

    /**
     * Holds PRIVACY_AGREED, PRIVACY_DISAGREED or PRIVACY_UNKNOWN; onChange resets it to
     * PRIVACY_UNKNOWN, so the next isWeatherServiceStatementAgreed call queries the provider
     * again.
     */
    internal val serviceEnabled = AtomicInteger(PRIVACY_UNKNOWN)

    /** Lock for synchronizing queryLatch access in querySingleFlight */
    private val singleFlightLock = Any()
    /**
     * Non-null only while a query is running; it is created and cleared under singleFlightLock, so
     * exactly one thread becomes the querier and the others share its latch.
     */
    @Volatile
    private var queryLatch: CountDownLatch? = null

    /** Lock for synchronizing contentObserverJob access */
    private val contentObserverJobLock = Any()

    /**
     * Tracks ContentObserver notifications using generation counting. Each onChange() increments the counter, making
     * in-flight queries stale without canceling them.
     */
    private val cacheGeneration = AtomicLong(0)

    /** Job for the current ContentObserver handler, cancelled when a newer change arrives. */
    @Volatile
    private var contentObserverJob: Job? = null

    /**
     * Upper bound on how long a waiting thread blocks on another thread's query before falling
     * back to PRIVACY_AGREED.
     */
    private const val QUERY_TIMEOUT_SECONDS = 5L

    @JvmStatic
    fun initServicePrivacy(context: Context) {
        // The observer closure keeps this context for the life of the registration, so the
        // application context is used rather than the caller's.
        val applicationContext: Context = context.applicationContext ?: run {
            DebugLog.w(TAG, "initServicePrivacy: applicationContext is null, skip initialization")
            return
        }
        // Fills the serviceEnabled cache before isWeatherServiceTurnOn and saveWeatherServiceState
        // read it; when the cache is empty this blocks on the provider query, or for up to
        // QUERY_TIMEOUT_SECONDS if another thread is already querying.
        val result = querySingleFlight()
        serviceDisabled = isWeatherServiceDisabled()
        // Must run before saveWeatherServiceState, because isWeatherServiceTurnOn compares against
        // the previously saved KEY_SERVICE_ENABLED value, which the save overwrites.
        isWeatherServiceChangedToEnable = isWeatherServiceTurnOn(applicationContext)
        saveWeatherServiceState(applicationContext)

        DebugLog.d(
            TAG,
            "initServicePrivacy result: " + result + ", isWeatherServiceChangedToEnable: " + isWeatherServiceChangedToEnable
        )

        // Register ContentObserver for real-time privacy statement changes
        kotlin.runCatching {
            // Registration failures are only logged. With notifyForDescendants false, only changes
            // to this exact URI are reported, and with a null Handler onChange runs on the thread
            // that delivers the notification.
            applicationContext.contentResolver.registerContentObserver(
                Uri.parse(PRIVACY_URI_OPLUS),
                false,
                object : ContentObserver(null) {
                    override fun onChange(selfChange: Boolean) {
                        // Read only for the log line below.
                        var beforeChanged = isWeatherServiceChangedToEnable
                        DebugLog.i(TAG, "weather service statement agreed before: " + serviceEnabled.get() + ", " + beforeChanged)
                        // Gen bump invalidates in-flight stale queries from prior generation
                        var currentGeneration = cacheGeneration.incrementAndGet()
                        // Reset cache so isWeatherServiceStatementAgreed() will re-query
                        serviceEnabled.set(PRIVACY_UNKNOWN)
                        DebugLog.d(TAG, "onChange: cache invalidated, generation=" + currentGeneration)
                        // Serialize handler execution: cancel previous, start new
                        synchronized(contentObserverJobLock) {
                            // The lock makes the cancel-and-replace of contentObserverJob atomic
                            // when notifications arrive on several threads at once.
                            contentObserverJob?.cancel()
                            contentObserverJob = CoroutineScope(Dispatchers.IO).launch {
                                // Passing currentGeneration means the result is cached only if no
                                // newer change has arrived. If this thread ends up waiting on a
                                // query from an older generation, awaitQueryResult lets it query
                                // again itself.
                                DebugLog.i(TAG, "isAgreedWeatherServiceStatement: " + querySingleFlight(currentGeneration))
                                isWeatherServiceChangedToEnable = isWeatherServiceTurnOn(applicationContext)
                                DebugLog.i(
                                    TAG,
                                    "weather service statement agreed changed: " + serviceEnabled.get() + ", " + isWeatherServiceChangedToEnable
                                )
                                // City association runs only when the service has just turned on
                                // compared with the saved flag; the cache clear and state save
                                // below run in both cases.
                                if (isWeatherServiceChangedToEnable) {
                                    CityAssociationLogic()
                                        .doCityAssociation(
                                            isForeground = false,
                                            scene = 10210
                                        )
                                    DebugLog.i(TAG, "weather service city association end:" + serviceEnabled.get())
                                }
                                WeatherDatabaseHelper.getInstance().clearCache()
                                // The save comes last so that the next isWeatherServiceTurnOn
                                // compares against the state recorded after this change was
                                // handled.
                                saveWeatherServiceState(applicationContext)
                                DebugLog.i(TAG, "weather service correction")
                            }
                        }
                    }
                }
            )
        }.onFailure { exception: Throwable ->
            DebugLog.d(TAG, "cannot get service statement state: " + exception.message)
        }
    }

    /**
     * Decides whether the enable dialog is needed, shows it if so, and always runs callback and
     * returns true. With onlyCheckEnabled true the statement check is skipped and counts as
     * agreed, so only a disabled package can bring up the dialog.
     */
    @JvmStatic
    fun checkWeatherServiceEnabledImpl(activity: BaseActivity, onlyCheckEnabled: Boolean = false, callback: () -> Unit): Boolean {
        with(activity) {
            val disabled = isWeatherServiceDisabled()
            // Holds true when the statement counts as agreed, or when onlyCheckEnabled is set.
            val statementDisagreed = onlyCheckEnabled || isWeatherServiceStatementAgreed()
            val disagreed = statementDisagreed.not()
            val privacyAgreed = PrivacyStatement.isPrivacyAgreed
            //lazyInit SP
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            // The dialog flag defaults to false when absent, so a disagreed statement on its own
            // shows nothing unless this preference is true.
            val dialogShouldShow = SharedPreferenceManager.sharedPreferences.getBoolean(
                "weather_service_dialog_show",
                false
            )
            DebugLog.i(
                TAG, "isWeatherServiceDisabled: " + disabled + "  weather service disabled:"
                        + privacyAgreed + " / statement disagreed: " + disagreed + "  dialogShouldShow  = " + dialogShouldShow
                        + " value: " + Settings.System.getInt(WeatherApplication.getAppContext().contentResolver, KEY_SWITCH, -1)
            )
            // In cases where "weather service is disabled" or "client disagrees with weather service terms and privacy policy and dialog should show",
            // display the weather service dialog
            val shouldShowDialog = disabled ||
                    (disagreed && privacyAgreed && dialogShouldShow)
            if (!shouldShowDialog) {
                this.serviceCheckDialog?.dismiss()
                DebugLog.i("weather service enabled!")
                callback()
            } else {
                // The counter is incremented every time this branch is taken, including when an
                // existing dialog is still showing and is reused.
                WeatherMainActivity.showHighPriorityDialogTimes.incrementAndGet()
                // 2.1 Dialog initialization - weatherServiceDialog
                if (serviceCheckDialog?.isShowing != true) {
                    val weatherMainActivity = this as? WeatherMainActivity
                    // While the dialog is open, the interceptor returns (false, false) whatever it
                    // is given; both button handlers replace it with one that returns its input
                    // paired with true, then let other blocked guide dialogs continue.
                    weatherMainActivity?.interceptCanRequestLocation = { _ -> false to false }
                    val onPositiveClick: () -> Unit = {
                        if (disabled) {
                            // A disabled package cannot be switched on from here, so the user is
                            // sent to its system app details page; otherwise agreement is written
                            // to the service provider.
                            gotoWeatherServiceDetailsPage(this)
                        } else {
                            openWeatherService(this)
                        }
                        weatherMainActivity?.interceptCanRequestLocation = { interceptCanRequest -> interceptCanRequest to true }
                        weatherMainActivity?.otherGuideBlockDialogHandlerAfterAction()
                    }
                    val onNegativeClick: () -> Unit = {
                        serviceCheckDialog?.dismiss()
                        weatherMainActivity?.interceptCanRequestLocation = { interceptCanRequest -> interceptCanRequest to true }
                        weatherMainActivity?.otherGuideBlockDialogHandlerAfterAction()
                    }
                    serviceCheckDialog =
                        buildWeatherServiceDialog(this, onPositiveClick, onNegativeClick)
                }
                // 2.2 The callback runs whether or not a new dialog was shown

                callback()
            }
            return true
        }
    }

    @JvmStatic
    fun isWeatherServiceTurnOn(context: Context): Boolean {
        val enable = kotlin.runCatching {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            SharedPreferenceManager.sharedPreferences.getBoolean(KEY_SERVICE_ENABLED, false)
        }.getOrDefault(false)
        // True when the service is open now but was not recorded as enabled before (or city sync failed)
        return (enable && AwaitCompositionHelper.instance.isSyncAwaitCityFailed().not()).not() && isWeatherServiceOpened()
    }

    @JvmStatic
    fun isWeatherServiceAvailable(): Boolean {
        // The package state is checked again on every call.
        serviceDisabled = isWeatherServiceDisabled()
        // Same as isWeatherServiceOpened, but also requires that the awaited city sync did not
        // fail.
        return isWeatherServiceStatementAgreed() && serviceDisabled.not() && !AwaitCompositionHelper.instance.isSyncAwaitCityFailed()
    }

    @JvmStatic
    fun isWeatherServiceOpened(): Boolean {
        // Same as in isWeatherServiceAvailable; the package state is checked again on every call.
        serviceDisabled = isWeatherServiceDisabled()
        return isWeatherServiceStatementAgreed() && serviceDisabled.not()
    }

    /**
     * Check whether the weather service has agreed the service statement.
     *
     * Uses single-flight deduplication: when called concurrently, only one thread issues
     * the Binder call while others wait for its result.
     */
    @JvmStatic
    fun isWeatherServiceStatementAgreed(): Boolean {
        // Lock-free fast path: a cached value is returned without touching singleFlightLock or the
        // provider.
        val enable = serviceEnabled.get()
        // Cache hit: return immediately if result is already available
        if (enable != PRIVACY_UNKNOWN) {
            return enable == PRIVACY_AGREED
        }
        return querySingleFlight() == PRIVACY_AGREED
    }

    /**
     * Single-flight query: only one thread issues the Binder call; others wait for its result. The double-check pattern
     * avoids unnecessary locking on the common cache-hit path.
     */
    @JvmStatic
    private fun querySingleFlight(expectedGeneration: Long? = null): Int {
        // Double-check: if result is already available, return immediately
        val currentValue = serviceEnabled.get()
        // First check without the lock, for the common case where the cache is already filled.
        if (currentValue != PRIVACY_UNKNOWN) {
            return currentValue
        }

        val latch: CountDownLatch
        val shouldQuery: Boolean
        synchronized(singleFlightLock) {
            // Second check under the lock, because a querier may have filled the cache between the
            // first check and acquiring the lock.
            val lockedValue = serviceEnabled.get()
            if (lockedValue != PRIVACY_UNKNOWN) {
                return lockedValue
            }
            val existing = queryLatch
            // The first thread to find no latch creates it and becomes the querier; later threads
            // pick up the same latch and wait.
            if (existing == null) {
                shouldQuery = true
                latch = CountDownLatch(1)
                queryLatch = latch
            } else {
                shouldQuery = false
                latch = existing
            }
        }

        // The query runs outside the lock, so other threads are not held on singleFlightLock
        // during the provider call; they wait on the latch with a timeout instead.
        return if (shouldQuery) {
            executeQuery(expectedGeneration, latch)
        } else {
            awaitQueryResult(expectedGeneration, latch)
        }
    }

    @JvmStatic
    private fun executeQuery(expectedGeneration: Long?, latch: CountDownLatch): Int {
        var result = PRIVACY_AGREED
        // Without an expected generation, the querier takes a snapshot before querying, so any
        // onChange during the query makes the result stale.
        val generation = expectedGeneration ?: cacheGeneration.get()
        try {
            result = isAgreedWeatherServiceStatement()
            // Discard stale result if generation changed during query
            if (cacheGeneration.get() == generation) {
                // A PRIVACY_UNKNOWN result written here leaves the cache empty, so the next read
                // queries again.
                serviceEnabled.set(result)
            } else {
                DebugLog.w(TAG, "querySingleFlight: stale query discarded")
            }
        } finally {
            // The latch is cleared before countDown, so a thread arriving after the query finishes
            // starts a new query instead of joining a finished one; the finally block releases
            // waiters even if the query throws.
            synchronized(singleFlightLock) {
                queryLatch = null
            }
            latch.countDown()
        }
        // The querier returns its own result even when it was discarded as stale.
        return result
    }

    @JvmStatic
    private fun awaitQueryResult(expectedGeneration: Long?, latch: CountDownLatch): Int {
        try {
            // countDown in executeQuery ends this wait early; completed is false only when the
            // timeout passes first.
            val completed = latch.await(QUERY_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            val value = serviceEnabled.get()
            // A completed wait can still find the cache empty when the querying thread's result
            // was stale or PRIVACY_UNKNOWN; a caller holding the current generation queries again,
            // other callers fall through to the fallback.
            if (completed && value != PRIVACY_UNKNOWN) return value
            // Example: the observer job holds generation 5 and waits on a query started at
            // generation 4; that result is discarded, the cache stays -1, the generation is still
            // 5, so it calls querySingleFlight(5), finds the latch cleared and becomes the
            // querier.
            if (completed && expectedGeneration != null && cacheGeneration.get() == expectedGeneration) {
                return querySingleFlight(expectedGeneration)
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        // Timeout or interrupted — default to agreed (PRIVACY_AGREED) as fallback
        // Safe value: -1 → 1 (PRIVACY_UNKNOWN → PRIVACY_AGREED)
        // Only update serviceEnabled if generation is unchanged, preventing stale cache writes
        if (expectedGeneration == null || cacheGeneration.get() == expectedGeneration) {
            // compareAndSet fills only an empty cache, so a real result written by another thread
            // in the meantime is not overwritten.
            serviceEnabled.compareAndSet(PRIVACY_UNKNOWN, PRIVACY_AGREED)
        }
        return PRIVACY_AGREED
    }

    /**
     * Execute actual query to weather service.
     *
     * @return the queried statement state when the provider returns it; PRIVACY_AGREED (1) when there is no context,
     *   when the service version is older than 12001001, or when an error occurred; PRIVACY_UNKNOWN (-1) otherwise
     */
    @JvmStatic
    private fun isAgreedWeatherServiceStatement(): Int {
        try {
            val context: Context? = WeatherApplication.getAppContext()
            // Without an application context there is nothing to query, so the statement counts as
            // agreed.
            if (context == null) {
                DebugLog.i(TAG, "PRIVACY_AGREED")
                return PRIVACY_AGREED
            }
            val uri = Uri.parse(PRIVACY_URI)
            val resolver = context.contentResolver
            val helper = UnstableContentResolverHelper(resolver)
            // use closes the cursor on every path, including the early returns inside the block.
            helper.query(uri, null, null, null, null).use { cursor ->
                if (cursor?.moveToFirst() == true) {
                    val index = cursor.getColumnIndex(KEY_PRIVACY_AGREED)
                    // A row without the statement_agreed column falls through to the
                    // PRIVACY_UNKNOWN return after the block.
                    if (index != -1) {
                        DebugLog.i(TAG, "isAgreedWeatherServiceStatement query: ${cursor.getInt(index)}")
                        return cursor.getInt(index)
                    }
                } else {
                    // A null or empty cursor means the provider gave no answer, so the installed
                    // service version decides the result.
                    val versionCode = LocalUtils.getWeatherServiceVersionCode(context)
                    DebugLog.i(TAG, "service not supported,service version: $versionCode")
                    if (versionCode < 12001001L) {
                        // Older service versions cannot answer the query; treat as agreed
                        return PRIVACY_AGREED
                    }
                    // A new enough service that returns no row gives PRIVACY_UNKNOWN, which leaves
                    // the cache empty so the next read tries again.
                    return PRIVACY_UNKNOWN
                }
            }
            return PRIVACY_UNKNOWN
        } catch (e: Throwable) {
            // Any failure, including a provider process dying during the call, counts as agreed.
            DebugLog.e(TAG, "cannot get service statement state: " + e.message)
            return PRIVACY_AGREED
        }
    }

    @JvmStatic
    fun weatherServiceVersionExceedRequestLocationPerm(context: Context): Boolean {
        // True when the installed service version code is at or above this threshold.
        val targetVersion = 12001012L
        val versionCode = LocalUtils.getWeatherServiceVersionCode(context)
        return versionCode >= targetVersion
    }

    @JvmStatic
    private fun setWeatherServiceStatementAgreedState(context: Context, enable: Boolean) {
        // Writes 1 or 0, matching PRIVACY_AGREED and PRIVACY_DISAGREED. Failures are only logged,
        // and serviceEnabled is not changed here.
        runCatching {
            val uri = Uri.parse(PRIVACY_URI)
            val values = ContentValues()
            val privacyState = if (enable) 1 else 0
            values.put(KEY_PRIVACY_AGREED, privacyState)
            val helper = UnstableContentResolverHelper(context.contentResolver)
            val update = helper.update(uri, values, null, null)
            DebugLog.i(TAG, "service agreed state updated: " + (update == 1))
        }.onFailure { exception: Throwable ->
            DebugLog.e(
                TAG,
                "cannot set weather service statement state. " + exception.message
            )
        }
    }

    @JvmStatic
    fun isWeatherServiceDisabled(): Boolean {
        return try {
            // MATCH_DISABLED_COMPONENTS lets a disabled package still be found instead of throwing
            // NameNotFoundException.
            val info = WeatherApplication.getAppContext().packageManager
                .getApplicationInfo(WEATHER_SERVICE_PACKAGE, PackageManager.MATCH_DISABLED_COMPONENTS)
            // A package that is disabled only because LocalUtils.isOplusFreezed reports it frozen
            // is not counted as disabled.
            !info.enabled && !LocalUtils.isOplusFreezed(info)
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.e(TAG, "not found weather service")
            // An uninstalled service package counts as disabled.
            true
        }
    }

    @JvmStatic
    fun openWeatherService(context: Context?) {
        // A null context does nothing.
        context?.let { setWeatherServiceStatementAgreedState(it, true) }
    }

    /**
     * Writes the weather service statement agreement to the service provider.
     */
    @JvmStatic
    fun updateServiceStatement(agreed: Boolean) {
        setWeatherServiceStatementAgreedState(WeatherApplication.getAppContext(), agreed)
    }

    /**
     * Enables or disables the weather service package; failures are only logged.
     */
    @JvmStatic
    fun changeServiceAvailableState(enable: Boolean) {
        // The flags value 0 omits DONT_KILL_APP, and failures, such as a missing permission, are
        // only logged.
        runCatching {
            WeatherApplication.getAppContext().packageManager.setApplicationEnabledSetting(
                WEATHER_SERVICE_PACKAGE,
                if (enable) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER,
                0
            )
        }.onFailure { DebugLog.e(TAG, "changeServiceAvailableState error: ${it.message}") }
    }

    @JvmStatic
    internal fun saveWeatherServiceState(context: Context) {
        // isWeatherServiceOpened may run the provider query; any error is dropped without logging,
        // leaving the old saved value.
        runCatching {
            SharedPreferenceManager.putValue(
                context,
                KEY_SERVICE_ENABLED,
                isWeatherServiceOpened()
            )
        }
    }

    fun buildWeatherServiceDialog(context: Context, positiveCallback: () -> Unit, negativeCallback: () -> Unit): AlertDialog {
        val title = context.getString(R.string.privacy_policy_weather_service)
        // The localized template gets the policy title inserted, so the clickable span can be
        // placed over that title text.
        val format = String.format(
            Locale.getDefault(),
            context.getString(R.string.forced_enabled_description_domestic_v1),
            title
        )
        val spannableString = SpannableStringBuilder(format)
        // The span covers the first occurrence of the title in the formatted message.
        val start = format.indexOf(title)
        val spanClick: COUIClickableSpan = SingleClickSpan(context)
        spanClick.setStatusBarClickListener {
            DebugLog.i(TAG, "setStatusBarClickListener")
            JumpActivityUtils.toWeatherServicePrivacyPolicyPage(
                context,
                false
            )
        }
        spannableString.setSpan(spanClick, start, start + title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // setCancelable(false) means the dialog can be closed only through its buttons or from
        // code.
        val dialog = COUIAlertDialogBuilder(context)
            .setTitle(R.string.forced_enabled_title)
            .setCancelable(false)
            .setMessage(spannableString)
            .setPositiveButton(R.string.button_argre_enable) { _, _ -> positiveCallback() }
            .setNegativeButton(R.string.button_cancel) { _, _ -> negativeCallback() }
            .show()

        // After show, the message TextView is found by panel IDs, first looking for contentPanel
        // inside customPanel and then directly under parentPanel; if any step finds nothing, the
        // link setup is skipped.
        val parentPanel = dialog.window?.findViewById<View>(R.id.parentPanel)
        val customPanel = parentPanel?.findViewById<View>(R.id.customPanel)
        val contentPanel = customPanel?.findViewById<View>(R.id.contentPanel) ?: parentPanel?.findViewById<View>(R.id.contentPanel)
        val message = contentPanel?.findViewById<TextView>(android.R.id.message)
        // LinkMovementMethod is what lets the clickable span receive taps in the message.
        message?.movementMethod = LinkMovementMethod.getInstance()
        message?.text = spannableString
        return dialog
    }

    @JvmStatic
    fun dismissWeatherServiceCheckDialog(activity: BaseActivity) {
        if (activity.serviceCheckDialog?.isShowing == true) {
            activity.serviceCheckDialog?.dismiss()
        }
        // The reference is cleared even when the dialog is not showing, so the next check builds a
        // new dialog.
        activity.serviceCheckDialog = null
    }

    @JvmStatic
    fun gotoWeatherServiceDetailsPage(activity: BaseActivity) {
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // The application details settings screen takes the target app as a package-scheme URI.
        intent.data = Uri.fromParts(PACKAGE, WEATHER_SERVICE_PACKAGE, null)
        activity.startActivity(intent)
    }

    @JvmStatic
    fun isWeatherServiceIsExportAndWeatherDomestic(): Boolean {
        // The export-version build always reports false.
        if (AppFeature.isExpVersion) {
            return false
        }
        return kotlin.runCatching {
            val context = WeatherApplication.getAppContext()
            val componentName = ComponentName(WEATHER_SERVICE_PACKAGE, WEATHER_SERVICE_EXPORT_ACTIVITY)
            val activity = context.packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA)
            // This return leaves the whole function, not only the runCatching block.
            val metaData = activity.metaData ?: return false
            val value = metaData.getString(WEATHER_SERVICE_EXPORT_META_KEY)
            DebugLog.d(TAG, "isWeatherServiceIsExport = $value")
            // Any non-empty meta-data value counts as export, whatever its content.
            !value.isNullOrEmpty()
        }.getOrElse { throwable: Throwable ->
            DebugLog.e(TAG, "isWeatherServiceIsExport $throwable")
            return false
        }
    }
}
