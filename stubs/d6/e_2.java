// Stand-in for the Facebook SDK's MetadataViewObserver (an ad/analytics service): it reads no text fields.
package d6;

import android.view.View;

import java.util.HashMap;

public final class e_2 {
    public static final HashMap e = new HashMap();

    public void b(View view) {
    }
}
