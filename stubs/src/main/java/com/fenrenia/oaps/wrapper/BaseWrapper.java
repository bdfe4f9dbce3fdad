// Stand-in for the app-store SDK's BaseWrapper: the caller's credentials and SDK version sent with every request.
package com.fenrenia.oaps.wrapper;

import com.fenrenia.oaps.OapsWrapper;

import java.util.Map;

public class BaseWrapper extends OapsWrapper {

    public BaseWrapper(Map data) {
        super(data);
    }

    public static BaseWrapper wrapper(Map data) {
        return new BaseWrapper(data);
    }

    public BaseWrapper setEnterId(String enterId) {
        return (BaseWrapper) set("enterId", enterId);
    }

    public BaseWrapper setSecret(String secret) {
        return (BaseWrapper) set("secret", secret);
    }

    public BaseWrapper setBasePkg(String basePkg) {
        return (BaseWrapper) set("basePkg", basePkg);
    }

    public String getBasePkg() {
        return getString("basePkg");
    }

    public BaseWrapper setSignType(String signType) {
        return (BaseWrapper) set("signType", signType);
    }

    public BaseWrapper setOapsVersionName(String versionName) {
        return (BaseWrapper) set("oapsVersionName", versionName);
    }

    public BaseWrapper setOapsVersionCode(int versionCode) {
        return (BaseWrapper) set("oapsVersionCode", versionCode);
    }
}
