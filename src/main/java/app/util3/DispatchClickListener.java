package app.util3;

import action.Action;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class DispatchClickListener implements View.OnClickListener {
   public final Action target;

   public DispatchClickListener(Action target) {
      this.target = target;
   }

   public final void onClick(View view) {
      Action target = this.target;
      if (target != null) {
         target.invoke();
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}
