package app.consent;

import util.FragmentDialogs;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.welrania.app.kokoai.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;


import kotlin.jvm.internal.Intrinsics;

import ui.dialog.CenterCommonDialog;

/**
 * Opens the detainment dialog that offers to leave the app or read the protocol again.
 */
public final class DetainmentDialogClickListener implements View.OnClickListener {

    public final UserProtocolHelper activity;

    public DetainmentDialogClickListener(UserProtocolHelper activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        UserProtocolHelper main = this.activity;
        Intrinsics.checkNotNullParameter(main, "this$0");

        int width = CenterCommonDialog.WIDTH;

        String title = main.activity.getString(R.string.user_protocol_detainment_title);
        Intrinsics.checkNotNullExpressionValue(title, "activity.getString(R.str…rotocol_detainment_title)");
        String content = main.activity.getString(R.string.user_protocol_detainment_content);
        Intrinsics.checkNotNullExpressionValue(content, "activity.getString(R.str…tocol_detainment_content)");

        // The exit button finishes the activity through ExitAppClickListener.
        CenterCommonDialog dialog = CenterCommonDialog.Factory.create(
                title,
                content,
                main.activity.getString(R.string.exit_app),
                main.activity.getString(R.string.check_again),
                new ExitAppClickListener(main),
                new ConsentClickListener(1, main)
        );

        FragmentManager supportFragmentManager = main.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "activity.supportFragmentManager");
        // The tag "user_protocol_detainment" identifies this dialog in the fragment manager.
        FragmentDialogs.show(dialog, supportFragmentManager, "user_protocol_detainment");

        // Tracking runs after the dialog is shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
