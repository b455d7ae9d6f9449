// Stand-in for Tencent Mars xlog's Xlog (not served): writes plain log lines to <logdir>/<prefix>_<yyyyMMdd>.xlog.
// A config's pubkey and compression are the native library's work; this stand-in takes them and applies neither.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;
    public static final int LEVEL_NONE = 6;

    public static final int AppednerModeAsync = 0;

    public static final int ZLIB_MODE = 0;

    private static final String LEVEL_LETTERS = "VDIWEF";

    public static class XLogConfig {
        public int level = LEVEL_INFO;
        public int mode = AppednerModeAsync;
        public String logdir;
        public String nameprefix;
        public String pubkey = "";
        public int compressmode = ZLIB_MODE;
        public int compresslevel = 0;
        public String cachedir;
        public int cachedays = 0;
    }

    private int level = LEVEL_NONE;
    private String logDir;
    private String prefix;

    public synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        this.level = level;
        this.logDir = logDir;
        this.prefix = nameprefix;
        new File(logDir).mkdirs();
    }

    public void appenderOpen(XLogConfig config) {
        appenderOpen(config.level, config.mode, config.cachedir, config.logdir, config.nameprefix, config.cachedays);
    }

    // one line per call, as "[I][yyyy-MM-dd HH:mm:ss.SSS][tag] msg"; below the open level, or before open, nothing is written
    synchronized void write(int lvl, String tag, String msg) {
        if (logDir == null || lvl < level) return;
        Date now = new Date();
        String name = prefix + "_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog";
        String line = "[" + LEVEL_LETTERS.charAt(lvl) + "]["
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "][" + tag + "] " + msg + "\n";
        try (FileOutputStream out = new FileOutputStream(new File(logDir, name), true)) {
            out.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // a log write never fails the caller
        }
    }
}
