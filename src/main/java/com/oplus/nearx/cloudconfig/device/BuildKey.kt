package com.oplus.nearx.cloudconfig.device

/**
 * BuildKey
 *
 * @Description 匹配相关
 * @param productId 产品id
 * @param channelId 渠道id
 * @param buildNo 渠道版本号
 * @param region 地区
 * @param adg adg
 * @param customParams 自定义参数
 */
data class BuildKey(val productId: String,
                    val channelId: String,
                    val buildNo: String,
                    val region: String,
                    val adg: String,
                    val customParams: Map<String, String>
)
