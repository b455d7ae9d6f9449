package appcore

import android.app.Application
import com.tencent.mars.xlog.Log

/** SDK setup that needs the user's agreement; ThisApplication runs it only once consent is stored. */
object ThirdPartyInit {
    @Volatile
    var initialized = false

    fun init(application: Application) {
        if (initialized) return
        initialized = true
        Log.i("ThirdPartyInit", "init ${application.packageName}")
    }
}
