/*
 * Lazily created, process-wide wrapper that hands config setup to a CloudConfigManagerImpl built
 * from the first caller's context. getInstance creates it with double-checked locking, and init
 * forwards to the implementation unchanged.
 */
package com.ixtavio.ca.core.innerapi.provider.cloudconfig;

import android.content.Context;

public class CloudConfigManager implements com.ixtavio.ca.core.apiimpl.cloudconfig.CloudConfigManager2 {

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    public static volatile CloudConfigManager sInstance;

    public final com.ixtavio.ca.core.apiimpl.cloudconfig.CloudConfigManager2 mICloudConfigManager;

    public CloudConfigManager(Context context) {
        mICloudConfigManager = new com.ixtavio.ca.core.apiimpl.cloudconfig.CloudConfigManagerImpl(context);
    }

    @Override
    public void init() {
        mICloudConfigManager.init();
    }

    /**
     * Only the first call's context is used. Later calls return the existing instance and ignore
     * their argument.
     */
    public static CloudConfigManager getInstance(Context context) {
        if (null == sInstance) {
            synchronized (CloudConfigManager.class) {
                if (null == sInstance) {
                    sInstance = new CloudConfigManager(context);

                }
            }
        }
        return sInstance;
    }
}
