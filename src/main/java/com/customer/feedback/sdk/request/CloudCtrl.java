/*
 * Fetches two feedback service URLs from a remote cloud configuration and hands them to a
 * listener. The static channel and dev settings are read inside init, so setPkgChannel and setDev
 * must be called before init to take effect. init maps FeedbackHelper's area code to a cloud
 * region and builds the config controller from the product id, region, channel, app version and
 * country code. It then requests the entity declared by UrlConfigApi and keeps the returned handle
 * for destroyCloudControl.
 */
package com.customer.feedback.sdk.request;

import android.content.Context;

import b.g.a.b_2;
import b.v;

import com.customer.feedback.sdk.FeedbackHelper;
import com.customer.feedback.sdk.util.LogUtil;
import com.heytap.nearx.cloudconfig.a.d;
import com.heytap.nearx.cloudconfig.g.c_2;
import com.heytap.nearx.cloudconfig.g.g;

public class CloudCtrl {

    private static final String TAG = "CloudCtrl";

    private static final String Config_Code = "swithUrl";
    private static final String PRODUCT_ID = "49448";
    private static final long MODULE_ID = 151998664095834112L;
    private Context mContext;
    private static String mPkgChannel = "1"; //default channel is 1

    private static boolean isDev; //debug模式，开启时使用devCountryCode作为countryCode
    private static String devCountryCode; //设置debug environment下的countryCode
    private com.heytap.nearx.cloudconfig.a_2 cloudConfigCtrl;
    private com.heytap.nearx.cloudconfig.b.a_2 mCloudAreaCode;
    private com.heytap.nearx.cloudconfig.g.a_2 mDisposable;

    public static void setPkgChannel(String channel) {
        mPkgChannel = channel;
    }

    /**
     * Both values are static, so they apply to every instance that calls init afterwards.
     */
    public static void setDev(Boolean isDev,String devCountryCode){
        CloudCtrl.isDev = isDev;
        CloudCtrl.devCountryCode = devCountryCode;
    }
    public CloudCtrl(Context context) {
        mContext = context;
    }

    public void init(final CloudCtrlListener callback) {
        LogUtil.d(TAG, "countryCode=" + FeedbackHelper.mAreaCode.toString());
        LogUtil.d(TAG, "mPkgChannel=" + mPkgChannel);

        // IN maps to SA, VN and SG share SEA, and FR maps to EU. Any other area code leaves
        // mCloudAreaCode unchanged, which is null on a first init.
        switch (FeedbackHelper.mAreaCode) {
            case CN:
                mCloudAreaCode = com.heytap.nearx.cloudconfig.b.a_2.CN;
                break;
            case IN:
                mCloudAreaCode = com.heytap.nearx.cloudconfig.b.a_2.SA;
                break;
            case VN:
            case SG:
                mCloudAreaCode = com.heytap.nearx.cloudconfig.b.a_2.SEA;
                break;
            case FR:
                mCloudAreaCode = com.heytap.nearx.cloudconfig.b.a_2.EU;
                break;
        }
        // The country code sent is devCountryCode when isDev is set, otherwise the area code's
        // string, for example "CN".
        com.heytap.nearx.cloudconfig.a_2.a_3 builder = new com.heytap.nearx.cloudconfig.a_2.a_3()
                .a(PRODUCT_ID)
                .a(mCloudAreaCode)
                .a(new com.heytap.nearx.cloudconfig.d.a_2(mPkgChannel, FeedbackHelper.getAppVersion(), isDev?devCountryCode:FeedbackHelper.mAreaCode.toString()))
                .a(UrlConfigApi.class);

        if (LogUtil.isDebugMode) {
            builder.a(com.heytap.c.a_2.LEVEL_VERBOSE);
        }
        cloudConfigCtrl = builder.a(this.mContext.getApplicationContext());
        mDisposable = cloudConfigCtrl.b(UrlConfigApi.class).getUrlEntity()
                .b(g.e())
                .a(new b_2<UrlEntity, v>() {
                    @Override
                    public v invoke(UrlEntity result) {
                        LogUtil.d(TAG, result.serverUrl);
                        // On success the listener receives serverUrl as apiUrl and restUrl as
                        // anrUrl.
                        if (callback != null)
                            callback.setUrlContent(result.serverUrl, result.restUrl);
                        return null;
                    }
                }, new b_2<Throwable, v>() {
                    @Override
                    public v invoke(Throwable throwable) {
                        LogUtil.e(TAG, "cloudctrl has no return:" + throwable);
                        // On failure both arguments are the literal text "null", not null
                        // references, so listeners must compare against that string.
                        if (callback != null)
                            callback.setUrlContent("null", "null");
                        return null;
                    }
                });

    }

    public void destroyCloudControl() {
        // Before init has run, mDisposable is still null and this call does nothing.
        if(mDisposable != null) {
            mDisposable.a();
        }
    }

    public interface CloudCtrlListener {
        void setUrlContent(String apiUrl, String anrUrl);
    }

    @com.heytap.nearx.cloudconfig.a.b_2(a = Config_Code, b = 1)
    interface UrlConfigApi {
        c_2<UrlEntity> getUrlEntity();
    }

    public static class UrlEntity {
        @d(a = 1)
        public String serverUrl;
        @d(a = 2)
        public String restUrl;
    }

}
