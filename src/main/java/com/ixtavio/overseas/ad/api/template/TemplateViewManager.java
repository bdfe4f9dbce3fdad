/*
 * Hands out template ad views through a single shared manager that maps a creative type to a
 * factory. generateTemplateView looks the creative up in a cache and creates and stores a factory
 * on first use. It then asks that factory to build a view from the given attributes. Creative
 * values 1, 2, 8 and 12 have factories; any other value is logged and yields null.
 */
package com.ixtavio.overseas.ad.api.template;

import android.content.Context;
import android.util.SparseArray;

import com.ixtavio.overseas.ad.api.utils.AdDataUtil;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger;
import com.ixtavio.overseas.ad.cmn.interapi.factory.Creative12TemplateViewFactory;
import com.ixtavio.overseas.ad.cmn.interapi.factory.Creative1TemplateViewFactory;
import com.ixtavio.overseas.ad.cmn.interapi.factory.Creative2TemplateViewFactory;
import com.ixtavio.overseas.ad.cmn.interapi.factory.Creative8TemplateViewFactory;

public class TemplateViewManager {
    /**
     * Cache keyed by creative value; it starts with room for the four known creatives.
     */
    private final SparseArray<AbstractTemplateViewFactory> factories = new SparseArray<>(4);

    //可扩展模板
    private AbstractTemplateViewFactory createTemplateViewFactory(int creative) {
        // Checked one value at a time; a value such as 5 matches no branch and falls through to
        // the error log and the null return.
        if (creative == 2) {
            return new Creative2TemplateViewFactory();
        } else if (creative == 1) {
            return new Creative1TemplateViewFactory();
        } else if (creative == 8) {
            return new Creative8TemplateViewFactory();
        }else if(creative == 12){
            return new Creative12TemplateViewFactory();
        }

        OverseasAdLoaderLogger.e("TemplateViewManager", " createTemplateViewFactory ====>  return null!!!! creative:" + AdDataUtil.getCreativeName(creative));
        return null;
    }

    /**
     * The holder class is initialized on first access, so the JVM creates the single instance
     * lazily and only once.
     */
    public static TemplateViewManager getInstance() {
        return TemplateViewManager.InstanceHolder.instance;
    }

    public abstract static class InstanceHolder {
        public static final TemplateViewManager instance = new TemplateViewManager();
    }


    private TemplateViewManager() {

    }

    public ITemplateAdView generateTemplateView(Context context, int creative, TemplateAdViewAttributes styles) {
        AdLogUtils.d("TemplateViewManager", "generateTemplateView..." + "creative=" + AdDataUtil.getCreativeName(creative));
        // First call for creative 8 misses here, creates a Creative8TemplateViewFactory and caches
        // it; later calls reuse the same factory.
        AbstractTemplateViewFactory factory = factories.get(creative);
        if (factory == null) {
            factory = createTemplateViewFactory(creative);
            // A null factory is stored too, so a later call for the same unknown creative finds
            // null again, retries creation and logs once more.
            factories.put(creative, factory);
        }
        if (factory != null) {
            return factory.createTemplateView(context, styles);
        }

        OverseasAdLoaderLogger.e("TemplateViewManager", " generateTemplateView ====>  return null!!!! creative:" + AdDataUtil.getCreativeName(creative));
        return null;
    }
}
