/*
 * An abstract drawing surface: subclasses supply the primitives, and the few concrete methods
 * reduce to them. create with a rectangle builds a translated, clipped copy from create();
 * drawRect traces its outline with drawLine; the Polygon overloads pass the polygon's arrays and
 * count; drawChars wraps a slice of the array in a String; getFontMetrics() measures the current
 * font.
 */
package java.awt;

import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

public abstract class Graphics {
    protected Graphics() {
    }

    public abstract Graphics create();

    /**
     * A copy translated to (x, y) and clipped to width by height there.
     */
    public Graphics create(int x, int y, int width, int height) {
        Graphics g = create();
        // When create() gives null there is nothing to translate or clip, so null is passed on.
        if (g == null) return null;
        // Translating first makes the clip's origin (0, 0) fall on the point (x, y) of this
        // context.
        g.translate(x, y);
        g.clipRect(0, 0, width, height);
        return g;
    }

    public abstract void translate(int x, int y);

    public abstract Color getColor();

    public abstract void setColor(Color c);

    public abstract void setPaintMode();

    public abstract void setXORMode(Color c1);

    public abstract Font getFont();

    public abstract void setFont(Font font);

    public FontMetrics getFontMetrics() {
        // Measures whatever font the subclass currently reports from getFont.
        return getFontMetrics(getFont());
    }

    public abstract FontMetrics getFontMetrics(Font f);

    public abstract Rectangle getClipBounds();

    public abstract void clipRect(int x, int y, int width, int height);

    public abstract void setClip(int x, int y, int width, int height);

    public abstract Shape getClip();

    public abstract void setClip(Shape clip);

    public abstract void copyArea(int x, int y, int width, int height, int dx, int dy);

    public abstract void drawLine(int x1, int y1, int x2, int y2);

    public abstract void fillRect(int x, int y, int width, int height);

    /**
     * The outline covers width + 1 by height + 1 pixels.
     */
    public void drawRect(int x, int y, int width, int height) {
        // A negative width or height draws nothing.
        if (width < 0 || height < 0) return;
        // A zero width or height collapses the outline to one line; with both zero the line runs
        // from (x, y) to itself.
        if (height == 0 || width == 0) {
            drawLine(x, y, x + width, y + height);
        } else {
            // Each edge stops one pixel short of the next corner, so no corner is drawn twice. For
            // x 0, y 0, width 3, height 2: (0,0)-(2,0), (3,0)-(3,1), (3,2)-(1,2), (0,2)-(0,1).
            drawLine(x, y, x + width - 1, y);
            drawLine(x + width, y, x + width, y + height - 1);
            drawLine(x + width, y + height, x + 1, y + height);
            drawLine(x, y + height, x, y + 1);
        }
    }

    public abstract void clearRect(int x, int y, int width, int height);

    public abstract void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void drawOval(int x, int y, int width, int height);

    public abstract void fillOval(int x, int y, int width, int height);

    public abstract void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void drawPolyline(int[] xPoints, int[] yPoints, int nPoints);

    public abstract void drawPolygon(int[] xPoints, int[] yPoints, int nPoints);

    public void drawPolygon(Polygon p) {
        // The arrays can be longer than npoints after addPoint grows them, so the count, not the
        // array length, bounds the vertices.
        drawPolygon(p.xpoints, p.ypoints, p.npoints);
    }

    public abstract void fillPolygon(int[] xPoints, int[] yPoints, int nPoints);

    public void fillPolygon(Polygon p) {
        fillPolygon(p.xpoints, p.ypoints, p.npoints);
    }

    public abstract void drawString(String str, int x, int y);

    public abstract void drawString(AttributedCharacterIterator iterator, int x, int y);

    public void drawChars(char[] data, int offset, int length, int x, int y) {
        // The String takes length chars starting at offset; an offset or length outside the array
        // throws from the String constructor.
        drawString(new String(data, offset, length), x, y);
    }

    public abstract boolean drawImage(Image img, int x, int y, ImageObserver observer);

    public abstract boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer);

    public abstract boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer);

    public abstract boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor,
                                      ImageObserver observer);

    public abstract boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2,
                                      int sy2, ImageObserver observer);

    public abstract boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2,
                                      int sy2, Color bgcolor, ImageObserver observer);

    public abstract void dispose();

    @Override
    public String toString() {
        return getClass().getName() + "[font=" + getFont() + ",color=" + getColor() + "]";
    }
}
