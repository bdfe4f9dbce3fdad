/*
 * Sends OAPS requests to a content provider and turns provider cursors into response maps. Each
 * request first passes through applyCommonParams, which copies the map and adds the static
 * credentials from setConfig and the SDK version. UrlBuilder then turns the result into a provider
 * URI. Asynchronous calls register a content observer on that URI and insert into it, leaving the
 * reply to OapsBridgeObserver and ResponseDispatcher; synchronous calls query the URI and return
 * the cursor. setConfig must run before requests if the credentials are to be added.
 */
package com.fenrenia.oaps;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.api.OapsBridgeObserver;
import com.fenrenia.oaps.api.callback.EmptyCallback;
import com.fenrenia.oaps.api.callback.ICallback;
import com.fenrenia.oaps.compatible.base.launcher.OapsLog;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.BaseWrapper;
import com.fenrenia.oaps.wrapper.download.DownloadReqWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OAPS模块与服务进程之间的桥梁。
 */
public abstract class ProviderBridge {


    /**
     * 异步方式发送消息。
     *
     * @param context  the specified context.
     * @param req      the request.
     * @param callback the result callback.
     */
    public static void sendRequest(final Context context, final Map req, ICallback callback) {
        // An empty ContentValues is sent, so the request travels only in the URI.
        sendRequestWithValues(context, req, callback, new ContentValues());
    }

    /**
     * 异步方式发送消息。
     *
     * @param context  the specified context.
     * @param req      the request.
     * @param callback the result callback.
     * @param values   the specified values.
     */
    public static void sendRequestWithValues(Context context, Map req, ICallback callback, ContentValues values) {
        // A null callback becomes an EmptyCallback, so the dispatcher always has a callback to
        // call.
        callback = callback == null ? new EmptyCallback() : callback;
        ResponseDispatcher dispatcher = new ResponseDispatcher(context, callback);
        ContentProviderClient client = null;
        OapsBridgeObserver observer = null;
        try {

            // Works on a copy that carries the common params. The caller's map is left unchanged,
            // and that original map is the one passed to the dispatcher on failure.
            Map request = applyCommonParams(context, req);

            Uri toUrl = Uri.parse(UrlBuilder.buildUrl(context, request));
            observer = new OapsBridgeObserver(context, request, dispatcher, toUrl);

            ContentResolver cr = context.getContentResolver();
            // Registering before the insert means a change notification the provider sends for
            // this URI cannot arrive before the observer exists.
            cr.registerContentObserver(toUrl, false, observer);

            // A null client makes insert throw a NullPointerException, which lands in the -4
            // branch below.
            client = cr.acquireUnstableContentProviderClient(toUrl);
            client.insert(toUrl, values);
        } catch (Throwable e) {
            OapsLog.e(e);

            Map response = new HashMap();

            // For example, an IllegalArgumentException whose message contains "Unknown URL" in any
            // letter case gives code -9; every other failure gives -4.
            if ((e instanceof IllegalArgumentException) &&
                    (e.getMessage().toLowerCase().contains("Unknown URL".toLowerCase()))) {
                BaseRespWrapper.wrapper(response).setCode(-9).setContent("error: unknown url");
            } else {
                BaseRespWrapper.wrapper(response).setCode(-4).setContent("error: fail access provider");
            }
            // The error reaches the callback through the same dispatcher as a real reply, as a
            // one-row cursor.
            dispatcher.onResponse(req, mapToCursor(response));
            // The observer is removed only on failure; on success it stays registered so the reply
            // can arrive.
            if (observer != null) {
                context.getContentResolver().unregisterContentObserver(observer);
            }
        } finally {
            // The client is closed on both paths, because the asynchronous reply comes through the
            // observer rather than the client.
            if (client != null) {
                client.close();
            }
        }
    }

    /**
     * 同步方式请求数据。
     *
     * @param context the specified context.
     * @param req     the request.
     * @return the response.
     */
    public static Cursor queryCursor(Context context, Map req) {
        // Synchronous: the caller owns the returned cursor and must close it, and null means the
        // query failed.
        req = applyCommonParams(context, req);
        Uri toUrl = Uri.parse(UrlBuilder.buildUrl(context, req));
        return queryProvider(context, toUrl);
    }

    /**
     * query the provider.
     *
     * @param context the specified context.
     * @param toUrl   the specified url.
     * @return the response.
     */
    public static Cursor queryProvider(Context context, Uri toUrl) {
        // Any failure, including a null client, is logged and leaves the cursor null.
        ContentProviderClient client = null;
        Cursor cursor = null;
        try {
            client = context.getContentResolver().acquireUnstableContentProviderClient(toUrl);
            cursor = client.query(toUrl, null, null, null, null);
        } catch (Throwable e) {
            OapsLog.e(e);
        } finally {
            if (client != null) {
                // The client is released before the cursor is returned.
                client.close();
            }
        }
        return cursor;
    }

    /**
     * query the provider; the request map is not used.
     */
    public static Cursor queryProviderWithParams(Context context, Map req, Uri toUrl) {
        // Behaves the same as queryProvider.
        ContentProviderClient client = null;
        Cursor cursor = null;
        try {
            client = context.getContentResolver().acquireUnstableContentProviderClient(toUrl);
            cursor = client.query(toUrl, null, null, null, null);
        } catch (Throwable e) {
            OapsLog.e(e);
        } finally {
            if (client != null) {
                client.close();
            }
        }
        return cursor;
    }


