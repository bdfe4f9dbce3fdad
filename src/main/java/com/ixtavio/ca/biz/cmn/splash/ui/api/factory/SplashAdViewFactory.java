/*
 * Public splash ad view factory that builds a SplashAdViewFactoryImpl from the given params and
 * passes it to the ForwardingAdViewFactory constructor.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.api.factory;

import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.factory.ForwardingAdViewFactory;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.factory.SplashAdViewFactoryImpl;

public class SplashAdViewFactory extends ForwardingAdViewFactory {
    public SplashAdViewFactory(SplashAdParams splashAdParams) {
        super(new SplashAdViewFactoryImpl(splashAdParams));
    }
}
