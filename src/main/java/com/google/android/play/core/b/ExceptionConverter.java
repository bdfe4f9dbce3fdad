/*
 * Maps exceptions from the Oplus task layer to Play Core types for TaskWrapper and
 * FailureListenerAdapter; anything else, null included since instanceof is false for null, comes
 * back as the same object.
 */
package com.google.android.play.core.b;

import androidx.annotation.NonNull;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.oplus.oms.split.core.splitinstall.OplusSplitInstallException;
import com.oplus.oms.split.core.tasks.OplusRuntimeExecutionException;

// Converts Oplus split exceptions into their Play Core counterparts.
public class ExceptionConverter {
    @NonNull
    public static Exception convert(@NonNull Exception exception) {
        if (exception instanceof OplusSplitInstallException) {
            // Only the error code is copied; the message and cause are dropped.
            return new SplitInstallException(((OplusSplitInstallException)exception).getErrorCode());
        }
        return exception;
    }

    @NonNull
    public static RuntimeException convert(@NonNull RuntimeException runtimeException) {
        if (runtimeException instanceof OplusRuntimeExecutionException) {
            // Only the cause is kept.
            return new RuntimeExecutionException(runtimeException.getCause());
        }
        return runtimeException;
    }
}
