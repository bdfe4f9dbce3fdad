// Stand-in for the cloud config library's annotations and parameter parsers: @Config names a service's config code and
// type (1 DB, 2 file, 3 plugin file), @FieldIndex ties a field to a DB column, and an AnnotationParser turns a
// parameter annotation into a handler.
package com.heytap.nearx.tangramconfig.anotation

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import java.lang.reflect.Method
import java.lang.reflect.Type

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class Config(val configCode: String = "", val type: Int = 1)

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class FieldIndex(val index: Int)

interface AnnotationParser {
    fun isSupport(annotation: Annotation): Boolean

    fun <T> parseParamAnnotationHandler(
        cloudConfigCtrl: TangramConfigCtrl,
        method: Method,
        paramIndex: Int,
        type: Type,
        annotations: Array<Annotation>,
        annotation: Annotation
    ): ParameterHandler<T>
}
