/*
 * Answers the owner's lastRequest with a success response whose event field is resume or pause
 * when the observed lifecycle reaches ON_RESUME or ON_PAUSE. Other events, and either of these
 * while lastRequest is null, send nothing.
 */
package app.bridge2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.json.JSONObject;

public final class ResumePauseObserver implements LifecycleEventObserver {
    public final InteractionJsApiModule owner;

    // Forwards resume and pause events to the last JS request.
    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        try {
            InteractionJsApiModule owner = this.owner;
            switch (event) {
                case ON_RESUME:
                    // lastRequest is read at each event, so the same request is passed to respond
                    // on every resume and pause until the owner changes it.
                    if (owner.lastRequest != null) {
                        JSONObject payload = new JSONObject();
                        payload.put("event", "resume");
                        web.JsApiResponder.respond(true, owner.lastRequest, payload);
                    }
                    break;
                case ON_PAUSE:
                    if (owner.lastRequest != null) {
                        JSONObject payload = new JSONObject();
                        payload.put("event", "pause");
                        web.JsApiResponder.respond(true, owner.lastRequest, payload);
                        return;
                    }
                    break;
                default:
            }
        } catch (Throwable e) {
            // JSONException from put is checked and leaves through rethrow unchanged.
            throw rethrow(e);
        }
    }

    public ResumePauseObserver(InteractionJsApiModule owner) {
        this.owner = owner;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
