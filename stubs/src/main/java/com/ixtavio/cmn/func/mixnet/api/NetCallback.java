// Stands in for the ads SDK's asynchronous network callback.
package com.ixtavio.cmn.func.mixnet.api;

public interface NetCallback {

    void onFailure(Exception e);

    void onResponse(NetResponse netResponse);
}
