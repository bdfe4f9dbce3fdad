/*
 * Two market package names, built once at class initialisation by wrapping a middle segment in
 * "com." and ".market". One segment comes from a shared constant; the other is decoded from
 * Base64.
 */
package com.ixtavio.ad.overseas.base;

import com.ixtavio.cmn.an.crypt.Base64Constants;
import com.ixtavio.cmn.an.crypt.Base64Tool;

public final class CmnConstants {
    public static final CmnConstants INSTANCE = new CmnConstants();
    public static final String MARKET_PKG_NAME;
    public static final String MARKET_PKG_NAME_NEW;

    static {
        MARKET_PKG_NAME = "com." + Base64Constants.o + ".market";
        MARKET_PKG_NAME_NEW = "com." + Base64Tool.decodeToString("aGV5dGFw") + ".market";
    }
}
