/*
 * Keeps city lookups keyed by rounded coordinates, plus location and refresh settings, in the
 * encrypted SharedPreferences from CityInfoCacheEncryptedPreferencesHelper, mirrored by one
 * in-memory CityInfoCache snapshot. Every read goes through loadCacheData, which returns the
 * snapshot or rebuilds it from prefs, and every write goes through saveCacheData, which stores all
 * fields plus the cityList JSON string set and then replaces the snapshot. A read/write lock
 * guards all access; each writer releases the current thread's read holds before taking the write
 * lock and takes them back afterwards. An epoch counter lets legacy migration discard a snapshot
 * that is still being loaded.
 */
package com.oplus.weather.service.network.cache

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.model.LocationRefreshConfig
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

object CityInfoCacheManager {

    private const val TAG = "CityInfoCacheManager"

    /** 城市列表 / 配置在 SP 中的 key */
    private const val KEY_UPDATE_TIME = "updateTime"
    /**
     * Each setting is stored as its own prefs entry next to the cityList string set, and
     * loadCacheData treats data as present only when updateTime or maxCacheSize exists.
     */
    private const val KEY_MAX_CACHE_SIZE = "maxCacheSize"
    private const val KEY_ACCURATE_LOCATION_THRESHOLD_METERS = "accurateLocationThresholdMeters"
    private const val KEY_COARSE_LOCATION_THRESHOLD_METERS = "coarseLocationThresholdMeters"
    private const val KEY_CACHE_EXPIRE_TIME_MILLIS = "cacheExpireTimeMillis"
    private const val KEY_DYNAMIC_REFRESH_SWITCH = "dynamicRefreshSwitch"
    private const val KEY_EFFECTIVE_TIME_MILLIS = "effectiveTimeMillis"
    private const val KEY_NEED_NETWORK_ON_NEXT_LOAD = "needNetworkOnNextLoad"
    private const val KEY_LAST_REFRESH_CACHE_TIME_MILLIS = "lastRefreshCacheTimeMillis"
    private const val KEY_LAST_FETCH_CONFIG_TIME_MILLIS = "lastFetchConfigTimeMillis"

    /**
     * Each element of this string set is a JSON CityCacheItem whose value is itself a JSON
     * CityInfoBean.
     */
    const val KEY_CITY_LIST = "cityList"
    /**
     * Coordinates are rounded half-up to four decimals before keying, so points closer together
     * than that share one cache entry.
     */
    private val ROUNDING_MODE = RoundingMode.HALF_UP
    private const val COORDINATE_DECIMAL_PLACES = 4

    /** 坐标 key 旧版 SP 明文 name；兼容读迁移与结构化字段 */
    const val PREF_NAME_LEGACY = "city_info_cache"

    /**
     * Readers hold the read lock and writers hold the write lock; ReentrantReadWriteLock cannot
     * upgrade a read hold, which is why each writer drops its read holds first.
     */
    private val cacheLock = ReentrantReadWriteLock()

    /** 旧版迁移后清空内存缓存；若此时仍有从 SP 读盘的调用在执行，需丢弃旧快照，避免写回含 `cityList` 的 [CityInfoCache]。 */
    private val memoryCacheLoadEpoch = AtomicLong(0)

    /**
     * Plain Gson for the CityCacheItem wrapper and for raw JsonObject rewriting during migration.
     */
    private val gson = Gson()
    /**
     * Passed to the CityInfoBean adapter and kept apart from the Gson that has that adapter
     * registered.
     */
    private val cityBeanCacheDelegateGson = Gson()

    /** 仅对 [CityInfoBean] 使用私有 adapter */
    private val cityBeanCacheGson: Gson = GsonBuilder()
        .registerTypeAdapter(
            CityInfoBean::class.java,
            CityInfoBeanCacheTypeAdapter(cityBeanCacheDelegateGson)
        )
        .create()

    /** 新版坐标缓存 key 的后缀 */
    private const val CACHE_KEY_V2_SUFFIX = "cachekey"

    /** 内部类：城市信息缓存项 */
    data class CityCacheItem(val key: String, val value: String)

