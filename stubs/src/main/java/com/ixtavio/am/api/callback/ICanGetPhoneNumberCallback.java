// Stands in for the account SDK's answer whether the signed-in phone number can be read.
package com.ixtavio.am.api.callback;

public interface ICanGetPhoneNumberCallback {
    void onResult(boolean result);
}
