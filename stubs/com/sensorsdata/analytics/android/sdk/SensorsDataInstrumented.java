// Stand-in for SensorsData analytics' @SensorsDataInstrumented marker (analytics service).
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
