// Stand-in for the browser tools' constants: brand keys, system property keys, feature names and the
// telephony class read by reflection, each named after its constant.
package com.heytap.browser.tools;

public final class ToolsConstant {
    public static final String BRAND_OP = "op";
    public static final String BRAND_OPS = "ops";
    public static final String BRAND_RM = "rm";
    public static final String CO_OS = "coos";
    public static final String CO_GET_IMEI = "getImei";
    public static final String ANDROID_TELEPHONY_COOS_TELEPHONYMANAGER = "android.telephony.ColorOSTelephonyManager";
    public static final String RO_PRODUCT_BRAND_SUB = "ro.product.brand.sub";
    public static final String PERSIST_SYS_OEM_REGION = "persist.sys.oem.region";
    public static final String PERSIST_SYS_OPLUS_REGION = "persist.sys.oplus.region";
    public static final String PERSIST_SYS_OP_REGION = "persist.sys.op.region";
    public static final String OP_HIDE_NAVIGATIONBAR = "persist.sys.op.hide.navigationbar";
    public static final String COM_OPS_MOBILEPHONE = "com.ops.mobilephone";
    public static final String OP_VERSION_EXP = "op.version.exp";
    public static final String OP_SCREEN_HETEROMORPHISM = "op.screen.heteromorphism";
}
