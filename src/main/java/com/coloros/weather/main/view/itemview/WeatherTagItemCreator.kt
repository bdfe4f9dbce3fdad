/*
 * Builds the tag row of a weather card from up to three optional tags, and returns null when none
 * apply. The tags are a warning tag, a rain-forecast tag and a text tag that opens the air-quality
 * panel. Each click handler first runs the item's shared action to close what the previous tap
 * opened, then stores a new TagAction for the panel it shows, so the next tap can close it. The
 * actions hold their panel weakly and clear it when its dialog is dismissed.
 */
package com.coloros.weather.main.view.itemview

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.coloros.weather.dialog.DialogUtils
import com.coloros.weather.main.data.WeatherCardData
import com.coloros.weather.main.items.ItemCreator
import com.coloros.weather.main.panels.AirQualityPanel
import com.coloros.weather.main.panels.Panel
import com.coloros.weather.main.panels.WarnWeatherPanel
import com.coloros.weather.main.viewmodel.AirQualityPanelModel
import com.coloros.weather.main.viewmodel.WarnPanelModel
import com.coloros.weather.ui.panel.PanelFactory
import com.coloros.weather.utils.ConfigHelper2
import com.coloros.weather.utils.DeviceUtils2
import com.coloros.weather.utils.FeatureUtils
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import java.lang.ref.WeakReference

class WeatherTagItemCreator : ItemCreator {

    /**
     * args is not read; position and cityId are shared by the row and each tag.
     */
    override fun createItem(ww: WeatherCardData, args: Array<out Any?>?): WeatherTagItem? {
        val position = ww.position
        val weatherTagItem = WeatherTagItem(ww.weather.cityId, position)
        // Only warnings[0] becomes the tag, but the click handler copies every warning into the
        // panel model.
        if (!ww.warnings.isNullOrEmpty()) {
            ww.warnings.run {
                this?.get(0)
            }?.apply {
                val forecastTagItem = ForecastTagItem(this, position,
                    { view ->
                        val activity = view.context as Activity
                        val warnPanelModel = WarnPanelModel()
                        ww.warnings?.forEach {
                            warnPanelModel.items.add(WarnTagItem(it))
                        }
                        weatherTagItem.action?.perform()
                        // Both the previous action and the stored panel are closed before the new
                        // WarnWeatherPanel replaces them.
                        weatherTagItem.panel?.dismiss()
                        val panel = WarnWeatherPanel(activity, warnPanelModel)
                        weatherTagItem.panel = panel
                        weatherTagItem.action = PanelTagAction(panel)
                        panel.show()
                    })
                weatherTagItem.items.add(forecastTagItem)
            }
        }
        ww.rainProbability?.let {
            // The rain tag needs a non-null probability and the feature flag. Its panel is opened
            // inside the callback passed to showPanelDialog.
            if (FeatureUtils.isRainSupported()) {
                val rainTagItem = RainTagItem(it, "降水预报", false, position,
                    { view ->
                        val context = view.context
                        if (context != null) {
                            DialogUtils.showPanelDialog(
                                context
                            ) {
                                val activity = view.context as FragmentActivity
                                // Only the action is run here; weatherTagItem.panel is neither
                                // dismissed nor reassigned, and the action changes only when
                                // PanelFactory returns a panel.
                                weatherTagItem.action?.perform()
                                ConfigHelper2.recordRainForecastEvent(ww.cityCode)
                                val panel = PanelFactory.createPanel(
                                    activity,
                                    ww.aqi, ww.aqiText, ww.aqiColor, ww.cityCode
                                )
                                if(panel != null){
                                    weatherTagItem.action = PanelFragmentTagAction(panel)
                                }
                            }
                        }
                    })
                weatherTagItem.items.add(rainTagItem)
            }
        }
        val tipContent = ww.weather.tipText
        // Tips that are null, empty or the literal "null" in any letter case are skipped, and
        // tipCount must be positive.
        if(!tipContent.isNullOrEmpty() && !tipContent.equals("null", ignoreCase = true)) {
            if (ww.weather.tipCount > 0) {
                val updateTime = ww.updateTime
                // The label is the city name, a space and the formatted update time; tipContent
                // itself is not displayed.
                val tipText =
                    ww.cityName + " " + DeviceUtils2.formatTime(updateTime.toLong())
                val textTagItem = TextTagItem(tipText, position, { view ->
                    val activity = view.context as Activity
                    weatherTagItem.action?.perform()
                    weatherTagItem.panel?.dismiss()
                    val airCardViewModel = AirQualityPanelModel(ww)
                    val panel = AirQualityPanel(activity, airCardViewModel)
                    weatherTagItem.panel = panel
                    weatherTagItem.action = PanelTagAction(panel)
                    panel.show()
                    ConfigHelper2.recordAirQualityEvent("0")
                })
                weatherTagItem.items.add(textTagItem)
            }
        }
        // An item with no tags is dropped so the card shows no empty tag row.
        return if(weatherTagItem.items.size > 0) weatherTagItem else null
    }

    /**
     * Closes whatever a tag click opened; it is called before a new panel takes its place.
     */
    interface TagAction {
        fun perform()
    }

    private class PanelTagAction(panel: Panel): TagAction {
        val panelRef = WeakReference<Panel>(panel)

        /**
         * If the panel has no dialog yet, no listener is set and the reference is released only by
         * garbage collection.
         */
        init {
            panel.dialog?.setOnDismissListener {
                panelRef.clear()
            }
        }

        /**
         * Does nothing once the dialog was dismissed or the panel collected, since the reference
         * is then null.
         */
        override fun perform() {
            panelRef.get()?.dismiss()
        }
    }

    private class PanelFragmentTagAction(panelFragment: COUIBottomSheetDialogFragment): TagAction{
        val panelFragmentRef = WeakReference<COUIBottomSheetDialogFragment>(panelFragment)

        /**
         * Same clearing rule as PanelTagAction, applied to the bottom-sheet fragment's dialog.
         */
        init {
            panelFragment.dialog?.setOnDismissListener {
                panelFragmentRef.clear()
            }
        }

        override fun perform() {
            panelFragmentRef.get()?.dismiss()
        }
    }
}
