/*
 * Reports whether a component name is registered in ComponentCollect, without creating any
 * instance.
 */
package com.sylelix.ostitch

import com.sylelix.ostitch.component.ComponentCollect

/**
 * 统一调用入口
 */
object OStitch  {

    /**
     * 判断某一个功能是否存在
     */
    @JvmStatic
    fun hasComponent(component: String): Boolean {
        return ComponentCollect.get(component) != null
    }

}
