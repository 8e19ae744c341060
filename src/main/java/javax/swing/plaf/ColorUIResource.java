package javax.swing.plaf;

import java.awt.Color;

public class ColorUIResource extends Color implements UIResource {
    private static final long serialVersionUID = 1L;

    /**
     * Takes the colour's RGB value with its alpha.
     */
    public ColorUIResource(Color color) {
        super(color.getRGB(), (color.getRGB() >>> 24) != 0xff);
    }
}
