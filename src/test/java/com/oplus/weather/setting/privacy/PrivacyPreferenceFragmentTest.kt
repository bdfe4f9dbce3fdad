/*
 * Agrees, withdraws consent through the privacy screen in settings and checks that the
 * single-privacy flag goes from true to false. It then closes the three screens, starts the app
 * again from its launch intent, opens settings and taps the alert row. It expects a shown text
 * view with the agreement title in some open window.
 */
package com.oplus.weather.setting.privacy

import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.setting.UserSteps
import com.oplus.weather.setting.UserSteps.find
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrivacyPreferenceFragmentTest {

    @Test
    fun withdrawingConsentBringsTheNetworkNoticeBackOnTheNextStart() {
        val main = UserSteps.startAndAgree()
        assertTrue(PrivacyStatement.isSinglePrivacyAgreed())
        val settings = UserSteps.openSettings(main)
        UserSteps.tapRow(settings, "preference_privacy_jump")
        val privacy = UserSteps.nextScreen()
        UserSteps.tapRow(privacy, "preference_withdraw_self_information_protect_agree_jump")
        UserSteps.tapButton(privacy.getString(R.string.recall))
        assertFalse(PrivacyStatement.isSinglePrivacyAgreed())

        // On the next start the app uses no network service until asked again: turning the
        // weather alerts back on (withdrawing turned them off) brings the network notice back.
        listOf(privacy, settings, main).forEach { it.finish() }
        val next = UserSteps.openSettings(AppHost.launch(launcher()))
        UserSteps.tapRow(next, "alert_preference")
        val title = next.getString(R.string.single_agree_title)
        // Every window AppHost lists is searched, since the notice need not sit in the settings
        // window; isShown rules out a hidden view with the same text.
        waitFor { AppHost.windows().firstNotNullOfOrNull { it.find<TextView> { t -> t.text == title && t.isShown } } }
    }

    private fun launcher() = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }
}
