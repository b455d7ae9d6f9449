package app.util3;

import action.Action;
import app.bridge.PermissionUtils;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PermissionDialogClickListener implements View.OnClickListener {
   public final Context context;
   public final Action target;

   public PermissionDialogClickListener(Context context, Action target) {
      this.context = context;
      this.target = target;
   }

   public final void onClick(View view) {
      Context context = this.context;
      Action target = this.target;
      PermissionUtils.openAppSettings(context);
      if (target != null) {
         target.invoke();
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}
