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
        UserProtocolHelper main = this.activity;
        Intrinsics.checkNotNullParameter(main, "this$0");
        main.activity.finish();

        // Tracking still runs after finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
