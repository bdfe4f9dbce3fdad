// Stands in for the ad web view library's hook for the hosting activity's actions.
package com.ixtavio.cmn.biz.webview.listener;

public interface IActivityActionListener {
    /** @return true when the page went back in its own history */
    boolean onBackPressed();
}
