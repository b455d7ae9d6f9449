/*
 * Acts as a listener-set event that calls onFcmToken, and as a completion listener for a task
 * whose result is a token string. On success it logs the token and answers the stored JavaScript
 * API request with a body of the form {"data":{"token":...}}. On failure it logs a warning with
 * the task's exception.
 */
package app.tasks;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import org.json.JSONObject;

import app.async.OnCompleteListener;
import app.async.Task;
import app.bridge2.CommonJsApiModule;
import kotlin.Unit;
import logging.LogHolder;
import kotlin.jvm.internal.Intrinsics;
import app.util.ListenerSet.Event;
import web.JsApiRequest;
import web.JsApiResponder;

public final class FcmTokenListener implements Event, OnCompleteListener {

    public final Object owner;
    public final Object data;

    public FcmTokenListener(final Object owner, final Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void invoke(Object listener) {
        ((EventListener) listener).onFcmToken();
    }

    @Override
    public final void onComplete(final Task task) {
        try {
            String tag = "CommonJsApiModule";
            CommonJsApiModule module = (CommonJsApiModule) this.owner;
            JsApiRequest request = (JsApiRequest) this.data;
            // The Kotlin null checks throw if the module, request or task is null, before any
            // result is read.
            Intrinsics.checkNotNullParameter(module, "this$0");
            Intrinsics.checkNotNullParameter(request, "$data");
            Intrinsics.checkNotNullParameter(task, "task");
            if (task.isSuccessful()) {
                String token = (String) task.getResult();
                Xlog logger = LogHolder.xlog;
                String message = "token:" + token;
                Intrinsics.checkNotNullParameter(message, "msg");
                Log.i(tag, message);
                JSONObject resultJson = new JSONObject();
                JSONObject dataJson = new JSONObject();
                dataJson.put("token", token);
                Unit unit = Unit.INSTANCE;
                resultJson.put("data", dataJson);
                JsApiResponder.respond(true, request, resultJson);
            } else {
                Xlog logger = LogHolder.xlog;
                String message = new StringBuilder("Fetching FCM registration token failed ")
                        .append(task.getException()).toString();
                Intrinsics.checkNotNullParameter(message, "msg");
                Log.w(tag, message);
            }
        } catch (Throwable thrown) {
            // Catching Throwable lets the checked JSONException from put leave onComplete, whose
            // signature declares no exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
