/*
 * Pairs one of twelve numbered compositing rules with an extra alpha between 0 and 1, both fixed
 * at construction. Callers go through getInstance, which hands back the shared SrcOver object for
 * the default case and builds a new object otherwise. Two instances compare equal when their rule
 * and alpha match.
 */
package java.awt;

/**
 * Porter-Duff rules with an extra alpha; drawing applies the alpha to every source colour.
 */
public final class AlphaComposite implements Composite {
    public static final int CLEAR = 1;
    public static final int SRC = 2;
    public static final int SRC_OVER = 3;
    public static final int DST_OVER = 4;
    public static final int SRC_IN = 5;
    public static final int DST_IN = 6;
    public static final int SRC_OUT = 7;
    public static final int DST_OUT = 8;
    public static final int DST = 9;
    public static final int SRC_ATOP = 10;
    public static final int DST_ATOP = 11;
    public static final int XOR = 12;

    public static final AlphaComposite SrcOver = new AlphaComposite(SRC_OVER, 1.0f);
    public static final AlphaComposite Src = new AlphaComposite(SRC, 1.0f);

    private final int rule;
    private final float extraAlpha;

    private AlphaComposite(int rule, float alpha) {
        // Only the codes from CLEAR (1) to XOR (12) are accepted; 0 or 13 throws here.
        if (rule < CLEAR || rule > XOR) throw new IllegalArgumentException("unknown composite rule");
        if (alpha < 0.0f || alpha > 1.0f) throw new IllegalArgumentException("alpha value out of range");
        this.rule = rule;
        this.extraAlpha = alpha;
    }

    public static AlphaComposite getInstance(int rule) {
        return getInstance(rule, 1.0f);
    }

    public static AlphaComposite getInstance(int rule, float alpha) {
        // Only this exact pair reuses a shared object; getInstance(SRC) still builds a new one
        // rather than returning Src, but the two compare equal.
        if (rule == SRC_OVER && alpha == 1.0f) return SrcOver;
        return new AlphaComposite(rule, alpha);
    }

    public int getRule() { return rule; }

    public float getAlpha() { return extraAlpha; }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AlphaComposite)) return false;
        AlphaComposite ac = (AlphaComposite) obj;
        return rule == ac.rule && extraAlpha == ac.extraAlpha;
    }

    @Override
    public int hashCode() {
        // Uses the float's bit pattern, so equal alphas hash alike and match the == test in
        // equals.
        return Float.floatToIntBits(extraAlpha) * 31 + rule;
    }
}
