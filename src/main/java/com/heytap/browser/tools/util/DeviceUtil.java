/*
 * Reports the device's brand, region and form factor, reading Build fields, system properties
 * through SystemPropertiesReflect, and package-manager features. Brand and region are computed
 * once under the class lock and kept in volatile static fields. reloadRegionValue calls
 * getPhoneBrand to decide which region property to read. A test brand, which can be set only in
 * debuggable apps, overrides Build.BRAND in brand checks and must be set before the first
 * getPhoneBrand call to affect the cached value.
 */
package com.heytap.browser.tools.util;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.heytap.browser.tools.SystemFeature;
import com.heytap.browser.tools.ToolsConstant;
import com.heytap.browser.tools.log.LogEx;

public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * Holds the result of the sub-brand property read; getSubBrand writes its fields without
     * synchronization.
     */
    private static SubBrandInfo sSubBrandInfo = new SubBrandInfo();
    /**
     * Set only through testBrand; when it is non-empty, it replaces Build.BRAND in every brand
     * check.
     */
    private static String sTestBrand;

    private static volatile String BRAND = null;
    private static volatile String sRegion = null;
    /**
     * getDeviceType returns this value when it is 0 or more; otherwise it runs its feature checks.
     */
    private static volatile int deviceType = -1;

    private DeviceUtil() {
    }

    public static void testBrand(Context context, String testBrand) {
        if (AppUtils.isAppDebuggable(context)) {
            DeviceUtil.sTestBrand = testBrand;
        }
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    private static String getBuildBrand() {
        if (!TextUtils.isEmpty(sTestBrand)) {
            return sTestBrand;
        }
        return Build.BRAND;
    }

    /**
     * Checks run in a fixed order, so a device matching both BRAND_OPS and BRAND_RM reports
     * BRAND_OPS. BRAND_OP is matched ignoring case and stored as the constant, while other brands
     * keep Build.BRAND's spelling. The result is cached for the process, so later testBrand calls
     * do not change it.
     */
    public static String getPhoneBrand(Context context) {
        if (TextUtils.isEmpty(BRAND)) {
            synchronized (DeviceUtil.class) {
                if (TextUtils.isEmpty(BRAND)) {
                    if (isOpsBrand(context)) {
                        BRAND = ToolsConstant.BRAND_OPS;
                    } else if (isRmBrand()) {
                        BRAND = ToolsConstant.BRAND_RM;
                    } else {
                        if (ToolsConstant.BRAND_OP.equalsIgnoreCase(getBuildBrand())) {
                            BRAND = ToolsConstant.BRAND_OP;
                        } else {
                            BRAND = getBuildBrand();
                        }
                    }
                }
            }
        }
        return BRAND;
    }

    public static boolean isOpBrand(Context context) {
        return ToolsConstant.BRAND_OP.equalsIgnoreCase(getPhoneBrand(context));
    }

    public static boolean isOpsBrand(Context context) {
        boolean isOps = false;
        // The system feature lookup runs only when neither brand string matches, and a failure
        // there leaves the result false.
        if (ToolsConstant.BRAND_OPS.equalsIgnoreCase(sTestBrand)
                || ToolsConstant.BRAND_OPS.equalsIgnoreCase(getBuildBrand())) {
            isOps = true;
        } else {
            try {
                isOps = context.getPackageManager().hasSystemFeature(ToolsConstant.COM_OPS_MOBILEPHONE);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return isOps;
    }

    public static boolean isRmBrand() {
        if (ToolsConstant.BRAND_RM.equalsIgnoreCase(sTestBrand)) {
            return true;
        }

        // After a successful read the sub-brand property is not read again; if the read throws,
        // hadGetSubBrand stays false and the next call tries again.
        String subBrand = sSubBrandInfo.hadGetSubBrand ? sSubBrandInfo.subBrand : getSubBrand();
        return ToolsConstant.BRAND_RM.equalsIgnoreCase(subBrand)
                || ToolsConstant.BRAND_RM.equalsIgnoreCase(getBuildBrand());
    }

    public static class SubBrandInfo {
        private boolean hadGetSubBrand = false;
        private String subBrand = "";

        private SubBrandInfo() {
        }
    }

    private static String getSubBrand() {
        try {
            sSubBrandInfo.subBrand = SystemPropertiesReflect.get(ToolsConstant.RO_PRODUCT_BRAND_SUB);
            sSubBrandInfo.hadGetSubBrand = true;
        } catch (Exception e) {
            sSubBrandInfo.subBrand = "";
            sSubBrandInfo.hadGetSubBrand = false;
            e.printStackTrace();
        }
        return sSubBrandInfo.subBrand;
    }

    public static String getRegion(Context context) {
        // A null result, returned when context is null, is not cached, so the next call tries
        // again; an empty string is cached and reported as "unknown".
        if (sRegion == null) {
            synchronized (DeviceUtil.class) {
                if (sRegion == null) {
                    sRegion = reloadRegionValue(context);
                }
            }
        }
        if (sRegion == null || sRegion.length() == 0) {
            return "unknown";
        }
        return sRegion;
    }

    public static String reloadRegionValue(Context context) {
        if (context == null) {
            LogEx.i(TAG, "reloadRegionValue context is null");
            return null;
        }

        String region = "";
        String brand = getPhoneBrand(context);
        // Only a BRAND_OPS device reads PERSIST_SYS_OEM_REGION; any other brand, or an empty value
        // there, falls through to the properties below.
        if (!TextUtils.isEmpty(brand) && ToolsConstant.BRAND_OPS.equalsIgnoreCase(brand.trim())) {
            region = SystemPropertiesReflect.get(ToolsConstant.PERSIST_SYS_OEM_REGION);
        }

        if (TextUtils.isEmpty(region)) {
            String regionInfo = "";
            boolean isAboveOS = SystemFeature.isAboveCoOS11_3(context);
            if (isAboveOS) {
                regionInfo = SystemPropertiesReflect.get(ToolsConstant.PERSIST_SYS_OPLUS_REGION);
            }
            // oplus region 为空或为 US 时，回退读取 PERSIST_SYS_OP_REGION
            if (TextUtils.isEmpty(regionInfo) || TextUtils.equals(regionInfo, "US")) {
                regionInfo = SystemPropertiesReflect.get(ToolsConstant.PERSIST_SYS_OP_REGION);
                // Example: a PERSIST_SYS_OP_REGION of "OC" on a device without the OP_VERSION_EXP
                // feature is reported as "cn"; with the feature it stays "OC" as read.
                if ("oc".equalsIgnoreCase(regionInfo)) {
                    boolean hasCoexperience = context.getPackageManager().hasSystemFeature(ToolsConstant.OP_VERSION_EXP);
                    if (!hasCoexperience) {
                        regionInfo = "cn";
                    }
                }
            }
            region = regionInfo;
        }
        return region;
    }

    private static final int TV_DEVICE = 4;
    private static final int TABLET_DEVICE = 3;
    private static final int REEL_PHONE = 2;
    private static final int FOLD_PHONE = 1;
    private static final int NORMAL_PHONE = 0;
    private static final int SMALL_FOLD_PHONE = 5;

    /**
     * Checks run in priority order, so a device that has both the small-fold feature and the
     * large-screen feature reports SMALL_FOLD_PHONE (5) rather than FOLD_PHONE (1).
     */
    public static int getDeviceType(Context context) {
        if (deviceType >= 0) {
            return deviceType;
        }

        if (isSmallFoldDevice()) {
            return SMALL_FOLD_PHONE;
        }

        if (isFoldDevice(context)) {
            return FOLD_PHONE;
        }

        if (isTabletDevice()) {
            return TABLET_DEVICE;
        }

        if (isTvDevice(context)) {
            return TV_DEVICE;
        }

        return NORMAL_PHONE;
    }

    private static boolean isTabletDevice() {
        String characteristics = SystemPropertiesReflect.get("ro.build.characteristics");
        if (!TextUtils.isEmpty(characteristics)) {
            return characteristics.contains("tablet");
        }
        return false;
    }

    private static boolean isFoldDevice(Context context) {
        // SDK 30 is Android 11; on earlier versions this check never reports a foldable device.
        if (Build.VERSION.SDK_INT >= 30) {
            return context.getPackageManager().hasSystemFeature("oplus.feature.largescreen") || SystemFeature.hasFeatureOnR("oplus.hardware.type.fold");
        }
        return false;
    }

    private static boolean isSmallFoldDevice() {
        return SystemFeature.hasFeatureOnR("oplus.software.fold_remap_display_disabled");
    }

    private static boolean isTvDevice(Context context) {
        UiModeManager manager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as not a TV.
        if (manager != null && manager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return false;
    }
}
