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
 * Forwards every Graphics2D call unchanged to one wrapped context. No drawing state is kept here,
 * so colour, clip, transform and hints are always the delegate's.
 */
public class Graphics2DWrapper extends Graphics2D {
    /**
     * Fixed at construction and never reassigned.
     */
    private final Graphics2D delegate;

    public void drawPolygon(Polygon polygon) {
        this.delegate.drawPolygon(polygon);
    }

    public void drawString(String str, float f, float f2) {
        this.delegate.drawString(str, f, f2);
    }

    public void fillPolygon(Polygon polygon) {
        this.delegate.fillPolygon(polygon);
    }

    /**
     * Rotates by d radians about the point (d2, d3) rather than about the origin.
     */
    public void rotate(double d, double d2, double d3) {
        this.delegate.rotate(d, d2, d3);
    }

    /**
     * Replaces the whole clip, and null removes it. clip and clipRect intersect with the current
     * clip instead.
     */
    public void setClip(Shape shape) {
        this.delegate.setClip(shape);
    }

    public void translate(double d, double d2) {
        this.delegate.translate(d, d2);
    }

    /**
     * Returns the delegate's own child context, not a wrapper, so drawing through the result
     * bypasses this class. The child starts translated to (i, i2) and clipped to i3 by i4.
     */
    public Graphics create(int i, int i2, int i3, int i4) {
        return this.delegate.create(i, i2, i3, i4);
    }

