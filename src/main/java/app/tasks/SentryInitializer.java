/*
 * Implements several small factory and callback interfaces at once. As a listener-set event it
 * calls onSetup and then onSetupDone. As a media provider factory it builds a selector Provider
 * from a Builder over the given bundle, and as a feature gate it starts the profiler when enabled.
 * As a Sentry options configuration it casts the options to SentryAndroidOptions without changing
 * them.
 */
package app.tasks;

import android.os.Bundle;

import app.crash.CrashReporter;
import app.features.FeatureGate.OptionsProviderFactory;
import app.media.MediaProvider;
import app.media.MediaProvider.ProviderFactory;
import app.media.MediaSetup;
import app.player.Helper;
import app.profiling.Profiler;
import app.selection.Selector.Provider;
import app.selection.Selector.Provider.Builder;
import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

import io.sentry.Sentry;
import io.sentry.SentryOptions;
import io.sentry.android.core.SentryAndroidOptions;
import io.sentry.android.core.s0_2;

public final class SentryInitializer implements Event, ProviderFactory, OptionsProviderFactory, Sentry.OptionsConfiguration<SentryOptions> {

    public SentryInitializer() {
    }

    public SentryInitializer(final EventTime eventTime, final MediaSetup mediaSetup, final Helper helper) {
    }


    @Override
    public void configure(SentryOptions sentryOptions) {
        int flag = s0_2.b;
        // An options object that is not SentryAndroidOptions fails this cast with
        // ClassCastException.
        SentryAndroidOptions androidOptions = (SentryAndroidOptions) sentryOptions;
    }

    @Override
    public void invoke(Object listener) {
        EventListener eventListener = (EventListener) listener;
        eventListener.onSetup();
        eventListener.onSetupDone();
    }

    @Override
    public MediaProvider create(Bundle bundle) {
        Builder builder = new Builder(bundle);

        return new Provider(builder);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only true does anything. The profiler is started when
        // CrashReporter.isTracked(Profiler.class) is false, and any throwable from start goes to
        // CrashReporter.reportCrash instead of propagating.
        if (enabled == true) {
            Profiler profiler = Profiler.instance;
            if (!CrashReporter.isTracked(Profiler.class)) {
                try {
                    Profiler.started = true;
                    Profiler.instance.start();
                } catch (Throwable e) {
                    CrashReporter.reportCrash(Profiler.class, e);
                }
            }
        }

    }
}
