/*
 * Ad loader contract: takes one AdRequest and reports its outcome through the given listener.
 */
package com.ixtavio.ca.core.loader;

import com.ixtavio.ca.core.innerapi.provider.IAdLoaderListener;
import com.ixtavio.feed.api.params.AdRequest;

public interface AdLoader extends Loader {
    void loadAd(final AdRequest request, final IAdLoaderListener adLoaderListener);
}
