package unnamed;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Shape;
import java.io.Serializable;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.LayeredHighlighter;
import javax.swing.text.Position;
import javax.swing.text.View;

/**
 * Fills highlights through a source-over AlphaComposite at a set opacity. The composite is
 * transient and is rebuilt when needed.
 */
public class TranslucentHighlightPainter extends LayeredHighlighter.LayerPainter implements Serializable {

  /**
   * Constructs a new highlight painter. If <code>paint</code> is null, the JTextComponent will be
   * queried for its selection color.
   *
   * @param paint Paint used for the highlight.
   */
  public TranslucentHighlightPainter(Paint paint) {
    this(paint, false);
  }

  public TranslucentHighlightPainter(Paint paint, boolean isInverted) {
    this(paint, isInverted, 1f);
  }

  public TranslucentHighlightPainter() {
    this(null);
  }

  /**
   * Constructs a new highlight painter. If <code>paint</code> is null, the JTextComponent will be
   * queried for its selection color.
   *
   * @param paint Paint used for the highlight.
   * @param alpha opacity of the highlight, limited to the range 0 to 1
   */
  public TranslucentHighlightPainter(Paint paint, boolean isInverted, float alpha) {
    setPaint(paint);
    setInverted(isInverted);
    setAlpha(alpha);
  }

  public Paint getPaint() {
    return paint;
  }

  /**
   * Clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. Clearing composite forces a rebuild with
   * the new alpha.
   */
  public void setAlpha(float alpha) {
    this.alpha = alpha;
    this.alpha = Math.max(alpha, 0.0f);
    this.alpha = Math.min(1.0f, this.alpha);
    composite = null;
  }

  public void setPaint(Paint paint) {
    this.paint = paint;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }

  @Override
  public void paint(Graphics g, int offs0, int offs1, Shape bounds, JTextComponent c) {
    try {
      // Fills the union of the rectangles at both offsets. Nothing is painted if either offset has
      // no view position.
      Rectangle start = c.modelToView(offs0);
      Rectangle end = c.modelToView(offs1);
      if (start != null && end != null) {
        fillArea(g, c, start.union(end));
      }
    } catch (BadLocationException e) {
      // offsets outside the document leave nothing to paint
    }
  }

  @Override
  public Shape paintLayer(Graphics g, int offs0, int offs1, Shape viewBounds, JTextComponent editor, View view) {
    try {
      // Returns the filled area so the caller knows what was repainted. The result is null when
      // the view yields no shape or the offsets are invalid.
      Shape shape = view.modelToView(offs0, Position.Bias.Forward, offs1, Position.Bias.Backward, viewBounds);
      if (shape == null) {
        return null;
      }
      Rectangle area = shape instanceof Rectangle ? (Rectangle) shape : shape.getBounds();
      fillArea(g, editor, area);
      return area;
    } catch (BadLocationException e) {
      return null;
    }
  }

  /** Fills the area with the highlight paint at the configured opacity. */
  private void fillArea(Graphics g, JTextComponent editor, Rectangle area) {
    // Drawing on a copy keeps the composite and paint changes off the caller's Graphics. The copy
    // is disposed in finally.
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      // Built lazily, which also covers deserialization, where the transient field comes back
      // null.
      if (composite == null) {
        composite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
      }
      g2.setComposite(composite);
      // A null paint falls back to the editor's selection colour at each paint.
      g2.setPaint(paint != null ? paint : editor.getSelectionColor());
      g2.fillRect(area.x, area.y, area.width, area.height);
    } finally {
      g2.dispose();
    }
  }

  private Paint paint;
  private boolean inverted;
  transient private AlphaComposite composite;
  private float alpha;
}
