/*
 * A CardView subclass whose protected constructor allows creation only from subclasses or this
 * package.
 */
package com.ixtavio.acs.splash.ui.apiimpl;

import android.content.Context;

import androidx.cardview.widget.CardView;

public class HLCardAdViewImpl extends CardView {

    protected HLCardAdViewImpl(Context context) {
        super(context);
    }

}
