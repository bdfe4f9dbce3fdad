/*
 * Runs a config query as an Observable that re-emits when the config trace reports a relevant
 * state. `queryEntities` registers this executor as a trace observer. The trace then calls
 * `invoke(Int)` with each state, which decides whether to fire the Observable. Each emission runs
 * `realQuery` on the io scheduler, and a missing match goes to `onError`. `firedEvent` records
 * whether anything has fired, so existing-data and failed states fire only the first time after
 * initialization. Disposing unregisters from the trace.
 */
package com.heytap.nearx.tangramconfig.impl

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams
import com.heytap.nearx.tangramconfig.bean.isExist
import com.heytap.nearx.tangramconfig.bean.isFailed
import com.heytap.nearx.tangramconfig.bean.isSuccess
import com.heytap.nearx.tangramconfig.observable.Observable
import com.heytap.nearx.tangramconfig.observable.OnErrorSubscriber
import com.heytap.nearx.tangramconfig.observable.OnSubscribe
import com.heytap.nearx.tangramconfig.observable.Scheduler
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean

internal class ObservableQueryExecutor<T>(
    private val cloudConfig: TangramConfigCtrl,
    configCode: String
) : QueryExecutor<T>(cloudConfig, configCode), (Int) -> Unit, OnErrorSubscriber {

    private val firedEvent = AtomicBoolean(false)

    private val trace = cloudConfig.trace(configCode)

    /**
     * On subscription, fires at once when a usable result is already known, so new subscribers
     * need not wait for the next state change.
     */
    private val observable = Observable.create<String>(
        object : OnSubscribe<String> {
            override fun call(subscriber: (String) -> Unit) {
                val state = trace.state
                if (cloudConfig.isInitialized()) {
                    if (state.isExist() || state.isFailed()) {
                        //如果已经有本地数据或者失败的情况，立即触发
                        this@ObservableQueryExecutor.invokeAndSet("onConfigSubscribed, fireEvent user localResult " + trace.errorInfo())
                    }
                } else {
                    // Before initialization only a definite success or failure fires; any other
                    // state waits for the trace to call `invoke`.
                    if (state.isSuccess() || state.isFailed()) {
                        //未初始化但已有成功或失败结果，立即触发
                        invokeAndSet("onConfigSubscribed, fireEvent with netResult $state")
                    } else {
                        //其余情况需等初始化完成后才能触发
                        cloudConfig.logger.v(TAG, "onConfigSubscribed, wait for Init ...")
                    }
                }
            }
        },
        {
            trace.unregisterObserver(this)
            cloudConfig.logger.v(TAG, "onDisposed, unregister current observable ... ")
        },
        cloudConfig.productId, configCode
    )

    /**
     * Called by the trace with each new state for this config.
     */
    override fun invoke(state: Int) {
        //第一种情况，无需控制，直接触发事件
        if (state.isSuccess() || trace.isException(state)) {
            invokeAndSet("onConfigChanged, fireEvent with state: " + trace.errorInfo() + "...")
        } else {
            //控制事件只在 成功 和 失败的时候，抛出，其余时候不抛

            if (cloudConfig.isInitialized() && !firedEvent.get()) {
                // When `fireUntilFetched` is set, local data alone does not fire; the executor
                // waits for a fetched success or a failure.
                if (state.isExist() && !cloudConfig.fireUntilFetched) {
                    //已存在的情况
                    invokeAndSet("onConfigLoaded, fireEvent for first time, state: " + trace.errorInfo())

                } else {
                    //只有明确失败的情况才抛出去
                    if (state.isFailed()) {
                        invokeAndSet("onConfigFailed, fireEvent for first time, state: " + trace.errorInfo(true))
                    } else {
                        cloudConfig.logger.v(TAG, "onConfigStateChanged,  need not fireEvent, state: " + trace.errorInfo())
                    }
                }


            } else {
                cloudConfig.logger.v(TAG, "onConfigStateChanged,  needn't fireEvent, state: " + trace.errorInfo())
            }


        }
    }


    @Suppress("UNCHECKED_CAST")
    override fun <R> queryEntities(
        queryParams: EntityQueryParams,
        adapter: IDataWrapper
    ): R? {
        // Registration happens on every call, before the Observable is returned; from then on
        // trace states reach `invoke`.
        trace.registerObserver(this)
        return observable
            //将操作放到子线程执行
            .observeOn(Scheduler.io())
            .map {
                // The emitted config code is ignored; each emission re-runs the query, so
                // subscribers always get the current data.
                return@map realQuery<R>(queryParams, adapter).run {
                    if (this == null) {
                        // A missing match is routed to the Observable's error path and null is
                        // passed on.
                        onError(IllegalStateException("未匹配到符合条件的数据"))
                        null
                    } else {
                        if (this is File) {
                            // A File with an empty name is treated the same as no match.
                            if (this.name.isNullOrEmpty()) {
                                onError(IllegalStateException("未匹配到符合条件的文件"))
                                null
                            } else {
                                this
                            }
                        } else {
                            this
                        }
                    }
                }
            } as R
    }

    /**
     * Fires the Observable with the config code and marks the first emission, which closes the
     * first-time-only branches in `invoke`.
     */
    private fun invokeAndSet(message: String) {
        observable.invoke(configCode)
        firedEvent.set(true)
        cloudConfig.logger.v(TAG, message)
    }


    override fun onError(e: Throwable) {
        observable.onError(e)
    }


}
