/*
 * Installs one process-wide uncaught exception handler that first notifies every registered
 * listener, then hands the exception to the handler installed before it, or ends the process when
 * there was none. Listeners are only called once init has run.
 */
package com.oplus.nearx.track.internal.utils;

import java.util.HashSet;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
  public static ExceptionHandler sInstance;
  public static final HashSet<ExceptionListener> sExceptionListeners = new HashSet<>();
  public Thread.UncaughtExceptionHandler mDefaultExceptionHandler;

  /**
   * The previous default handler is saved before being replaced so crashes still reach it
   * afterwards.
   */
  public ExceptionHandler() {
    this.mDefaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler(this);
  }

  public static synchronized void init() {
    if (sInstance == null) {
      sInstance = new ExceptionHandler();
    }
  }

  public static void addExceptionListener(ExceptionListener listener) {
    if (listener != null) {
      synchronized (sExceptionListeners) {
        sExceptionListeners.add(listener);
      }
    }
  }

  @Override
  public void uncaughtException(Thread t, Throwable e) {
    try {
      // 已注册的ExceptionListener错误处理
      ExceptionListener[] listeners;
      synchronized (sExceptionListeners) {
        // Copying under the lock lets listeners be added while a crash is being reported without a
        // concurrent modification.
        listeners = sExceptionListeners.toArray(new ExceptionListener[0]);
      }
      for (ExceptionListener listener : listeners) {
        // A failing listener is only printed so the remaining listeners and the chained handler
        // still run.
        try {
          listener.uncaughtException(t, e);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }

      // 其他已安装错误处理(比如其他监控错误扑捉器)
      if (mDefaultExceptionHandler != null) {
        mDefaultExceptionHandler.uncaughtException(t, e);
      } else {
        killProcessAndExit();
      }
    } catch (Exception e2) {
    }
  }

  public final void killProcessAndExit() {
    try {
      android.os.Process.killProcess(android.os.Process.myPid());
      System.exit(10);
    } catch (Exception ex) {
    }
  }

  public interface ExceptionListener {
    /**
     * called when exception happen
     *
     * @param t
     * @param e
     */
    public void uncaughtException(Thread t, Throwable e);
  }
}
