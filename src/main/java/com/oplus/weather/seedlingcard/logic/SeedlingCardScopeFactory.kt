/*
 * Builds a new coroutine scope on each call; its SupervisorJob keeps one failing child from
 * cancelling the others.
 */
package com.oplus.weather.seedlingcard.logic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

internal object SeedlingCardScopeFactory : () -> CoroutineScope {
    override operator fun invoke(): CoroutineScope = CoroutineScope(SupervisorJob())
}
