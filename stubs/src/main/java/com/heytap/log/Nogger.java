// Stand-in for the HLog library's Nogger: the Logger with level methods of its own.
package com.heytap.log;

public class Nogger extends Logger {
    public void v(String tag, String msg) {
        getSimpleLog().v(tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        getSimpleLog().d(tag, msg);
    }

    public void i(String tag, String msg) {
        getSimpleLog().i(tag, msg);
    }

    public void w(String tag, String msg) {
        getSimpleLog().w(tag, msg);
    }

    public void e(String tag, String msg) {
        getSimpleLog().e(tag, msg);
    }
}
