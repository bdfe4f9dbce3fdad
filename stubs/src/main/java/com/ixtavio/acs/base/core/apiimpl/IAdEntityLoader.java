// Stands in for the brand-ad SDK's ad loader interface.
package com.ixtavio.acs.base.core.apiimpl;

import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener;
import com.ixtavio.acs.base.core.api.params.LoadAdEntityParams;

public interface IAdEntityLoader {

    void loadAdEntity(String posId, LoadAdEntityParams loadAdEntityParams, IAdEntityLoaderListener listener);
}
