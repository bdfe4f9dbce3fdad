/*
 * A public card view type that only forwards its Context to the implementation class.
 */
package com.ixtavio.acs.splash.ui.api;

import android.content.Context;

import com.ixtavio.acs.splash.ui.apiimpl.HLCardAdViewImpl;

public class HLCardAdView extends HLCardAdViewImpl {

    public HLCardAdView(Context context) {
        super(context);
    }
}
