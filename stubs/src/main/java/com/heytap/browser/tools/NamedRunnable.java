// Stand-in for the browser tools' NamedRunnable: a task that runs under its own name as the thread name.
package com.heytap.browser.tools;

public abstract class NamedRunnable implements Runnable {
    private final String mName;

    public NamedRunnable(String name) {
        mName = name;
    }

    public abstract void execute();

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        String oldName = thread.getName();
        thread.setName(mName);
        try {
            execute();
        } finally {
            thread.setName(oldName);
        }
    }
}
