/*
 * Adds a TAP-APP-CONF-VER header to each outgoing OkHttp request, listing the product versions
 * known to every registered app id, and reads the same header back from the response. Each
 * productId:version entry in the response is sent on by type: ids containing "compass_" go
 * straight to every app id's remote config manager through notifyUpdate. Other ids are queued on
 * the app-level upload worker as a delayed message.
 */
package com.oplus.nearx.track.internal.remoteconfig.cloudconfig

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.common.content.ContextManager
import com.oplus.nearx.track.internal.upload.TrackUploadManager
import com.oplus.nearx.track.internal.utils.logger
import okhttp3.Interceptor
import okhttp3.Response
import kotlin.random.Random

class CloudCtrlUpdateInterceptor : Interceptor {

	companion object

	/**
	 * Keys are product ids, so a product reported by several app ids appears once, with the last
	 * version seen. LinkedHashMap keeps first-insertion order. For example, ("a", 3) and ("b",
	 * 1.9) give "a:3,b:1", because toInt truncates.
	 */
	fun getStrategy(): String {
		return LinkedHashMap<String, String>().apply {
			ContextManager.getTrackAppIdList()?.forEach { appId ->
				TrackApi.getInstance(appId).remoteConfigManager.getProductVersion().forEach {
					logger.d("CloudCtrlUpdateInterceptor", "appId=[$appId] productVersion=$it")
					put(it.first, it.second.toInt().toString())
				}
			}
		}.map {
			return@map "${it.key}:${it.value}"
		}.joinToString(",")
	}

	override fun intercept(chain: Interceptor.Chain): Response {
		val strategy = getStrategy()
		val newRequest =
			chain.request().newBuilder().header("TAP-APP-CONF-VER", strategy)
				.build()
		val proceed = chain.proceed(newRequest)
		proceed.header("TAP-APP-CONF-VER")?.let {
			dealResponseCloudConfigVerHeader(it)
		}
		return proceed
	}

	/**
	 * 处理HashVer信息，并做Notify通知
	 */
	internal fun dealResponseCloudConfigVerHeader(value: String) {
		logger.d("GatewayUpdate", "gateway exists update, result=[$value]")
		val split = value.split(",")
		split.forEach {
			val list = it.split(":")
			// Entries without a colon are skipped. A version that is not numeric becomes 0, so
			// "x:abc" is handled as version 0.
			if (list.size >= 2) {
				val productId = list.first()
				val version: Int = list[1].toIntOrNull() ?: 0
				if (productId.contains("compass_")) {
					//通知各 appId 的远程配置更新
					try {
						ContextManager.getTrackAppIdList()?.forEach { appId ->
							TrackApi.getInstance(appId).remoteConfigManager.notifyUpdate(productId, version)
						}
					} catch (throwable: Throwable) {
						logger.e("CloudCtrlUpdateInterceptor", "Throwable error=[$throwable]")
					}
				} else {
					//Notify通知
					TrackApi.getInstanceForApp()?.let { trackApi ->
						(trackApi.trackUploadManager as TrackUploadManager).worker
								.sendDelayNotifyUpdateMessage(
										//随机延后 0 ~ 10min
										if (productId == "50351") 50351 else 1281, Random.nextLong(
										0L,
										600000L
								), productId, version
								)
					}
							?: let {
								logger.w("CloudCtrlUpdateInterceptor", "trackApi for app is null")
							}
				}
			}
		}
	}
}
