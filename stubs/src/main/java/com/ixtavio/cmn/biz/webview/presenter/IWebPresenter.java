// Stands in for the ad web view library's presenter; its member names are the library's own.
package com.ixtavio.cmn.biz.webview.presenter;

import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;

public interface IWebPresenter {
    /** Shows the page view and loads the url. */
    void a(String url);

    /** The listener the activity hands its actions to. */
    IActivityActionListener b();

    /** The activity resumed. */
    void c();

    /** The activity paused. */
    void d();

    /** Closes the page view. */
    void a();
}
