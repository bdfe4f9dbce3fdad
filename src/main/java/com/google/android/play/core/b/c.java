package com.google.android.play.core.b;

import androidx.annotation.NonNull;

import com.google.android.play.core.tasks.OnFailureListener;
import com.oplus.oms.split.core.tasks.OplusOnFailureListener;

// Forwards Oplus failure callbacks to a Play Core failure listener.
public class c implements OplusOnFailureListener {
    /**
     * Play Core listener that receives every converted failure.
     */
    public final OnFailureListener a_4;

    public c(@NonNull OnFailureListener listener) {
        this.a_4 = listener;
    }

    @Override
    public void onFailure(Exception exception) {
        OnFailureListener listener = this.a_4;
        // Conversion runs on each call, so the listener gets SplitInstallException instead of the
        // Oplus type.
        Exception converted = a.a(exception);
        listener.onFailure(converted);
    }
}
