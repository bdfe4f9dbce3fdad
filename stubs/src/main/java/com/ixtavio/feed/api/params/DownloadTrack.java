// Stands in for the ads SDK's base of a download tracking event.
package com.ixtavio.feed.api.params;

public abstract class DownloadTrack {
}
