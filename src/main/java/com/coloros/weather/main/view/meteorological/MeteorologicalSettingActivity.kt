/*
 * Shows a reorderable list of weather detail entries, builds it from two comma-separated
 * preference strings, and reports on close whether the saved order changed. onCreate inflates the
 * layout, sets up the toolbar and app bar, attaches the adapter and drag helper to the list, then
 * fills the list. The stored order gives the selected entries first, and the stored unselected
 * keys are appended after them. The order string read at startup is kept in initialSort, and
 * onDestroy compares it with the stored value to pick a report type and decide whether to save and
 * report the new order.
 */
package com.coloros.weather.main.view.meteorological

import android.os.Bundle
import android.view.MenuItem

import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.SimpleItemAnimator

import com.coloros.weather.WeatherApplication
import com.coloros.weather.e.ActionUtils
import com.coloros.weather.e.AppBarHelper
import com.coloros.weather.f.PreferenceHelper
import com.coloros.weather.main.base.BaseActivity
import com.coloros.weather.main.utils.SortStateManager
import com.coloros.weather.utils.Analytics
import com.coloros.weather.utils.ConfigHelper2
import com.coloros.weather.utils.Logger
import com.coloros.weather2.R
import kotlinx.android.synthetic.main.activity_meteorological_setting.*

class MeteorologicalSettingActivity : BaseActivity() {

    // Stays null until registerLocaleReceiver creates it, so the adapter callback's safe call does
    // nothing before then.
    private var itemTouchHelper: ItemTouchHelper? = null

    // Set by reportEmbeddingPoint to "1" (order unchanged), "2" (same string length) or "3"
    // (different length), then sent with the report.
    private var embeddingType = "1"
    // Snapshot of the order string read when the list was built; onDestroy and
    // reportEmbeddingPoint compare against it.
    private var initialSort = ""

    // Created lazily on first use, which is in registerLocaleReceiver; the callback skips null
    // views and passes others to the touch helper.
    private val observeUiConfig by lazy {
        MeteorologicalAdapter(this) { v ->
            v?.let {
                itemTouchHelper?.b(v)
            }
        }
    }

