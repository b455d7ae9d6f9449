/*
 * Starts screen recording with the capture-result Intent, then replies code 0 with a start
 * message. If starting throws, no reply is sent.
 */
package app.bridge2

import android.content.Intent
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

internal suspend fun CommonJsApiModule.screenRecordReqResult(
    request: JsApiRequest?,
    data: Intent
) {
    recorder.startRecording(data)
    JsApiResponder.respond(
        true,
        request,
        JSONObject(mapOf("code" to 0, "message" to "Start recording..."))
    )
}
