package com.ixtavio.ad.overseas.base.utils

import com.ixtavio.cmn.an.tp.ThreadPoolTool
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * Wraps the io, computation, single and schedule executors of ThreadPoolTool as coroutine
 * dispatchers, created once when the object is first used. Only ioCoroutine is visible outside.
 */
object CoroutineUtils {
	val ioCoroutine: ExecutorCoroutineDispatcher =
		ThreadPoolTool.io().asCoroutineDispatcher()

	private val computationCoroutine: ExecutorCoroutineDispatcher =
		ThreadPoolTool.computation().asCoroutineDispatcher()

	private val singleCoroutine: ExecutorCoroutineDispatcher =
		ThreadPoolTool.single().asCoroutineDispatcher()

	private val scheduleCoroutine: ExecutorCoroutineDispatcher =
		ThreadPoolTool.schedule().asCoroutineDispatcher()
}
