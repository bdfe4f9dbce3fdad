/*
 * Holds one optional IEventReport and forwards every event overload to it. Until
 * setEventReportImpl is called, events are dropped silently and isEventReportOpen is false.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.content.Context

object EventReportDelegate : IEventReport {

	override fun onEvent(ctx: Context?, deviceMap: Map<*, *>?) {
		impl?.onEvent(ctx, deviceMap)
	}

	override fun onEvent(ctx: Context?, actionId: String?, extMap: Map<*, *>?) {
		impl?.onEvent(ctx, actionId, extMap)
	}

	override fun onEvent(ctx: Context?, deviceMap: Map<*, *>?, actionId: String?, extValue: String?) {
		impl?.onEvent(ctx, deviceMap, actionId, extValue)
	}

	val isEventReportOpen
		get() = impl != null

	var impl: IEventReport? = null
		private set

	/**
	 * Later calls replace the target, and it can't be reset to null.
	 */
	fun setEventReportImpl(impl: IEventReport) {
		this.impl = impl
	}
}
