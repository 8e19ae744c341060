package unnamed;

/**
 * Sine (valueTable) and cosine (scaleTable) of each 14-bit angle as floats.
 */
public final class FloatTables {

    static final float[] valueTable = new float[16384];

    static final float[] scaleTable = new float[16384];

    static {
        for (int i = 0; i < 16384; ++i) {
            valueTable[i] = (float) Math.sin(i * 3.834951969714103E-4D);
            scaleTable[i] = (float) Math.cos(i * 3.834951969714103E-4D);
        }
    }
}
