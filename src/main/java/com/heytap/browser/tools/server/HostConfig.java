/*
 * Resolves the base URL for one of four server environments, each with an optional http and an
 * optional https address. Builder methods prefix the given host names with the scheme, and build
 * copies them into final fields. getHost picks the environment's pair and prefers https only when
 * it is requested and the optional IHttpsChecker reports it alive. When the chosen environment
 * yields an empty address, it falls back to the release address. The checker is told which https
 * hosts to track: the release one at construction and the others each time their environment is
 * queried.
 */
package com.heytap.browser.tools.server;

import android.text.TextUtils;

/**
 * 服务器Host配置工具.
 * 传递服务器相关的配置，来得到该Host下http/https地址.
 */
public class HostConfig {
    /**
     * Prepended by Builder, so values passed to Builder must be bare host names without a scheme.
     */
    private static final String HTTP = "http://";
    private static final String HTTPS = "https://";

    // 正式环境域名
    private final String mRls;

    // 正式环境https域名
    private final String mRlsHttps;

    // 服务器测试域名
    private final String mPreRls;

    // 客户端测试域名
    private final String mTest;

    // 开发环境域名
    private final String mDev;

    // 服务器测试https域名
    private final String mPreRlsHttps;
    // 客户端测试https域名
    private final String mTestHttps;
    // 开发环境https域名
    private final String mDevHttps;

    /**
     * Optional; when null, every https address counts as alive.
     */
    private final IHttpsChecker mChecker;
    
    private HostConfig(Builder builder) {
        mRls = builder.mRls;
        mRlsHttps = builder.mRlsHttps;
        mPreRls = builder.mPreRls;
        mPreRlsHttps = builder.mPreRlsHttps;
        mTest = builder.mTest;
        mTestHttps = builder.mTestHttps;
        mDev = builder.mDev;
        mDevHttps = builder.mDevHttps;
        mChecker = builder.mChecker;
        // Registration needs both schemes set, because with only one of them getHostImpl never has
        // to choose and never asks the checker.
        if (mChecker != null && !TextUtils.isEmpty(mRlsHttps) && !TextUtils.isEmpty(mRls)) {
            mChecker.onRegisterHttpsHostCheck(mRlsHttps);
        }
    }

    /**
     * <br/> 获取指定地址,优先https
     *
     * @param env 0:正式环境 1:服务端测试环境 2:开发环境 3:客户端测试环境
     * @return 地址
     */
    public final String getHost(int env) {
        return getHost(env, true);
    }

    /**
     * <br/> 获取指定地址
     *
     * @param env 0:正式环境 1:服务端测试环境 2:开发环境 3:客户端测试环境
     * @param isHttps true:https
     * @return 地址, 为空时返回正式环境地址
     */
    public final String getHost(int env, boolean isHttps) {
        // Stays empty for env values outside 0..3, which then fall through to the release address
        // below.
        String host = "";
        switch (env) {
        case 0:    //正式环境
            host = getHostImpl(mRls, mRlsHttps, isHttps);
            break;
        case 1:    //服务端测试环境
            host = getHostImpl(mPreRls, mPreRlsHttps, isHttps);
            // Registration runs on every query of this environment, so the checker can receive the
            // same host many times.
            if(!TextUtils.isEmpty(mPreRlsHttps) && !TextUtils.isEmpty(mPreRls)) {
                onRegisterHttpsHostCheck(mPreRlsHttps);
            }
            break;
        case 2:    //开发环境
            host = getHostImpl(mDev, mDevHttps, isHttps);
            if(!TextUtils.isEmpty(mDevHttps) && !TextUtils.isEmpty(mDev)) {
                onRegisterHttpsHostCheck(mDevHttps);
            }
            break;
        case 3:    //客户端测试环境
            host = getHostImpl(mTest, mTestHttps, isHttps);
            if(!TextUtils.isEmpty(mTestHttps) && !TextUtils.isEmpty(mTest)) {
                onRegisterHttpsHostCheck(mTestHttps);
            }
            break;        
        }
        // The release fallback also covers an environment that was never configured: env 2 with no
        // devHost call has null fields and resolves to the release address.
        return TextUtils.isEmpty(host) ? getHostImpl(mRls, mRlsHttps, isHttps) : host;
    }

