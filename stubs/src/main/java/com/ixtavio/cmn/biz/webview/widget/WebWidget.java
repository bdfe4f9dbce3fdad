// Stands in for the ad web view library's page widget that a presenter drives; its member names are the library's own.
package com.ixtavio.cmn.biz.webview.widget;

import android.app.Activity;

import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter;

public abstract class WebWidget {
    protected final Activity activity;
    protected final IWebPresenter presenter;

    public WebWidget(Activity activity, IWebPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    /** Shows the page view. */
    public abstract void a();

    /** Loads the url. */
    public abstract void a(String url);

    /** Closes the page view. */
    public abstract void b();

    public abstract IActivityActionListener c();

    /** The activity resumed. */
    public abstract void d();

    /** The activity paused. */
    public abstract void e();
}
