/*
 * A switch preference whose row can flash once. showPreferenceHighlight arms the highlight, and
 * each bind of the row posts a show call 800 ms later. Both interface methods delegate to one
 * DefaultViewHighLight, so the first show uses up the highlight. Later binds then do nothing until
 * it is armed again.
 */
package com.oplus.weather.setting.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.weather.R

/**
 * Description : 设置Preference的Switch
 */
class OplusWeatherSwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchPreferenceStyle,
    defStyleRes: Int = 0
) : COUISwitchPreference(context, attrs, defStyleAttr, defStyleRes), IViewHighLight {

    private val highLight = DefaultViewHighLight()

    fun showPreferenceHighlight(highlightTime: Long = IViewHighLight.HIGH_LIGHT_DURATION) {
        createHighLight(highlightTime)
    }

    var itemView: View? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        itemView = holder?.itemView
        super.onBindViewHolder(holder)
        // The show is posted rather than run at once, so it fires 800 ms after this bind; if
        // nothing is armed, it has no effect.
        itemView?.let {
            it.postDelayed({
                showHighLight(it)
            }, DELAY_HIGH_LIGHT)
        }
    }

    override fun createHighLight(highlightTime: Long) {
        highLight.createHighLight(highlightTime)
    }

    override fun showHighLight(highLightView: View, onlyOnce: Boolean) {
        highLight.showHighLight(highLightView, onlyOnce)
    }

    companion object {
        private const val DELAY_HIGH_LIGHT = 800L
    }
}
