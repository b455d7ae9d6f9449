/*
 * Listener-set event whose kind picks the listener method: 0 calls onPrimaryScope and any other
 * value calls onSecondaryScope. As a Sentry scope callback it passes a callback, built from the
 * stored transaction and the scope, to scope.withTransaction. The integration is only cast and
 * null-checked through getClass.
 */
package app.tasks;

import io.sentry.ITransaction;
import app.util.ListenerSet.Event;

import io.sentry.ScopeCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;

public final class ScopeCallbackImpl implements Event, ScopeCallback {

    public final int kind;
    public final Object owner;
    public final Object scope;


    public ScopeCallbackImpl(final int kind, final Object owner, final Object scope) {
        this.kind = kind;
        this.owner = owner;
        this.scope = scope;
    }


    @Override
    public final void invoke(Object listener) {
        switch (this.kind) {
            case 0:
                ((EventListener) listener).onPrimaryScope();
                break;
            default:
                ((EventListener) listener).onSecondaryScope();
                break;
        }
    }

    @Override
    public final void run(io.sentry.IScope scope) {
        ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) this.owner;
        ITransaction transaction = (ITransaction) this.scope;
        integration.getClass();
        scope.withTransaction(new io.sentry.android.core.f_2(transaction, scope));
    }
}
