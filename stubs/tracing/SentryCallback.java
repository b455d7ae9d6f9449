// Stands in for Sentry's TracingUtils.startNewTrace inner lambda: the scope gets a new propagation context.
package tracing;

import io.sentry.IScope;
import io.sentry.PropagationContext;
import io.sentry.Scope;

public final class SentryCallback implements Scope.IWithPropagationContext {
    private final IScope scope;

    public SentryCallback(IScope scope) {
        this.scope = scope;
    }

    @Override
    public void accept(PropagationContext propagationContext) {
        scope.setPropagationContext(new PropagationContext());
    }
}
