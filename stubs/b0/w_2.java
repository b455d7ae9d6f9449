// Stand-in for CameraX's obfuscated Config: b retrieveOption, c listOptions, d retrieveOption(default), e getOptionPriority, g findOptions, j containsOption, n retrieveOptionWithPriority, q getPriorities; a_2 = Option, b = OptionPriority.
package b0;

import java.util.Set;

public interface w_2 {
    Object b(a_2 id);

    Set c();

    Object d(a_2 id, Object defaultValue);

    b e(a_2 id);

    void g(camera2.control.MultiCallback matcher);

    boolean j(a_2 id);

    Object n(a_2 id, b priority);

    Set q(a_2 id);

    interface a_2 {
        String getId();
    }

    enum b {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }
}
