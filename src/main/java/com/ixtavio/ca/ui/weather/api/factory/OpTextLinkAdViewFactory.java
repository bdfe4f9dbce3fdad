/*
 * Ad view factory whose constructor gives DelegatingAdViewFactory a new DefaultAdViewFactory as
 * its delegate, adding no members of its own.
 */
package com.ixtavio.ca.ui.weather.api.factory;

import com.ixtavio.ca.ui.weather.factoryimpl.DelegatingAdViewFactory;
import com.ixtavio.ca.ui.weather.factoryimpl.DefaultAdViewFactory;

/**
 * 物料工厂类
 */
public class OpTextLinkAdViewFactory extends DelegatingAdViewFactory {

    public OpTextLinkAdViewFactory() {
        super(new DefaultAdViewFactory());
    }

}
