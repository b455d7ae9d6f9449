// Stand-in for CameraX's obfuscated TagBundle: b = the empty bundle, a = getTag.
package b0;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class g1_2 {
    public static final g1_2 b = new g1_2(Collections.emptyMap());

    private final Map<String, Object> tags;

    public g1_2(Map<String, Object> tags) {
        this.tags = new HashMap<>(tags);
    }

    public Object a(String key) {
        return tags.get(key);
    }
}
