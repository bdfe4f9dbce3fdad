// Stands in for the ads SDK's settings of the background request that fills the splash-ad cache.
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base;

public class CacheAdConfig {
    private final String moduleId;
    private final String channel;
    private final String systemId;
    private final int scenesId;
    private final String[] posId;

    public CacheAdConfig(String moduleId, String channel, String systemId, int scenesId, String[] posId) {
        this.moduleId = moduleId;
        this.channel = channel;
        this.systemId = systemId;
        this.scenesId = scenesId;
        this.posId = posId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSystemId() {
        return systemId;
    }

    public int getScenesId() {
        return scenesId;
    }

    public String[] getPosId() {
        return posId;
    }
}
