/*
 * Click handler that resumes a suspended Boolean continuation with false, so the pending
 * permission request returns as declined, and then reports the click to analytics.
 */
package app.util3

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class CancelClickListener(
    val callback: Continuation<Boolean>
) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        callback.resume(false)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
