/*
 * Process-wide holder for the linked splash ad: its view, kept only through a weak reference, its
 * uid and round-corner settings.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager;

import com.ixtavio.ca.core.innerapi.provider.ISplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

import java.lang.ref.WeakReference;

public class SplashLinkManager extends ISplashLinkManager {

    /**
     * Weak so this singleton does not keep the view alive; once the view is collected,
     * getLinkAdView returns null.
     */
    public WeakReference linkAdView;
    /**
     * Starts empty rather than null; setLinkAdUid stores whatever it gets, null included.
     */
    public String linkAdUid = "";
    public RoundCornerParams roundCornerParams;
    public static volatile SplashLinkManager instance;


    public SplashLinkManager(){

    }

    public static SplashLinkManager getInstance() {
        if (instance == null) {
            synchronized (SplashLinkManager.class) {
                if (instance == null) {
                    instance = new SplashLinkManager();
                }
            }
        }
        return instance;
    }

    public NativeAdTemplateView getLinkAdView() {
        NativeAdTemplateView view = null;
        if (linkAdView != null) {
            view = (NativeAdTemplateView) linkAdView.get();
        }
        return view;
    }

    @Override
    public void setLinkAdView(NativeAdTemplateView view) {
        // A null view clears the reference instead of wrapping null.
        linkAdView = view != null ? new WeakReference(view) : null;
        LogTool.i("SplashLinkManager", "setLinkAdView: linkAdView = " + view);
    }

    @Override
    public String getLinkAdUid() {
        return linkAdUid;
    }

    @Override
    public void setLinkAdUid(String linkAdUid) {

        this.linkAdUid = linkAdUid;
    }

    public RoundCornerParams getLinkAniRoundCorner() {
        return roundCornerParams;
    }


}
