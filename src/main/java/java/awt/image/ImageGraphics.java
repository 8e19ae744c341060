/*
 * Each drawing call builds an android Paint from the current colour, composite, stroke and hints,
 * then hands a drawing lambda (Op) to render along with the shape's user-space bounds. render maps
 * those bounds through the transform, trims them to the image and the clip rectangle, and
 * round-trips only that region while holding the image's monitor. Transform, clip, colours, font
 * and hints belong to each instance and are copied by create, while the image and its scratch
 * bitmap are shared by every graphics made for it. XOR mode, direct image copies and copyArea each
 * take their own path, noted at each method.
 */
package java.awt.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.text.CharacterIterator;
import java.util.Map;

import unnamed.CachedFontMetrics;
import unnamed.TypefaceCache;

/**
 * Draws into the int pixels of a BufferedImage through android.graphics. Each operation copies the
 * pixels it may touch into a scratch bitmap, draws there with the current transform, clip, colour,
 * stroke and composite, and copies the result back into the image's array.
 */
final class ImageGraphics extends Graphics2D {
    /**
     * Shared with every graphics on the same image; its monitor serialises the pixel round-trips.
     */
    private final BufferedImage image;
    /**
     * User space to device space; every draw maps through it by way of matrix().
     */
    private AffineTransform transform = new AffineTransform();
    /**
     * Clip in device space: a rectangle, or a path with its bounds in clipRect. Both null: no clip.
     */
    private Rectangle clipRect;
    /**
     * Set only for non-rectangular clips, and always alongside clipRect holding its whole-pixel
     * bounds.
     */
    private Path clipPath;
    /**
     * Start as opaque white foreground and black background; setColor keeps color and paint in
     * step.
     */
    private Color color = Color.white;
    private Color background = Color.black;
    private Paint paint = Color.white;
    private Font font = new Font(Font.DIALOG, Font.PLAIN, 12);
    private Stroke stroke = new BasicStroke();
    private Composite composite = AlphaComposite.SrcOver;
    /**
     * Non-null means XOR mode: render flips the pixels a draw covers instead of painting them.
     */
    private Color xorColor;
    /**
     * Empty at first, so shapes are not anti-aliased until KEY_ANTIALIASING is turned on, while
     * text is anti-aliased unless it is turned off.
     */
    private RenderingHints hints = new RenderingHints(null);
    /**
     * After dispose, render, copyArea and blitOpaque return without touching pixels; the state
     * setters still work.
     */
    private boolean disposed;

    ImageGraphics(BufferedImage image) {
        this.image = image;
    }

    /**
     * One drawing step, run against a canvas whose clip and matrix render has already set.
     */
    private interface Op {
        void draw(Canvas canvas);
    }

    // ---- the drawing core

    private Matrix matrix() {
        // getMatrix fills m00, m10, m01, m11, m02, m12, while Android's Matrix takes row-major
        // scaleX, skewX, transX, skewY, scaleY, transY, so the entries are reordered.
        double[] m = new double[6];
        transform.getMatrix(m);
        Matrix matrix = new Matrix();
        matrix.setValues(new float[]{(float) m[0], (float) m[2], (float) m[4], (float) m[1], (float) m[3], (float) m[5], 0, 0, 1});
        return matrix;
    }

    private boolean translateOnly() {
        double[] m = new double[6];
        transform.getMatrix(m);
        // True when the linear part is the identity, so at most a translation remains.
        return m[0] == 1 && m[1] == 0 && m[2] == 0 && m[3] == 1;
    }

    /**
     * Runs the operation over the device pixels that the user-space box (grown by pad) covers.
     */
    private void render(double x0, double y0, double x1, double y1, double pad, Op op) {
        if (disposed) return;
        Matrix m = matrix();
        // Taking min and max lets callers pass corners in any order, e.g. a line drawn right to
        // left.
        RectF r = new RectF((float) (Math.min(x0, x1) - pad), (float) (Math.min(y0, y1) - pad),
                (float) (Math.max(x0, x1) + pad), (float) (Math.max(y0, y1) + pad));
        // mapRect gives the axis-aligned bounds of the transformed box, so a rotated shape still
        // gets a region that covers it.
        m.mapRect(r);
        // Floor, ceil and one more pixel each side, so anti-aliased edges that spill past the
        // bounds are copied too.
        Rect dev = new Rect((int) Math.floor(r.left) - 1, (int) Math.floor(r.top) - 1,
                (int) Math.ceil(r.right) + 1, (int) Math.ceil(r.bottom) + 1);
        // Rect.intersect trims dev in place and returns false when nothing overlaps, which ends
        // the call with nothing drawn.
        if (!dev.intersect(0, 0, image.width, image.height)) return;
        // Only the clip's rectangle bounds trim the region; a path clip is applied to the canvas
        // below.
        if (clipRect != null && !dev.intersect(clipRect.x, clipRect.y, clipRect.x + clipRect.width, clipRect.y + clipRect.height)) {
            return;
        }
        int w = dev.width();
        int h = dev.height();
        // The scratch bitmap and the pixel array are shared by all graphics on this image, so the
        // whole read-draw-write cycle holds the image's monitor.
        synchronized (image) {
            Bitmap bmp = image.scratch;
            if (bmp == null) {
                // Full image size, so device coordinates serve as bitmap coordinates without any
                // shift.
                bmp = Bitmap.createBitmap(image.width, image.height, Bitmap.Config.ARGB_8888);
                image.scratch = bmp;
            }
            // Reads the region as straight ARGB, w ints per row.
            int[] buf = image.getRGB(dev.left, dev.top, w, h, null, 0, w);
            Canvas canvas = new Canvas(bmp);
            // Keeps drawing inside the region just copied in; the rest of the scratch bitmap holds
            // stale pixels.
            canvas.clipRect(dev);
            // The path is in device space, so it is applied before setMatrix changes the canvas
            // transform.
            if (clipPath != null) canvas.clipPath(clipPath);
            if (xorColor != null) {
                // XOR mode: clear the region, draw the shape alone, then count a pixel as covered
                // when its drawn alpha reaches 128.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.setMatrix(m);
                op.draw(canvas);
                int[] cover = new int[w * h];
                bmp.getPixels(cover, 0, w, dev.left, dev.top, w, h);
                // Covered pixels flip the RGB bits that differ between the current colour and the
                // XOR colour, and keep their alpha; e.g. colour 0xff0000 with XOR colour 0x0000ff
                // gives mask 0xff00ff, and drawing the same shape twice restores the pixels.
                int mask = (color.getRGB() ^ xorColor.getRGB()) & 0xffffff;
                for (int i = 0; i < cover.length; i++) {
                    if ((cover[i] >>> 24) >= 0x80) buf[i] ^= mask;
                }
            } else {
                // Normal mode: the current pixels go in first, so the paint's blend mode
                // composites against them.
                bmp.setPixels(buf, 0, w, dev.left, dev.top, w, h);
                canvas.setMatrix(m);
                op.draw(canvas);
                bmp.getPixels(buf, 0, w, dev.left, dev.top, w, h);
            }
            // Written back through setRGB, so the image's stored format is restored, e.g.
            // premultiplied, or with alpha forced opaque.
            image.setRGB(dev.left, dev.top, w, h, buf, 0, w);
        }
    }

