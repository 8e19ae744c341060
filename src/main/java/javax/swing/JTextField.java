package javax.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * One line of text. It is as wide as its columns of 'm' when columns is positive, otherwise as
 * wide as its text, and one line tall, plus the insets.
 */
public class JTextField extends JTextComponent implements SwingConstants {
    private static final long serialVersionUID = 1L;

    private int columns;

    public JTextField() {
        this(null, null, 0);
    }

    public JTextField(String text) {
        this(null, text, 0);
    }

    public JTextField(int columns) {
        this(null, null, columns);
    }

    public JTextField(String text, int columns) {
        this(null, text, columns);
    }

    /**
     * A null document keeps the default plain document; a null text keeps the document's text.
     */
    public JTextField(Document doc, String text, int columns) {
        if (columns < 0) {
            throw new IllegalArgumentException("columns less than zero.");
        }
        if (doc != null) {
            setDocument(doc);
        }
        if (text != null) {
            setText(text);
        }
        this.columns = columns;
    }

    @Override
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet()) {
            return super.getPreferredSize();
        }
        Dimension size = plainPreferredSize(false, false, 8);
        if (columns > 0) {
            Insets insets = getInsets();
            size.width = columns * getFontMetrics(getFont()).charWidth('m') + insets.left + insets.right;
        }
        return size;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintPlainText(g, false, false, 8);
    }
}
