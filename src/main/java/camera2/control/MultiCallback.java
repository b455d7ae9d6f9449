/*
 * Implements three callback interfaces plus an option matcher, with target and arg read
 * differently by each method. b calls r0 on its argument for kind 1 and L for any other kind,
 * while onOptionMatched, accept and call ignore kind and cast target and arg to the types they
 * need. accept clears the scope's transaction only when the given transaction is the very object
 * held in the listener's e.
 */
package camera2.control;

import io.sentry.ITransaction;

import f2.n_2;

import io.sentry.Scope;

import java.util.concurrent.atomic.AtomicInteger;

public final class MultiCallback implements n_2.a_2, Scope.IWithTransaction, io.sentry.instrumentation.file.a_2.a_3 {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MultiCallback(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void b(Object cb) {
        switch (kind) {
            case 1:
                ((k2.b) cb).r0();
                return;
            default:
                ((k2.b) cb).L();
                return;
        }
    }

    // The option matcher of DelegatingConfig.Builder.create (kind 0): the matched option goes into
    // the builder's options with the config's value and priority for it.
    public final boolean onOptionMatched(b0.w_2.a_2 option) {
        DelegatingConfig.Builder builder = (DelegatingConfig.Builder) target;
        b0.w_2 config = (b0.w_2) arg;
        builder.options.B(option, config.e(option), config.b(option));
        return true;
    }

    @Override
    public final void accept(ITransaction transaction) {
        io.sentry.android.core.internal.gestures.c_2 listener = (io.sentry.android.core.internal.gestures.c_2) target;
        io.sentry.IScope scope = (io.sentry.IScope) arg;
        if (transaction == listener.e) {
            scope.clearTransaction();
        }
    }

    // Reads one byte, stores it and returns 1, or 0 at end of stream.
    @Override
    public final Object call() {
        try {
            io.sentry.instrumentation.file.g_2 stream = (io.sentry.instrumentation.file.g_2) target;
            AtomicInteger result = (AtomicInteger) arg;
            int read = stream.a.read();
            // The raw value is stored, so a byte of 65 stores 65 and returns 1, and end of stream
            // stores -1 and returns 0.
            result.set(read);
            return read != -1 ? 1 : 0;
        } catch (Throwable e) {
            // Checked exceptions from read pass out unchanged through rethrow.
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
