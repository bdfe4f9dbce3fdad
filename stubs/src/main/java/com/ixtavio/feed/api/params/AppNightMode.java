// Stands in for the ads SDK's host hook that tells whether the app shows its night theme.
package com.ixtavio.feed.api.params;

public interface AppNightMode {

    boolean isNightMode();
}
