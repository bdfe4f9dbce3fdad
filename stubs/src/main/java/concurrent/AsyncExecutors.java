// Stands in for the auth SDK's executors: a background pool that runs the requests and the main thread that gets their answers.
package concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AsyncExecutors {
    public static final Executor executor = Executors.newCachedThreadPool();
    public static final MainExecutor mainExecutor = new MainExecutor();

    private AsyncExecutors() {
    }

    public static final class MainExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }
}
