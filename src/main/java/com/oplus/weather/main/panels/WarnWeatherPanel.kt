/*
 * Shows the weather warning view in a BasePanel bottom sheet, binding the warning view model to
 * the layout and giving the toolbar a centered title and a cancel action.
 */
package com.oplus.weather.main.panels

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.weather.R
import com.oplus.weather.databinding.LayoutWarnWeatherPanelBinding
import com.oplus.weather.main.viewmodel.WarnWeatherViewModel

class WarnWeatherPanel(activity: Activity,
                       var viewModel: WarnWeatherViewModel
) : BasePanel(activity) {

    override fun getLayoutId(): Int {
        return R.layout.layout_warn_weather_panel
    }

    override fun initView(root: View) {
        val binding = DataBindingUtil.bind<LayoutWarnWeatherPanelBinding>(root)
        binding?.viewModel = viewModel
        // A missing toolbar is tolerated: binding still happens, and only the title and cancel
        // menu are skipped.
        val toolbar = root.findViewById<COUIToolbar?>(R.id.toolbar)
        toolbar?.let {
            it.title = activity.resources.getString(R.string.warn_weather_title)
            it.setIsTitleCenterStyle(true)
            it.inflateMenu(R.menu.menu_panel_cancel)
            val panel = this
            // Cancel dismisses the panel and returns true to mark the click handled.
            it.menu.findItem(R.id.cancel).setOnMenuItemClickListener { _ ->
                panel.dismiss()
                true
            }
        }
    }

}
