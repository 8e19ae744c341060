/*
 * Extends the drawing surface with shapes, transforms, paint, stroke, compositing, rendering
 * hints, background colour and glyph output, all left abstract for a subclass. Shapes reach the
 * surface through draw and fill, with clip narrowing the area and hit testing a rectangle against
 * a shape. Transform state is set and read through the translate, rotate, scale, shear, transform,
 * setTransform and getTransform family.
 */
package java.awt;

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

public abstract class Graphics2D extends Graphics {
    protected Graphics2D() {
    }

    public abstract void draw(Shape s);

    public abstract boolean drawImage(Image img, AffineTransform xform, ImageObserver obs);

    public abstract void drawImage(BufferedImage img, BufferedImageOp op, int x, int y);

    public abstract void drawRenderedImage(RenderedImage img, AffineTransform xform);

    public abstract void drawRenderableImage(RenderableImage img, AffineTransform xform);

    /**
     * Redeclared abstract beside the float overload, so a subclass must supply both coordinate
     * forms.
     */
    @Override
    public abstract void drawString(String str, int x, int y);

    public abstract void drawString(String str, float x, float y);

    /**
     * Redeclared abstract beside the float form, like the plain string overload above.
     */
    @Override
    public abstract void drawString(AttributedCharacterIterator iterator, int x, int y);

    public abstract void drawString(AttributedCharacterIterator iterator, float x, float y);

    public abstract void drawGlyphVector(GlyphVector g, float x, float y);

    public abstract void fill(Shape s);

    public abstract boolean hit(Rectangle rect, Shape s, boolean onStroke);

    public abstract GraphicsConfiguration getDeviceConfiguration();

    public abstract void setComposite(Composite comp);

    public abstract void setPaint(Paint paint);

    public abstract void setStroke(Stroke s);

    public abstract void setRenderingHint(RenderingHints.Key hintKey, Object hintValue);

    public abstract Object getRenderingHint(RenderingHints.Key hintKey);

    public abstract void setRenderingHints(Map<?, ?> hints);

    public abstract void addRenderingHints(Map<?, ?> hints);

    public abstract RenderingHints getRenderingHints();

    /**
     * Redeclared abstract beside the double overload, so integer and fractional translation are
     * both left to the subclass.
     */
    @Override
    public abstract void translate(int x, int y);

    public abstract void translate(double tx, double ty);

    public abstract void rotate(double theta);

    public abstract void rotate(double theta, double x, double y);

    public abstract void scale(double sx, double sy);

    public abstract void shear(double shx, double shy);

    public abstract void transform(AffineTransform tx);

    public abstract void setTransform(AffineTransform tx);

    public abstract AffineTransform getTransform();

    public abstract Paint getPaint();

    public abstract Composite getComposite();

    public abstract void setBackground(Color color);

    public abstract Color getBackground();

    public abstract Stroke getStroke();

    public abstract void clip(Shape s);

    public abstract FontRenderContext getFontRenderContext();
}
