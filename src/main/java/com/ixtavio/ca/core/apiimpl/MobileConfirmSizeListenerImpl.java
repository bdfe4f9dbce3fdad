/*
 * Supplies the mobile-confirm size from the stored long preference ca_mobile_confirm_size, falling
 * back to the fixed default when none is stored.
 */
package com.ixtavio.ca.core.apiimpl;

import android.content.Context;

import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.feed.api.params.MobileConfirmSizeListener;

public class MobileConfirmSizeListenerImpl extends MobileConfirmSizeListener {
    public final Context context;

    public MobileConfirmSizeListenerImpl(Context context) {
        this.context = context;
    }

    @Override
    public long getMobileConfirmSize() {
        return PreferenceUtilities.getLong(context, "ca_mobile_confirm_size", 20971520L);
    }
}
