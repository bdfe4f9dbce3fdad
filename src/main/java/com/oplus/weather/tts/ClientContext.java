/*
 * Holds the client description for speech requests; the private constructor forces callers through
 * two factories that fill separate, non-overlapping field sets. One factory sets model, app
 * version code, a fixed package name and OS version. The other sets only the device ID. Extra
 * key/value data goes into an attributes map that is created lazily. @Keep keeps the public field
 * names from being removed or renamed by code shrinking.
 */
package com.oplus.weather.tts;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.addon.os.OplusBuild;
import com.oplus.questionnaire.utils.AppUtils;
import com.oplus.stdid.sdk.StdIDSDK;
import com.oplus.weather.WeatherApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class ClientContext {
    public String channel; // 渠道
    public String packageName; //对应缺省包名
    public String duid; // 设备ID
    public String apid;
    public String cuid;
    public String guid;
    public String ouid;
    public String auid;
    public String model; // 机型
    public String imei; // 设备imei
    public int colorosVersion; // OS版本
    public String appVersion;  // App版本
    public String voiceStatus; // 语音状态
    public String videoStatus;
    public AppStatus appStatus; // app状态
    public String userToken; // 登录Token
    public String thirdPartDeviceId;
    public boolean wakeupStatus; // 唤醒状态
    public Map<String, String> attributes; // 其他字段信息

    private ClientContext() {

    }

    /**
     * Only these four fields are set; the IDs, the status fields and attributes stay null.
     */
    public static ClientContext createBasicClientContext(Context context) {
        ClientContext clientContext = new ClientContext();
        clientContext.model = Build.MODEL;
        clientContext.appVersion = String.valueOf(AppUtils.getVersionCode(context));
        clientContext.packageName = "com.coloros.weather2";
        clientContext.colorosVersion = OplusBuild.getOplusOSVERSION();

        return clientContext;
    }

    /**
     * The context argument is not read; the DUID comes from the application-wide context, and
     * every other field keeps its default.
     */
    public static ClientContext createAudioClientContext(Context context) {
        ClientContext clientContext = new ClientContext();
        //Duid获取
        clientContext.duid = StdIDSDK.getDUID(WeatherApplication.getAppContext());
        return clientContext;
    }

    /**
     * The map is created even when the key is rejected. A null or empty key is dropped, a null
     * value is stored, and a repeated key overwrites the earlier value.
     */
    public void addAttributes(String key, String value) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        if (!TextUtils.isEmpty(key)) {
            attributes.put(key, value);
        }
    }

    /**
     * A null or empty attrs adds nothing but still leaves an empty map; entries with an existing
     * key replace the old value.
     */
    public void addAttributes(Map<String, String> attrs) {
        if (attributes == null) {
            attributes = new HashMap<>();
        }
        if (attrs != null && attrs.size() > 0) {
            attributes.putAll(attrs);
        }
    }

    public static class AppStatus {
        public String topApp; // 最前业务
        public List<String> runningApps; // 运行中的app
    }
}