    /** 内部类：缓存数据结构。expired 放入 config 的结构化字段，与城市列表同属一份。 */
    data class CityInfoCache(
        var updateTime: Long = System.currentTimeMillis(),
        var maxCacheSize: Int = 100,
        var cityList: LinkedHashMap<String, CityInfoBean> = linkedMapOf(),
        var accurateLocationThresholdMeters: Float = 200f,
        var coarseLocationThresholdMeters: Float = 4000f,
        var cacheExpireTimeMillis: Long = 0L,
        var dynamicRefreshSwitch: Boolean = false,
        var effectiveTimeMillis: Long = 0L,
        var needNetworkOnNextLoad: Boolean = false,
        var lastRefreshCacheTimeMillis: Long = 0L
    )

    /**
     * 内存缓存（volatile 保证可见性；读写由 [cacheLock] 保护读写串行化，不依赖单字段原子性）：
     * - 目的：避免每次都走解密+JSON 反序列化。
     * - 一致性：写入时先更新 SP，再同步更新该缓存。
     */
    @Volatile
    private var memoryCache: CityInfoCache? = null

    /** 城市列表 SP 迁移后作废内存缓存，并使正在进行的读盘结果失效。 */
    internal fun invalidateMemoryCacheAfterCityPrefsMigration() {
        // Bumping the epoch before clearing means any loadCacheData that already recorded the old
        // epoch sees a mismatch and does not republish its pre-migration snapshot.
        memoryCacheLoadEpoch.incrementAndGet()
        memoryCache = null
    }

    /** 用于构建逻辑坐标 key 串，[generateCacheKey] 基于其 hashCode 生成新 key。 */
    private fun buildLegacyCoordinateKeyString(longitude: Double, latitude: Double): String {
        // BigDecimal(Double) takes the exact binary value, then rounds; toString keeps trailing
        // zeros, so (120.12345678, 30.5) gives "120.1235_30.5000".
        val longitudeStr =
            BigDecimal(longitude).setScale(COORDINATE_DECIMAL_PLACES, ROUNDING_MODE).toString()
        val latitudeStr =
            BigDecimal(latitude).setScale(COORDINATE_DECIMAL_PLACES, ROUNDING_MODE).toString()
        return "${longitudeStr}_${latitudeStr}"
    }

    private fun generateCacheKey(longitude: Double, latitude: Double): String {
        val keyString = buildLegacyCoordinateKeyString(longitude, latitude)
        // String.hashCode can be negative, giving keys like "-123_cachekey", and being 32-bit,
        // distinct coordinate strings can share a key.
        val hashCode = keyString.hashCode()
        return "${hashCode}_$CACHE_KEY_V2_SUFFIX"
    }

    /** 旧版 JSON key 迁入 `cityList` 前与 [generateCacheKey] 对齐；已是新 key 则原样返回。 */
    internal fun normalizeCoordinateCacheKey(rawKey: String): String {
        // An empty key stays empty, so loadCacheData's empty-key filter still drops it.
        if (rawKey.isEmpty()) return rawKey
        // Keys that already carry the suffix pass through unchanged, so normalizing twice is
        // harmless.
        if (rawKey.endsWith("_$CACHE_KEY_V2_SUFFIX")) return rawKey
        // A legacy key like "120.1235_30.5000" hashes to the same value generateCacheKey produces
        // for those coordinates, because both hash the identical string.
        return "${rawKey.hashCode()}_$CACHE_KEY_V2_SUFFIX"
    }

    /**
     * 旧版明文 SP 迁移进 [CityInfoCacheEncryptedPreferencesHelper] 时，`cityList` 内 JSON 串里的 key 须与 [generateCacheKey] 一致。
     */
    internal fun migrateCityListStringSetFromLegacyPlainPrefs(entries: Set<String>): Set<String> {
        // LinkedHashSet keeps the input order; two legacy lines that become identical JSON
        // collapse into one element.
        val result = LinkedHashSet<String>(entries.size)
        for (item in entries) {
            result.add(migrateSingleCityListJsonEntry(item))
        }
        return result
    }

