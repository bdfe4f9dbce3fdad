/*
 * Lazily creates one process-wide IOBusStat for technical statistics, built on BaseOBusStat with
 * fixed constructor arguments. getInstance uses double-checked locking on a volatile field, so
 * only the Context from the first successful call is used.
 */
package com.ixtavio.ca.core.innerapi.utils.obus;

import android.content.Context;

import com.ixtavio.ca.core.utils.obus.BaseOBusStat;

/**
 * 技术统计上报实现类
 *
 */
public class TecOBusStat extends BaseOBusStat {

    public static volatile IOBusStat sOBusStat;

    public TecOBusStat(Context context) {
        super(context, 131500L, "YOUR_TEC_APP_ID", "YOUR_TEC_APP_SECRET");
    }

    public static IOBusStat getInstance(Context context) {
        if (sOBusStat == null) {
            // Locks on BaseOBusStat.class, the same monitor BizOBusStat uses, so creating either
            // singleton waits for the other.
            synchronized (BaseOBusStat.class) {
                if (sOBusStat == null) {
                    sOBusStat = new TecOBusStat(context);
                }
            }
        }
        return sOBusStat;
    }
}
