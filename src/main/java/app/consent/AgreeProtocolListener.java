/*
 * Records the user's consent when clicked: it saves true under is_agree_user_protocol in the
 * private agree_user_protocol preferences, then runs every callback queued in
 * ProtocolAgreement.pendingCallbacks and empties that list, and finally reports the click to
 * analytics.
 */
package app.consent;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.welrania.koko.app.ThisApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AgreeProtocolListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        ArrayList<Function0<Unit>> pendingCallbacks = ProtocolAgreement.pendingCallbacks;
        Application application = ThisApplication.application;
        Context context = ThisApplication.ApplicationHolder.get();
        int mode = Context.MODE_PRIVATE;
        SharedPreferences prefs = context.getSharedPreferences("agree_user_protocol", mode);
        Intrinsics.checkNotNullExpressionValue(prefs, "ThisApplication.applicat…ontext.MODE_PRIVATE\n    )");

        SharedPreferences.Editor edit = prefs.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editor");

        String key = "is_agree_user_protocol";
        edit.putBoolean(key, true);
        // commit() writes before it returns, so the flag is already stored when the first queued
        // callback runs.
        edit.commit();

        for (Function0<Unit> pendingCallback : ProtocolAgreement.pendingCallbacks) {
            pendingCallback.invoke();
        }
        // Clearing after the loop runs each queued callback once; a callback that added to this
        // ArrayList during the loop would make its iterator throw.
        ProtocolAgreement.pendingCallbacks.clear();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
