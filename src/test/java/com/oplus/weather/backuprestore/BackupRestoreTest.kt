package com.oplus.weather.backuprestore

import android.os.Bundle
import com.oplus.backup.sdk.common.host.BREngineConfig
import com.oplus.backup.sdk.component.BRPluginHandler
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    @Test
    fun backupAppWritesTheSettingsAndCardsAndRestoreReadsThemBack() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyStatement.setPrivacyAgree(true)
        app.putValue("privacy_policy_is_single_agree", true)
        WeatherSettingUtils.put("rain_notification_enable", false)
        CardCityStorageManager.getInstance(app).addCard("2&1&0", CardCityBean().apply {
            cardCode = "2&1&0"; cityName = "Harbour Town"
        })
        val root = File(app.cacheDir, "br").path
        val config = BREngineConfig("BackupRestore", root, root)

        // The backup app runs the backup plugin: preview, prepare, backup, destroy.
        val backup = WeatherBackupPlugin().apply { onCreate(app, BRPluginHandler(), config) }
        backup.onPreview(Bundle())
        backup.onPrepare(Bundle())
        backup.onBackup(Bundle())
        val backedUp = backup.onDestroy(Bundle())
        assertEquals(1, backedUp.getInt(ProgressHelper.BR_RESULT))
        assertEquals(2, backedUp.getInt(ProgressHelper.COMPLETED_COUNT))

        // A new phone: nothing agreed or set, no cards.
        SharedPreferenceManager.getSharedPreferences(app).edit().clear().commit()
        CardCityStorageManager.getInstance(app).clear(true)

        val restore = WeatherRestorePlugin().apply { onCreate(app, BRPluginHandler(), config) }
        restore.onPrepare(Bundle())
        restore.onRestore(Bundle())
        val restored = restore.onDestroy(Bundle())
        assertEquals(1, restored.getInt(ProgressHelper.BR_RESULT))
        assertEquals(true, PrivacyStatement.isPrivacyAgreed)
        assertEquals(false, WeatherSettingUtils.get<Boolean>("rain_notification_enable", true))
        assertEquals("Harbour Town", CardCityStorageManager.getInstance(app).getCard("2&1&0")?.cityName)
    }
}
