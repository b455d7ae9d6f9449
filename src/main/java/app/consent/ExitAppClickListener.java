package app.consent;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.runtime.h;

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
        h.e(main, "this$0");
        main.activity.finish();

        // Tracking still runs after finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
