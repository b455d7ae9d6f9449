package app.consent;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Leaves the app by finishing the activity held by the helper.
 */
public final class ExitAppClickListener implements View.OnClickListener {

    public final UserProtocolHelper activity;

    public ExitAppClickListener(UserProtocolHelper activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserProtocolHelper helper = this.activity;
        Intrinsics.checkNotNullParameter(helper, "this$0");
        helper.activity.finish();

        // Tracking still runs after finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
