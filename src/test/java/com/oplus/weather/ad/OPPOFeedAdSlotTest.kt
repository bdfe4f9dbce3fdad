package com.oplus.weather.ad

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.oplus.weather.databinding.ItemAdFeedOppoBinding
import com.oplus.weather.main.model.ADViewModel
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.PopularRecommend
import com.oplus.weather.uiconfig.UIConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main list's feed-ad slot on the bundled ads SDK and its stand-ins: the load ends with no ad and the slot stays empty. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class OPPOFeedAdSlotTest {

    @Test
    fun loadEndsWithNoAdAndSlotStaysEmpty() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PrivacyStatement.setPrivacyAgree(true)
        // The cloud switch under which a no-ad answer leaves an empty record for the city.
        UIConfigManager.saveBannerAdClearCacheLogicEffectiveSwitch("1")
        offMain { OPPOFeedAdManager.init(activity) } // off the main thread it starts the SDK before returning
        ADViewModel().requestAdWhenResume(true, "Beijing", CITY, true)

        val dao = RoomDbHelper.instance.popularRecommendDao()
        var record: PopularRecommend? = null
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            record = offMain { dao.queryByCityCode(CITY) }
            if (record != null) break
            Thread.sleep(100)
        }
        assertNotNull("the ad load never ended with no ad", record)
        assertEquals("", record!!.aduid)

        // The slot as the main list makes and binds it.
        val ww = WeatherWrapper(WeatherInfoModel(mCityName = "Beijing"), locationKey = CITY)
        val item = OPPOFeedAdManager.createFeedAdItemCreator().create(activity, ww)!!
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        val binding = DataBindingUtil.inflate<ItemAdFeedOppoBinding>(
            LayoutInflater.from(activity), item.getLayoutResourceId(), parent, false)
        item.onBindViewHolder(binding, 0)
        BindingItemViewHolder(binding).bindData(item)
        assertEquals(View.GONE, binding.flAdContainer.visibility)
        assertEquals(0, binding.flAdContainer.childCount)
    }

    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    private companion object {
        const val CITY = "101010100"
    }
}
