/*
 * Tests BoundedReportCache over one private shared-preferences file: entries kept under a size
 * limit survive a persist and reload, and an older string-set value is read when no JSON is
 * stored.
 */
package com.oplus.weather.statistics

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BoundedReportCacheTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("report_cache", Context.MODE_PRIVATE)

    @Test
    fun keepsNewestEntriesAndReloadsThemFromPreferences() {
        runBlocking {
            val cache = BoundedReportCache("test", prefs, "events", maxCacheSize = 2, persistDelayMs = 0)
            // With room for two, adding a, b, c and b again leaves b and c in that order, with no
            // second b.
            listOf("a", "b", "c", "b").forEach(cache::add)
            cache.schedulePersist(this)
        }
        val reloaded = BoundedReportCache("test", prefs, "events", maxCacheSize = 2)
        assertEquals(listOf("b", "c"), reloaded.snapshot())
    }

    @Test
    fun readsLegacyStringSetWhenNoJsonIsStored() {
        prefs.edit().putStringSet("events", setOf("x", " ")).commit()
        assertEquals(listOf("x"), BoundedReportCache("test", prefs, "events").snapshot())
    }
}