    /** 非对象、无 key 或 key 非标量时原样返回；解析失败也返回原串。 */
    @Suppress("ReturnCount")
    private fun migrateSingleCityListJsonEntry(jsonLine: String): String {
        // Any parse or access failure falls back to the unchanged line via getOrDefault.
        return runCatching {
            val parsed = JsonParser.parseString(jsonLine)
            if (!parsed.isJsonObject) {
                return@runCatching jsonLine
            }
            val obj = parsed.asJsonObject
            if (!obj.has(CityCacheItem::key.name)) {
                return@runCatching jsonLine
            }
            val keyEl = obj.get(CityCacheItem::key.name) ?: return@runCatching jsonLine
            if (keyEl.isJsonNull || !keyEl.isJsonPrimitive) {
                return@runCatching jsonLine
            }
            val oldKey = keyEl.asJsonPrimitive.asString
            // Only the key property is rewritten; value and any other fields are kept as parsed.
            obj.addProperty(CityCacheItem::key.name, normalizeCoordinateCacheKey(oldKey))
            gson.toJson(obj)
        }.getOrDefault(jsonLine)
    }

    /**
     * 将定位/动态刷新配置写入 config 区（仅存于专用加密 SP），[cityList] 在配置变化或缓存过期时清空。
     */
    fun saveLocationRefreshConfig(config: LocationRefreshConfig?) {
        // A null config is ignored and nothing is written.
        if (config == null) return
        try {
            val writeLock = cacheLock.writeLock()
            // Read holds are released only when this thread has no write hold; with a write hold,
            // the write lock is re-entered directly. Locking for write while holding a read lock
            // would block forever.
            val readHeldCount = if (cacheLock.writeHoldCount == 0) cacheLock.readHoldCount else 0
            repeat(readHeldCount) { cacheLock.readLock().unlock() }
            writeLock.lock()
            try {
                // With no stored data, comparison runs against the defaults, so the first config
                // usually counts as a change.
                val cache = loadCacheData() ?: CityInfoCache()
                val now = System.currentTimeMillis()
                val maxCache = config.effectiveRefreshCacheCount
                val fine = config.effectiveFineDistanceThreshold
                val coarse = config.effectiveCoarseDistanceThreshold
                // Any difference between the stored values and the config's effective values
                // causes a full reset of cityList and expiry.
                val configChanged =
                    cache.dynamicRefreshSwitch != config.enable ||
                        cache.maxCacheSize != maxCache ||
                        cache.lastRefreshCacheTimeMillis != config.effectiveRefreshCacheTimeMillis ||
                        cache.accurateLocationThresholdMeters != fine ||
                        cache.coarseLocationThresholdMeters != coarse ||
                        cache.effectiveTimeMillis != config.effectiveEffectiveTimeMillis

                if (configChanged) {
                    // The raw refreshCacheTimeMillis is used if positive, otherwise 86400000 ms;
                    // e.g. now=1000 with no duration gives an expiry of 86401000.
                    cache.cacheExpireTimeMillis = (config.refreshCacheTimeMillis?.takeIf { it > 0 }
                        ?: 86400000L)
                        .let { duration ->
                            val exp = now + duration
                            // If now + duration overflows, the sum wraps negative or below now,
                            // and expiry is clamped to Long.MAX_VALUE instead.
                            if (exp < 0 || exp < now) Long.MAX_VALUE else exp
                        }
                    // This stays true until saveCityToCache stores a city and resets it.
                    cache.needNetworkOnNextLoad = true
                    cache.cityList.clear()
                    DebugLog.d(TAG, "saveLocationRefreshConfig: config changed, cleared cityList, needNetworkOnNextLoad=true")
                }

                // These fields are overwritten on every call, whether or not a change was
                // detected.
                cache.dynamicRefreshSwitch = config.enable
                cache.effectiveTimeMillis = config.effectiveEffectiveTimeMillis
                cache.accurateLocationThresholdMeters = fine
                cache.coarseLocationThresholdMeters = coarse
                cache.maxCacheSize = maxCache

                // Expiry is checked after the settings update; an expiry of 0 means none is set
                // and never expires here.
                if (cache.cacheExpireTimeMillis > 0 && now > cache.cacheExpireTimeMillis) {
                    cache.updateTime = now
                    cache.cityList.clear()
                    // Unlike the change branch above, this renewal uses the effective refresh
                    // duration rather than the raw one.
                    cache.cacheExpireTimeMillis = (config.effectiveRefreshCacheTimeMillis.takeIf { it > 0 }
                        ?: 86400000L)
                        .let { duration ->
                            val exp = now + duration
                            if (exp < 0 || exp < now) Long.MAX_VALUE else exp
                        }
                    DebugLog.d(TAG, "saveLocationRefreshConfig: cache expired, cleared cityList, updateTime=$now")
                }
                // Stored last so the next call compares against this value when detecting changes.
                cache.lastRefreshCacheTimeMillis = config.effectiveRefreshCacheTimeMillis
                saveCacheData(cache)
                DebugLog.d(TAG, "saveLocationRefreshConfig: success")
            } finally {
                // Read holds are retaken before the write lock is released, which the lock allows
                // as a downgrade, so this thread never runs unguarded.
                repeat(readHeldCount) { cacheLock.readLock().lock() }
                writeLock.unlock()
            }
        } catch (e: Throwable) {
            // Errors are only logged; if they occur before saveCacheData, nothing is persisted.
            DebugLog.e(TAG, "saveLocationRefreshConfig error: ${e.message}", e)
        }
    }

