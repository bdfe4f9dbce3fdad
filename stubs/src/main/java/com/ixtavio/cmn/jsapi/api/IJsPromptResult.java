// Stands in for the ads SDK's answer handle of a JS prompt.
package com.ixtavio.cmn.jsapi.api;

public interface IJsPromptResult {

    void cancel();
}
