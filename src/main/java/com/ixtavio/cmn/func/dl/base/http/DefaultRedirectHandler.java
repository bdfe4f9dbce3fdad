/*
 * Follows HTTP redirects for a connection that is already open, opening a fresh MixNetConnection
 * for each Location and closing the previous response. When the redirects end in a success code,
 * the last hop is installed as the delegate of a RedirectingConnection. Otherwise that extra hop
 * is closed. The last Location followed is kept for getRedirectUrl.
 */
package com.ixtavio.cmn.func.dl.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.dl.base.exception.DlException;
import com.ixtavio.cmn.func.dl.base.utils.DownloadUtils;

import java.net.HttpURLConnection;

import lombok.SneakyThrows;

/**
 * 当访问资源的时候，如果收到的是 301、302 这种重定向码，表示资源的地址发生了变化
 */
public class DefaultRedirectHandler implements RedirectHandler {

    public String redirectUrl;

    @SneakyThrows
    @Override
    public void process(Context context, HttpConnection connection, String url, RequestParams params) {
        LogTool.i("RedirectHandler", "RedirectHandler process ,url="+url);
        int code = connection.getCode();
        int redirectCount = 0;
        // Reset on every call, so redirectUrl stays empty when no redirect was followed.
        redirectUrl = "";
        if (connection instanceof RedirectingConnection) {
            ((RedirectingConnection) connection).setDelegate(null);
        }
        HttpConnection current = connection;
        while (isRedirectCode(code)) {
            // The first pass closes the caller's own response, so after a redirect only the newest
            // hop holds an open response.
            current.close();
            // Five hops are allowed, and the sixth redirect in a row fails with DlException 1002.
            if (++redirectCount > 5) {
                throw new DlException(1002);
            }

            redirectUrl = getLocation(current);
            // Each hop is sent with the params headers only, not headers set on the original
            // connection.
            current = new MixNetConnection();
            current.open(context, redirectUrl, params);
            code = current.getCode();
        }

        if(!TextUtils.isEmpty(redirectUrl) && DownloadUtils.isSuccessCode(code)) {
            if (connection instanceof RedirectingConnection) {
                ((RedirectingConnection) connection).setDelegate(current);
            }
        } else if (current != connection) {
            current.close();
        }
    }
    /**
     * 判断是否在持续处理 redirect
     */
    public boolean isRedirectCode(int code) {
        // Treats 300, 301, 302, 303, 307 and 308 as redirects.
        return code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == HttpURLConnection.HTTP_MULT_CHOICE || code == 307 || code == 308;
    }
    /**
     * 获取重定向的目的地址
     */
    public static String getLocation(HttpConnection connection) throws DlException {
        String location = connection.getHeader("Location");
        // A redirect without a Location header also fails with 1002.
        if (location == null) {
            throw new DlException(1002);
        }
        return location;
    }

    @Override
    public String getRedirectUrl() {
        return this.redirectUrl;
    }
}
