/*
 * Memory-only store for runtime scene data, keyed by business and scene, with no automatic expiry.
 */
package com.ixsalin.cryptography.data.source;

import com.ixsalin.cryptography.data.source.memory.SceneDataMemoryDataSource;
import com.ixsalin.cryptography.entity.SceneData;

/**
 * 运行时的场景数据仓库
 */
public class SessionSceneDataRepository {

    /**
     * 场景数据内存数据源
     */
    public final SceneDataMemoryDataSource mMemoryDataSource;

    public SessionSceneDataRepository() {
        this.mMemoryDataSource = new SceneDataMemoryDataSource();
    }

    public SceneData getSceneData(String biz, String scene) {
        return mMemoryDataSource.getSceneData(biz, scene);
    }

    public void addSceneData(String biz, SceneData sceneData) {
        // No removal is scheduled, so entries stay until clearSceneData drops them all.
        mMemoryDataSource.addSceneData(biz, sceneData);
    }

    public void clearSceneData() {
        mMemoryDataSource.clearSceneData();
    }
}
