/*
 * Immutable measuring context. A null or identity transform is stored as null, and getTransform
 * then builds a new identity AffineTransform, so callers always receive a new object that they can
 * change freely.
 */
package java.awt.font;

import java.awt.geom.AffineTransform;

/**
 * How text is measured: the transform to device space and the anti-aliasing and fractional metrics
 * switches.
 */
public class FontRenderContext {
    private final AffineTransform tx;
    private final boolean antiAliased;
    private final boolean fractionalMetrics;

    public FontRenderContext(AffineTransform tx, boolean isAntiAliased, boolean usesFractionalMetrics) {
        // Null and identity share one representation, so the rest of the class needs only the null
        // check.
        this.tx = tx != null && !tx.isIdentity() ? new AffineTransform(tx) : null;
        this.antiAliased = isAntiAliased;
        this.fractionalMetrics = usesFractionalMetrics;
    }

    public AffineTransform getTransform() {
        return tx == null ? new AffineTransform() : new AffineTransform(tx);
    }

    public boolean isAntiAliased() { return antiAliased; }

    public boolean usesFractionalMetrics() { return fractionalMetrics; }
}
