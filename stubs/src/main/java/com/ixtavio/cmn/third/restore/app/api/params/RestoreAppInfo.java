// Stands in for the ads SDK's record of a removed system app that can be restored.
package com.ixtavio.cmn.third.restore.app.api.params;

public class RestoreAppInfo {
    public String pkgName;
    public String versionName;
    public long versionCode;
    public long fileSize;

    @Override
    public String toString() {
        return "RestoreAppInfo{pkgName=" + pkgName + ", versionName=" + versionName + ", versionCode=" + versionCode + ", fileSize=" + fileSize + "}";
    }
}
