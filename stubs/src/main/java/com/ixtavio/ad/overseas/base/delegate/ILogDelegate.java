// Stands in for the overseas ads SDK's pluggable logger.
package com.ixtavio.ad.overseas.base.delegate;

public interface ILogDelegate {

    void enableDebug();

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void d(String tag, String msg, Throwable e);

    void i(String tag, String msg, Throwable e);

    void w(String tag, String msg, Throwable e);

    void e(String tag, String msg, Throwable e);
}