    /**
     * Compares by identity; a key that is not set returns null and matches nothing.
     */
    private boolean hint(RenderingHints.Key key, Object on) {
        return hints.get(key) == on;
    }

    private android.graphics.Paint basePaint(int argb) {
        android.graphics.Paint p = new android.graphics.Paint();
        // In XOR mode colour and composite do not matter; opaque black just marks coverage for
        // render.
        if (xorColor != null) {
            p.setColor(0xff000000);
            return p;
        }
        float alpha = 1f;
        if (composite instanceof AlphaComposite) {
            AlphaComposite ac = (AlphaComposite) composite;
            alpha = ac.getAlpha();
            // Each listed rule maps to the like-named PorterDuff mode; SRC_OVER falls to default
            // and keeps the paint's normal source-over blending.
            PorterDuff.Mode mode = switch (ac.getRule()) {
                case AlphaComposite.CLEAR -> PorterDuff.Mode.CLEAR;
                case AlphaComposite.SRC -> PorterDuff.Mode.SRC;
                case AlphaComposite.DST_OVER -> PorterDuff.Mode.DST_OVER;
                case AlphaComposite.SRC_IN -> PorterDuff.Mode.SRC_IN;
                case AlphaComposite.DST_IN -> PorterDuff.Mode.DST_IN;
                case AlphaComposite.SRC_OUT -> PorterDuff.Mode.SRC_OUT;
                case AlphaComposite.DST_OUT -> PorterDuff.Mode.DST_OUT;
                case AlphaComposite.DST -> PorterDuff.Mode.DST;
                case AlphaComposite.SRC_ATOP -> PorterDuff.Mode.SRC_ATOP;
                case AlphaComposite.DST_ATOP -> PorterDuff.Mode.DST_ATOP;
                case AlphaComposite.XOR -> PorterDuff.Mode.XOR;
                default -> null;
            };
            if (mode != null) p.setXfermode(new PorterDuffXfermode(mode));
        }
        // The composite's extra alpha scales the colour's alpha, e.g. 0.5 on an opaque colour
        // gives round(255 * 0.5) = 128; any other kind of composite leaves alpha at 1 and blending
        // at its default.
        int a = Math.round((argb >>> 24) * alpha);
        p.setColor((a << 24) | (argb & 0xffffff));
        return p;
    }

