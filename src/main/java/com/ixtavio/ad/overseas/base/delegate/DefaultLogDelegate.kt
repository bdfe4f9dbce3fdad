/*
 * Configures LogTool once when constructed, then forwards every level, with or without a
 * throwable, straight to it. Each instance is a thin adapter from ILogDelegate onto LogTool.
 */
package com.ixtavio.ad.overseas.base.delegate

import android.content.Context
import com.ixtavio.cmn.an.logan.LogTool
import com.ixtavio.cmn.an.logan.api.LogInitParams

class DefaultLogDelegate(context: Context) : ILogDelegate {

	/**
	 * Runs on construction, so building a second instance calls LogTool.init again with the same
	 * settings.
	 */
	init {
		val logInitParams = LogInitParams.Builder()
			.setBaseTag("overseas_ad")
			.setLogImplType(1)
			.setConsoleLogLevel(1)
			.setFileLogLevel(-1)
			.build(context)
		LogTool.init(logInitParams)
	}

	override fun enableDebug() {
		LogTool.enableDebug()
	}

	override fun d(tag: String?, msg: String?) {
		LogTool.d(tag, msg)
	}

	override fun i(tag: String?, msg: String?) {
		LogTool.i(tag, msg)
	}

	override fun w(tag: String?, msg: String?) {
		LogTool.w(tag, msg)
	}

	override fun e(tag: String?, msg: String?) {
		LogTool.e(tag, msg)
	}

	override fun d(tag: String?, msg: String?, e: Throwable?) {
		LogTool.d(tag, msg, e)
	}

	override fun i(tag: String?, msg: String?, e: Throwable?) {
		LogTool.i(tag, msg, e)
	}

	override fun w(tag: String?, msg: String?, e: Throwable?) {
		LogTool.w(tag, msg, e)
	}

	override fun e(tag: String?, msg: String?, e: Throwable?) {
		LogTool.e(tag, msg, e)
	}

}
