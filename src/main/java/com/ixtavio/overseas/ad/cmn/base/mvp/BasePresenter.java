/*
 * Lets a presenter call its view through mView without keeping the view alive. attachView wraps a
 * weak reference in a dynamic proxy, and each call on the proxy reaches the view only while it is
 * attached and still reachable.
 */
package com.ixtavio.overseas.ad.cmn.base.mvp;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BasePresenter<T extends IView> implements IPresenter<T> {

    protected T mView;
    protected WeakReference<T> mWeakRef;

    @Override
    public void attachView(T view) {
        mWeakRef = new WeakReference<T>(view);
        // The proxy implements only the interfaces declared directly on the view's own class, not
        // those inherited from its superclasses.
        mView = (T) Proxy.newProxyInstance(this.getClass().getClassLoader(),
                view.getClass().getInterfaces(), new PresenterInvocationHandler());
    }

    public class PresenterInvocationHandler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws IllegalAccessException, InvocationTargetException {
            Reference weakRef = BasePresenter.this.mWeakRef;
            if (weakRef != null) {
                IView ref = (IView) weakRef.get();
                if (ref != null) {
                    return method.invoke(ref, args);
                }
            }
            // When the view is detached or has been garbage-collected, the call is dropped and
            // null is returned.
            return null;
        }
    }

    @Override
    public void detachView() {
        Reference weakRef = this.mWeakRef;
        if (weakRef != null) {
            weakRef.clear();
            this.mWeakRef = null;
        }
    }

    @Override
    public boolean isViewAttached() {
        // Reports true from attachView until detachView, even if the view has since been
        // garbage-collected.
        return mWeakRef != null ? true : false;
    }
}
