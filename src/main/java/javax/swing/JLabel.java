package javax.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.plaf.UIResource;

/**
 * Shows an icon and a single line of text, the icon on the left with a 4 pixel gap. The pair is
 * placed inside the insets by the horizontal alignment (LEADING by default) and centred
 * vertically. Table, list and header cells are labels.
 */
public class JLabel extends JComponent implements SwingConstants {
    private static final long serialVersionUID = 1L;

    private String text;
    private Icon icon;
    private int horizontalAlignment;
    private int iconTextGap = 4;

    public JLabel(String text, Icon icon, int horizontalAlignment) {
        this.text = text;
        this.icon = icon;
        this.horizontalAlignment = horizontalAlignment;
        updateUI();
    }

    public JLabel(String text) {
        this(text, null, LEADING);
    }

    public JLabel() {
        this("", null, LEADING);
    }

    /**
     * Takes the look and feel's font and colours where none was set, as a label's UI does when it
     * is installed.
     */
    @Override
    public void updateUI() {
        installDefaults(this, "Label");
    }

    /**
     * Sets prefix.font, prefix.foreground and prefix.background from UIManager on each property
     * that is unset or still holds a look and feel value.
     */
    static void installDefaults(JComponent c, String prefix) {
        if (c.getFont() == null) {
            c.setFont(UIManager.getFont(prefix + ".font"));
        }
        if (c.getForeground() == null || c.getForeground() instanceof UIResource) {
            c.setForeground(UIManager.getColor(prefix + ".foreground"));
        }
        if (c.getBackground() == null || c.getBackground() instanceof UIResource) {
            c.setBackground(UIManager.getColor(prefix + ".background"));
        }
    }

    public void setText(String text) {
        this.text = text;
        revalidate();
        repaint();
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        revalidate();
        repaint();
    }

    private Font labelFont() {
        Font font = getFont();
        return font != null ? font : UIManager.getFont("Label.font");
    }

    private boolean hasText() {
        return text != null && !text.isEmpty();
    }

    /**
     * Icon width, gap and text width by the taller of icon and text line, plus the insets.
     */
    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        FontMetrics fm = getFontMetrics(labelFont());
        int width = 0;
        int height = 0;
        if (icon != null) {
            width = icon.getIconWidth();
            height = icon.getIconHeight();
        }
        if (hasText()) {
            width += (icon != null ? iconTextGap : 0) + fm.stringWidth(text);
            height = Math.max(height, fm.getHeight());
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets insets = getInsets();
        Font font = labelFont();
        FontMetrics fm = getFontMetrics(font);
        int iconWidth = icon != null ? icon.getIconWidth() : 0;
        int iconHeight = icon != null ? icon.getIconHeight() : 0;
        int textWidth = hasText() ? fm.stringWidth(text) : 0;
        int contentWidth = iconWidth + (icon != null && hasText() ? iconTextGap : 0) + textWidth;
        int innerWidth = getWidth() - insets.left - insets.right;
        int innerHeight = getHeight() - insets.top - insets.bottom;

        int x = insets.left;
        if (horizontalAlignment == CENTER) {
            x += (innerWidth - contentWidth) / 2;
        } else if (horizontalAlignment == RIGHT || horizontalAlignment == TRAILING) {
            x += innerWidth - contentWidth;
        }
        if (icon != null) {
            icon.paintIcon(this, g, x, insets.top + (innerHeight - iconHeight) / 2);
            x += iconWidth + iconTextGap;
        }
        if (hasText()) {
            Color foreground = getForeground();
            g.setColor(foreground != null ? foreground : UIManager.getColor("Label.foreground"));
            g.setFont(font);
            int baseline = insets.top + (innerHeight - fm.getHeight()) / 2 + fm.getAscent();
            g.drawString(text, x, baseline);
        }
    }
}
