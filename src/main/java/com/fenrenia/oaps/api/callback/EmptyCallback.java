/*
 * A Callback that drops the parsed response after the base class has read the cursor.
 */
package com.fenrenia.oaps.api.callback;

public class EmptyCallback extends Callback {

    public EmptyCallback() {
    }

    @Override
    public void onResponse(Response response) {
    }
}
