// Stand-in for the Facebook SDK's Conversions API request retry state (an ad/analytics service): a = accepted codes, b_3 = retried codes, e = retry count, b() = queued events.
package e6;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class h {
    public static final HashSet<Integer> a = new HashSet<>(Arrays.asList(200, 202));
    public static final HashSet<Integer> b_3 = new HashSet<>(Arrays.asList(503, 504, 429));
    public static int e;
    private static final List events = new ArrayList();

    public static List b() {
        return events;
    }
}