    /** 是否需要重新走网络（配置变更后为 true，写入城市缓存时复位） */
    fun isNeedNetworkOnNextLoad(): Boolean = try {
        // loadCacheData may assign memoryCache while only this read lock is held.
        cacheLock.readLock().withLock {
            // No stored data or a missing flag reads as false.
            loadCacheData()?.needNetworkOnNextLoad == true
        }
    } catch (e: Throwable) {
        false
    }

    /** 获取定位阈值（米）：200m 精确、4000m 粗粒度，若未拉取配置则用默认值 */
    fun getLocationThresholds(): Pair<Float, Float> = try {
        // Defaults of 200 m and 4000 m apply when no data exists, when a stored value is not
        // positive, or on any error.
        cacheLock.readLock().withLock {
            val cache = loadCacheData()
            if (cache == null) {
                200f to 4000f
            } else {
                val fine = if (cache.accurateLocationThresholdMeters > 0) {
                    cache.accurateLocationThresholdMeters
                } else {
                    200f
                }
                val coarse = if (cache.coarseLocationThresholdMeters > 0) {
                    cache.coarseLocationThresholdMeters
                } else {
                    4000f
                }
                fine to coarse
            }
        }
    } catch (e: Throwable) {
        DebugLog.e(TAG, "getLocationThresholds error: ${e.message}", e)
        200f to 4000f
    }

    /** 有效时间（毫秒），未配置或非正数时默认 600000 */
    fun getEffectiveTimeMillis(): Long = try {
        // Missing data or an error yields null here, and the elvis after the try turns it into
        // 600000.
        cacheLock.readLock().withLock {
            loadCacheData()?.effectiveTimeMillis?.takeIf { it > 0L }
        }
    } catch (e: Throwable) {
        null
    } ?: 600000L

    /** 读取上次拉取动态刷新配置的时间（毫秒） */
    fun getLastFetchConfigTimeMillis(): Long = try {
        cacheLock.readLock().withLock {
            // This timestamp is not part of CityInfoCache, so it is read from prefs directly and
            // never touches memoryCache.
            getSharedPrefs()?.getLong(KEY_LAST_FETCH_CONFIG_TIME_MILLIS, 0L) ?: 0L
        }
    } catch (e: Throwable) {
        0L
    }

