package com.google.android.play.core.b;

import androidx.annotation.NonNull;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.oplus.oms.split.core.tasks.OplusRuntimeExecutionException;
import com.oplus.oms.split.core.tasks.OplusTask;

import java.util.concurrent.Executor;

// Exposes an Oplus task through the Play Core Task API.
public class e<T> extends Task<T> {
    @NonNull
    public final OplusTask<T> a_4;

    /**
     * All task state lives in the Oplus task; this class only adapts calls to it.
     */
    public e(@NonNull OplusTask<T> task) {
        this.a_4 = task;
    }

    @Override
    @NonNull
    public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> onCompleteListener) {
        // The listener gets this wrapper, so complete listeners see the Play Core task.
        // Every add method returns this for chaining.
        this.a_4.addOnCompleteListener(task -> onCompleteListener.onComplete(this));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<T> onCompleteListener) {
        this.a_4.addOnCompleteListener(executor, task -> onCompleteListener.onComplete(this));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnFailureListener(@NonNull OnFailureListener onFailureListener) {
        // Failures go through the same conversion as getException(), so both report the same
        // exception types.
        this.a_4.addOnFailureListener(new c(onFailureListener));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener onFailureListener) {
        this.a_4.addOnFailureListener(executor, new c(onFailureListener));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnSuccessListener(@NonNull OnSuccessListener<? super T> onSuccessListener) {
        this.a_4.addOnSuccessListener(new d(onSuccessListener));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super T> onSuccessListener) {
        this.a_4.addOnSuccessListener(executor, new d(onSuccessListener));
        return this;
    }

    @Override
    @NonNull
    public Exception getException() {
        Exception exception = this.a_4.getException();
        // Uses the same mapping as failure listeners, so callers see one exception type either
        // way.
        return a.a(exception);
    }

    @Override
    @NonNull
    public T getResult() {
        try {
            // An Oplus execution failure is rethrown as RuntimeExecutionException with the same
            // cause. Other runtime exceptions propagate unchanged.
            return this.a_4.getResult();
        } catch (OplusRuntimeExecutionException e) {
            throw a.a(e);
        }
    }

    @Override
    @NonNull
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        return this.a_4.getResult(exceptionType);
    }

    @Override
    public boolean isComplete() {
        return this.a_4.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return this.a_4.isSuccessful();
    }
}
