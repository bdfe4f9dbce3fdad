@file:JvmName("CityInfoCacheAndroidKeystoreKt")

package com.oplus.weather.service.network.cache

/** 城市信息缓存加密 prefs 所用的主密钥别名。 */
const val CITY_INFO_CACHE_ENCRYPTED_PREFS_MASTER_KEY_ALIAS = "_androidx_security_master_key_"
