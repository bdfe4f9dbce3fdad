/*
 * Turns one service interface method into a MethodParams holding a module id, the method itself
 * and one ParameterHandler per parameter. parseAnnotations builds a Builder, and build runs two
 * steps in order. First it reads the method's Key annotation, falling back to the declaring
 * class's config info from ccfit, and reconciles the config type with the trace for that module.
 * Then it maps each parameter to exactly one handler. Problems go through methodError, or are
 * thrown as parameterError or IllegalArgumentException.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.anotation.Default
import com.oplus.nearx.cloudconfig.anotation.Key
import com.oplus.nearx.cloudconfig.anotation.QueryLike
import com.oplus.nearx.cloudconfig.anotation.QueryMap
import com.oplus.nearx.cloudconfig.anotation.QueryName
import com.oplus.nearx.cloudconfig.proxy.ParameterHandler
import com.oplus.nearx.cloudconfig.util.getParameterUpperBound
import com.oplus.nearx.cloudconfig.util.getRawType
import com.oplus.nearx.cloudconfig.util.hasUnresolvableType
import com.oplus.nearx.cloudconfig.util.methodError
import com.oplus.nearx.cloudconfig.util.parameterError

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * The constructor is private, so instances come only from parseAnnotations; parameterHandlers is
 * indexed by parameter position.
 */
class MethodParams private constructor(internal val moduleId: String, val method: Method, internal val parameterHandlers: Array<ParameterHandler<Any>?>?) {
    companion object {
        fun parseAnnotations(ccfit: CloudConfigCtrl, method: Method): MethodParams {
            return Builder(ccfit, method).build()
        }
    }


    internal class Builder constructor(private val ccfit: CloudConfigCtrl, private val method: Method) {
        private val methodAnnotations: Array<Annotation> = method.annotations
        private val parameterAnnotationsArray: Array<Array<Annotation>> = method.parameterAnnotations
        /**
         * If reading the generic types fails, this is an empty array, and the loop at 133 then
         * leaves every handler slot null instead of parsing.
         */
        private val parameterTypes: Array<out Type> =
            try {
                method.genericParameterTypes
            } catch (e: Exception) {
                arrayOf<Type>()
            }

        private var parameterHandlers: Array<ParameterHandler<Any>?>? = null
        fun build(): MethodParams {
            // The method annotation is read first because its nonull flag decides whether a
            // @Default parameter is required in the next step.
            val (moduleId, nonull) = parseMethodAnnotation()
            parseParameterHandlerAnnotation(nonull)
            return MethodParams(moduleId, method, parameterHandlers)
        }

        private fun parseMethodAnnotation(): Pair<String, Boolean> {
            var moduleId = ""
            // -1 marks "no Key seen"; a Key sets it to 0, so the class-level type at 108 is read
            // only when the method has no Key.
            var configType = -1
            var nonull = false
            methodAnnotations.forEach {
                when (it) {
                    is Key -> {
                        // A second Key is caught only if the first one left a non-blank moduleId.
                        if (moduleId.isNotBlank()) {
                            method.methodError("unsupport duplicate Key annotation")
                        }

                        moduleId = it.configId
                        nonull = it.nonull
                        configType = 0
                    }
                    else -> {
                    }
                }
            }
            if (moduleId.isBlank()) {
                // Without a usable Key, the module id is the first value of the declaring class's
                // config info.
                moduleId = ccfit.innerConfigInfo(method.declaringClass).first

            }
            if (moduleId.isNullOrBlank()) {
                throw IllegalArgumentException("Key method annotation is required.")
            }

            var trace = ccfit.trace(moduleId)

            if (configType == -1) {
                configType = ccfit.innerConfigInfo(method.declaringClass).second
            }
            // A trace type of 0 takes the resolved type if it is positive, else 1 with an error
            // log. A matching type changes nothing, and any other value only logs. Example: trace
            // 0 with class type 2 gives trace 2; with a Key (type 0) it becomes 1.
            when (trace.configType) {
                0 -> {
                    if (configType > 0) {
                        trace.configType = configType
                    } else {
                        trace.configType = 1
                        ccfit.logger.e("MethodParams", "ConfigType类型未设置!....请检查Type类型参数设置! ")
                    }
                }
                configType -> {
                    //nothing to do
                }
                else -> {
                    ccfit.logger.e("MethodParams", "@Config注解设置Type与Trace中的type类型不一致." + "ConfigTrace configType：${trace.configType}  " + "Config configType：$configType")
                }
            }
            // nonull stays false when no Key annotation was found.
            return Pair(moduleId, nonull)
        }

