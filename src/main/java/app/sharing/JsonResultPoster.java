/*
 * Builds a JSON result from a code and a message and, when run, hands it to the host's result
 * callback.
 */
package app.sharing;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResultPoster implements Runnable {

    public final int resultCode;
    public final String message;
    public final DirectShareJsCallback host;

    public JsonResultPoster(int resultCode, String message, DirectShareJsCallback host) {
        this.resultCode = resultCode;
        this.message = message;
        this.host = host;
    }

    @Override
    public final void run() {
        final int code = this.resultCode;
        String message = this.message;
        final DirectShareJsCallback directShareJsCallback = this.host;
        Intrinsics.checkNotNullParameter(message, "$msg");
        Intrinsics.checkNotNullParameter(directShareJsCallback, "this$0");
        final JSONObject json = new JSONObject();
        try {
            // The same code goes under both "result" and "code", so code 0 with message "ok"
            // yields {"result":0,"code":0,"message":"ok"}.
            json.put("result", code);
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            // Rethrown unchecked, so the caller sees the original exception
            throw rethrow(e);
        }
        // If no callback is set, the object is built and then dropped without error.
        kotlin.jvm.functions.Function1<? super JSONObject, kotlin.Unit> callback = directShareJsCallback.resultCallback;
        if (callback != null) {
            callback.invoke(json);
        }
    }

    /**
     * Throws its argument as T, which the call site infers as unchecked, so the checked
     * JSONException leaves run unwrapped; the return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
