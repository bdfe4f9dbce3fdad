/*
 * Sends mixed-ad requests over HTTP and turns the reply into a MixAdResponse. The synchronous
 * reqMixAd checks input and connectivity, builds the body, gzips large bodies, encrypts, and posts
 * through an IHttpRequest (MixNetHttpRequest by default). It then unzips and parses a 200 reply,
 * and failures become responses with numeric codes instead of exceptions. The listener overloads
 * run that same method on the ThreadPoolTool io pool and hand the result to the listener on the
 * main looper through the shared mainHandler.
 */
package com.ixtavio.cmn.biz.mixad.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.ext.RouteDataTool;
import com.ixtavio.cmn.biz.mixad.api.IHttpRequest;
import com.ixtavio.cmn.biz.mixad.api.IHttpResponse;
import com.ixtavio.cmn.biz.mixad.api.MixAdRequest;
import com.ixtavio.cmn.biz.mixad.api.MixAdResponse;
import com.ixtavio.cmn.biz.mixad.api.listener.IMixAdLoaderListener;
import com.ixtavio.cmn.biz.mixad.util.Utils2;
import com.ixtavio.cmn.jv.zip.GZipTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 混合广告请求器
 */
public class MixAdLoaderImpl implements MixAdRequester {
    /**
     * Used for the connectivity check, body building, route data and the default URL; the
     * listener-based calls read it from a worker thread.
     */
    public Context context;
    public Handler mainHandler;
    /**
     * Default transport, used whenever a caller passes a null IHttpRequest.
     */
    public IHttpRequest httpRequest;

    public MixAdLoaderImpl(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.httpRequest = new MixNetHttpRequest();
        this.context = context;
    }

    @Override
    public MixAdResponse reqMixAd(final MixAdRequest mixAdRequest) {
        return reqMixAd(mixAdRequest,httpRequest);
    }

