/*
 * Singleton entry point for splash ad loading. It validates each request and hands it to a
 * SplashAdLoaderImpl built once from the first context given. An invalid call is logged as an
 * error and returns without invoking the listener.
 */
package com.ixtavio.acs.splash.core.api

import android.content.Context
import android.text.TextUtils

import com.ixtavio.acs.base.core.api.listener.IAdEntityLoaderListener
import com.ixtavio.acs.splash.ad.api.params.SplashAdParams
import com.ixtavio.acs.splash.core.apiimpl.IAdLoader
import com.ixtavio.acs.splash.core.apiimpl.SplashAdLoaderImpl
import com.ixtavio.overseas.ad.api.utils.AdLogUtils

class AcsLoader  private constructor(context: Context): IAdLoader {
    private val tag = "OVERSEAS_AD:AD_LOADER: BrandAd: AcsLoader"


    private val mIAcsLoader: IAdLoader = SplashAdLoaderImpl(context)

    companion object {
        @Volatile
        private var instance: AcsLoader? = null

        // Double-checked locking: the volatile read skips the lock once the instance exists.
        // Contexts passed on later calls are ignored, because the loader keeps the first one.
        fun getInstance(context: Context): AcsLoader {
            return instance ?: synchronized(this) {
                instance ?: AcsLoader(context).also { instance = it }
            }
        }
    }


    override fun loadAd(
        posId: String?,
        splashAdParams: SplashAdParams?,
        loaderListener: IAdEntityLoaderListener?
    ) {
        // An empty or null posId is rejected before the listener is checked. The
        // NullPointerException is only logged, not thrown, so the caller gets no callback.
        if (TextUtils.isEmpty(posId)) {
            AdLogUtils.e(
                tag,
                NullPointerException(
                    "loadAd faild, posId cannot be empty!!!\n posId:$posId\n splashAdParams:$splashAdParams"
                )
            )
            return
        }

        if (loaderListener == null) {
            AdLogUtils.e(
                tag,
                NullPointerException(
                    "loadAd faild, iAdEntityLoaderListener cannot be null.\n posId:$posId\n splashAdParams:$splashAdParams"
                )
            )
            return
        }

        mIAcsLoader.loadAd(posId, splashAdParams, loaderListener)
    }

}
