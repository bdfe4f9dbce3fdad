/*
 * Shows a street location row with a refresh button and a looping loading animation in a settings
 * list. setBindData stores a StreetViewModel, and onBindViewHolder hands it to the data binding it
 * creates on the row view. The same bind routes refresh taps to itemClickListener while the row is
 * enabled. setEnabled recolors the labels and swaps the icon. playAnimation and stopAnimation
 * switch between the button and the loading view, and highlight requests go to a
 * DefaultViewHighLight.
 */
package com.oplus.weather.locationfeedback.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceViewHolder
import com.garberex.appcompat.preference.COUIPreference
import com.garberex.appcompat.theme.COUIThemeUtils
import com.oplus.weather.R
import com.oplus.weather.databinding.WeatherStreetPeferenceBinding
import com.oplus.weather.locationfeedback.viewmodel.StreetViewModel
import com.oplus.weather.setting.widget.DefaultViewHighLight
import com.oplus.weather.setting.widget.IViewHighLight
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.ViewEmptyUtil

class OplusWeatherStreetPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.preferenceStyle,
    defStyleRes: Int = 0
) : COUIPreference(context, attrs, defStyleAttr, defStyleRes),
    IViewHighLight {

    init {
        // onBindViewHolder binds this layout with DataBindingUtil, so it must be the layout behind
        // WeatherStreetPeferenceBinding.
        layoutResource = R.layout.weather_street_peference
    }

    /**
     * This is passed to the binding only in onBindViewHolder, so it has to be set through
     * setBindData before the row is bound.
     */
    private var streetViewModel: StreetViewModel? = null

    private val viewHighLight = DefaultViewHighLight()

    /**
     * This stays null until the first bind and is replaced on each bind. Every use below is a safe
     * call, so those methods do nothing before binding.
     */
    var binding: WeatherStreetPeferenceBinding? = null

    var itemClickListener: ((View) -> Unit)? = null

    /**
     * This holds the last value passed to setEnabled and is checked on each tap, so taps on a
     * disabled row are ignored.
     */
    private var isEnable = true

    override fun onBindViewHolder(holder: PreferenceViewHolder?) {
        holder?.run {
            binding = DataBindingUtil.bind(holder.itemView)
            // The cast throws ClassCastException unless the item view's context is a
            // LifecycleOwner.
            binding?.setLifecycleOwner(holder.itemView.context as LifecycleOwner)
            binding?.executePendingBindings()
            binding?.setViewModel(streetViewModel)
            binding?.refreshBtn?.setOnClickListener {
                if (isEnable) {
                    itemClickListener?.invoke(it)
                }
            }
            // This is posted so it runs after layout, when the button width is known. For example,
            // a width of 100 with 8 padding on each side sets flRefresh to 116.
            binding?.refreshBtn?.post {
                val width = binding?.refreshBtn?.width ?: 0
                val params = binding?.flRefresh?.layoutParams as? ConstraintLayout.LayoutParams
                val paddingLeft = binding?.refreshBtn?.paddingLeft ?: 0
                val paddingRight = binding?.refreshBtn?.paddingRight ?: 0
                params?.width = width + paddingLeft + paddingRight
                binding?.flRefresh?.layoutParams = params
            }
        }

    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        isEnable = enabled
        // Colors change only on an existing binding, so calling this before the first bind only
        // records isEnable.
        if (enabled) {
            binding?.refreshBtn?.setTextColor(COUIThemeUtils.getThemeAttrColor(context, R.attr.couiColorLabelTheme))
            binding?.locationStreet?.setTextColor(
                ResourcesUtils.getColor(R.color.coui_preference_title_color,
                    binding?.refreshBtn?.context?.theme))
            binding?.streetRefreshTime?.setTextColor(ResourcesUtils.getColor(
                R.color.coui_preference_secondary_text_color,
                binding?.refreshBtn?.context?.theme))
            binding?.locationIcon?.setImageResource(R.drawable.location_icon_gray)
        } else {
            binding?.refreshBtn?.setTextColor(COUIThemeUtils.getThemeAttrColor(context, R.attr.couiColorDisable))
            binding?.locationStreet?.setTextColor(
                COUIThemeUtils.getThemeAttrColor(context, R.attr.couiColorLabelTertiary))
            binding?.streetRefreshTime?.setTextColor(COUIThemeUtils.getThemeAttrColor(context, R.attr.couiColorLabelTertiary))
            binding?.locationIcon?.setImageResource(R.drawable.location_icon_gray_not_enable)
        }
    }

    /**
     * 开启刷新动画
     */
    fun playAnimation() {
        // The button is hidden while loading, so it cannot be tapped again during the animation.
        binding?.refreshBtn?.visibility = View.GONE
        binding?.refreshLoading?.visibility = View.VISIBLE
        binding?.refreshLoading?.let {
            // The animation loops until stopAnimation cancels it.
            it.repeatCount = ValueAnimator.INFINITE
            ViewEmptyUtil.setEmptyAin(
                it, R.raw.refresh_location_dark,
                R.raw.refresh_location, it.context
            )
        }
    }

    /**
     * 停止刷新动画
     */
    fun stopAnimation() {
        // This reverses playAnimation: the button is shown again and the looping animation is
        // cancelled.
        binding?.refreshBtn?.visibility = View.VISIBLE
        binding?.refreshLoading?.visibility = View.GONE
        binding?.refreshLoading?.cancelAnimation()

    }

    fun setBindData(viewModel: StreetViewModel?) {
        streetViewModel = viewModel
    }

    override fun showHighLight(highLightView: View, onlyOnce: Boolean) {
        viewHighLight.showHighLight(highLightView, onlyOnce)
    }

    override fun createHighLight(highlightTime: Long) {
        viewHighLight.createHighLight(highlightTime)
    }

}
