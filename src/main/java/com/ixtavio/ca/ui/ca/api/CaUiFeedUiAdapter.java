/*
 * Feed UI adapter that supplies this module's concrete dialogs, web injection and dialog-style web
 * activity to the common adapter. It leaves the SDK version name and code and the full-page web
 * activity class to subclasses. Each create method returns a new instance on every call, built
 * from the given Context.
 */
package com.ixtavio.ca.ui.ca.api;

import android.app.Activity;
import android.content.Context;

import com.ixtavio.ca.core.api.BlockingDialog;
import com.ixtavio.ca.core.api.WebInjection;
import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.core.innerapi.provider.AbsMsgDialog;
import com.ixtavio.ca.ui.ca.api.dialog.BlockingDialogImpl;
import com.ixtavio.ca.ui.ca.api.dialog.MobileDownloadDialogImpl;
import com.ixtavio.ca.ui.ca.apiimpl.dialog.AlertMsgDialog;
import com.ixtavio.ca.ui.common.view.CommonUIFeedUiAdapter;
import com.ixtavio.ca.ui.web.api.WebUtilities;

public abstract class CaUiFeedUiAdapter extends CommonUIFeedUiAdapter {

    @Override
    public abstract String getSDKVersionName();

    @Override
    public abstract int getSDKVersionCode();

    @Override
    public BlockingDialog createBlockingDialog(Context context) {
        return new BlockingDialogImpl(context, null);
    }

    @Override
    public WebInjection createWebInjection(Context context) {
        return WebUtilities.createWebInjection(context, null);
    }

    @Override
    public Class<? extends Activity> getDialogWebActivity() {
        // Returns the activity that shows a web page inside an alert dialog.
        return DialogWebActivity.class;
    }

    @Override
    public abstract Class getWebActivity();

    @Override
    public AbsMobileDownloadDialog createMobileDownloadDialog(Context context) {
        return new MobileDownloadDialogImpl(context);
    }

    @Override
    public AbsMsgDialog createMsgDialog(Context context) {
        return new AlertMsgDialog(context);
    }
}
