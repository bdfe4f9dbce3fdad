// Stands in for the splash UI's provider of the shake detector; the splash views share the process-wide one.
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.ShakeManager;
import com.ixtavio.ca.ui.common.util.CommonShakeManager;

public final class ShakeManagerProvider {
    private ShakeManagerProvider() {
    }

    public static ShakeManager getShakeManager(Context context) {
        return CommonShakeManager.getInstance(context);
    }
}
