// Stand-in for CameraX's obfuscated OptionsBundle: options with one value and priority each; x = from(config).
package b0;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class u0 implements w_2 {
    final Map<w_2.a_2, Object> values = new LinkedHashMap<>();
    final Map<w_2.a_2, w_2.b> priorities = new LinkedHashMap<>();

    public static u0 x(Object config) {
        w_2 source = (w_2) config;
        u0 bundle = new u0();
        for (Object option : source.c()) {
            w_2.a_2 id = (w_2.a_2) option;
            bundle.values.put(id, source.b(id));
            bundle.priorities.put(id, source.e(id));
        }
        return bundle;
    }

    @Override
    public Object b(w_2.a_2 id) {
        if (!values.containsKey(id)) {
            throw new IllegalArgumentException("Option does not exist: " + id.getId());
        }
        return values.get(id);
    }

    @Override
    public Set c() {
        return Collections.unmodifiableSet(new HashSet<>(values.keySet()));
    }

    @Override
    public Object d(w_2.a_2 id, Object defaultValue) {
        return values.containsKey(id) ? values.get(id) : defaultValue;
    }

    @Override
    public w_2.b e(w_2.a_2 id) {
        b(id);
        return priorities.get(id);
    }

    /** findOptions: hands the matcher each option, in order, until it answers false. */
    @Override
    public void g(camera2.control.MultiCallback matcher) {
        // Visits every option in insertion order, unlike CameraX's findOptions, which takes an id
        // prefix and visits only the options whose ids start with it, in id order.
        for (w_2.a_2 id : values.keySet()) {
            if (!matcher.onOptionMatched(id)) return;
        }
    }

    @Override
    public boolean j(w_2.a_2 id) {
        return values.containsKey(id);
    }

    @Override
    public Object n(w_2.a_2 id, w_2.b priority) {
        if (e(id) != priority) {
            throw new IllegalArgumentException("Option does not exist: " + id.getId() + " with priority=" + priority);
        }
        return values.get(id);
    }

    @Override
    public Set q(w_2.a_2 id) {
        return j(id) ? Collections.singleton(priorities.get(id)) : Collections.emptySet();
    }
}
