/*
 * Contract for recording statistics by key and exposing the collected StatInfo.
 */
package com.ixtavio.ca.core.loader;

public interface Loader {
    void setStatInfo(String type, Object msg);

    StatInfo getStatInfo();
}
