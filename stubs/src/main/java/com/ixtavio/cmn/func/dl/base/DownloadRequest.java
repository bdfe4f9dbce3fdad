// Stands in for the ads SDK's download request: where a url is saved and how.
package com.ixtavio.cmn.func.dl.base;

import android.content.Context;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class DownloadRequest {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final long downloadId;
    public final String url;
    public final String dirPath;
    public final String fileName;
    public final String md5;
    public final boolean allowMobileDownload;
    public final boolean downloadIfExist;
    public final boolean autoRetry;
    public final Context context;

    private DownloadRequest(Builder b, Context context) {
        this.downloadId = NEXT_ID.getAndIncrement();
        this.url = b.url;
        this.dirPath = b.dirPath;
        this.fileName = b.fileName;
        this.md5 = b.md5;
        this.allowMobileDownload = b.allowMobileDownload;
        this.downloadIfExist = b.downloadIfExist;
        this.autoRetry = b.autoRetry;
        this.context = context == null ? null : context.getApplicationContext();
    }

    public File getFile() {
        return new File(dirPath, fileName);
    }

    @Override
    public String toString() {
        return "DownloadRequest{downloadId=" + downloadId + ", url=" + url + ", file=" + dirPath + "/" + fileName + "}";
    }

    public static class Builder {
        private final String url;
        private String dirPath;
        private String fileName;
        private String md5;
        private boolean allowMobileDownload;
        private boolean downloadIfExist = true;
        private boolean autoRetry = true;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setDirPath(String dirPath) {
            this.dirPath = dirPath;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        public Builder setAllowMobileDownload(boolean allowMobileDownload) {
            this.allowMobileDownload = allowMobileDownload;
            return this;
        }

        public Builder setDownloadIfExit(boolean downloadIfExist) {
            this.downloadIfExist = downloadIfExist;
            return this;
        }

        public Builder setAutoRetry(boolean autoRetry) {
            this.autoRetry = autoRetry;
            return this;
        }

        public DownloadRequest build(Context context) {
            return new DownloadRequest(this, context);
        }
    }
}
