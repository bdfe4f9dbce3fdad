/*
 * Pairs a Deferred result with the CoroutineScope it runs in.
 */
package com.oplus.weather.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

data class DeferredWrapper<T>(val coroutineScope: CoroutineScope, val deferred: Deferred<T>)
