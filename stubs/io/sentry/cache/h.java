// Stand-in for Sentry's PersistingScopeObserver under its obfuscated name (a = options, j = store in the scope cache): hands on to Sentry's own CacheUtils.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class h {
    public final SentryOptions a;

    public h(SentryOptions options) {
        this.a = options;
    }

    public void j(Object entity, String fileName) {
        CacheUtils.store(a, entity, PersistingScopeObserver.SCOPE_CACHE, fileName);
    }
}
