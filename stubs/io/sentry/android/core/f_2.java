// Stands in for sentry-android-core's ActivityLifecycleIntegration.applyScope lambda (obfuscated io.sentry.android.core.f_2): binds the transaction when the scope has none.
package io.sentry.android.core;

import io.sentry.IScope;
import io.sentry.ITransaction;
import io.sentry.Scope;

public final class f_2 implements Scope.IWithTransaction {
    private final ITransaction transaction;
    private final IScope scope;

    public f_2(ITransaction transaction, IScope scope) {
        this.transaction = transaction;
        this.scope = scope;
    }

    @Override
    public void accept(ITransaction scopeTransaction) {
        if (scopeTransaction == null) scope.setTransaction(transaction);
    }
}
