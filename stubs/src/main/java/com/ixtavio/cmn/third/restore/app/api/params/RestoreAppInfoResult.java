// Stands in for the ads SDK's answer to "can this app be restored": a code, a message and the app.
package com.ixtavio.cmn.third.restore.app.api.params;

public class RestoreAppInfoResult {
    public int code;
    public String msg;
    public RestoreAppInfo restoreAppInfo;

    @Override
    public String toString() {
        return "RestoreAppInfoResult{code=" + code + ", msg=" + msg + ", restoreAppInfo=" + restoreAppInfo + "}";
    }
}
