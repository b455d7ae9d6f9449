/*
 * Click listener that runs an optional callback, then reports the click to Sensors Data
 * auto-tracking.
 */
package app.util3;

import kotlin.jvm.functions.Function0;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DispatchClickListener implements View.OnClickListener {
   public final Function0<?> target;

   public DispatchClickListener(Function0<?> target) {
      this.target = target;
   }

   public final void onClick(View view) {
      Function0<?> target = this.target;
      if (target != null) {
         target.invoke();
      }

      // Tracking runs even when the callback is null, so every click is recorded.
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}
