/*
 * Advances the banner automatically with a main-looper Handler. startLoop posts a delayed message.
 * When the message arrives, loopTask moves BannerSlideHelper to the next item and posts again, so
 * the loop keeps going until stopLoop removes the message. Only one city is attached at a time,
 * and start or stop calls for any other city id are ignored.
 */
package com.oplus.weather.indexoperations

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.oplus.weather.utils.DebugLog

object BannerLoopController {
    private var loopWhat = 1455655884
    private val handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                // Messages with any other what value do not advance the banner.
                if (loopWhat == msg.what) loopTask.invoke()
                super.handleMessage(msg)
            }
        }
    private var currAttachCityId = -1
    private var loopDuration = 2000L

    // 切换到下一项并继续轮播
    private val loopTask: () -> Unit = {
        nextItem()
        startLoop(true,currAttachCityId)
    }

    fun nextItem() {
        BannerSlideHelper.nextItem()
    }

    fun attachBannerController(bannerController: BannerController, cityId: Int) {
        this.currAttachCityId = cityId
        // The id is assigned first so the check in stopLoop passes and any tick still queued from
        // the previous city is removed.
        stopLoop(cityId)
        DebugLog.d("BannerLoopController", "attachBannerController cityId: $cityId banner: ${bannerController.banner}")
        BannerSlideHelper.attachBanner(bannerController, cityId)
    }

    fun setLoopDuration(milliseconds: Long) {
        // The duration cannot go below 2000 ms. For example, 500 becomes 2000 and 3000 stays 3000.
        loopDuration = Math.max(2000L, milliseconds)
    }

    fun startLoop(stopAnim: Boolean,cityId: Int) {
        // The queued tick is cleared first, so at most one is pending. The animation is not
        // released here.
        stopLoop(cityId, false)
        // Only the attached city may restart the loop. Its pending tick is removed above only
        // when the ids match.
        if (currAttachCityId != cityId) {
            DebugLog.d("BannerLoopController", "startLoop fail $currAttachCityId $cityId")
            return
        }
        handler.sendEmptyMessageDelayed(
            loopWhat,
            if (stopAnim) {
                // When stopAnim is true, 900 ms is added. For example, the default 2000 gives a
                // 2900 ms delay.
                loopDuration +
                        900L
            } else loopDuration
        )
    }

    fun stopLoop(cityId: Int, releaseAnim: Boolean = true) {
        if (currAttachCityId != cityId) {
            DebugLog.d("BannerLoopController", "stopLoop fail curr city not same currAttachCityId $currAttachCityId cityId $cityId")
            return
        }
        if (releaseAnim) {
            BannerSlideHelper.releaseBannerSlideAnim()
        }
        handler.removeMessages(loopWhat)
    }
}
