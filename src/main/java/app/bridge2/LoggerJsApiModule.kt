/*
 * Lets the page write to the native log and ask for a log-file export. The logger handler maps a
 * numeric level onto the matching Xlog call. The getLoggerFile handler hands the time range and
 * the request to a LogFileExporter, which runs on the IO dispatcher in the fragment's
 * lifecycleScope.
 */
package app.bridge2

import androidx.lifecycle.lifecycleScope
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog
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

            // A level that matches none of the six constants is dropped without logging.
            when (level) {
                Xlog.LEVEL_VERBOSE -> Log.v(tag, msg)
                Xlog.LEVEL_DEBUG -> Log.d(tag, msg)
                Xlog.LEVEL_INFO -> Log.i(tag, msg)
                Xlog.LEVEL_WARNING -> Log.w(tag, msg)
                Xlog.LEVEL_ERROR -> Log.e(tag, msg)
                Xlog.LEVEL_FATAL -> Log.f(tag, msg)
            }

            true
        }
        registerHandler("getLoggerFile") { request: JsApiRequest ->
            val startTime = request.params["startTime"]?.toIntOrNull() ?: 0
            // With no bounds given, the range runs from 0 to Int.MAX_VALUE.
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
