/*
 * Finds the app's search-indexables provider before each test, then queries it through the content
 * resolver. One test reads the raw indexables rows and checks that five setting titles are among
 * them. It also checks that each row's action, limited to its target package, resolves to
 * SettingPreferenceActivity. The other test expects a query on an unknown path to throw
 * IllegalArgumentException.
 */
package com.oplus.weather.setting.provider

import android.content.Intent
import android.net.Uri
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.setting.SearchIndexablesContract
import com.oplus.weather.setting.SettingPreferenceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** System settings' search reads the app's rows through its search indexables provider. */
@RunWith(RobolectricTestRunner::class)
class WeatherSettingSearchProviderTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var authority: String

    /** Settings finds the provider as it finds every app's: by its interface action and its read permission. */
    @Before
    fun findProviderAsSettingsDoes() {
        AppHost.setUpPhone()
        // single fails setup unless exactly one provider of this package matches the action with
        // this read permission.
        authority = app.packageManager.queryIntentContentProviders(Intent("android.content.action.SEARCH_INDEXABLES_PROVIDER"), 0)
            .map { it.providerInfo }
            .single { it.packageName == app.packageName && it.readPermission == "android.permission.READ_SEARCH_INDEXABLES" }
            .authority
    }

    @Test
    fun rawQueryGivesTheSettingsRowsThatOpenTheSettingsScreen() {
        val uri = Uri.parse("content://$authority/settings/${SearchIndexablesContract.INDEXABLES_RAW_PATH}")
        val rows = app.contentResolver.query(uri, SearchIndexablesContract.getIndexablesRawColumns(), null, null, null)!!.use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                // The test reads columns 1, 9 and 10 as title, action and target package, by
                // position in the projection passed to query.
                Triple(it.getString(1), it.getString(9), it.getString(10))
            }.toList()
        }
        val titles = rows.map { it.first }
        listOf(R.string.alert_title, R.string.fall_rain_notify_title, R.string.setting_data_unit, R.string.weather_about, R.string.help_feedback)
            .forEach { assertTrue(titles.toString(), app.getString(it) in titles) }
        // A tapped result starts the row's action in the row's package: the settings screen.
        rows.forEach { (_, action, target) ->
            val screen = app.packageManager.resolveActivity(Intent(action).setPackage(target), 0)!!.activityInfo.name
            assertEquals(SettingPreferenceActivity::class.java.name, screen)
        }
    }

    @Test
    fun unknownPathIsRefused() {
        val uri = Uri.parse("content://$authority/settings/indexables_unknown")
        assertThrows(IllegalArgumentException::class.java) {
            app.contentResolver.query(uri, null, null, null, null)
        }
    }
}
