// Stands in for the browser SDK's download API marker, offered to the JS bridge.
package com.heytap.browser.jsapi;

public interface IDownloadApi {
}
