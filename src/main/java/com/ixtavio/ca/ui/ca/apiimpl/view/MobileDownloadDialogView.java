/*
 * Frame layout holding the ca_ui_layout_mobile_download content that passes each configuration
 * change to one listener set by its owner.
 */
package com.ixtavio.ca.ui.ca.apiimpl.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixtavio.ca.ui.ca.R$layout;

public class MobileDownloadDialogView extends FrameLayout {

    public ConfigurationListener configurationListener;

    public MobileDownloadDialogView(Context context) {
        this(context, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The super call comes first, so the view's own handling runs before the listener sees the
        // change.
        super.onConfigurationChanged(newConfig);
        if (configurationListener != null) {
            configurationListener.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Holds a single listener: a new call replaces the previous one and null stops forwarding.
     */
    public void setOnConfigurationChanged(ConfigurationListener listener) {
        this.configurationListener = listener;
    }

    public MobileDownloadDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R$layout.ca_ui_layout_mobile_download, this, true);
    }

    public interface ConfigurationListener {

        void onConfigurationChanged(Configuration newConfig);
    }
}
