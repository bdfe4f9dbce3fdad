/*
 * Creates and caches one instance per component key. A lookup first checks the cache, then tries a
 * static method marked @Singleton on the class, and falls back to the no-argument constructor.
 * Only non-null results are stored, so a key whose creation failed is tried again on the next
 * call. Entries are keyed by the name passed in, so two names for one class are created and cached
 * separately.
 */
package com.sylelix.ostitch.component

import com.sylelix.ostitch.annotation.Singleton
import com.sylelix.ostitch.util.LogUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier

/**
 * 生成并 缓存当前对象单例
 */
object ComponentInstants {

    private val COMPONET_INSTANTS: MutableMap<String, Any?> = HashMap()

    @JvmStatic
    operator fun get(key: String, classzz: Class<*>): Any? {
        if (COMPONET_INSTANTS.containsKey(key)) {
            return COMPONET_INSTANTS[key]
        }

        var instants = getSingleton(classzz)
        if (instants == null) {
            LogUtil.logW(
                "ComponentInstants",
                "The router " + key + " is not contain static Singleton method, " +
                        "and will use Class.newInstance create instance!!!"
            )
            try {
                // Needs an accessible no-argument constructor; an instantiation or access failure
                // is logged and leaves instants null.
                instants = classzz.newInstance()
            } catch (e: InstantiationException) {
                LogUtil.logThrowable("ComponentInstants", "get", e)
            } catch (e: IllegalAccessException) {
                LogUtil.logThrowable("ComponentInstants", "get", e)
            }
        }
        if (instants != null) COMPONET_INSTANTS[key] = instants
        return instants
    }

    private fun getSingleton(c: Class<*>): Any? {

        // Takes the first static @Singleton method in declaredMethods order; marked methods that
        // are not static are skipped.
        for (method in c.declaredMethods) {
            if (method.isAnnotationPresent(Singleton::class.java)) {
                val modifiers = method.modifiers
                if (Modifier.isStatic(modifiers)) {
                    LogUtil.logD("ComponentInstants", "success for get singleton method")
                    try {
                        // Invoked with no receiver and no arguments, so the marked method must
                        // take no parameters.
                        return method.invoke(null)
                    } catch (e: IllegalAccessException) {
                        LogUtil.logThrowable("ComponentInstants", "getSingleton", e)
                        return null
                    } catch (e: InvocationTargetException) {
                        LogUtil.logThrowable("ComponentInstants", "getSingleton", e)
                        return null
                    }
                }
            }
        }
        return null
    }
}
