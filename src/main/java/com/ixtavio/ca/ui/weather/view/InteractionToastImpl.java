/*
 * Shows interaction messages as short toasts by passing the text, with the context taken from the
 * superclass, to the toast provider from Providers. The provider is looked up again on every call
 * rather than kept in a field.
 */
package com.ixtavio.ca.ui.weather.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;

public class InteractionToastImpl extends InteractionImpl {
    public InteractionToastImpl(Context context) {
        super(context);
    }

    public InteractionToastImpl(Context context, View interactionView) {
        super(context);
    }

    @Override
    public void showToast(String toast) {
        Context context = getContext();
        Providers providers = Providers.getInstance(context);
        providers.getToastProvider().showToast(context, toast, Toast.LENGTH_SHORT);
    }
}
