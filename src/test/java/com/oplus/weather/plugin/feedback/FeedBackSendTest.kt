/*
 * Drives the feedback page from the main screen's city list through to the saved upload. The page
 * is opened through FeedBackUtils with the main view model's cities. The test picks a weather
 * type, a feedback type and the rules checkbox, then sends. It checks the toast, the finished
 * activity and the single JSON line the feedback helper wrote to the app's files. The send button
 * is expected to be off before the choices and on after them, so the order of steps matters.
 */
package com.oplus.weather.plugin.feedback

import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.customer.feedback.sdk.FeedbackHelper
import com.garberex.appcompat.checkbox.COUICheckBox
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.setting.UserSteps.find
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedBackSendTest {

    @Test
    fun feedbackOnTheLocatedCityIsSent() {
        // The located city has its weather; the city manager's menu opens the feedback page from the main screen.
        FirstStart.locatedCity("Beijing")
        val main = FirstStart.launcherWithConsent() as WeatherMainActivity
        val app = main.application
        waitFor { main.mainVM.cityDatas.takeIf { it.isNotEmpty() } }
        // Drains the activities the main screen started during startup, so the next started
        // activity read below is the feedback page.
        while (shadowOf(main).nextStartedActivity != null) continue
        FeedBackUtils.startWeatherFeedBackActivity(main, main.mainVM.cityDatas)
        val activity = AppHost.launch(shadowOf(main).nextStartedActivity)

        // The send button waits for a choice; the user picks the weather seen, agrees to the rules and sends.
        val send = activity.window.decorView.find<Button> { it.text == app.getString(R.string.feedback_commit) && it.isShown }!!
        assertFalse(send.isEnabled)
        val types = activity.findViewById<RecyclerView>(R.id.rv_weather_type)
        types.getChildAt(0).performClick()
        // The type row names what it is for; the user chooses Widget through it, checked when the chooser opens again.
        val type = activity.findViewById<TextView>(R.id.tv_feedback_type)
        assertEquals(app.getString(R.string.feed_back_type), type.hint.toString())
        val widget = app.getString(R.string.feedback_type_card)
        val row = activity.findViewById<View>(R.id.feed_back_type)
        row.performClick()
        val chooser = waitFor { AppHost.windows().last().find<ListView>() }
        // Finds the chooser row whose item equals the Widget string; single fails if that text is
        // missing or appears twice.
        chooser.performItemClick(null, (0 until chooser.count).single { chooser.getItemAtPosition(it) == widget }, 0)
        assertEquals(widget, type.text.toString())
        row.performClick()
        assertTrue(waitFor { AppHost.windows().last().find<CheckedTextView> { it.text == widget && it.isChecked } }.isShown)
        activity.findViewById<COUICheckBox>(R.id.cb_select).state = COUICheckBox.SELECT_ALL
        assertTrue(send.isEnabled)
        send.performClick()

        val sent = app.getString(R.string.feedback_success)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == sent } }
        assertTrue(activity.isFinishing)
        // The upload file must hold exactly one line, so this also checks that the send happened
        // once.
        val upload = JSONObject(File(app.filesDir, FeedbackHelper.UPLOADS_FILE).readLines().single())
        assertEquals("20013", upload.getString("productCode"))
        val feedback = JSONObject(upload.getString("data")).getString("feedback")
        // The first weather type tapped is expected to be the sunny one, so its name appears in
        // the sent text.
        assertTrue(feedback, feedback.contains(app.getString(R.string.sunny)))
        assertTrue(feedback, feedback.contains(widget))
    }
}
