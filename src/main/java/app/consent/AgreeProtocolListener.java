package app.consent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.welrania.koko.app.ThisApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dd.i_2;

import java.util.ArrayList;

import app.runtime.h;

public final class AgreeProtocolListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        ArrayList<nd.a_2<i_2>> pendingCallbacks = ProtocolAgreement.pendingCallbacks;
        Application application = ThisApplication.application;
        Context context = ThisApplication.ApplicationHolder.get();
        int mode = Context.MODE_PRIVATE;
        SharedPreferences prefs = context.getSharedPreferences("agree_user_protocol", mode);
        h.d(prefs, "ThisApplication.applicat…ontext.MODE_PRIVATE\n    )");

        SharedPreferences.Editor edit = prefs.edit();
        h.d(edit, "editor");

        String key = "is_agree_user_protocol";
        edit.putBoolean(key, true);
        // commit() writes synchronously, so callbacks run below already see the flag as true.
        edit.commit();

        // Each pending callback runs once, then the list is emptied so none runs again.
        for (nd.a_2<i_2> pendingCallback : ProtocolAgreement.pendingCallbacks) {
            pendingCallback.j();
        }
        ProtocolAgreement.pendingCallbacks.clear();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
