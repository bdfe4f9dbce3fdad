/*
 * A static entry for network requests. init installs one INetWorkDelegate, or a NetWorkDelegate
 * when given null, and execute forwards to it. execute returns null before init or when the
 * delegate throws, so callers must always handle a null response.
 */
package com.ixtavio.acs.base.ad.api.delegate;

import android.content.Context;

import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

/***
 * 网络请求工具类
 ***/
public abstract class NetWorkUtils{

	public static INetWorkDelegate mINetWorkDelegate;

	public static void init(INetWorkDelegate iNetWorkDelegate) {
		AdLogUtils.d("NetWorkUtils", "init..." + iNetWorkDelegate);
		// The first init wins; later calls cannot replace the delegate.
		if (mINetWorkDelegate == null) {
			if (iNetWorkDelegate == null) {
				mINetWorkDelegate = new NetWorkDelegate();
			} else {
				mINetWorkDelegate = iNetWorkDelegate;
			}
		}
	}

	public static NetResponse execute(Context context, NetRequest netRequest) {
		NetResponse netResponse = null;
		if (mINetWorkDelegate != null) {
			try {
				AdLogUtils.d("NetWorkUtils", "execute...");
				netResponse = mINetWorkDelegate.execute(context, netRequest);
			} catch (Throwable t) {
				AdLogUtils.w("NetWorkUtils", "execute...", t);
			}
		}
		return netResponse;
	}
}
