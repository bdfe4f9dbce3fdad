/*
 * Keeps one process-wide map from each registered TangramConfigCtrl to its product id and forwards
 * change notices from the kit to the matching controllers. register stores the pair, then asks a
 * KitProxy to register an IPC callback for that id. When the kit calls back with a product id,
 * dispatch walks the map and calls syncKitConfigs with an empty list on each controller whose id
 * matches. Failures from the kit are reported to the registering controller's inner update
 * listener.
 */
package com.heytap.nearx.tangramconfig;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.mspsdk.log.MspLog;
import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo;
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback;
import com.heytap.nearx.tangramconfig.kit.client.KitProxy;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class CallbackManager {
    private static final String TAG = "CloudConfig_CallbackManager";
    /**
     * Keyed by controller, so registering the same controller again replaces its id, and several
     * controllers may share one id. ConcurrentHashMap lets dispatch iterate while register runs on
     * another thread.
     */
    private final ConcurrentHashMap<TangramConfigCtrl, String> cacheMap = new ConcurrentHashMap<>();

    /**
     * Holder idiom: INSTANCE is created lazily and thread-safely when getInstance first touches
     * Holder.
     */
    public static class Holder {
        public static final CallbackManager INSTANCE = new CallbackManager();

        private Holder() {
        }
    }

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        return Holder.INSTANCE;
    }

    public void register(Context context, String productId, TangramConfigCtrl tangramConfigCtrl) {
        // TextUtils.isEmpty already covers null. A rejected call neither caches nor registers
        // anything.
        if (tangramConfigCtrl == null || productId == null || TextUtils.isEmpty(productId)) {
            return;
        }
        MspLog.d(TAG, "register pId : " + productId);
        // The pair stays cached even when kit mode is unsupported or registration throws.
        cacheMap.put(tangramConfigCtrl, productId);
        registerCallbackToKit(context, productId, tangramConfigCtrl);
    }

    public void registerCallbackToKit(Context context, final String pid, final TangramConfigCtrl tangramConfigCtrl) {
        try {
            KitProxy proxy = new KitProxy(pid);
            // Without kit support no callback is registered, but the controller remains in
            // cacheMap.
            if (!proxy.isSupportCloudCtrlKit(context)) {
                MspLog.d(TAG, "registerCallbackToKit not support kit mode");
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("productIds", pid);
            // The id is sent as JSON. For example, pid "123" becomes {"productIds":"123"}.
            JSONObject pids = new JSONObject(map);
            MspLog.d(TAG, "registerCallbackToKit pids: " + pids.toString());
            proxy.registerCallback(context,pids.toString(), new IpcCallback<String>() {
                @Override
                public void callback(@Nullable String s) {
                    MspLog.d(TAG, "registerCallbackToKit callback result: " + s);
                    // The returned string is used as the product id to dispatch. Empty results are
                    // ignored.
                    if (!TextUtils.isEmpty(s)) {
                        dispatch(s);
                    }
                }
                @Override
                public void onFailed(@NonNull Exception e) {
                    MspLog.d(TAG, "registerCallbackToKit callback onFailed: " + e.getMessage());
                    // Only the controller that registered with this pid is told, through a
                    // ConfigVersionInfo carrying the pid and the exception message.
                    tangramConfigCtrl.getInnerConfigUpdateListener().onConfigUpdateFailed(new ConfigVersionInfo(pid, "主动检查配置更新失败, 错误信息 ：message-> " + e.getMessage()));
                }
            });
        } catch (Throwable throwable) {
            // Errors from creating the proxy or registering are logged and swallowed, so register
            // does not throw for them.
            MspLog.e(TAG, "registerCallbackToKit error: " + throwable.getMessage());
        }
    }

    public void dispatch(String productId) {
        MspLog.d(TAG, "dispatch productId: " + productId);
        for (Map.Entry<TangramConfigCtrl, String> tangramConfigStringEntry : cacheMap.entrySet()) {
            if (tangramConfigStringEntry == null) {
                MspLog.d(TAG, "dispatch syncKitConfigs entry is null");
                continue;
            }
            String value = tangramConfigStringEntry.getValue();
            MspLog.d(TAG, "dispatch key: " + value);
            if (value == null || TextUtils.isEmpty(value)) {
                MspLog.d(TAG, "dispatch key is null or empty");
                continue;
            }

            // Exact string match: a callback for one id syncs every controller cached with that id
            // and no others.
            if (value.equals(productId)) {
                TangramConfigCtrl tangramConfig = tangramConfigStringEntry.getKey();
                if (tangramConfig == null) {
                    MspLog.d(TAG, "dispatch tangramConfigCtrl is null");
                    continue;
                }
                try {
                    MspLog.d(TAG, "dispatch prepare exec syncKitConfigs");
                    // Each matching controller gets an empty list. An exception from one is
                    // logged, so the loop still reaches the rest.
                    tangramConfig.syncKitConfigs(Collections.emptyList());
                } catch (Exception exception) {
                    MspLog.d(TAG, "dispatch syncKitConfigs error: " + exception.getMessage());
                }
            } else {
                MspLog.d(TAG, "dispatch productId 不匹配");
            }
        }
    }
}
