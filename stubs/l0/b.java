// Stands in for CardView's package-private RoundRectDrawable (obfuscated l0.b): radius, shadow padding and inset flags.
package l0;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class b extends Drawable {
    public float a;
    public float e;
    public boolean f;
    public boolean g;
    public final RectF bounds = new RectF();

    public b(float radius) {
        this.a = radius;
    }

    /** Recomputes the drawn bounds, inset by the padding when asked to (updateBounds). */
    public void c(Rect rect) {
        Rect r = rect == null ? getBounds() : rect;
        bounds.set(r.left, r.top, r.right, r.bottom);
        if (f) {
            float h = c_2.a(e, a, g);
            float v = c_2.b(e, a, g);
            bounds.inset(h, v);
        }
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
