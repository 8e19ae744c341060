package unnamed;

/**
 * Color science constants and helpers of the CAM16 color appearance model.
 */
final class ColorMath {
    /** The D65 standard illuminant in XYZ, Y = 100. */
    static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /** XYZ to the cone responses (RGB) of CAM16. */
    static final float[][] ADAPTATION_MATRIX = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f}
    };

    /**
     * The relative luminance Y (0 to 100) of a CIE L* lightness.
     */
    static float yFromLstar(float lstar) {
        if (lstar > 8.0f) {
            float cube = (lstar + 16.0f) / 116.0f;
            return cube * cube * cube * 100.0f;
        }
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }

    static float lerp(float start, float stop, float amount) {
        return start + (stop - start) * amount;
    }
}
