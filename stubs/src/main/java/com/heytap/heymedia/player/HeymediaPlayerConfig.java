// Stands in for the heymedia player's global configuration.
package com.heytap.heymedia.player;

import android.app.Application;
import android.content.Context;

/**
 * initInstance ignores its context and only stores the given config in sInstance.
 */
public class HeymediaPlayerConfig {
    private static volatile HeymediaPlayerConfig sInstance;
    public final Application application;

    private HeymediaPlayerConfig(Application application) {
        this.application = application;
    }

    public static void initInstance(Context context, HeymediaPlayerConfig config) {
        sInstance = config;
    }

    public static class Builder {
        private final Application application;

        public Builder(Application application) {
            this.application = application;
        }

        public HeymediaPlayerConfig build() {
            return new HeymediaPlayerConfig(application);
        }
    }
}
