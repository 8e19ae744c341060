/*
 * Forwards each Graphics2D call to the Graphics2D passed to the constructor and returns its
 * results unchanged, adding no drawing of its own. All rendering state lives in that delegate,
 * including color, font, clip, paint, stroke and transform. A setter called here and a later
 * getter here or on the delegate therefore see the same values, and changes made directly on the
 * delegate also show through this wrapper. Contexts returned by either create method belong to the
 * delegate and are not wrapped.
 */
package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

/**
 * Subclasses Graphics2D so it can be passed wherever a Graphics2D is expected; it keeps no state
 * beyond the delegate.
 */
public class Graphics2DWrapper extends Graphics2D {
    /**
     * Must be non-null, because every method dereferences it directly.
     */
    private final Graphics2D delegate;

    /**
     * Draws the outline through the polygon's points and closes it back to the first point.
     */
    public void drawPolygon(Polygon polygon) {
        this.delegate.drawPolygon(polygon);
    }

    /**
     * The y value is the text baseline, not the top of the glyphs, and float coordinates let the
     * baseline start between pixels.
     */
    public void drawString(String str, float x, float y) {
        this.delegate.drawString(str, x, y);
    }

    public void fillPolygon(Polygon polygon) {
        this.delegate.fillPolygon(polygon);
    }

    /**
     * Rotates by theta radians about the point (x, y) rather than about the origin.
     */
    public void rotate(double theta, double x, double y) {
        this.delegate.rotate(theta, x, y);
    }

    /**
     * Replaces the current clip outright, unlike clip(Shape) and clipRect, which intersect with
     * it.
     */
    public void setClip(Shape shape) {
        this.delegate.setClip(shape);
    }

    /**
     * Composes with the current transform. Starting from identity, translate(10, 5) followed by
     * translate(2, 3) moves the origin by (12, 8) in total.
     */
    public void translate(double tx, double ty) {
        this.delegate.translate(tx, ty);
    }

    /**
     * Returns the delegate's own child context, not a wrapper, so drawing through the result
     * bypasses this class. The child starts translated to (x, y) and clipped to width by height.
     */
    public Graphics create(int x, int y, int width, int height) {
        return this.delegate.create(x, y, width, height);
    }

