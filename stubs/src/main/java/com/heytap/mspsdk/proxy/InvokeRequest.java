// Stands in for the MSP SDK's description of one call to a kit: target, method and bookkeeping ids.
package com.heytap.mspsdk.proxy;

public class InvokeRequest {
    private final String kitName;
    private final String uuid;
    private final String ipcTypeStr;
    private final String module;
    private final int methodId;
    private final Object target;
    private final String tag;

    public InvokeRequest(String kitName, String uuid, String ipcTypeStr, String module, int methodId, Object target, String tag) {
        this.kitName = kitName;
        this.uuid = uuid;
        this.ipcTypeStr = ipcTypeStr;
        this.module = module;
        this.methodId = methodId;
        this.target = target;
        this.tag = tag;
    }

    public String getKitName() {
        return kitName;
    }

    public String getUUID() {
        return uuid;
    }

    public String getIPCTypeStr() {
        return ipcTypeStr;
    }

    public String getModule() {
        return module;
    }

    public int getMethodId() {
        return methodId;
    }

    public Object getTarget() {
        return target;
    }

    public String getTag() {
        return tag;
    }
}
