// Stands in for CardView's package-private RoundRectDrawable (obfuscated l0.b): radius, shadow padding and inset flags.
package l0;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class b extends Drawable {
    public float a;
    public float e;
    public boolean f;
    public boolean g;

    public b(float radius) {
        this.a = radius;
    }

    /** updateBounds: CardView's drawable insets its drawing here; this one draws nothing. */
    public void c(Rect rect) {
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
