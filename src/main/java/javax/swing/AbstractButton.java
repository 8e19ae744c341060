/*
 * Setters store the value and then call revalidate where the size may change (text, icon, margin)
 * and only repaint for model or selection changes. getPreferredSize and paintComponent walk the
 * same icon, gap and text layout, so a change to one must be matched in the other; both fall back
 * to the UIManager Button entries when no font or foreground is set.
 */
package javax.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Base of buttons and menu items: text, icon, mnemonic and a ButtonModel holding the selected and
 * armed state. It paints like a label: icon, a 4 pixel gap, then the text, centred vertically.
 */
public abstract class AbstractButton extends JComponent implements SwingConstants {
    private static final long serialVersionUID = 1L;

    protected ButtonModel model;
    private String text;
    private Icon icon;
    private Action action;
    private int mnemonic;
    private Insets margin;

    public AbstractButton() {
        model = new DefaultButtonModel();
        JLabel.installDefaults(this, "Button");
    }

    public ButtonModel getModel() {
        return model;
    }

    public void setModel(ButtonModel model) {
        // Only repaints, because the model carries state and not size.
        this.model = model;
        repaint();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        revalidate();
        repaint();
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        revalidate();
        repaint();
    }

    public Action getAction() {
        return action;
    }

    /**
     * The button's text becomes the action's NAME.
     */
    public void setAction(Action action) {
        this.action = action;
        if (action != null) {
            Object name = action.getValue(Action.NAME);
            // A null NAME clears the text; a null action leaves the text as it was.
            setText(name == null ? null : name.toString());
        }
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(int mnemonic) {
        // Only stored; nothing here binds it to a key or draws it.
        this.mnemonic = mnemonic;
    }

    public boolean isSelected() {
        return model.isSelected();
    }

    public void setSelected(boolean b) {
        model.setSelected(b);
        repaint();
    }

    public Insets getMargin() {
        return margin;
    }

    public void setMargin(Insets margin) {
        this.margin = margin;
        revalidate();
    }

    private boolean hasText() {
        return text != null && !text.isEmpty();
    }

    private Font buttonFont() {
        Font font = getFont();
        return font != null ? font : UIManager.getFont("Button.font");
    }

    @Override
    public Dimension getPreferredSize() {
        // A size that was set explicitly wins over the computed one.
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Insets insets = getInsets();
        FontMetrics fm = getFontMetrics(buttonFont());
        // Example: a 16x16 icon with text 40 pixels wide and 15 high gives 16 + 4 + 40 = 60 by
        // max(16, 15) = 16, plus the insets.
        int width = icon != null ? icon.getIconWidth() : 0;
        int height = icon != null ? icon.getIconHeight() : 0;
        if (hasText()) {
            // Without an icon there is no gap, so the text alone is measured.
            width += (icon != null ? 4 : 0) + fm.stringWidth(text);
            height = Math.max(height, fm.getHeight());
        }
        return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Insets insets = getInsets();
        int innerHeight = getHeight() - insets.top - insets.bottom;
        int x = insets.left;
        if (icon != null) {
            // The icon is centred vertically inside the insets; integer division drops the odd
            // half pixel.
            icon.paintIcon(this, g, x, insets.top + (innerHeight - icon.getIconHeight()) / 2);
            x += icon.getIconWidth() + 4;
        }
        if (hasText()) {
            Font font = buttonFont();
            FontMetrics fm = getFontMetrics(font);
            Color foreground = getForeground();
            g.setColor(foreground != null ? foreground : UIManager.getColor("Button.foreground"));
            g.setFont(font);
            // drawString takes the baseline, so the ascent is added to the top of the centred text
            // box.
            g.drawString(text, x, insets.top + (innerHeight - fm.getHeight()) / 2 + fm.getAscent());
        }
    }
}
