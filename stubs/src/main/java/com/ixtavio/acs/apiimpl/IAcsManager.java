// Stands in for the brand-ad SDK's entry interface.
package com.ixtavio.acs.apiimpl;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.params.InitParams;

public interface IAcsManager {

    void init(Context context, String isvName, String isvAesAuthKey, InitParams initParams);
}
