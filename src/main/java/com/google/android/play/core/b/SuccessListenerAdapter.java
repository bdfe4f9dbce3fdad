/*
 * Lets TaskWrapper register a Play Core success listener on an Oplus task; the result object is
 * handed over unchanged, with no conversion step, unlike the failure path.
 */
package com.google.android.play.core.b;

import androidx.annotation.NonNull;

import com.google.android.play.core.tasks.OnSuccessListener;
import com.oplus.oms.split.core.tasks.OplusOnSuccessListener;

// Forwards Oplus success callbacks to a Play Core success listener.
public class SuccessListenerAdapter<T> implements OplusOnSuccessListener<T> {
    public final OnSuccessListener<T> listener;

    public SuccessListenerAdapter(@NonNull OnSuccessListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        this.listener.onSuccess(result);
    }
}
