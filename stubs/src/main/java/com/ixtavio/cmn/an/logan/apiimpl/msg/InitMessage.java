// Stands in for the ads SDK's log-init message.
package com.ixtavio.cmn.an.logan.apiimpl.msg;

import com.ixtavio.cmn.an.logan.api.LogInitParams;

public class InitMessage {
    public final LogInitParams initParams;

    private InitMessage(LogInitParams initParams) {
        this.initParams = initParams;
    }

    public static class InitMessageBuilder {
        private LogInitParams initParams;

        public InitMessageBuilder setInitParams(LogInitParams initParams) {
            this.initParams = initParams;
            return this;
        }

        public InitMessage build() {
            return new InitMessage(initParams);
        }
    }
}
