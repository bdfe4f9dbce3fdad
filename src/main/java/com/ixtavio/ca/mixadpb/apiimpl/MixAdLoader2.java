package com.ixtavio.ca.mixadpb.apiimpl;

import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;

/**
 * <p>
 * Interface for requesting multiple advertisements
 * </p>
 */
public interface MixAdLoader2 {

    /**
     * Request multiple advertisements
     *
     * @param request The multi advertisements request.
     * @return multi advertisements response.
     */
    MixAdResponse reqMixAd(MixAdRequest request);

    /**
     * Request multiple advertisements
     *
     * @param request     The multi advertisements request.
     * @param httpRequest The user - defined http request
     * @return multi advertisements response.
     */
    MixAdResponse reqMixAd(MixAdRequest request, IHttpRequest httpRequest);

}