    private android.graphics.Paint fillPaint() {
        android.graphics.Paint p = basePaint(color.getRGB());
        p.setStyle(android.graphics.Paint.Style.FILL);
        // XOR mode never anti-aliases, since render only counts coverage at or above half alpha.
        p.setAntiAlias(xorColor == null && hint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON));
        return p;
    }

    private float strokeWidth() {
        // Strokes that are not BasicStroke count as width 1.
        return stroke instanceof BasicStroke ? ((BasicStroke) stroke).getLineWidth() : 1f;
    }

    private android.graphics.Paint strokePaint() {
        android.graphics.Paint p = fillPaint();
        p.setStyle(android.graphics.Paint.Style.STROKE);
        if (stroke instanceof BasicStroke) {
            BasicStroke bs = (BasicStroke) stroke;
            float width = bs.getLineWidth();
            // Width 1 or less becomes Android's hairline width 0, which is one pixel wide whatever
            // the transform's scale.
            p.setStrokeWidth(width <= 1f ? 0f : width);
            p.setStrokeCap(switch (bs.getEndCap()) {
                case BasicStroke.CAP_ROUND -> android.graphics.Paint.Cap.ROUND;
                case BasicStroke.CAP_SQUARE -> android.graphics.Paint.Cap.SQUARE;
                default -> android.graphics.Paint.Cap.BUTT;
            });
            p.setStrokeJoin(switch (bs.getLineJoin()) {
                case BasicStroke.JOIN_ROUND -> android.graphics.Paint.Join.ROUND;
                case BasicStroke.JOIN_BEVEL -> android.graphics.Paint.Join.BEVEL;
                default -> android.graphics.Paint.Join.MITER;
            });
            p.setStrokeMiter(bs.getMiterLimit());
            float[] dash = bs.getDashArray();
            if (dash != null && dash.length >= 1) {
                // An odd dash array is repeated to even length, e.g. {4, 2, 1} becomes {4, 2, 1,
                // 4, 2, 1}, because DashPathEffect reads on and off pairs.
                float[] even = dash.length % 2 == 0 ? dash : java.util.Arrays.copyOf(dash, dash.length * 2);
                if (even != dash) System.arraycopy(dash, 0, even, dash.length, dash.length);
                p.setPathEffect(new DashPathEffect(even, bs.getDashPhase()));
            }
        } else {
            // Other strokes fall back to a hairline with default caps and joins and no dashes.
            p.setStrokeWidth(0f);
        }
        return p;
    }

    /**
     * Half a pixel, so one-pixel outlines fall on pixel centres as they do in AWT.
     */
    private float strokeOffset() {
        return strokeWidth() <= 1f ? 0.5f : 0f;
    }

    private double pad() {
        // Room for the stroke on every side plus anti-aliasing, in user units before the
        // transform; e.g. width 3 pads by 5.
        return strokeWidth() + 2;
    }

    /**
     * Walks the shape's untransformed path, so the canvas matrix or a later path.transform applies
     * the graphics transform. The winding rule becomes the fill type, and a segment type outside
     * the five known ones is skipped.
     */
    private static Path toPath(Shape s) {
        Path path = new Path();
        PathIterator it = s.getPathIterator(null);
        path.setFillType(it.getWindingRule() == PathIterator.WIND_EVEN_ODD ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        // Six floats hold the largest segment, a cubic's three points.
        float[] c = new float[6];
        while (!it.isDone()) {
            switch (it.currentSegment(c)) {
                case PathIterator.SEG_MOVETO -> path.moveTo(c[0], c[1]);
                case PathIterator.SEG_LINETO -> path.lineTo(c[0], c[1]);
                case PathIterator.SEG_QUADTO -> path.quadTo(c[0], c[1], c[2], c[3]);
                case PathIterator.SEG_CUBICTO -> path.cubicTo(c[0], c[1], c[2], c[3], c[4], c[5]);
                case PathIterator.SEG_CLOSE -> path.close();
                default -> { }
            }
            it.next();
        }
        return path;
    }

    /**
     * Builds a polyline from the first n points, each shifted by off, closed when asked; even-odd
     * fill decides the inside of a self-crossing polygon.
     */
    private static Path polygonPath(int[] xs, int[] ys, int n, float off, boolean close) {
        Path path = new Path();
        path.setFillType(Path.FillType.EVEN_ODD);
        for (int i = 0; i < n; i++) {
            if (i == 0) {
                path.moveTo(xs[i] + off, ys[i] + off);
            } else {
                path.lineTo(xs[i] + off, ys[i] + off);
            }
        }
        if (close) path.close();
        return path;
    }

    /**
     * Min x, min y, max x and max y of the first n points; with n 0 they would stay at the
     * extremes, but every caller returns before that.
     */
    private static double[] bounds(int[] xs, int[] ys, int n) {
        double[] b = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (int i = 0; i < n; i++) {
            b[0] = Math.min(b[0], xs[i]);
            b[1] = Math.min(b[1], ys[i]);
            b[2] = Math.max(b[2], xs[i]);
            b[3] = Math.max(b[3], ys[i]);
        }
        return b;
    }

    // ---- shapes

    @Override
    public void drawLine(int x1, int y1, int x2, int y2) {
        android.graphics.Paint p = strokePaint();
        float o = strokeOffset();
        // The endpoints go in unsorted; render orders them.
        render(x1, y1, x2, y2, pad(), c -> {
            // A zero-length line skips drawLine; with a hairline the end points below still mark
            // the pixel.
            if (x1 != x2 || y1 != y2) c.drawLine(x1 + o, y1 + o, x2 + o, y2 + o, p);
            // AWT lines cover both end pixels; a hairline leaves one of them out.
            if (o != 0f) {
                c.drawPoint(x1 + o, y1 + o, p);
                c.drawPoint(x2 + o, y2 + o, p);
            }
        });
    }

    @Override
    public void fillRect(int x, int y, int width, int height) {
        // A fill needs positive width and height, and uses no half-pixel offset, so it covers
        // pixels x to x + width - 1.
        if (width <= 0 || height <= 0) return;
        android.graphics.Paint p = fillPaint();
        // Pad 1 covers anti-aliased edges.
        render(x, y, x + width, y + height, 1, c -> c.drawRect(x, y, x + width, y + height, p));
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
        // Outlines accept a zero width or height, unlike fills; only a negative size returns.
        if (width < 0 || height < 0) return;
        android.graphics.Paint p = strokePaint();
        float o = strokeOffset();
        // The outline spans x to x + width, one pixel more than the fill with the same arguments;
        // e.g. a hairline drawRect(0, 0, 2, 2) runs through pixel centres 0.5 and 2.5, touching
        // pixels 0 to 2.
        render(x, y, x + width, y + height, pad(), c -> c.drawRect(x + o, y + o, x + width + o, y + height + o, p));
    }

    /**
     * Fills with the background colour, replacing the pixels whatever the composite.
     */
    @Override
    public void clearRect(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) return;
        // A new Paint rather than basePaint, so the composite and extra alpha are ignored; SRC
        // replaces the pixels, the background's alpha included.
        android.graphics.Paint p = new android.graphics.Paint();
        p.setColor(background.getRGB());
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // XOR mode is lifted so render takes the normal path, and finally restores it even if
        // drawing throws.
        Color saved = xorColor;
        xorColor = null;
        try {
            render(x, y, x + width, y + height, 1, c -> c.drawRect(x, y, x + width, y + height, p));
        } finally {
            xorColor = saved;
        }
    }

    @Override
    public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        if (width < 0 || height < 0) return;
        android.graphics.Paint p = strokePaint();
        float o = strokeOffset();
        // Android takes corner radii and AWT arc diameters, hence the halving: arcWidth 10 gives
        // radius 5.
        render(x, y, x + width, y + height, pad(), c -> c.drawRoundRect(new RectF(x + o, y + o, x + width + o, y + height + o),
                arcWidth / 2f, arcHeight / 2f, p));
    }

    @Override
    public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
        if (width <= 0 || height <= 0) return;
        android.graphics.Paint p = fillPaint();
        render(x, y, x + width, y + height, 1, c -> c.drawRoundRect(new RectF(x, y, x + width, y + height),
                arcWidth / 2f, arcHeight / 2f, p));
    }

    @Override
    public void drawOval(int x, int y, int width, int height) {
        if (width < 0 || height < 0) return;
        android.graphics.Paint p = strokePaint();
        float o = strokeOffset();
        render(x, y, x + width, y + height, pad(), c -> c.drawOval(new RectF(x + o, y + o, x + width + o, y + height + o), p));
    }

    @Override
    public void fillOval(int x, int y, int width, int height) {
        if (width <= 0 || height <= 0) return;
        android.graphics.Paint p = fillPaint();
        render(x, y, x + width, y + height, 1, c -> c.drawOval(new RectF(x, y, x + width, y + height), p));
    }

    /**
     * AWT angles run counter-clockwise from three o'clock, Android's clockwise, so both flip sign.
     */
    @Override
    public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (width < 0 || height < 0) return;
        android.graphics.Paint p = strokePaint();
        float o = strokeOffset();
        // E.g. AWT start 0 and extent 90 run from three o'clock up to twelve; negated, they become
        // start 0 and sweep -90 on Android's clockwise circle, the same quarter. useCenter false
        // draws only the curve.
        render(x, y, x + width, y + height, pad(), c -> c.drawArc(new RectF(x + o, y + o, x + width + o, y + height + o),
                -startAngle, -arcAngle, false, p));
    }

    @Override
    public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
        if (width <= 0 || height <= 0) return;
        android.graphics.Paint p = fillPaint();
        // useCenter true closes the arc through the centre, filling a wedge.
        render(x, y, x + width, y + height, 1, c -> c.drawArc(new RectF(x, y, x + width, y + height),
                -startAngle, -arcAngle, true, p));
    }

    @Override
    public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
        // Open path; with a hairline both ends also get a point, as drawLine does.
        if (nPoints <= 0) return;
        android.graphics.Paint p = strokePaint();
        float o = strokeOffset();
        Path path = polygonPath(xPoints, yPoints, nPoints, o, false);
        double[] b = bounds(xPoints, yPoints, nPoints);
        render(b[0], b[1], b[2], b[3], pad(), c -> {
            c.drawPath(path, p);
            if (o != 0f) {
                c.drawPoint(xPoints[0] + o, yPoints[0] + o, p);
                c.drawPoint(xPoints[nPoints - 1] + o, yPoints[nPoints - 1] + o, p);
            }
        });
    }

    @Override
    public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        if (nPoints <= 0) return;
        android.graphics.Paint p = strokePaint();
        // Closing the path adds the edge from the last point back to the first.
        Path path = polygonPath(xPoints, yPoints, nPoints, strokeOffset(), true);
        double[] b = bounds(xPoints, yPoints, nPoints);
        render(b[0], b[1], b[2], b[3], pad(), c -> c.drawPath(path, p));
    }

    @Override
    public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
        // Fewer than three points enclose no area, so nothing is filled.
        if (nPoints <= 2) return;
        android.graphics.Paint p = fillPaint();
        Path path = polygonPath(xPoints, yPoints, nPoints, 0f, true);
        double[] b = bounds(xPoints, yPoints, nPoints);
        render(b[0], b[1], b[2], b[3], 1, c -> c.drawPath(path, p));
    }

    @Override
    public void draw(Shape s) {
        android.graphics.Paint p = strokePaint();
        Path path = toPath(s);
        float o = strokeOffset();
        // The half-pixel shift goes into the path itself, before render applies the transform, so
        // it is half a user unit.
        if (o != 0f) path.offset(o, o);
        // Bounds come from the shape untransformed; render maps them into device space.
        Rectangle2D b = s.getBounds2D();
        render(b.getMinX(), b.getMinY(), b.getMaxX(), b.getMaxY(), pad(), c -> c.drawPath(path, p));
    }

    @Override
    public void fill(Shape s) {
        android.graphics.Paint p = fillPaint();
        Path path = toPath(s);
        Rectangle2D b = s.getBounds2D();
        render(b.getMinX(), b.getMinY(), b.getMaxX(), b.getMaxY(), 1, c -> c.drawPath(path, p));
    }

    @Override
    public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
        // With onStroke the test uses the area of the stroked outline.
        if (onStroke) s = stroke.createStrokedShape(s);
        Path path = toPath(s);
        // rect is taken in device space, so the path is transformed to match.
        path.transform(matrix());
        RectF b = new RectF();
        path.computeBounds(b, true);
        // Tests the path's bounding box against rect, not the exact outline.
        return b.intersects(rect.x, rect.y, rect.x + rect.width, rect.y + rect.height);
    }

    @Override
    public void copyArea(int x, int y, int width, int height, int dx, int dy) {
        // Only pure translation is handled; any scale, rotation or shear makes the call do
        // nothing.
        if (disposed || width <= 0 || height <= 0 || !translateOnly()) return;
        // The translation is rounded to whole pixels, e.g. 2.6 moves by 3.
        int tx = (int) Math.round(transform.getTranslateX());
        int ty = (int) Math.round(transform.getTranslateY());
        // Clamps the source to the image, then shifts it by dx, dy and clamps again; the
        // destination is further cut by the clip rectangle.
        Rectangle src = new Rectangle(x + tx, y + ty, width, height).intersection(new Rectangle(0, 0, image.width, image.height));
        Rectangle dst = new Rectangle(src.x + dx, src.y + dy, src.width, src.height)
                .intersection(new Rectangle(0, 0, image.width, image.height));
        if (clipRect != null) dst = dst.intersection(clipRect);
        if (dst.width <= 0 || dst.height <= 0) return;
        synchronized (image) {
            // Copies through a temporary, so overlapping source and destination, as in a scroll by
            // one row, read the old pixels.
            int[] rows = new int[dst.width * dst.height];
            for (int row = 0; row < dst.height; row++) {
                // The source row is the destination row less dy and the column less dx, so
                // trimming dst also trims the matching source; raw stored ints are copied, as both
                // sides share one format.
                System.arraycopy(image.data, image.offset + (dst.y - dy + row) * image.stride + dst.x - dx,
                        rows, row * dst.width, dst.width);
            }
            for (int row = 0; row < dst.height; row++) {
                System.arraycopy(rows, row * dst.width, image.data, image.offset + (dst.y + row) * image.stride + dst.x,
                        dst.width);
            }
        }
    }

    // ---- text

    private android.graphics.Paint textPaint() {
        android.graphics.Paint p = basePaint(color.getRGB());
        // A typeface found by font name wins; otherwise the default family is used with the
        // style's bold and italic bits.
        Typeface typeface = TypefaceCache.find(font.getName());
        if (typeface == null) {
            // The low two style bits hold bold and italic, the same values Typeface.create takes.
            int style = font.getStyle() & 3;
            typeface = style == 0 ? Typeface.DEFAULT : Typeface.create(Typeface.DEFAULT, style);
        }
        p.setTypeface(typeface);
        p.setTextSize(CachedFontMetrics.getFontSize(font));
        p.setAntiAlias(xorColor == null && !hint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF));
        return p;
    }

    @Override
    public void drawString(String str, float x, float y) {
        // Null throws; an empty string returns before any Paint is built.
        if (str == null) throw new NullPointerException("String is null");
        if (str.isEmpty()) return;
        android.graphics.Paint p = textPaint();
        float size = p.getTextSize();
        float width = p.measureText(str);
        // The region is an estimate of the text's extent: 1.5 text sizes above the baseline and
        // 0.75 below, across the measured width; e.g. size 12 at baseline y 20 covers y 2 to 29,
        // and ink outside that is not written back.
        render(x, y - size * 1.5, x + width, y + size * 0.75, 2, c -> c.drawText(str, x, y, p));
    }

    @Override
    public void drawString(String str, int x, int y) {
        drawString(str, (float) x, (float) y);
    }

    /**
     * Flattens the iterator to its characters; attributes such as font or weight are dropped.
     */
    private static String text(AttributedCharacterIterator iterator) {
        StringBuilder sb = new StringBuilder();
        for (char ch = iterator.first(); ch != CharacterIterator.DONE; ch = iterator.next()) sb.append(ch);
        return sb.toString();
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, int x, int y) {
        drawString(text(iterator), (float) x, (float) y);
    }

    @Override
    public void drawString(AttributedCharacterIterator iterator, float x, float y) {
        drawString(text(iterator), x, y);
    }

    @Override
    public void drawGlyphVector(GlyphVector g, float x, float y) {
        // Filled as a shape with the current colour and composite.
        fill(g.getOutline(x, y));
    }

    @Override
    public FontMetrics getFontMetrics(Font f) {
        // Metrics depend only on the given font, not on this graphics' transform or hints.
        return CachedFontMetrics.get(f);
    }

    @Override
    public FontRenderContext getFontRenderContext() {
        // Built anew on each call from the current transform and hints.
        return new FontRenderContext(transform, hint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON),
                hint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON));
    }

    // ---- images

    private static BufferedImage pixelsOf(Image img) {
        // Only BufferedImage and VolatileImage snapshots can be drawn; any other image makes
        // drawPixels return false.
        if (img instanceof BufferedImage) return (BufferedImage) img;
        if (img instanceof VolatileImage) return ((VolatileImage) img).getSnapshot();
        return null;
    }

    /**
     * Draws the source region [sx0, sx1) x [sy0, sy1) of img mapped by toUser, over bgcolor when
     * given, clipped to the user-space box of the destination.
     */
    private boolean drawPixels(Image img, int sx0, int sy0, int sx1, int sy1, Matrix toUser, RectF dest, Color bgcolor) {
        // A null image counts as drawn.
        if (img == null) return true;
        BufferedImage src = pixelsOf(img);
        if (src == null) return false;
        // Sorts the source corners and clamps them to the image, e.g. sx0 -5 and sx1 20 on a
        // 10-wide image give columns 0 to 10.
        int cx0 = Math.max(0, Math.min(sx0, sx1));
        int cy0 = Math.max(0, Math.min(sy0, sy1));
        int cx1 = Math.min(src.width, Math.max(sx0, sx1));
        int cy1 = Math.min(src.height, Math.max(sy0, sy1));
        // An empty overlap draws nothing but still reports success.
        if (cx1 <= cx0 || cy1 <= cy0) return true;
        // The direct copy is tried only with no background, no XOR and no path clip, under a
        // translation-only transform; when blitOpaque declines, the general path below runs.
        if (bgcolor == null && xorColor == null && translateOnly() && clipPath == null && blitOpaque(src, cx0, cy0, cx1, cy1, toUser)) {
            return true;
        }
        Bitmap bitmap;
        // Locks the source while its pixels are copied out, as other graphics on it lock the same
        // monitor while they write.
        synchronized (src) {
            bitmap = src.toBitmap(cx0, cy0, cx1 - cx0, cy1 - cy0);
        }
        Matrix m = new Matrix(toUser);
        // The bitmap starts at source pixel cx0, cy0, so the mapping first shifts it back there.
        m.preTranslate(cx0, cy0);
        // Opaque black, so only the composite's extra alpha and rule affect how the bitmap is
        // drawn.
        android.graphics.Paint p = basePaint(0xff000000);
        // Filtering is on when an interpolation hint is set to anything but nearest neighbour;
        // with no hint, scaled images are not filtered.
        p.setFilterBitmap(hints.get(RenderingHints.KEY_INTERPOLATION) != null
                && !hint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR));
        android.graphics.Paint bg = bgcolor != null ? basePaint(bgcolor.getRGB()) : null;
        RectF box = new RectF(dest);
        // Sorted so that mirrored destination corners still give a valid box.
        box.sort();
        render(box.left, box.top, box.right, box.bottom, 1, c -> {
            // Limits the bitmap and the background to the destination box.
            c.clipRect(box);
            if (bg != null) c.drawRect(box, bg);
            c.drawBitmap(bitmap, m, p);
        });
        return true;
    }

    /**
     * Copies an opaque source straight into the pixels when nothing but a whole-pixel move lies
     * between them.
     */
    private boolean blitOpaque(BufferedImage src, int cx0, int cy0, int cx1, int cy1, Matrix toUser) {
        // Only sources without alpha qualify: their pixels are opaque, so SRC and SRC_OVER at full
        // alpha both reduce to a plain copy.
        if (src.format != BufferedImage.FORMAT_RGB || disposed) return false;
        if (!(composite instanceof AlphaComposite) || ((AlphaComposite) composite).getAlpha() != 1f) return false;
        int rule = ((AlphaComposite) composite).getRule();
        if (rule != AlphaComposite.SRC_OVER && rule != AlphaComposite.SRC) return false;
        float[] v = new float[9];
        toUser.getValues(v);
        // toUser must be a pure translation; any scale or mirroring falls back.
        if (v[0] != 1f || v[1] != 0f || v[3] != 0f || v[4] != 1f) return false;
        // Device position of the first source pixel: toUser sends pixel cx0 to v[2] + cx0, and the
        // graphics translation is added to that.
        double fx = v[2] + transform.getTranslateX() + cx0;
        double fy = v[5] + transform.getTranslateY() + cy0;
        // Fractional positions fall back, e.g. an offset of 0.5 needs resampling.
        if (fx != Math.rint(fx) || fy != Math.rint(fy)) return false;
        Rectangle dst = new Rectangle((int) fx, (int) fy, cx1 - cx0, cy1 - cy0)
                .intersection(new Rectangle(0, 0, image.width, image.height));
        if (clipRect != null) dst = dst.intersection(clipRect);
        // A fully clipped copy counts as done, so the general path is not tried.
        if (dst.width <= 0 || dst.height <= 0) return true;
        // Advances the source start by as many pixels as clipping cut from the destination's left
        // and top.
        int sx = cx0 + dst.x - (int) fx;
        int sy = cy0 + dst.y - (int) fy;
        int[] row = new int[dst.width];
        // Row by row, locking the source and the target separately, so the two monitors are never
        // held together, even when src is this image.
        for (int y = 0; y < dst.height; y++) {
            synchronized (src) {
                // Passes through straight ARGB, so different stored formats on the two images are
                // converted.
                src.getRGB(sx, sy + y, dst.width, 1, row, 0, dst.width);
            }
            synchronized (image) {
                image.setRGB(dst.x, dst.y + y, dst.width, 1, row, 0, dst.width);
            }
        }
        return true;
    }

    @Override
    public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
        return drawImage(img, x, y, null, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
        // Uses the image's reported size; the observer is never consulted.
        if (img == null) return true;
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        return drawImage(img, x, y, x + w, y + h, 0, 0, w, h, bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
        return drawImage(img, x, y, width, height, null, observer);
    }

    @Override
    public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
        if (img == null) return true;
        // The whole image is scaled into the width-by-height box.
        return drawImage(img, x, y, x + width, y + height, 0, 0, img.getWidth(null), img.getHeight(null), bgcolor, observer);
    }

    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
                             ImageObserver observer) {
        return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null, observer);
    }

    /**
     * The source corners map onto the destination corners, so swapped corners mirror the image.
     */
    @Override
    public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
                             Color bgcolor, ImageObserver observer) {
        // A zero-width or zero-height side on either box draws nothing and reports success.
        if (img == null || dx1 == dx2 || dy1 == dy2 || sx1 == sx2 || sy1 == sy2) return true;
        Matrix m = new Matrix();
        m.setTranslate(-sx1, -sy1);
        // Maps sx1 to dx1 and sx2 to dx2: e.g. source 0..10 onto destination 20..0 scales by -20 /
        // 10 = -2, sending 0 to 20 and 10 to 0, a mirror.
        m.postScale((float) (dx2 - dx1) / (sx2 - sx1), (float) (dy2 - dy1) / (sy2 - sy1));
        m.postTranslate(dx1, dy1);
        return drawPixels(img, sx1, sy1, sx2, sy2, m, new RectF(dx1, dy1, dx2, dy2), bgcolor);
    }

    @Override
    public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
        if (img == null) return true;
        int w = img.getWidth(null);
        int h = img.getHeight(null);
        double[] v = new double[6];
        (xform != null ? xform : new AffineTransform()).getMatrix(v);
        Matrix m = new Matrix();
        m.setValues(new float[]{(float) v[0], (float) v[2], (float) v[4], (float) v[1], (float) v[3], (float) v[5], 0, 0, 1});
        RectF dest = new RectF(0, 0, w, h);
        // The destination box is the axis-aligned bounds of the transformed image rectangle.
        m.mapRect(dest);
        return drawPixels(img, 0, 0, w, h, m, dest, null);
    }

    @Override
    public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
        // The filter result is drawn at x, y with no observer.
        drawImage(op != null ? op.filter(img, null) : img, x, y, null);
    }

    @Override
    public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
        // Rendered images that are not Images are skipped.
        if (img instanceof Image) drawImage((Image) img, xform, null);
    }

    @Override
    public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
        drawRenderedImage(img.createDefaultRendering(), xform);
    }

    // ---- state

    @Override
    public Graphics create() {
        // The child gets new transform, clip and hints objects, so later translate, clip or hint
        // calls on either graphics leave the other alone; colour, font, stroke and composite are
        // shared references, and disposed starts false.
        ImageGraphics g = new ImageGraphics(image);
        g.transform = new AffineTransform(transform);
        g.clipRect = clipRect != null ? new Rectangle(clipRect) : null;
        g.clipPath = clipPath != null ? new Path(clipPath) : null;
        g.color = color;
        g.background = background;
        g.paint = paint;
        g.font = font;
        g.stroke = stroke;
        g.composite = composite;
        g.xorColor = xorColor;
        g.hints = (RenderingHints) hints.clone();
        return g;
    }

    @Override
    public void dispose() {
        // Only stops further pixel writes; nothing is released.
        disposed = true;
    }

    @Override
    public Color getColor() { return color; }

    @Override
    public void setColor(Color c) {
        // Null is ignored and the previous colour stays.
        if (c != null) {
            color = c;
            paint = c;
        }
    }

    @Override
    public Paint getPaint() { return paint; }

    /**
     * Only colours paint here; another kind of Paint is kept but draws in the current colour.
     */
    @Override
    public void setPaint(Paint paint) {
        if (paint instanceof Color) {
            setColor((Color) paint);
        } else if (paint != null) {
            this.paint = paint;
        }
    }

    @Override
    public void setPaintMode() { xorColor = null; }

    /**
     * Passing null turns XOR mode off, the same as setPaintMode.
     */
    @Override
    public void setXORMode(Color c1) { xorColor = c1; }

    @Override
    public Font getFont() { return font; }

    @Override
    public void setFont(Font font) {
        if (font != null) this.font = font;
    }

    @Override
    public Color getBackground() { return background; }

    @Override
    public void setBackground(Color color) { background = color; }

    @Override
    public Composite getComposite() { return composite; }

    @Override
    public void setComposite(Composite comp) {
        if (comp == null) throw new IllegalArgumentException("null Composite");
        composite = comp;
    }

    @Override
    public Stroke getStroke() { return stroke; }

    @Override
    public void setStroke(Stroke s) {
        if (s == null) throw new IllegalArgumentException("null Stroke");
        stroke = s;
    }

    @Override
    public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
        hints.put(hintKey, hintValue);
    }

    @Override
    public Object getRenderingHint(RenderingHints.Key hintKey) {
        return hints.get(hintKey);
    }

    @Override
    public void setRenderingHints(Map<?, ?> map) {
        // Replaces every hint rather than merging.
        hints.clear();
        hints.putAll(map);
    }

    @Override
    public void addRenderingHints(Map<?, ?> map) {
        hints.putAll(map);
    }

    @Override
    public RenderingHints getRenderingHints() {
        // A copy, so editing it does not change this graphics.
        return (RenderingHints) hints.clone();
    }

    @Override
    public GraphicsConfiguration getDeviceConfiguration() {
        return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
    }

    // ---- transform

    private void concatenate(double m00, double m10, double m01, double m11, double m02, double m12) {
        // Post-multiplies the current transform by the given matrix, so the given matrix acts on
        // coordinates first, as translate and scale do; e.g. a current scale of 2 with shear shx 1
        // gives m01 = 2 * 1 = 2.
        double[] t = new double[6];
        transform.getMatrix(t);
        transform.setTransform(
                t[0] * m00 + t[2] * m10, t[1] * m00 + t[3] * m10,
                t[0] * m01 + t[2] * m11, t[1] * m01 + t[3] * m11,
                t[0] * m02 + t[2] * m12 + t[4], t[1] * m02 + t[3] * m12 + t[5]);
    }

    @Override
    public void translate(int x, int y) { transform.translate(x, y); }

    @Override
    public void translate(double tx, double ty) { transform.translate(tx, ty); }

    @Override
    public void rotate(double theta) { transform.rotate(theta); }

    @Override
    public void rotate(double theta, double x, double y) { transform.rotate(theta, x, y); }

    @Override
    public void scale(double sx, double sy) { transform.scale(sx, sy); }

    /**
     * Arguments follow getMatrix order m00, m10, m01, m11, m02, m12, so shx goes into m01 and shy
     * into m10.
     */
    @Override
    public void shear(double shx, double shy) { concatenate(1, shy, shx, 1, 0, 0); }

    @Override
    public void transform(AffineTransform tx) {
        double[] m = new double[6];
        tx.getMatrix(m);
        concatenate(m[0], m[1], m[2], m[3], m[4], m[5]);
    }

    /**
     * Replaces the transform rather than concatenating; the caller's object is not kept.
     */
    @Override
    public void setTransform(AffineTransform tx) { transform = new AffineTransform(tx); }

    @Override
    public AffineTransform getTransform() { return new AffineTransform(transform); }

    // ---- clip

    /**
     * The device-space box of a user-space rectangle when the transform keeps rectangles upright.
     */
    private Rectangle deviceRect(Rectangle2D r) {
        double[] m = new double[6];
        transform.getMatrix(m);
        // Rotation or shear returns null, and callers fall back to a path clip.
        if (m[1] != 0 || m[2] != 0) return null;
        double x0 = r.getMinX() * m[0] + m[4];
        double x1 = r.getMaxX() * m[0] + m[4];
        double y0 = r.getMinY() * m[3] + m[5];
        double y1 = r.getMaxY() * m[3] + m[5];
        // Rounds to whole pixels, and min and max handle a negative scale, e.g. scale -1 maps
        // 0..10 to -10..0.
        int left = (int) Math.round(Math.min(x0, x1));
        int top = (int) Math.round(Math.min(y0, y1));
        return new Rectangle(left, top, (int) Math.round(Math.max(x0, x1)) - left, (int) Math.round(Math.max(y0, y1)) - top);
    }

    /**
     * Rounds outward to whole pixels, so the rectangle contains the whole path.
     */
    private static Rectangle boundsOf(Path path) {
        RectF b = new RectF();
        path.computeBounds(b, true);
        int left = (int) Math.floor(b.left);
        int top = (int) Math.floor(b.top);
        return new Rectangle(left, top, (int) Math.ceil(b.right) - left, (int) Math.ceil(b.bottom) - top);
    }

    @Override
    public void setClip(Shape clip) {
        // Clears both first, so a null shape leaves no clip.
        clipPath = null;
        clipRect = null;
        if (clip == null) return;
        if (clip instanceof Rectangle2D) {
            clipRect = deviceRect((Rectangle2D) clip);
            if (clipRect != null) return;
        }
        Path path = toPath(clip);
        // Stored in device space, transformed once here, so later transform changes do not move
        // the clip.
        path.transform(matrix());
        clipPath = path;
        clipRect = boundsOf(path);
    }

    @Override
    public void setClip(int x, int y, int width, int height) {
        setClip(new Rectangle(x, y, width, height));
    }

    /**
     * Narrows the clip to its overlap with the shape; a null shape removes the clip.
     */
    @Override
    public void clip(Shape s) {
        // With no current clip there is nothing to intersect, so the shape simply becomes the
        // clip.
        if (s == null || (clipRect == null && clipPath == null)) {
            setClip(s);
            return;
        }
        Rectangle r = s instanceof Rectangle2D ? deviceRect((Rectangle2D) s) : null;
        if (r != null && clipPath == null) {
            // A rectangle within a rectangle clip stays a rectangle clip; an empty overlap is
            // replaced by a new zero-size rectangle, in which render finds no room to draw.
            clipRect = clipRect.intersection(r);
            if (clipRect.isEmpty()) clipRect = new Rectangle();
            return;
        }
        Path current = clipPath;
        if (current == null) {
            current = new Path();
            // A rectangle clip becomes a path so it can be intersected with a non-rectangular
            // shape or a rotated rectangle.
            current.addRect(clipRect.x, clipRect.y, clipRect.x + clipRect.width, clipRect.y + clipRect.height, Path.Direction.CW);
        }
        Path next = toPath(s);
        next.transform(matrix());
        // Path.op changes current in place, which is either the stored clip path or the new
        // rectangle path.
        current.op(next, Path.Op.INTERSECT);
        clipPath = current;
        clipRect = boundsOf(current);
    }

    @Override
    public void clipRect(int x, int y, int width, int height) {
        clip(new Rectangle(x, y, width, height));
    }

    /**
     * The clip's bounds in user space, or null when there is no clip.
     */
    @Override
    public Rectangle getClipBounds() {
        if (clipRect == null) return null;
        Matrix inverse = new Matrix();
        // A singular transform has no inverse, so an empty rectangle is returned.
        if (!matrix().invert(inverse)) return new Rectangle();
        RectF r = new RectF(clipRect.x, clipRect.y, clipRect.x + clipRect.width, clipRect.y + clipRect.height);
        inverse.mapRect(r);
        // The 1e-6 nudges keep float error from adding a pixel, e.g. a right edge of 10.0000001
        // ceils to 10, not 11.
        int left = (int) Math.floor(r.left + 1e-6);
        int top = (int) Math.floor(r.top + 1e-6);
        return new Rectangle(left, top, Math.max(0, (int) Math.ceil(r.right - 1e-6) - left),
                Math.max(0, (int) Math.ceil(r.bottom - 1e-6) - top));
    }

    /**
     * The clip in user space: a rectangular clip as its bounds, a path clip traced as straight
     * segments (a new contour where two points share one fraction of the length); null when there
     * is no clip.
     */
    @Override
    public Shape getClip() {
        if (clipPath == null) return getClipBounds();
        Matrix inverse = new Matrix();
        if (!matrix().invert(inverse)) return new Rectangle();
        Path user = new Path(clipPath);
        user.transform(inverse);
        // approximate returns triples of fraction along the path, x and y, within a tolerance of
        // 0.25; the loop below steps through them three at a time.
        float[] points = user.approximate(0.25f);
        // The fill type carries over as even-odd or non-zero winding.
        Path2D.Float shape = new Path2D.Float(user.getFillType() == Path.FillType.EVEN_ODD ? Path2D.WIND_EVEN_ODD : Path2D.WIND_NON_ZERO);
        for (int i = 0; i < points.length; i += 3) {
            if (i == 0 || points[i] == points[i - 3]) shape.moveTo(points[i + 1], points[i + 2]);
            else shape.lineTo(points[i + 1], points[i + 2]);
        }
        return shape;
    }
}
