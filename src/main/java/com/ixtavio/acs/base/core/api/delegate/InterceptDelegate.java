/*
 * Holds one process-wide InterceptInterface in a static field. strategyIntercept forwards to that
 * field and returns null when nothing is set.
 */
package com.ixtavio.acs.base.core.api.delegate;

import com.ixtavio.acs.base.core.entity.NetResult;
import com.ixtavio.overseas.ad.strategy.api.response.PosIdInfoData;

public final class InterceptDelegate {

    public static final InterceptDelegate INSTANCE = new InterceptDelegate();

    public static InterceptInterface impl;


    public final InterceptInterface getImpl() {
        return impl;
    }


    public final void setImpl(InterceptInterface interceptInterface) {
        impl = interceptInterface;
    }

    public static final NetResult strategyIntercept(String posId, PosIdInfoData posIdInfoData) {
        // Reading the field once means a concurrent setImpl(null) cannot null it between the check
        // and the call.
        InterceptInterface current = impl;
        return current != null ? current.strategyIntercept(posId, posIdInfoData) : null;
    }

}
