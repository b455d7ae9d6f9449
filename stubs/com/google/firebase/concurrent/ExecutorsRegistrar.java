// Stands in for firebase-common's ExecutorsRegistrar (not on Maven Central): its lazily made shared background executor (field a).
package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorsRegistrar {
    public static final Lazy a = new Lazy();

    private ExecutorsRegistrar() {
    }

    public static final class Lazy {
        private ScheduledExecutorService executor;

        public synchronized ScheduledExecutorService get() {
            if (executor == null) executor = Executors.newSingleThreadScheduledExecutor();
            return executor;
        }
    }
}
