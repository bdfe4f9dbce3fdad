// Stands in for the brand-ad SDK's own version.
package com.ixtavio.acs.base.ad.api.params;

public class SDKVersionParams {
    public final int versionCode;
    public final String versionName;

    public SDKVersionParams(int versionCode, String versionName) {
        this.versionCode = versionCode;
        this.versionName = versionName;
    }
}
