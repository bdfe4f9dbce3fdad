/*
 * Public entry point for requesting mixed ads. The Builder captures an application context, and
 * the constructor hands that context to a MixAdLoaderImpl. Each reqMixAd overload forwards its
 * arguments unchanged to that delegate. The overloads either return a MixAdResponse or take an
 * IMixAdLoaderListener, and two of them also take an IHttpRequest.
 */
package com.ixtavio.cmn.biz.mixad.api;

import android.content.Context;

import com.ixtavio.cmn.biz.mixad.api.listener.IMixAdLoaderListener;
import com.ixtavio.cmn.biz.mixad.request.MixAdLoaderImpl;
import com.ixtavio.cmn.biz.mixad.request.MixAdRequester;

public class MixAdLoader implements MixAdRequester {

    private MixAdRequester delegate;

    public final static String TAG = "MixAdLoader";

    public static class Builder {
        public final Context mContext;

        public Builder(Context context) {
            // Keeping the application context avoids holding a caller's Activity. A null context
            // argument fails right here, before build is reached.
            mContext = context.getApplicationContext();
        }

        public MixAdLoader build() {
            // Covers getApplicationContext returning null, so build never hands MixAdLoaderImpl a
            // null context.
            if (mContext == null) {
                throw new NullPointerException("context is null.");
            }
            return new MixAdLoader(this);
        }
    }

    public MixAdLoader(Builder builder) {
        delegate = new MixAdLoaderImpl(builder.mContext);
    }

    @Override
    public MixAdResponse reqMixAd(MixAdRequest request) {
        return delegate.reqMixAd(request);
    }

    @Override
    public void reqMixAd(MixAdRequest request, IMixAdLoaderListener listener) {
        delegate.reqMixAd(request, listener);
    }

    @Override
    public MixAdResponse reqMixAd(MixAdRequest request, IHttpRequest httpRequest) {
        return delegate.reqMixAd(request, httpRequest);
    }

    @Override
    public void reqMixAd(MixAdRequest request, IMixAdLoaderListener listener, IHttpRequest httpRequest) {
        delegate.reqMixAd(request, listener, httpRequest);
    }
}
