// Stands in for CardView's package-private RoundRectDrawableWithShadow (obfuscated l0.c_2): COS_45 and the vertical shadow padding rule.
package l0;

public final class c_2 {
    public static final double a = Math.cos(Math.toRadians(45));
    public static int b;
    private static final float SHADOW_MULTIPLIER = 1.5f;

    private c_2() {
    }

    /** calculateVerticalPadding */
    public static float a(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        if (addPaddingForCorners) {
            return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - a) * cornerRadius);
        }
        return maxShadowSize * SHADOW_MULTIPLIER;
    }
}
