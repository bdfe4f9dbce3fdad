package com.oplus.nearx.cloudconfig.api

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import java.io.IOException
import java.lang.reflect.Type

/**
 * A Concrete converter. Which change the entity or other to
 * [com.oplus.nearx.cloudconfig.bean.CloudConfig]
 *
 */
interface EntityConverter<F, T> {

    /**
     * The result may be null, and conversion may throw IOException.
     */
    @Throws(IOException::class)
    fun convert(value: F): T?

    open class ConverterFactory {

        /**
         * Obtain the fit [EntityConverter] for the request.
         */
        open fun <In, Out> createConverter(retrofit: CloudConfigCtrl, inType: Type, outType: Type): EntityConverter<In, Out>? {
            // By default this returns null for every type pair. Subclasses override it to return a
            // converter.
            return null
        }
    }

    open class Factory

}
