/*
 * Contract for handling a CTA click given the current download status, and for registering and
 * releasing a per-package progress callback.
 */
package com.ixtavio.overseas.ad.cmn.action;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IAdEntity;

public interface IAdCtaAction {
    void onClickCtaAction(Context context, int curProgress, IAdEntity adEntity);

    void register(String pkgname, IProgressCallback callback);

    void release(String pkgname, IProgressCallback callback);
}
