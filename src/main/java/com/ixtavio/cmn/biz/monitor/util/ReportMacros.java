package com.ixtavio.cmn.biz.monitor.util;

/**
 * 宏定义
 */

public abstract class ReportMacros {
    /**
     * 宏定义
     */
    public static final String[] macroKeys = {
            "$os$", "$ov$", "$m$", "$lan$", "$c$", "$rg$", "$w$",
            "$h$", "$pkg$", "$av$", "$ua$", "$rf$", "$ct$", "$nt$",
            "$ca$", "$progress$", "$dx$", "$dy$", "$ux$", "$uy$", "$cp$",
            "$cr$", "$ci$", "$t$","$bd$", "$jr$","$as$","__CONTENT__",
            "$ckid$", "$rm$", "$ctid$"
    };
}
