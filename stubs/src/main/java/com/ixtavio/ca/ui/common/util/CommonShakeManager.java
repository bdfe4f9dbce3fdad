// Stands in for the ads SDK's shared shake detector of the process.
package com.ixtavio.ca.ui.common.util;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.ShakeManager;

public class CommonShakeManager extends ShakeManager {
    private static volatile CommonShakeManager sInstance;

    private CommonShakeManager(Context context) {
        super(context);
    }

    public static CommonShakeManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CommonShakeManager.class) {
                if (sInstance == null) {
                    sInstance = new CommonShakeManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }
}
