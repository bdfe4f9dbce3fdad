/*
 * Routes logging calls either to android.util.Log or to an installed ILogHook. Without a hook,
 * each call formats its message through formatLog, which takes a trailing Throwable out of the
 * varargs and appends its stack trace. With a hook, the raw tag, format and args go to the hook
 * unformatted. Verbose, debug and info calls are forwarded only while the full-level flag set by
 * logHook is true, while warning and error calls are forwarded whenever a hook is set. init only
 * records whether the app is debuggable.
 */
package com.heytap.browser.tools.log;

import android.content.Context;
import android.util.Log;

import com.heytap.browser.tools.util.AppUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * 对Android的打印进行包装, 可通过 {@link ILogHook} 接管输出.
 * 同时自动化的对参数末尾的throwable进行输出
 */
public final class LogEx {

    /**
     * Filled in by init from the app's debuggable flag and stays false until init runs.
     */
    private static boolean sDebugable;
    /**
     * While null, output goes straight to android.util.Log; it is set only through logHook.
     */
    private static ILogHook sLogHook;

    /**
     * Only gates verbose, debug and info calls when a hook is set; it defaults to true so every
     * level reaches the hook.
     */
    private static boolean sHookFullLevel = true;
    
    private LogEx() {
    }

    public static void init(Context context) {
        sDebugable = AppUtils.isAppDebuggable(context);
    }
    
    /**
     * Hooked calls get the unformatted message and args, so formatting and Throwable handling are
     * left to the hook.
     */
    public static void v(String tag, String message, Object... args) {
        if (sLogHook == null) {
            Log.v(tag, formatLog(null, message, args));
        } else if (sHookFullLevel) {
            sLogHook.v(tag, message, args);
        }
    }
    
    /**
     * An explicit Throwable takes priority, and formatLog then does not look for one in args.
     */
    public static void v(String tag, Throwable t, String message, Object... args) {
        if (sLogHook == null) {
            Log.v(tag, formatLog(t, message, args));
        } else if (sHookFullLevel) {
            sLogHook.v(tag, t, message, args);
        }
    }

    public static void d(String tag, String message, Object... args) {
        if (sLogHook == null) {
            Log.d(tag, formatLog(null, message, args));
        } else if (sHookFullLevel) {
            sLogHook.d(tag, message, args);
        }
    }
        
    public static void d(String tag, Throwable t, String message, Object... args) {
        if (sLogHook == null) {
            Log.d(tag, formatLog(t, message, args));
        } else if (sHookFullLevel) {
            sLogHook.d(tag, t, message, args);
        }
    }
    
    public static void i(String tag, String message, Object... args) {
        if (sLogHook == null) {
            Log.i(tag, formatLog(null, message, args));
        } else if (sHookFullLevel) {
            sLogHook.d(tag, message, args);
        }
    }
                    
    public static void i(String tag, Throwable t, String message, Object... args) {
        if (sLogHook == null) {
            Log.i(tag, formatLog(t, message, args));
        } else if (sHookFullLevel) {
            sLogHook.d(tag, t, message, args);
        }  
    }
    
    /**
     * Unlike v, d and i, warnings reach the hook even when full-level hooking is off.
     */
    public static void w(String tag, String message, Object... args) {
        if (sLogHook == null) {
            Log.w(tag, formatLog(null, message, args));
        } else {
            sLogHook.d(tag, message, args);
        }
    }
                        
    public static void w(String tag, Throwable t, String message, Object... args) {
        if (sLogHook == null) {
            Log.w(tag, formatLog(t, message, args));
        } else {
            sLogHook.d(tag, t, message, args);
        }  
    }
    
    public static void e(String tag, String message, Object... args) {
        if (sLogHook == null) {
            Log.e(tag, formatLog(null, message, args));
        } else {
            sLogHook.d(tag, message, args);
        }
    }
                            
    public static void e(String tag, Throwable t, String message, Object... args) {
        if (sLogHook == null) {
            Log.e(tag, formatLog(t, message, args));
        } else {
            sLogHook.d(tag, t, message, args);
        }  
    }
    
    private static String formatLog(Throwable t, String format, Object... args) {
        if (t == null) {
            t = getThrowableToLog(args);
            if (t != null) {
                // Drops the Throwable so it is not used as a format argument: "load %s failed"
                // with args ("a.txt", ex) becomes "load a.txt failed", two spaces, then ex's stack
                // trace.
                args = Arrays.copyOf(args, args.length - 1);
            }
        }

        String message;
        // With no args the format is used as is, so a literal "%" in a plain message is not
        // parsed; Locale.US keeps number output the same on every device locale.
        if (args != null && args.length != 0 && format != null) {
            message = String.format(Locale.US, format, args);
        } else {
            if (format == null) {
                // A null format becomes empty, so only the stack trace, if any, is logged.
                format = "";
            }
            message = format;
        }
        if (t != null) {
            message += "  " + Log.getStackTraceString(t);
        }
        return message;
    }
    
    /**
     * Only the last element is checked; a Throwable anywhere else is treated as an ordinary format
     * argument.
     */
    private static Throwable getThrowableToLog(Object[] args) {
        if (args == null || args.length == 0) return null;
        
        Object o = args[args.length - 1];
        if (!(o instanceof Throwable)) return null;
        
        return (Throwable) o;       
    }
    
    /**
     * Passing null for logHook restores direct android.util.Log output.
     */
    public static void logHook(boolean fullHook, ILogHook logHook) {
        sHookFullLevel = fullHook;
        sLogHook = logHook;
    }
}
