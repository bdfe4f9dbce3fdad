/*
 * Receives the request params and the raw result cursor of a provider request.
 */
package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import java.util.Map;

public interface ICallback {

    void onResponse(Map params, Cursor cursor);
}
