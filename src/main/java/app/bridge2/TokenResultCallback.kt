/*
 * Receives a three-argument token result and sends ret, msg and token as JSON to the web request
 * captured when the callback was built.
 */
package app.bridge2

import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class TokenResultCallback(
    private val plugin: LoginModule,
    private val call: JsApiRequest
) : Lambda<Unit>(3), (Int, String?, String) -> Unit {

    override fun invoke(ret: Int, msg: String?, token: String) {
        val data = JSONObject()
        data.put("ret", ret)
        // A null msg leaves the key out, because org.json's put with a null value removes the
        // mapping.
        data.put("msg", msg)
        data.put("token", token)
        JsApiResponder.respond(true, call, data)
    }
}
