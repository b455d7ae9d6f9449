// Stand-in for the Facebook SDK's CrashShieldHandler (obfuscated): a = mark an object as crashed, b = whether it is.
package y6;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class a_2 {
    private static final Set<Object> crashed = Collections.newSetFromMap(new WeakHashMap<>());

    public static boolean b(Object object) {
        return crashed.contains(object);
    }

    public static void a(Object object, Throwable error) {
        crashed.add(object);
    }
}
