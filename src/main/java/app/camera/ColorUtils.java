/*
 * Collects stateless helpers: theme color resolution, a luminance test, alpha compositing, and
 * bounded reading of numeric system properties. It also provides a small index successor function.
 * Two singleton instances also serve a flag supplier and a component factory, both of which
 * delegate elsewhere.
 */
package app.camera;

import app.bridge.FlagRegistry;
import app.bridge.FlagSupplier;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.List;

import app.flags.FlagStore;

public final class ColorUtils implements FlagSupplier, app.components.ComponentFactory {
    public static final ColorUtils INSTANCE = new ColorUtils();
    public static final int[] DRAWABLE_ATTRS = {android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
    public static final int[] ID_ATTRS = {android.R.attr.id, android.R.attr.drawable};
    public static final int[] TRANSITION_ATTRS = {android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
    public static final ColorUtils INSTANCE_ALT = new ColorUtils();

    /**
     * A theme attribute can hold either a color resource reference or an inline color. A nonzero
     * `resourceId` is looked up as a color resource; otherwise `data` holds the raw color. If the
     * attribute does not resolve, `default_color` is returned.
     */
    public static int resolveColor(Context context, int attr, int default_color) {
        TypedValue value = app.theme.ThemeAttributes.resolve(context, attr);

        if (value != null) {
            if (value.resourceId != 0) {
                return ContextCompat.getColor(context, value.resourceId);
            } else {
                return value.data;
            }
        }
        return default_color;
    }

    public static int getViewColor(View view, int attr) {
        Context context = view.getContext();
        // Has no fallback, unlike `resolveColor`. The resolve helper is given the view's class
        // name together with the attribute and is expected to throw rather than return null.
        TypedValue value = app.theme.ThemeAttributes.resolveOrThrow(view.getContext(), view.getClass().getCanonicalName(), attr);
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        } else {
            return value.data;
        }
    }

    /**
     * Returns true when the color's relative luminance Y exceeds 0.5, so bright colors give true.
     * Color 0 short-circuits to false. For example, white has every channel at 1.0, giving Y = 100
     * and a result of true. Gray at 128 per channel linearizes to about 0.216, giving Y of about
     * 21.6 and a result of false. The thread-local array is reused across calls on the same thread
     * to avoid allocating one each time.
     */
    public static boolean isDark(int color) {
        if (color == 0) {
            return false;
        }
        ThreadLocal threadLocal = app.graphics.ColorMath.TEMP_ARRAY;
        double[] array = (double[]) threadLocal.get();
        if (array == null) {
            array = new double[3];
            threadLocal.set(array);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (array.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // This is the standard sRGB linearization. Values below 0.04045 are scaled linearly; above
        // it, a 2.4 power curve applies. Alpha is ignored throughout.
        double linearRed = red / 255.0;
        if (linearRed < 0.04045d) {
            linearRed /= 12.92d;
        } else {
            linearRed = Math.pow((linearRed + 0.055d) / 1.055d, 2.4d);
        }
        double linearGreen = green / 255.0;
        if (linearGreen < 0.04045d) {
            linearGreen /= 12.92d;
        } else {
            linearGreen = Math.pow((linearGreen + 0.055d) / 1.055d, 2.4d);
        }
        double linearBlue = blue / 255.0;
        if (linearBlue < 0.04045d) {
            linearBlue /= 12.92d;
        } else {
            linearBlue = Math.pow((linearBlue + 0.055d) / 1.055d, 2.4d);
        }
        // sRGB to CIE XYZ; array[1] is the luminance
        array[0] = ((linearBlue * 0.1805d) + ((linearGreen * 0.3576d) + (linearRed * 0.4124d))) * 100.0d;
        array[1] = ((linearBlue * 0.0722d) + ((linearGreen * 0.7152d) + (linearRed * 0.2126d))) * 100.0d;
        array[2] = ((linearBlue * 0.9505d) + ((linearGreen * 0.1192d) + (linearRed * 0.0193d))) * 100.0d;
        return array[1] / 100.0d > 0.5d;
    }

    /**
     * Scales the overlay's alpha by `fraction`, rounding to the nearest integer, then composites
     * the overlay over the background. For example, alpha 255 with a fraction of 0.5 gives 127.5,
     * which rounds to 128.
     */
    public static int withAlpha(float fraction, int backgroundColor, int overlayColor) {
        return androidx.core.graphics.ColorUtils.compositeColors(androidx.core.graphics.ColorUtils.setAlphaComponent(overlayColor, Math.round(Color.alpha(overlayColor) * fraction)), backgroundColor);
    }

    /**
     * The bounds are inclusive. A missing property, or one blocked by a SecurityException, yields
     * `defaultValue`, which is not range-checked. Text that does not parse as a long throws, and
     * so does a parsed value outside minValue..maxValue. For example, with bounds 1..10 the value
     * "0" throws, while "10" is returned.
     */
    public static final long getLongProperty(String name, long defaultValue, long minValue, long maxValue) {
        int flags = app.system.SystemProps.flags;
        String property = null;
        try {
            property = System.getProperty(name);
        } catch (SecurityException e) {
            // unreadable property: the default applies
        }
        if (property == null) {
            return defaultValue;
        }
        Long parsed = kotlin.text.StringsKt.toLongOrNull(property);
        if (parsed == null) {
            throw new IllegalStateException(("System property '" + name + "' has unrecognized value '" + property + '\'').toString());
        }
        long longValue = parsed.longValue();
        if (minValue <= longValue && longValue <= maxValue) {
            return longValue;
        }
        throw new IllegalStateException(("System property '" + name + "' should be in range " + minValue + ".." + maxValue + ", but is '" + longValue + '\'').toString());
    }

    public static int getIntProperty(String name, int defaultValue, int minValue, int maxValue, int mask) {
        // Bits in `mask` override the passed bounds: 4 forces the minimum to 1, and 8 forces the
        // maximum to Integer.MAX_VALUE. A mask of 12 therefore gives 1..MAX_VALUE whatever was
        // passed.
        if ((mask & 4) != 0) {
            minValue = 1;
        }
        if ((mask & 8) != 0) {
            maxValue = Integer.MAX_VALUE;
        }
        // The narrowing cast cannot lose data. Both bounds and the default are ints, so any value
        // returned lies within int range.
        return (int) getLongProperty(name, defaultValue, minValue, maxValue);
    }

    @Override
    public Object getPriority() {
        List flags = FlagRegistry.FLAGS;
        // Returns the current value held by the FlagStore singleton.
        return FlagStore.INSTANCE.get().getValue();
    }

    /**
     * Maps 0 through 6 to the next integer. Any other value maps to 0, including 7, negatives and
     * larger numbers, so nextIndex(6) is 7 and nextIndex(7) is 0.
     */
    public static int nextIndex(int index) {
        switch (index) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public Object provide(app.components.ComponentContainer arg) {
        // Delegates to the analytics connector registrar's component factory.
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(arg);
    }
}
