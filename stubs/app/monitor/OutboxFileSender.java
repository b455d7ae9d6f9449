// Stands in for Sentry's OutboxSender.processFile "retryable" lambda: the outbox file goes unless a retry was marked.
package app.monitor;

import io.sentry.hints.Retryable;

import java.io.File;

public class OutboxFileSender {
    public static void handleHint(OutboxFileSender sender, File file, Retryable retryable) {
        if (!retryable.isRetry()) file.delete();
    }
}
