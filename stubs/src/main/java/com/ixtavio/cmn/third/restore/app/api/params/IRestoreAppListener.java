// Stands in for the ads SDK's listener of an app restore.
package com.ixtavio.cmn.third.restore.app.api.params;

public abstract class IRestoreAppListener {

    public abstract void onRestoreFinished(int code, String msg, RestoreAppResponse restoreAppResponse);
}
