package java.awt.color;

import java.io.Serializable;

/**
 * A colour space. Only the RGB spaces are known; their components are taken as sRGB values.
 */
public abstract class ColorSpace implements Serializable {
    private static final long serialVersionUID = -409452704308689724L;

    public static final int CS_sRGB = 1000;
    public static final int CS_LINEAR_RGB = 1004;

    private static ColorSpace sRGB;

    protected ColorSpace() {
    }

    public static ColorSpace getInstance(int cspace) {
        if (cspace != CS_sRGB && cspace != CS_LINEAR_RGB) throw new IllegalArgumentException("Unknown color space");
        synchronized (ColorSpace.class) {
            if (sRGB == null) sRGB = new ColorSpace() { };
            return sRGB;
        }
    }
}
