package java.awt.color;

import java.io.Serializable;

public abstract class ColorSpace implements Serializable {
    private static final long serialVersionUID = -409452704308689724L;

    public static final int TYPE_RGB = 5;
    public static final int CS_sRGB = 1000;
    public static final int CS_LINEAR_RGB = 1004;

    private static ColorSpace sRGB;

    private final int type;
    private final int numComponents;

    protected ColorSpace(int type, int numComponents) {
        this.type = type;
        this.numComponents = numComponents;
    }

    /**
     * Only the RGB spaces are known; their components are taken as sRGB values.
     */
    public static ColorSpace getInstance(int cspace) {
        if (cspace != CS_sRGB && cspace != CS_LINEAR_RGB) throw new IllegalArgumentException("Unknown color space");
        synchronized (ColorSpace.class) {
            if (sRGB == null) sRGB = new ColorSpace(TYPE_RGB, 3) { };
            return sRGB;
        }
    }

    public int getType() { return type; }

    public int getNumComponents() { return numComponents; }

    public boolean isCS_sRGB() { return this == sRGB; }
}
