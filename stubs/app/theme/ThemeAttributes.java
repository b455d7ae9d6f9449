// Stand-in for Material's MaterialAttributes: theme attribute lookups.
package app.theme;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeAttributes {
    public static TypedValue resolve(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
    }

    public static TypedValue resolveOrThrow(Context context, String componentName, int attr) {
        TypedValue value = resolve(context, attr);
        if (value == null) {
            // This message is shorter than Material's, which also suggests inheriting from a
            // Material Components theme.
            throw new IllegalArgumentException(componentName + " requires a value for the "
                    + context.getResources().getResourceName(attr) + " attribute to be set in your app theme.");
        }
        return value;
    }
}
