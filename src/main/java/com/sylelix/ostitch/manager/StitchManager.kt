/*
 * Finds a component's method by its action name and invokes it through reflection.
 * getMethodByAction scans the class's own declared methods for an @Action value, then for a
 * @KAction value. getResult spreads up to five arguments into the call and, when a callback is
 * supplied, appends it as the last argument.
 */
package com.sylelix.ostitch.manager

import com.sylelix.ostitch.annotation.Action
import com.sylelix.ostitch.annotation.KAction
import com.sylelix.ostitch.model.StitchCallback
import com.sylelix.ostitch.model.StitchResponse
import com.sylelix.ostitch.util.LogUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * 反射工具类
 */
object StitchManager {

    /**
     * 根据 Action 的值（字段）获得 Action注解的 method
     */
    @JvmStatic
    fun getMethodByAction(componentClass: Class<*>?, action: String?): Method? {
        // A null class throws here, outside the try, so the catch never sees it. Only declared
        // methods are scanned, not inherited ones.
        val methods = componentClass!!.declaredMethods
        try {
            for (method in methods) {
                if (method.isAnnotationPresent(Action::class.java)) {
                    val annotation = method.getAnnotation(Action::class.java)
                    // A null action never equals an annotation value, so it ends in null.
                    if (action == annotation?.value) {
                        return method
                    }
                }
            }
            // The @KAction pass runs only after no @Action matched, so if both annotations carry
            // the same value, the @Action method wins.
            for (method in methods) {
                if (method.isAnnotationPresent(KAction::class.java)) {
                    val annotation = method.getAnnotation(KAction::class.java)
                    if (action == annotation?.value) {
                        return method
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.logThrowable("StitchManager", "getMethodByAction", e)
        }
        return null
    }

    /**
     * 根据接口提供的参数，是否异步参与具体反射调用所需参数
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun <P> getResult(
        getMethod: Method,
        className: Any?,
        objects: Array<Any?>,
        importedCallBack: StitchCallback<StitchResponse<P>>?
    ): Any? {
        // The callback goes after the spread arguments. Two objects plus a callback call a
        // three-parameter method as invoke(target, objects[0], objects[1], callback). More than
        // five objects only logs here as well.
        return if (importedCallBack != null) {
            when (objects.size) {
                0 -> getMethod.invoke(className, importedCallBack)
                1 -> getMethod.invoke(className, objects[0], importedCallBack)
                2 -> getMethod.invoke(className, objects[0], objects[1], importedCallBack)
                3 -> getMethod.invoke(className, objects[0], objects[1], objects[2], importedCallBack)
                4 -> getMethod.invoke(className, objects[0], objects[1], objects[2], objects[3],
                        importedCallBack)
                5 -> getMethod.invoke(className, objects[0], objects[1], objects[2], objects[3],
                        objects[4], importedCallBack)
                else -> LogUtil.logE("StitchManager", "more than 5 param,please use hashMap instead")
            }
        } else {
            // Only 0 to 5 arguments are dispatched; a longer array just logs an error
            // without invoking.
            when (objects.size) {
                // className is the receiver instance, or null for a static method. Reflection
                // failures propagate to the caller as declared.
                0 -> getMethod.invoke(className)
                1 -> getMethod.invoke(className, objects[0])
                2 -> getMethod.invoke(className, objects[0], objects[1])
                3 -> getMethod.invoke(className, objects[0], objects[1], objects[2])
                4 -> getMethod.invoke(className, objects[0], objects[1], objects[2], objects[3])
                5 -> getMethod.invoke(className, objects[0], objects[1], objects[2], objects[3],
                        objects[4])
                else -> LogUtil.logE("StitchManager", "more than 5 param,please use hashMap instead")
            }
        }

    }

}
