// Stands in for the ads SDK's process-bridge client of a activity: the data it carries across processes.
package com.ixtavio.process.bridge.client;

import android.os.Bundle;

public class BaseActivityClient {
    private final Bundle data = new Bundle();

    public Bundle getData() {
        return data;
    }
}
