// Stands in for the common SDK's blocking file download: fetches the request's url and writes the body to savePath.
package com.ixtavio.cmn.func.acsdownload;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTool {
    private DownloadTool() {
    }

    public static DownloadResponse download(Context context, DownloadRequest request) throws Exception {
        if (request == null || request.netRequest == null || request.netRequest.url == null || request.savePath == null) {
            return new DownloadResponse(false, -1);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(request.netRequest.url).openConnection();
        try {
            conn.setRequestMethod(request.netRequest.httpMethod);
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new DownloadResponse(false, code);
            }
            File file = new File(request.savePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.isDirectory()) {
                parent.mkdirs();
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                }
            }
            return new DownloadResponse(true, code);
        } finally {
            conn.disconnect();
        }
    }
}
