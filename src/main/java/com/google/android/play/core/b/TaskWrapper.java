/*
 * Adapts an Oplus task to the Play Core Task API by delegating each call to the wrapped task.
 * Failure and success listeners are wrapped in this package's adapters, so Play Core listeners
 * receive converted exceptions and unchanged results, while complete listeners receive this
 * wrapper. Exceptions read through getException and getResult also go through ExceptionConverter,
 * but those thrown by the typed getResult do not. The wrapper holds no state of its own beyond the
 * wrapped task.
 */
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
public class TaskWrapper<T> extends Task<T> {
    @NonNull
    public final OplusTask<T> task;

    public TaskWrapper(@NonNull OplusTask<T> task) {
        this.task = task;
    }

    @Override
    @NonNull
    public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> onCompleteListener) {
        // The listener gets this wrapper, so complete listeners see the Play Core task.
        // Every add method returns this for chaining.
        this.task.addOnCompleteListener(task -> onCompleteListener.onComplete(this));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnCompleteListener(@NonNull Executor executor, @NonNull OnCompleteListener<T> onCompleteListener) {
        this.task.addOnCompleteListener(executor, task -> onCompleteListener.onComplete(this));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnFailureListener(@NonNull OnFailureListener onFailureListener) {
        this.task.addOnFailureListener(new FailureListenerAdapter(onFailureListener));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnFailureListener(@NonNull Executor executor, @NonNull OnFailureListener onFailureListener) {
        this.task.addOnFailureListener(executor, new FailureListenerAdapter(onFailureListener));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnSuccessListener(@NonNull OnSuccessListener<? super T> onSuccessListener) {
        this.task.addOnSuccessListener(new SuccessListenerAdapter(onSuccessListener));
        return this;
    }

    @Override
    @NonNull
    public Task<T> addOnSuccessListener(@NonNull Executor executor, @NonNull OnSuccessListener<? super T> onSuccessListener) {
        this.task.addOnSuccessListener(executor, new SuccessListenerAdapter(onSuccessListener));
        return this;
    }

    @Override
    @NonNull
    public Exception getException() {
        // This is the same conversion that failure listeners get, so both paths report the same
        // exception type.
        return ExceptionConverter.convert(this.task.getException());
    }

    @Override
    @NonNull
    public T getResult() {
        try {
            return this.task.getResult();
        } catch (OplusRuntimeExecutionException e) {
            // An OplusRuntimeExecutionException becomes a RuntimeExecutionException with the same
            // cause; other runtime exceptions propagate unchanged.
            throw ExceptionConverter.convert(e);
        }
    }

    @Override
    @NonNull
    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        // No conversion happens here: whatever the wrapped task throws, including Oplus exception
        // types, reaches the caller as is.
        return this.task.getResult(exceptionType);
    }

    @Override
    public boolean isComplete() {
        // Completion and success state are read straight from the wrapped task on each call.
        return this.task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return this.task.isSuccessful();
    }
}
