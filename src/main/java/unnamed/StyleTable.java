/*
 * Holds one color-and-font entry per token type in a fixed array of 39 slots, indexed by the type
 * number. initDefaults, run by every constructor, fills the known slots with colors and with bold
 * or italic fonts, then gives all remaining slots a default entry. As a result each slot holds an
 * entry after construction. replaceFont swaps matching fonts, updateMetrics refreshes the cached
 * font metrics from a Graphics2D, and clone, equals and hashCode work slot by slot.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import javax.swing.text.StyleContext;

public class StyleTable implements Cloneable {

    /**
     * The slot index is the token type; the length, 39, is what size reports.
     */
    private StyleEntry[] styles = new StyleEntry[39];

    /**
     * @param font      Default font.
     */
    public StyleTable(Font font) {
        // Same as passing makeBold true.
        this(font, true);
    }

    /**
     * @param font      Default font.
     * @param makeBold  Whether to derive bold and italic variants of the default font.
     */
    public StyleTable(Font font, boolean makeBold) {
        initDefaults(font, makeBold);
    }

    /**
     * Matches entries by target's family and point size, ignoring style. Each match gets
     * replacement's family and size but keeps its own style, so a bold entry stays bold. Cached
     * metrics stay those of the old font until updateMetrics runs.
     */
    void replaceFont(Font target, Font replacement) {
        for (StyleEntry entry : styles) {
            //null checks
            if (entry != null) {
                Font font = entry.font;
                if (font != null && font.getFamily().equals(target.getFamily()) &&
                        entry.font.getSize() == target.getSize()) {

                    int style = entry.font.getStyle();
                    //Update the font
                    entry.font = StyleContext.getDefaultStyleContext().getFont(
                            replacement.getFamily(), style, replacement.getSize());
                }
            }
        }
    }

    /**
     * Returns the style settings for a specific token type.
     * @param type          The type of token.
     * @return              The color and font to use for this token type.
     */
    public StyleEntry getEntry(int type) {
        // type must lie in 0..38, or the array access throws ArrayIndexOutOfBoundsException.
        return styles[type];
    }


    /**
     * Gets the number of {@link StyleEntry StyleEntrys} in this table.
     * @return              The number of styles in this table.
     */
    public int size() {
        // Counts slots, not assigned entries.
        return styles.length;
    }


    /**
     * Returns a clone of this style table.
     * 返回一个与该表相同的风格表，不过是置于新的内存而已。
     * @return              The clone.
     */
    @Override
    public Object clone() {
        StyleTable clone = null;
        try {
            clone = (StyleTable)super.clone();
            // A fresh array with cloned entries keeps edits to the clone's entries from reaching
            // this table.
            clone.styles = new StyleEntry[this.styles.length];
            for (int i=0; i<styles.length; i++)
                if (styles[i]!=null) {
                    clone.styles[i] = (StyleEntry)styles[i].clone();
                }
        } catch (CloneNotSupportedException cns) { // Never happens.
            cns.printStackTrace();
        }

        return clone;
    }


    /**
     * Recomputes each entry's metrics from its font with g2d; an entry without a font gets null
     * metrics.
     */
    void updateMetrics(Graphics2D g2d) {
        for (StyleEntry entry: styles) {
            if (entry!=null) {
                Font font = entry.font;
                entry.metrics = font==null ? null :
                        g2d.getFontMetrics(font);
            }
        }
    }


    /**
     * A null baseFont falls back to FontUtil.getDefaultFont(). With makeBold, f and italicF are
     * the bold and italic variants of that font at its size; otherwise both are the font itself.
     */
    public void initDefaults(Font baseFont, boolean makeBold) {

        Color fgComment    = new Color(0,128,0);//绿色
        Color fgComment2   = new Color(0,96,0);  //深绿色
        Color fgDocCmnt    = new Color(164,0,0); //深红色
        Color fgReserved   = Color.BLUE;         //蓝色
        Color fgType       = new Color(0x008080);
        Color fgAnnotation = new Color(173,128,0);
        Color fgIdentifier = new Color(128,128,128);
        Color fgVariable   = new Color(128,64,64);
        Color fgLiteral    = new Color(0x0080a4);
        Color fgSeparator  = new Color(255,153,0);
        Color fgFunction   = new Color(100,0,200);
        Color fgMarkupTag  = new Color(220,0,156);


        Color fgOperator   = new Color(148,148,0);

        Font d = baseFont;
        if (baseFont==null) {
            d = FontUtil.getDefaultFont();
        }

        Font f, italicF;
        if (makeBold) {
            StyleContext sc = StyleContext.getDefaultStyleContext();
            f = sc.getFont(d.getFamily(), Font.BOLD, d.getSize());
            italicF = sc.getFont(d.getFamily(), Font.ITALIC, d.getSize());
        }
        else {
            f = d;
            italicF = d;
        }

        // Slots 1 to 5 and 29 use italicF and slots 6, 7 and 16 use f; the other slots pass only a
        // color.
        styles[1] = new StyleEntry(fgComment, null, italicF);
        styles[2] = new StyleEntry(fgComment, null, italicF);
        styles[3] = new StyleEntry(fgDocCmnt, null, italicF);
        styles[4] = new StyleEntry(new Color(255,152,0),null, italicF);

        styles[5] = new StyleEntry(Color.gray,null, italicF);

        styles[6] = new StyleEntry(fgReserved,null, f);

        styles[7] = new StyleEntry(fgReserved,null, f);

        styles[8] = new StyleEntry(fgAnnotation);

        styles[9] = new StyleEntry(fgFunction);
        styles[10] = new StyleEntry(fgFunction);
        styles[11] = new StyleEntry(fgFunction);
        styles[12] = new StyleEntry(fgFunction);
        styles[13] = new StyleEntry(fgMarkupTag);
        styles[14] = new StyleEntry(fgMarkupTag);
        styles[15] = new StyleEntry(fgMarkupTag);

        styles[16] = new StyleEntry(fgType,null, f);

        styles[17] = new StyleEntry(fgSeparator);

        styles[18] = new StyleEntry(fgLiteral);

        styles[19] = new StyleEntry(Color.gray);

        styles[20] = new StyleEntry(null);

        styles[21] = new StyleEntry(Color.gray);


        styles[22] = new StyleEntry(Color.RED);

        styles[23] = new StyleEntry(fgVariable);

        styles[24] = new StyleEntry(fgIdentifier);

        styles[25] = new StyleEntry(Color.RED);

        styles[26] = new StyleEntry(Color.BLUE);

        styles[27] = new StyleEntry(new Color(63,127,127));

        styles[28] = new StyleEntry(fgMarkupTag);

        styles[29] = new StyleEntry(fgComment2, null, italicF);

        styles[30] = new StyleEntry(fgAnnotation);
        styles[31] = new StyleEntry(fgIdentifier);

        styles[33] = new StyleEntry(new Color(0xCC6600));

        styles[32] = new StyleEntry(new Color(0x008080));

        styles[34] = new StyleEntry(fgType);

        styles[35] = new StyleEntry(fgOperator);

        styles[36] = new StyleEntry(fgOperator);

        styles[37] = new StyleEntry(fgOperator);

        styles[38] = new StyleEntry(fgOperator);


        // Slots without an explicit style get a default entry.
        for (int i=0; i<styles.length; i++) {
            // Slot 0 is never set above, so the first call always gives it a default entry. A
            // repeat call leaves slot 0 with its existing entry while replacing slots 1 to 38.
            if (styles[i]==null) {
                styles[i] = new StyleEntry();
            }
        }

    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails the instanceof test and yields false.
        if(!(obj instanceof StyleTable)) {
            return false;
        }
        StyleTable other = (StyleTable)obj;
        StyleEntry[] b = other.styles;
        // Both arrays have 39 slots, so indexing the other table's array by this length stays in
        // range. A null slot only matches a null slot.
        for (int i=0, len=styles.length; i<len; i++) {
            StyleEntry se1 = styles[i];
            if (se1==null) {
                if (b[i]!=null) {
                    return false;
                }
            }
            else if (!se1.equals(b[i])) {
                return false;
            }
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Only the first non-null entry is hashed, and a table with no entries hashes to 0. Equal
        // tables share that entry in the same slot, so hashes agree with equals as long as
        // StyleEntry's hashCode agrees with its equals.
        int hc = 0;
        for (StyleEntry entry : styles) {
            if (entry!=null) {
                hc = entry.hashCode();
                break;
            }
        }
        return hc;
    }


}
