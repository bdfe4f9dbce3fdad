/*
 * Presents a base connection plus an optional redirected delegate as one HttpConnection. open
 * fetches the URL, lets the redirect handler follow redirects and install the final hop, and
 * retries until a success code with a body arrives. Reads go to the delegate when one is set and
 * otherwise to the base, while headers are always set on the base request.
 */
package com.ixtavio.cmn.func.dl.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.func.dl.base.utils.DownloadUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * 当访问到 301、302 这种场景的时候，自动跟进重定向进行访问
 */
public class RedirectingConnection implements HttpConnection {

    public HttpConnection baseConnection;
    public HttpConnection redirectedConnection;
    /**
     * Shared across open calls and never reset; see open for how many attempts it allows.
     */
    public int retryCount = 2;
    public RedirectHandler redirectHandler;

    public RedirectingConnection(HttpConnection.Factory base) {
        this.baseConnection = base.create();
        this.redirectHandler = new DefaultRedirectHandler();
    }

    @Override
    public void setHeader(String name, String value) {
        this.baseConnection.setHeader(name, value);
    }

    @Override
    public String getHeader(String name) {
        if (this.redirectedConnection != null) {
            return this.redirectedConnection.getHeader(name);
        } else {
            return baseConnection.getHeader(name);
        }
    }

    @Override
    public String getMessage() {
        if (this.redirectedConnection != null) {
            return this.redirectedConnection.getMessage();
        }
        return this.baseConnection.getMessage();
    }

    @Override
    public InputStream getInputStream() {
        if (this.redirectedConnection != null) {
            return this.redirectedConnection.getInputStream();
        }
        return this.baseConnection.getInputStream();
    }

    public String getContentDisposition() {
        return DownloadUtils.parseContentDisposition(getHeader("Content-Disposition"));
    }

    public String getContentType() {
        // Keeps the media type before any parameters, so "text/html; charset=utf-8" gives
        // "text/html". A value of only ";" splits into an empty array and yields "".
        String contentType = getHeader("Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            String[] contentTypes = contentType.split(";");
            if (contentTypes.length > 0) {
                return contentTypes[0];
            }
        }
        return "";
    }

    @Override
    public int getCode() {
        if (this.redirectedConnection != null) {
            return this.redirectedConnection.getCode();
        }
        return baseConnection.getCode();
    }

    @Override
    public long getContentLength() {
        long contentLength;
        if (this.redirectedConnection != null) {
            contentLength = this.redirectedConnection.getContentLength();
        } else {
            contentLength = this.baseConnection.getContentLength();
        }

        // When the active response reports no length (-1), the length is taken from Content-Range
        // instead.
        if (contentLength == -1) {
            contentLength = DownloadUtils.parseContentRangeLength(getHeader("Content-Range"));
        }

        return contentLength;
    }

    public boolean isRangeSupported() {
        // A 206 reply shows that ranges work. Otherwise Accept-Ranges must be exactly "bytes".
        if (getCode() == HttpURLConnection.HTTP_PARTIAL) {
            return true;
        }

        return "bytes".equals(getHeader("Accept-Ranges"));
    }

    public String getRedirectUrl() {
        return this.redirectHandler.getRedirectUrl();
    }

    @Override
    public void close() {
        // Only the active response is closed, because after a redirect the base response was
        // already closed by the handler.
        if (this.redirectedConnection != null) {
            this.redirectedConnection.close();
        } else {
            this.baseConnection.close();
        }
    }

    @Override
    public InputStream open(Context context, String url, RequestParams params) {
        while (true) {
            this.baseConnection.open(context, url, params);
            // May install a delegate, so getCode and getInputStream below read the final hop. An
            // exception thrown by the handler ends open without a retry.
            this.redirectHandler.process(context, this, url, params);
            if (DownloadUtils.isSuccessCode(getCode())) {
                InputStream stream = getInputStream();
                if (stream != null) {
                    return stream;
                }
            }
            // With retryCount at 2, the checks see 2, 1, 0 and then -1, so up to four opens happen
            // before null is returned.
            if (retryCount-- < 0) {
                break;
            }
            close();
            setDelegate(null);
        }

        return null;
    }

    /**
     * 内部会自动区分 redirect 和 origin
     */
    public void setDelegate(HttpConnection redirection) {
        // Ignores itself as a delegate, since a self-delegate would make every getter call itself
        // forever.
        if (this != redirection) {
            this.redirectedConnection = redirection;
        }
    }
}
