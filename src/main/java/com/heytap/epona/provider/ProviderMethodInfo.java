/*
 * Holds a method name and its parameter strings in public fields, with plain getters.
 */
package com.heytap.epona.provider;

public class ProviderMethodInfo {
    public String mMethodName;
    public String[] mMethodParams;

    public String getMethodName() {
        return mMethodName;
    }

    public String[] getMethodParams() {
        return mMethodParams;
    }
}
