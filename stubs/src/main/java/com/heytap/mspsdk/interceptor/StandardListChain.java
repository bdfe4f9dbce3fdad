// Stands in for the MSP SDK's interceptor chain: each proceed hands the request to the next interceptor.
package com.heytap.mspsdk.interceptor;

import java.util.List;

public class StandardListChain implements Chain {
    private final List interceptors;
    private final int index;
    private final Object request;
    private final Object call;

    public StandardListChain(List interceptors, int index, Object request, Object call) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.call = call;
    }

    @Override
    public Object call() {
        return call;
    }

    @Override
    public Object request() {
        return request;
    }

    @Override
    public Object proceed(Object request) {
        if (interceptors == null || index >= interceptors.size()) {
            return null;
        }
        StandardListChain next = new StandardListChain(interceptors, index + 1, request, call);
        return ((Interceptor) interceptors.get(index)).intercept(next);
    }
}
