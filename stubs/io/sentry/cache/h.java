// Stand-in for Sentry's PersistingScopeObserver (obfuscated; a = options, j = store): a crash-report service, so nothing is stored.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class h {
    public final SentryOptions a;

    public h(SentryOptions options) {
        this.a = options;
    }

    public void j(Object entity, String fileName) {
    }
}