    /**
     * Scales the image to fill width by height; the boolean is whatever the delegate reports.
     */
    public boolean drawImage(Image image, int x, int y, int width, int height, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, x, y, width, height, imageObserver);
    }

    public void drawString(AttributedCharacterIterator attributedCharacterIterator, int x, int y) {
        this.delegate.drawString(attributedCharacterIterator, x, y);
    }

    public FontMetrics getFontMetrics(Font font) {
        return this.delegate.getFontMetrics(font);
    }

    public boolean drawImage(Image image, int x, int y, Color color, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, x, y, color, imageObserver);
    }

    public void drawString(AttributedCharacterIterator attributedCharacterIterator, float x, float y) {
        this.delegate.drawString(attributedCharacterIterator, x, y);
    }

    public boolean drawImage(Image image, int x, int y, int width, int height, Color color, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, x, y, width, height, color, imageObserver);
    }

    /**
     * Maps the source rectangle (sx1, sy1)-(sx2, sy2) onto the destination (dx1, dy1)-(dx2, dy2),
     * so swapping dx1 and dx2 mirrors the image horizontally.
     */
    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, imageObserver);
    }

    public boolean drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color color, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, color, imageObserver);
    }

    public boolean drawImage(Image image, AffineTransform affineTransform, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, affineTransform, imageObserver);
    }

    /**
     * Keeps the reference as given, so the caller and this wrapper drive one shared context.
     */
    public Graphics2DWrapper(Graphics2D graphics2D) {
        this.delegate = graphics2D;
    }

    public void addRenderingHints(Map<?, ?> map) {
        this.delegate.addRenderingHints(map);
    }

    /**
     * Fills the area with the background color that getBackground returns, not with the current
     * paint.
     */
    public void clearRect(int x, int y, int width, int height) {
        this.delegate.clearRect(x, y, width, height);
    }

    /**
     * Intersects with the current clip. A clip of (0, 0, 100, 100) followed by clipRect(50, 50,
     * 100, 100) leaves (50, 50, 50, 50).
     */
    public void clipRect(int x, int y, int width, int height) {
        this.delegate.clipRect(x, y, width, height);
    }

    /**
     * Copies the area to (x + dx, y + dy), so copyArea(0, 0, 10, 10, 5, 0) repeats a 10 by 10
     * block 5 pixels to the right.
     */
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        this.delegate.copyArea(x, y, width, height, dx, dy);
    }

    /**
     * Disposing the returned child leaves the delegate itself usable.
     */
    public Graphics create() {
        return this.delegate.create();
    }

    /**
     * Disposes the delegate itself, so any later call through this wrapper reaches a disposed
     * context.
     */
    public void dispose() {
        this.delegate.dispose();
    }

    public void draw(Shape shape) {
        this.delegate.draw(shape);
    }

    /**
     * Angles are in degrees, measured counterclockwise from the 3 o'clock direction, so a start of
     * 0 with an extent of 90 gives the upper-right quarter.
     */
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        this.delegate.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public boolean drawImage(Image image, int x, int y, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, x, y, imageObserver);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        this.delegate.drawLine(x1, y1, x2, y2);
    }

    public void drawOval(int x, int y, int width, int height) {
        this.delegate.drawOval(x, y, width, height);
    }

    /**
     * Uses only the first nPoints entries of each array and closes the shape, whereas drawPolyline
     * below leaves it open.
     */
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        this.delegate.drawPolygon(xPoints, yPoints, nPoints);
    }

    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        this.delegate.drawPolyline(xPoints, yPoints, nPoints);
    }

    /**
     * The outline covers width + 1 by height + 1 pixels, while fillRect covers width by height.
     */
    public void drawRect(int x, int y, int width, int height) {
        this.delegate.drawRect(x, y, width, height);
    }

    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.delegate.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void drawString(String str, int x, int y) {
        this.delegate.drawString(str, x, y);
    }

    public void fill(Shape shape) {
        this.delegate.fill(shape);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        this.delegate.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillOval(int x, int y, int width, int height) {
        this.delegate.fillOval(x, y, width, height);
    }

    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        this.delegate.fillPolygon(xPoints, yPoints, nPoints);
    }

    public void fillRect(int x, int y, int width, int height) {
        this.delegate.fillRect(x, y, width, height);
    }

    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        this.delegate.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public Color getBackground() {
        return this.delegate.getBackground();
    }

    public Shape getClip() {
        return this.delegate.getClip();
    }

    public Rectangle getClipBounds() {
        return this.delegate.getClipBounds();
    }

    public Color getColor() {
        return this.delegate.getColor();
    }

    public Composite getComposite() {
        return this.delegate.getComposite();
    }

    public Font getFont() {
        return this.delegate.getFont();
    }

    public FontMetrics getFontMetrics() {
        return this.delegate.getFontMetrics();
    }

    public Paint getPaint() {
        return this.delegate.getPaint();
    }

    public Object getRenderingHint(RenderingHints.Key key) {
        return this.delegate.getRenderingHint(key);
    }

    public RenderingHints getRenderingHints() {
        return this.delegate.getRenderingHints();
    }

    public Stroke getStroke() {
        return this.delegate.getStroke();
    }

    public AffineTransform getTransform() {
        return this.delegate.getTransform();
    }

    public void rotate(double theta) {
        this.delegate.rotate(theta);
    }

    /**
     * Later coordinates are multiplied by these factors, so after scale(2, 2) a fillRect of width
     * 10 covers 20 pixels.
     */
    public void scale(double sx, double sy) {
        this.delegate.scale(sx, sy);
    }

    public void setBackground(Color color) {
        this.delegate.setBackground(color);
    }

    public void setClip(int x, int y, int width, int height) {
        this.delegate.setClip(x, y, width, height);
    }

    public void setColor(Color color) {
        this.delegate.setColor(color);
    }

    public void setComposite(Composite composite) {
        this.delegate.setComposite(composite);
    }

    public void setFont(Font font) {
        this.delegate.setFont(font);
    }

    public void setPaint(Paint paint) {
        this.delegate.setPaint(paint);
    }

    public void setPaintMode() {
        this.delegate.setPaintMode();
    }

    public void setRenderingHint(RenderingHints.Key key, Object obj) {
        this.delegate.setRenderingHint(key, obj);
    }

    public void setRenderingHints(Map<?, ?> map) {
        this.delegate.setRenderingHints(map);
    }

    public void setStroke(Stroke stroke) {
        this.delegate.setStroke(stroke);
    }

    /**
     * Replaces the whole transform, whereas transform(AffineTransform) below composes with it.
     */
    public void setTransform(AffineTransform affineTransform) {
        this.delegate.setTransform(affineTransform);
    }

    /**
     * In XOR mode, drawing the same shape twice in the same color restores the original pixels;
     * setPaintMode switches back to overwriting.
     */
    public void setXORMode(Color color) {
        this.delegate.setXORMode(color);
    }

    public void shear(double shx, double shy) {
        this.delegate.shear(shx, shy);
    }

    /**
     * Returns the delegate's description, so logs show the wrapped context rather than this class.
     */
    public String toString() {
        return this.delegate.toString();
    }

    public void transform(AffineTransform affineTransform) {
        this.delegate.transform(affineTransform);
    }

    public void translate(int x, int y) {
        this.delegate.translate(x, y);
    }

    public void drawImage(BufferedImage bufferedImage, BufferedImageOp bufferedImageOp, int x, int y) {
        this.delegate.drawImage(bufferedImage, bufferedImageOp, x, y);
    }

    public void drawRenderedImage(RenderedImage renderedImage, AffineTransform affineTransform) {
        this.delegate.drawRenderedImage(renderedImage, affineTransform);
    }

    public void drawRenderableImage(RenderableImage renderableImage, AffineTransform affineTransform) {
        this.delegate.drawRenderableImage(renderableImage, affineTransform);
    }

    public void drawGlyphVector(GlyphVector glyphVector, float x, float y) {
        this.delegate.drawGlyphVector(glyphVector, x, y);
    }

    /**
     * onStroke chooses between testing the stroked outline and the filled interior of the shape.
     */
    public boolean hit(Rectangle rectangle, Shape shape, boolean onStroke) {
        return this.delegate.hit(rectangle, shape, onStroke);
    }

    public GraphicsConfiguration getDeviceConfiguration() {
        return this.delegate.getDeviceConfiguration();
    }

    public void clip(Shape shape) {
        this.delegate.clip(shape);
    }

    public FontRenderContext getFontRenderContext() {
        return this.delegate.getFontRenderContext();
    }
}
