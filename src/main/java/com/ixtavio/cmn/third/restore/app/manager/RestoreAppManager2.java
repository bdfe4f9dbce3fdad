/*
 * Declares the two restore operations: a blocking fetch of every restorable app as one result
 * object, and a restore whose outcome comes back through a listener.
 */
package com.ixtavio.cmn.third.restore.app.manager;

import com.ixtavio.cmn.third.restore.app.api.params.IRestoreAppListener;
import com.ixtavio.cmn.third.restore.app.api.params.RestoreAppInfoListResult;

public interface RestoreAppManager2 {

    /**
     * 获取全量流水快应用列表
     *
     * @return RestoreAppInfoListResult
     */
    RestoreAppInfoListResult getAllRestoreAppInfo();

    /**
     * 唤醒流水快应用
     */
    void restoreApp(String pkgName, IRestoreAppListener restoreAppListener);
}
