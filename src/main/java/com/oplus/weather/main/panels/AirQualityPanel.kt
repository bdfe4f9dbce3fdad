/*
 * Shows air quality details in a bottom sheet: BasePanel.show inflates the layout and calls
 * initView, which binds the view model and sets up the toolbar.
 */
package com.oplus.weather.main.panels

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.weather.R
import com.oplus.weather.databinding.PanelAirQualityBinding
import com.oplus.weather.main.viewmodel.AirDetailPanelVM
import com.oplus.weather.widget.AirQualityView

class AirQualityPanel(
    activity: Activity,
    var viewModel: AirDetailPanelVM
) : BasePanel(activity) {

    override fun getLayoutId(): Int {
       return R.layout.panel_air_quality
    }

    override fun initView(root: View) {
        val binding = DataBindingUtil.bind<PanelAirQualityBinding>(root)
        binding?.viewModel = viewModel
        // The view model keeps this binding, so it can reach the panel's views after binding.
        viewModel.fragmentBinding = binding
        val airQualityBar: AirQualityView? = binding?.airQualityBar
        airQualityBar?.setProgressValue(viewModel.indicatorBias)
        val panel = this
        val toolbar = root.findViewById<COUIToolbar>(R.id.toolbar)
        toolbar.let {
            it.title = activity.resources.getString(R.string.menu_air_quality)
            it.setIsTitleCenterStyle(true)
            it.inflateMenu(R.menu.menu_panel_cancel)
            // Returning true marks the click as handled; dismiss also drops the dialog, so the
            // next show builds a new one.
            it.menu.findItem(R.id.cancel).setOnMenuItemClickListener { _ ->
                panel.dismiss()

                true
            }
        }
    }

}
