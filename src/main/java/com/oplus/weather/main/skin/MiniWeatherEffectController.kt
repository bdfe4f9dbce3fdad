/*
 * Connects a shared animation engine, WeatherCoeEngine, to a SurfaceView on the mini weather
 * screen. The surface's lifecycle callbacks pass the surface and its size to the engine. onStart
 * and onPause start and stop the engine, using this controller's hashCode as the key. Each weather
 * update turns a weather code into a screen type and then into an animation event. The event is
 * posted only when it differs from the last one or the engine has not yet produced a frame. Most
 * scroll and navigation-bar hooks are empty here.
 */
package com.oplus.weather.main.skin

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.Window
import com.oplus.weather.R
import com.oplus.weather.databinding.MiniActivityWeatherMainBinding
import com.oplus.weather.ktx.setCurrentEffect
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.WeatherTypeUtils

class MiniWeatherEffectController(
    var context: Context,
    var binding: MiniActivityWeatherMainBinding,
) : BaseWeatherEffectController(context) {
    companion object {
        const val TAG = "MiniWeatherEffectController"
    }

    /**
     * 判断是否包含动效的渐变View
     */
    fun containsWeatherEffectView(): Boolean {
        // indexOfChild returns -1 when the view is not a direct child, so this stays false until
        // addWeatherEffectView has run from initView.
        return binding.weatherEffectContainer.indexOfChild(weatherSurfaceView) != -1
    }

    private fun addWeatherEffectView() {
        // Clearing first means a repeated initView does not add a view that is already a child of
        // this container, which Android's addView rejects.
        binding.weatherEffectContainer.removeAllViews()
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height. The background view
        // is added after the surface, so it comes later in drawing order.
        binding.weatherEffectContainer.addView(weatherSurfaceView, -1, -1)
        binding.weatherEffectContainer.addView(weatherBackgroundView, -1, -1)
        weatherBackgroundView.background =
            ResourcesUtils.getDrawable(R.drawable.splash_background)
    }

    override fun initSurfaceView() {

        weatherSurfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                DebugLog.d(TAG,
                    "initSurfaceView surfaceCreated mini width = ${holder.surfaceFrame.width()} ,height = ${holder.surfaceFrame.height()} ${Thread.currentThread().name} ")
                try {
                    // The engine gets the new surface with its current frame width and height.
                    WeatherCoeEngine.getCoeEngine().onSurfaceAvailable(
                        holder.surface,
                        holder.surfaceFrame.width(),
                        holder.surfaceFrame.height(),
                        true
                    )
                    // Remembers which surface the engine was given so that surfaceDestroyed can
                    // match it. If onSurfaceAvailable throws, this line is skipped and the
                    // previous hash stays.
                    coeEngineSurfaceBingHashCode = holder.surface.hashCode()
                } catch (e: Throwable) {
                    DebugLog.e(TAG, "onSurfaceAvailable failed: ${e.message}", e)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                try {
                    WeatherCoeEngine.getCoeEngine().onSurfaceSizeChanged(holder.surface, width, height)
                } catch (e: Throwable) {
                    DebugLog.e(TAG, "onSurfaceSizeChanged failed: ${e.message}", e)
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                DebugLog.d(TAG,
                    "initSurfaceView surfaceDestroyed mini mainWeatherEffectRun ${holder.surface.hashCode()}" + "coeEngineSurfaceBingHashCode = $coeEngineSurfaceBingHashCode")
                // The engine is told only when the destroyed surface has the same hash as the one
                // recorded. It is not told when it was last handed some other surface.
                if (holder.surface.hashCode() == coeEngineSurfaceBingHashCode) {
                    try {
                        WeatherCoeEngine.getCoeEngine().onSurfaceDestroyed(holder.surface)
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "onSurfaceDestroyed failed: ${e.message}", e)
                    }
                }
            }
        })
    }

    override fun initView(foreground: Drawable, pageHeight: Int) {
        // The base setup runs first, so weatherSurfaceView and weatherBackgroundView exist before
        // they are attached to the container.
        super.initView(foreground, pageHeight)
        addWeatherEffectView()
        ThemeColor.clearBgColorCache()
    }

    override fun onStart() {
        miniWeatherEffectRun = true
        // The key is this instance's hashCode. onPause stops the engine with the same key, so each
        // start and stop pair refers to the same controller.
        WeatherCoeEngine.startCoeEngine(hashCode())
    }

    override fun onResume() {
        super.onResume()
        // Sends true here, and onPause sends false, so this flag follows the resumed state.
        WeatherCoeEngine.sendForceBackgroundPostEvent(true)
    }

    override fun onPause(needStop: Boolean) {
        DebugLog.d(TAG, "onPause")
        miniWeatherEffectRun = false
        WeatherCoeEngine.stopCoeEngine(hashCode())
        WeatherCoeEngine.sendForceBackgroundPostEvent(false)
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
    }

    override fun doVerticalScrollCoeAlpha(scrollY: Int) {
        // The alpha update is skipped when the container has no context.
        binding.weatherEffectContainer.context?.let { coeContext ->
            WeatherCoeEngine.coePostAlpha(coeContext, scrollY)
        }
    }

    override fun onHorizontalScrolled(state: Int) {
    }

    override fun updateMainUiByPosition(
        mainVM: MainVM,
        position: Int,
        isFromTool: Boolean,
        forceWeatherAnim: Boolean,
        resetSinglePrivacy: Boolean
    ) {
        // Only the animWeatherInfo part of the result is used, so isFromTool, forceWeatherAnim and
        // resetSinglePrivacy have no effect in this controller.
        val animWeatherInfoImpl = mainVM.getAnimWeatherInfo(position, false, false, true)
        val animWeatherInfo = animWeatherInfoImpl.animWeatherInfo
        requestWeatherUpdateNoGradientAnim(animWeatherInfo)
    }

    override fun release() {
        super.release()
    }

    override fun updateBackgroundEffect(
        currentPeriod: WeatherTypePeriod,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
        pageHeight: Int,
        isSecondPage: Boolean,
    ) {
        requestWeatherUpdateNoGradientAnim(additionWeatherInfoImpl.animWeatherInfo)
        // Runs after the engine request, so the surface view gets the period that matches the
        // requested weather.
        weatherSurfaceView.setCurrentEffect(currentPeriod)
    }

    override fun doWeatherUpdateAnim(type: Int, additionWeatherInfoImpl: AdditionWeatherInfoImpl) {
        // The type argument is ignored. Only the animation info drives the update.
        requestWeatherUpdateNoGradientAnim(additionWeatherInfoImpl.animWeatherInfo)
    }

    override fun setNavBackgroundColor(window: Window?) {
    }

    override fun setNavMainBackgroundColor(window: Window?, weatherTypePeriod: WeatherTypePeriod) {
    }

    override fun setNavCommonBackgroundColor(window: Window?) {
    }

    override fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {

    }

    fun getWeatherEffectView(): SurfaceView {
        return weatherSurfaceView
    }

    override fun requestWeatherUpdateNoGradientAnim(
        animWeatherInfo: AnimWeatherInfo,
        forceUpdate: Boolean
    ) {
        // Stored before any early return, so lastAnimWeatherInfo always holds the most recent
        // request, even one that is skipped.
        lastAnimWeatherInfo = animWeatherInfo
        val weatherCode = animWeatherInfo.weatherCode
        val supportUnusualWeather = animWeatherInfo.supportUnusualWeather
        val newWeatherScreenType =
            WeatherTypeUtils.getWeatherScreenType(weatherCode, true, true)
        val animCode =
            AnimUtils.getAnimEvent(
                newWeatherScreenType,
                animWeatherInfo.animPeriod,
                supportUnusualWeather,
                animWeatherInfo.cityKey
            )
        // If the animation type matches the last one and the engine already has a frame, the
        // engine is only kept running and nothing is posted. For example, a second identical
        // request after the first frame returns here, and lastCoeAnimInfo is left as it was.
        if (animCode.hasSameAnimType(lastCoeAnimInfo) && WeatherCoeEngine.coeEngineFrame) {
            DebugLog.d(TAG, "requestWeatherUpdateNoGradientAnim mini $lastCoeAnimInfo ${WeatherCoeEngine.coeEngineFrame}")
            WeatherCoeEngine.startCoeEngine(hashCode())
            return
        }
        // Recorded before posting, so the next request compares against this event.
        lastCoeAnimInfo = animCode
        WeatherCoeEngine.startCoeEngine(hashCode())
        // An existing frame gets the event right away. If loading is finished but there is no
        // frame yet, a delayed post is used. If neither flag is set, this call posts nothing.
        if (WeatherCoeEngine.coeEngineFrame) {
            weatherPostEvent()
        } else if (WeatherCoeEngine.coeLoadFinish) {
            postAnimDelayEvent()
        }
        DebugLog.d(TAG, "requestWeatherUpdateNoGradientAnim mini, $weatherCode -> $newWeatherScreenType $lastCoeAnimInfo ${WeatherCoeEngine.coeEngineFrame}")
    }
}
