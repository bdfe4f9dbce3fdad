// Stands in for the ads SDK's activity-manager helper: the current process name.
package com.ixtavio.cmn.an.syssvc.act;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public abstract class ActMgrTool {

    public static String getMyProName(Context context) {
        String name = Application.getProcessName();
        if (name != null || context == null) {
            return name;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
