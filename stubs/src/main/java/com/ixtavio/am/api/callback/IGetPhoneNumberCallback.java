// Stands in for the account SDK's answer to a phone-number request: an error code and a message.
package com.ixtavio.am.api.callback;

public interface IGetPhoneNumberCallback {
    void onResult(int errorCode, String message);
}
