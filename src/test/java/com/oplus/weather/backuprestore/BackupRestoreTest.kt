/*
 * Runs a full backup and restore through the plugin service's binder. The test sets privacy
 * agreement, two switches and two card cities, backs them up into a cache folder and wipes
 * preferences and cards. It then restores from the same folder and checks each value came back.
 * Every step is one binder transaction carrying a method name and a Bundle, answered with a
 * Bundle. The calls follow the order onCreate, onPreview (backup only), onPrepare, onBackup or
 * onRestore, onDestroy.
 */
package com.oplus.weather.backuprestore

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.oplus.backup.sdk.host.listener.ProgressHelper
import com.oplus.weather.ktx.putValue
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.service.WeatherSettingUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    @Test
    fun backupAppBacksUpTheCardCitiesAndSwitchesThroughThePluginServiceAndRestoresThem() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyStatement.setPrivacyAgree(true)
        app.putValue("privacy_policy_is_single_agree", true)
        WeatherSettingUtils.put("rain_notification_enable", false)
        WeatherSettingUtils.put("weather_alert", false)
        val cards = CardCityStorageManager.getInstance(app)
        cards.addCard("2&1&0", CardCityBean().apply { cardCode = "2&1&0"; cityName = "Harbour Town" })
        cards.addCard("3&2&0", CardCityBean().apply { cardCode = "3&2&0"; cityName = "Hill Village" })
        // Backup and restore share one root, so the restore reads what the backup wrote.
        val root = File(app.cacheDir, "br").path

        // The backup app binds the plugin service the manifest declares and drives its plugins.
        val intent = Intent().setClassName(app, WeatherBRPluginService::class.java.name)
        // The service is created and its onBind binder is used directly, as a bound caller would
        // get it.
        val binder = Robolectric.buildService(WeatherBRPluginService::class.java, intent).create().get().onBind(intent)
        val run = Bundle().apply {
            putString("source", "BackupRestore"); putString("backup_root_path", root); putString("restore_root_path", root)
        }

        // Bundle(run) copies the shared extras, so the type set here does not stay in run.
        binder.call("onCreate", Bundle(run).apply { putString("type", "backup") })
        // The preview reports a maximum count of three.
        assertEquals(3, binder.call("onPreview").getInt(ProgressHelper.MAX_COUNT))
        binder.call("onPrepare")
        assertEquals(3, binder.call("onBackup").getInt(ProgressHelper.COMPLETED_COUNT))
        // The restore run below must end with the same result code.
        assertEquals(1, binder.call("onDestroy").getInt(ProgressHelper.BR_RESULT))

        // A new phone: nothing agreed or set, no cards.
        SharedPreferenceManager.getSharedPreferences(app).edit().clear().commit()
        // Removes both cards, so their return can only come from the restore.
        cards.clear(true)

        binder.call("onCreate", Bundle(run).apply { putString("type", "restore") })
        binder.call("onPrepare")
        binder.call("onRestore")
        assertEquals(1, binder.call("onDestroy").getInt(ProgressHelper.BR_RESULT))
        // Agreement, both switches and both cards are read back from restored storage. The
        // defaults passed to get are the opposite of the backed-up values.
        assertEquals(true, PrivacyStatement.isPrivacyAgreed)
        assertEquals(false, WeatherSettingUtils.get<Boolean>("rain_notification_enable", true))
        assertEquals(false, WeatherSettingUtils.get<Boolean>("weather_alert", true))
        assertEquals("Harbour Town", cards.getCard("2&1&0")?.cityName)
        assertEquals("Hill Village", cards.getCard("3&2&0")?.cityName)
    }

    /**
     * Sends one transaction: the method name, then the extras. The reply is rewound to position 0
     * before reading. The !! fails when no Bundle is returned, and both parcels are recycled even
     * if transact throws.
     */
    private fun IBinder.call(method: String, extras: Bundle = Bundle()): Bundle {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeString(method)
            data.writeBundle(extras)
            transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
            reply.setDataPosition(0)
            return reply.readBundle(javaClass.classLoader)!!
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}