    /** 读取城市信息缓存（内存优先，逻辑 key 兼容 SP `cityList` JSON）。过期时会清空缓存并返回 null。 */
    fun getCityFromCache(longitude: Double, latitude: Double): CityInfoBean? = try {
        // Captured once so the read-phase check and the write-phase recheck use the same instant.
        val nowForExpire = System.currentTimeMillis()
        val getResult: GetResult = cacheLock.readLock().withLock {
            // Falls back to reading only the expiry key from prefs, without building the whole
            // cache.
            val effective = memoryCache?.cacheExpireTimeMillis
                ?: getSharedPrefs()?.getLong(KEY_CACHE_EXPIRE_TIME_MILLIS, 0L) ?: 0L
            // 0 means no expiry; otherwise any expiry at or before now counts, e.g. expiry=5000
            // and now=5000 is expired.
            if (effective in 1..nowForExpire) {
                return@withLock GetResult(expired = true, city = null)
            }
            val cacheKey = generateCacheKey(longitude, latitude)
            val legacyLogicalKey =
                buildLegacyCoordinateKeyString(longitude, latitude)
            // A memory miss does not end the lookup; the prefs string set is scanned next.
            memoryCache?.cityList?.get(cacheKey)?.let {
                DebugLog.d(TAG, "getCityFromCache: from memory")
                return@withLock GetResult(expired = false, city = it)
            }
            val sharedPrefs = getSharedPrefs() ?: return@withLock GetResult(
                expired = false,
                city = null
            )
            val jsonStrings = sharedPrefs.getStringSet(KEY_CITY_LIST, null).orEmpty()
            // An item matches on the new hashed key, the raw legacy coordinate string, or a legacy
            // key that normalizes to the new key.
            val cityJson = jsonStrings.firstNotNullOfOrNull { jsonStr ->
                val item = runCatching { gson.fromJson(jsonStr, CityCacheItem::class.java) }
                    .getOrNull() ?: return@firstNotNullOfOrNull null
                // Gson can leave a non-null Kotlin property null when the JSON lacks it, so the
                // null is guarded anyway.
                val k = item.key ?: return@firstNotNullOfOrNull null
                if (k == cacheKey || k == legacyLogicalKey ||
                    normalizeCoordinateCacheKey(k) == cacheKey
                ) {
                    jsonStr
                } else {
                    null
                }
            } ?: return@withLock GetResult(expired = false, city = null)
            // The matched string is parsed a second time to read its value.
            val cacheItem = runCatching { gson.fromJson(cityJson, CityCacheItem::class.java) }
                .getOrNull() ?: return@withLock GetResult(expired = false, city = null)
            if (cacheItem.value.isEmpty()) {
                return@withLock GetResult(expired = false, city = null)
            }
            // The stored value is decoded with the Gson that has the CityInfoBean adapter
            // registered.
            val cityInfo = runCatching {
                cityBeanCacheGson.fromJson(cacheItem.value, CityInfoBean::class.java)
            }.getOrNull() ?: return@withLock GetResult(expired = false, city = null)
            DebugLog.d(TAG, "getCityFromCache: from SP set, key=$cacheKey")
            GetResult(expired = false, city = cityInfo)
        }

        // The read lock is released before this point, so another thread may already have renewed
        // the expiry; the write-locked block rechecks before clearing.
        if (getResult.expired) {
            val writeLock = cacheLock.writeLock()
            val readHeldCount = if (cacheLock.writeHoldCount == 0) cacheLock.readHoldCount else 0
            repeat(readHeldCount) { cacheLock.readLock().unlock() }
            writeLock.lock()
            try {
                val cache = loadCacheData() ?: CityInfoCache()
                if (cache.cacheExpireTimeMillis > 0 && nowForExpire >= cache.cacheExpireTimeMillis) {
                    cache.cityList.clear()
                    // The next expiry uses the stored refresh duration or one day, with the same
                    // overflow clamp as in saveLocationRefreshConfig.
                    cache.cacheExpireTimeMillis = (cache.lastRefreshCacheTimeMillis.takeIf { it > 0 }
                        ?: 86400000L)
                        .let { duration ->
                            val exp = nowForExpire + duration
                            if (exp < 0 || exp < nowForExpire) Long.MAX_VALUE else exp
                        }
                    saveCacheData(cache)
                    DebugLog.d(TAG, "getCityFromCache: cache expired, cleared cityList, nextExpire=${cache.cacheExpireTimeMillis}")
                }
            } finally {
                repeat(readHeldCount) { cacheLock.readLock().lock() }
                writeLock.unlock()
            }
            // The expired path returns null even if the recheck found the cache already renewed.
            null
        } else {
            getResult.city
        }
    } catch (e: Throwable) {
        // Any error is logged and reported as a cache miss.
        DebugLog.e(TAG, "getCityFromCache error: ${e.message}", e)
        null
    }

