/*
 * Writes a country code into an entity query from a method parameter annotated with CountryCode.
 * DEFAULT_PARSER checks the parameter's type and builds a handler that carries the annotation's
 * fieldName; the handler's apply then writes the code into the query params. When the argument is
 * null or blank, the handler falls back first to the controller's region code and then to
 * getCountryCode. getCountryCode tries a fixed chain of system properties and finally the device
 * locale.
 */
package com.heytap.nearx.tangramconfig.impl

import android.content.Context
import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.DynamicAreaHost
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.annotation.CountryCode
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.util.SystemProperty
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.heytap.nearx.tangramconfig.util.parameterError
import java.lang.reflect.Method
import java.lang.reflect.Type

internal class CountryCodeHandler<T> constructor(
    private val cloudConfigCtrl: TangramConfigCtrl,
    private val method: Method,
    private val paramIndex: Int,
    private val methodName: String
) : ParameterHandler<T>() {
    /**
     * Resolved once per handler, on the first apply call whose argument is null or blank, so a
     * region change after that point is not seen by this handler. If every source is empty, the
     * value is the empty string.
     */
    private val countryCode by lazy {
        cloudConfigCtrl.regionCode()
            .takeIf { it.isNotEmpty() }
            ?: getCountryCode(cloudConfigCtrl.context, cloudConfigCtrl.logger)
    }

    override fun apply(params: EntityQueryParams, value: T?) {
        // Any argument whose toString is non-empty wins over the resolved code. Example: the
        // argument "oc" becomes "OC" and is then replaced by "CN"; a null argument with region
        // code "in" gives "IN".
        val defaultKey = (value?.takeIf { it.toString().isNotEmpty() } ?: countryCode)
            .toString()
            .uppercase().let {
                if ("OC" == it) "CN" else it
            }
        // The key is methodName, which the parser fills with the annotation's fieldName, not with
        // the Java method's name.
        params.queryLike[methodName] = defaultKey
        params.extParam("countryCode", defaultKey)
        // areaHost is copied from the query's configCode rather than from the country code.
        params.extParam("areaHost", params.configCode)
    }

    companion object {
        val DEFAULT_PARSER = object : AnnotationParser {
            override fun isSupport(annotation: Annotation): Boolean {
                return annotation is CountryCode
            }

            override fun <T> parseParamAnnotationHandler(
                cloudConfigCtrl: TangramConfigCtrl,
                method: Method,
                paramIndex: Int,
                type: Type,
                annotations: Array<Annotation>,
                annotation: Annotation
            ): ParameterHandler<T> {
                // The type check runs first, so a generic or wildcard parameter fails even when
                // its annotation is valid.
                return if (type.hasUnresolvableType()) {
                    throw method.parameterError(
                        paramIndex,
                        "Parameter type must not include a type variable or wildcard: %s",
                        type
                    )
                } else if (annotation is CountryCode) {
                    CountryCodeHandler(cloudConfigCtrl, method, paramIndex, annotation.fieldName)
                } else {
                    // This branch is reached only when the parser is called with an annotation
                    // other than CountryCode.
                    throw method.parameterError(
                        paramIndex,
                        "Parameter <areaHost> must not be null or empty",
                        type
                    )
                }
            }
        }

        lateinit var countryCode: Any

        @JvmStatic
        fun getCountryCode(context: Context, logger: Logger? = null): String {
            // Each source sits in its own try block, so an exception is logged and the search
            // moves on to the next source instead of stopping.
            try {
                val oplusRegion = SystemProperty.get("persist.sys.oplus.region", "")
                if (oplusRegion.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getOplusCountryCode【$oplusRegion】 from UserRegionCode")
                    return oplusRegion
                }
                val oppoRegion = SystemProperty.get("persist.sys.oppo.region", "")
                if (oppoRegion.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getOplusCountryCode【$oppoRegion】 from UserRegionCode")
                    return oppoRegion
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }

            try {
                SystemProperty.get(DynamicAreaHost.USER_REGION, "")
                    .takeIf { !it.isNullOrEmpty() }?.let {
                        logger?.v("DynamicAreaHost", "==== getCountryCode【$it】 from UserRegionCode")
                        return it
                    }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getUserRegionError", e)
            }

            try {
                val result = SystemProperty.get("ro.oplus.pipeline.region", "")
                if (result.isNotEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getPICountryCode【$result】 from TrackRegionCode")
                    return result
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                SystemProperty.get(DynamicAreaHost.TRACK_REGION, "")
                    .takeIf { !it.isNullOrEmpty() }?.let {
                        logger?.v("DynamicAreaHost", "==== getCountryCode【$it】 from TrackRegionCode")
                        return it
                    }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            try {
                // If the vendor property is empty, takeIf yields null and the elvis branch reads
                // the boot property instead.
                SystemProperty.get("ro.vendor.oplus.regionmark", "")
                    .takeIf { !it.isNullOrEmpty() }?.let {
                        logger?.v("DynamicAreaHost", "==== getCountryCode【$it】 from TrackRegionCode")
                        return it
                    } ?: SystemProperty.get("ro.boot.regionmark", "")
                    .takeIf { !it.isNullOrEmpty() }?.let {
                        logger?.v("DynamicAreaHost", "==== getCountryCode【$it】 from TrackRegionCode")
                        return it
                    }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getTrackRegionError", e)
            }

            /**
             * 获取当前语言地区
             * */
            try {
                // Reads the primary locale of the current resources configuration; its country can
                // be empty for a language-only locale.
                val settingCountryCode = context.resources.configuration.locale.country
                if (!settingCountryCode.isNullOrEmpty()) {
                    logger?.v("DynamicAreaHost", "==== getCountryCode【$settingCountryCode】 from SettingRegionCode")
                    return settingCountryCode
                }
            } catch (e: Exception) {
                logger?.e("DynamicAreaHost", e.message ?: "getSettingRegionError", e)
            }
            // When nothing is found, callers get an empty string rather than null, and apply then
            // stores that empty code.
            return ""
        }
    }
}
