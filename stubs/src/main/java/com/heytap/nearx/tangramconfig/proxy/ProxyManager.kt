// Stand-in for the cloud config library's ProxyManager and ParameterHandler: makes a service interface into a proxy whose
// methods query their config, parses the methods' parameter annotations into handlers, and keeps each service's config
// code and type.
package com.heytap.nearx.tangramconfig.proxy

import com.heytap.common.Logger
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.api.EntityAdapter
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

abstract class ParameterHandler<T> {
    /** Puts the argument's value into the query. */
    abstract fun apply(params: EntityQueryParams, value: T?)
}

class ProxyManager(private val cloudConfig: TangramConfigCtrl) {
    private val configInfos = ConcurrentHashMap<Class<*>, Pair<String, Int>>()
    private val configParsers = ConcurrentHashMap<Class<*>, ConfigParser>()
    private val annotationParsers = CopyOnWriteArrayList<AnnotationParser>(listOf(CountryCodeHandler.DEFAULT_PARSER))
    private val methods = ConcurrentHashMap<Pair<Method, String>, Pair<MethodParams, EntityAdapter<*, *>>>()

    private val fileServiceImpl by lazy { FileServiceImpl(cloudConfig, cloudConfig.logger) }

    fun getFileService(): FileServiceImpl = fileServiceImpl

    fun registerConfigInfo(service: Class<*>, configId: String, configType: Int) {
        configInfos[service] = configId to configType
    }

    /** The service's config code and type: as registered, else from its parser, else from its @Config. */
    fun configInfo(service: Class<*>): Pair<String, Int> =
        configInfos[service] ?: (configParsers[service] ?: ConfigParser.DEFAULT).configInfo(service)

    fun registerConfigParser(configParser: ConfigParser, apiEnv: Env, logger: Logger, vararg clazz: Class<*>) {
        clazz.forEach { configParsers[it] = configParser }
        logger.d("ProxyManager", "config parser for ${clazz.map { it.simpleName }} in $apiEnv")
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        if (!annotationParsers.contains(annotationParser)) annotationParsers.add(annotationParser)
    }

    fun <H> parseParamsHandler(method: Method, p: Int, type: Type, annotations: Array<Annotation>, annotation: Annotation): ParameterHandler<H>? =
        annotationParsers.firstOrNull { it.isSupport(annotation) }
            ?.parseParamAnnotationHandler(cloudConfig, method, p, type, annotations, annotation)

    @JvmOverloads
    @Suppress("UNCHECKED_CAST")
    fun <T> newProxy(service: Class<T>, configId: String = "", configType: Int = -1): T {
        require(service.isInterface) { "API declarations must be interfaces: $service" }
        val code = configId.ifEmpty { configInfo(service).first }
        val type = if (configType >= 0) configType else configInfo(service).second
        if (code.isNotEmpty() && type > 0) {
            cloudConfig.trace(code).takeIf { it.configType == 0 }?.configType = type
        }
        return Proxy.newProxyInstance(service.classLoader, arrayOf(service), InvocationHandler { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                return@InvocationHandler when (method.name) {
                    "equals" -> proxy === args?.getOrNull(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    else -> "Proxy(${service.name}, $code)"
                }
            }
            val (params, adapter) = methods.getOrPut(method to code) { parseMethod(method, code) }
            adapter.adapt(code, params, (args ?: emptyArray()) as Array<Any?>)
        }) as T
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseMethod(method: Method, code: String): Pair<MethodParams, EntityAdapter<*, *>> {
        val handlers = method.parameterAnnotations.mapIndexed { index, annotations ->
            annotations.firstNotNullOfOrNull { cloudConfig.parseParamsHandler<Any?>(method, index, method.genericParameterTypes[index], annotations, it) }
        }.toTypedArray() as Array<ParameterHandler<Any?>?>
        return MethodParams(code, method, handlers) to cloudConfig.entityAdapter(method.genericReturnType, method.annotations)
    }

    fun clear() {
        methods.clear()
        configInfos.clear()
    }
}
