/*
 * Contract for a value with an extent inside a minimum..maximum range, plus an adjusting flag;
 * implementations decide how out-of-range arguments are handled.
 */
package javax.swing;

public interface BoundedRangeModel {
    int getMinimum();

    void setMinimum(int newMinimum);

    int getMaximum();

    void setMaximum(int newMaximum);

    int getValue();

    void setValue(int newValue);

    void setValueIsAdjusting(boolean b);

    boolean getValueIsAdjusting();

    int getExtent();

    void setExtent(int newExtent);

    void setRangeProperties(int value, int extent, int min, int max, boolean adjusting);
}
