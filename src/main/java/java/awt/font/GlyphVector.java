package java.awt.font;

import java.awt.Shape;

/**
 * Positioned glyphs of a text; drawing one fills its outline.
 */
public abstract class GlyphVector implements Cloneable {
    public abstract Shape getOutline(float x, float y);
}