    /**
     * Like every drawImage overload, returns false while the image is still loading. The observer
     * is notified as more of it arrives.
     */
    public boolean drawImage(Image image, int i, int i2, int i3, int i4, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, i, i2, i3, i4, imageObserver);
    }

    public void drawString(AttributedCharacterIterator attributedCharacterIterator, int i, int i2) {
        this.delegate.drawString(attributedCharacterIterator, i, i2);
    }

    public FontMetrics getFontMetrics(Font font) {
        return this.delegate.getFontMetrics(font);
    }

    public boolean drawImage(Image image, int i, int i2, Color color, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, i, i2, color, imageObserver);
    }

    public void drawString(AttributedCharacterIterator attributedCharacterIterator, float f, float f2) {
        this.delegate.drawString(attributedCharacterIterator, f, f2);
    }

    public boolean drawImage(Image image, int i, int i2, int i3, int i4, Color color, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, i, i2, i3, i4, color, imageObserver);
    }

    public boolean drawImage(Image image, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, i, i2, i3, i4, i5, i6, i7, i8, imageObserver);
    }

    public boolean drawImage(Image image, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8, Color color, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, i, i2, i3, i4, i5, i6, i7, i8, color, imageObserver);
    }

    public boolean drawImage(Image image, AffineTransform affineTransform, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, affineTransform, imageObserver);
    }

    /**
     * A null argument is stored as is. Every later call then throws NullPointerException.
     */
    public Graphics2DWrapper(Graphics2D graphics2D) {
        this.delegate = graphics2D;
    }

    public void addRenderingHints(Map<?, ?> map) {
        this.delegate.addRenderingHints(map);
    }

    public void clearRect(int i, int i2, int i3, int i4) {
        this.delegate.clearRect(i, i2, i3, i4);
    }

    public void clipRect(int i, int i2, int i3, int i4) {
        this.delegate.clipRect(i, i2, i3, i4);
    }

    public void copyArea(int i, int i2, int i3, int i4, int i5, int i6) {
        this.delegate.copyArea(i, i2, i3, i4, i5, i6);
    }

    /**
     * The copy is the delegate's, unwrapped, as in the four-argument create.
     */
    public Graphics create() {
        return this.delegate.create();
    }

    /**
     * Disposes the shared delegate. Any other holder of that context must stop drawing through it
     * as well.
     */
    public void dispose() {
        this.delegate.dispose();
    }

    public void draw(Shape shape) {
        this.delegate.draw(shape);
    }

    public void drawArc(int i, int i2, int i3, int i4, int i5, int i6) {
        this.delegate.drawArc(i, i2, i3, i4, i5, i6);
    }

    public boolean drawImage(Image image, int i, int i2, ImageObserver imageObserver) {
        return this.delegate.drawImage(image, i, i2, imageObserver);
    }

    public void drawLine(int i, int i2, int i3, int i4) {
        this.delegate.drawLine(i, i2, i3, i4);
    }

    public void drawOval(int i, int i2, int i3, int i4) {
        this.delegate.drawOval(i, i2, i3, i4);
    }

    public void drawPolygon(int[] iArr, int[] iArr2, int i) {
        this.delegate.drawPolygon(iArr, iArr2, i);
    }

    public void drawPolyline(int[] iArr, int[] iArr2, int i) {
        this.delegate.drawPolyline(iArr, iArr2, i);
    }

    public void drawRect(int i, int i2, int i3, int i4) {
        this.delegate.drawRect(i, i2, i3, i4);
    }

    public void drawRoundRect(int i, int i2, int i3, int i4, int i5, int i6) {
        this.delegate.drawRoundRect(i, i2, i3, i4, i5, i6);
    }

    public void drawString(String str, int i, int i2) {
        this.delegate.drawString(str, i, i2);
    }

    public void fill(Shape shape) {
        this.delegate.fill(shape);
    }

    public void fillArc(int i, int i2, int i3, int i4, int i5, int i6) {
        this.delegate.fillArc(i, i2, i3, i4, i5, i6);
    }

    public void fillOval(int i, int i2, int i3, int i4) {
        this.delegate.fillOval(i, i2, i3, i4);
    }

    public void fillPolygon(int[] iArr, int[] iArr2, int i) {
        this.delegate.fillPolygon(iArr, iArr2, i);
    }

    public void fillRect(int i, int i2, int i3, int i4) {
        this.delegate.fillRect(i, i2, i3, i4);
    }

    public void fillRoundRect(int i, int i2, int i3, int i4, int i5, int i6) {
        this.delegate.fillRoundRect(i, i2, i3, i4, i5, i6);
    }

    public Color getBackground() {
        return this.delegate.getBackground();
    }

    /**
     * Null when no clip is set. getClipBounds behaves the same way.
     */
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

    public void rotate(double d) {
        this.delegate.rotate(d);
    }

    public void scale(double d, double d2) {
        this.delegate.scale(d, d2);
    }

    public void setBackground(Color color) {
        this.delegate.setBackground(color);
    }

    public void setClip(int i, int i2, int i3, int i4) {
        this.delegate.setClip(i, i2, i3, i4);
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
     * Overwrites the current transform. transform, translate, rotate, scale and shear compose onto
     * it instead.
     */
    public void setTransform(AffineTransform affineTransform) {
        this.delegate.setTransform(affineTransform);
    }

    /**
     * Stays in force for all later drawing until setPaintMode is called.
     */
    public void setXORMode(Color color) {
        this.delegate.setXORMode(color);
    }

    public void shear(double d, double d2) {
        this.delegate.shear(d, d2);
    }

    /**
     * Shows the delegate's text, so logs name the underlying context rather than this wrapper.
     */
    public String toString() {
        return this.delegate.toString();
    }

    public void transform(AffineTransform affineTransform) {
        this.delegate.transform(affineTransform);
    }

    public void translate(int i, int i2) {
        this.delegate.translate(i, i2);
    }

    public void drawImage(BufferedImage bufferedImage, BufferedImageOp bufferedImageOp, int i, int i2) {
        this.delegate.drawImage(bufferedImage, bufferedImageOp, i, i2);
    }

    public void drawRenderedImage(RenderedImage renderedImage, AffineTransform affineTransform) {
        this.delegate.drawRenderedImage(renderedImage, affineTransform);
    }

    public void drawRenderableImage(RenderableImage renderableImage, AffineTransform affineTransform) {
        this.delegate.drawRenderableImage(renderableImage, affineTransform);
    }

    public void drawGlyphVector(GlyphVector glyphVector, float f, float f2) {
        this.delegate.drawGlyphVector(glyphVector, f, f2);
    }

    /**
     * z chooses between testing the stroked outline and the filled interior of the shape.
     */
    public boolean hit(Rectangle rectangle, Shape shape, boolean z) {
        return this.delegate.hit(rectangle, shape, z);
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
