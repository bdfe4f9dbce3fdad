/*
 * Gathers the feed module's startup settings into one object of public final fields. A caller
 * fills a nested Builder, either through its few chained setters or by assigning its public fields
 * directly, since most fields have no setter. build() passes the builder to the constructor, which
 * copies each value across one to one. Objects and arrays are shared by reference, not cloned, so
 * the builder and every object built from it point at the same listeners, providers and features
 * array.
 */
package com.ixtavio.feed.api.params;

import com.ixtavio.ca.core.api.params.IFeature;
import com.ixtavio.ca.core.api.params.MinorModeProvider;
import com.ixtavio.ca.core.api.params.ToastProvider;

import java.util.Arrays;

/**
 * 初始化参数
 */
public class InitConfigs {
    /**
     * Every field below is final and assigned only in the constructor, but fields that hold
     * listeners, providers or the features array can still change internally after construction.
     */
    public final String systemId;
    public final String openPlatformAppSecret;
    public final int marketDownloaderType;
    public final String marketSecret;
    public final String marketKey;
    public final boolean marketIsolatedDownload;
    public final boolean marketAuthToken;
    public final String marketDownloadToken;
    public final int marketMaxCount;
    /**
     * Boxed Boolean whose builder default is null, so code that unboxes it without a null check
     * throws NullPointerException.
     */
    public final Boolean marketAutoDelApk;
    public final String marketSaveDir;
    public final String marketBasePkg;
    public final String instantOrigin;
    public final String instantSecret;
    public final boolean instantByPlatform;
    public final AppNightMode appNightMode;
    public final ImageLoader imageLoader;
    public final StatReporter statReporter;
    public final WebInteractionListener webInteractionListener;
    public final MobileConfirmSizeListener downloadMobileConfirmSizeListener;
    public final int webType;
    public final DownloadListener downloadListener;
    public final String wxAppId;
    public final String accountAppId;
    public final String accountAppKey;
    public final boolean accountIsOpHeytap;
    public final int playerType;
    public final boolean playerCacheEnable;
    public final boolean playWithRemote;
    /**
     * 腾讯地图JsApi referer
     */
    public final String txMapReferer;

    /**
     * 是否初始化播放器
     */
    public final boolean initializePlayer;

    /**
     * 是否初始化Ob SDK
     */
    public final boolean initializeObSdk;

    /**
     * 是否初始化Fresco
     */
    public final boolean initializeFresco;

    /**
     * 是否初始化JsApi SDK
     */
    public final boolean initializeJsApiSdk;

    /**
     * web ua
     */
    public final String webUA;

    /**
     * Toast提供者
     */
    public final ToastProvider mToastProvider;

    /**
     * 未成年模式提供者
     */
    public final MinorModeProvider mMinorModeProvider;

    /**
     * 所有feature
     */
    public final IFeature[] features;

    /**
     * Copies each builder field into the matching final field; the order differs from declaration
     * but each field is set exactly once. A new final field that is left out here stops the class
     * from compiling, so a field added to Builder must also be copied here.
     */
    public InitConfigs(Builder builder) {
        systemId = builder.systemId;
        openPlatformAppSecret = builder.openPlatformAppSecret;
        marketDownloaderType = builder.marketDownloaderType;
        marketSecret = builder.marketSecret;
        marketKey = builder.marketKey;
        marketIsolatedDownload = builder.marketIsolatedDownload;
        marketMaxCount = builder.marketMaxCount;
        marketAutoDelApk = builder.marketAutoDelApk;
        marketSaveDir = builder.marketSaveDir;
        marketBasePkg = builder.marketBasePkg;
        instantOrigin = builder.instantOrigin;
        instantSecret = builder.instantSecret;
        instantByPlatform = builder.instantByPlatform;
        appNightMode = builder.appNightMode;
        imageLoader = builder.imageLoader;
        statReporter = builder.statReporter;
        webInteractionListener = builder.webInteractionListener;
        downloadMobileConfirmSizeListener = builder.downloadMobileConfirmSizeListener;
        webType = builder.webType;
        downloadListener = builder.downloadListener;
        wxAppId = builder.wxAppId;
        accountAppId = builder.accountAppId;
        accountAppKey = builder.accountAppKey;
        accountIsOpHeytap = builder.accountIsOpHeytap;
        playerType = builder.playerType;
        playerCacheEnable = builder.playerCacheEnable;
        playWithRemote = builder.playWithRemote;
        txMapReferer = builder.txMapReferer;
        initializePlayer = builder.initializePlayer;
        initializeObSdk = builder.initializeObSdk;
        initializeFresco = builder.initializeFresco;
        initializeJsApiSdk = builder.initializeJsApiSdk;
        marketAuthToken = builder.marketAuthToken;
        marketDownloadToken = builder.marketDownloadToken;
        mToastProvider = builder.mToastProvider;
        mMinorModeProvider = builder.mMinorModeProvider;
        webUA = builder.webUA;
        // Copies the array reference only, so later writes into the builder's array elements also
        // show through this instance.
        features = builder.features;
    }