    public static Cursor queryDownloadCursor(Context context, Map req) {
        // The URI is built from the request with common params added, but the path and download
        // type for the log are read from the caller's original map.
        Uri toUrl = Uri.parse(UrlBuilder.buildUrl(context, applyCommonParams(context, req)));
        Cursor cursor = queryProvider(context, toUrl);
        String path = DownloadReqWrapper.wrapper(req).getPath();
        int downloadType = DownloadReqWrapper.wrapper(req).getDownloadType();
        if (OapsLog.isDebugable()) {
            OapsLog.d("oaps_sdk_download", "request: " + path + "_" + downloadType + " cursor: " + cursor);
        }
        return cursor;
    }

    /**
     * Reads the first row of the cursor into a response and closes the cursor.
     */
    @SuppressWarnings("unchecked")
    public static Map cursorToResponse(Cursor cursor) {
        Map response = new HashMap();
        // These defaults remain when the cursor is null, empty or fails to read. Otherwise the
        // first row's columns are added over them, so a row with a code column replaces -8.
        BaseRespWrapper.wrapper(response).setCode(-8).setContent("error: remote no support");
        try {
            List list = cursorToList(cursor);
            if (list != null && list.size() > 0) {
                Map map = (Map) list.get(0);
                if (map != null && !map.isEmpty()) {
                    response.putAll(map);
                }
            }
        } catch (Throwable e) {
            OapsLog.e(e);
        } finally {
            try {
                // The cursor is closed here on every path, so callers must not use it afterwards.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Throwable e) {
                OapsLog.e(e);
            }
        }
        return response;
    }

    /**
     * @param cursor the specified cursor which should be closed later.
     */
    @SuppressWarnings("unchecked")
    public static Map cursorToMap(Cursor cursor) {
        // Reads only the row the cursor currently points at; the caller positions the cursor and
        // closes it.
        Map map = new HashMap();
        String[] names = cursor.getColumnNames();
        for (String name : names) {
            int idx = cursor.getColumnIndex(name);
            int type = cursor.getType(idx);
            // Integers are stored as Long and floats as Double. Null columns get no key, because
            // FIELD_TYPE_NULL has no case.
            switch (type) {
                case Cursor.FIELD_TYPE_BLOB:
                    map.put(name, cursor.getBlob(idx));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    map.put(name, cursor.getDouble(idx));
                    break;
                case Cursor.FIELD_TYPE_INTEGER:
                    map.put(name, cursor.getLong(idx));
                    break;
                case Cursor.FIELD_TYPE_STRING:
                    map.put(name, cursor.getString(idx));
                    break;
            }
        }
        return map;
    }

    /**
     * @param cursor the specified cursor.
     */
    public static List cursorToList(Cursor cursor) {
        List list = new ArrayList();
        try {
            // Walks every row from the first. A null or empty cursor gives an empty list, an error
            // midway keeps the rows read so far, and the cursor is left open.
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    Map map = cursorToMap(cursor);
                    list.add(map);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            OapsLog.e(e);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    public static Map listToResponse(List list) {
        Map response = new HashMap();
        // Uses the same defaults and first-row overlay as cursorToResponse, with no cursor to
        // close.
        BaseRespWrapper.wrapper(response).setCode(-8).setContent("error: remote no support");
        if (list != null && list.size() > 0) {
            Map map = (Map) list.get(0);
            if (map != null && !map.isEmpty()) {
                response.putAll(map);
            }
        }
        return response;
    }

    public static MatrixCursor mapToCursor(Map response) {
        Set<Map.Entry> entries = response.entrySet();
        Iterator<Map.Entry> itr = entries.iterator();
        List<String> keysList = new ArrayList<String>();
        List<Object> valuesList = new ArrayList<Object>();
        Map.Entry<String, Object> entry;
        while (itr.hasNext()) {
            entry = itr.next();
            Object obj = entry.getValue();
            // Only non-null Integer, Float, String and Byte[] values become columns; values of
            // other types, Long and Double among them, are skipped.
            if (obj != null && (obj instanceof Integer || obj instanceof Float || obj instanceof String || obj instanceof Byte[])) {
                keysList.add(entry.getKey());
                valuesList.add(entry.getValue());
            }
        }
        // Column order follows the map's iteration order, and each value keeps its place under its
        // key. For example, {code=-4, content="error: fail access provider"} gives two columns and
        // one row, while an empty map gives one row with no columns.
        String[] columns = new String[keysList.size()];
        MatrixCursor cursor = new MatrixCursor(keysList.toArray(columns));
        cursor.addRow(valuesList.toArray(new Object[valuesList.size()]));
        return cursor;
    }

    public static Map applyCommonParams(Context context, Map req) {
        Map oRequest = new HashMap();
        // A null request gives a map that holds only the common params.
        if (req != null) {
            oRequest.putAll(req);
        }
        BaseWrapper wrapper = BaseWrapper.wrapper(oRequest);
        // Credentials are added only when both secret and enterId are non-empty, and basePkg only
        // together with them; the base package "android" also sets sign type "1".
        if (!TextUtils.isEmpty(secret) && !TextUtils.isEmpty(enterId)) {
            wrapper.setSecret(secret).setEnterId(enterId);
            if (!TextUtils.isEmpty(basePkg)) {
                wrapper.setBasePkg(basePkg);
                if ("android".equals(basePkg)) {
                    wrapper.setSignType("1");
                }
            }
        }
        // Set on every request after the copy, whether or not credentials were added.
        wrapper.setOapsVersionName("3.2.0");
        wrapper.setOapsVersionCode(320);
        return oRequest;
    }

    /**
     * The parameter order is enterId, secret, basePkg; the values apply to every request that
     * applyCommonParams builds afterwards.
     */
    public static void setConfig(String enterId, String secret, String basePkg) {
        ProviderBridge.secret = secret;
        ProviderBridge.enterId = enterId;
        ProviderBridge.basePkg = basePkg;
    }

    /**
     * Shared static state that applyCommonParams reads on every request.
     */
    public static String secret;
    public static String enterId;
    public static String basePkg;
}
