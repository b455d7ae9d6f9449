// Stands in for the Facebook SDK's CallbackManagerImpl (obfuscated t6.d_2): activity results by request code.
package t6;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public final class d_2 {
    /** Lock and map of the callbacks registered for every callback manager. */
    public static final Object b = new Object();
    public static final Map<Integer, Callback> c = new HashMap<>();

    /** This manager's callbacks. */
    public final Map<Integer, Callback> a = new HashMap<>();

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = a.get(requestCode);
        if (callback != null) return callback.onActivityResult(resultCode, data);
        Callback staticCallback;
        synchronized (b) {
            staticCallback = c.get(requestCode);
        }
        return staticCallback != null && staticCallback.onActivityResult(resultCode, data);
    }
}
