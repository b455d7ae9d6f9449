/*
 * Finishes the helper's activity when clicked, then reports the click to analytics.
 */
package app.consent;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ExitAppClickListener implements View.OnClickListener {

    public final UserProtocolHelper helper;

    public ExitAppClickListener(UserProtocolHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        UserProtocolHelper helper = this.helper;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        // finish() closes only this activity, and other activities in its task stay open.
        helper.activity.finish();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
