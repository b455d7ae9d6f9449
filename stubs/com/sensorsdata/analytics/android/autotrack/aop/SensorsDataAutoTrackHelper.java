// Stand-in for SensorsData analytics' SensorsDataAutoTrackHelper (analytics service): does nothing.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }
}
