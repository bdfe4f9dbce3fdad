package com.oplus.weather.question

import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.questionnaire.QuestionnaireActivity
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.view.itemview.QuestionnaireAction
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The questionnaire card shows in Chinese only. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class QuestionnaireCardTest {

    @Test
    fun cardOnTheMainPageOpensItsQuestionnaire() {
        // The located city, with its weather, is the first page, another city the second. Once the user
        // agrees, the app asks the questionnaire service what it has.
        FirstStart.locatedCity("Beijing")
        FirstStart.savedCity("Shanghai")
        val main = FirstStart.launcherWithConsent() as WeatherMainActivity
        waitFor { QuestionnaireAction.getQuestionnaireCount().takeIf { it > 0 } }
        val pager = main.findViewById<ViewPager2>(R.id.city_info)
        waitFor { pager.adapter?.itemCount?.takeIf { it == 2 } }

        // The first page shows the card once it is built again, as when the user comes back to it.
        pager.currentItem = 1
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pager.currentItem = 0
        val list = waitFor { main.obtainCurrentCityFragment()?.view?.findViewById<RecyclerView>(R.id.recyclerView) }
        val card = waitFor {
            list.scrollBy(0, 100)
            list.findViewById<ViewGroup>(R.id.questionnaire_layout)?.findViewById<TextView>(R.id.action)?.takeIf { it.text.isNotEmpty() }
        }

        // Screens the main page started before (the permission request, settings) are not the card's.
        while (shadowOf(main).nextStartedActivity != null) continue
        card.performClick()
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(QuestionnaireActivity::class.java.name, intent.component?.className)
        val url = intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith(AppHost.questionnaireServer.baseUrl))

        val page = AppHost.launch(intent)
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
