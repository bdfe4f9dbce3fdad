// Stands in for the ads SDK's result of restoring an app: the package, the intent the system returned and the time taken.
package com.ixtavio.cmn.third.restore.app.api.params;

import android.content.Intent;

public class RestoreAppResponse {
    public final String pkgName;
    public final Intent sourceIntent;
    public long costTime;

    public RestoreAppResponse(String pkgName, Intent sourceIntent) {
        this.pkgName = pkgName;
        this.sourceIntent = sourceIntent;
    }

    @Override
    public String toString() {
        return "RestoreAppResponse{pkgName=" + pkgName + ", sourceIntent=" + sourceIntent + ", costTime=" + costTime + "}";
    }
}
