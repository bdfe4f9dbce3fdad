// Stands in for the video cache's progress listener.
package com.ixtavio.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