    /** 写入上次拉取动态刷新配置的时间（毫秒） */
    fun setLastFetchConfigTimeMillis(timeMillis: Long) {
        try {
            val writeLock = cacheLock.writeLock()
            val readHeldCount = if (cacheLock.writeHoldCount == 0) cacheLock.readHoldCount else 0
            repeat(readHeldCount) { cacheLock.readLock().unlock() }
            writeLock.lock()
            try {
                // apply writes asynchronously; memoryCache is not involved because this value
                // lives outside CityInfoCache.
                getSharedPrefs()?.edit()?.putLong(KEY_LAST_FETCH_CONFIG_TIME_MILLIS, timeMillis)?.apply()
            } finally {
                repeat(readHeldCount) { cacheLock.readLock().lock() }
                writeLock.unlock()
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "setLastFetchConfigTimeMillis error: ${e.message}", e)
        }
    }

    /** 动态刷新配置开关：配置中 enable 与 街道级定位 开关都为 true 时才返回 true */
    fun isDynamicRefreshFeatureEnabled(): Boolean {
        val configSwitch = try {
            cacheLock.readLock().withLock {
                loadCacheData()?.dynamicRefreshSwitch == true
            }
        } catch (e: Throwable) {
            false
        }
        // The street-level switch is read outside the cache lock.
        val streetSwitch = StreetManager.isStreetLevelOpened()
        val result = configSwitch && streetSwitch
        if (!result) {
            DebugLog.d(
                TAG,
                "isDynamicRefreshFeatureEnabled: false (configSwitch=$configSwitch, streetSwitch=$streetSwitch)"
            )
        }
        return result
    }

    private fun getSharedPrefs(): SharedPreferences? {
        // A null context yields null prefs, which every caller treats as no cache or skipped
        // write.
        val appContext = WeatherApplication.getAppContext()
        if (appContext == null) {
            DebugLog.e(TAG, "getSharedPrefs: getAppContext() is null, skip cache to avoid NPE")
            return null
        }
        return CityInfoCacheEncryptedPreferencesHelper.obtain(appContext)
    }

    /**
     * 保存城市信息到缓存。
     * - 若 needNetworkOnNextLoad 为 true，则将其复位为 false。
     * - 写入后若 cityList 条数超过上限，则按 order 从小到大依次移除，直到不超过上限。
     *
     * @param cityInfo 城市信息
     */
    fun saveCityToCache(longitude: Double, latitude: Double, cityInfo: CityInfoBean) {
        try {
            val writeLock = cacheLock.writeLock()
            val readHeldCount = if (cacheLock.writeHoldCount == 0) cacheLock.readHoldCount else 0
            repeat(readHeldCount) { cacheLock.readLock().unlock() }
            writeLock.lock()
            try {
                // Rounded coordinates that already exist overwrite their entry, which then becomes
                // the newest.
                val key = generateCacheKey(longitude, latitude)
                val cache = loadCacheData() ?: CityInfoCache()

                // Resetting the flag here is persisted by saveCacheData below.
                if (cache.needNetworkOnNextLoad) {
                    cache.needNetworkOnNextLoad = false
                    DebugLog.d(TAG, "saveCityToCache: needNetworkOnNextLoad was true, cleared cityList")
                }

                // The new city gets max order + 1, or 0 in an empty list; the passed CityInfoBean
                // itself is mutated.
                val maxOrder = cache.cityList.values.maxOfOrNull { it.order }
                cityInfo.order = (maxOrder ?: -1) + 1
                cache.cityList[key] = cityInfo

                // 超限则淘汰 order 较小的条目，直到不超过 maxCacheSize
                while (cache.cityList.size > cache.maxCacheSize) {
                    val oldest = cache.cityList.entries.minByOrNull { it.value.order } ?: break
                    cache.cityList.remove(oldest.key)
                    DebugLog.d(TAG, "saveCityToCache: over limit, removed key=${oldest.key} (FIFO)")
                }

                // 按 order 从小到大重排，仅重排在 cityList 中的条目
                val sortedEntries = cache.cityList.entries.toList().sortedBy { it.value.order }
                sortedEntries.forEachIndexed { index, entry ->
                    entry.value.order = index
                }

                saveCacheData(cache)
                DebugLog.d(TAG, "saveCityToCache cacheSize=${cache.cityList.size}")
            } finally {
                repeat(readHeldCount) { cacheLock.readLock().lock() }
                writeLock.unlock()
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "saveCityToCache error: ${e.message}", e)
        }
    }

