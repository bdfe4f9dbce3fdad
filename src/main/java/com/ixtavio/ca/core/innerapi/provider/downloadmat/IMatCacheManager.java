/*
 * Contract for mapping a cached mat entry to its stored location and for listing cached ids.
 */
package com.ixtavio.ca.core.innerapi.provider.downloadmat;

import java.util.ArrayList;

public interface IMatCacheManager {
    public String getMatStoreUri(MatCachedInfo info);

    public ArrayList getCachedMatIds();
}
