/*
 * Shows a retention dialog when clicked: the helper's activity supplies the detainment title,
 * content, exit label and check-again label, and the dialog is built with an ExitAppClickListener
 * and a ConsentClickListener for the same helper. It is shown through the activity's support
 * FragmentManager, and then the click is reported to analytics.
 */
package app.consent;

import util.FragmentDialogs;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.welrania.app.kokoai.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;


import kotlin.jvm.internal.Intrinsics;

import ui.dialog.CenterCommonDialog;

public final class DetainmentDialogClickListener implements View.OnClickListener {

    public final UserProtocolHelper helper;

    public DetainmentDialogClickListener(UserProtocolHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        UserProtocolHelper helper = this.helper;
        // The helper is fixed at construction, and a null one fails here before any dialog is
        // built.
        Intrinsics.checkNotNullParameter(helper, "this$0");

        int width = CenterCommonDialog.WIDTH;

        String title = helper.activity.getString(R.string.user_protocol_detainment_title);
        Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.str…rotocol_detainment_title)");
        String content = helper.activity.getString(R.string.user_protocol_detainment_content);
        Intrinsics.checkNotNullExpressionValue(content, "activity.getString(R.str…tocol_detainment_content)");

        CenterCommonDialog dialog = CenterCommonDialog.Factory.create(
                title,
                content,
                helper.activity.getString(R.string.exit_app),
                helper.activity.getString(R.string.check_again),
                new ExitAppClickListener(helper),
                new ConsentClickListener(1, helper)
        );

        FragmentManager supportFragmentManager = helper.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        // The tag user_protocol_detainment names this dialog fragment within the support
        // FragmentManager.
        FragmentDialogs.show(dialog, supportFragmentManager, "user_protocol_detainment");

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
