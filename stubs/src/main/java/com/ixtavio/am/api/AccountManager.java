// Stands in for the account SDK. The account (sign-in) service is not present, so no phone number can be had: checks answer false and requests fail.
package com.ixtavio.am.api;

import android.app.Activity;
import android.content.Context;

import com.ixtavio.am.api.callback.ICanGetPhoneNumberCallback;
import com.ixtavio.am.api.callback.IGetPhoneNumberCallback;

public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitParams params) {
    }

    public void canGetPhoneNumber(Activity activity, ICanGetPhoneNumberCallback callback) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public void getPhoneNumber(Activity activity, IGetPhoneNumberCallback callback) {
        if (callback != null) {
            callback.onResult(10000, "account service not available");
        }
    }
}
