// Stand-in for the UI toolkit's COUISnackBar: a short message at the bottom of the screen with one action (material Snackbar).
package com.garberex.appcompat.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class COUISnackBar {
    private final Snackbar snackbar;

    private COUISnackBar(Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /** duration: how long the bar stays, in milliseconds. */
    public static COUISnackBar make(View view, String text, int duration) {
        return new COUISnackBar(Snackbar.make(view, text, duration));
    }

    public void setOnAction(int actionTextRes, View.OnClickListener listener) {
        snackbar.setAction(actionTextRes, listener);
    }

    public void show() {
        snackbar.show();
    }
}
