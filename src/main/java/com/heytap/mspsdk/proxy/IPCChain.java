/*
 * Adds no behavior; the constructor hands interceptors, index, InvokeRequest and InvokeCall to
 * StandardListChain.
 */
package com.heytap.mspsdk.proxy;

import com.heytap.mspsdk.interceptor.StandardListChain;

import java.util.List;

public class IPCChain extends StandardListChain {

    public IPCChain(List interceptors, int index, InvokeRequest request,
                    InvokeCall call) {
        super(interceptors, index, request, call);
    }
}
