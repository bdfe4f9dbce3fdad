// Stands in for the overseas ads SDK's MVP presenter interface.
package com.ixtavio.overseas.ad.cmn.base.mvp;

public interface IPresenter<T extends IView> {

    void attachView(T view);

    void detachView();

    boolean isViewAttached();
}
