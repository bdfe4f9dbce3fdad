// Stands in for the brand-ad SDK's load listener.
package com.ixtavio.acs.base.core.api.listener;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;

public interface IAdEntityLoaderListener {

    void onLoadSuccess(AdEntity adEntity);

    void onLoadFailed(int code, String msg);
}
