// Stand-in for Tencent Mars xlog's Log (not served): hands each line to the Xlog set by setLogImp.
package com.tencent.mars.xlog;

public class Log {
    private static volatile Xlog logImp;
    private static volatile boolean consoleLogOpen;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    // lines are written at once, so there is nothing buffered to flush
    public static void appenderFlush() {
    }

    public static void v(String tag, String msg) { log(Xlog.LEVEL_VERBOSE, android.util.Log.VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { log(Xlog.LEVEL_DEBUG, android.util.Log.DEBUG, tag, msg); }
    public static void i(String tag, String msg) { log(Xlog.LEVEL_INFO, android.util.Log.INFO, tag, msg); }
    public static void w(String tag, String msg) { log(Xlog.LEVEL_WARNING, android.util.Log.WARN, tag, msg); }
    public static void e(String tag, String msg) { log(Xlog.LEVEL_ERROR, android.util.Log.ERROR, tag, msg); }
    public static void f(String tag, String msg) { log(Xlog.LEVEL_FATAL, android.util.Log.ASSERT, tag, msg); }

    private static void log(int level, int priority, String tag, String msg) {
        Xlog imp = logImp;
        if (imp != null) imp.write(level, tag, msg);
        // like Mars, the console copy goes to logcat; without an appender only logcat gets it
        if (consoleLogOpen || imp == null) android.util.Log.println(priority, tag, String.valueOf(msg));
    }
}
