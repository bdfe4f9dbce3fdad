// Stands in for the ad web view library's engine: it holds the presenter that shows the page and passes it the activity's events.
package com.ixtavio.cmn.biz.webview;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixtavio.cmn.biz.webview.listener.IActivityActionListener;
import com.ixtavio.cmn.biz.webview.presenter.IWebPresenter;
import com.ixtavio.cmn.biz.webview.widget.WebViewWidget;

public class WebViewEngine {
    private IWebPresenter mIWebPresenter;

    public WebViewEngine(final Activity activity, final WebViewInitParams params) {
        mIWebPresenter = new IWebPresenter() {
            private final WebViewWidget widget = new WebViewWidget(activity, params, true);

            @Override
            public void a(String url) {
                if (widget.a().getParent() == null) {
                    activity.setContentView(widget.a(), new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (url != null && !url.isEmpty()) {
                    widget.a(url);
                }
            }

            @Override
            public IActivityActionListener b() {
                return widget;
            }

            @Override
            public void c() {
                widget.e();
            }

            @Override
            public void d() {
                widget.c();
            }

            @Override
            public void a() {
                widget.d();
            }
        };
    }

    public IWebPresenter getPresenter() {
        return mIWebPresenter;
    }
}
