package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

/**
 * Base for reading and writing tracking data through a content provider. Subclasses decide which
 * URI paths they serve.
 */
public abstract class DataOperation {

    /**
     * Taken from the constructor's context and shared by subclasses for every query and insert.
     */
    public ContentResolver contentResolver;

    public DataOperation(final Context context) {
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Query data
     *
     * @param uri        URI
     * @param limitCount limit count
     * @return result
     */
    public abstract String[] queryData(final Uri uri, final int limitCount);

    /**
     * Insert data from a JSON object
     * @param uri
     * @param object
     */
    public abstract int insertData(final Uri uri, final JSONObject object);

    /**
     * Insert data from content values
     * @param uri
     * @param contentValues
     */
    public abstract int insertData(final Uri uri, final ContentValues contentValues);
}
