/*
 * A recycler list item that shows a looping rain, heavy-rain or snow accumulation animation and
 * picks a tablet or phone asset by device type. Binding stores a weak reference to the animation
 * view and posts one shared Runnable that loads and starts the asset. Attaching registers a
 * lifecycle observer that plays on resume and cancels on pause. Detaching removes the observer,
 * the pending post and the loaded-asset tag, then stops playback. On tablets the view height is
 * matched to a computed value, and a height change forces the asset to reload.
 */
package com.oplus.weather.main.view.itemview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import com.oplus.anim.EffectiveAnimationView
import com.oplus.weather.R
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.databinding.ItemStackEffectBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.AccumulationEffectUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.ResourcesUtils
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * The three flags are checked in the order rain, heavy rain, snow, so when more than one is true
 * the earlier one decides the asset.
 */
class StackEffectItem(
    val cityName: String,
    val weatherCode: Int,
    val isRain: Boolean,
    val isHeavyRain: Boolean,
    val isSnow: Boolean,
    period: Int
) : PeriodBindingItem(period), ItemSpacing,
    IDynamicColorOptions {

    companion object {
        private const val TAG = "StackEffectItem"
    }

    /**
     * Held weakly, so this item does not keep the view alive. It is set on bind and attach and
     * cleared on detach, after which the posted Runnable finds no view and does nothing.
     */
    private var stackLottieRf : Reference<EffectiveAnimationView>? = null

    // Observer added on attach and removed on detach, with the lifecycle it was added to
    private var lifecycleObserver: DefaultLifecycleObserver? = null
    private var observedLifecycle: Lifecycle? = null

    /**
     * The creator replaces this after construction; onPeriodChanged updates its period, and
     * areContentsTheSameWithoutPeriod compares it.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    // Kept as a single Runnable instance so that removeCallbacks can cancel a pending post
    private val loadingLottieRes = Runnable {
        // Example: with isRain false and isHeavyRain true, a phone gets "heavy_rain.lottie" while
        // a tablet gets the shared rain tablet asset. When no flag is set the result is null and
        // the view is left untouched.
        val lottieRes =  if (isRain) {
            if (DisplayUtils.useTabletUI() || AppFeatureUtils.isTabletDevice()) {
                "rain_tablet.lottie"
            } else {
                "rain.lottie"
            }
        } else if (isHeavyRain) {
            if (DisplayUtils.useTabletUI() || AppFeatureUtils.isTabletDevice()) {
                "rain_tablet.lottie"
            } else {
                "heavy_rain.lottie"
            }
        } else if (isSnow) {
            if (DisplayUtils.useTabletUI() || AppFeatureUtils.isTabletDevice()) {
                "snow_tablet.lottie"
            } else {
                "snow.lottie"
            }
        } else {
            null
        }
        // If the view was detached or collected, get() returns null and nothing is loaded.
        stackLottieRf?.get()?.apply {
            val currentTag = tag
            DebugLog.d(TAG, "Run loading res tag =$currentTag $lottieRes")
            // The view tag holds the currently loaded asset, so the same asset is not loaded twice
            if(currentTag != lottieRes && lottieRes != null) {
                setAnimation(lottieRes)
                // repeat forever
                repeatCount = -1
                // Playback starts before the tag is set; playLottieAnimation skips the call if the
                // view is already animating.
                playLottieAnimation(this)
                tag = lottieRes
            }
        }
    }

    // On tablets the animation view height is adjusted to the computed lottie height, once the view is laid out
    private fun tabletStackEffectLvLayout(binding: ItemStackEffectBinding) {
        // Returns early unless either tablet check holds, so phones keep their layout height.
        if ( !DisplayUtils.useTabletUI() && !AppFeatureUtils.isTabletDevice()) {
            return
        }
        binding.stackEffectLv.apply {
            // When the view already has a valid layout, the height is compared at once. Otherwise
            // a listener waits for the next layout pass.
            if (isLaidOut && !isLayoutRequested) {
                val realHeight = AccumulationEffectUtils.getTableLottieHeight(context)
                DebugLog.ds(TAG, "tabletStackEffectLvLayout $cityName last =${height}  real =$realHeight" )
                if (height != realHeight) {
                    val lp = layoutParams
                    lp.height = realHeight
                    layoutParams = lp
                    // Passing true nulls the tag, so the Runnable reloads the same asset at the
                    // new size instead of skipping it as already loaded.
                    resetLottieRes(binding.stackEffectLv,true)
                    DebugLog.ds(TAG, "tabletStackEffectLvLayout $cityName view.height = ${lp.height} ")
                }

            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // The listener removes itself first, so it fires only once per
                        // registration; each call that reaches the else branch adds another one.
                        view.removeOnLayoutChangeListener(this)
                        view.apply {
                            val realHeight = AccumulationEffectUtils.getTableLottieHeight(context)
                            DebugLog.ds(TAG, "tabletStackEffectLvLayout $cityName last =${height}  real =$realHeight")
                            if (height != realHeight) {
                                val lp = layoutParams
                                lp.height = realHeight
                                layoutParams = lp
                                resetLottieRes(binding.stackEffectLv, true)
                                DebugLog.ds(TAG, "tabletStackEffectLvLayout $cityName view.height = ${lp.height} ")
                            }
                        }
                    }

                })
            }
        }


    }



    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        (binding as? ItemStackEffectBinding)?.apply {

            // Refreshed on each bind, since a recycled holder may bring a different view.
            stackLottieRf = WeakReference(stackEffectLv)
            // The asset is posted rather than loaded now, and the tag check inside the Runnable
            // skips reloading when the view already shows the same asset.
            resetLottieRes(stackEffectLv)

            // Here the height fix is only tried for tablet devices in flexible-mode configuration
            // whose current height differs; attach calls tabletStackEffectLvLayout for every
            // tablet case.
            if (AppFeatureUtils.isTabletDevice() && WindowNativeUtils.isScenarioFlexibleMode(
                    stackEffectLv.context.resources.configuration
                ) && stackEffectLv.height != AccumulationEffectUtils.getTableLottieHeight(
                    stackEffectLv.context
                )
            ) {
                DebugLog.ds(TAG, "onBindViewHolder tablet flexibleMode is layout")
                tabletStackEffectLvLayout(this)
            }
        }
    }

    private fun resetLottieRes(lottieView: EffectiveAnimationView, clearRes : Boolean = false) {
        if (clearRes) {
            lottieView.tag = null
        }
        DebugLog.d(TAG, "resetLottieRes loadingLottieRes =${loadingLottieRes.hashCode()}")
        // Removing before posting keeps at most one pending run of this item's Runnable on the
        // view, so repeated binds and layout changes collapse into one load.
        lottieView.removeCallbacks(loadingLottieRes)
        lottieView.post(loadingLottieRes)
    }


    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        if (binding !is ItemStackEffectBinding) return
        tabletStackEffectLvLayout(binding)
        stackLottieRf = WeakReference(binding.stackEffectLv)
        // Any observer from an earlier attach is removed first, so the item never has two
        // observers playing and pausing the view.
        lifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
        // The lifecycle is null when the view tree has no owner; then no observer is added, and
        // playback is only started at the end of this method.
        observedLifecycle = ViewTreeLifecycleOwner.get(binding.stackEffectLv)?.lifecycle
        lifecycleObserver = object : DefaultLifecycleObserver{
            override fun onResume(owner: LifecycleOwner) {
                DebugLog.ds(TAG, "onResume $cityName playAnimation  ${binding.stackEffectLv.hashCode()}" )
                playLottieAnimation(binding.stackEffectLv)
            }

            override fun onPause(owner: LifecycleOwner) {
                DebugLog.ds(TAG, "onPause $cityName playAnimation")
                binding.stackEffectLv.cancelAnimation()
            }

            override fun onDestroy(owner: LifecycleOwner) {
            }
        }
        lifecycleObserver?.let { observedLifecycle?.addObserver(it) }
        // Playback starts here as well as in onResume; both go through playLottieAnimation, which
        // does nothing while the view is already animating.
        playLottieAnimation(binding.stackEffectLv)
        
    }

    private fun playLottieAnimation(lottieView: EffectiveAnimationView) {
        // The isAnimating guard stops repeated calls from loading, attach and resume from calling
        // playAnimation again on a running view.
        if(!lottieView.isAnimating) {
            DebugLog.d(TAG, "playLottieAnimation lottieView =${lottieView.hashCode()}" )
            lottieView.playAnimation()
        }
    }
    
    @SuppressLint("ImplicitSamInstance")
    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        if (binding !is ItemStackEffectBinding) return
        // Clearing the reference, the pending post and the tag together means a later bind loads
        // the asset afresh.
        stackLottieRf = null
        lifecycleObserver?.let { observedLifecycle?.removeObserver(it) }
        lifecycleObserver = null
        observedLifecycle = null
        DebugLog.ds(TAG, "onViewDetachedFromWindow stackEffect cancelAnimation lottieView =${binding.stackEffectLv.hashCode()}")
        binding.stackEffectLv.removeCallbacks(loadingLottieRes)
        binding.stackEffectLv.tag = null
        binding.stackEffectLv.cancelAnimation()
    }



    /**
     * Takes the full row for any span count.
     */
    override fun getItemSpanSize(max: Int): Int = max

    override fun getLayoutResourceId(): Int = R.layout.item_stack_effect

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int,
    ) {
        val primarySpacing = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        // On tablets the top and bottom gaps come from computed margins, falling back to 0 when
        // there is no context. Phones use fixed dimension resources. The sides use the common item
        // spacing in both cases.
        if(DisplayUtils.useTabletUI() || AppFeatureUtils.isTabletDevice()) {
            val marginPair = context?.let { AccumulationEffectUtils.getTabletLottieMarginTopBottom(it) }
                ?: Pair(0,0)
            outRect.top = marginPair.first
            outRect.left = primarySpacing
            outRect.right = primarySpacing
            outRect.bottom = marginPair.second
            DebugLog.d(TAG, "setItemSpacing  ${outRect.top}  ${outRect.bottom}")
        } else {
            outRect.top = ResourcesUtils.getDimensionPixelSize(context, R.dimen.stack_effect_margin_top)
            outRect.left = primarySpacing
            outRect.right = primarySpacing
            outRect.bottom = ResourcesUtils.getDimensionPixelSize(context, R.dimen.stack_effect_margin_bottom)
        }

    }

    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        // Equal only for another StackEffectItem with the same weather code, options period, rain
        // flag and snow flag; the city name is not part of the check.
        val flag = (newItem is StackEffectItem)
                && weatherCode == newItem.weatherCode
                && options.period  == newItem.options.period
                && isRain == newItem.isRain
                && isSnow == newItem.isSnow
        DebugLog.d(TAG, "areContentsTheSameWithoutPeriod flag =$flag")
        return flag
    }

    override fun onPeriodChanged(newPeriod: Int) {
        // Writes into the options object whose period the equality check reads.
        options.period = newPeriod
    }
}
