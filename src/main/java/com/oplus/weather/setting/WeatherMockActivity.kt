/*
 * A debug screen that stores mock humidity, air, wind and weather-period values in shared
 * preferences, and lets one entry of a resource-backed list be highlighted as selected. onCreate
 * calls initView, which fills the list and the period spinner, restores saved values into the
 * inputs, and wires the confirm button to check and save them. The list adapter and the stored
 * LAST_SELECTED_INDEX preference work together: each bind reads it to colour a row, and each tap
 * rewrites it. Whether mocking is on is read apart from all this, from a system setting through
 * getWeatherMockEnable.
 */
package com.oplus.weather.setting

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ActivityWeatherMockBinding
import com.oplus.weather.databinding.ActivityWeatherMockRvItemBinding
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

class WeatherMockActivity : FlexibleActivity() {

    companion object {
        private const val TAG = "WeatherMockActivity"
        const val WEATHER_MOCK_ENABLE: String = "weather_mock_enable"
        const val MOCK_WET: String = "mock_wet"
        const val MOCK_AIR: String = "mock_air"
        const val MOCK_WIND: String = "mock_wind"
        const val MOCK_PERIOD: String = "mock_period"
        const val LAST_SELECTED_INDEX: String = "last_selected_index"
        // Mocked period value for each spinner position, and the reverse mapping
        private val MOCK_WEATHER_PERIOD = arrayOf(3, 0, 1, 4, 2, 5, 259)
        /**
         * Inverse of MOCK_WEATHER_PERIOD, so the two must change together; a stored period of 259
         * maps back to spinner position 6, and 3 maps to position 0.
         */
        private val MOCK_SPINNER_POSITION = mutableMapOf(3 to 0, 0 to 1, 1 to 2, 4 to 3, 2 to 4, 5 to 5, 259 to 6)

        /**
         * Gives true only when the system setting holds exactly 1; a missing setting yields the
         * default -1 and so false, and any throwable from the lookup also gives false.
         */
        fun getWeatherMockEnable(): Boolean {
            return try {
                1 == Settings.System.getInt(
                    WeatherApplication.getAppContext().contentResolver,
                    WEATHER_MOCK_ENABLE, -1,
                )
            } catch (throwable: Throwable) {
                false
            }
        }

        /**
         * Keeps the RecyclerView so a tap can look up the holder of the previously highlighted row
         * and reset its colour.
         */
        class WeatherMockAdapter(var recyclerView: RecyclerView) :
            RecyclerView.Adapter<WeatherMockAdapter.ItemViewHolder>() {

            class ItemViewHolder(var binding: ActivityWeatherMockRvItemBinding) :
                RecyclerView.ViewHolder(binding.root)

            /**
             * Until initView assigns the resource list, the adapter shows a single blank row.
             */
            var weatherMockList: List<String> = listOf("")

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
                val binding: ActivityWeatherMockRvItemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.activity_weather_mock_rv_item,
                    parent, false
                )
                return ItemViewHolder(binding)
            }

            override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
                holder.binding.tv.text = weatherMockList[position]
                // The bind position is kept in the tag so the click listener can read back which
                // row was tapped.
                holder.binding.tv.tag = position

                SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                val sp: SharedPreferences = SharedPreferenceManager.sharedPreferences
                // A value of -1 means no row is selected; any other value is a row position.
                val lastSelectedIndex: Int = sp.getInt(LAST_SELECTED_INDEX, -1)
                DebugLog.d(TAG, "lastSelectedIndex:${lastSelectedIndex}" + ", position:${position}")
                if (lastSelectedIndex == holder.binding.tv.tag as Int){
                    holder.binding.tv.setTextColor(Color.YELLOW)
                    DebugLog.d(TAG, "setTextColor Color.YELLOW")
                } else {
                    holder.binding.tv.setTextColor(Color.BLACK)
                }

