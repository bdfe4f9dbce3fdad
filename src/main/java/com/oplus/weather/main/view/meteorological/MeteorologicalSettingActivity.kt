/*
 * Shows the weather information items as a list that can be reordered by drag and split into
 * selected and unselected rows. The rows come from a fixed map of nine keyed models. Selected rows
 * follow the order in the "meteorology_sort" preference, and unselected rows (type 2) follow
 * "meteorology_un_select". The sort string read at startup is kept. When the screen is destroyed
 * it is compared with the stored value to report a statistics event and, only if it changed, to
 * notify the UI config and post an event.
 */
package com.oplus.weather.main.view.meteorological

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.COUILinearLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.SimpleItemAnimator
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.databinding.ActivityMeteorologicalSettingBinding
import com.oplus.weather.ktx.layoutAbove
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsUtils

class MeteorologicalSettingActivity : BaseActivity() {
    companion object {
        private const val TAG = "MeteorologicalSettingActivity"
        /**
         * Compared with the number of comma-separated pieces in the stored sort string. Any other
         * count lets the unselected preference be seeded when it is still empty.
         */
        private const val SORT_MAX_SIZE = 11
    }

    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * Snapshot of "meteorology_sort" taken in initData. onDestroy compares the current value with
     * it to tell whether anything changed.
     */
    private var originalSelectedSp: String = ""
    /**
     * Operation code sent with the statistics event. It is one of "1", "2" or "3", as chosen in
     * doDataEmbeddingPoint.
     */
    private var defaultOperationType = "1"

    /**
     * The first access inflates the layout and sets it as the content view. In onCreate that first
     * access happens in initToolBar, before any other view use.
     */
    private val binding: ActivityMeteorologicalSettingBinding by lazy {
        DataBindingUtil.setContentView(
            this,
            R.layout.activity_meteorological_setting
        )
    }
    /**
     * The adapter may pass a null holder. A drag starts only for a non-null holder, using whatever
     * helper is assigned at the time of the call.
     */
    private val meteorologicalAdapter: MeteorologicalAdapter by lazy {
        MeteorologicalAdapter(this) {
            it?.let { holder -> mItemTouchHelper?.startDrag(holder) }
        }
    }

