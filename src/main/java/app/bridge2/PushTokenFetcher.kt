/*
 * Starts an asynchronous fetch of the device's push token and returns true immediately. The result
 * goes to the JavaScript request later, through an FcmTokenListener built from the module and
 * request.
 */
package app.bridge2

import app.tasks.FcmTokenListener
import com.google.firebase.messaging.FirebaseMessaging
import web.JsApiRequest

/**
 * Fetches the [com.google.firebase.messaging] firebase push token for this device.
 */
class PushTokenFetcher(
    private val module: CommonJsApiModule
) : (JsApiRequest) -> Boolean {

    override fun invoke(request: JsApiRequest): Boolean {
        val instance = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance(la.e_2.b())
        }
        // The task comes from instance.b when that is non-null. Otherwise an e9.j_2 is created,
        // hb.q_2 is queued on instance.h, and the listener attaches to that source's task.
        val firebaseTokenTask = if (instance.b != null) {
            instance.b.b()
        } else {
            val taskCompletionSource = e9.j_2<String>()
            instance.h.execute(hb.q_2(0, instance, taskCompletionSource))
            taskCompletionSource.a
        }
        firebaseTokenTask.b(FcmTokenListener(module, request))
        return true
    }
}
