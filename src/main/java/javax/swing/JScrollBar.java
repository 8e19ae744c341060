/*
 * Scroll bar that keeps value, extent and range in a BoundedRangeModel and paints a track and a
 * thumb from them. Value, extent, min, max and the adjusting flag go straight to the current
 * model, while orientation and the unit and block increments are plain fields.
 */
package javax.swing;

import java.awt.Graphics;
import java.awt.event.AdjustmentListener;

public class JScrollBar
        extends JComponent
        implements SwingConstants
{

    private static final long serialVersionUID = 1L;
    protected int blockIncrement = 10;
    protected BoundedRangeModel model = new DefaultBoundedRangeModel();
    /**
     * Defaults to 1, which is VERTICAL; the paint code treats any other value as horizontal.
     */
    protected int orientation = 1;
    protected int unitIncrement = 1;

    /**
     * The direction argument is ignored, so both directions use the same step.
     */
    public int getBlockIncrement(int direction) {
        return this.blockIncrement;
    }
    public int getUnitIncrement(int direction) { return this.unitIncrement; }

    public JScrollBar(int orientation) { this.orientation = orientation; }

    public JScrollBar() {}

    public JScrollBar(int orientation, int value, int extent, int min, int max)
    {
        this.orientation = orientation;
        // Replaces the default model, so the new model's constructor decides how inconsistent
        // values are handled.
        this.model = new DefaultBoundedRangeModel(value, extent, min, max);
    }

    public void addAdjustmentListener(AdjustmentListener listener) {}

    public int getBlockIncrement()
    {
        return blockIncrement;
    }

    public int getMaximum()
    {
        return model.getMaximum();
    }

    public int getMinimum()
    {
        return model.getMinimum();
    }

    public BoundedRangeModel getModel()
    {
        return model;
    }

    public int getOrientation()
    {
        return orientation;
    }

    public int getUnitIncrement()
    {
        return unitIncrement;
    }

    public int getValue()
    {
        return model.getValue();
    }

    public boolean getValueIsAdjusting()
    {
        return model.getValueIsAdjusting();
    }

    public int getVisibleAmount()
    {
        return model.getExtent();
    }

    public void removeAdjustmentListener(AdjustmentListener listener) {}

    public void setBlockIncrement(int blockIncrement)
    {
        this.blockIncrement = blockIncrement;
    }

    public void setMaximum(int maximum)
    {
        model.setMaximum(maximum);
    }

    public void setMinimum(int minimum)
    {
        model.setMinimum(minimum);
    }

    public void setModel(BoundedRangeModel model)
    {
        this.model = model;
    }

    public void setOrientation(int orientation)
    {
        this.orientation = orientation;
    }

    public void setUnitIncrement(int unitIncrement)
    {
        this.unitIncrement = unitIncrement;
    }

    public void setValue(int value)
    {
        model.setValue(value);
    }

    public void setValueIsAdjusting(boolean adjusting)
    {
        model.setValueIsAdjusting(adjusting);
    }

    public void setValues(int value, int extent, int min, int max)
    {
        // Passes the model's current adjusting flag back in, so resetting the values does not end
        // a drag in progress.
        model.setRangeProperties(value, extent, min, max, model.getValueIsAdjusting());
    }

    public void setVisibleAmount(int extent)
    {
        model.setExtent(extent);
    }

    /**
     * Paints the track, then the thumb: the extent's share of the bar's length, placed by the
     * value, at least 8 pixels long.
     */
    @Override
    protected void paintComponent(Graphics g)
    {
        int width = getWidth();
        int height = getHeight();
        g.setColor(UIManager.getColor("ScrollBar.track"));
        g.fillRect(0, 0, width, height);
        int range = model.getMaximum() - model.getMinimum();
        // A maximum that is not above the minimum leaves only the track painted.
        if (range <= 0) {
            return;
        }
        int length = orientation == VERTICAL ? height : width;
        // Multiplies in long so length times extent cannot overflow int. With length 200, extent
        // 10 and range 100 the thumb is 20 pixels; an extent of 2 would give 4, raised to 8.
        int thumbLength = Math.max(8, (int) ((long) length * model.getExtent() / range));
        // Scales the free track by the value's place in the scrollable span. With length 200,
        // thumb 20, min 0, value 45, extent 10 and range 100 the start is 180 * 45 / 90 = 90.
        // Math.max keeps the divisor at least 1 when the extent fills the range.
        int thumbStart = (int) ((long) (length - thumbLength) * (model.getValue() - model.getMinimum()) / Math.max(1, range - model.getExtent()));
        g.setColor(UIManager.getColor("ScrollBar.thumb"));
        if (orientation == VERTICAL) {
            // The 2-pixel inset on the cross axis leaves the track showing along both edges of the
            // thumb.
            g.fillRect(2, thumbStart, width - 4, thumbLength);
        } else {
            g.fillRect(thumbStart, 2, thumbLength, height - 4);
        }
    }

}
