package com.oplus.weather.service.provider

import android.net.Uri
import android.os.Process
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.room.CityRows
import com.oplus.weather.utils.ApkSignedInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OPWeatherInfoProviderTest {

    @Test
    fun oneplusWidgetQueryingDataGetsTheFirstCitysWeather() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyStatement.setPrivacyAgree(true)
        CityRows.insert("Harbour Town", "101010100", 21.0)
        // The caller is the OnePlus widget. Its signing certificate can't be had here, so the app's
        // cache of callers whose certificate matched holds it, as after its first check.
        val widget = ApkSignedInfoUtils.ONE_PLUS_WIDGET_PACKAGE_NAME
        shadowOf(app.packageManager).setNameForUid(Process.myUid(), widget)
        @Suppress("UNCHECKED_CAST")
        val checked = ApkSignedInfoUtils::class.java.getDeclaredField("WHITE_LIST_MAP")
            .apply { isAccessible = true }.get(null) as HashMap<String, String>
        checked[widget] = ApkSignedInfoUtils.ACCESS_AUTHORIZATION_ONE_PLUS_WIDGET

        // A provider query from another program arrives on a binder thread.
        val uri = Uri.parse("content://com.oneplus.weather.ContentProvider/data")
        val reply = runBlocking(Dispatchers.IO) { app.contentResolver.query(uri, null, null, null, null) }
        reply!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Harbour Town", it.getString(it.getColumnIndexOrThrow("city_name")))
            assertEquals("21", it.getString(it.getColumnIndexOrThrow("current_temp")))
        }
    }
}
