/*
 * Loading indicator that adds nothing to ColorLoadingView beyond its two-argument constructor.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingView extends ColorLoadingView {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