    @Override
    public String toString() {
        // Builds a debug string by concatenating every field, with the features array expanded
        // through Arrays.toString, which prints "null" when no array was set. Keys such as
        // classifyByAgeProvider or caSettings are written with a literal null and have no field
        // behind them.
        return "InitConfigs{" +
                "systemId='" + systemId + '\'' +
                ", openPlatformAppSecret='" + openPlatformAppSecret + '\'' +
                ", marketDownloaderType=" + marketDownloaderType +
                ", marketSecret='" + marketSecret + '\'' +
                ", marketKey='" + marketKey + '\'' +
                ", marketIsolatedDownload=" + marketIsolatedDownload +
                ", marketAuthToken=" + marketAuthToken +
                ", marketDownloadToken='" + marketDownloadToken + '\'' +
                ", marketMaxCount='" + marketMaxCount + '\'' +
                ", marketAutoDelApk='" + marketAutoDelApk + '\'' +
                ", marketSaveDir='" + marketSaveDir + '\'' +
                ", marketBasePkg='" + marketBasePkg + '\'' +
                ", instantOrigin='" + instantOrigin + '\'' +
                ", instantSecret='" + instantSecret + '\'' +
                ", instantByPlatform=" + instantByPlatform +
                ", appNightMode=" + appNightMode +
                ", imageLoader=" + imageLoader +
                ", statReporter=" + statReporter +
                ", webInteractionListener=" + webInteractionListener +
                ", downloadMobileConfirmListener=" + null +
                ", downloadMobileConfirmSizeListener" + downloadMobileConfirmSizeListener +
                ", playMobileConfirmListener=" + null +
                ", webType=" + webType +
                ", downloadListener=" + downloadListener +
                ", wxAppId='" + wxAppId + '\'' +
                ", accountAppId='" + accountAppId + '\'' +
                ", accountAppKey='" + accountAppKey + '\'' +
                ", accountIsOpHeytap='" + accountIsOpHeytap + '\'' +
                ", playerType=" + playerType +
                ", playerCacheEnable=" + playerCacheEnable +
                ", playWithRemote=" + playWithRemote +
                ", txMapReferer='" + txMapReferer + '\'' +
                ", classifyByAgeProvider=" + null +
                ", enterIdProvider=" + null +
                ", ssoIdProvider=" + null +
                ", interceptors=" + null +
                ", caSettings=" + null +
                ", initializePlayer=" + initializePlayer +
                ", initializeObSdk=" + initializeObSdk +
                ", initializeFresco=" + initializeFresco +
                ", initializeJsApiSdk=" + initializeJsApiSdk +
                ", mToastProvider=" + mToastProvider +
                ", mMinorModeProvider=" + mMinorModeProvider +
                ", mMinorModeVerifyProvider=" + null +
                ", webUA='" + webUA + '\'' +
                ", appOuidStatusProvider=" + null +
                ", features=" + Arrays.toString(features) +
                ", appInfoProvider=" + null +
                ", appActionProvider=" + null +
                '}';
    }

