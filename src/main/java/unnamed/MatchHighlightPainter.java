package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.JTextComponent;
import javax.swing.text.View;

/**
 * Paints the occurrences of the word at the caret in a translucent color; when enabled, each is
 * also framed in a darker shade of that color.
 */
class MatchHighlightPainter extends TranslucentHighlightPainter {
    private Color borderColor;
    private boolean enabled;

    void setColor(Color color) {
        setPaint(color);
        borderColor = color.darker();
    }

    boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public Shape paintLayer(Graphics g, int offs0, int offs1, Shape viewBounds, JTextComponent editor, View view) {
        Shape area = super.paintLayer(g, offs0, offs1, viewBounds, editor, view);
        if (enabled && area instanceof Rectangle) {
            Rectangle r = (Rectangle) area;
            g.setColor(borderColor);
            g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        }
        return area;
    }
}
