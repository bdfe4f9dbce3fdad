/*
 * Wraps a result callback and an optional error callback as a Subscriber, disposing the last bound
 * Disposable right after either runs; disposal only happens if bind came first.
 */
package com.oplus.nearx.cloudconfig.observable

internal class RealSubscriber<T : Any>(
        val subscriber: ((T) -> Unit),
        val error: ((Throwable) -> Unit)?
) : Subscriber<T> {
    private var disposable: Disposable? = null

    override fun invoke(o: T) {
        invokeSubscriber(o)
    }

    override fun onError(e: Throwable) {
        error?.invoke(e)
        disposable?.dispose()
    }

    fun invokeSubscriber(result: T) {
        subscriber.invoke(result)
        disposable?.dispose()
    }

    fun bind(disposable: Disposable) {
        this.disposable = disposable
    }

}
