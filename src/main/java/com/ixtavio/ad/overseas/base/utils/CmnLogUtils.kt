/*
 * Static logging front end: calls go to the delegate set by init and are dropped while none is
 * set, with null tags and messages turned into empty strings. The debug flag is kept here, so
 * enableDebug works before or after init.
 */
package com.ixtavio.ad.overseas.base.utils

import android.content.Context
import com.ixtavio.ad.overseas.base.delegate.DefaultLogDelegate
import com.ixtavio.ad.overseas.base.delegate.ILogDelegate

object CmnLogUtils {

	private var sLogDelegate: ILogDelegate? = null

	private var enableDebug = false

	fun init(context: Context, logDelegate: ILogDelegate?) {
		sLogDelegate = logDelegate ?: DefaultLogDelegate(context)

		// Applies an enableDebug call made before init to the new delegate.
		if (enableDebug) {
			sLogDelegate!!.enableDebug()
		}
	}

	fun enableDebug() {
		// Guarded so the delegate is told only once. Nothing here turns debug off again.
		if (!enableDebug) {
			enableDebug = true
			sLogDelegate?.enableDebug()
		}
	}

	@JvmStatic
	fun d(tag: String?, msg: String?) {
		sLogDelegate?.d(tag ?: "", msg ?: "")
	}

	@JvmStatic
	fun d(tag: String?, msg: String?, e: Throwable?) {
		sLogDelegate?.d(tag ?: "", msg ?: "", e)
	}

	@JvmStatic
	fun i(tag: String?, msg: String?) {
		sLogDelegate?.i(tag ?: "", msg ?: "")
	}

	@JvmStatic
	fun i(tag: String?, msg: String?, e: Throwable?) {
		sLogDelegate?.i(tag ?: "", msg ?: "", e)
	}

	@JvmStatic
	fun w(tag: String?, msg: String?) {
		sLogDelegate?.w(tag ?: "", msg ?: "")
	}

	@JvmStatic
	fun w(tag: String?, msg: String?, e: Throwable?) {
		sLogDelegate?.w(tag ?: "", msg ?: "", e)
	}

	@JvmStatic
	fun e(tag: String?, msg: String?) {
		sLogDelegate?.e(tag ?: "", msg ?: "")
	}

	@JvmStatic
	fun e(tag: String?, msg: String?, e: Throwable?) {
		sLogDelegate?.e(tag ?: "", msg ?: "", e)
	}

	fun isLogOpen(): Boolean {
		return enableDebug
	}
}
