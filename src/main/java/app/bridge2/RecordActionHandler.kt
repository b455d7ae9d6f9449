/*
 * The handler picks a path from the "action" parameter. When the recorder state does not fit the
 * action, it answers with code 2. Otherwise it launches the module's recording or rename task in a
 * coroutine scope tied to the activity. The start path leaves the request in module.request for
 * the recording task to answer later, while the stop path passes the request straight to the
 * rename task.
 */
package app.bridge2

import app.runtime.LifecycleScopes
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

// Starts or stops the screen recorder depending on the "action" parameter
class RecordActionHandler(private val module: CommonJsApiModule) : Lambda<Boolean>(1), (Any) -> Boolean {
    override fun invoke(any: Any): Boolean {
        val call = any as JsApiRequest
        // A missing or unknown action matches no branch and gets no response.
        when (call.params["action"]) {
            "start" -> {
                // A duplicate start is rejected here, so the request already stored in
                // module.request is left as it is.
                if (module.recorder.isRecording) {
                    val data = JSONObject()
                    data.put("code", 2)
                    data.put("message", "already start record")
                    JsApiResponder.respond(true, call, data)
                    return true
                }
                // The request must be stored before the task is launched, because the task answers
                // through module.request.
                module.request = call
                LifecycleScopes.scopeOf(module.activity).launch {
                    module.recordingScreenTask()
                }
            }
            "stop" -> {
                if (module.recorder.isRecording) {
                    LifecycleScopes.scopeOf(module.activity).launch {
                        module.renameRecordingTask(call)
                    }
                } else {
                    val data = JSONObject()
                    data.put("code", 2)
                    data.put("message", "recorder is not start")
                    JsApiResponder.respond(true, call, data)
                }
            }
        }
        // The handler returns true even when no response was sent.
        return true
    }
}
