// Stands in for the overseas ads SDK's action-result callback.
package com.ixtavio.overseas.ad.api;

public interface IResultCallback {

    void onResult(boolean success);
}