    @Override
    public void reqMixAd(final MixAdRequest mixAdRequest, final IMixAdLoaderListener listener) {
        // The response starts at code -1 and the finally posts whatever it then holds, so the
        // listener is notified once even if the request throws.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                MixAdResponse response = new MixAdResponse(-1, "unknown error.");
                try {
                    response = MixAdLoaderImpl.this.reqMixAd(mixAdRequest);
                } catch (Exception e) {
                    LogTool.w("MixAdLoaderImpl","",e);
                } finally {
                    MixAdLoaderImpl.this.postToListener(listener,response);
                }
            }
        });
    }

    @Override
    public MixAdResponse reqMixAd(final MixAdRequest mixAdRequest,IHttpRequest httpRequest) {
        LogTool.d("MixAdLoaderImpl","reqMixAd=" + (mixAdRequest != null?mixAdRequest.toString():"null") + ",request is null:" + (httpRequest == null));
        MixAdResponse mixAdResponse = new MixAdResponse(-1, "unknown error.");
        InputStream is = null;
        try {
            if (mixAdRequest == null) {
                return new MixAdResponse(10001, "request data is null.");
            }

            if (!ConnMgrTool.isNetAvailable(context)) {
                return new MixAdResponse(10002, "no net.");
            }

            byte[] data = prepareRequestData(mixAdRequest);
            if (data == null) {
                return new MixAdResponse(10003, "prepare request data exception.");
            }

            // Example: a 1500-byte body is gzipped and marked Content-Encoding gzip, while an
            // 800-byte one goes as is. Compression runs before encryption, so that header
            // describes the data beneath the encryption.
            Map<String, String> headerMap = new HashMap<String, String>();
            //首先添加固定请求头
            //请求发送的数据类型
            headerMap.put("Content-Type", "application/json");
            //接收响应时接受的压缩类型
            headerMap.put("Accept-Encoding", "gzip");
            //判断是否需要进行请求内容压缩
            if (data.length >= 1024) {
                LogTool.d("MixAdLoaderImpl","data.length >= 1024 ,need gzip compress.");
                data = GZipTool.zipBytes(data);
                headerMap.put("Content-Encoding", "gzip");
            }

            //设置路由信息
            headerMap.put("Route-Data",RouteDataTool.getRouteDataValue(context));

            //加密请求数据，成功时添加加密请求头
            long costTime = System.currentTimeMillis();
            // If encryption returns null or an empty array, the body from the previous step is
            // sent and no encrypt header is added.
            byte[] cryptData = EncryptUtils.executeEncryptBytesV2(data);
            if(cryptData != null && cryptData.length > 0) {
                headerMap.put("encrypt", "v1");
                data = cryptData;
            } else {
                LogTool.d("MixAdLoaderImpl","crypt data failed");
            }
            costTime = System.currentTimeMillis() - costTime;

            LogTool.d("MixAdLoaderImpl","mixad crypt data costTime:" + costTime);
            String requestUrl = mixAdRequest.requestUrl;
            // An empty URL on the request falls back to the one Utils2 derives from the context.
            if (TextUtils.isEmpty(requestUrl)) {
                requestUrl = Utils2.getFetchMixAdUrl(context);
            }

            IHttpResponse httpResponse = null;
            try {
                // A null argument means the default transport set in the constructor.
                if(null == httpRequest){
                    httpRequest = this.httpRequest;
                }
                httpResponse = httpRequest.syncPostRequest(context, requestUrl,data,headerMap);
                boolean needUnCompress = false;
                if (httpResponse != null) {
                    // Only a 200 reply is read; if it has no input stream, the result stays at
                    // code -1, unknown error.
                    if (HttpURLConnection.HTTP_OK == httpResponse.getCode()) {
                        Map<String, String> responseHeaders = httpResponse.getResponseHeaders();
                        if (responseHeaders != null && responseHeaders.size() > 0) {
                            // Header names are matched ignoring case because HTTP header names are
                            // case-insensitive.
                            String zipKey = getHeaderIgnoreCase(responseHeaders, "Content-Encoding");
                            needUnCompress = "gzip".equalsIgnoreCase(zipKey);
                        }
                        if (httpResponse.getInputStream() != null) {
                            byte[] resData = FileTool.inputStream2Bytes(httpResponse.getInputStream());
                            LogTool.d("MixAdLoaderImpl","needUnCompress=" + needUnCompress);
                            if (needUnCompress) {
                                resData = GZipTool.unzipBytes(resData);
                            }
                            if (resData == null || resData.length <= 0) {
                                mixAdResponse = new MixAdResponse(10006, "inputStream  to bytes exception.");
                            } else {
                                mixAdResponse = parseResponse(mixAdRequest.posId, resData);
                            }
                        }
                    } else {
                        String errMsg = httpResponse.getErrMsg() != null ? httpResponse.getErrMsg():"null";
                        LogTool.w("MixAdLoaderImpl","http code=" + httpResponse.getCode() + ",msg=" + errMsg);
                        mixAdResponse = new MixAdResponse(httpResponse.getCode(), httpResponse.getErrMsg());
                    }
                } else {
                    mixAdResponse = new MixAdResponse(10005, "net response is null.");
                }
            } catch (Exception e) {
                LogTool.w("MixAdLoaderImpl","",e);
                mixAdResponse = new MixAdResponse(10004, "request net exception.");
            } finally {
                // The stream is closed here whether reading succeeded or threw, and a failure to
                // close is only logged.
                if (httpResponse != null) {
                    is = httpResponse.getInputStream();
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            LogTool.w("MixAdLoaderImpl","Close stream exception!", e);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions thrown outside the inner post block, such as from compression, route data
            // or encryption, leave the -1 unknown error response.
            LogTool.w("MixAdLoaderImpl","",e);
        }
        return mixAdResponse;
    }

    @Override
    public void reqMixAd(final MixAdRequest mixAdRequest, final IMixAdLoaderListener listener,final IHttpRequest httpRequest) {
        // Same as the two-argument listener call but with a caller-chosen transport; a null one
        // falls back to the default inside the synchronous call.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                MixAdResponse response = new MixAdResponse(-1, "unknown error.");
                try {
                    response = MixAdLoaderImpl.this.reqMixAd(mixAdRequest,httpRequest);
                } catch (Exception e) {
                    LogTool.w("MixAdLoaderImpl","",e);
                } finally {
                    MixAdLoaderImpl.this.postToListener(listener,response);
                }
            }
        });
    }

    /**
     * Returns null when Utils2 throws or builds nothing, which the caller reports as code 10003.
     */
    public final byte[] prepareRequestData(final MixAdRequest request) {
        byte[] data = null;
        try {
            data = Utils2.buildRequestBody(context,request);
        } catch (Exception e) {
            LogTool.w("MixAdLoaderImpl","",e);
        }
        LogTool.d("MixAdLoaderImpl","prepareReqData=" + (data != null?data.length:"null"));
        return data;
    }

    /**
     * 解析广告响应数据
     * @param posIds
     * @param responseStr
     * @return
     */
    public final MixAdResponse parseResponse(String[] posIds, byte[] responseStr) {
        MixAdResponse mixAdResponse;
        try {
            // Decoded with the platform default charset; the position ids go to MixAdResponse
            // together with the parsed object.
            String jsonStr = new String(responseStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            mixAdResponse = new MixAdResponse(posIds, jsonObject);
        } catch (Exception e) {
            mixAdResponse = new MixAdResponse(10007, "parse response data exception.");
            LogTool.w("MixAdLoaderImpl","",e);
        }
        LogTool.dArray("MixAdLoaderImpl","parseMixAdResponse=",mixAdResponse);
        return mixAdResponse;
    }

    /**
     * 通知外部
     */
    public final void postToListener(final IMixAdLoaderListener listener, final MixAdResponse mixAdResponse) {
        // Delivers on the main thread, and a null listener is replaced by
        // IMixAdLoaderListener.NONE rather than skipped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMixAdLoad(mixAdResponse);
                } else {
                    IMixAdLoaderListener.NONE.onMixAdLoad(mixAdResponse);
                }
            }
        });
    }

    /**
     * A linear scan that returns the value of the first key equal to key ignoring case, or null
     * for a null map, a null key or no match; for example, a stored content-encoding of gzip is
     * found by Content-Encoding.
     */
    public static String getHeaderIgnoreCase(Map map, String key) {
        if(map != null && key != null) {
            Iterator iterator = map.keySet().iterator();

            String k;
            do {
                if(!iterator.hasNext()) {
                    return null;
                }

                k = (String)iterator.next();
            } while(!key.equalsIgnoreCase(k));

            return (String)map.get(k);
        } else {
            return null;
        }
    }
}
