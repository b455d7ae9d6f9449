// Stands in for Sentry's AsyncHttpTransport.EnvelopeSender (obfuscated io.sentry.transport.b.b_2) and its "mark the submission result" lambda.
package io.sentry.transport;

import io.sentry.hints.SubmissionResult;

public final class b {
    private b() {
    }

    public static final class b_2 {
        public static void a(b_2 sender, TransportResult result, SubmissionResult submission) {
            submission.setResult(result.isSuccess());
        }
    }
}
