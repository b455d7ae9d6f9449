package app.bridge2

import androidx.lifecycle.lifecycleScope
import com.tencent.mars.xlog.Log
import web.WebFragment
import web.JsApiRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoggerJsApiModule(val fragment: WebFragment) : BaseJsApiModule("Logger") {

    init {
        registerHandler("logger") { request: JsApiRequest ->
            val level = request.params["level"]?.toIntOrNull() ?: 0
            val tag = request.params["tag"] ?: ""
            val msg = request.params["msg"] ?: ""

            when (level) {
                0 -> Log.v(tag, msg)
                1 -> Log.d(tag, msg)
                2 -> Log.i(tag, msg)
                3 -> Log.w(tag, msg)
                4 -> Log.e(tag, msg)
                5 -> Log.f(tag, msg)
            }

            true
        }
        registerHandler("getLoggerFile") { request: JsApiRequest ->
            val startTime = request.params["startTime"]?.toIntOrNull() ?: 0
            val endTime = request.params["endTime"]?.toIntOrNull() ?: Int.MAX_VALUE

            fragment.lifecycleScope.launch(Dispatchers.IO) {
                LogFileExporter(
                    plugin = this@LoggerJsApiModule,
                    startTime = startTime,
                    endTime = endTime,
                    callback = request
                ).export()
            }

            true
        }
    }
}
