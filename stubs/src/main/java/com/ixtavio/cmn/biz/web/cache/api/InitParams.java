// Stands in for the web-resource cache SDK's set-up parameters; the ads SDK sets none.
package com.ixtavio.cmn.biz.web.cache.api;

public class InitParams {
    private InitParams() {
    }

    public static class Builder {
        public InitParams build() {
            return new InitParams();
        }
    }
}
