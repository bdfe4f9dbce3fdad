// Stands in for ExoPlayer (v2) HTTP data source; ExoPlayer is not served and only the ads SDK's video players use it, so nothing is played.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    final class RequestProperties {
        private final Map<String, String> requestProperties = new HashMap<>();

        public synchronized void set(Map<String, String> properties) {
            requestProperties.putAll(properties);
        }
    }
}
