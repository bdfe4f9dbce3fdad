/*
 * Holds scene data in memory per business name. Each added entry is removed automatically after
 * its expire time through a main-looper Handler.
 */
package com.ixsalin.cryptography.data.source;

import android.os.Handler;
import android.os.Looper;

import com.ixsalin.cryptography.data.source.memory.SceneDataMemoryDataSource;
import com.ixsalin.cryptography.entity.SceneData;

/**
 * 加解密的场景数据仓库
 */
public class CryptoSceneDataRepository {

    /**
     * 场景数据内存数据源
     */
    public final SceneDataMemoryDataSource mMemoryDataSource;

    /**
     * 场景过期时间回调 Handler
     */
    public final Handler mExpireHandler;

    public CryptoSceneDataRepository() {
        this.mMemoryDataSource = new SceneDataMemoryDataSource();
        // Bound to the main looper, so removal callbacks run on the main thread whichever thread
        // adds data.
        this.mExpireHandler = new Handler(Looper.getMainLooper());
    }

    public SceneData getSceneData(String biz, String scene) {
        return mMemoryDataSource.getSceneData(biz, scene);
    }

    public void addSceneData(String biz, SceneData sceneData) {
        mMemoryDataSource.addSceneData(biz, sceneData);
        // postDelayed takes milliseconds, so getExpireTime() is used as a delay in ms. The
        // callback removes that same object, and earlier callbacks are never cancelled.
        mExpireHandler.postDelayed(() -> removeSceneData(biz, sceneData), sceneData.getExpireTime());
    }

    public void removeSceneData(String biz, SceneData sceneData) {
        mMemoryDataSource.removeSceneData(biz, sceneData);
    }
}
