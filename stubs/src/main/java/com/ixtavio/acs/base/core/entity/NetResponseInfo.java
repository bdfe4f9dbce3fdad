// Stands in for the brand-ad SDK's holder of one network answer handed to the parsers.
package com.ixtavio.acs.base.core.entity;

public class NetResponseInfo<T> {
    public T netResponse;

    public NetResponseInfo(T netResponse) {
        this.netResponse = netResponse;
    }
}
