// Stand-in for the cloud config kit's IpcCallback: the answer of a call to the kit service, or its failure.
package com.heytap.nearx.tangramconfig.kit.callback;

public interface IpcCallback<T> {
    void callback(T result);

    void onFailed(Exception e);
}
