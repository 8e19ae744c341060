/*
 * Displays text either as plain text or, when the content type is text/html, through
 * HtmlTextRenderer. For HTML, the renderer first measures the text against the current font
 * metrics and textWidth() into a Layout, then paints that layout. Sizing and painting branch on
 * the same content-type check, so changing the type switches both together. The page URL and
 * editor kit are only stored and returned.
 */
package javax.swing;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.io.IOException;
import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;

public class JEditorPane extends JTextComponent {
    public JEditorPane() { this.contentType = "text/plain"; }

    public JEditorPane(String url) throws IOException { this.contentType = "text/plain"; }

    public JEditorPane(String contentType, String text) {
        this.contentType = contentType;
        setText(text);
    }

    public JEditorPane(URL url) throws IOException {
        this.contentType = "text/plain";
        this.page = url;
    }

    private static final long serialVersionUID = 1L;

    private String contentType;

    private URL page;

    private EditorKit kit;

    public static EditorKit createEditorKitForContentType(String type) { return null; }

    /**
     * The comparison ignores case, so "TEXT/HTML" also selects the HTML path; a null content type
     * yields false and falls back to plain text.
     */
    private boolean html() { return "text/html".equalsIgnoreCase(this.contentType); }

    public void addHyperlinkListener(HyperlinkListener listener) {}

    public void fireHyperlinkUpdate(HyperlinkEvent e) {}

    public String getContentType() { return this.contentType; }

    public EditorKit getEditorKit() { return this.kit; }

    public EditorKit getEditorKitForContentType(String type) { return null; }

    public URL getPage() { return this.page; }

    /**
     * An explicitly set preferred size wins; otherwise HTML is measured at textWidth() and padded
     * by the insets, e.g. a 200x40 layout with 2-pixel insets on every side gives 204x44.
     */
    public Dimension getPreferredSize() {
        if (isPreferredSizeSet())
            return super.getPreferredSize();
        if (!html())
            return plainPreferredSize(true, true, 8);
        Insets insets = getInsets();
        HtmlTextRenderer.Layout layout = HtmlTextRenderer.measure(getText(), getFontMetrics(getFont()), textWidth());
        return new Dimension(layout.width + insets.left + insets.right, layout.height + insets.top + insets.bottom);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!html()) {
            paintPlainText(g, true, true, 8);
            return;
        }
        // Works on a copy so the clip and font changes below do not leak into the caller's
        // Graphics; the finally block disposes the copy even if painting throws.
        Graphics g2 = g.create();
        try {
            Insets insets = getInsets();
            // The height is clamped at zero so insets taller than the component never produce a
            // negative clip rectangle.
            g2.clipRect(insets.left, insets.top, textWidth(), Math.max(0, getHeight() - insets.top - insets.bottom));
            g2.setFont(getFont());
            FontMetrics metrics = getFontMetrics(getFont());
            // The layout is measured again on every paint, so text or width changes show up
            // without any cached state.
            HtmlTextRenderer.paint(g2, HtmlTextRenderer.measure(getText(), metrics, textWidth()), metrics, insets.left, insets.top, getForeground());
        } finally {
            g2.dispose();
        }
    }

    public void removeHyperlinkListener(HyperlinkListener listener) {}

    public void setContentType(String type) { this.contentType = type; }

    public void setEditorKit(EditorKit kit) { this.kit = kit; }

    public void setEditorKitForContentType(String type, EditorKit kit) {}

    public void setPage(URL url) throws IOException { this.page = url; }

    public void setPage(String url) throws IOException {}
}
