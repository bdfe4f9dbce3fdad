package com.oplus.weather.ad

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities
import com.ixtavio.ca.ui.web.api.view.WebLayout
import com.ixtavio.ca.ui.weather.WeatherFeedUiAdapter
import com.oplus.weather.R
import com.oplus.weather.ad.model.AdVO
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.plugin.webview.WeatherWebActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdWebPageTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun adLinkOpensItsPage() {
        // An ad's landing page opens the way the ads SDK opens it, in the weather UI's web activity.
        ActionUtilities.startWebActivity(app, PAGE, null, false, null, null, WeatherFeedUiAdapter.getInstance().webActivity)
        val activity = AppHost.launch(waitFor { shadowOf(app).nextStartedActivity })

        val root = activity.findViewById<View>(R.id.feed_web_root)
        assertTrue("page area ${root.width}x${root.height}", root.width > 0 && root.height > 0)
        assertEquals(PAGE, loadedUrl(activity.findViewById(R.id.feed_web_layout)))
        assertEquals(app.getString(R.string.dialog_button_back), activity.findViewById<View>(R.id.feed_web_back).contentDescription)
        // One share button: the second back and share pair stands over the video, which no ad plays here.
        assertFalse(activity.findViewById<View>(R.id.feed_ctrl_share).isShown)
    }

    @Test
    fun appInfoLinkOpensItsPageInADialog() {
        // As the app-info line of an ad starts the dialog page: its url and title.
        val intent = Intent(app, WeatherFeedUiAdapter.getInstance().dialogWebActivity)
            .putExtra("http_url", PAGE).putExtra("title", "Privacy")
        AppHost.launch(intent)

        val dialog = AppHost.windows().last()
        assertEquals(PAGE, loadedUrl(dialog.findViewById(R.id.feed_web_layout)))
    }

    @Test
    fun backInTheDialogPageStepsBackOnePage() {
        AppHost.launch(Intent(app, WeatherFeedUiAdapter.getInstance().dialogWebActivity).putExtra("http_url", PAGE))
        val dialog = AppHost.windows().last()
        val webView = dialog.findViewById<WebLayout>(R.id.feed_web_layout).mWebView.asView() as WebView
        // As the page follows two links.
        listOf(PAGE, "$PAGE/2", "$PAGE/3").forEach { shadowOf(webView).pushEntryToHistory(it) }

        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertEquals("$PAGE/2", webView.url)
    }

    @Test
    fun adWhoseDeepLinkNoAppTakesOpensItsPage() {
        // As a life-index ad, then the air-quality ad, is tapped with its app not installed.
        shadowOf(app).checkActivities(true)
        val ad = AdVO.AD().apply { typeCode = "1"; dplUrl = "adapp://open"; pkg = "com.example.adapp"; targetUrl = PAGE }
        // The web page takes one start in 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AdUtils.startUrl(ad, app, 9, "event_wether_ad_index_09")
        assertEquals(WeatherWebActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AdUtils.startUrlWithoutReport(ad, app, "event_weather_ad_index_10")
        assertEquals(WeatherWebActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    private fun loadedUrl(layout: WebLayout) = shadowOf(layout.mWebView.asView() as WebView).lastLoadedUrl

    private companion object {
        const val PAGE = "https://ads.example/landing"
    }
}

