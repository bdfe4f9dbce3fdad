/*
 * Lazily creates one process-wide IOBusStat for business statistics, built on BaseOBusStat with
 * fixed constructor arguments. getInstance uses double-checked locking on a volatile field, so
 * only the Context from the first successful call is used.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

import android.content.Context;

import com.ixtavio.ca.core.utils.obus.BaseOBusStat;

/**
 * 业务统计上报实现类
 *
 */
public class BizOBusStat extends BaseOBusStat {

    public static volatile IOBusStat sOBusStat;

    public BizOBusStat(Context context) {
        super(context, 134200L, "YOUR_BIZ_APP_ID", "YOUR_BIZ_APP_SECRET");
    }

    public static IOBusStat getInstance(Context context) {
        if (sOBusStat == null) {
            // Locks on BaseOBusStat.class, the same monitor TecOBusStat uses, so creating either
            // singleton waits for the other.
            synchronized (BaseOBusStat.class) {
                if (sOBusStat == null) {
                    sOBusStat = new BizOBusStat(context);
                }
            }
        }
        return sOBusStat;
    }
}
