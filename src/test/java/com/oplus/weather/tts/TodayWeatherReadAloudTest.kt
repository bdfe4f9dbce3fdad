/*
 * Inflates the today-weather card into a plain activity, binds one city's item to it and taps its
 * voice button. The test then polls until an audio file for that city code appears in the files
 * directory and requestPlaying reads 0, or until ten seconds pass. It then checks the file's name
 * pattern, the idle state and the cleared current city.
 */
package com.oplus.weather.tts

import android.media.AudioManager
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemTodayWeatherBinding
import com.oplus.weather.host.AppHost
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.main.view.itemview.TodayWeatherItem
import com.oplus.weather.utils.TtsBroadcastUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TodayWeatherReadAloudTest {

    /** A tap on the today card's voice button speaks the city's weather; the speech ends and the card is idle again. */
    @Test
    fun voiceButtonSpeaksTheCityWeatherAndReturnsToIdle() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val binding = DataBindingUtil.inflate<ItemTodayWeatherBinding>(
            LayoutInflater.from(activity), R.layout.item_today_weather, parent, false)
        parent.addView(binding.root)
        val item = TodayWeatherItem(1, dayWeatherDesc = "小雨", nightWeatherDesc = "阴", cityCode = "101010100").apply {
            minTemp = "3"; maxTemp = "9"; windDirectionInfo = "北风"; windShortInfo = "3级"
        }
        // As the main list's BindingAdapter binds its holders.
        item.onBindViewHolder(binding, 0)
        BindingItemViewHolder(binding).bindData(item)

        AppHost.setUpPhone()
        activity.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the button's double-tap guard
        binding.cardVoice.performClick()
        // A lambda so each check lists the directory afresh; orEmpty turns the null that listFiles
        // can give into an empty array.
        val cached = { activity.filesDir.listFiles { f -> f.name.startsWith("101010100_") }.orEmpty() }
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass drains the main looper and sleeps 20 ms to give other threads time; if the
        // deadline passes first, the assertions below fail instead of the loop hanging.
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while ((cached().isEmpty() || TtsBroadcastUtils.requestPlaying.get() != 0) && System.currentTimeMillis() < deadline)

        // The speech's audio is cached under the city, the time of day and the spoken text's hash.
        assertTrue(cached().single().name.matches(Regex("101010100_[0-5]_-?\\d+_\\d+\\.pcm")))
        assertEquals(TtsBroadcastUtils.AudioState.NORMAL, TtsBroadcastUtils.requestPlaying.get())
        assertEquals("", TtsBroadcastUtils.currentPlayCityCode)
    }
}
