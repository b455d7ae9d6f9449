package app.tasks;

import app.monitor.TransactionHolder;
import app.util.ListenerSet.Operation;

import io.sentry.ScopeCallback;
import io.sentry.android.core.ActivityLifecycleIntegration;

/**
 * kind chooses the listener callback. owner and scope are read only by run.
 */
public final class ScopeCallbackImpl implements Operation, ScopeCallback {

    public final int kind;
    public final Object owner;
    public final Object scope;


    public ScopeCallbackImpl(final int kind, final Object owner, final Object scope) {
        this.kind = kind;
        this.owner = owner;
        this.scope = scope;
    }


    @Override
    public final void invoke(Object o) {
        // 0 selects the primary scope callback; any other value selects the secondary one.
        switch (this.kind) {
            case 0:
                ((EventListener) o).onPrimaryScope();
                break;
            default:
                ((EventListener) o).onSecondaryScope();
                break;
        }
    }

    @Override
    public final void run(io.sentry.c_2 scope) {
        ActivityLifecycleIntegration integration = (ActivityLifecycleIntegration) this.owner;
        TransactionHolder transactionHolder = (TransactionHolder) this.scope;
        integration.getClass();
        scope.withTransaction(new io.sentry.android.core.f_2(transactionHolder, scope));
    }
}
