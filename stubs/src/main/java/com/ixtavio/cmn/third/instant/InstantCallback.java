// Stands in for the ads SDK's result callback of opening an instant app.
package com.ixtavio.cmn.third.instant;

public interface InstantCallback {

    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
