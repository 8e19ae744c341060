/*
 * Static helpers: splitting a string on a literal separator into a string-typed TypedArray2,
 * barycentric interpolation over a triangle, a normal density, a sampled Gaussian kernel, and a
 * TextFormats factory. Runtime failures in the wrapped methods are rethrown through
 * MapRegion3.wrapException with a short tag.
 */
package unnamed;

public class GeometryUtil
{
    static final int MAX_TILE_BITS;
    static byte[][][] tileData;
    static ActorUpdater lazyCache;
    
    /**
     * Construction always throws, so the class is used only through its static members.
     */
    GeometryUtil() throws Throwable {
        throw new Error();
    }
    
    public static TypedArray2 splitString(final String text, final String separator, final int guard) {
        try {
            if (separator != null) {
                if (!separator.isEmpty()) {
                    // Works in two passes: the first counts separators so the array can be sized
                    // exactly, and the second fills it.
                    final int length = separator.length();
                    // count starts at 1 because n separators yield n+1 parts; for example, "a,,b"
                    // split on "," gives 3 parts: "a", "", "b".
                    int count = 1;
                    int searchFrom = 0;
                    int countFrom = 0;
                    while (true) {
                        final int index = text.indexOf(separator, countFrom);
                        if (index == -1) {
                            break;
                        }
                        if (guard != 1637266668) {
                            throw new IllegalStateException();
                        }
                        ++count;
                        // The search resumes after the whole separator, so matches never overlap;
                        // for example, "aaa" split on "aa" gives "" and "a".
                        countFrom = index + length;
                    }
                    final TypedArray2 parts = new TypedArray2(FieldType2.STRING, null, count, count);
                    int slot = 0;
                    int start = 0;
                    while (true) {
                        final int index = text.indexOf(separator, searchFrom);
                        if (index == -1) {
                            break;
                        }
                        if (guard != 1637266668) {
                            throw new IllegalStateException();
                        }
                        TypedArray2.getObjectsOf(parts, (short)-17400)[slot] = text.substring(start, index);
                        start = index + length;
                        searchFrom = start;
                        ++slot;
                    }
                    // The final slot gets the text after the last separator, or the whole text
                    // when no separator was found.
                    TypedArray2.getObjectsOf(parts, (short)-29442)[slot] = text.substring(start);
                    return parts;
                }
                if (guard != 1637266668) {
                    throw new IllegalStateException();
                }
            }
            // A null or empty separator ends here, and the catch below wraps the exception.
            throw new RuntimeException();
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "uc.ab()");
        }
    }
    
    /** Interpolates three vertex values at (x, y) using barycentric weights. */
    public static float interpolateBarycentric(final int x, final int y, final int x1, final int x2, final int x3, final int y1, final int y2, final int y3, final float value1, final float value2, final float value3, final byte guard) {
        final int dx13 = x1 - x3;
        final int dy23 = y2 - y3;
        final int dx32 = x3 - x2;
        // det is twice the signed area of the triangle. A degenerate triangle makes it 0, and the
        // float division then gives infinite or NaN weights.
        final float det = dx13 * dy23 + (y1 - y3) * dx32;
        final int dx = x - x3;
        final int dy = y - y3;
        final float weight1 = (dy23 * dx + dx32 * dy) / det;
        final float weight2 = (dy * dx13 + dx * (y3 - y1)) / det;
        // The third weight is 1 minus the other two. At (x3, y3) both computed weights are 0, so
        // the result is value3. The guard parameter is not read.
        return value3 * (1.0f - weight1 - weight2) + (value1 * weight1 + value2 * weight2);
    }
    
    static double gaussianPdf(final double x) {
        // This is the standard normal density e^(-x²/2)/√(2π), which is about 0.3989 at x = 0.
        return Math.exp(-x * x / 2.0) / Math.sqrt(6.283185307179586);
    }
    
    static double normalPdf(final double x) {
        // Same formula as gaussianPdf.
        return Math.exp(-x * x / 2.0) / Math.sqrt(6.283185307179586);
    }
    
    public static double[] gaussianKernel(final double mean, final double sigma, final int radius) {
        // Holds 2*radius+1 samples for the offsets -radius..radius; radius 1, for example, gives
        // three entries for -1, 0 and 1. A radius of -1 or less makes the size negative, and array
        // creation throws.
        final double[] array = new double[radius * 2 + 1];
        int i = -radius;
        int slot = 0;
        while (i <= radius) {
            // Each offset is shifted by mean and scaled by sigma before
            // QueueDrainTask.gaussianDensity, and the result is divided by sigma; the array is
            // returned without rescaling.
            array[slot] = QueueDrainTask.gaussianDensity((i - mean) / sigma) / sigma;
            ++i;
            ++slot;
        }
        return array;
    }
    
    static TextFormats createBuffer(final byte guard) {
        // The guard parameter is not read, and any runtime failure from the constructor is wrapped
        // with the tag "uc.ao()".
        try {
            return new TextFormats();
        }
        catch (RuntimeException ex) {
            throw MapRegion3.wrapException(ex, "uc.ao()");
        }
    }
    
    static {
        MAX_TILE_BITS = 24;
    }
}
