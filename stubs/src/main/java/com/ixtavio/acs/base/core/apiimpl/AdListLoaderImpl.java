// Stands in for the brand-ad SDK's material-list pull; the ad service is not rebuilt, so there is nothing to pull.
package com.ixtavio.acs.base.core.apiimpl;

import android.content.Context;

import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public class AdListLoaderImpl implements IAdListLoader {

    public AdListLoaderImpl(Context context) {
    }

    @Override
    public void pullMaterialList() {
        AdLogUtils.d("AdListLoaderImpl", "no material list to pull");
    }
}
