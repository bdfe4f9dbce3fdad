/*
 * Wraps AccountManager to check whether a phone number can be obtained and to obtain it. Both
 * public requests first call init, which configures AccountManager once from the host's
 * InitConfigs. Each request then reports its result to an optional listener, through
 * AccountManager's asynchronous callback or directly on failure. A missing activity or any thrown
 * error is reported as false or as error code 10000, so a non-null listener always gets an answer.
 */
package com.ixtavio.ca.core.innerapi.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.am.api.AccountManager;
import com.ixtavio.am.api.InitParams;
import com.ixtavio.am.api.callback.ICanGetPhoneNumberCallback;
import com.ixtavio.am.api.callback.IGetPhoneNumberCallback;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.params.InitConfigs;

/**
 * 登录工具，提供获取手机号码的能力
 */
public class AccountTool {
    public final Context mContext;
    /**
     * Set only after AccountManager.init returns normally and read by the synchronized init, so a
     * failed or skipped setup is tried again on the next request.
     */
    public boolean mIsAccountManagerToolInit = false;

    public AccountTool(Context context) {
        mContext = context;
    }

    public abstract static class AccountCanGetPhoneNumListener {
        public abstract void canGetPhoneNum(boolean canGet);
    }
    /**
     * 获取能否获取手机号码
     */
    public void canGetPhoneNum(Activity activity, final AccountCanGetPhoneNumListener listener) {
        // Called even when setup may fail; any error from the AccountManager call below is caught
        // and reported as false.
        init();
        try {
            LogTool.i("AccountTool", "canGetPhoneNum: activity = " + activity + ", listener = " + listener);
            if (activity == null) {
                if (listener != null) {
                    listener.canGetPhoneNum(false);
                }
                return;
            }
            // The result arrives through this callback, possibly later, and is passed on unchanged
            // only when a listener was given.
            AccountManager.getInstance().canGetPhoneNumber(activity, new ICanGetPhoneNumberCallback() {
                @Override
                public void onResult(boolean result) {
                   if(listener != null){
                       listener.canGetPhoneNum(result);
                   }
                }
            });
        } catch (Throwable e) {
            if(listener != null){
                listener.canGetPhoneNum(false);
            }
            LogTool.w("AccountTool", "canGetPhoneNum" ,e);
        }
    }

    public abstract static class AccountGetPhoneNumListener {
        public abstract void getPhoneNum(int errorCode, String message);
    }

    /**
     * 获取手机号码
     */
    public void getPhoneNum(Activity activity, final AccountGetPhoneNumListener listener) {
        init();
        try {
            LogTool.i("AccountTool", "getPhoneNum: activity = " + activity + ", listener = " + listener);
            if (activity == null) {
                if (listener != null) {
                    // A null activity gives error code 10000 with a message, the same code the
                    // catch block uses.
                    listener.getPhoneNum(10000,"activity is null");
                }
                return;
            }
            AccountManager.getInstance().getPhoneNumber(activity, new IGetPhoneNumberCallback() {
                @Override
                public void onResult(int errorCode, String message) {
                    if(listener != null){
                        listener.getPhoneNum(errorCode,message);
                    }
                }
            });
        } catch (Throwable e) {
            // Any failure, including an unconfigured or absent AccountManager, ends here and is
            // reported as code 10000 rather than thrown.
            LogTool.w("AccountTool", "getPhoneNum", e);
            if (listener != null) {
                listener.getPhoneNum(10000, "no msp sdk");
            }
        }
    }

    private final static String AD_APP_ID = "YOUR_ACCOUNT_APP_ID";
    private final static String AD_APP_KEY = "YOUR_ACCOUNT_APP_KEY";

    /**
     * Synchronized so concurrent requests cannot configure AccountManager twice. Returns at once
     * when setup has already succeeded.
     */
    public final synchronized void init() {
        if (mIsAccountManagerToolInit) {
            return;
        }
        try {
            InitConfigs initConfigs = Providers.getInstance(mContext).getInitConfigs();
            // Without a host app id and key, setup is skipped without setting the flag, so it is
            // retried on every later call.
            if (TextUtils.isEmpty(initConfigs.accountAppId) || TextUtils.isEmpty(initConfigs.accountAppKey)) {
                return;
            }
            LogTool.d("AccountTool", "init: caSettings = " + (Object)null);
            InitParams initParams = new InitParams.Builder().setAppId(AD_APP_ID)
                    .setAppKey(AD_APP_KEY)
                    .setHostAppId(initConfigs.accountAppId)
                    .setHostAppKey(initConfigs.accountAppKey)
                    .setIsOpHeytap(initConfigs.accountIsOpHeytap)
                    .build();
            // Uses the application context, so the manager holds no reference to an activity.
            AccountManager.getInstance().init(mContext.getApplicationContext(), initParams);
            mIsAccountManagerToolInit = true;
        } catch (Throwable ignored) {
        }
    }

    /**
     * Lets callers set up AccountManager ahead of the first phone-number request; it runs the same
     * one-time init.
     */
    public void initAccountManager(){
        init();
    }
}