    companion object {
        private const val TAG = "MeteorologicalSettingActivity"
        private const val SORT_SP = "meteorology_sort"
        private const val UN_SORT_SP = "meteorology_un_select"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_meteorological_setting)
        // The synthetic view properties only resolve after setContentView, and the adapter and
        // drag helper are attached before the list is filled.
        openAppSettings()
        registerLocaleReceiver()
        unregisterLocaleReceiver()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId: Int = item.itemId
        // The home button finishes the screen, but the event is still passed to super, whose
        // return value is used.
        if (itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Sets up the toolbar and the app bar.
     */
    private fun openAppSettings() {
        tool_bar.setTitleTextAppearance(this, R.style.ToolbarTextAppearance)
        tool_bar.setTitle(R.string.meteorological_info)
        setSupportActionBar(tool_bar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.a(true)
            actionBar.b(true)
        }
        setupStatusBar()
        // 添加状态栏背景
        val statusBar = createStatusBarView()
        if (statusBar != null) {
            // Index 0 puts the status bar background before the toolbar inside the app bar layout.
            appbar_layout.addView(statusBar, 0, statusBar.layoutParams)
        }
        AppBarHelper.bind(appbar_layout, recycler_view)
    }

    /**
     * Sets up the list and its drag support.
     */
    private fun registerLocaleReceiver() {
        recycler_view.setClipToPadding(false)
        recycler_view.layoutManager =
            COUILinearLayoutManager(this)
        recycler_view.adapter = observeUiConfig
        (recycler_view.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)

        val callback = ItemTouchCallback(observeUiConfig)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper?.attachToRecyclerView(recycler_view)
    }

    /**
     * Builds the list from the saved order and the saved unselected items.
     */
    private fun unregisterLocaleReceiver() {
        val items = ArrayList<MeteorologicalItem>()
        val hashMap = HashMap<String, MeteorologicalItem>()
        hashMap["wind_force"] = MeteorologicalItem(
            "wind_force",
            getString(R.string.meteorological_info_wind_power)
        )
        hashMap["temperature"] = MeteorologicalItem(
            "temperature",
            getString(R.string.weather_temp_no_format)
        )
        hashMap["visibility"] = MeteorologicalItem(
            "visibility",
            getString(R.string.weather_visibility_no_format)
        )
        hashMap["pressure"] = MeteorologicalItem(
            "pressure",
            getString(R.string.weather_pressure_no_format)
        )
        hashMap["ultraviolet_rays"] = MeteorologicalItem(
            "ultraviolet_rays",
            getString(R.string.weather_uv_no_format)
        )
        hashMap["humidity"] = MeteorologicalItem(
            "humidity",
            getString(R.string.weather_humidity_no_format)
        )
        hashMap["sunrise"] = MeteorologicalItem(
            "sunrise",
            getString(R.string.sunrise)
        )
        hashMap["sunset"] = MeteorologicalItem(
            "sunset",
            getString(R.string.sunset)
        )
        hashMap["rainfall_probability"] = MeteorologicalItem(
            "rainfall_probability",
            getString(R.string.meteorological_info_rainfall_probability)
        )
        PreferenceHelper.init(this)
        // A missing value reads as "", which splits to one empty key that matches no entry, so no
        // entry is selected.
        val sort = PreferenceHelper.getPreferences().getString(SORT_SP, "") as String
        Logger.d(TAG, "SORT_SP:$sort")
        initialSort = sort
        val sortList = sort.split(",")
        for (key in sortList) {
            if (hashMap.containsKey(key)) {
                items += hashMap[key]!!
            }
        }
        // Example: a stored order of "temperature,humidity" splits into 2 keys, so with no stored
        // unselected list the other seven keys are written as unselected. Their order follows
        // HashMap iteration, not the order of the entries above.
        if (sortList.size != 11) {
            PreferenceHelper.init(this)
            val sp = PreferenceHelper.getPreferences().getString(UN_SORT_SP, "") as String
            // Only an empty stored value is replaced, so an existing unselected list is never
            // overwritten here.
            if (sp == "") {
                // Keys missing from the saved order start out as unselected
                val unSort = hashMap.keys
                val sb = ArrayList<String>()
                unSort.forEach {
                    if (!sortList.contains(it)) {
                        sb += it
                    }
                }
                Logger.d(TAG, "UN_SORT_SP_INIT:${sb.joinToString(",")}")
                ActionUtils.putString(
                    WeatherApplication.getAppContext(),
                    UN_SORT_SP,
                    sb.joinToString(",")
                )
            }
        }

        PreferenceHelper.init(this)
        // This is read again after the write above so a freshly built unselected list is used on
        // first launch.
        val pristine = PreferenceHelper.getPreferences().getString(UN_SORT_SP, "") as String
        Logger.d(TAG, "UN_SORT_SP:$pristine")
        // Unselected entries go after the selected ones with state 2; keys with no matching entry
        // are skipped.
        pristine.split(",").forEach {
            if (hashMap.containsKey(it)) {
                hashMap[it]!!.state = 2
                items += hashMap[it]!!
            }
        }
        observeUiConfig.setItems(items)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs first, and it reads the same stored order as the check below.
        reportEmbeddingPoint()
        PreferenceHelper.init(this)
        val currentSort = PreferenceHelper.getPreferences().getString(SORT_SP, "") as String
        // The order is saved and the change reported only when the stored string differs from the
        // one read at startup.
        if (currentSort != initialSort) {
            SortStateManager.getInstance().save(currentSort)
            Analytics.getInstance().report("meteorological_setting_changed")
        }
    }

    /**
     * Reports whether the order or the selection changed while the screen was open.
     */
    private fun reportEmbeddingPoint() {
        PreferenceHelper.init(this)
        val currentSort = PreferenceHelper.getPreferences().getString(SORT_SP, "") as String
        var turnOnStr = ""
        var turnOffStr = ""

        if (currentSort != initialSort) {
            // Example: "sunrise,sunset" becoming "sunset,sunrise" keeps the length and gives "2".
            // Adding ",pressure" changes the length and gives "3" with the current order and the
            // unselected keys.
            if (currentSort.length != initialSort.length) {
                embeddingType = "3"
                PreferenceHelper.init(this)
                turnOffStr = PreferenceHelper.getPreferences().getString(UN_SORT_SP, "") as String
                turnOnStr = currentSort
            } else {
                embeddingType = "2"
            }
        } else {
            embeddingType = "1"
        }
        Logger.d(TAG, "doDataEmbeddingPoint == type:{$embeddingType},turnOnStr:{$turnOnStr},turnOffStr:{$turnOffStr}")
        ConfigHelper2.reportEmbedding(embeddingType, turnOnStr, turnOffStr)
    }

    // The same start padding is applied to both horizontal sides while the vertical padding is
    // kept; the safe call skips this if the list view is not available.
    override fun setContentPadding(fold: Boolean, paddingStart: Int) {
        recycler_view?.apply {
            setPadding(paddingStart, paddingTop, paddingStart, paddingBottom)
        }
    }
}
