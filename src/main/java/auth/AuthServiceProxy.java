/*
 * Wraps an IBinder as an IInterface, and asBinder() returns the same binder it was constructed
 * with.
 */
package auth;

import android.os.IBinder;
import android.os.IInterface;

public final class AuthServiceProxy implements IInterface {

    public final IBinder binder;

    public AuthServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
