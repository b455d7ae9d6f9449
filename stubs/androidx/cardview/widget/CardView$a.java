// Stands in for CardView's anonymous CardViewDelegate (obfuscated CardView$a): its background and shadow padding.
package androidx.cardview.widget;

import android.graphics.drawable.Drawable;

public final class CardView$a implements l0.a_2 {
    public final CardView this$0;
    public Drawable a;

    public CardView$a(CardView cardView, Drawable background) {
        this.this$0 = cardView;
        this.a = background;
    }

    /** setShadowPadding: CardView keeps the shadow bounds and lays out again. */
    public void a(int left, int top, int right, int bottom) {
        this$0.mShadowBounds.set(left, top, right, bottom);
        this$0.requestLayout();
    }
}
