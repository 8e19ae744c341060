/*
 * Progress bar that keeps its range and value in a BoundedRangeModel and paints itself: a
 * background fill, a foreground fill sized by the completed fraction, and optional centred text.
 * getPercentComplete turns the model into a fraction, and paintComponent uses it both for the fill
 * length and, when no string is set, for the percentage label. Min, max and value go straight to
 * the current model, so replacing it with setModel also replaces those values.
 */
package javax.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.event.ChangeListener;
import javax.swing.plaf.ProgressBarUI;

public class JProgressBar
        extends JComponent implements SwingConstants {
    private static final long serialVersionUID = 1L;

    protected boolean indeterminate;
    protected String progressString;
    protected boolean stringPainted;
    /**
     * The bar holds no copy of min, max or value; every read and write goes to this model.
     */
    protected BoundedRangeModel model = new DefaultBoundedRangeModel();
    /**
     * 0 is HORIZONTAL; paintComponent treats any value other than VERTICAL as horizontal.
     */
    protected int orientation = 0;

    public JProgressBar(int orientation) {
        this.orientation = orientation;
    }

    public JProgressBar() {
    }

    public JProgressBar(int min, int max) {
        this();
        this.setMinimum(min);
        this.setMaximum(max);
    }

    public JProgressBar(int orientation, int min, int max) {
        this(orientation);
        this.setMinimum(min);
        this.setMaximum(max);
    }

    public JProgressBar(BoundedRangeModel boundedRangeModel) {
        this.model = new DefaultBoundedRangeModel();
        this.orientation = 0;
        this.model = boundedRangeModel;
    }

    public void addChangeListener(ChangeListener changeListener) {

    }

    public int getMaximum() {
        return this.model.getMaximum();
    }

    public int getMinimum() {
        return this.model.getMinimum();
    }

    public BoundedRangeModel getModel() {
        return this.model;
    }

    public int getOrientation() {
        return this.orientation;
    }

    /**
     * Computed in doubles from int differences: min 0, max 200 and value 50 give 0.25. An empty
     * range returns 0 instead of dividing by zero. The fraction is not clamped here;
     * paintComponent clamps it for the fill.
     */
    public double getPercentComplete() {
        double range = this.model.getMaximum() - this.model.getMinimum();
        if (range == 0.0) {
            return 0.0;
        }
        return (double) (this.model.getValue() - this.model.getMinimum()) / range;
    }

    public String getString() {
        return this.progressString;
    }

    @Override
    public ProgressBarUI getUI() {
        return (ProgressBarUI) super.getUI();
    }

    public int getValue() {
        return this.model.getValue();
    }

    public boolean isIndeterminate() {
        return this.indeterminate;
    }

    public boolean isStringPainted() {
        return this.stringPainted;
    }

    @Override
    protected void paintComponent(Graphics g) {
        double percentComplete;
        String string;
        int width = this.getWidth();
        int height = this.getHeight();
        // A component with no area paints nothing, not even its background.
        if (width <= 0 || height <= 0) {
            return;
        }
        Color background = this.getBackground();
        if (background != null) {
            g.setColor(background);
            g.fillRect(0, 0, width, height);
        }
        // A fraction of 0 or less skips the fill entirely.
        if ((percentComplete = this.getPercentComplete()) > 0.0) {
            // The fraction is clamped to 0..1 before scaling. A length of 150 at 0.333 fills 50
            // pixels. A vertical bar fills from the bottom up.
            boolean vertical = this.orientation == VERTICAL;
            int filled = (int) Math.round((double) (vertical ? height : width) * Math.max(0.0, Math.min(1.0, percentComplete)));
            Color foreground = this.getForeground();
            if (foreground != null) {
                g.setColor(foreground);
                if (vertical) {
                    g.fillRect(0, height - filled, width, filled);
                } else {
                    g.fillRect(0, 0, filled, height);
                }
            }
        }
        if (this.stringPainted) {
            string = this.progressString;
            if (string == null) {
                // The cast truncates rather than rounds, so 0.996 shows as 99%.
                string = (int) (this.getPercentComplete() * 100.0) + "%";
            }
            Font font = this.getFont();
            if (font != null) {
                g.setFont(font);
            }
            FontMetrics fontMetrics = g.getFontMetrics();
            // x centres the text across the width. y places the baseline so the glyphs sit
            // mid-height: height 20, ascent 12 and descent 4 give (20 + 12 - 4) / 2 = 14.
            int textX = (width - fontMetrics.stringWidth(string)) / 2;
            int textY = (height + fontMetrics.getAscent() - fontMetrics.getDescent()) / 2;
            // The text is always black, whatever the foreground colour.
            g.setColor(Color.BLACK);
            g.drawString(string, textX, textY);
        }
    }

    public void removeChangeListener(ChangeListener changeListener) {
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
    }

    public void setMaximum(int maximum) {
        this.model.setMaximum(maximum);
    }

    public void setMinimum(int minimum) {
        this.model.setMinimum(minimum);
    }

    public void setModel(BoundedRangeModel boundedRangeModel) {
        // The old model's values are not carried over to the new one.
        this.model = boundedRangeModel;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setString(String string) {
        this.progressString = string;
    }

    public void setStringPainted(boolean stringPainted) {
        this.stringPainted = stringPainted;
    }

    public void setUI(ProgressBarUI progressBarUI) {
        super.setUI(progressBarUI);
    }

    public void setValue(int value) {
        this.model.setValue(value);
    }
}
