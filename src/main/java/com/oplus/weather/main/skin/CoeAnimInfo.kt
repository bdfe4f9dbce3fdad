/*
 * Describes one COE animation request and turns it into an engine Event with a single argument
 * keyed by the animation type joined with its transition.
 */
package com.oplus.weather.main.skin

import com.oplus.vfxsdk.naive.coe.engine.Event.Event

class CoeAnimInfo constructor(val eventType: Int, val animType: String, val animTransition: String,
                              val cityCode: String? = "") {

    /**
     * <p> 创建COE事件 </p>
     *
     * @return event   Coe 事件参数
     */
    fun createCoeEvent(): Event {
        val event = Event()
        event.type = eventType
        event.argsCount = 1
        // e.g. "rain" and "_in" give the key "rain_in" with value 0.
        val key = animType + animTransition
        event.setArg(key, 0)
        return event
    }

    /**
     * 是否相同动画
     */
    fun hasSameAnimType(coeAnimInfo: CoeAnimInfo?): Boolean {
        // Ignores animTransition and eventType; animType matches without regard to case and
        // cityCode matches exactly, nulls included.
        return coeAnimInfo != null && animType.equals(coeAnimInfo.animType, true) &&
                cityCode == coeAnimInfo.cityCode
    }

    override fun toString(): String {
        return "animType $animType  animTransition $animTransition"
    }

}
