// Stand-in for the TBL media player's GlobalsConfig: process-wide player settings.
package com.oplus.tblplayer.config;

import android.content.Context;

public final class GlobalsConfig {
    public final boolean preCacheEnable;
    public final String preCacheDir;

    private GlobalsConfig(Builder builder) {
        preCacheEnable = builder.mPreCacheEnable;
        preCacheDir = builder.mPreCacheDir;
    }

    public static final class Builder {
        private boolean mPreCacheEnable;
        private String mPreCacheDir;

        public Builder(Context context) {
            mPreCacheDir = context.getCacheDir().getPath();
        }

        public Builder setPreCacheEnable(boolean enable) {
            mPreCacheEnable = enable;
            return this;
        }

        public Builder setPreCacheDir(String dir) {
            mPreCacheDir = dir;
            return this;
        }

        public GlobalsConfig build() {
            return new GlobalsConfig(this);
        }
    }
}
