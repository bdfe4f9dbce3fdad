/*
 * Reads a raw HTTP response as an AdListResponse so it can store the server's isRequestNewServer
 * flag through SharePrefsUtils.setProtoType. Nothing else comes of it: the method always returns
 * null and never writes to retEntity. The flag is stored only when the status is 200, the body is
 * non-empty after optional gzip decompression, it decodes, and its code is 0. Every other outcome
 * just logs. Any Exception from reading or unzipping is caught by the outer try.
 */
package com.ixtavio.acs.base.core.parsedata;

import android.content.Context;

import com.ixtavio.acs.base.ad.api.entity.AdEntity;
import com.ixtavio.acs.base.ad.api.utils.SharePrefsUtils;
import com.ixtavio.acs.base.core.entity.NetResponseInfo;
import com.ixtavio.acs.base.core.entity.RetEntity;
import com.ixtavio.acs.proto.AdListResponse;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.cmn.jv.zip.GZipTool;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

public class ProtoParseData implements IAdListParseData {
    protected Context mContext;

    private static final String TAG = "ProtoParseData";

    public ProtoParseData(Context context) {
        this.mContext = context;
    }

    @Override
    public AdEntity parseAdListData(NetResponseInfo<NetResponse> netResponseInfo, RetEntity retEntity) {
        try {
            if (netResponseInfo != null && netResponseInfo.netResponse != null) {
                NetResponse netResponse = netResponseInfo.netResponse;
                if (HttpURLConnection.HTTP_OK == netResponse.code) {
                    boolean needUnCompress = false;
                    Map<String, String> headerMap = netResponse.headerMap;
                    if (headerMap != null && headerMap.size() > 0) {
                        // equalsIgnoreCase returns false for a null argument, so a missing
                        // Content-Encoding header leaves the body uncompressed.
                        needUnCompress = "gzip".equalsIgnoreCase(headerMap.get("Content-Encoding"));
                        AdLogUtils.d(TAG, "needUnCompress=" + needUnCompress);
                    }

                    InputStream inputStream = netResponse.inputStream;
                    if (inputStream != null) {
                        // The whole body is read into memory before any decompression or decoding.
                        byte[] data = FileTool.inputStream2Bytes(inputStream);
                        if (needUnCompress) {
                            data = GZipTool.unzipBytes(data);
                        }

                        // A null or zero-length body is treated the same way and only logged.
                        if (data != null && data.length != 0) {
                            AdListResponse adListResponse = null;
                            // The inner try keeps a decode failure apart from read errors: it is
                            // logged, and the flow falls through to the "adListResponse is null"
                            // branch.
                            try {
                                adListResponse = AdListResponse.ADAPTER.decode(data);
                            } catch (Exception e) {
                                AdLogUtils.e(TAG, e);
                            }
                            if (adListResponse != null) {
                                // An absent code falls back to DEFAULT_CODE, and only a resulting
                                // 0 counts as success.
                                int adCode = adListResponse.code == null ? AdListResponse.DEFAULT_CODE : adListResponse.code;
                                if (adCode == 0) {
                                    AdLogUtils.d(TAG, "adListResponse = " + adListResponse);

                                    SharePrefsUtils.setProtoType(mContext, adListResponse.isRequestNewServer);
                                } else {
                                    AdLogUtils.d(TAG, "adListResponse.ret=" + adCode);
                                }
                            } else {
                                AdLogUtils.d(TAG, "adListResponse is null");
                            }
                        } else {
                            AdLogUtils.d(TAG, "byte[] data is null");
                        }
                    } else {
                        AdLogUtils.d(TAG, "netResponse.inputStream is null");
                    }
                } else {
                    AdLogUtils.d(TAG, "netResponse.code=" + netResponse.code);
                }
            } else {
                AdLogUtils.d(TAG, "netResponse is null");
            }
        } catch (Exception e) {
            AdLogUtils.e(TAG, e);
        }
        // Every path ends here, so callers always receive null from this parser.
        return null;
    }

}