    /**
     * The toolbar setup creates the binding, and the recycler view then gets the adapter and touch
     * helper. Data is loaded last, into an adapter that is already attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolBar()
        initRecyclerView()
        initData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home closes the screen, but the superclass result is still returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun initToolBar() {
        binding.appbar.toolBar.run {
            setTitleTextAppearance(
                this@MeteorologicalSettingActivity,
                R.style.ToolbarTextAppearance
            )
            setTitle(R.string.meteorological_info)
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayUseLogoEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        setStatusBarAndGestureNavTransparent()
        // Inserted at index 0 so the status bar view sits above the toolbar inside the app bar.
        getStatusBarView()?.let {
            binding.appbar.appbarLayout.addView(it, 0, it.layoutParams)
        }
        binding.appbar.appbarLayout.layoutAbove(binding.recyclerView)
    }

    private fun initRecyclerView() {
        binding.recyclerView.run {
            clipToPadding = false
            layoutManager = COUILinearLayoutManager(this@MeteorologicalSettingActivity)
            adapter = meteorologicalAdapter

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        // The callback wraps the adapter, so drag gestures handled by the helper act on the
        // adapter's data.
        mItemTouchHelper = ItemTouchHelper(CustomTouchHelperCallBack(meteorologicalAdapter))
        mItemTouchHelper?.attachToRecyclerView(binding.recyclerView)
    }

    private fun initData() {
        val list = mutableListOf<MeteorologicalModel>()
        // Holds every known item, keyed by the same strings that are stored in the preferences.
        // Keys that are not in this map are ignored when either preference is parsed.
        val allData = hashMapOf<String, MeteorologicalModel>()
        allData["wind_force"] =
            MeteorologicalModel(
                "wind_force",
                getString(R.string.meteorological_info_wind_power)
            )
        allData["temperature"] =
            MeteorologicalModel(
                "temperature",
                getString(R.string.weather_temp_no_format)
            )
        allData["visibility"] =
            MeteorologicalModel(
                "visibility",
                getString(R.string.weather_visibility_no_format)
            )
        allData["pressure"] =
            MeteorologicalModel(
                "pressure",
                getString(R.string.weather_pressure_no_format)
            )
        allData["ultraviolet_rays"] =
            MeteorologicalModel(
                "ultraviolet_rays",
                getString(R.string.weather_uv_no_format)
            )
        allData["humidity"] =
            MeteorologicalModel(
                "humidity",
                getString(R.string.weather_humidity_no_format)
            )
        allData["sunrise"] =
            MeteorologicalModel(
                "sunrise",
                getString(R.string.sunrise)
            )
        allData["sunset"] =
            MeteorologicalModel(
                "sunset",
                getString(R.string.sunset)
            )
        allData["rainfall_probability"] =
            MeteorologicalModel(
                "rainfall_probability",
                getString(R.string.meteorological_info_rainfall_probability)
            )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        // Missing preference reads as an empty string.
        val selectedSp = SharedPreferenceManager.getSharedPreferences()
            .getString("meteorology_sort", "") as String
        DebugLog.d(TAG, "SORT_SP:$selectedSp")
        originalSelectedSp = selectedSp

        // An empty string splits into one empty piece, which matches no key, so no selected rows
        // are added. For example, "wind_force,temperature" gives two pieces and two selected rows,
        // in that order.
        val selectedList = selectedSp.split(",")
        selectedList.forEach {
            if (allData.containsKey(it)) {
                list.add(allData[it]!!)
            }
        }

        //首次初始化默认的非勾选项
        if (selectedList.size != SORT_MAX_SIZE){
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            val unselectedSp = SharedPreferenceManager.getSharedPreferences()
                .getString("meteorology_un_select", "") as String
            // Seeds only once, while the stored value is empty. The seed is every map key not in
            // the selected list, in hash-map key order. For example, with two keys selected, the
            // other seven are written.
            if (unselectedSp == "") {
                val unselectedListStr =
                    allData.keys.filter { !selectedList.contains(it) }.joinToString(",")
                DebugLog.d(TAG, "UN_SORT_SP_INIT:$unselectedListStr")
                WeatherApplication.getAppContext()
                    .putValue("meteorology_un_select", unselectedListStr)
            }
        }

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val selectedUnSp = SharedPreferenceManager.getSharedPreferences()
            .getString("meteorology_un_select", "") as String
        DebugLog.d(TAG, "UN_SORT_SP:$selectedUnSp")
        // The preference is read back after the possible seeding above, so on a first run the
        // seeded keys become the unselected rows.
        selectedUnSp.split(",").forEach {
            if (allData.containsKey(it)) {
                val unData = allData[it]!!.apply {
                    // Type 2 marks the row as unselected. Selected models keep their default type.
                    type = 2
                }
                list.add(unData)
            }
        }

        // The adapter receives a fresh ArrayList copy, with selected rows first and unselected
        // rows after them.
        meteorologicalAdapter.setData(ArrayList(list))
    }

    private fun doDataEmbeddingPoint() {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val sp = SharedPreferenceManager.getSharedPreferences()
        var turnOnStr = ""
        var turnOffStr: String? = ""
        val nowSortStr = sp.getString("meteorology_sort", "") as String
        // An equal string means no change ("1"). A different length is reported as "3", together
        // with the current sort and unselected strings. Any other difference is "2". For example,
        // "sunrise,sunset" changed to "sunset,sunrise" has the same length and gives "2".
        when {
            nowSortStr == originalSelectedSp -> {
                defaultOperationType = "1"
            }
            nowSortStr.length != originalSelectedSp.length -> {
                defaultOperationType = "3"
                turnOnStr = nowSortStr
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                turnOffStr = SharedPreferenceManager.getSharedPreferences()
                    .getString("meteorology_un_select", "")
            }
            else -> {
                defaultOperationType = "2"
            }
        }
        DebugLog.d(
            TAG,
            "doDataEmbeddingPoint == type:{$defaultOperationType},turnOnStr:{$turnOnStr},turnOffStr:{$turnOffStr}"
        )
        // Sent on every close, including when nothing changed (type "1").
        StatisticsUtils.setEventMeteorologicalSetting(defaultOperationType, turnOnStr, turnOffStr)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Statistics are recorded before the change notification. Both of them read the preference
        // as it stands at destroy time.
        doDataEmbeddingPoint()

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val nowSortStr = SharedPreferenceManager
            .getSharedPreferences()
            .getString("meteorology_sort", "") as String
        // Listeners are notified only when the sort string differs from the startup snapshot.
        if (nowSortStr != originalSelectedSp) {
            WeatherUiConfigUtils.getInstance().onMeteorologicalChanged(nowSortStr)
            LiteEventBus.instance.send("meteorological_setting_changed")
        }
    }

    /**
     * The window's decor view is used as the root view for the task bar.
     */
    override fun taskBarRootView(): View {
        return window.decorView
    }
}
