// Stand-in for Play Core's SplitInstallManagerFactory. There is no app store service here, so nothing can be
// installed: every install or cancel task fails with API_NOT_AVAILABLE (-5) and no session ever starts.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.concurrent.Executor;

public class SplitInstallManagerFactory {
    /** SplitInstallErrorCode.API_NOT_AVAILABLE: the split install API is not available on this device. */
    private static final int API_NOT_AVAILABLE = -5;

    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager() {
            @Override
            public void registerListener(SplitInstallStateUpdatedListener listener) {
            }

            @Override
            public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            }

            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                return new FailedTask<>(new SplitInstallException(API_NOT_AVAILABLE));
            }

            @Override
            public Task<Void> cancelInstall(int sessionId) {
                return new FailedTask<>(new SplitInstallException(API_NOT_AVAILABLE));
            }

            @Override
            public boolean startConfirmationDialogForResult(SplitInstallSessionState sessionState, Activity activity, int requestCode) {
                return false;
            }
        };
    }

    /** A task that has already failed; its listeners are called on the main thread, or on the given executor. */
    private static final class FailedTask<T> extends Task<T> {
        private final Exception mException;
        private final Executor mMainExecutor = new Handler(Looper.getMainLooper())::post;

        FailedTask(Exception exception) {
            mException = exception;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            return addOnCompleteListener(mMainExecutor, listener);
        }

        @Override
        public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
            executor.execute(() -> listener.onComplete(this));
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(mMainExecutor, listener);
        }

        @Override
        public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
            executor.execute(() -> listener.onFailure(mException));
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            return this;
        }

        @Override
        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
            return this;
        }

        @Override
        public Exception getException() {
            return mException;
        }

        @Override
        public T getResult() {
            throw new RuntimeExecutionException(mException);
        }

        @Override
        public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(mException)) throw exceptionType.cast(mException);
            throw new RuntimeExecutionException(mException);
        }

        @Override
        public boolean isComplete() {
            return true;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }
    }
}
