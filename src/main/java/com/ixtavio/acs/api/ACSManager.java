/*
 * Process-wide entry point: getInstance lazily builds one ACSManager, whose constructor creates
 * the AcsManagerImpl that receives every init call.
 */
package com.ixtavio.acs.api;

import android.content.Context;

import com.ixtavio.acs.apiimpl.AcsManagerImpl;
import com.ixtavio.acs.apiimpl.IAcsManager;
import com.ixtavio.acs.base.ad.api.params.InitParams;

public class ACSManager implements IAcsManager {
    public static volatile ACSManager sACSManager;
    public IAcsManager mIACSManager;

    public ACSManager() {
        mIACSManager = new AcsManagerImpl();
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock and still see a
     * fully constructed instance.
     */
    public static ACSManager getInstance() {
        if (sACSManager == null) {
            synchronized (ACSManager.class) {
                if (sACSManager == null) {
                    sACSManager = new ACSManager();
                }
            }
        }
        return sACSManager;
    }

    /**
     * @description: 初始化
     */
    @Override
    public void init(Context context, String isvName, String isvAesAuthKey, InitParams initParams) {
        // Arguments pass through unchanged to the implementation built in the constructor.
        mIACSManager.init(context, isvName, isvAesAuthKey, initParams);
    }
}
