// Stands in for Sentry's EnvelopeSender.processFile "retryable" lambda: the cached envelope file goes unless a retry was marked.
package app.monitor;

import io.sentry.hints.Retryable;

import java.io.File;

public class EnvelopeFileSender {
    public static void handleHint(EnvelopeFileSender sender, File file, Retryable retryable) {
        if (!retryable.isRetry()) file.delete();
    }
}
