/*
 * Public entry point that builds an ad loader from the builder's application context and forwards
 * both reqMixAd variants to a MixAdLoaderImpl. The second variant passes through a caller-supplied
 * IHttpRequest.
 */
package com.ixtavio.ca.mixadpb.api;

import android.content.Context;

import com.ixtavio.ca.mixadpb.apiimpl.MixAdLoader2;
import com.ixtavio.ca.mixadpb.apiimpl.MixAdLoaderImpl;

public class MixAdLoader implements MixAdLoader2 {

    public MixAdLoader2 mIMixAdLoader;


    public static class Builder {

        public final Context mContext;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        /**
         * Throws NullPointerException when no application context was obtained; otherwise every
         * call creates a new loader with its own MixAdLoaderImpl.
         */
        public MixAdLoader build() {
            if (mContext == null) {
                throw new NullPointerException("context is null.");
            }
            return new MixAdLoader(this);
        }
    }

    public MixAdLoader(Builder builder) {
        mIMixAdLoader = new MixAdLoaderImpl(builder.mContext);
    }

    @Override
    public MixAdResponse reqMixAd(MixAdRequest mixAdRequest) {
        return mIMixAdLoader.reqMixAd(mixAdRequest);
    }

    @Override
    public MixAdResponse reqMixAd(MixAdRequest mixAdRequest, IHttpRequest iHttpRequest) {
        return mIMixAdLoader.reqMixAd(mixAdRequest, iHttpRequest);
    }
}
