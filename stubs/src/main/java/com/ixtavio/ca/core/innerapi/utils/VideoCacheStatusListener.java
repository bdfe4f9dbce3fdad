// Stands in for the ads SDK's listener of how much of one video url is cached, in percent.
package com.ixtavio.ca.core.innerapi.utils;

public interface VideoCacheStatusListener {
    void onCacheListener(int percentsAvailable);
}
