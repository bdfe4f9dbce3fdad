/*
 * Collects the query settings for one config code and turns them into an observable query.
 * observableList records a list as the collection type and the given class as the element type,
 * checks the default value, and then realObservable passes the code, both query maps, the default
 * value and a return-type list to QueryExecutor. The default-value check only logs warnings and
 * never stops the query.
 */
package com.oplus.nearx.cloudconfig.bean

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.impl.QueryExecutor
import com.oplus.nearx.cloudconfig.observable.Observable
import com.oplus.nearx.cloudconfig.util.LogUtils
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

/**
 * Created only through the companion's from, so every builder is bound to one controller and one
 * config code.
 */
class QueryBuilder private constructor(private val cloudConfig: CloudConfigCtrl, private val configCode: String) {
    private val TAG = "QueryBuild"
    private val queryMap = ConcurrentHashMap<String, String>()
    private val queryLike = ConcurrentHashMap<String, String>()

    private var entityType: Class<*> = Any::class.java
    private var collectionType: Type? = null

    private var defaultValue: Any? = null


    /**
     * query result is bean of list
     */
    fun <T> observableList(entityClass: Class<T>): Observable<List<T>>? {
        // The types must be set before checkDefaultValue and realObservable run, because both of
        // them read these fields.
        collectionType = MutableList::class.java
        entityType = entityClass
        checkDefaultValue()
        return realObservable();
    }

    /**
     * real proxy for observable
     */
    private fun <R> realObservable(): Observable<R> {
        // The return-type list holds Observable.javaClass, then the collection type (or the entity
        // class when none is set), then the entity class; observableList(Foo::class.java) gives
        // Observable, MutableList, Foo.
        return QueryExecutor.newQuery(cloudConfig, configCode, true)
                .queryEntities(EntityQueryParams(configCode, queryMap, queryLike, defaultValue, returnType = listOf(Observable.javaClass, collectionType
                        ?: entityType, entityType)))
    }

    /**
     * 校验 defaultValue 是否正确.
     */
    private fun checkDefaultValue() {
        if (defaultValue != null) {
            if (collectionType != null) {
                if (defaultValue !is List<*>)
                    LogUtils.w(TAG, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $collectionType")
                val def = defaultValue as List<*>
                val isSameType = def.first()?.javaClass?.isAssignableFrom(entityType)
                        ?: false
                if (def.isNotEmpty() || !isSameType)
                    LogUtils.w(TAG, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf List<$entityType>")
            } else if (!defaultValue!!.javaClass.isAssignableFrom(entityType))
                LogUtils.w(TAG, "QueryParams -> DefaultValue Error: $defaultValue must be typeOf $entityType")
        }
    }

    companion object {
        internal fun from(cloudConfig: CloudConfigCtrl, configCode: String) = QueryBuilder(cloudConfig, configCode)
    }

}