        private fun parseParameterHandlerAnnotation(nonull: Boolean) {
            val length = parameterAnnotationsArray.size
            parameterHandlers = arrayOfNulls(length)
            // Holds the single @Default handler seen so far, so a second one can be reported and
            // its absence checked at 146.
            var handler: ParameterHandler.DefaultValue? = null
            for (p in 0 until length) {
                parameterHandlers?.apply {
                    if (parameterTypes.isNotEmpty()) {
                        this[p] = parseParameter(p, parameterTypes[p], parameterAnnotationsArray[p])
                        if (this[p] is ParameterHandler.DefaultValue) {
                            if (handler != null) {
                                method.methodError("unspport duplicate default annotation")
                            }
                            handler = this[p] as? ParameterHandler.DefaultValue
                        }
                    }
                }
            }
            // A Key with nonull set requires one parameter to be marked @Default.
            if (nonull && null == handler)
                method.methodError("you must annotate at least one param with @Default if you want a default value")


        }

        /**
         * Annotations that yield no handler are skipped, so a parameter may carry extra
         * annotations but exactly one recognised one. Two recognised ones fail at 159, and none
         * fails at 165.
         */
        private fun parseParameter(p: Int, parameterType: Type, annotations: Array<Annotation>): ParameterHandler<Any> {
            var resutl: ParameterHandler<Any>? = null
            if (annotations.isNotEmpty()) {
                for (annotation in annotations) {
                    val annotationAction = parseParameterAnnotation(p, parameterType, annotations, annotation)
                    if (null != annotationAction) {
                        if (null != resutl) {
                            throw parameterError(method, p, "Multiple annotations found, only one allowed.")
                        }
                        resutl = annotationAction
                    }
                }
            }
            return resutl ?: throw parameterError(method, p, "No annotation found.")

        }

        private fun parseParameterAnnotation(p: Int, type: Type, annotations: Array<Annotation>, annotation: Annotation):
                ParameterHandler<Any>? =
                when (annotation) {
                    is Default -> {
                        validateResolvableType(p, type)
                        ParameterHandler.DefaultValue(method, p)
                    }
                    is QueryName -> {
                        validateResolvableType(p, type)
                        ParameterHandler.QueryName(method, p, annotation.fieldName)
                    }
                    is QueryMap -> {
                        checkAnnotationParamenter(p, type)
                        ParameterHandler.QueryMap(method, p)
                    }
                    is QueryLike -> {
                        checkAnnotationParamenter(p, type)
                        ParameterHandler.QueryLike(method, p)
                    }
                    else -> {
                        ccfit.parseParamsHandler(method, p, type, annotations, annotation)
                    }
                }


        private fun checkAnnotationParamenter(p: Int, type: Type) {
            validateResolvableType(p, type)
            // Check for a valid map type.
            if (!Map::class.java.isAssignableFrom(type.getRawType())) {
                throw parameterError(method, p, "@QueryMap or @QueryLike parameter type must be Map.")
            }
            // Asks for the Map supertype of the declared type so that its key argument can be
            // read.
            val mapType = Util.getSupertype(type, type.getRawType(), Map::class.java)

            // Check for a valid map key type.
            if (mapType is ParameterizedType) {
                val keyType = getParameterUpperBound(0, mapType)
                if (String::class.java != keyType) {
                    throw parameterError(method, p,
                            "@QueryMap or @QueryLike keys must be of type String: " + keyType)
                }
            } else {
                throw parameterError(method, p, "Map must include generic types (e.g., Map<String, String>)")
            }

        }

        /**
         * Rejects types containing a type variable or wildcard, since the handler needs a concrete
         * type.
         */
        private fun validateResolvableType(p: Int, type: Type) {
            if (type.hasUnresolvableType()) {
                throw parameterError(method, p,
                        "Parameter type must not include a type variable or wildcard: %s", type)
            }
        }
    }

}