    /**
     * {@link InitConfigs} 构造器
     */
    public static class Builder {
        /**
         * Fields are public and mutable so callers can set values that have no setter, such as
         * playerType or features, directly before calling build().
         */
        public String systemId;
        public String openPlatformAppSecret;
        /**
         * Defaults to 1 unless the caller overrides it, and build() passes that value on
         * unchanged.
         */
        public int marketDownloaderType = 1;
        public String marketSecret;
        public String marketKey;
        /**
         * Defaults to true, unlike most boolean fields here, which default to false.
         */
        public boolean marketIsolatedDownload = true;
        /**
         * An explicit zero default, copied as is; this class does not check the value's range.
         */
        public int marketMaxCount = 0;
        /**
         * Left null by default so an unset value can be told apart from an explicit false; readers
         * must check for null before unboxing.
         */
        public Boolean marketAutoDelApk = null;
        public String marketSaveDir = null;
        public String marketBasePkg = null;
        public String instantOrigin;
        public String instantSecret;
        public boolean instantByPlatform;
        public AppNightMode appNightMode;
        public ImageLoader imageLoader;
        public StatReporter statReporter;
        public WebInteractionListener webInteractionListener;
        public MobileConfirmSizeListener downloadMobileConfirmSizeListener;
        /**
         * Defaults to 1, while playerType below defaults to 0.
         */
        public int webType = 1;
        public DownloadListener downloadListener;
        public String wxAppId;
        public String accountAppId;
        public String accountAppKey;
        public boolean accountIsOpHeytap;
        public int playerType = 0;
        public boolean playerCacheEnable = false;
        /**
         * Defaults to true, so it must be set to false explicitly to turn it off.
         */
        public boolean playWithRemote = true;
        public String txMapReferer;
        // 默认不初始化播放器
        public boolean initializePlayer = false;
        // 默认不初始化SDK
        public boolean initializeObSdk = false;
        // 默认不初始化Fresco
        public boolean initializeFresco = false;
        // 默认不初始化SDK
        public boolean initializeJsApiSdk = false;
        // 默认为false
        public boolean marketAuthToken = false;
        /**
         * No setter exists for this value, so it can only be assigned directly on the field and
         * stays null otherwise.
         */
        public String marketDownloadToken;
        // Toast提供者
        public ToastProvider mToastProvider;
        // 未成年模式提供者
        public MinorModeProvider mMinorModeProvider;
        // ua
        public String webUA;
        // 所有feature
        public IFeature[] features;


        /**
         * Each setter assigns one field and returns this, so calls can be chained, for example new
         * Builder().setSystemId(id).setWxAppId(wx).build().
         */
        public Builder setSystemId(String systemId) {
            this.systemId = systemId;
            return this;
        }

        public Builder setOpenPlatformAppSecret(String openPlatformAppSecret) {
            this.openPlatformAppSecret = openPlatformAppSecret;
            return this;
        }

        public Builder setMarketSecret(String marketSecret) {
            this.marketSecret = marketSecret;
            return this;
        }

        public Builder setMarketKey(String marketKey) {
            this.marketKey = marketKey;
            return this;
        }

        public Builder setMarketIsolatedDownload(boolean marketIsolatedDownload) {
            this.marketIsolatedDownload = marketIsolatedDownload;
            return this;
        }

        public Builder setInstantSecret(String instantSecret) {
            this.instantSecret = instantSecret;
            return this;
        }

        public Builder setInstantOrigin(String instantOrigin) {
            this.instantOrigin = instantOrigin;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return this;
        }

        public Builder setWebInteractionListener(WebInteractionListener webInteractionListener) {
            this.webInteractionListener = webInteractionListener;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /**
         * Sets marketAuthToken, the boolean flag, not the marketDownloadToken string.
         */
        public Builder setMarketAuthToken(boolean authTokenkey) {
            this.marketAuthToken = authTokenkey;
            return this;
        }

        /**
         * Every call creates a new InitConfigs from the builder's current values, so a single
         * builder can be changed and built again without touching objects already built.
         */
        public InitConfigs build() {
            return new InitConfigs(this);
        }
    }
}
