/*
 * Holds two untyped references whose meaning depends on the interface used. As a Sentry hint
 * consumer it treats them as an envelope cache and SentryAndroidOptions, and writes the timestamp
 * from an ANR hint into a marker file in the cache directory. As a listener-set event it treats
 * the second reference as a Report and hands it to onReport. Each instance must be built with
 * objects of the types its path casts to, or that cast throws ClassCastException.
 */
package app.tasks;

import io.sentry.ILogger;
import app.player.Report;
import app.util.ListenerSet.Event;

import io.sentry.SentryLevel;
import io.sentry.android.core.AnrV2Integration;
import io.sentry.android.core.SentryAndroidOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class AnrMarkerWriter implements Event, io.sentry.util.HintUtils.SentryConsumer {

    public final Object cache;
    public final Object options;

    public AnrMarkerWriter(final Object cache, final Object options) {
        this.cache = cache;
        this.options = options;
    }


    @Override
    public final void accept(final Object hint) {
        io.sentry.cache.b envelopeCache;

        envelopeCache = (io.sentry.android.core.cache.a_2) this.cache;
        SentryAndroidOptions options = (SentryAndroidOptions) this.options;

        int n = io.sentry.android.core.cache.a_2.j;
        envelopeCache.getClass();
        Long timestamp = ((AnrV2Integration.AnrV2Hint) hint).timestamp();
        ILogger logger = options.getLogger();
        SentryLevel level = SentryLevel.DEBUG;

        logger.log(level, "Writing last reported ANR marker with timestamp %d", timestamp);
        String path = envelopeCache.a.getCacheDirPath();
        // With no cache directory path, nothing is written and only a debug message is logged.
        if (path == null) {
            envelopeCache.a.getLogger().log(level, "Cache dir path is null, the ANR marker will not be written");
        } else {
            // The marker holds only the timestamp's decimal text, so 1234 becomes the bytes of
            // "1234", and a null timestamp becomes "null". FileOutputStream replaces any earlier
            // marker, and a write failure is logged at error level rather than thrown.
            File marker = new File(path, "last_anr_report");
            try (OutputStream out = new FileOutputStream(marker)) {
                out.write(String.valueOf(timestamp).getBytes(io.sentry.cache.b.e));
                out.flush();
            } catch (Throwable e) {
                envelopeCache.a.getLogger().log(SentryLevel.ERROR, "Error writing the ANR marker to the disk", e);
            }
        }
    }


    @Override
    public final void invoke(Object listener) {
        Report report = (Report) this.options;
        ((EventListener) listener).onReport(report);
    }
}
