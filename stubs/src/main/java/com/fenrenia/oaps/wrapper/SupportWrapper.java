// Stand-in for the app-store SDK's SupportWrapper: a "/support" request asking whether a store serves a path.
package com.fenrenia.oaps.wrapper;

import java.util.Map;

public class SupportWrapper extends BaseWrapper {

    public SupportWrapper(Map data) {
        super(data);
    }

    public static SupportWrapper wrapper(Map data) {
        return new SupportWrapper(data);
    }

    public SupportWrapper setType(String type) {
        return (SupportWrapper) set("type", type);
    }
}
