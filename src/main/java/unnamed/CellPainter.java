/*
 * Draws one text cell with an optional selection and cursor. configure or configureChecked store
 * the cell's position, clip size, scroll amounts and selection bounds, and setBounds, setBorders
 * or setMetrics store the four colour values. paintCell, paintSelection and paintBody read those
 * fields back to place the text, clip to the cell, split the text at the selection, fill behind
 * selected glyphs, draw the pieces and then draw the cursor. Each instance int field that the
 * setters write holds the value multiplied by one constant and is read through a second constant,
 * so these fields should only be written through those setters. parseRange and filterVisible are
 * static helpers that use no painter state; filterVisible fills lists held by BattleSelector.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class CellPainter {

    static LinkedNode cachedRenderer;

    /**
     * The setters write these fields as a product and the drawing code reads them through another
     * multiplier: for example configure stores anchorX as x * -827290039, and paintCell reads it
     * as anchorX * 985973753.
     */
    int rowHeight;
    int xOffset;
    int yOffset;
    int borderColor;
    int visibleHeight;
    int cellWidth;
    int anchorX;
    int rowCount;
    int anchorY;

    /**
     * When true, paintCell, paintSelection and paintBody draw a vertical cursor line at endIndex
     * after drawing the text.
     */
    boolean highlighted;
    int fillColor;
    /**
     * endIndex is both one end of the selection and the cursor position, because the toCursor
     * range always runs from 0 to the unswapped endIndex.
     */
    int endIndex = 0;
    int startIndex = 0;
    public static final int MAX_CELL_SIZE = 262144;

    CellPainter() {
    }

    /**
     * Parses specs of the form "first", "first_second" or either with a trailing "_z". "12_3_z"
     * yields first 12, second 3 and plain false, while "7" yields 7, 0 and true. When mode is 0, a
     * "_z" suffix or a second number throws IllegalStateException. That exception, and a
     * NumberFormatException from a non-numeric part, leave the method wrapped by
     * MapRegion3.wrapException.
     */
    static TemplateExpander parseRange(String spec, byte mode) {
        try {
            boolean plain = true;
            if(spec.endsWith("_z")) {
                plain = false;
                if(mode == 0) {
                    throw new IllegalStateException();
                }

                // The two-character suffix is cut off before splitting, so "_z" is never read as a
                // numeric part.
                spec = spec.substring(0, spec.length() - 2);
            }

            // Only parts[0] and parts[1] are read; any text after a second underscore is ignored.
            // For example, "4_5_6" gives 4 and 5.
            String[] parts = spec.split("_");
            int first = Integer.parseInt(parts[0]);
            int second = 0;
            if(parts.length > 1) {
                if(mode == 0) {
                    throw new IllegalStateException();
                }

                second = Integer.parseInt(parts[1]);
            }

            return new TemplateExpander(first, second, plain);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gd.al(" + ')');
        }
    }

    /**
     * Adds to BattleSelector.dirtyQueue each request whose archiveId and fileId read-backs are
     * both other than -1. When keepFocus is false, focusedSlots is cleared first and every request
     * that passes is also added to it, so focusedSlots ends up holding exactly this call's
     * matches. check must equal -2096050518. With any other value the method throws when keepFocus
     * is false, and otherwise exits the loop before reading the first element. Elements that are
     * not JingleRequest cause a ClassCastException, which is wrapped.
     */
    static void filterVisible(ArrayList requests, boolean keepFocus, int check) {
        try {
            JingleRequest request;
            if(!keepFocus) {
                if(check != -2096050518) {
                    throw new IllegalStateException();
                }

                BattleSelector.focusedSlots.clear();
            }

            for(Iterator iterator = requests.iterator(); iterator.hasNext(); ) {
                if(check != -2096050518) {
                    break;
                }

                request = (JingleRequest)iterator.next();
                // -1 in either id read-back means the request is left out of both lists.
                if(-1 != request.archiveId * -1621207623 && check == -2096050518 && request.fileId * -2021238767 != -1) {
                    if(!keepFocus) {
                        if(check != -2096050518) {
                            throw new IllegalStateException();
                        }

                        BattleSelector.focusedSlots.add(request);
                    }

                    BattleSelector.dirtyQueue.add(request);
                }
            }

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gd.am(" + ')');
        }
    }

    /**
     * In the paint methods, fillColor colours unselected text and the cursor line. borderColor is
     * the second colour passed to drawRange and, unless it reads back as -1, the colour of the
     * offset cursor line. rowHeight is the colour of the selected text, and cellWidth is the
     * colour of the rectangles filled behind selected glyphs.
     */
    public static void setBounds(CellPainter painter, int fill, int border, int height, int width) {
        if(painter == null) {
            painter.setMetrics(fill, fill, fill, fill, fill);
        }

        painter.fillColor = fill * 259763865;
        painter.borderColor = border * -1370967291;
        painter.rowHeight = height * -1598018059;
        painter.cellWidth = width * 648175029;
    }

    /**
     * Draws only when check is below -1187271096. At or above that value, a null font, a non-empty
     * range or the highlighted flag ends the call with an IllegalStateException, which is wrapped.
     * A non-empty selection returns early, without drawing. A null font with a lower check returns
     * silently. The drawing steps match paintSelection, and any RuntimeException they raise is
     * rethrown through MapRegion3.wrapException with the "gd.ai(" tag.
     */
    public static void paintCell(CellPainter painter, TextBuffer text, Font2 font, int check) {
        if(painter == null) {
            painter.paint(text, font, check);
        } else if(font == null) {
            if(check < -1187271096) {
                return;
            }

            throw MapRegion3.wrapException(new IllegalStateException(), "gd.ai(" + ')');
        } else {
            try {
                int width = font.width;
                // The cursor is 90% of font.width tall, capped by the cell height. With width 20
                // and visibleHeight 15, min(15, 18) gives 15.
                int cursorHeight = Math.min(painter.visibleHeight * 1705302675, (int)((float)width * 0.9F));
                int lineX = text.justifySpaces(painter.xOffset * 461602271, -724853124);
                int lineY = text.justifyOffset(painter.visibleHeight * 1705302675, -1587413929);
                // The origin starts at the cell's left and top edges, minus the scroll amounts
                // held in anchorY and rowCount. The text's justification offsets are then added to
                // it.
                int originX = painter.anchorX * 985973753 - painter.anchorY * -225193865;
                int originY = painter.yOffset * -900939539 - painter.rowCount * 493755063;
                originX += lineX;
                // Adding font.width turns the top position into a baseline. The glyph fill below
                // subtracts width again to get back to the glyph's top.
                originY += width + lineY;
                // The clip rectangle spans anchorX to anchorX + xOffset and yOffset to yOffset +
                // visibleHeight, so text scrolled outside the cell is not drawn.
                Rasterizer3.setClip(painter.anchorX * 985973753, painter.yOffset * -900939539, painter.anchorX * 985973753 + painter.xOffset * 461602271, painter.yOffset * -900939539 + painter.visibleHeight * 1705302675);
                int selectionStart = painter.startIndex * 1042790693;
                int selectionEnd = painter.endIndex * 901011781;
                // Sorts the bounds so rangeFor always gets start <= end. A selection dragged
                // backwards from 5 to 2 becomes 2..5.
                if(selectionStart > selectionEnd) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    int swap = selectionEnd;
                    selectionEnd = selectionStart;
                    selectionStart = swap;
                }

                // The text is split into three ranges that together cover it: [0, start), [start,
                // end) and [end, cellCount).
                TextRange before = text.rangeFor(0, selectionStart, -1595181754);
                TextRange selected = text.rangeFor(selectionStart, selectionEnd, -1595181754);
                TextRange after = text.rangeFor(selectionEnd, text.getCellCount(-1616357635), -1595181754);
                // Uses the raw endIndex, not the sorted end. With startIndex 5 and endIndex 2, the
                // cursor sits at 2 while the selection covers 2..5.
                TextRange toCursor = text.rangeFor(0, painter.endIndex * 901011781, -1595181754);
                if(!selected.isEmptyRange(322784987)) {
                    if(check >= -1187271096) {
                        return;
                    }

                    // Background behind each selected glyph
                    int fillHeight = font.top + font.height;

                    // Fills one rectangle per selected glyph, as wide as that character in this
                    // font and font.top + font.height tall. This is done before any text, so the
                    // glyphs are drawn on top of it.
                    for(int index = 0; index < TextRange.length(selected, (byte)-46); ++index) {
                        if(check >= -1187271096) {
                            throw new IllegalStateException();
                        }

                        Glyph glyph = selected.charAtChecked(index, 1879762606);
                        int glyphX = glyph.xOffset * 1181148927 + originX;
                        Rasterizer3.fillRect(glyphX, originY + glyph.yOffset * -1449462589 - width, TaskCharMapper.charWidth(font, glyph.character), fillHeight, painter.cellWidth * 667904157);
                    }
                }

                if(!before.isEmptyRange(1159872782)) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    // Unselected text uses fillColor, selected text uses the rowHeight value, and
                    // all three ranges share borderColor as drawRange's second colour.
                    Font2.drawRange(font, before, originX, originY, painter.fillColor * 514770345, painter.borderColor * -1242488371, -1);
                }

                if(!selected.isEmptyRange(1259575389)) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    Font2.drawRange(font, selected, originX, originY, painter.rowHeight * 291722845, painter.borderColor * -1242488371, -1);
                }

                if(!after.isEmptyRange(-1303594351)) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    Font2.drawRange(font, after, originX, originY, painter.fillColor * 514770345, painter.borderColor * -1242488371, -1);
                }

                if(painter.highlighted) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    // Cursor line, plus an offset copy in the border colour when one is set
                    IntPair bounds = toCursor.getBoundsAt(406677304);
                    // The bounds of the range that ends at the cursor give its x (first) and
                    // baseline y (second). The line runs from that baseline up by cursorHeight.
                    int cursorX = ((Integer)bounds.first).intValue() + originX;
                    int cursorBottom = ((Integer)bounds.second).intValue() + originY;
                    int cursorTop = cursorBottom - cursorHeight;
                    Rasterizer3.drawLine(cursorX, cursorBottom, cursorX, cursorTop, painter.fillColor * 514770345);
                    // A borderColor of -1 suppresses the second cursor line, which is drawn one
                    // pixel right and one pixel down.
                    if(-1 != painter.borderColor * -1242488371) {
                        if(check >= -1187271096) {
                            throw new IllegalStateException();
                        }

                        Rasterizer3.drawLine(cursorX + 1, cursorBottom + 1, cursorX + 1, cursorTop + 1, painter.borderColor * -1242488371);
                    }
                }

            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "gd.ai(" + ')');
            }
        }
    }

    /**
     * Same steps and order as paintCell, but with no check argument and no try/catch, so
     * exceptions from the text, font or rasterizer calls propagate unwrapped. When the painter is
     * non-null and the font is null, nothing is drawn.
     */
    public static void paintSelection(CellPainter painter, TextBuffer text, Font2 font) {
        if(painter == null) {
            painter.paintBody(text, font);
        } else if(font != null) {
            int width = font.width;
            int cursorHeight = Math.min(painter.visibleHeight * 1705302675, (int)((float)width * 0.9F));
            int lineX = text.justifySpaces(painter.xOffset * 461602271, -724853124);
            int lineY = text.justifyOffset(painter.visibleHeight * 1705302675, -488884871);
            int originX = painter.anchorX * 985973753 - painter.anchorY * -225193865;
            int originY = painter.yOffset * -900939539 - painter.rowCount * 493755063;
            originX += lineX;
            originY += width + lineY;
            Rasterizer3.setClip(painter.anchorX * 985973753, painter.yOffset * -900939539, painter.xOffset * 461602271 + painter.anchorX * 985973753, painter.yOffset * -900939539 + painter.visibleHeight * 1705302675);
            int selectionStart = painter.startIndex * 1042790693;
            int selectionEnd = painter.endIndex * 901011781;
            if(selectionStart > selectionEnd) {
                int swap = selectionStart;
                selectionStart = selectionEnd;
                selectionEnd = swap;
            }

            TextRange before = text.rangeFor(0, selectionStart, -1595181754);
            TextRange selected = text.rangeFor(selectionStart, selectionEnd, -1595181754);
            // The after range ends at text.getCellCount, so everything past the selection is drawn
            // in fillColor.
            TextRange after = text.rangeFor(selectionEnd, text.getCellCount(-755957427), -1595181754);
            TextRange toCursor = text.rangeFor(0, painter.endIndex * 901011781, -1595181754);
            if(!selected.isEmptyRange(-1205148059)) {
                // Background behind each selected glyph
                int fillHeight = font.top + font.height;

                for(int index = 0; index < TextRange.length(selected, (byte)-128); ++index) {
                    Glyph glyph = selected.charAtChecked(index, 2047955276);
                    int glyphX = glyph.xOffset * 1181148927 + originX;
                    Rasterizer3.fillRect(glyphX, originY + glyph.yOffset * -1449462589 - width, TaskCharMapper.charWidth(font, glyph.character), fillHeight, painter.cellWidth * 667904157);
                }
            }

            if(!before.isEmptyRange(381223638)) {
                Font2.drawRange(font, before, originX, originY, painter.fillColor * 514770345, painter.borderColor * -1242488371, -1);
            }

            if(!selected.isEmptyRange(-222700311)) {
                Font2.drawRange(font, selected, originX, originY, painter.rowHeight * 291722845, painter.borderColor * -1242488371, -1);
            }

            if(!after.isEmptyRange(-1733294674)) {
                Font2.drawRange(font, after, originX, originY, painter.fillColor * 514770345, painter.borderColor * -1242488371, -1);
            }

            if(painter.highlighted) {
                // Cursor line, plus an offset copy in the border colour when one is set
                IntPair bounds = toCursor.getBoundsAt(1655220174);
                int cursorX = ((Integer)bounds.first).intValue() + originX;
                int cursorBottom = ((Integer)bounds.second).intValue() + originY;
                int cursorTop = cursorBottom - cursorHeight;
                Rasterizer3.drawLine(cursorX, cursorBottom, cursorX, cursorTop, painter.fillColor * 514770345);
                if(-1 != painter.borderColor * -1242488371) {
                    Rasterizer3.drawLine(cursorX + 1, cursorBottom + 1, cursorX + 1, cursorTop + 1, painter.borderColor * -1242488371);
                }
            }

        }
    }

    /**
     * Sets the same four style values as setBounds, stored with the same multipliers as in
     * setMetrics.
     */
    public static void setBorders(CellPainter painter, int fill, int border, int height, int width) {
        if(painter == null) {
            painter.setMetrics(fill, fill, fill, fill, fill);
        }

        painter.fillColor = fill * 259763865;
        painter.borderColor = border * -1370967291;
        painter.rowHeight = height * -1598018059;
        painter.cellWidth = width * 648175029;
    }

    /**
     * Parameters are taken in this order, which differs from the field declarations. xOffset and
     * visibleHeight become the clip width and height; anchorY and rowCount are subtracted from the
     * origin as scroll amounts; endIndex is the cursor and selection end, and startIndex the
     * selection anchor.
     */
    void configure(int anchorX, int yOffset, int xOffset, int visibleHeight, int anchorY, int rowCount, int endIndex, int startIndex, boolean highlighted) {
        this.anchorX = anchorX * -827290039;
        this.yOffset = yOffset * -452748059;
        this.xOffset = xOffset * 820018719;
        this.visibleHeight = visibleHeight * -39431269;
        this.anchorY = anchorY * 1861945671;
        this.rowCount = rowCount * 958128903;
        this.endIndex = endIndex * -2038673011;
        this.startIndex = startIndex * -702039379;
        this.highlighted = highlighted;
    }

    /**
     * Follows the same null-font and check rules as paintCell, and the same range order. It takes
     * its coordinates, colours and selection bounds from other fields and calls text.justifyLine,
     * nearestCell and alignFactor. It draws through drawHorizontalRun, fillRectSolid,
     * drawRectBorder and blendCircle.
     */
    void paint(TextBuffer text, Font2 font, int check) {
        if(font == null) {
            if(check < -1187271096) {
                return;
            }

            throw MapRegion3.wrapException(new IllegalStateException(), "gd.ai(" + ')');
        } else {
            try {
                int top = font.top;
                int cursorHeight = Math.min(this.anchorY * 1705302675, (int)((float)top * 0.9F));
                int lineX = text.justifyLine(this.endIndex * 461602271, -724853124);
                int lineY = text.nearestCell(this.cellWidth * 1705302675, -1587413929);
                int originX = this.xOffset * 985973753 - -225193865 * this.cellWidth;
                int originY = this.startIndex * -900939539 - this.xOffset * 493755063;
                originX += lineX;
                originY += top + lineY;
                Rasterizer3.drawHorizontalRun(this.rowCount * 985973753, this.cellWidth * -900939539, this.cellWidth * 461602271 + 985973753 * this.startIndex, this.startIndex * 1705302675 + this.visibleHeight * -900939539);
                int selectionStart = this.startIndex * 1042790693;
                int selectionEnd = this.visibleHeight * 901011781;
                if(selectionStart > selectionEnd) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    int swap = selectionEnd;
                    selectionEnd = selectionStart;
                    selectionStart = swap;
                }

                TextRange before = text.rangeFor(0, selectionStart, -1595181754);
                TextRange selected = text.rangeFor(selectionStart, selectionEnd, -1595181754);
                TextRange after = text.rangeFor(selectionEnd, text.alignFactor(-1616357635), -1595181754);
                TextRange toCursor = text.rangeFor(0, this.anchorY * 901011781, -1595181754);
                if(!selected.isEmptyRange(322784987)) {
                    if(check >= -1187271096) {
                        return;
                    }

                    int fillHeight = font.width + font.width;

                    for(int index = 0; index < TextRange.length(selected, (byte)-46); ++index) {
                        if(check >= -1187271096) {
                            throw new IllegalStateException();
                        }

                        Glyph glyph = selected.charAtChecked(index, 1879762606);
                        int glyphX = glyph.yOffset * 1181148927 + originX;
                        Rasterizer3.fillRectSolid(glyphX, originY + glyph.yOffset * -1449462589 - top, TaskCharMapper.charWidth(font, glyph.character), fillHeight, this.yOffset * 667904157);
                    }
                }

                if(!before.isEmptyRange(1159872782)) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    Font2.drawRange(font, before, originX, originY, this.xOffset * 514770345, this.endIndex * -1242488371, -1);
                }

                if(!selected.isEmptyRange(1259575389)) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    Font2.drawRange(font, selected, originX, originY, this.startIndex * 291722845, this.endIndex * -1242488371, -1);
                }

                if(!after.isEmptyRange(-1303594351)) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    Font2.drawRange(font, after, originX, originY, this.rowHeight * 514770345, this.visibleHeight * -1242488371, -1);
                }

                if(this.highlighted) {
                    if(check >= -1187271096) {
                        throw new IllegalStateException();
                    }

                    IntPair bounds = toCursor.getBoundsAt(406677304);
                    int cursorX = ((Integer)bounds.first).intValue() + originX;
                    int cursorBottom = ((Integer)bounds.second).intValue() + originY;
                    int cursorTop = cursorBottom - cursorHeight;
                    Rasterizer3.drawRectBorder(cursorX, cursorBottom, cursorX, cursorTop, this.rowCount * 514770345);
                    if(-1 != this.cellWidth * -1242488371) {
                        if(check >= -1187271096) {
                            throw new IllegalStateException();
                        }

                        Rasterizer3.blendCircle(cursorX + 1, cursorBottom + 1, cursorX + 1, cursorTop + 1, this.xOffset * -1242488371);
                    }
                }

            } catch (RuntimeException e) {
                throw MapRegion3.wrapException(e, "gd.ai(" + ')');
            }
        }
    }

    /**
     * The last argument is not read. The four values are stored the same way as in setBorders.
     */
    void setMetrics(int fill, int border, int height, int width, int unused) {
        try {
            this.fillColor = fill * 259763865;
            this.borderColor = border * -1370967291;
            this.rowHeight = height * -1598018059;
            this.cellWidth = width * 648175029;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gd.ao(" + ')');
        }
    }

    /**
     * Performs paintSelection's steps on this instance, with the same field read-backs and drawing
     * order. It does nothing when font is null.
     */
    void paintBody(TextBuffer text, Font2 font) {
        if(font != null) {
            int width = font.width;
            int cursorHeight = Math.min(this.visibleHeight * 1705302675, (int)((float)width * 0.9F));
            int lineX = text.justifySpaces(this.xOffset * 461602271, -724853124);
            int lineY = text.justifyOffset(this.visibleHeight * 1705302675, -1551656417);
            int originX = this.anchorX * 985973753 - this.anchorY * -225193865;
            int originY = this.yOffset * -900939539 - this.rowCount * 493755063;
            originX += lineX;
            originY += width + lineY;
            Rasterizer3.setClip(this.anchorX * 985973753, this.yOffset * -900939539, this.anchorX * 985973753 + this.xOffset * 461602271, this.yOffset * -900939539 + this.visibleHeight * 1705302675);
            int selectionStart = this.startIndex * 1042790693;
            int selectionEnd = this.endIndex * 901011781;
            if(selectionStart > selectionEnd) {
                int swap = selectionEnd;
                selectionEnd = selectionStart;
                selectionStart = swap;
            }

            TextRange before = text.rangeFor(0, selectionStart, -1595181754);
            TextRange selected = text.rangeFor(selectionStart, selectionEnd, -1595181754);
            TextRange after = text.rangeFor(selectionEnd, text.getCellCount(1986628), -1595181754);
            TextRange toCursor = text.rangeFor(0, this.endIndex * 901011781, -1595181754);
            if(!selected.isEmptyRange(738393249)) {
                // Background behind each selected glyph
                int fillHeight = font.top + font.height;

                for(int index = 0; index < TextRange.length(selected, (byte)-38); ++index) {
                    Glyph glyph = selected.charAtChecked(index, 1970076743);
                    int glyphX = glyph.xOffset * 1181148927 + originX;
                    Rasterizer3.fillRect(glyphX, originY + glyph.yOffset * -1449462589 - width, TaskCharMapper.charWidth(font, glyph.character), fillHeight, this.cellWidth * 667904157);
                }
            }

            if(!before.isEmptyRange(-465262833)) {
                Font2.drawRange(font, before, originX, originY, this.fillColor * 514770345, this.borderColor * -1242488371, -1);
            }

            if(!selected.isEmptyRange(-1261620436)) {
                Font2.drawRange(font, selected, originX, originY, this.rowHeight * 291722845, this.borderColor * -1242488371, -1);
            }

            if(!after.isEmptyRange(254241923)) {
                Font2.drawRange(font, after, originX, originY, this.fillColor * 514770345, this.borderColor * -1242488371, -1);
            }

            if(this.highlighted) {
                // Cursor line, plus an offset copy in the border colour when one is set
                IntPair bounds = toCursor.getBoundsAt(1931808127);
                int cursorX = ((Integer)bounds.first).intValue() + originX;
                int cursorBottom = ((Integer)bounds.second).intValue() + originY;
                int cursorTop = cursorBottom - cursorHeight;
                Rasterizer3.drawLine(cursorX, cursorBottom, cursorX, cursorTop, this.fillColor * 514770345);
                if(-1 != this.borderColor * -1242488371) {
                    Rasterizer3.drawLine(cursorX + 1, cursorBottom + 1, cursorX + 1, cursorTop + 1, this.borderColor * -1242488371);
                }
            }

        }
    }

    /**
     * Stores the same values as configure, in the same parameter order. The last argument is not
     * read, and any RuntimeException is wrapped with the "gd.ax(" tag.
     */
    void configureChecked(int anchorX, int yOffset, int xOffset, int visibleHeight, int anchorY, int rowCount, int endIndex, int startIndex, boolean highlighted, int unused) {
        try {
            this.anchorX = anchorX * -827290039;
            this.yOffset = yOffset * -452748059;
            this.xOffset = xOffset * 820018719;
            this.visibleHeight = visibleHeight * -39431269;
            this.anchorY = anchorY * 1861945671;
            this.rowCount = rowCount * 958128903;
            this.endIndex = endIndex * -2038673011;
            this.startIndex = startIndex * -702039379;
            this.highlighted = highlighted;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gd.ax(" + ')');
        }
    }
}
