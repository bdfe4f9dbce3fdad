/*
 * An in-memory cache of ad entity lists keyed by posId, guarded by a read-write lock, along with a
 * last-update timestamp. updateSplashToMemory appends entities under the write lock and creates
 * the map and the per-posId list the first time they are needed. getSplashFromMemory takes the
 * read lock and returns the first entity for a posId. setLastUpdateCachedAdTime stores the time in
 * the field and also persists it through SharePrefsUtils, without taking the lock.
 */
package com.ixtavio.acs.base.core.cache

import android.content.Context
import com.ixtavio.acs.base.ad.api.entity.AdEntity
import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import java.util.concurrent.locks.ReentrantReadWriteLock

internal object SplashCacheManager {
    /**
     * 当前缓存的广告实体
     *
     * Map介绍
     * key = posId
     * value = posId对应的广告实体列表
     */
    private var posMapAdEntities: HashMap<String?, MutableList<AdEntity>>? = null

    /**
     * 缓存广告的最后更新时间
     */
    private var lastUpdateCachedAdTime = 0L

    /**
     * Many reads can run at the same time, while an update holds the cache alone.
     */
    private val MEMORY_RW_LOCK = ReentrantReadWriteLock()

    fun getSplashFromMemory(posId: String?): AdEntity? {
        try {
            MEMORY_RW_LOCK.readLock().lock()
            AdLogUtils.d("SplashCacheManager", "getSplashFromMemory posId=$posId, posMapAdEntities=$posMapAdEntities")
            // Returns null when no update has run yet, when the posId is absent, or when its list
            // is empty. For example, updating "p1" with [A, B] and then with [C] leaves [A, B, C],
            // and this returns A.
            return posMapAdEntities?.get(posId)?.firstOrNull()
        } finally {
            MEMORY_RW_LOCK.readLock().unlock()
        }
    }

    fun setLastUpdateCachedAdTime(context: Context, lastUpdateCachedAdTime: Long) {
        AdLogUtils.d("SplashCacheManager", "setLastUpdateCachedAdTime...lastUpdateCachedAdTime = $lastUpdateCachedAdTime")
        this.lastUpdateCachedAdTime = lastUpdateCachedAdTime
        SharePrefsUtils.setLastUpdateCachedAdTime(context, lastUpdateCachedAdTime)
    }

    fun updateSplashToMemory(posId: String?, adEntities: List<AdEntity>?) {
        // A null posId is ignored completely, and no lock is taken.
        if (posId != null) {
            try {
                MEMORY_RW_LOCK.writeLock().lock()
                AdLogUtils.d("SplashCacheManager", "befor updateSplashToMemory posId=$posId, posMapAdEntities=$posMapAdEntities")
                // The map is created on the first update with a non-null posId, even when
                // adEntities is null.
                if (posMapAdEntities == null) {
                    posMapAdEntities = HashMap<String?, MutableList<AdEntity>>()
                }

                if (adEntities != null) {
                    posMapAdEntities!!.let {
                        var entities = it[posId]
                        // An empty adEntities still creates an empty list for the posId, and reads
                        // for that posId return null.
                        if (entities == null) {
                            entities = ArrayList<AdEntity>()
                            it[posId] = entities
                        }
                        // Appends without replacing or removing duplicates, so the same entities
                        // sent twice are stored twice.
                        entities.addAll(adEntities)
                    }
                }
                AdLogUtils.d("SplashCacheManager", "after updateSplashToMemory posId=$posId, posMapAdEntities=$posMapAdEntities")
            } finally {
                MEMORY_RW_LOCK.writeLock().unlock()
            }
        }
    }
}
