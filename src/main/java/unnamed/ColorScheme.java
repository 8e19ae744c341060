/*
 * Holds three AWT colors (gray, light blue and green). The constructor fills them with defaults
 * through the setters, and callers read or replace each one through its getter and setter.
 */
package unnamed;

import java.awt.Color;

public class ColorScheme {
    private Color greenColor;
    private Color lightBlueColor;
    private Color grayColor;

    public ColorScheme() {
        setGrayColor(Color.gray);
        // The light blue and green defaults come from single packed int values passed to the Color
        // constructor.
        setLightBlueColor(new Color(11851775));
        setGreenColor(new Color(46080));
    }

    public Color getLightBlueColor() {
        return lightBlueColor;
    }

    public Color getGrayColor() {
        return grayColor;
    }

    public Color getGreenColor() {
        return greenColor;
    }

    public void setLightBlueColor(Color lightBlueColor) {
        this.lightBlueColor = lightBlueColor;
    }

    public void setGrayColor(Color grayColor) {
        this.grayColor = grayColor;
    }

    public void setGreenColor(Color greenColor) {
        this.greenColor = greenColor;
    }
}
