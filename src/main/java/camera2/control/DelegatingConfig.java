/*
 * Implements z0_2 by sending every call to the w_2 held in config, reached through a(). j casts
 * the id to b0.b before forwarding, so an id of another type throws ClassCastException.
 * Builder.create starts a q0_2.y() store and passes the config's g a kind-0 MultiCallback so that
 * options found in the config are copied into it.
 */
package camera2.control;

import b0.q0_2;
import b0.w_2;
import b0.z0_2;

import java.util.Set;

public class DelegatingConfig implements z0_2 {
    public final w_2 config;

    public DelegatingConfig(w_2 config) {
        this.config = config;
    }

    @Override
    public final w_2 a() {
        return this.config;
    }

    @Override
    public final Object b(w_2.a_2 id) {
        return this.a().b(id);
    }

    @Override
    public final Set c() {
        return this.a().c();
    }

    @Override
    public final Object d(w_2.a_2 id, Object defaultValue) {
        return this.a().d(id, defaultValue);
    }

    @Override
    public final w_2.b e(w_2.a_2 id) {
        return this.a().e(id);
    }

    @Override
    public final void g(MultiCallback consumer) {
        this.a().g(consumer);
    }

    @Override
    public final boolean j(w_2.a_2 id) {
        return this.a().j((b0.b)id);
    }

    @Override
    public final Object n(w_2.a_2 id, w_2.b behavior) {
        return this.a().n(id, behavior);
    }

    @Override
    public final Set q(w_2.a_2 id) {
        return this.a().q(id);
    }

    public static final class Builder {
        public final q0_2 options = q0_2.y();

        public static Builder create(w_2 config) {
            Builder builder = new Builder();
            config.g(new MultiCallback(0, builder, config));
            return builder;
        }
    }
}
