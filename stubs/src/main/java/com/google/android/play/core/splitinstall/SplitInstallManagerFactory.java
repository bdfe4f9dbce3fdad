// Stand-in for Play Core's SplitInstallManagerFactory, answering as a phone on which the app is installed with its own
// modules: a module is installed when the app's package declares components in it (android:splitName). Installing
// installed modules starts a session that succeeds and reports INSTALLED on the main thread; a module the app does not
// hold fails with MODULE_UNAVAILABLE (-2). Nothing is downloaded, so no session asks for the user's confirmation.
package com.google.android.play.core.splitinstall;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.RuntimeExecutionException;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public class SplitInstallManagerFactory {
    /** SplitInstallErrorCode.MODULE_UNAVAILABLE: the requested module is not available to this app. */
    private static final int MODULE_UNAVAILABLE = -2;
    /** SplitInstallErrorCode.SESSION_NOT_FOUND: no session with that id is running. */
    private static final int SESSION_NOT_FOUND = -4;
    private static final AtomicInteger LAST_SESSION_ID = new AtomicInteger();

    public static SplitInstallManager create(Context context) {
        Handler main = new Handler(Looper.getMainLooper());
        List<SplitInstallStateUpdatedListener> listeners = new CopyOnWriteArrayList<>();
        return new SplitInstallManager() {
            @Override
            public void registerListener(SplitInstallStateUpdatedListener listener) {
                listeners.add(listener);
            }

            @Override
            public void unregisterListener(SplitInstallStateUpdatedListener listener) {
                listeners.remove(listener);
            }

            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                SessionTask<Integer> task = new SessionTask<>();
                // A module counts as installed only when a component of the package names it as
                // its split, so a module with no component in it fails here. Play Core would
                // instead ask the store to fetch it.
                if (!installedModules(context).containsAll(request.getModuleNames())) {
                    task.finish(null, new SplitInstallException(MODULE_UNAVAILABLE));
                    return task;
                }
                int sessionId = LAST_SESSION_ID.incrementAndGet();
                // The task's listeners hear the session id first, then the state listeners hear it is installed.
                main.post(() -> {
                    task.finish(sessionId, null);
                    main.post(() -> {
                        SplitInstallSessionState installed = state(sessionId, SplitInstallSessionStatus.INSTALLED);
                        for (SplitInstallStateUpdatedListener listener : listeners) {
                            listener.onStateUpdate(installed);
                        }
                    });
                });
                return task;
            }

            @Override
            public Task<Void> cancelInstall(int sessionId) {
                // Sessions end as they start, so none is left running to cancel.
                SessionTask<Void> task = new SessionTask<>();
                task.finish(null, new SplitInstallException(SESSION_NOT_FOUND));
                return task;
            }

            @Override
            public boolean startConfirmationDialogForResult(SplitInstallSessionState sessionState, Activity activity, int requestCode) {
                // Play Core returns true when it starts the confirmation dialog; this always
                // returns false and shows nothing.
                return false;
            }
        };
    }

    /** The modules the app's package declares components in. */
    private static Set<String> installedModules(Context context) {
        Set<String> modules = new HashSet<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
                            | PackageManager.GET_PROVIDERS);
            for (ComponentInfo[] components : new ComponentInfo[][]{info.activities, info.services, info.receivers, info.providers}) {
                for (ComponentInfo component : components == null ? new ComponentInfo[0] : components) {
                    if (component.splitName != null) {
                        modules.add(component.splitName);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return modules;
    }

    private static SplitInstallSessionState state(int sessionId, int status) {
        return new SplitInstallSessionState() {
            @Override
            public int sessionId() {
                return sessionId;
            }

            @Override
            public int status() {
                return status;
            }

            @Override
            public int errorCode() {
                // The error code and both byte counts are fixed at 0 for every state sent.
                return 0;
            }

            @Override
            public long bytesDownloaded() {
                return 0;
            }

            @Override
            public long totalBytesToDownload() {
                return 0;
            }
        };
    }

    /** A task that ends once, with a result or an exception; listeners are called on the main thread, or on the given executor. */
    private static final class SessionTask<T> extends Task<T> {
        private final Executor mMainExecutor = new Handler(Looper.getMainLooper())::post;
        private final List<Runnable> mWaiting = new ArrayList<>();
        private boolean mComplete;
        private T mResult;
        private Exception mException;

        synchronized void finish(T result, Exception exception) {
            mResult = result;
            mException = exception;
            mComplete = true;
            for (Runnable action : mWaiting) {
                action.run();
            }
            mWaiting.clear();
        }

        private synchronized Task<T> whenComplete(Runnable action) {
            if (mComplete) {
                action.run();
            } else {
                mWaiting.add(action);
            }
            return this;
        }

        @Override
        public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
            return addOnCompleteListener(mMainExecutor, listener);
        }

        @Override
        public Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener) {
            return whenComplete(() -> executor.execute(() -> listener.onComplete(this)));
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(mMainExecutor, listener);
        }

        @Override
        public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
            return whenComplete(() -> {
                if (mException != null) {
                    executor.execute(() -> listener.onFailure(mException));
                }
            });
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            return addOnSuccessListener(mMainExecutor, listener);
        }

        @Override
        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
            return whenComplete(() -> {
                if (mException == null) {
                    executor.execute(() -> listener.onSuccess(mResult));
                }
            });
        }

        @Override
        public synchronized Exception getException() {
            return mException;
        }

        @Override
        public synchronized T getResult() {
            if (!mComplete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (mException != null) {
                throw new RuntimeExecutionException(mException);
            }
            return mResult;
        }

        @Override
        public synchronized <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
            if (exceptionType.isInstance(mException)) {
                throw exceptionType.cast(mException);
            }
            return getResult();
        }

        @Override
        public synchronized boolean isComplete() {
            return mComplete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return mComplete && mException == null;
        }
    }
}