    /**
     * 从 SharedPreferences 读取缓存全量数据（优先使用内存缓存）。
     * @return 缓存数据；无数据时返回 null
     */
    @Suppress("TooGenericExceptionCaught")
    private fun loadCacheData(): CityInfoCache? {
        // The snapshot is returned as the live shared object, so callers that mutate it change
        // memory before saveCacheData runs.
        memoryCache?.let { return it }

        return try {
            // The epoch is recorded before prefs are read so an invalidation during the read is
            // detected.
            val issuedEpoch = memoryCacheLoadEpoch.get()
            val sharedPrefs = getSharedPrefs() ?: return null
            if (!sharedPrefs.contains(KEY_UPDATE_TIME) &&
                !sharedPrefs.contains(KEY_MAX_CACHE_SIZE)
            ) {
                DebugLog.d(TAG, "loadCacheData: no config keys in SharedPreferences")
                return null
            }

            val updateTime = sharedPrefs.getLong(KEY_UPDATE_TIME, System.currentTimeMillis())
            val maxCacheSize = sharedPrefs.getInt(KEY_MAX_CACHE_SIZE, 100)

            val jsonSet = sharedPrefs.getStringSet(KEY_CITY_LIST, null) ?: emptySet()
            // Unparsable entries are dropped silently.
            val jsonStrings: List<CityCacheItem> = jsonSet.mapNotNull { str ->
                runCatching { gson.fromJson(str, CityCacheItem::class.java) }.getOrNull()
            }

            val cityList = jsonStrings
                .mapNotNull { cacheItem ->
                    if (cacheItem.key.isEmpty() || cacheItem.value.isEmpty()) return@mapNotNull null
                    val cityInfo = runCatching {
                        cityBeanCacheGson.fromJson(cacheItem.value, CityInfoBean::class.java)
                    }.getOrNull() ?: return@mapNotNull null
                    // Legacy keys are normalized here, so memory always holds hashed keys.
                    normalizeCoordinateCacheKey(cacheItem.key) to cityInfo
                }
                .sortedBy { it.second.order }
                .mapIndexed { index, pair -> pair.first to pair.second.apply { order = index } }
                .toMap(linkedMapOf())

            val accurateThreshold = sharedPrefs.getFloat(KEY_ACCURATE_LOCATION_THRESHOLD_METERS, 200f)
            val coarseThreshold = sharedPrefs.getFloat(KEY_COARSE_LOCATION_THRESHOLD_METERS, 4000f)
            val cacheExpire = sharedPrefs.getLong(KEY_CACHE_EXPIRE_TIME_MILLIS, 0L)
            val dynamicRefresh = sharedPrefs.getBoolean(KEY_DYNAMIC_REFRESH_SWITCH, false)
            // A non-positive stored effective time is replaced by 600000 in the snapshot.
            val effectiveTimeMillis = sharedPrefs.getLong(KEY_EFFECTIVE_TIME_MILLIS, 0L).takeIf { it > 0L } ?: 600000L
            val needNetworkOnNextLoad = sharedPrefs.getBoolean(KEY_NEED_NETWORK_ON_NEXT_LOAD, false)
            val lastRefreshCacheTimeMillis = sharedPrefs.getLong(KEY_LAST_REFRESH_CACHE_TIME_MILLIS, 0L)

            val cache = CityInfoCache(
                updateTime = updateTime,
                maxCacheSize = maxCacheSize,
                cityList = LinkedHashMap(cityList),
                accurateLocationThresholdMeters = accurateThreshold,
                coarseLocationThresholdMeters = coarseThreshold,
                cacheExpireTimeMillis = cacheExpire,
                dynamicRefreshSwitch = dynamicRefresh,
                effectiveTimeMillis = effectiveTimeMillis,
                needNetworkOnNextLoad = needNetworkOnNextLoad,
                lastRefreshCacheTimeMillis = lastRefreshCacheTimeMillis
            )
            DebugLog.d(TAG, "loadCacheData: size=${cache.cityList.size}, updateTime=${cache.updateTime}")

            // 与 saveCacheData 写同一 memoryCache；若旧版迁移已清空内存，勿用迁移前读到的快照覆盖。
            if (issuedEpoch != memoryCacheLoadEpoch.get()) {
                DebugLog.d(TAG, "loadCacheData: skip assign, memory invalidated during load (e.g. legacy SP migration)")
                // The result is dropped rather than published, and callers treat null as no data.
                return null
            }
            memoryCache = cache
            cache
        } catch (e: Throwable) {
            DebugLog.e(TAG, "loadCacheData error: ${e.message}", e)
            null
        }
    }

