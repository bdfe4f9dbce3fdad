// Stands in for the ads SDK's log-upload message.
package com.ixtavio.cmn.an.logan.apiimpl.msg;

import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.UploadParams;

public class UploadMessage {
    public final UploadParams uploadParams;
    public final IUploaderListener uploaderListener;

    private UploadMessage(UploadBuilder builder) {
        this.uploadParams = builder.uploadParams;
        this.uploaderListener = builder.uploaderListener;
    }

    public static class UploadBuilder {
        private UploadParams uploadParams;
        private IUploaderListener uploaderListener;

        public UploadBuilder setUploadParams(UploadParams uploadParams) {
            this.uploadParams = uploadParams;
            return this;
        }

        public UploadBuilder setUploaderListener(IUploaderListener uploaderListener) {
            this.uploaderListener = uploaderListener;
            return this;
        }

        public UploadMessage build() {
            return new UploadMessage(this);
        }
    }
}
