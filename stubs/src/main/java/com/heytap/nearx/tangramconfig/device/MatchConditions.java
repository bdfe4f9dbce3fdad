// Stand-in for the cloud config library's MatchConditions: the facts about this app and device that a config update check
// is matched against.
package com.heytap.nearx.tangramconfig.device;

import java.util.LinkedHashMap;
import java.util.Map;

public class MatchConditions {
    private final String processName;
    private String regionCode;
    private final String packageName;
    private final int versionCode;
    private final String buildNumber;
    private final String channelId;
    private final String brand;
    private final int platformBrand;
    private final String romVersion;
    private final String osVersion;
    private final int adg;
    private final int preview;
    private final Map<String, String> customParams;
    private final String versionName;
    private final int resolutionWidth;
    private final int resolutionHeight;

    public MatchConditions(String processName, String regionCode, String packageName, int versionCode,
            String buildNumber, String channelId, String brand, int platformBrand, String romVersion,
            String osVersion, int adg, int preview, Map<String, String> customParams, String versionName,
            int resolutionWidth, int resolutionHeight) {
        this.processName = processName;
        this.regionCode = regionCode;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.buildNumber = buildNumber;
        this.channelId = channelId;
        this.brand = brand;
        this.platformBrand = platformBrand;
        this.romVersion = romVersion;
        this.osVersion = osVersion;
        this.adg = adg;
        this.preview = preview;
        this.customParams = customParams;
        this.versionName = versionName;
        this.resolutionWidth = resolutionWidth;
        this.resolutionHeight = resolutionHeight;
    }

    public String getPackage_name() {
        return packageName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("process_name", String.valueOf(processName));
        map.put("region_code", String.valueOf(regionCode));
        map.put("package_name", String.valueOf(packageName));
        map.put("version_code", String.valueOf(versionCode));
        map.put("version_name", String.valueOf(versionName));
        map.put("build_number", String.valueOf(buildNumber));
        map.put("channel_id", String.valueOf(channelId));
        map.put("brand", String.valueOf(brand));
        map.put("platform_brand", String.valueOf(platformBrand));
        map.put("rom_version", String.valueOf(romVersion));
        map.put("os_version", String.valueOf(osVersion));
        map.put("adg", String.valueOf(adg));
        map.put("preview", String.valueOf(preview));
        map.put("resolution", resolutionWidth + "x" + resolutionHeight);
        if (customParams != null) {
            map.putAll(customParams);
        }
        return map;
    }
}
