/*
 * Packs one of two deferred jobs into a single Runnable, chosen by the kind value each constructor
 * fixes. Kind 0 turns a local file path into a content Uri through FileProvider and passes it,
 * with a MIME type and title, to the host's shareFile. Kind 1 registers a Sentry envelope file
 * observer integration with a hub and options. The two jobs share the same fields, so those fields
 * are typed Object and run casts them back for each kind.
 */
package app.sharing;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch in run. Only 0 takes the sharing branch, and any other value falls to the
     * registering branch, though the constructors only ever set 0 or 1.
     */
    public final int kind;
    public final Object target;
    public final Object value;
    public final Object options;
    public final String path;

    /**
     * Stores resUrl in path, type in value and title in options, and run reads them back from
     * those same slots, so this mapping must stay in step with case 0.
     */
    public DispatchTask(DirectShareJsCallback host, String resUrl, String type, String title) {
        this.kind = 0;
        this.target = host;
        this.path = resUrl;
        this.value = type;
        this.options = title;
    }

    /**
     * Kind 1: value holds the hub that run registers the integration with.
     */
    public DispatchTask(io.sentry.android.core.EnvelopeFileObserverIntegration integration, io.sentry.IHub hub, io.sentry.SentryOptions options, String path) {
        this.kind = 1;
        this.target = integration;
        this.value = hub;
        this.options = options;
        this.path = path;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final DirectShareJsCallback directShareJsCallback = (DirectShareJsCallback) this.target;
                String resUrl = this.path;
                String type = (String) this.value;
                String title = (String) this.options;
                Intrinsics.checkNotNullParameter(directShareJsCallback, "this$0");
                Intrinsics.checkNotNullParameter(resUrl, "$resUrl");
                Intrinsics.checkNotNullParameter(type, "$type");
                Intrinsics.checkNotNullParameter(title, "$title");
                Context context = directShareJsCallback.activity;
                // The package name serves as the FileProvider authority. FileProvider throws
                // IllegalArgumentException if the file lies outside the paths configured for that
                // authority.
                Uri videoUri = FileProvider.getUriForFile(context, context.getPackageName(), new File(resUrl));
                Intrinsics.checkNotNull(videoUri, "videoUri");
                directShareJsCallback.shareFile(videoUri, type, title);
                return;
            }
            default: {
                io.sentry.android.core.EnvelopeFileObserverIntegration integration = (io.sentry.android.core.EnvelopeFileObserverIntegration) this.target;
                io.sentry.IHub hub = (io.sentry.IHub) this.value;
                io.sentry.SentryOptions sentryOptions = (io.sentry.SentryOptions) this.options;
                String path = this.path;
                // Sentry's public entry runs this same start (under its start lock, unless closed)
                // for the options' outbox path; its inner fields are private.
                integration.register(hub, sentryOptions);
                return;
            }
        }
    }
}
