// Stand-in for the browser tools' ILogHook: takes over LogEx's output.
package com.heytap.browser.tools.log;

public interface ILogHook {
    void v(String tag, String message, Object... args);

    void v(String tag, Throwable t, String message, Object... args);

    void d(String tag, String message, Object... args);

    void d(String tag, Throwable t, String message, Object... args);
}
