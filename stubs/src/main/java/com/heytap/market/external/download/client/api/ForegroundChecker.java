// Stands in for the app-store download SDK's question to the host whether it is in the foreground.
package com.heytap.market.external.download.client.api;

public interface ForegroundChecker {
    boolean isForeground();
}
