// Stand-in for the HLog library's upload types: the listeners told how an upload went and what a report carried.
package com.heytap.log.uploader;

public class UploadManager {
    public interface UploaderListener {
        void onUploaderSuccess();

        void onUploaderFailed(String errDes);
    }

    public interface ReportUploaderListener {
        void onReporterSuccess(ResponseWrapper success);

        void onReporterFailed(String msg, ReportBody reportBody);
    }

    public static class ReportBody {
        public final int type;
        public final String reason;

        public ReportBody(int type, String reason) {
            this.type = type;
            this.reason = reason;
        }
    }
}