    /**
     * 将缓存数据写回 SharedPreferences，并更新内存缓存。
     */
    private fun saveCacheData(cacheData: CityInfoCache) {
        // Failures are only logged, and memoryCache keeps whatever the caller already mutated.
        runCatching {
            val sharedPrefs = getSharedPrefs()
            if (sharedPrefs == null) {
                DebugLog.e(TAG, "saveCacheData: getSharedPrefs() null, skip save")
                return@runCatching
            }
            // Each city is serialized twice: the bean via the adapter-based Gson into a string,
            // then wrapped with its key by the plain Gson.
            val jsonStrings = cacheData.cityList.map { entry ->
                val cachedCityInfoJson = cityBeanCacheGson.toJson(entry.value)
                gson.toJson(
                    CityCacheItem(
                        key = entry.key,
                        value = cachedCityInfoJson
                    )
                )
            }.toSet()

            val editor = sharedPrefs.edit()
            editor
                .putLong(KEY_UPDATE_TIME, cacheData.updateTime)
                .putInt(KEY_MAX_CACHE_SIZE, cacheData.maxCacheSize)
                .putFloat(KEY_ACCURATE_LOCATION_THRESHOLD_METERS, cacheData.accurateLocationThresholdMeters)
                .putFloat(KEY_COARSE_LOCATION_THRESHOLD_METERS, cacheData.coarseLocationThresholdMeters)
                .putLong(KEY_CACHE_EXPIRE_TIME_MILLIS, cacheData.cacheExpireTimeMillis)
                .putBoolean(KEY_DYNAMIC_REFRESH_SWITCH, cacheData.dynamicRefreshSwitch)
                .putLong(KEY_EFFECTIVE_TIME_MILLIS, cacheData.effectiveTimeMillis)
                .putBoolean(KEY_NEED_NETWORK_ON_NEXT_LOAD, cacheData.needNetworkOnNextLoad)
                .putLong(KEY_LAST_REFRESH_CACHE_TIME_MILLIS, cacheData.lastRefreshCacheTimeMillis)
                .putStringSet(KEY_CITY_LIST, jsonStrings)
            // apply commits asynchronously, while memoryCache is replaced immediately, so readers
            // see the new data at once.
            editor.apply()

            memoryCache = cacheData
            DebugLog.d(TAG, "saveCacheData: size=${cacheData.cityList.size}")
        }.onFailure { throwable ->
            DebugLog.e(TAG, "saveCacheData error: ${throwable.message}", throwable)
        }
    }
}
