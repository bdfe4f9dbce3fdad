// Stands in for the ads SDK's thread-pool completion callback.
package com.ixtavio.cmn.an.tp.callback;

public interface IComplete {

    void onComplete();
}
