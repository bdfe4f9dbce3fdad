/*
 * Wraps a Play Core failure listener so that TaskWrapper can register it on an Oplus task, passing
 * each exception through ExceptionConverter before the listener sees it.
 */
package com.google.android.play.core.b;

import androidx.annotation.NonNull;

import com.google.android.play.core.tasks.OnFailureListener;
import com.oplus.oms.split.core.tasks.OplusOnFailureListener;

// Forwards Oplus failure callbacks to a Play Core failure listener.
public class FailureListenerAdapter implements OplusOnFailureListener {
    public final OnFailureListener listener;

    public FailureListenerAdapter(@NonNull OnFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Exception exception) {
        this.listener.onFailure(ExceptionConverter.convert(exception));
    }
}
