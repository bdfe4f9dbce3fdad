/*
 * A TextView that carries an AppInfo and reports the package name from it.
 */
package com.ixtavio.ca.ui.common.view;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixtavio.feed.nativead.AppInfo;

public class AppNameView extends TextView {
    public AppInfo mAppInfo;

    protected AppNameView() {
        super(null);
    }

    /**
     * Returns null while no AppInfo is set.
     */
    @Nullable
    public String getAppPackageName() {
        return mAppInfo != null ? mAppInfo.getPackageName() : null;
    }

}
