// Stand-in for the app-store SDK's IDWrapper: a request about one store item, named by its id.
package com.fenrenia.oaps.wrapper;

import java.util.Map;

public class IDWrapper extends BaseWrapper {

    public IDWrapper(Map data) {
        super(data);
    }
}
