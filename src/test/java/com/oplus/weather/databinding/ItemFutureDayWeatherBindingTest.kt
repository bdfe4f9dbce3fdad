/*
 * Inflates the future-day item through DataBindingUtil and checks the generated binding class and
 * its view fields. It then binds an item and changes the item's observable. The re-bind is applied
 * only when the main looper runs the next frame, so visibility is checked both before and after
 * nextFrame.
 */
package com.oplus.weather.databinding

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.databinding.DataBindingUtil
import com.oplus.weather.R
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.main.view.itemview.FutureDayWeatherItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The data-binding stand-in: a generated binding inflates its layout, finds its views and re-binds when an observable changes. */
@RunWith(RobolectricTestRunner::class)
class ItemFutureDayWeatherBindingTest {

    @Test
    fun inflatesFindsViewsAndRebindsOnChange() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val parent = FrameLayout(activity).also { activity.setContentView(it) }
        // As the main list's BindingAdapter makes and binds its holders.
        val binding = DataBindingUtil.inflate<ItemFutureDayWeatherBinding>(
            LayoutInflater.from(activity), R.layout.item_future_day_weather, parent, false)
        // DataBindingUtil must hand back the generated implementation.
        assertTrue(binding is ItemFutureDayWeatherBindingImpl)
        // The binding fields must be the same view instances the inflated tree holds.
        assertSame(binding.root.findViewById<View>(R.id.line_chart_toggle_container), binding.lineChartToggleContainer)
        assertSame(binding.root.findViewById<View>(R.id.daily_pager), binding.dailyPager)
        parent.addView(binding.root)
        val item = FutureDayWeatherItem(0)
        BindingItemViewHolder(binding).bindData(item)
        // The bound values are applied only on a frame, so the looper is run before they are
        // checked.
        nextFrame()
        assertEquals(View.GONE, binding.lineChartToggleContainer.visibility)

        item.isLineChartSupported.set(true)
        // Setting the observable only schedules a re-bind; the view is unchanged until the frame
        // runs.
        assertEquals(View.GONE, binding.lineChartToggleContainer.visibility) // re-bound on the next frame
        nextFrame()
        assertEquals(View.VISIBLE, binding.lineChartToggleContainer.visibility)
    }

    /**
     * Runs 50 ms of main-looper time, enough for a frame.
     */
    private fun nextFrame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}
