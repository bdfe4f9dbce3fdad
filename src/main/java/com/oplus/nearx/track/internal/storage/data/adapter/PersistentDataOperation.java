/*
 * Reads and writes tracking counters through a content provider. The JSON insert and the query
 * route on the URI path, stripped of its leading slash and matched against activity_started_count,
 * while the ContentValues insert passes values straight to the provider and reads a record count
 * back from the returned URI. Provider failures are logged and turned into 0 or null rather than
 * thrown.
 */
package com.oplus.nearx.track.internal.storage.data.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.oplus.nearx.track.internal.utils.TrackExtKt;

import org.json.JSONObject;

public class PersistentDataOperation extends DataOperation {

    public final DbParams mDbParams;

    public PersistentDataOperation(final Context context) {
        super(context);
        // The URIs are keyed on this app's own package name, so the record count comparison below
        // matches only this app's provider.
        mDbParams = DbParams.getInstance(context.getPackageName());
    }

    @Override
    public String[] queryData(final Uri uri, final int limitCount) {
        return handleQueryUri(uri);
    }

    @Override
    public int insertData(final Uri uri, final JSONObject jsonObject) {
        return handleInsertUri(uri, jsonObject);
    }

    @Override
    public int insertData(final Uri uri, final ContentValues contentValues) {
        try {
            Uri localUri = contentResolver.insert(uri, contentValues);
            // The count is taken only when the target is the record count URI and the provider
            // returned a URI; for a returned URI ending in ?recordCount=5 the result is 5, and
            // every other case yields 0.
            if (TextUtils.equals(mDbParams.getRecordCountUri().toString(), uri.toString())
                    && localUri != null) {
                String count = localUri.getQueryParameter("recordCount");
                if (!TextUtils.isEmpty(count)) {
                    try {
                        return Integer.parseInt(count);
                    } catch (final Exception e) {
                        TrackExtKt.getLogger().d("PersistentDataOperation",
                                "PersistentDataOperation insertData parseInt Exception, count = " + count, null);
                        return 0;
                    }
                }
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().e("PersistentDataOperation", e.toString(), null);
        }
        return 0;
    }

    /**
     * Returns -1 for a null URI or an unknown path, otherwise 0; an empty path inserts nothing and
     * still returns 0.
     */
    public final int handleInsertUri(final Uri uri, final JSONObject jsonObject) {
        if (uri == null) {
            return -1;
        }
        try {
            ContentValues values = new ContentValues();
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                String columnName = path.substring(1);
                switch (columnName) {
                    case "activity_started_count":
                        // optInt yields 0 when "value" is missing.
                        values.put("activity_started_count", jsonObject.optInt("value"));
                        contentResolver.insert(uri, values);
                        break;
                    default:
                        return -1;
                }
            }
        } catch (Exception e) {
            TrackExtKt.getLogger().e("PersistentDataOperation", e.toString(), null);
        }
        return 0;
    }

    public final String[] handleQueryUri(final Uri uri) {
        if (uri == null) {
            return null;
        }

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // For a path of /activity_started_count this gives activity_started_count.
        String columnName = path.substring(1);
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Only the first row is read, and its first column holds the count.
                cursor.moveToNext();
                switch (columnName) {
                    case "activity_started_count":
                        return new String[]{String.valueOf(cursor.getInt(0))};
                    default:
                        break;
                }
            }
        } catch (final Exception e) {
            TrackExtKt.getLogger().e("PersistentDataOperation", e.toString(), null);
        } finally {
            // Closing in finally releases the cursor on every path out, including the return
            // inside the switch.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