                holder.binding.tv.setOnClickListener {
                    SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                    val sp1: SharedPreferences = SharedPreferenceManager.sharedPreferences
                    // Read again at tap time rather than reusing the value from bind, because
                    // later taps on other rows may have changed it.
                    val last1SelectedIndex = sp1.getInt(LAST_SELECTED_INDEX, -1)
                    // Tapping the highlighted row clears the selection, tapping with none selected
                    // selects this row, and otherwise the selection moves here. For example, with
                    // row 2 selected, tapping row 5 turns row 2 black and stores 5.
                    if (last1SelectedIndex == it.tag as Int){
                        WeatherApplication.getAppContext().putValue(LAST_SELECTED_INDEX, -1)
                        holder.binding.tv.setTextColor(Color.BLACK)
                    } else if (last1SelectedIndex == -1) {
                        WeatherApplication.getAppContext().putValue(LAST_SELECTED_INDEX, it.tag as Int)
                        holder.binding.tv.setTextColor(Color.YELLOW)
                    } else {
                        // Returns null when the old row is off screen; that row then gets its
                        // colour on its next bind, which reads the updated preference.
                        val lastSelectedHolder: RecyclerView.ViewHolder? = recyclerView.findViewHolderForAdapterPosition(
                            last1SelectedIndex
                        )
                        if (lastSelectedHolder is ItemViewHolder) {
                            lastSelectedHolder.binding.tv.setTextColor(Color.BLACK)
                        }
                        WeatherApplication.getAppContext().putValue(LAST_SELECTED_INDEX, it.tag as Int)
                        holder.binding.tv.setTextColor(Color.YELLOW)
                        DebugLog.d(TAG, "putValue:" + it.tag)
                    }
                }
            }

            override fun getItemCount(): Int {
                return weatherMockList.size
            }

            override fun onViewDetachedFromWindow(holder: WeatherMockAdapter.ItemViewHolder) {
                super.onViewDetachedFromWindow(holder)
            }
            override fun onViewRecycled(holder: WeatherMockAdapter.ItemViewHolder) {
                super.onViewRecycled(holder)
            }
        }
    }

    /**
     * The first access inflates the activity layout and makes it the content view; initView is the
     * first place that touches it.
     */
    val binding: ActivityWeatherMockBinding by lazy {
        DataBindingUtil.setContentView<ActivityWeatherMockBinding>(
            this,
            R.layout.activity_weather_mock
        )
    }

    fun initView(){
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = WeatherMockAdapter(binding.recyclerView).apply{
            weatherMockList = ResourcesUtils.getStringArray(
                R.array.weather_mock_list).toList()
        }
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.period_list,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.periodSp.adapter = adapter
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        // A stored -1 means no value was saved, so the field stays empty.
        val wet:Int = SharedPreferenceManager.sharedPreferences.getInt(MOCK_WET , -1)
        if(wet != -1){
            binding.wetInput.setText(wet.toString())
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        // The wind, period and button setup below sit inside this let block, which always runs, so
        // they run whether or not an air value is stored.
        SharedPreferenceManager.sharedPreferences.getInt(MOCK_AIR, -1).let {
            if (it != -1) {
                binding.airInput.setText("$it")
            }

            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            SharedPreferenceManager.sharedPreferences.getInt(MOCK_WIND, -1).let { it ->
                if (it != -1) {
                    binding.windInput.setText("$it")
                }
            }

            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            SharedPreferenceManager.sharedPreferences.getInt(MOCK_PERIOD, -1).let {
                if (it != -1) {
                    binding.mockPeriod.isChecked = true
                    // A stored period missing from the map falls back to spinner position 0.
                    binding.periodSp.setSelection(MOCK_SPINNER_POSITION[it]?: 0)
                } else {
                    binding.mockPeriod.isChecked = false
                }
            }

            binding.sure.setOnClickListener {
                // Blank or non-numeric text becomes -1, the same marker used for "not set".
                val wetInput = binding.wetInput.text.toString().toIntOrNull() ?: -1
                val airInput = binding.airInput.text.toString().toIntOrNull() ?: -1
                val windInput = binding.windInput.text.toString().toIntOrNull() ?: -1
                DebugLog.d(TAG, "wet:$wetInput, air:$airInput, wind:$windInput")
                // The period is saved before and apart from the value checks, so it is kept even
                // when the checks below fail.
                if (!binding.mockPeriod.isChecked) {
                    this.putValue(MOCK_PERIOD, -1)
                } else {
                    val position = binding.periodSp.selectedItemPosition
                    if (position >= 0 && position < MOCK_WEATHER_PERIOD.size) {
                        this.putValue(MOCK_PERIOD, MOCK_WEATHER_PERIOD[position])
                    }
                }
                // With all three fields blank the activity closes and the stored humidity, air and
                // wind values are left as they were.
                if(wetInput == -1 && airInput == -1 && windInput == -1){
                    finish()
                    Toast.makeText(this, "回首页下拉刷新", Toast.LENGTH_SHORT).show()
                } else if (wetInput < 0 || wetInput > 100 || airInput < 0 || airInput > 100
                    || windInput < 0 || windInput >50) {
                    Toast.makeText(this, "请输入正确的值!!", Toast.LENGTH_SHORT).show()
                } else {
                    // The three values are written only when every one of them is in range.
                    this.putValue(MOCK_WET, wetInput)
                    this.putValue(MOCK_AIR, airInput)
                    this.putValue(MOCK_WIND, windInput)
                    Toast.makeText(this, "回首页下拉刷新", Toast.LENGTH_SHORT).show()
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_mock)
        // initView runs before updateBackground.
        initView()
        updateBackground()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button closes the screen, and the item is still passed on to the
            // superclass.
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hands the window's decor view to the base class as this activity's root view.
     */
    override fun taskBarRootView(): View {
        return window.decorView
    }
}
