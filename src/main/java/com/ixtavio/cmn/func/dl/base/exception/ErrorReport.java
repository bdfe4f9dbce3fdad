/*
 * Keeps one process-wide ErrorReport, created by the first getInstance call with double-checked
 * locking. The Context passed on that call is kept in a static field.
 */
package com.ixtavio.cmn.func.dl.base.exception;

import android.content.Context;

import com.ixtavio.cmn.func.dl.base.InnerManager;

public class ErrorReport {

    public static volatile ErrorReport mErrorReport;
    public static Context mContext;

    public ErrorReport(Context context) {
        mContext = context;
    }

    /**
     * Only the first call's context is used and later arguments are ignored, though calling the
     * constructor directly replaces the static mContext.
     */
    public static ErrorReport getInstance(Context context) {
        if (mErrorReport == null) {
            synchronized (ErrorReport.class) {
                if (mErrorReport == null) {
                    mErrorReport = new ErrorReport(context);
                }
            }
        }
        return mErrorReport;
    }

    /**
     * 上报错误
     */
    public void reportError(final String urlKey, final int code, final String e , final long time, final InnerManager manager) {
    }
}
