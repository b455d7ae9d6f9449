/*
 * Registers the Interaction module's vibration and addLifecycleListener handlers, and attaches a
 * ResumePauseObserver, given this module, to the fragment's lifecycle.
 */
package app.bridge2

import com.tencent.mars.xlog.Log
import app.util3.VibratorHelper
import base.BaseFragment
import web.JsApiRequest

class InteractionJsApiModule(fragment: BaseFragment) : BaseJsApiModule("Interaction") {

    /**
     * Only the most recent addLifecycleListener request is kept; each new one replaces it.
     */
    @JvmField
    var lastRequest: JsApiRequest? = null

    init {
        registerHandler("vibration") { request ->
            Log.d("InteractionJsApiModule", "js want vibration")

            // Missing or unparsable values default to 50 for duration and 150 for amplitude.
            val duration = request.params["duration"]?.toLongOrNull() ?: 50L
            val amplitude = request.params["amplitude"]?.toIntOrNull() ?: 150

            VibratorHelper.vibrate(duration, amplitude)
            true
        }

        registerHandler("addLifecycleListener") { request ->
            lastRequest = request
            true
        }

        val observer = ResumePauseObserver(this)

        fragment.lifecycle.addObserver(observer)
    }
}
