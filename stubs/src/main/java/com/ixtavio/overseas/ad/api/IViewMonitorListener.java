// Stands in for the overseas ads SDK's exposure listener of an ad view.
package com.ixtavio.overseas.ad.api;

public interface IViewMonitorListener {

    void isViewCover(boolean isCover);

    void onExpose();
}
