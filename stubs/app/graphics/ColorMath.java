// Stand-in for androidx.core's graphics.ColorUtils under another name: its scratch array, which is private there.
package app.graphics;

public final class ColorMath {
    public static final ThreadLocal<double[]> TEMP_ARRAY = new ThreadLocal<>();
}
