/*
 * Forwards material-list pulls to an AdListLoaderImpl built from the application context, so the
 * loader holds no reference to a passed-in Activity.
 */
package com.ixtavio.acs.base.core.api;

import android.content.Context;

import com.ixtavio.acs.base.core.apiimpl.AdListLoaderImpl;
import com.ixtavio.acs.base.core.apiimpl.IAdListLoader;

public class AdListLoader implements IAdListLoader {
	public Context mContext;
	public IAdListLoader mIAdListLoader;


	public AdListLoader(Context context) {
		mContext = context.getApplicationContext();
		mIAdListLoader = new AdListLoaderImpl(mContext);
	}

	@Override
	public void pullMaterialList() {
		mIAdListLoader.pullMaterialList();
	}
}
