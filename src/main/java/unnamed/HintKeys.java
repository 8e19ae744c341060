package unnamed;

import java.util.Comparator;

/**
 * Orders the entries of an ObjectCache by their last access, oldest first, so the expiry pass
 * finds the stale ones at the head. Also the static home of the texture archive and of the
 * polynomial evaluation used by the root finder.
 */
public class HintKeys implements Comparator {
    static GameContext textureArchive;
    final ObjectCache cache;

    HintKeys(ObjectCache cache) {
        this.cache = cache;
    }

    @Override
    public int compare(Object first, Object second) {
        long a = ((SortableEntry) first).scaledWeight * -8898485581339110135L;
        long b = ((SortableEntry) second).scaledWeight * -8898485581339110135L;
        return Long.compare(a, b);
    }

    // Value at x of the polynomial with the given coefficients, lowest power first (Horner).
    static float evaluatePolynomial(float[] coefficients, int degree, float x, int guard) {
        float value = 0.0F;
        for (int i = degree; i >= 0; i--) {
            value = value * x + coefficients[i];
        }
        return value;
    }
}
