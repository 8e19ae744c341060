/*
 * Groups static float helpers with null and threshold checks on sprite and widget objects. The
 * constructor always throws, so the class serves only through its static members. Three methods
 * compute a*c + b*d and two differ only in sign, while three share one reciprocal curve.
 */
package unnamed;

public class MathUtils2 {
	static final int PAGE_SIZE = 8;
	static final int MAX_DEPTH = 5;
	static final int BASE_INDEX = 0;
	static final int BUFFER_LIMIT = 96;

	MathUtils2() throws Throwable {
		throw new Error();
	}

	static final float addProducts(float a, float b, float c, float d) {
		return c * a + b * d;
	}

	static final float diffProducts(float a, float b, float c, float d) {
		return a * c - b * d;
	}

	/**
	 * For example, x = 175 gives 150.75377 / 101.00503, which is about 1.4925, plus 1.0100503,
	 * about 2.5026; at x = 75 the divisor is zero and the float result is infinite.
	 */
	static final float gammaCurve(float x) {
		return 150.75377F / ((x - 75.0F) * 1.0100503F) + 1.0100503F;
	}

	static final float sumProducts(float a, float b, float c, float d) {
		return c * a + b * d;
	}

	static final float combineProducts(float a, float b, float c, float d) {
		return c * a + b * d;
	}

	static final float gammaCurveTwo(float x) {
		return 150.75377F / ((x - 75.0F) * 1.0100503F) + 1.0100503F;
	}

	static final float gammaCurveThree(float x) {
		return 150.75377F / ((x - 75.0F) * 1.0100503F) + 1.0100503F;
	}

	public static boolean hasTarget(Sprite sprite) {
		// A null sprite is dereferenced on purpose, so null throws here.
		if (sprite == null) {
			sprite.validate();
		}

		return sprite.state.target != null;
	}

	public static boolean isAtThreshold(WidgetNode2 widget) {
		// This uses exact float equality, so a scale that only rounds near 0.01F does not match.
		return widget.layout.style.scale == 0.01F;
	}
}
