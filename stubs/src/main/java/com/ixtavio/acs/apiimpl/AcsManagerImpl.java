// Stands in for the brand-ad SDK's init: keeps the parameters and sets up its network, download and storage helpers.
package com.ixtavio.acs.apiimpl;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.InitParamsTools;
import com.ixtavio.acs.base.ad.api.MatStoragePathTools;
import com.ixtavio.acs.base.ad.api.SDKTools;
import com.ixtavio.acs.base.ad.api.delegate.DownloadUtils;
import com.ixtavio.acs.base.ad.api.delegate.NetWorkUtils;
import com.ixtavio.acs.base.ad.api.params.InitParams;
import com.ixtavio.acs.base.ad.api.params.SDKVersionParams;
import com.ixtavio.ad.overseas.base.utils.CmnUtils;

public class AcsManagerImpl implements IAcsManager {

    @Override
    public void init(Context context, String isvName, String isvAesAuthKey, InitParams initParams) {
        Context appContext = context.getApplicationContext();
        InitParamsTools.setInitParams(initParams);
        SDKTools.setInitTime(System.currentTimeMillis());
        SDKTools.setSDKVersionParams(new SDKVersionParams(CmnUtils.getSdkVerCode(), CmnUtils.getSdkVerName()));
        NetWorkUtils.init(initParams != null ? initParams.netWorkDelegate : null);
        DownloadUtils.init(appContext, initParams != null ? initParams.downloadDelegate : null);
        MatStoragePathTools.initAcsFileStoragePath(appContext);
    }
}
