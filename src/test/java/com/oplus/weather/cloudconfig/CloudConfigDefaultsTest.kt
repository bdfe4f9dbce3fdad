/*
 * Checks that config loads complete with no server reachable and leave the defaults the code
 * holds. setUp agrees privacy and sets up the phone before each test. Each test then starts a load
 * and polls with waitFor until its asynchronous answer arrives before reading values.
 */
package com.oplus.weather.cloudconfig

import com.oplus.weather.cloudconfig.holographic.CloudHolographicConfig
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.uiconfig.UIConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * No config server can be reached: the app's config reads run through the config SDKs and answer
 * the defaults the code holds.
 */
@RunWith(RobolectricTestRunner::class)
class CloudConfigDefaultsTest {

    /** A device with the privacy statement agreed, today's date and a connected network. */
    @Before
    fun setUp() {
        PrivacyStatement.setPrivacyAgree(true)
        AppHost.setUpPhone()
    }

    @Test
    fun holographicConfigLoadIsAnsweredAndKeepsTheEffectOff() {
        val utils = CloudConfigUtils.instance
        val config = utils.getCloudHolographicConfig()!!
        utils.loadCloudHolographicConfig()
        // Right after the load starts, the status is still LOADING.
        assertEquals(CloudBaseConfig.LOADING, config.loadStatus)
        var answered = false
        // Success and error both count as an answer, since no server is reachable.
        config.configFileService.file.subscribe({ answered = true }, { answered = true })
        waitFor { answered.takeIf { it } }
        // With no config delivered, the effect stays off.
        assertFalse(CloudHolographicConfig.holographicEffectEnable())
    }

    @Test
    fun serverConfigFetchRunsAndReadsAnswerDefaults() {
        val app = RuntimeEnvironment.getApplication()
        UIConfigManager.initSDK()
        // The app version key appearing in shared preferences marks that the fetch has run.
        waitFor { SharedPreferenceManager.sharedPreferences.contains(UIConfigManager.KEY_WEATHER_APP_VERSION).takeIf { it } }
        // Each read answers its default: hot recommend on, the 15-day expand and street switch
        // off.
        assertTrue(UIConfigManager.getHotRecommendSwitch(app))
        assertFalse(UIConfigManager.getLocalDay15ExpandConfig())
        assertFalse(UIConfigManager.streetSwitchStatus)
    }
}
