// Stand-in for androidx.core's graphics.ColorUtils under another name: its scratch array, and the colour maths handed on to it.
package app.graphics;

import androidx.core.graphics.ColorUtils;

public final class ColorMath {
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();

    public static int compositeColors(int foreground, int background) {
        return ColorUtils.compositeColors(foreground, background);
    }

    public static int setAlphaComponent(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
