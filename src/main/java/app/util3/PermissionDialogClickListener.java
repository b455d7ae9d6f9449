/*
 * Click listener that opens the app's system settings page through PermissionUtils, then runs an
 * optional callback and reports the click to Sensors Data.
 */
package app.util3;

import kotlin.jvm.functions.Function0;
import app.bridge.PermissionUtils;

import android.content.Context;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class PermissionDialogClickListener implements View.OnClickListener {
   public final Context context;
   public final Function0<?> target;

   public PermissionDialogClickListener(Context context, Function0<?> target) {
      this.context = context;
      this.target = target;
   }

   public final void onClick(View view) {
      Function0<?> target = this.target;
      // The settings page opens whether or not a callback was given, and before the callback runs.
      PermissionUtils.openAppSettings(this.context);
      if (target != null) {
         target.invoke();
      }

      SensorsDataAutoTrackHelper.trackViewOnClick(view);
   }
}
