// Stands in for the ads SDK's statistics strategy: the device identifiers a request header may carry.
package com.ixtavio.cmn.biz.ststrategy;

import android.content.Context;

import com.ixtavio.cmn.an.dvcinfo.OSSettingsTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.id.ImeiTool;
import com.ixtavio.cmn.third.id.MacTool;

public class StStrategyManager {
    private static volatile StStrategyManager sInstance;
    private final Context context;

    private StStrategyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static StStrategyManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (StStrategyManager.class) {
                if (sInstance == null) {
                    sInstance = new StStrategyManager(context);
                }
            }
        }
        return sInstance;
    }

    public String getImei() {
        return ImeiTool.getImei(context);
    }

    public String getGUID() {
        return IdTool.getGUID(context);
    }

    public String getAnId(Context context) {
        return OSSettingsTool.getAnId(context);
    }

    public String getMac(Context context) {
        return MacTool.getMacAddress(context);
    }

    public String getCryptValueByKey(String key, String value) {
        return new String(EncryptUtils.executeEncryptBytesV2(value.getBytes()));
    }
}
