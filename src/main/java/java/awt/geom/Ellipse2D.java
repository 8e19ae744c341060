package java.awt.geom;

/**
 * An ellipse inside its framing rectangle.
 */
public abstract class Ellipse2D extends RectangularShape {
    protected Ellipse2D() {
    }

    /**
     * A path with no segments: isDone is true from the start.
     */
    static final class EmptyPathIterator implements PathIterator {
        @Override
        public int getWindingRule() {
            return WIND_NON_ZERO;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public void next() {
        }

        @Override
        public int currentSegment(float[] coords) {
            throw new java.util.NoSuchElementException("path iterator out of bounds");
        }

        @Override
        public int currentSegment(double[] coords) {
            throw new java.util.NoSuchElementException("path iterator out of bounds");
        }
    }
}
