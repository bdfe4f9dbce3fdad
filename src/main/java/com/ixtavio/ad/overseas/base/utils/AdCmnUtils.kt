/*
 * Shared helpers for host extraction, a cached system user agent and a random id. Each one logs
 * and falls back instead of throwing.
 */
package com.ixtavio.ad.overseas.base.utils

import java.net.URL
import java.util.UUID

object AdCmnUtils {
	private const val TAG = "CommonUtils"
	private var userAgentDefault: String? = null

	fun getDomainName(url: String?): String {
		var domain = ""
		try {
			domain = URL(url).host
		} catch (e: Exception) {
			CmnLogUtils.e(TAG, "", e)
		}
		return domain
	}

	fun getUserAgent(): String? {
		if (userAgentDefault != null) {
			return userAgentDefault
		}
		try {
			// Only a non-null value is cached, so a null property is read again on the next call.
			userAgentDefault = System.getProperty("http.agent")
		} catch (e: Exception) {
			CmnLogUtils.w(TAG, "", e)
		}
		CmnLogUtils.d(
			TAG,
			"getUserAgent=" + if (userAgentDefault == null) "null" else userAgentDefault
		)
		return userAgentDefault
	}

	fun getUUID(): String {
		var s = ""
		try {
			s = UUID.randomUUID().toString()
		} catch (e: Exception) {
			// 异常情况下，返回当前时间
			s += System.currentTimeMillis()
			CmnLogUtils.w(TAG, "", e)
		}
		CmnLogUtils.d(TAG, "getUUID=$s")
		return s
	}


}
