/*
 * Maps an animation fraction through a cubic Bezier timing curve that runs from (0,0) to (1,1),
 * with the two control points given to the constructor. interpolate bisects the curve parameter
 * until the curve's x matches the fraction, then returns the curve's y at that parameter. The five
 * presets are fixed instances of this curve.
 */
package unnamed;

public class CubicBezierInterpolator implements Animator.Interpolator2 {
    public static final CubicBezierInterpolator STANDARD = new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
    public static final CubicBezierInterpolator EASE = new CubicBezierInterpolator(0.25f, 0.1f, 0.25f, 1.0f);
    public static final CubicBezierInterpolator EASE_IN = new CubicBezierInterpolator(0.42f, 0.0f, 1.0f, 1.0f);
    public static final CubicBezierInterpolator EASE_IN_OUT = new CubicBezierInterpolator(0.42f, 0.0f, 0.58f, 1.0f);
    public static final CubicBezierInterpolator EASE_OUT = new CubicBezierInterpolator(0.0f, 0.0f, 0.58f, 1.0f);
    private final float x1;
    private final float y1;
    private final float x2;
    private final float y2;

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        // All four coordinates must lie in [0, 1]. Keeping x1 and x2 in that range makes x never
        // decrease as t grows, which the bisection relies on.
        if (x1 >= 0.0f && x1 <= 1.0f && y1 >= 0.0f && y1 <= 1.0f && x2 >= 0.0f && x2 <= 1.0f && y2 >= 0.0f && y2 <= 1.0f) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            return;
        }
        Logger2.invalidArgument("control points must be in range [0, 1]");
        throw null;
    }

    // One coordinate of a cubic Bezier curve starting at 0 and ending at 1, with control values p1 and p2.
    private static float cubicBezier(float t, float p1, float p2) {
        float u = 1.0f - t;
        float tSquared = t * t;
        // Example: t = 0.5 with p1 = 0.42 and p2 = 0.58 gives 0.1575 + 0.2175 + 0.125 = 0.5.
        return (t * 3.0f * (u * u) * p1) + (3.0f * tSquared * u * p2) + (tSquared * t);
    }

    @Override
    public float interpolate(float fraction) {
        // Fractions at or below 0, and at or above 1, are returned unchanged, so 1.2 stays 1.2.
        if (!(fraction <= 0.0f)) {
            if (!(fraction >= 1.0f)) {
                float low = 0.0f;
                float high = 1.0f;
                // bisect on the curve's x until it matches the input, then return the curve's y there
                while (true) {
                    float mid = (low + high) / 2.0f;
                    float x = cubicBezier(mid, this.x1, this.x2);
                    // The tolerance is 0.0005. For EASE_IN_OUT and 0.5, the first midpoint already
                    // gives x = 0.5, so the result is the y at t = 0.5, which is 0.5.
                    if (Math.abs(fraction - x) < 0.0005f) {
                        return cubicBezier(mid, this.y1, this.y2);
                    } else if (x < fraction) {
                        low = mid;
                    } else {
                        high = mid;
                    }
                }
            }
        }
        return fraction;
    }
}
