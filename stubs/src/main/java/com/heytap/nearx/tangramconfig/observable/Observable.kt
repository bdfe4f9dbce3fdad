// Stand-in for the cloud config library's small reactive layer (Observable, OnSubscribe, OnErrorSubscriber, Disposable):
// a value source that emits to its subscribers, with the schedulers to subscribe and observe on and a mapping step.
package com.heytap.nearx.tangramconfig.observable

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

interface OnSubscribe<T> {
    /** Runs when a subscriber arrives; it may emit at once through the given function. */
    fun call(subscriber: (T) -> Unit)
}

interface OnErrorSubscriber {
    fun onError(e: Throwable)
}

interface Disposable {
    fun dispose()
}

class Observable<T> private constructor(
    private val onSubscribe: OnSubscribe<T>?,
    private val onDispose: (() -> Unit)?,
    private val upstream: ((onNext: (T) -> Unit, onError: (Throwable) -> Unit) -> Disposable)?
) : (T) -> Unit {

    private class Sub<T>(val onNext: (T) -> Unit, val onError: ((Throwable) -> Unit)?)

    private val subscribers = CopyOnWriteArrayList<Sub<T>>()
    private var subscribeScheduler: Scheduler? = null
    private var observeScheduler: Scheduler? = null

    fun subscribeOn(scheduler: Scheduler): Observable<T> = apply { subscribeScheduler = scheduler }

    fun observeOn(scheduler: Scheduler): Observable<T> = apply { observeScheduler = scheduler }

    /** Emits the value to every subscriber. */
    override fun invoke(value: T) {
        subscribers.forEach { sub -> deliver { sub.onNext(value) } }
    }

    fun onError(e: Throwable) {
        subscribers.forEach { sub -> deliver { sub.onError?.invoke(e) } }
    }

    private fun deliver(action: () -> Unit) {
        observeScheduler?.execute(action) ?: action()
    }

    /** Each value turned by the transform; a null result is not emitted. */
    fun <R> map(transform: (T) -> R?): Observable<R> = Observable(null, null) { onNext, onError ->
        subscribe({ value -> transform(value)?.let(onNext) }, onError)
    }

    fun subscribe(onNext: (T) -> Unit): Disposable = subscribe(onNext, null)

    fun subscribe(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?): Disposable {
        val sub = Sub(onNext, onError)
        subscribers.add(sub)
        var upstreamDisposable: Disposable? = null
        val start: () -> Unit = {
            if (upstream != null) {
                upstreamDisposable = upstream.invoke({ this.invoke(it) }, { this.onError(it) })
            } else {
                onSubscribe?.call { value -> deliver { sub.onNext(value) } }
            }
        }
        subscribeScheduler?.execute(start) ?: start()
        return object : Disposable {
            override fun dispose() {
                subscribers.remove(sub)
                upstreamDisposable?.dispose()
                if (subscribers.isEmpty()) onDispose?.invoke()
            }
        }
    }

    /** Takes the first value only: the subscription ends after one value or one error. */
    fun subscribeOnce(onNext: (T) -> Unit, onError: ((Throwable) -> Unit)?): Disposable {
        var disposable: Disposable? = null
        disposable = subscribe({ disposable?.dispose(); onNext(it) }, { disposable?.dispose(); onError?.invoke(it) })
        return disposable
    }

    /** Waits (at most [FIRST_TIMEOUT_MS]) for the first value that passes the test; null when none came. */
    fun firstOrNull(predicate: (T) -> Boolean): T? {
        val latch = CountDownLatch(1)
        var result: T? = null
        val disposable = subscribe({
            if (latch.count > 0 && predicate(it)) {
                result = it
                latch.countDown()
            }
        }, { latch.countDown() })
        latch.await(FIRST_TIMEOUT_MS, TimeUnit.MILLISECONDS)
        disposable.dispose()
        return result
    }

    companion object {
        private const val FIRST_TIMEOUT_MS = 3000L

        @JvmStatic
        @JvmOverloads
        fun <T> create(onSubscribe: OnSubscribe<T>, onDispose: (() -> Unit)? = null, productId: String = "", configCode: String = ""): Observable<T> =
            Observable(onSubscribe, onDispose, null)

        /** An Observable that never emits. */
        @JvmStatic
        fun <T> empty(): Observable<T> = Observable(null, null, null)
    }
}
