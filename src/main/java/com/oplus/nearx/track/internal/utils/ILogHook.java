/*
 * Each method covers one log level and takes a tag, message, optional throwable and extra
 * arguments, returning a boolean whose meaning rests with implementations.
 */
package com.oplus.nearx.track.internal.utils;

/**
 * 提供外部自行打印日志的方法
 */
public interface ILogHook {
    boolean e(String tag, String msg, Throwable e, Object... message);
    boolean d(String tag, String msg, Throwable e, Object... message);
    boolean w(String tag, String msg, Throwable e, Object... message);
    boolean i(String tag, String msg, Throwable e, Object... message);
    boolean v(String tag, String msg, Throwable e, Object... message);
}
