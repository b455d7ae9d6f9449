// Stands in for play-services-base's GmsClient (obfuscated e8.f_2): a client of a Google Play services binder service; no services host here, so it never connects.
package e8;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public abstract class f_2 {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final c_2 y;
    public final d8.c_2 connectionCallbacks;
    public final d8.i_2 connectionFailedListener;

    protected f_2(Context context, Looper looper, int serviceId, c_2 settings, d8.c_2 connectionCallbacks, d8.i_2 connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.y = settings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** requiresSignIn */
    public abstract boolean l();

    /** createServiceInterface */
    public abstract IInterface o(IBinder binder);

    /** getMinApkVersion */
    public abstract int i();

    /** getGetServiceRequestExtraArgs */
    public abstract Bundle t();

    /** getServiceDescriptor */
    public abstract String w();

    /** getStartServiceAction */
    public abstract String x();
}