    private String getHostImpl(String http, String https, boolean isHttps) {
        String host;
        if (TextUtils.isEmpty(https)) {
            host = http;
        } else {
            if (TextUtils.isEmpty(http)) {
                host = https;
            } else {
                if (isHttps) {
                    boolean httpsAlive = isHttpsAlive(https);
                    host = httpsAlive ? https : http;
                } else {
                    host = http;
                }
            }
        }
        return host;
    }

    private boolean isHttpsAlive(String host) {
        return mChecker == null || mChecker.isHttpsAlive(host);
    }

    private void onRegisterHttpsHostCheck(String host) {
        if(mChecker != null) {
            mChecker.onRegisterHttpsHostCheck(host);
        }
    }

    public static class Builder {
        private String mRls;
        private String mRlsHttps;
        private String mPreRls;
        private String mPreRlsHttps;
        private String mTest;
        private String mTestHttps;
        private String mDev;
        private String mDevHttps;

        private IHttpsChecker mChecker = null;

        /**
         * The single-host form sets both schemes to the same host name.
         */
        public Builder rlsHost(String host) {
            mRls = HTTP + host;
            mRlsHttps = HTTPS + host;
            return this;
        }

        /**
         * An empty argument leaves that field at its earlier value, which is null unless set
         * before; only the case where both are empty is rejected.
         */
        public Builder rlsHost(String http, String https) {
            boolean httpIsEmpty = false;
            if (!TextUtils.isEmpty(http)) {
                mRls = HTTP + http;
            } else {
                httpIsEmpty = true;
            }

            if (!TextUtils.isEmpty(https)) {
                mRlsHttps = HTTPS + https;
            } else {
                if (httpIsEmpty) {
                    throw new IllegalArgumentException("http and https all null.");
                }
            }
            return this;
        }

        public Builder serverTestHost(String host) {
            mPreRls = HTTP + host;
            mPreRlsHttps = HTTPS + host;
            return this;
        }

        public Builder serverTestHost(String http, String https) {
            boolean httpIsEmpty = false;
            if (!TextUtils.isEmpty(http)) {
                mPreRls = HTTP + http;
            } else {
                httpIsEmpty = true;
            }

            if (!TextUtils.isEmpty(https)) {
                mPreRlsHttps = HTTPS + https;
            } else {
                if (httpIsEmpty) {
                    throw new IllegalArgumentException("http and https all null.");
                }
            }
            return this;
        }

        public Builder clientTestHost(String host) {
            mTest = HTTP + host;
            mTestHttps = HTTPS + host;
            return this;
        }

        public Builder clientTestHost(String http, String https) {
            boolean httpIsEmpty = false;
            if (!TextUtils.isEmpty(http)) {
                mTest = HTTP + http;
            } else {
                httpIsEmpty = true;
            }

            if (!TextUtils.isEmpty(https)) {
                mTestHttps = HTTPS + https;
            } else {
                if (httpIsEmpty) {
                    throw new IllegalArgumentException("http and https all null.");
                }
            }
            return this;
        }

        public Builder devHost(String host) {
            mDev = HTTP + host;
            mDevHttps = HTTPS + host;
            return this;
        }

        public Builder devHost(String http, String https) {

            boolean httpIsEmpty = false;
            if (!TextUtils.isEmpty(http)) {
                mDev = HTTP + http;
            } else {
                httpIsEmpty = true;
            }

            if (!TextUtils.isEmpty(https)) {
                mDevHttps = HTTPS + https;
            } else {
                if (httpIsEmpty) {
                    throw new IllegalArgumentException("http and https all null.");
                }
            }
            return this;
        }

        /**
         * Nothing is validated here: without rlsHost there is no release fallback, and getHost can
         * return null.
         */
        public HostConfig build() {
            return new HostConfig(this);
        }
        
        /**
         * Must be called before build, because the constructor registers the release https host
         * with the checker at once.
         */
        public Builder httpsChecker(IHttpsChecker checker) {
            mChecker = checker;
            return this;
        }
    }
}
