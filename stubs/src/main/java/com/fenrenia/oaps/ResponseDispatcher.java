// Stand-in for the app-store SDK's ResponseDispatcher: hands the store's answer to a request on to its callback.
package com.fenrenia.oaps;

import android.content.Context;
import android.database.Cursor;

import com.fenrenia.oaps.api.callback.ICallback;

import java.util.Map;

public class ResponseDispatcher implements ICallback {
    private final ICallback mCallback;

    public ResponseDispatcher(Context context, ICallback callback) {
        mCallback = callback;
    }

    @Override
    public void onResponse(Map params, Cursor cursor) {
        mCallback.onResponse(params, cursor);
    }
}
