/*
 * Turns the raw cursor of a provider response into a Response. ProviderBridge.cursorToResponse
 * builds a map, BaseRespWrapper reads its code and data, and the result goes to the abstract
 * onResponse(Response) that subclasses implement.
 */
package com.fenrenia.oaps.api.callback;

import android.database.Cursor;

import com.fenrenia.oaps.ProviderBridge;
import com.fenrenia.oaps.wrapper.BaseRespWrapper;

import java.util.Map;

public abstract class Callback implements ICallback {

    public Callback() {
    }

    @Override
    public void onResponse(Map params, Cursor cursor) {
        Response response = new Response();
        Map map = ProviderBridge.cursorToResponse(cursor);
        BaseRespWrapper wrapper = BaseRespWrapper.wrapper(map);
        response.code = wrapper.getCode();
        response.data = wrapper.getData();
        this.onResponse(response);
    }

    public abstract void onResponse(Response response);

    public static class Response {

        public int code;
        public byte[] data;
    }

}
