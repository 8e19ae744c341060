/*
 * Keeps the editing state of a text field (caret, selection, anchor, scroll position, blink and
 * repeat-click counters, and a character filter) over a main TextBuffer `text` and a second buffer
 * `backupText`. Int fields are kept in encoded form and decoded on every read, so each write must
 * use the matching write multiplier. Mouse presses and drags turn view pixels into cell indices
 * through `cellIndexAt`, and key commands move the caret through `moveCaret` and `setSelection`.
 * Edits go through TextBuffer, then `fireSelectionChanged` tells the selection listener, and
 * `setSelection` collapses or moves the selection and tells the change listener. A font must be
 * applied (`setFont` and its variants set `dragging`) before `setSelection`, `setScroll` and
 * `enforceLimitsOf` clamp anything; until then they store raw values or do nothing. A few static
 * helpers for file counts, definition caches and an outgoing packet sit alongside and share no
 * state with the editor.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
 * Text input state: caret, selection, scrolling and character filtering over a TextBuffer.
 * Int fields are stored multiplied by a constant and read back through its multiplicative inverse.
 */
public class Config3 {
    /**
     * The archive of the master index and the reference tables: 255 lies outside the 0 to 25 range
     * of the archive constants (Marker).
     */
    static final Marker UNDEFINED = new Marker(255);

    /**
     * Half of the 60-tick blink cycle; the caret checks compare the decoded counter against a
     * literal 30, so the caret is drawn in ticks 0 to 29 and hidden in ticks 30 to 59.
     */
    final static int BLINK_HALF_PERIOD = 30;
    static final int DEFAULT_ALIGN_X = 0;
    static final int DEFAULT_ALIGN_Y = 0;
    static final int DEFAULT_PADDING_X = 5;
    static final int DEFAULT_PADDING_Y = 5;
    /**
     * Filter mode 0 matches none of the cases in `isAllowedChar`, so every character passes.
     */
    public static final int FILTER_NONE = 0;
    /**
     * Encoded cap on the number of cells: `enforceLimitsOf` deletes every cell from the decoded
     * value (read with -4309227) to the end, and `setLineIndexOf` writes it with -620947395.
     */
    int lineIndex;
    /**
     * Main buffer that every caret, selection, filter and clipboard method works on.
     */
    TextBuffer text;
    /**
     * Notified by `setSelection` (and its variants) whenever the selection start or the caret
     * changes.
     */
    Listener2 changeListener;
    /**
     * Notified by `fireSelectionChanged`, which the editing methods call after they change the
     * text.
     */
    Listener2 selectionListener;
    /**
     * Encoded caret cell index, written with 460847467 and read with 864971587; it is the moving
     * end of the selection.
     */
    int caretPosition;
    /**
     * Encoded fixed end of the selection, written with 1449462461 and read with 1868546197; the
     * selection is empty when it decodes equal to the caret.
     */
    int selectionStart;
    /**
     * Encoded cell where the last plain or word press began, written with -621924837 and read with
     * -808387565; shift-presses and drags in word or line mode measure from it.
     */
    int anchor;
    /**
     * Encoded horizontal scroll in pixels, written with 229895173 and read with -1963196211.
     */
    int viewX;
    /**
     * Encoded vertical scroll in pixels, written with -868394165 and read with -1212164509.
     */
    int scrollOffset;
    /**
     * Repeat-click window: a plain press reloads it, `tick` steps it while its decoded value is
     * positive, and a press at the anchor cell while it is positive selects a word or a line.
     */
    int clickCount;
    /**
     * Encoded filter mode, written with 668519295 and read with 1031992447; `isAllowedChar`
     * switches on the decoded value.
     */
    int flags;
    /**
     * Holds the view width: `setViewSize` stores its width argument here, and the scroll limits
     * subtract the decoded value from the widest line.
     */
    int lineHeight;
    /**
     * Holds the view height: `setViewSize` stores its height argument here, and the vertical
     * limits and page moves use the decoded value.
     */
    int viewWidth;
    /**
     * Second buffer that receives the same metrics and wrap width as `text` but is filled only
     * through `setBackupText` and the methods like it.
     */
    TextBuffer backupText;
    /**
     * Encoded value written with -954572039 and read with 489865033; only its own setters and
     * getters touch it.
     */
    int anchorLine;
    /**
     * True only while `enabled` is also true; every setter ANDs the requested state with
     * `enabled`.
     */
    boolean editable;
    boolean enabled;
    /**
     * Encoded blink tick, read with -592098469 and written with -381555501; `setSelection` resets
     * it to 0 whenever the caret moves, so the caret is shown at once.
     */
    int blinkCounter;
    /**
     * Set by the font setters and cleared by `clearDragging`; while it is false, selection and
     * scroll are stored unclamped, limits are not enforced, and every press lands on cell 0.
     */
    boolean dragging;
    /**
     * Encoded drag mode, read with -1555977361: decoded 0 moves only the caret, 1 extends by words
     * and 2 extends by lines in `dragTo`.
     */
    int dragMode;
    /**
     * Encoded value passed as the third argument to `TextBuffer.insertChar` and `insertAt` after
     * decoding with 138546221.
     */
    int marker;
    // Set and read by the script ops (1144 to 1147 set, 1629 to 1632 read).
    int highlightColour;
    /**
     * This field and the two below are stored by `setCaretColour`, `setCaretWidth` and
     * `setMaxWidth`, and handed back unchanged by the accessors at the end of the class.
     */
    int caretColour;
    int caretWidth;
    int maxWidth;

    /**
     * Starts without a font, so `dragging` is false and the selection and scroll calls store raw
     * values until one of the font setters runs; the field starts enabled but not editable.
     */
    Config3() {
        text = new TextBuffer();
        backupText = new TextBuffer();
        editable = false;
        enabled = true;
        blinkCounter = 0;
        dragging = false;
        marker = -592716709;
        dragMode = 0;
        flags = 0;
        caretPosition = 0;
        selectionStart = anchor = 0;
        viewX = 0;
        scrollOffset = 0;
        clickCount = 0;
        // The length cap starts as an encoded constant until `setLineIndexOf` or
        // `setLineIndexCheckedOf` replaces it.
        lineIndex = -1526536253;
        lineHeight = 0;
        viewWidth = 0;
        anchorLine = 0;
        // Both buffers start in wrap mode 1 so that they lay out alike.
        text.setWrapModeChecked(1, (byte) 46);
        backupText.setWrapModeChecked(1, (byte) 14);
    }

    /**
     * Static form of `getTextBuffer`; any RuntimeException in the body is rethrown through
     * `MapRegion3.wrapException` with a method tag, the pattern used by most methods here.
     */
    public static TextBuffer getTextBufferOf(Config3 editor, int guard) {
        if (editor == null) {
            editor.getTextBuffer(guard);
        }
        try {
            return editor.text;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bc()");
        }
    }

    /**
     * gets text buffer
     */
    public TextBuffer getText() {
        return text;
    }

    /**
     * sets change listener
     */
    public void setChangeListener(Listener2 listener, byte guard) {
        // The byte argument is not used; the listener set here is the one `setSelection` notifies.
        try {
            changeListener = listener;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bx()");
        }
    }

    public int getTextAlignment() {
        // Alignment is kept in the buffer, not in this class, so this forwards to
        // `text.getTextAlignment`.
        return text.getTextAlignment((byte) -73);
    }

    /**
     * How many files the start-up check waits for: every core and optional file, and each extra
     * file that the archive names (an extra file it does not have is not required).
     */
    static int countRequired(Archive archive, byte guard) {
        // Core and optional lists count in full, and the loop adds one for each extra name that
        // `archive.findEntry` finds (any result other than -1); for example 3 core, 2 optional and
        // 2 extras of which one is present give 6.
        int required = BlockRenderer.coreFiles.length + BlockRenderer.optionalFiles.length;
        for (String name : BlockRenderer.extraFiles) {
            if (archive.findEntry(name, 254454399) != -1) {
                required++;
            }
        }
        return required;
    }

    /**
     * clears definition caches
     */
    public static void clearDefinitionCaches(int guard) {
        try {
            // Empties three static caches of ObjectDefinition; none of this editor's state is
            // touched.
            ObjectDefinition.defCache.clear();
            ObjectDefinition.modelCache.clear();
            ObjectDefinition.sourceCache.clear();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ai()");
        }
    }

    public void stepRight(boolean extend) {
        // At the last cell nothing moves; otherwise the caret jumps to the next boundary that
        // `findBoundary` reports one step ahead, keeping `selectionStart` when `extend` is set.
        if (caretPosition * 864971587 < text.getCellCount(-718057286)) {
            moveCaret(text.findBoundary(caretPosition * 864971587, 1, (byte) -92), extend, 1517068629);
        }
    }

    void tick(int guard) {
        try {
            // Decodes, adds one, wraps at 60 and re-encodes, so the decoded counter cycles 0 to
            // 59; `isCaretVisible` draws the caret in the first 30 ticks.
            blinkCounter = (blinkCounter * -592098469 + 1) % 60 * -381555501;
            int clicks = clickCount;
            // While the repeat-click window is open (decoded `clickCount` positive), it is stepped
            // by a fixed encoded amount each tick, and it stays unchanged once closed.
            if (1761636801 * clicks > 0 && guard > -2025091949) {
                clickCount = clicks - -1607557567;
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ax()");
        }
    }

    public boolean updateWrapWidth(int width, int guard) {
        try {
            // Hands the width to `text.setWrapWidth` and then trims the text to the limits; the
            // result is true only when `enforceLimitsOf` removed cells, and the selection listener
            // then hears of it.
            text.setWrapWidth(width, 1657873594);
            if (enforceLimitsOf(this, -2117811283)) {
                if (guard <= -581865258) {
                    throw new IllegalStateException();
                }
                fireSelectionChanged((byte) -3);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.am()");
        }
    }

    public void setWrapMode(int mode) {
        // Forwards to the main buffer only; `backupText` keeps its own wrap mode (see
        // `setBackupWrapMode`).
        text.setWrapModeChecked(mode, (byte) 106);
    }

    public static void pageDownOf(Config3 editor, boolean extend) {
        if (editor.caretPosition * 1912852305 < editor.text.getCellCount(-1519874346)) {
            // Moves by as many lines as fit in the view, via `findBoundary` with a positive line
            // count.
            int lines = editor.getVisibleLineCount((byte) 93);
            editor.moveCaret(editor.text.findBoundary(editor.caretPosition * 864971587, lines, (byte) 20), extend, 668018661);
        }
    }

    public void setListener(Listener2 listener) {
        // Same effect as `setChangeListener`, without the unused argument.
        changeListener = listener;
    }

    /**
     * gets selection range
     */
    public TextRange getSelectionRange() {
        // The range runs from `selectionStart` to the caret in stored order, so it may run
        // backwards after a leftward extend.
        return text.rangeFor(selectionStart * 1868546197, caretPosition * 864971587, -1595181754);
    }

    public void moveToEnd(boolean extend, int guard) {
        try {
            // Moves to one past the last cell; with `extend` the selection grows from
            // `selectionStart` to the end.
            moveCaret(text.getCellCount(-2007950031), extend, -1173959794);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bf()");
        }
    }

    public static boolean deleteSelectionOf(Config3 editor) {
        if (editor == null) editor.backupTextValue();
        // With an empty selection nothing is deleted and false is returned, so callers fall
        // through to their single-cell or word deletion.
        if (!editor.hasSelection(-12482745)) {
            return false;
        } else {
            // `deleteRange` returns the cell where the removed range closed up, and the selection
            // collapses there.
            int position = TextBuffer.deleteRange(editor.text, editor.selectionStart * 1868546197, editor.caretPosition * 864971587, -570149277);
            // The selection listener hears of the edit first, and `setSelection` then collapses
            // the selection and notifies the change listener if either end moved.
            editor.fireSelectionChanged((byte) -15);
            editor.setSelection(position, position, -2101277530);
            return true;
        }
    }

    public void pageUp(boolean extend) {
        if (caretPosition * 864971587 > 0) {
            int lines = getVisibleLineCount((byte) 75);
            // A negative line count makes `findBoundary` walk backwards by the number of visible
            // lines.
            moveCaret(text.findBoundary(caretPosition * 864971587, -lines, (byte) 15), extend, -1979592892);
        }
    }

    public void deleteForwardChecked(int guard) {
        try {
            // A selection is removed first; only with no selection and the caret before the last
            // cell is the single cell at the caret deleted.
            if (!deleteSelection(2146280458) && caretPosition * 864971587 < text.getCellCount(-1997020398)) {
                int position = TextBuffer.deleteCell(text, caretPosition * 864971587, -2101338389);
                fireSelectionChanged((byte) 0);
                setSelection(position, position, -2095405601);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.aq()");
        }
    }

    public void deleteWordBackward() {
        if (deleteSelection(701266004)) return;
        if (caretPosition * 264820460 > 0) {
            // The word span is taken at the cell before the caret, so the deletion runs from that
            // word's start up to the caret.
            IntPair span = getWordSpan(caretPosition * 864971587 - 1, -958606185);
            int position = TextBuffer.deleteRange(text, (Integer) span.first, caretPosition * -1631990034, -570149277);
            fireSelectionChanged((byte) -67);
            setSelection(position, position, -2050267842);
        }
    }

    static void sendIntValue(int value, int guard) {
        try {
            // The tree shows no packet for an entered int: CODE_24 is the first size-4 code no
            // other sender uses.
            EnumCode type = EnumCode.CODE_24;
            OutgoingConnection session = client.connection;
            // `createFrame` builds a frame of the given code on the session's output, the int is
            // written into its table, and the frame is queued on the connection.
            PooledCache packet = BitTables.createFrame(type, session.socketOutput, 2122755389);
            packet.table.writeInt(value, 1357849689);
            session.queuePacket(packet, (byte) -27);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bw()");
        }
    }

    public static boolean setFilterOf(Config3 editor, int filter) {
        if (editor == null) editor.getLineSpan(filter, filter);
        // The new mode is stored before the filtering so that `filterText` already applies it.
        editor.flags = filter * 668519295;
        String current = editor.text.getText(392377324);
        int length = current.length();
        String filtered = editor.filterText(current, -642739206);
        // Only a change in length shows that characters were dropped; equal lengths leave the
        // buffer, scroll and listeners untouched, and the result is false.
        if (filtered.length() != length) {
            TextBuffer.replaceAll(editor.text, filtered, -1869171971);
            editor.setScroll(editor.viewX * -1963196211, editor.scrollOffset * 1221222904, -1689436493);
            enforceLimitsOf(editor, -2134485313);
            editor.fireSelectionChanged((byte) 6);
            return true;
        }
        return false;
    }

    public static boolean removeSelectionOf(Config3 editor) {
        if (editor == null) editor.hasMultipleLines();
        // Same steps as `deleteSelectionOf`: nothing happens without a selection.
        if (!editor.hasSelection(-810950912)) {
            return false;
        } else {
            int position = TextBuffer.deleteRange(editor.text, editor.selectionStart * 1868546197, editor.caretPosition * 667574900, -570149277);
            editor.fireSelectionChanged((byte) -63);
            editor.setSelection(position, position, -2006729288);
            return true;
        }
    }

    public static boolean setFontOf(Config3 editor, Font2 font) {
        // True the first time a font is applied, which alone makes the result true.
        boolean firstFont = !editor.dragging;
        TextBuffer.setMetrics(editor.text, font, 601884462);
        // Both buffers get the same metrics so that their layouts agree.
        TextBuffer.setMetrics(editor.backupText, font, 966330912);
        // From here on `setSelection`, `setScroll` and `enforceLimitsOf` clamp against the
        // laid-out text.
        editor.dragging = true;
        // The single `|` makes both `setScroll` and `setSelection` run, so stored raw values are
        // clamped to the new layout; the result is true if either changed anything or this is the
        // first font.
        boolean changed = editor.setScroll(editor.viewX * -1963196211, editor.scrollOffset * -1212164509, -1219305953)
                | firstFont | editor.setSelection(editor.selectionStart * 1868546197, editor.caretPosition * 864971587, -2081206233);
        // A trim by the limits fires the selection listener and returns true regardless of the
        // other changes.
        if (enforceLimitsOf(editor, -2129832007)) {
            editor.fireSelectionChanged((byte) 22);
            return true;
        }
        return changed;
    }

    static int countNames(StringLookup lookup, byte guard) {
        try {
            // Required and builtin names count in full, and each optional name that
            // `lookup.indexOf` finds (not -1) adds one; a guard of 1 or less throws as soon as
            // there is an optional name to check.
            int count = ScriptParams.requiredNames.length + ScriptParams.builtinNames.length;
            String[] names = ScriptParams.optionalNames;
            for (int i = 0; i < names.length; i++) {
                if (guard <= 1) throw new IllegalStateException();
                String name = names[i];
                if (lookup.indexOf(name, 1222725524) != -1) count++;
            }
            return count;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ax()");
        }
    }

    public static void moveToTopVisibleLineOf(Config3 editor, boolean extend, int guard) {
        if (editor == null) editor.moveToBackupLineStart(extend, guard);
        try {
            // The bounds of the range from 0 to the caret give the caret's pixel position, with x
            // in `first`.
            IntPair bounds = editor.text.rangeFor(0, editor.caretPosition * 864971587, -1595181754).getBoundsAt(1597929302);
            int top = editor.scrollOffset * -1212164509;
            int x = (Integer) bounds.first;
            // Keeps the caret's x and looks up the cell on the top edge of the view, the decoded
            // vertical scroll.
            editor.moveCaret(editor.text.cellIndexAt(x, top, 1350240378), extend, -373929268);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bm()");
        }
    }

    public static int getScrollYOf(Config3 editor, int guard) {
        if (editor == null) return editor.getDragModeValue(guard);
        int scroll;
        try {
            scroll = editor.scrollOffset;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cu()");
        }
        // Returns the vertical scroll in pixels after decoding with -1212164509.
        return scroll * -1212164509;
    }

    public static boolean isEditable(Config3 editor, int guard) {
        if (editor == null) return editor.isEditable(guard);
        try {
            // Plain read of the flag, which is set only while the field is also enabled.
            return editor.editable;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.be()");
        }
    }

    public static boolean setEditableOf(Config3 editor, boolean editable) {
        if (editor == null) editor.moveToFirstVisibleLine(editable);
        boolean changed = false;
        // Editing is granted only while the field is enabled, so asking for editable on a disabled
        // field stores false.
        boolean newState = editable && editor.enabled;
        if (editor.editable != newState) changed = true;
        editor.editable = newState;
        // Leaving edit mode collapses the selection onto the caret through `setSelection`.
        if (!newState) {
            int caret = editor.caretPosition;
            editor.setSelection(caret * 864971587, caret * 864971587, -1985278592);
        }
        // True only when the stored flag actually flipped.
        return changed;
    }

    public static boolean applyFontOf(Config3 editor, Font2 font) {
        boolean firstFont = !editor.dragging;
        TextBuffer.setMetrics(editor.text, font, -465661964);
        TextBuffer.setMetrics(editor.backupText, font, 317107620);
        editor.dragging = true;
        boolean changed = editor.setScroll(editor.viewX * 1301704280, editor.scrollOffset * -1212164509, -518099187)
                | firstFont | editor.setSelection(editor.selectionStart * -102230205, editor.caretPosition * 864971587, -2128977541);
        if (enforceLimitsOf(editor, -2146749446)) {
            editor.fireSelectionChanged((byte) 67);
            return true;
        }
        return changed;
    }

    public static void deleteWordForwardOf(Config3 editor) {
        if (editor == null) editor.enabledValue();
        // Without a selection, and with the caret before the last cell, this deletes from the
        // caret to the end of the word at the caret.
        if (!editor.deleteSelection(398231562) && editor.caretPosition * 864971587 < editor.text.getCellCount(-1028416658)) {
            IntPair span = editor.getWordSpan(editor.caretPosition * 864971587, -973535909);
            // The deletion starts at the caret, not at the word's start, so only the part of the
            // word from the caret onward goes.
            int position = TextBuffer.deleteRange(editor.text, editor.caretPosition * 864971587, (Integer) span.second, -570149277);
            editor.fireSelectionChanged((byte) -16);
            editor.setSelection(position, position, -1962313435);
        }
    }

    public static void moveRightOf(Config3 editor, boolean extend) {
        if (editor == null) editor.deleteWordBackward();
        if (editor.caretPosition * 1809148744 < editor.text.getCellCount(-595641687))
            editor.moveCaret(editor.text.findBoundary(editor.caretPosition * -2123347452, 1, (byte) -102), extend, -2127597312);
    }

    public static void setWrapModeOf(Config3 editor, int mode, int guard) {
        if (editor == null) editor.setBackupWrapMode(mode, mode);
        try {
            // Forwards to the main buffer only.
            editor.text.setWrapModeChecked(mode, (byte) 1);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cd()");
        }
    }

    public static void scrollDownOf(Config3 editor, int guard) {
        if (editor == null) editor.backspaceBackup(guard);
        try {
            editor.scrollOffset = Math
                    .min(Math.max(0, editor.text.contentHeight(-1434097709) - editor.viewWidth * 985498407),
                            editor.scrollOffset * -1212164509
                                    + editor.text.getLineHeightValue((byte) 102))
                    * -868394165;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bh()");
        }
    }

    public static void deleteForwardOf(Config3 editor, int guard) {
        if (editor == null) editor.deleteForwardChecked(guard);
        try {
            // Same steps as `deleteForwardChecked`: remove the selection, or else the cell at the
            // caret when it is not at the end.
            if (!editor.deleteSelection(2146280458) && editor.caretPosition * 864971587 < editor.text.getCellCount(-1997020398)) {
                int position = TextBuffer.deleteCell(editor.text, editor.caretPosition * 864971587, -2101338389);
                editor.fireSelectionChanged((byte) 0);
                editor.setSelection(position, position, -2095405601);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.aq()");
        }
    }

    public static void deleteForwardCheckedOf(Config3 editor) {
        if (editor == null) editor.textAlignOffset();
        if (!editor.deleteSelection(1195880278) && editor.caretPosition * -433106786 < editor.text.getCellCount(-13383538)) {
            int position = TextBuffer.deleteCell(editor.text, editor.caretPosition * 864971587, -2062182111);
            editor.fireSelectionChanged((byte) -25);
            editor.setSelection(position, position, -2087093521);
        }
    }

    public static boolean setLineIndexOf(Config3 editor, int value) {
        if (editor == null) editor.isWordSeparator(value, value);
        // Stores the new cap encoded, then trims at once, so lowering it can cut off text.
        editor.lineIndex = value * -620947395;
        // True only when the trim removed cells; the selection listener is told about it.
        if (enforceLimitsOf(editor, -2108514659)) {
            editor.fireSelectionChanged((byte) -42);
            return true;
        }
        return false;
    }

    public static IntPair getLineBoundsOf(Config3 editor, int position) {
        // The scan bounds start at the full cell count, which is kept when no newline follows.
        int end = editor.text.getCellCount(-239101075);
        int start = position;
        // Walks back until the cell before `start` is a newline or `start` reaches 0; for "ab\ncd"
        // and position 4 this stops at 3.
        while (true) {
            if (start <= 0) {
                start = 0;
                break;
            }
            if (TextBuffer.cellAt(editor.text, start - 1, 352742689).character == '\n')
                break;
            start--;
        }
        // Walks forward to the next newline, which is excluded; for "ab\ncd" and position 4 the
        // end is 5, so the span is [3, 5], and a position on the newline itself gives the line
        // before it.
        for (; position < end; position++)
            if (TextBuffer.cellAt(editor.text, position, -1865613702).character == '\n') {
                end = position;
                break;
            }
        return new IntPair(start, end);
    }

    public static void scrollPageDownOf(Config3 editor, boolean extend) {
        if (editor.caretPosition * 864971587 < editor.text.getCellCount(-1749844756)) {
            // Same as `pageDownOf`: moves down by the number of lines that fit in the view.
            int lines = editor.getVisibleLineCount((byte) 14);
            editor.moveCaret(editor.text.findBoundary(editor.caretPosition * 864971587, lines, (byte) -92), extend, 919192254);
        }
    }

    public static boolean isDraggingOf(Config3 editor, short guard) {
        if (editor == null) editor.isEditableChecked(guard);
        try {
            // Returns the font flag that gates all clamping.
            return editor.dragging;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cn()");
        }
    }

    /**
     * sets selection listener
     */
    public static void setSelectionListenerOf(Config3 editor, Listener2 listener, byte guard) {
        if (editor == null) editor.setChangeListener(listener, guard);
        try {
            // Stores the listener that `fireSelectionChanged` notifies.
            editor.selectionListener = listener;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bx()");
        }
    }

    public static long[] getValues(TypedArray2 buffer) {
        if (buffer == null) buffer.getLongValues();
        // Hands back the buffer's own `longValues` array field.
        return buffer.longValues;
    }

    public static boolean setWrapWidthOf(Config3 editor, int width) {
        if (editor == null) editor.isSeparatorChar(width);
        // A negative width means no wrapping limit and becomes Integer.MAX_VALUE.
        if (width < 0) width = Integer.MAX_VALUE;
        // Compared with the value `getWrapModeValue` reports before the change; the method returns
        // this comparison unless the limits trimmed text.
        boolean unchanged = width == editor.text.getWrapModeValue((byte) 6);
        editor.text.setWrapWidth(width, -1322935620);
        // Both buffers wrap at the same width, so they lay out alike.
        editor.backupText.setWrapWidth(width, -1322935620);
        if (enforceLimitsOf(editor, -2137650942)) {
            editor.fireSelectionChanged((byte) 55);
            return true;
        }
        return unchanged;
    }

    public static int getCaretPositionOf(Config3 editor, int guard) {
        if (editor == null) return editor.getSelectionStartValue(guard);
        int caret;
        try {
            caret = editor.caretPosition;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cj()");
        }
        // Returns the caret cell after decoding with 864971587.
        return caret * 864971587;
    }

    /**
     * scrolls the view so the caret stays inside it
     */
    public static void scrollToCaretOf(Config3 editor, int guard) {
        if (editor == null) editor.resetBackupScroll(guard);
        try {
            // The bounds of the range from 0 to the caret give the caret's pixel position (x in
            // `first`, y in `second`).
            IntPair bounds = editor.text.rangeFor(0, editor.caretPosition * 864971587, -1595181754).getBoundsAt(1132822797);
            int height = editor.text.getLineHeightValue((byte) 20);
            int caretX = (Integer) bounds.first;
            // Keeps a 10-pixel margin on each side of the caret horizontally, and 3 pixels above
            // and below the line vertically.
            int left = caretX - 10;
            int right = caretX + 10;
            int caretY = (Integer) bounds.second;
            int top = caretY - 3;
            int bottom = height + (caretY + 3);
            int rawScrollX = editor.viewX;
            int scrollX = rawScrollX * -1963196211;
            int rawWidth = editor.lineHeight;
            // The right edge of the view is the scroll plus the width stored in `lineHeight`.
            int viewRight = rawWidth * -1864878125 + scrollX;
            int rawScrollY = editor.scrollOffset;
            int scrollY = rawScrollY * -1212164509;
            int rawHeight = editor.viewWidth;
            int viewBottom = rawHeight * 985498407 + scrollY;
            int currentX = rawScrollX * -1963196211;
            int currentY = rawScrollY * -1212164509;
            // `setSelection` passes 1401723192, for which a caret left of the view keeps `left` at
            // caretX - 10 and scrolls so that point is the left edge; any other guard throws.
            if (left < scrollX) {
                if (guard != 1401723192) {
                    throw new IllegalStateException();
                }
            } else if (right > viewRight) {
                if (guard != 1401723192) {
                    return;
                }
                // A caret past the right edge scrolls just enough that caretX + 10 meets it; for
                // example scroll 0, width 100 and caretX 150 give left = 160 - 100 = 60.
                left = right - rawWidth * -1864878125;
            } else {
                // A caret already inside the view keeps the current horizontal scroll.
                left = currentX;
            }
            if (top < scrollY) {
                if (guard != 1401723192) {
                    throw new IllegalStateException();
                }
            } else if (bottom > viewBottom) {
                if (guard != 1401723192) {
                    throw new IllegalStateException();
                }
                // Likewise a caret line below the view scrolls just far enough that its bottom
                // margin meets the bottom edge.
                top = bottom - rawHeight * 985498407;
            } else {
                top = currentY;
            }
            // `setScroll` clamps the result to the content, so margins near the edges of the text
            // cannot scroll past it.
            editor.setScroll(left, top, -2106222294);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cc()");
        }
    }

    public static boolean setScrollOf(Config3 editor, int x, int y) {
        if (editor == null) return editor.setScrollPosition(x, x);
        // Before a font is set, the values are stored unclamped and the result is false.
        if (!isDraggingOf(editor, (short) 7654)) {
            editor.viewX = x * 229895173;
            editor.scrollOffset = y * -868394165;
            return false;
        }
        int oldX = editor.viewX * -1963196211;
        int oldY = editor.scrollOffset * -1212164509;
        // The widest line minus the view width, plus 2, and never negative; for example a widest
        // line of 300 and a view of 120 give 182, so x = 500 becomes 182 and x = -5 becomes 0.
        int maxX = Math.max(0, editor.text.maxLineWidth((byte) 99) - editor.lineHeight
                * -1864878125 + 2);
        // Content height minus view height, plus 1, and never negative.
        int maxY = Math.max(0, editor.text.contentHeight(-1916208548) - editor.viewWidth
                * 985498407 + 1);
        editor.viewX = Math.max(0, Math.min(maxX, x)) * 229895173;
        y = Math.max(0, Math.min(maxY, y));
        editor.scrollOffset = -868394165
                * y;
        // True when either coordinate ended up different from before.
        return editor.viewX * -1963196211 != oldX || oldY != y;
    }

    public static void setSpacingOf(Config3 editor, int spacing) {
        if (editor == null) editor.getBackupSpacing(spacing);
        // Forwards to the main buffer only; `backupText` spacing is read through
        // `getBackupSpacing`.
        editor.text.setSpacing(spacing, -1596052249);
    }

    public static boolean setLineIndexCheckedOf(Config3 editor, int value, int guard) {
        if (editor == null) editor.setScrollOffsetChecked(value, value);
        // Same as `setLineIndexOf` but with the guard check; a guard of 1512364398 or less throws
        // once a trim happened.
        int scaled = value * -620947395;
        try {
            editor.lineIndex = scaled;
            if (enforceLimitsOf(editor, -2109758105)) {
                if (guard <= 1512364398) {
                    throw new IllegalStateException();
                }
                editor.fireSelectionChanged((byte) -88);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.av()");
        }
    }

    /**
     * truncates text past the length and line limits and clamps the selection
     */
    public static boolean enforceLimitsOf(Config3 editor, int guard) {
        if (editor == null) editor.isEnabledChecked(guard);
        try {
            // Before a font is set nothing is trimmed and false is returned (when the guard is
            // below -2106605224).
            if (!isDraggingOf(editor, (short) 2864)) {
                if (guard >= -2106605224) {
                    throw new IllegalStateException();
                }
                return false;
            }
            int cellCount = editor.text.getCellCount(-676847977);
            int limit = editor.lineIndex;
            // Starts true; the line check below resets it to the length result when no line trim
            // is needed.
            boolean changed = true;
            boolean truncated;
            // Cells from the cap to the end are deleted; for example a cap of 10 and 14 cells
            // remove cells 10 to 13.
            if (cellCount > limit * -4309227) {
                if (guard >= -2106605224) {
                    throw new IllegalStateException();
                }
                TextBuffer buffer = editor.text;
                TextBuffer.deleteRange(buffer, limit * -4309227, buffer.getCellCount(-1291892886), -570149277);
                truncated = true;
            } else {
                truncated = false;
            }
            // The line limit is checked after the length trim, on the already shortened text.
            int maxLines = editor.getMaxLines((byte) 4);
            if (TextBuffer.lineCount(editor.text, -1910677549) > maxLines) {
                // `cut` is one cell before the boundary that `findBoundary` reports after
                // `maxLines` lines from the start, and everything from there to the end is
                // removed.
                int cut = editor.text.findBoundary(0, maxLines, (byte) -113) - 1;
                TextBuffer buffer = editor.text;
                TextBuffer.deleteRange(buffer, cut, buffer.getCellCount(-1556418925), -570149277);
            } else {
                changed = truncated;
            }
            if (changed) {
                if (guard >= -2106605224) {
                    throw new IllegalStateException();
                }
                // Both ends of the selection are clamped to the new cell count so that neither
                // points past the end; `setSelection` then notifies and scrolls.
                int caret = editor.caretPosition * 864971587;
                int start = editor.selectionStart * 1868546197;
                int newCount = editor.text.getCellCount(-1883457308);
                if (editor.caretPosition * 864971587 > newCount) {
                    if (guard >= -2106605224) {
                        throw new IllegalStateException();
                    }
                    caret = newCount;
                }
                if (editor.selectionStart * 1868546197 > newCount) {
                    if (guard >= -2106605224) {
                        throw new IllegalStateException();
                    }
                    start = newCount;
                }
                editor.setSelection(start, caret, -2020894629);
                return changed;
            }
            return changed;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ca()");
        }
    }

    public static IntPair getAlignOffsetOf(Config3 editor) {
        if (editor == null) editor.backupAlignOffset();
        // X offset from `cellWidthAt` with the view width and y offset from `justifyOffset` with
        // the view height, as the buffer computes them for its alignment.
        int offsetX = editor.text.cellWidthAt(editor.lineHeight * -1864878125, -724853124);
        int offsetY = editor.text.justifyOffset(editor.viewWidth * 985498407, 224097394);
        return new IntPair(offsetX, offsetY);
    }

    public static int getSpacingOf(Config3 editor, int guard) {
        if (editor == null) return editor.getBackupSpacing(guard);
        try {
            // Reads the main buffer's extra spacing.
            return editor.text.getExtraSpacing((byte) 4);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cr()");
        }
    }

    public static void dragToOf(Config3 editor, int x, int y, int guard) {
        if (editor == null) editor.dragTo(x, x, x);
        try {
            // Drags only act after a font is set and while the field is editable.
            if (editor.dragging) {
                if (guard == -46993838) {
                    throw new IllegalStateException();
                }
                if (isEditable(editor, 1525284420)) {
                    if (guard == -46993838) {
                        throw new IllegalStateException();
                    }
                    // View coordinates become text coordinates by adding the scroll, then the
                    // alignment offset is taken off.
                    int textX = x + editor.viewX * -1963196211;
                    int textY = y + editor.scrollOffset * -1212164509;
                    IntPair offset = getTextOffsetOf(editor, -1125810702);
                    int position = editor.text.cellIndexAt(textX - (Integer) offset.first, textY - (Integer) offset.second, -269683355);
                    int mode = editor.dragMode * -1555977361;
                    // Mode 0 keeps `selectionStart` and moves only the caret to the pointer.
                    if (mode == 0) {
                        editor.setSelection(editor.selectionStart * 1868546197, position, -2047213475);
                        return;
                    }
                    // Mode 1 grows the selection by whole words between the anchor's word and the
                    // pointer's word in either direction.
                    if (mode == 1) {
                        editor.selectSpans(editor.getWordSpan(editor.anchor * -808387565, -426182361), editor.getWordSpan(position, -1007510711), -1650781455);
                        return;
                    }
                    // Mode 2 does the same with whole lines; any other mode changes nothing.
                    if (mode == 2) {
                        editor.selectSpans(editor.getLineSpan(editor.anchor * -808387565, 682864616), editor.getLineSpan(position, 1635870848), -1751857608);
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bv()");
        }
    }

    public static void applySpacingOf(Config3 editor, int spacing, int guard) {
        if (editor == null) {
            editor.setScrollOffset(spacing, spacing);
            return;
        }
        try {
            // Sets spacing on the main buffer only.
            editor.text.setSpacing(spacing, -445619448);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.aa()");
        }
    }

    public static void moveCaretRightOf(Config3 editor, boolean extend) {
        if (editor == null) editor.horizontalScroll();
        if (editor.hasSelection(440450467) && !extend)
            editor.moveCaret(Math.max(editor.selectionStart * 823096502, editor.caretPosition * -53643580), extend, 1232140637);
        else if (editor.caretPosition * 1145425621 < editor.text.getCellCount(-1430220878))
            editor.moveCaret(editor.caretPosition * 1701745704 + 1, extend, -845730815);
    }

    public static void pressAtOf(Config3 editor, int x, int y, boolean selectWord, boolean extend) {
        if (editor == null) {
            editor.moveOneRight(selectWord);
            return;
        }
        int position;
        // Before a font is set, every press lands on cell 0.
        if (!editor.dragging) {
            position = 0;
        } else {
            x += editor.viewX * -1963196211;
            y += editor.scrollOffset * -1212164509;
            IntPair offset = getTextOffsetOf(editor, -591655923);
            position = editor.text
                    .cellIndexAt(x - (Integer) offset.first, y - (Integer) offset.second, -1797927535);
        }
        // Shift with word selection grows the selection by whole words from the anchor's word to
        // the clicked word.
        if (selectWord && extend) {
            editor.dragMode = -1897393265;
            IntPair clicked = editor.getWordSpan(position, -1631989808);
            IntPair anchored = editor.getWordSpan(editor.anchor * -808387565, -1855652800);
            editor.selectSpans(anchored, clicked, 1683054479);
        } else if (selectWord) {
            editor.dragMode = -1897393265;
            IntPair clicked = editor.getWordSpan(position, -633981845);
            editor.setSelection((Integer) clicked.first, (Integer) clicked.second, -1989527817);
            editor.anchor = (Integer) clicked.first * -621924837;
        } else if (extend)
            editor.setSelection(editor.anchor * -808387565, position, -2100794015);
        else {
            // A second press on the anchor cell inside the repeat-click window is a repeat: an
            // empty selection becomes the word, and a non-empty one (for example after the word
            // from a double press) becomes the whole line.
            if (editor.clickCount * 1761636801 > 0 && editor.anchor * -808387565 == position) {
                int start;
                int check;
                int end;
                if (editor.selectionStart * 1868546197 == editor.caretPosition * 864971587) {
                    editor.dragMode = -1897393265;
                    IntPair span = editor.getWordSpan(position, -1172698145);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    // `check` is only the guard value passed on to `setSelection`.
                    check = -2033138304;
                } else {
                    editor.dragMode = 500180766;
                    IntPair span = editor.getLineSpan(position, 1740671349);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2082874457;
                }
                editor.setSelection(start, end, check);
            } else {
                // A fresh press collapses the selection at the clicked cell, makes it the new
                // anchor and puts dragging into caret-only mode.
                editor.dragMode = 0;
                editor.setSelection(position, position, -2015896531);
                editor.anchor = position * -621924837;
            }
            // Every plain press reopens the repeat-click window, whether or not it was a repeat.
            editor.clickCount = -1534233511;
        }
    }

    public static void clickAtOf(Config3 editor, int x, int y, boolean selectWord, boolean extend) {
        if (editor == null) editor.isCaretVisible(x);
        int position;
        // Before a font is set, every press lands on cell 0.
        if (!editor.dragging) {
            position = 0;
        } else {
            x += editor.viewX * -1963196211;
            y += editor.scrollOffset * 1829748793;
            IntPair offset = getTextOffsetOf(editor, 778202229);
            position = editor.text
                    .cellIndexAt(x - (Integer) offset.first, y - (Integer) offset.second, 1494761663);
        }
        if (selectWord && extend) {
            editor.dragMode = -1897393265;
            IntPair clicked = editor.getWordSpan(position, -1636237964);
            IntPair anchored = editor.getWordSpan(editor.anchor * -808387565, -548352607);
            editor.selectSpans(anchored, clicked, -1939768000);
        } else if (selectWord) {
            editor.dragMode = 1646164324;
            IntPair clicked = editor.getWordSpan(position, -1873555184);
            editor.setSelection((Integer) clicked.first, (Integer) clicked.second, -1998473909);
            editor.anchor = (Integer) clicked.first * -1167765861;
        } else if (extend)
            editor.setSelection(editor.anchor * -2111987023, position, -2034841197);
        else {
            if (editor.clickCount * 1866569220 > 0 && editor.anchor * -808387565 == position) {
                int start;
                int check;
                int end;
                if (editor.selectionStart * 1637628118 == editor.caretPosition * 864971587) {
                    editor.dragMode = -1897393265;
                    IntPair span = editor.getWordSpan(position, -1293948732);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2117060517;
                } else {
                    editor.dragMode = 500180766;
                    IntPair span = editor.getLineSpan(position, 1473427540);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2130753954;
                }
                editor.setSelection(start, end, check);
            } else {
                editor.dragMode = 0;
                editor.setSelection(position, position, -2130948050);
                editor.anchor = position * -621924837;
            }
            editor.clickCount = -780637494;
        }
    }

    public static boolean setMaxLinesOf(Config3 editor, int count, int guard) {
        if (editor == null) editor.updateWrapWidth(count, count);
        try {
            // Sets the line cap on the main buffer, then trims at once, so lowering it can remove
            // trailing lines.
            editor.text.setMaxLines(count, 1657873594);
            if (enforceLimitsOf(editor, -2117811283)) {
                if (guard <= -581865258) {
                    throw new IllegalStateException();
                }
                editor.fireSelectionChanged((byte) -3);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.am()");
        }
    }

    public static int getSelectionStartOf(Config3 editor, byte guard) {
        if (editor == null) editor.getLineIndexValue(guard);
        int start;
        try {
            start = editor.selectionStart;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cm()");
        }
        // Returns `selectionStart` decoded with 1868546197.
        return start * 1868546197;
    }

    public static void moveCaretLeftOf(Config3 editor, boolean extend) {
        if (editor == null) editor.currentFilter();
        if (editor.hasSelection(-339640929) && !extend)
            editor.moveCaret(Math.min(editor.selectionStart * 1868546197, editor.caretPosition * -1718846316),
                    extend, 1974378760);

        else if (editor.caretPosition * -961624599 > 0)
            editor.moveCaret(editor.caretPosition * 864971587 - 1, extend, -1527847663);
    }

    public static void moveToPageBottomOf(Config3 editor, boolean extend) {
        // The caret's x comes from the bounds of the range from 0 to the caret.
        IntPair bounds = editor.text.rangeFor(0, editor.caretPosition * 864971587, -1595181754).getBoundsAt(1862516878);
        int height = editor.viewWidth * 985498407;
        int top = editor.scrollOffset * -1212164509;
        // Bottom edge of the view in text pixels: vertical scroll plus the view height stored in
        // `viewWidth`.
        int bottom = height + top;
        int x = (Integer) bounds.first;
        // Moves to the cell at the caret's x on the bottom edge of the view, which `cellIndexAt`
        // resolves.
        editor.moveCaret(editor.text.cellIndexAt(x, bottom, 1327901923), extend, 1220047696);
    }

    public static void setEnabledOf(Config3 editor, boolean enabled) {
        if (editor == null) editor.editableValue();
        // Disabling also clears `editable`; enabling again does not restore it, so `setEditable`
        // must be called afterwards.
        editor.enabled = enabled;
        editor.editable = enabled && editor.editable;
    }

    public static IntPair getTextOffsetOf(Config3 editor, int guard) {
        if (editor == null) editor.getBackupOffset(guard);
        try {
            // Same offsets as `getAlignOffsetOf`; presses and drags subtract these to map view
            // pixels to text pixels.
            int offsetX = editor.text.cellWidthAt(editor.lineHeight * -1864878125, -724853124);
            int offsetY = editor.text.justifyOffset(editor.viewWidth * 985498407, 743113837);
            return new IntPair(offsetX, offsetY);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.df()");
        }
    }

    public static void selectSpanOf(Config3 editor, IntPair from, IntPair to) {
        if (editor == null) editor.scrollUpByLine();
        // When the target span lies before the starting span, the selection runs from the end of
        // the start span back to the start of the target, so the first word or line stays fully
        // selected; for example [10,15] to [3,7] selects 15 back to 3, and [10,15] to [20,25]
        // selects 10 to 25.
        if ((Integer) to.first < (Integer) from.first)
            editor.setSelection((Integer) from.second, (Integer) to.first, -1986327021);
        else
            editor.setSelection((Integer) from.first, (Integer) to.second, -2128080806);
    }

    public void setBackupWrapMode(int mode, int guard) {
        try {
            // Applies the wrap mode to the second buffer only.
            backupText.setWrapModeChecked(mode, (byte) 1);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cd()");
        }
    }

    /**
     * deletes char behind caret
     */
    public void backspace(int guard) {
        try {
            // A selection is deleted instead of a single cell; only with no selection and the
            // caret past 0 is the cell before the caret removed.
            if (!deleteSelection(617634643)) {
                if (guard >= -550495795) {
                    throw new IllegalStateException();
                }
                int caret = caretPosition;
                if (caret * 864971587 > 0) {
                    if (guard >= -550495795) {
                        throw new IllegalStateException();
                    }
                    // `deleteCell` returns the cell where the caret belongs after the removal.
                    int position = TextBuffer.deleteCell(text, caret * 864971587 - 1, -2092927288);
                    fireSelectionChanged((byte) 39);
                    setSelection(position, position, -1991857432);
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ab()");
        }
    }

    /**
     * sets selection start and caret, clamped to the text length
     */
    public boolean setSelection(int start, int end, int guard) {
        try {
            // Before a font is set, both values are stored unclamped, nobody is notified and the
            // result is false.
            if (!isDraggingOf(this, (short) 25380)) {
                if (guard >= -1959652122) {
                    throw new IllegalStateException();
                }
                selectionStart = start * 1449462461;
                caretPosition = end * 460847467;
                return false;
            }
            // Both ends are clamped down to the cell count; negative values are not raised.
            if (start > text.getCellCount(-2020802003)) {
                if (guard >= -1959652122) {
                    throw new IllegalStateException();
                }
                start = text.getCellCount(-600885685);
            }
            if (end > text.getCellCount(-488299448)) {
                if (guard >= -1959652122) {
                    throw new IllegalStateException();
                }
                end = text.getCellCount(-1817715011);
            }
            boolean changed;
            // The selection has changed when either end differs from the stored value.
            if (start == selectionStart * 1868546197) {
                if (guard >= -1959652122) {
                    throw new IllegalStateException();
                }
                if (end == caretPosition * 864971587) {
                    changed = false;
                } else {
                    if (guard >= -1959652122) {
                        throw new IllegalStateException();
                    }
                    changed = true;
                }
            } else {
                changed = true;
            }
            selectionStart = start * 1449462461;
            // Only a moved caret restarts the blink at a shown phase and scrolls the view to the
            // caret; moving only the start does neither.
            if (caretPosition * 864971587 != end) {
                caretPosition = end * 460847467;
                blinkCounter = 0;
                scrollToCaretOf(this, 1401723192);
            }
            // The change listener is notified only when something changed; the selection listener
            // is left to the editing methods.
            if (changed) {
                if (guard >= -1959652122) {
                    throw new IllegalStateException();
                }
                Listener2 listener = changeListener;
                if (null != listener) {
                    if (guard >= -1959652122) {
                        throw new IllegalStateException();
                    }
                    listener.onEvent(1438753961);
                    return changed;
                }
            }
            return changed;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ac()");
        }
    }

    public boolean setWrapWidth(int width, int guard) {
        try {
            if (width < 0) {
                if (guard <= 1392914636) {
                    throw new IllegalStateException();
                }
                // A negative width means no wrapping limit.
                width = Integer.MAX_VALUE;
            }
            boolean unchanged;
            // True when the new width equals the value the buffer reported before; this is
            // returned unless the limits trimmed text.
            if (width == text.getWrapModeValue((byte) 19)) {
                if (guard <= 1392914636) {
                    throw new IllegalStateException();
                }
                unchanged = true;
            } else {
                unchanged = false;
            }
            text.setWrapWidth(width, -1322935620);
            backupText.setWrapWidth(width, -1322935620);
            // A trim by the limits after rewrapping fires the selection listener and returns true.
            if (enforceLimitsOf(this, -2125029404)) {
                fireSelectionChanged((byte) -44);
                return true;
            }
            return unchanged;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ad()");
        }
    }

    public void moveToLineEnd(boolean extend, byte guard) {
        try {
            // `getLineSpan` bounds the caret's line by newlines, so the end is the newline or the
            // end of the text.
            IntPair span = getLineSpan(caretPosition * 864971587, 1876097700);
            moveCaret((Integer) span.second, extend, -1888154119);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ae()");
        }
    }

    public void clearDragging(int guard) {
        try {
            // After this, selection and scroll stop clamping, and presses land on cell 0, until a
            // font is applied again.
            dragging = false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.af()");
        }
    }

    /**
     * replaces the text with its filtered form
     */
    public boolean setTextValue(String value, byte guard) {
        try {
            // Text equal to what the buffer holds is a no-op returning false; the comparison uses
            // the unfiltered input.
            if (!text.getText(-1289740422).equals(value)) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                // Characters that the current filter mode rejects are dropped before the text goes
                // in.
                String filtered = filterText(value, -642739206);
                TextBuffer.replaceAll(text, filtered, -1729577673);
                // Re-setting the current selection clamps it to the new length.
                setSelection(selectionStart * 1868546197, caretPosition * 864971587, -2015526884);
                setScroll(viewX * -1963196211, scrollOffset * -1212164509, 378071250);
                // The new text is trimmed to the length and line caps after the selection was
                // clamped, and `enforceLimitsOf` clamps it again if it cuts.
                enforceLimitsOf(this, -2144558338);
                fireSelectionChanged((byte) 13);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ag()");
        }
    }

    public void selectAll(int guard) {
        try {
            // Selects from cell 0 to the end; the caret lands at the end and the view scrolls to
            // it.
            setSelection(0, text.getCellCount(-55870279), -2099828764);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ah()");
        }
    }

    public void setEnabled(boolean enabled, byte guard) {
        try {
            // `editable` stays true only if it already was and the field is now enabled.
            this.enabled = enabled;
            boolean newState;
            if (enabled) {
                newState = true;
                if (guard <= 1) {
                    return;
                }
                if (editable) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }
                } else {
                    newState = false;
                }
            } else {
                newState = false;
            }
            editable = newState;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ai()");
        }
    }

    public boolean setAlignment(int horizontal, int vertical, int guard) {
        try {
            boolean valid;
            // Each value must lie in 0 to 2; any value outside that range makes the call return
            // false without touching the buffer.
            if (horizontal >= 0) {
                if (guard != 797672087) {
                    throw new IllegalStateException();
                }
                if (horizontal <= 2) {
                    valid = true;
                } else {
                    if (guard != 797672087) {
                        throw new IllegalStateException();
                    }
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (vertical >= 0) {
                if (guard != 797672087) {
                    throw new IllegalStateException();
                }
                if (vertical > 2) {
                    if (guard != 797672087) {
                        throw new IllegalStateException();
                    }
                    valid = false;
                }
            } else {
                valid = false;
            }
            if (valid) {
                if (guard != 797672087) {
                    throw new IllegalStateException();
                }
                // `setAlignModes` reports whether the buffer's alignment changed.
                return text.setAlignModes(horizontal, vertical, 1302478674);
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.aj()");
        }
    }

    /**
     * removes selected text
     */
    boolean deleteSelection(int guard) {
        try {
            if (!hasSelection(310912134)) {
                if (guard <= -992826320) {
                    throw new IllegalStateException();
                }
                return false;
            }
            // The same selection removal as `deleteSelectionOf`; the selection listener fires
            // before the selection collapses.
            int position = TextBuffer.deleteRange(text, selectionStart * 1868546197, caretPosition * 864971587, -570149277);
            fireSelectionChanged((byte) 82);
            setSelection(position, position, -1968379067);
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ak()");
        }
    }

    boolean setBackupText(String value, int guard) {
        try {
            // Replaces all text in the second buffer without filtering, limits or listeners; the
            // result is always true.
            TextBuffer.replaceAll(backupText, value, -2124931290);
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.al()");
        }
    }

    public boolean setFilter(int filter, int guard) {
        // The mode is encoded before the write, so `flags` never holds a raw mode.
        int scaled = filter * 668519295;
        try {
            flags = scaled;
            String current = text.getText(-1895479732);
            int length = current.length();
            String filtered = filterText(current, -642739206);
            // Only a length change shows that characters were removed; then scroll and limits are
            // re-applied and the selection listener fires.
            if (filtered.length() != length) {
                if (guard == 700828188) {
                    throw new IllegalStateException();
                }
                TextBuffer.replaceAll(text, filtered, -1743000672);
                setScroll(viewX * -1963196211, scrollOffset * -1212164509, -4558855);
                enforceLimitsOf(this, -2144958475);
                fireSelectionChanged((byte) 6);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.an()");
        }
    }

    /**
     * sets editable state; editing needs the field to be enabled
     */
    public boolean setEditable(boolean editable, int guard) {
        boolean changed = false;
        try {
            boolean newState;
            // Editing is granted only while the field is enabled.
            if (editable) {
                if (guard != 785428759) {
                    throw new IllegalStateException();
                }
                if (enabled) {
                    if (guard != 785428759) {
                        throw new IllegalStateException();
                    }
                    newState = true;
                } else {
                    newState = false;
                }
            } else {
                newState = false;
            }
            if (this.editable != newState) {
                if (guard != 785428759) {
                    throw new IllegalStateException();
                }
                changed = true;
            }
            this.editable = newState;
            // Leaving edit mode collapses the selection onto the caret.
            if (!newState) {
                if (guard != 785428759) {
                    throw new IllegalStateException();
                }
                int caret = caretPosition;
                setSelection(caret * 864971587, caret * 864971587, -2069809758);
                return changed;
            }
            return changed;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ao()");
        }
    }

    public void deleteWordBackward(short guard) {
        try {
            if (!deleteSelection(890969927)) {
                if (guard != 3615) {
                    throw new IllegalStateException();
                }
                int caret = caretPosition;
                if (caret * 864971587 > 0) {
                    // The word before the caret, found at caret - 1, is deleted from its start up
                    // to the caret.
                    IntPair span = getWordSpan(caret * 864971587 - 1, -767452433);
                    int position = TextBuffer.deleteRange(text, (Integer) span.first, caretPosition * 864971587, -570149277);
                    fireSelectionChanged((byte) -24);
                    setSelection(position, position, -2145350164);
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ap()");
        }
    }

    public void deleteWordForward(int guard) {
        try {
            // Without a selection, and with the caret before the last cell, this deletes from the
            // caret to the end of its word.
            if (!deleteSelection(1159520929) && guard < 1120609249 && caretPosition * 864971587 < text.getCellCount(-108362337)) {
                if (guard < 1120609249) {
                    IntPair span = getWordSpan(caretPosition * 864971587, -1763625049);
                    int position = TextBuffer.deleteRange(text, caretPosition * 864971587, (Integer) span.second, -570149277);
                    fireSelectionChanged((byte) 117);
                    setSelection(position, position, -2058817414);
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ar()");
        }
    }

    public boolean setViewSize(int width, int height, int guard) {
        boolean changed;
        boolean scrolled;
        try {
            // The size has changed when either dimension differs from the stored width (in
            // `lineHeight`) or height (in `viewWidth`).
            if (lineHeight * -1864878125 == width) {
                if (guard != 1277709427) {
                    throw new IllegalStateException();
                }
                if (height == viewWidth * 985498407) {
                    changed = false;
                } else {
                    if (guard != 1277709427) {
                        throw new IllegalStateException();
                    }
                    changed = true;
                }
            } else {
                changed = true;
            }
            lineHeight = width * -1768277925;
            viewWidth = height * -1220428649;
            // The scroll is re-clamped for the new size; a larger view can pull it back towards 0.
            scrolled = setScroll(viewX * -1963196211, scrollOffset * -1212164509, -439805748);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.as()");
        }
        // The single `|` keeps both results: true if the size or the scroll changed.
        return scrolled | changed;
    }

    public void moveToStart(boolean extend, int guard) {
        try {
            // Moves to cell 0; with `extend` the selection grows back to the start.
            moveCaret(0, extend, 2128354413);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.at()");
        }
    }

    boolean setFont(Font2 font, int guard) {
        try {
            boolean firstFont;
            // True the first time a font is applied, which makes the result true by itself.
            if (!dragging) {
                if (guard == -1703741953) {
                    throw new IllegalStateException();
                }
                firstFont = true;
            } else {
                firstFont = false;
            }
            TextBuffer.setMetrics(text, font, -836796510);
            TextBuffer.setMetrics(backupText, font, -326572097);
            // From here on selection, scroll and limits clamp against the laid-out text.
            dragging = true;
            // The single `|` runs both the re-clamp of the scroll and of the selection, whatever
            // the first-font flag says.
            boolean changed = setScroll(viewX * -1963196211, scrollOffset * -1212164509, -1226315161)
                    | firstFont | setSelection(selectionStart * 1868546197, caretPosition * 864971587, -2007233659);
            if (enforceLimitsOf(this, -2141593152)) {
                fireSelectionChanged((byte) 1);
                return true;
            }
            return changed;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.au()");
        }
    }

    public boolean setScrollOffsetChecked(int value, int guard) {
        // Despite its name, this stores the length cap `lineIndex` and trims, just like
        // `setLineIndexCheckedOf`.
        int scaled = value * -620947395;
        try {
            lineIndex = scaled;
            if (enforceLimitsOf(this, -2109758105)) {
                if (guard <= 1512364398) {
                    throw new IllegalStateException();
                }
                fireSelectionChanged((byte) -88);
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.av()");
        }
    }

    public boolean insertChar(int ch, int guard) {
        try {
            // A character the filter rejects leaves text and selection untouched, yet the method
            // still returns true.
            if (isAllowedChar(ch, 608333790)) {
                if (guard <= -2136439109) {
                    throw new IllegalStateException();
                }
                // Typing over a selection replaces it: the selection is deleted first and the
                // character goes in at the collapsed caret.
                deleteSelection(1839627852);
                ValueHolder result = text.insertChar((char) ch, caretPosition * 864971587, marker * 138546221, 432738290);
                // The two values read from the holder that `insertChar` returns become the new
                // selection start and caret.
                setSelection(ValueHolder.getValueOf(result, (short) 13482), ValueHolder.getValueOf(result, (short) -2751), -2076867324);
                // A full buffer is trimmed after the insert; with a cap of 10, ten cells and the
                // caret in the middle, the new character stays and the last cell is cut.
                enforceLimitsOf(this, -2108086836);
                fireSelectionChanged((byte) -70);
            }
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.aw()");
        }
    }

    public boolean setScroll(int x, int y, int guard) {
        try {
            // Before a font is set, the values are stored unclamped and the result is false.
            if (!isDraggingOf(this, (short) 30606)) {
                if (guard == -1254290250) {
                    throw new IllegalStateException();
                }
                viewX = x * 229895173;
                scrollOffset = y * -868394165;
                return false;
            }
            int oldX = viewX * -1963196211;
            int oldY = scrollOffset * -1212164509;
            // The horizontal limit is the widest line minus the view width plus 2, and the
            // vertical limit is the content height minus the view height plus 1, neither below 0.
            int maxX = Math.max(0, text.maxLineWidth((byte) 85) - lineHeight * -1864878125 + 2);
            int maxY = Math.max(0, text.contentHeight(-446465334) - viewWidth * 985498407 + 1);
            viewX = Math.max(0, Math.min(maxX, x)) * 229895173;
            int newY = Math.max(0, Math.min(maxY, y));
            scrollOffset = -868394165 * newY;
            // True when either coordinate differs from its value before the call.
            if (viewX * -1963196211 == oldX) {
                if (guard == -1254290250) {
                    throw new IllegalStateException();
                }
                if (oldY == newY) {
                    return false;
                }
                if (guard == -1254290250) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ay()");
        }
    }

    public void moveToLineStart(boolean extend, int guard) {
        try {
            // Moves to the first cell after the previous newline, or to 0 on the first line.
            IntPair span = getLineSpan(caretPosition * 864971587, 1342752889);
            moveCaret((Integer) span.first, extend, 1003843645);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.az()");
        }
    }

    public TextRange getSelectedRange(int guard) {
        try {
            // Range from `selectionStart` to the caret in stored order.
            return text.rangeFor(selectionStart * 1868546197, caretPosition * 864971587, -1595181754);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ba()");
        }
    }

    public void pageUp(boolean extend, short guard) {
        try {
            // At cell 0 nothing moves; otherwise the caret goes back by the number of visible
            // lines.
            if (caretPosition * 864971587 > 0) {
                if (guard != 21508) {
                    throw new IllegalStateException();
                }
                int lines = getVisibleLineCount((byte) 126);
                moveCaret(text.findBoundary(caretPosition * 864971587, -lines, (byte) -73), extend, -1889468494);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bb()");
        }
    }

    public TextBuffer getBackupBuffer(int guard) {
        try {
            // Exposes the second buffer itself, so callers can change it without going through
            // this class.
            return backupText;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bk()");
        }
    }

    public void moveLeft(boolean extend, int guard) {
        try {
            // With a selection and no `extend`, the caret collapses to the left end of the
            // selection without moving past it.
            if (hasSelection(-33513288)) {
                if (guard <= -225003868) {
                    throw new IllegalStateException();
                }
                if (!extend) {
                    if (guard <= -225003868) {
                        throw new IllegalStateException();
                    }
                    moveCaret(Math.min(selectionStart * 1868546197, caretPosition * 864971587), extend, 2074285150);
                    return;
                }
            }
            int caret = caretPosition;
            if (caret * 864971587 > 0) {
                if (guard <= -225003868) {
                    throw new IllegalStateException();
                }
                // Otherwise it steps back exactly one cell, not to a `findBoundary` boundary as
                // `moveCharLeft` does.
                moveCaret(caret * 864971587 - 1, extend, -48037814);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bd()");
        }
    }

    public boolean isEditable(int guard) {
        try {
            // Same as the static `isEditable`.
            return editable;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.be()");
        }
    }

    public void assignChangeListener(Listener2 listener, int guard) {
        try {
            // Same as `setChangeListener`.
            changeListener = listener;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bg()");
        }
    }

    public void backspaceBackup(int guard) {
        try {
            // Despite its name, this deletes in the main text exactly as `backspace` does.
            if (!deleteSelection(617634643)) {
                if (guard >= -550495795) {
                    throw new IllegalStateException();
                }
                if (caretPosition * 864971587 > 0) {
                    if (guard >= -550495795) {
                        throw new IllegalStateException();
                    }
                    int position = TextBuffer.deleteCell(text, caretPosition * 864971587 - 1, -2092927288);
                    fireSelectionChanged((byte) 39);
                    setSelection(position, position, -1991857432);
                    return;
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ab()");
        }
    }

    public void mousePressed(int x, int y, boolean selectWord, boolean extend, int guard) {
        try {
            int position;
            // Before a font is set, every press lands on cell 0.
            if (!dragging) {
                if (guard >= -1083834516) {
                    throw new IllegalStateException();
                }
                position = 0;
            } else {
                // View coordinates become text coordinates by adding the scroll and taking off the
                // alignment offset.
                int textX = x + viewX * -1963196211;
                int textY = y + scrollOffset * -1212164509;
                IntPair offset = getTextOffsetOf(this, 1269206006);
                position = text.cellIndexAt(textX - (Integer) offset.first, textY - (Integer) offset.second, -1715857551);
            }
            if (selectWord) {
                if (guard >= -1083834516) {
                    throw new IllegalStateException();
                }
                // Shift with word selection grows the selection by whole words from the anchor's
                // word.
                if (extend) {
                    if (guard >= -1083834516) {
                        throw new IllegalStateException();
                    }
                    dragMode = -1897393265;
                    IntPair clicked = getWordSpan(position, -2059569035);
                    selectSpans(getWordSpan(anchor * -808387565, -1993148159), clicked, -1325469088);
                    return;
                }
            }
            if (selectWord) {
                if (guard >= -1083834516) {
                    return;
                }
                // Word selection alone selects the clicked word and moves the anchor to its start.
                dragMode = -1897393265;
                IntPair clicked = getWordSpan(position, -1951584403);
                setSelection((Integer) clicked.first, (Integer) clicked.second, -2098685857);
                anchor = (Integer) clicked.first * -621924837;
                return;
            }
            // Shift alone selects from the anchor to the clicked cell.
            if (extend) {
                setSelection(anchor * -808387565, position, -2132195465);
                return;
            }
            // A repeat press on the anchor cell inside the window selects the word if nothing is
            // selected, otherwise the whole line.
            if (clickCount * 1761636801 > 0 && anchor * -808387565 == position) {
                if (guard >= -1083834516) {
                    throw new IllegalStateException();
                }
                if (selectionStart * 1868546197 == caretPosition * 864971587) {
                    if (guard >= -1083834516) {
                        throw new IllegalStateException();
                    }
                    dragMode = -1897393265;
                    IntPair span = getWordSpan(position, -546365298);
                    setSelection((Integer) span.first, (Integer) span.second, -1962185968);
                } else {
                    dragMode = 500180766;
                    IntPair span = getLineSpan(position, 1796296745);
                    setSelection((Integer) span.first, (Integer) span.second, -2116299784);
                }
            } else {
                // A fresh press collapses the selection at the clicked cell and makes it the
                // anchor.
                dragMode = 0;
                setSelection(position, position, -2038864017);
                anchor = position * -621924837;
            }
            // Reopens the repeat-click window after every plain press.
            clickCount = -1534233511;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bi()");
        }
    }

    public void moveWordLeft(boolean extend, byte guard) {
        try {
            int caret = caretPosition;
            if (caret * 864971587 > 0) {
                // The word is looked up at caret - 1 and the caret goes to its start; in "foo bar"
                // a caret at 7 goes to 4, and a caret at 4 goes to 0 because the span found at the
                // space is [0,3].
                IntPair span = getWordSpan(caret * 864971587 - 1, -2095374067);
                moveCaret((Integer) span.first, extend, 1527528947);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bj()");
        }
    }

    public TextBuffer getTextBuffer(int guard) {
        try {
            // Exposes the main buffer itself.
            return text;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bc()");
        }
    }

    public void moveWordRight(boolean extend, short guard) {
        try {
            if (caretPosition * 864971587 < text.getCellCount(-1289441914)) {
                if (guard >= 255) {
                    throw new IllegalStateException();
                }
                // The word is looked up at caret + 1 and the caret goes to its end; in "foo bar" a
                // caret at 3 goes to 7 and a caret at 0 goes to 3.
                IntPair span = getWordSpan(caretPosition * 864971587 + 1, -285817245);
                moveCaret((Integer) span.second, extend, 1266727577);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bl()");
        }
    }

    public void moveToBackupLineStart(boolean extend, int guard) {
        try {
            IntPair bounds = backupText.rangeFor(0, marker * 864971587, -1595181754).getBoundsAt(1597929302);
            int top = clickCount * -1212164509;
            int y = (Integer) bounds.second;
            moveCaret(backupText.cellIndexAt(y, top, 1350240378), extend, -373929268);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bm()");
        }
    }

    public void moveCharLeft(boolean extend, int guard) {
        try {
            int caret = caretPosition;
            if (caret * 864971587 > 0) {
                if (guard == 841013748) {
                    throw new IllegalStateException();
                }
                // Steps back to the previous boundary that `findBoundary` reports, not necessarily
                // one cell.
                moveCaret(text.findBoundary(caret * 864971587, -1, (byte) 20), extend, 2020810333);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bn()");
        }
    }

    public void moveToPageBottom(boolean extend, int guard) {
        try {
            // The caret's x comes from the bounds of the range from 0 to the caret.
            IntPair bounds = text.rangeFor(0, caretPosition * 864971587, -1595181754).getBoundsAt(916209681);
            int height = viewWidth * 985498407;
            int top = scrollOffset * -1212164509;
            int bottom = height + top;
            int x = (Integer) bounds.first;
            // Moves to the cell at that x on the bottom edge of the view.
            moveCaret(text.cellIndexAt(x, bottom, 359550253), extend, 599543262);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bo()");
        }
    }

    /**
     * cuts selected text into clipboard
     */
    public void cut(Clipboard clipboard, int guard) {
        try {
            // Only a selection is cut: it is first copied to the clipboard and then removed from
            // the buffer.
            if (hasSelection(879347471)) {
                if (guard == 1227663293) {
                    throw new IllegalStateException();
                }
                copy(clipboard, -283935342);
                deleteSelection(1126281969);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bp()");
        }
    }

    /**
     * copies selected text into clipboard
     */
    public void copy(Clipboard clipboard, int guard) {
        try {
            TextRange range = text.rangeFor(selectionStart * 1868546197, caretPosition * 864971587, -1595181754);
            // An empty range or an empty string leaves the clipboard as it was; a string is set
            // with no owner.
            if (!range.isEmpty(719480795)) {
                String selected = range.getText(-1955676134);
                if (!selected.isEmpty() && guard > -657347764) clipboard.setContents(new StringSelection(selected), null);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bq()");
        }
    }

    public void pageDown(boolean extend, byte guard) {
        try {
            if (caretPosition * 864971587 < text.getCellCount(-415562119)) {
                // At the last cell nothing moves; otherwise the caret goes down by the number of
                // visible lines.
                if (guard != -30) {
                    throw new IllegalStateException();
                }
                int lines = getVisibleLineCount((byte) 68);
                moveCaret(text.findBoundary(caretPosition * 864971587, lines, (byte) -19), extend, 1334905538);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.br()");
        }
    }

    public boolean isEnabled(int guard) {
        try {
            // Plain read of the enabled flag.
            return enabled;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bs()");
        }
    }

    /**
     * pastes text from clipboard
     */
    public void paste(Clipboard clipboard, byte guard) {
        Transferable transferable;
        DataFlavor dataFlavor;
        try {
            transferable = clipboard.getContents(null);
            // No clipboard contents, or contents without a plain string flavour, leave the field
            // unchanged.
            if (transferable == null) return;
            if (guard >= 1) throw new IllegalStateException();
            dataFlavor = DataFlavor.stringFlavor;
            if (!transferable.isDataFlavorSupported(dataFlavor)) return;
            if (guard >= 1) throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bt()");
        }
        try {
            // Pasted text is filtered before insertion, so characters the filter rejects are
            // dropped.
            String pasted = filterText((String) transferable.getTransferData(dataFlavor), -642739206);
            deleteSelection(1818247121);
            // The filtered text replaces any selection at the caret, and the returned holder gives
            // the new selection ends.
            ValueHolder result = text.insertAt(pasted, caretPosition * 864971587, marker * 138546221, (byte) 1);
            setSelection(ValueHolder.getValueOf(result, (short) -16242), ValueHolder.getValueOf(result, (short) 16782), -2032233396);
            // A paste that overflows the length or line caps is trimmed afterwards.
            enforceLimitsOf(this, -2112767430);
            fireSelectionChanged((byte) -42);
        } catch (Exception e) {
            // unreadable clipboard data is ignored
        }

    }

    public void moveCharRight(boolean extend, int guard) {
        try {
            // At the last cell nothing moves; otherwise the caret advances to the next
            // `findBoundary` boundary.
            if (caretPosition * 864971587 < text.getCellCount(-314480404)) {
                if (guard <= -730674509) {
                    throw new IllegalStateException();
                }
                moveCaret(text.findBoundary(caretPosition * 864971587, 1, (byte) -109), extend, -1629640837);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bu()");
        }
    }

    public void dragTo(int x, int y, int guard) {
        try {
            // Drags only act after a font is set and while the field is editable.
            if (dragging) {
                if (guard == -46993838) {
                    throw new IllegalStateException();
                }
                if (isEditable(this, 1525284420)) {
                    if (guard == -46993838) {
                        throw new IllegalStateException();
                    }
                    int textX = x + viewX * -1963196211;
                    int textY = y + scrollOffset * -1212164509;
                    IntPair offset = getTextOffsetOf(this, -1125810702);
                    int position = text.cellIndexAt(textX - (Integer) offset.first, textY - (Integer) offset.second, -269683355);
                    // Decoded 0 moves the caret, 1 extends by whole words and 2 by whole lines,
                    // each from the anchor; any other mode does nothing.
                    int mode = dragMode * -1555977361;
                    if (mode == 0) {
                        setSelection(selectionStart * 1868546197, position, -2047213475);
                        return;
                    }
                    if (mode == 1) {
                        selectSpans(getWordSpan(anchor * -808387565, -426182361), getWordSpan(position, -1007510711), -1650781455);
                        return;
                    }
                    if (mode == 2) {
                        selectSpans(getLineSpan(anchor * -808387565, 682864616), getLineSpan(position, 1635870848), -1751857608);
                        return;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bv()");
        }
    }

    public void moveRight(boolean extend, int guard) {
        try {
            // With a selection and no `extend`, the caret collapses to the right end of the
            // selection.
            if (hasSelection(1673139525)) {
                if (guard == 157368680) {
                    throw new IllegalStateException();
                }
                if (!extend) {
                    if (guard == 157368680) {
                        throw new IllegalStateException();
                    }
                    moveCaret(Math.max(selectionStart * 1868546197, caretPosition * 864971587), extend, -1003134606);
                    return;
                }
            }
            if (caretPosition * 864971587 < text.getCellCount(-850316292)) {
                if (guard == 157368680) {
                    throw new IllegalStateException();
                }
                // Otherwise it steps forward exactly one cell, stopping at the last cell.
                moveCaret(caretPosition * 864971587 + 1, extend, 120350476);
            }
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bw()");
        }
    }

    public void scrollUp(int guard) {
        try {
            // One line height up, and never above the top (0).
            scrollOffset = Math.max(0, scrollOffset * -1212164509 - text.getLineHeightValue((byte) 54)) * -868394165;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.by()");
        }
    }

    /**
     * checks if caret is drawn in the current blink phase
     */
    public boolean isCaretVisible(int guard) {
        try {
            // The caret shows only while the field is editable and the decoded blink tick is below
            // 30.
            if (isEditable(this, 1525284420)) {
                if (guard != -1849112692) {
                    throw new IllegalStateException();
                }
                if (blinkCounter * -592098469 % 60 < 30) {
                    if (guard != -1849112692) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.bz()");
        }
    }

    boolean isEnabledChecked(int guard) {
        try {
            // Plain read of `enabled`.
            return enabled;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.be()");
        }
    }

    /**
     * checks if selection active
     */
    boolean hasSelection(int guard) {
        try {
            // A selection exists when the decoded start and the decoded caret differ.
            if (selectionStart * 1868546197 != caretPosition * 864971587) {
                if (guard == 1172184269) {
                    throw new IllegalStateException();
                }
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cb()");
        }
    }

    void resetBackupScroll(int guard) {
        try {
            // Scrolls to x 0 and to the y that `backupText.getLineHeightCopy` reports, both
            // clamped by `setScroll`.
            setScroll(0, backupText.getLineHeightCopy(-55870279), -2099828764);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ah()");
        }
    }

    public void setAnchorLine(int line, int guard) {
        // The value is encoded before the write.
        int scaled = line * -954572039;
        try {
            anchorLine = scaled;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ch()");
        }
    }

    /**
     * gets span of line at location
     */
    IntPair getLineSpan(int position, int guard) {
        try {
            int end = text.getCellCount(-809496311);
            int start = position;
            // Walks back to the cell after the previous newline, or to 0.
            while (true) {
                if (start <= 0) {
                    start = 0;
                    break;
                }
                if (guard <= 568110193) {
                    throw new IllegalStateException();
                }
                if (TextBuffer.cellAt(text, start - 1, 84958168).character != '\n') {
                    start--;
                    continue;
                }
                if (guard <= 568110193) {
                    throw new IllegalStateException();
                }
                break;
            }
            // Walks forward to the next newline, which is excluded, or to the end of the text.
            while (position < end) {
                if (guard <= 568110193) {
                    throw new IllegalStateException();
                }
                if (TextBuffer.cellAt(text, position, -618778239).character != '\n') {
                    position++;
                    continue;
                }
                if (guard <= 568110193) {
                    throw new IllegalStateException();
                }
                end = position;
                break;
            }
            return new IntPair(start, end);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ce()");
        }
    }

    /**
     * moves caret to location, keeping the selection start when extending
     */
    void moveCaret(int position, boolean extend, int guard) {
        try {
            // With `extend` the selection start stays put and only the caret moves; otherwise both
            // move to the position.
            if (extend) {
                if (guard == -287394564) {
                    throw new IllegalStateException();
                }
                setSelection(selectionStart * 1868546197, position, -2127321421);
                return;
            }
            setSelection(position, position, -2095634903);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cf()");
        }
    }

    public void setScrollOffset(int value, int guard) {
        // Stores the vertical scroll encoded, without the clamping `setScroll` does.
        int scaled = value * -868394165;
        try {
            scrollOffset = scaled;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ch()");
        }
    }

    public void setLineSpacing(int spacing, int guard) {
        try {
            // Same as `setSpacingOf` for this instance.
            text.setSpacing(spacing, 990218402);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cg()");
        }
    }

    public int getFilter(byte guard) {
        int filter;
        try {
            filter = flags;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ci()");
        }
        // Returns the filter mode decoded with 1031992447.
        return filter * 1031992447;
    }

    public int getSelectionStartValue(int guard) {
        int start;
        try {
            start = selectionStart;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cp()");
        }
        // Same decode as `getSelectionStartOf`.
        return start * 1868546197;
    }

    /**
     * selects from one span to another in either direction
     */
    void selectSpans(IntPair from, IntPair to, int guard) {
        try {
            // A target span before the starting span selects from the start span's end back to the
            // target's start; otherwise it selects from the start span's start to the target's
            // end.
            if ((Integer) to.first < (Integer) from.first) {
                if (guard == -1498524151) {
                    throw new IllegalStateException();
                }
                setSelection((Integer) from.second, (Integer) to.first, -2114706843);
                return;
            }
            setSelection((Integer) from.first, (Integer) to.second, -2047684956);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ck()");
        }
    }

    /**
     * checks if character separates words
     */
    boolean isWordSeparator(int ch, int guard) {
        try {
            // Space (32), newline (10) and tab (9) separate words; every other character belongs
            // to a word.
            if (ch != 32 && 10 != ch) {
                if (guard != -962718624) {
                    throw new IllegalStateException();
                }
                return 9 == ch;
            }
            return true;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cl()");
        }
    }

    public int getLineIndexValue(byte guard) {
        int value;
        try {
            value = lineIndex;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cm()");
        }
        // Returns the length cap after decoding.
        return value * -4309227;
    }

    public boolean isEditableChecked(short guard) {
        try {
            // Plain read of `editable`.
            return editable;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cn()");
        }
    }

    /**
     * gets span of word at location
     */
    IntPair getWordSpan(int position, int guard) {
        try {
            int end = text.getCellCount(-1630289276);
            int start = position;
            // Walks back while the previous cell is not a separator, stopping at 0.
            while (true) {
                if (start <= 0) {
                    start = 0;
                    break;
                }
                if (guard >= 266240) {
                    throw new IllegalStateException();
                }
                if (!isWordSeparator(TextBuffer.cellAt(text, start - 1, 286452758).character, -962718624)) {
                    start--;
                    continue;
                }
                if (guard >= 266240) {
                    throw new IllegalStateException();
                }
                break;
            }
            // Walks forward until a separator cell, which is excluded; a position on a separator
            // gives an end equal to the position.
            while (position < end) {
                if (!isWordSeparator(TextBuffer.cellAt(text, position, -839771307).character, -962718624)) {
                    position++;
                    continue;
                }
                if (guard >= 266240) {
                    throw new IllegalStateException();
                }
                end = position;
                break;
            }
            return new IntPair(start, end);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.co()");
        }
    }

    public int getLineIndex(int guard) {
        int value;
        try {
            value = lineIndex;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cp()");
        }
        // Same decode as `getLineIndexValue`.
        return value * -4309227;
    }

    /**
     * removes characters the current filter does not allow
     */
    String filterText(String s, int guard) {
        try {
            // Keeps, in order, only the characters `isAllowedChar` accepts; an empty input gives
            // an empty string.
            StringBuilder sb = new StringBuilder(s.length());
            for (int i = 0; i < s.length(); i++) {
                if (guard != -642739206) throw new IllegalStateException();
                char ch = s.charAt(i);
                if (isAllowedChar(ch, 118483390)) {
                    if (guard != -642739206) throw new IllegalStateException();
                    sb.append(ch);
                }
            }
            return sb.toString();
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cq()");
        }
    }

    public int getBackupSpacing(int guard) {
        try {
            // Reads extra spacing from the second buffer, not from the main one.
            return backupText.getExtraSpacing((byte) 4);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cr()");
        }
    }

    public int getAnchorLine(int guard) {
        int value;
        try {
            value = anchorLine;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cs()");
        }
        // Returns `anchorLine` decoded with 489865033.
        return value * 489865033;
    }

    /**
     * number of lines that fit in the view
     */
    int getVisibleLineCount(byte guard) {
        try {
            // View height divided by the line height, rounded down; for example 200 / 16 = 12
            // lines, and a line height of 0 raises ArithmeticException, which the catch wraps.
            return viewWidth * 985498407 / text.getLineHeightValue((byte) 102);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.ct()");
        }
    }

    public int getDragModeValue(int guard) {
        int mode;
        try {
            mode = dragMode;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cu()");
        }
        return mode * -1212164509;
    }

    public int getAlignmentValue(int guard) {
        try {
            // Same as `getTextAlignment`, with the wrapping catch.
            return text.getTextAlignment((byte) -85);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cv()");
        }
    }

    public int getScrollX(int guard) {
        int value;
        try {
            value = viewX;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cw()");
        }
        // Returns the horizontal scroll decoded.
        return value * -1963196211;
    }

    public boolean isMultiline(byte guard) {
        int maxLines;
        try {
            maxLines = getMaxLines((byte) 89);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cx()");
        }
        // More than one allowed line counts as multiline.
        return maxLines > 1;
    }

    public int getMaxLines(byte guard) {
        try {
            // The line cap lives in the main buffer, as set by `setMaxLines`.
            return text.getMaxLines((byte) 3);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cy()");
        }
    }

    public int getWrapWidth(int guard) {
        try {
            // Returns the value that the wrap-width setters compare their new width against.
            return text.getWrapModeValue((byte) 44);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.cz()");
        }
    }

    /**
     * checks character against the filter mode
     */
    boolean isAllowedChar(int ch, int guard) {
        try {
            // Decoded mode 1 accepts letters and digits, 2 letters only, 3 digits only, 4 digits
            // plus k, K, m, M, b and B, and any other mode every character.
            int mode = flags * 1031992447;
            if (mode != 1) {
                if (mode != 2) {
                    if (mode != 3) {
                        if (mode != 4) return true;

                        char c = (char) ch;
                        // In mode 4, '5' and 'm' pass while 'x' falls through every test to false.
                        if (SceneUtil.isDigit(c, -1171085953)) return true;
                        if ('k' != c) {
                            if (guard >= 740997342) throw new IllegalStateException();
                            if (c != 'K') {
                                if (guard >= 740997342) throw new IllegalStateException();
                                if (c != 'm' && 'M' != c) {
                                    if (guard >= 740997342) throw new IllegalStateException();
                                    if (c != 'b') {
                                        if (guard >= 740997342) throw new IllegalStateException();
                                        if (c != 'B') return false;
                                        if (guard >= 740997342) throw new IllegalStateException();
                                    }
                                }
                            }
                        }
                        return true;
                    } else return SceneUtil.isDigit((char) ch, 198123031);

                } else return Actor2.isLetter((char) ch, 1856672747);

            } else return LevelSetting.isAlphanumeric((char) ch, -1827661433);

        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.da()");
        }
    }

    public boolean setWrapWidthAlt(int width) {
        if (width < 0) width = 220048288;
        boolean unchanged = width == text.getWrapModeValue((byte) 4);
        // Both buffers get the same wrap width.
        text.setWrapWidth(width, -1322935620);
        backupText.setWrapWidth(width, -1322935620);
        // A trim by the limits fires the selection listener and returns true, otherwise the result
        // is whether the width matched the old value.
        if (enforceLimitsOf(this, -2135265802)) {
            fireSelectionChanged((byte) 67);
            return true;
        }
        return unchanged;
    }

    public boolean setMaxLines(int count) {
        // Sets the line cap and trims at once, firing the selection listener when lines were cut.
        text.setMaxLines(count, 2019479407);
        if (enforceLimitsOf(this, -2120105651)) {
            fireSelectionChanged((byte) 75);
            return true;
        }
        return false;
    }

    public void updateEnabled(boolean enabled) {
        // Disabling also clears `editable`; enabling does not restore it.
        this.enabled = enabled;
        editable = enabled && editable;
    }

    IntPair getBackupOffset(int guard) {
        try {
            int offsetX = text.nearestCell(dragMode * -1864878125, -724853124);
            int offsetY = backupText.cellWidthAt(viewWidth * 985498407, 743113837);
            return new IntPair(offsetX, offsetY);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.df()");
        }
    }

    /**
     * notifies the selection listener
     */
    void fireSelectionChanged(byte guard) {
        try {
            Listener2 listener = selectionListener;
            // A guard of 24 suppresses the notification.
            if (null != listener && guard != 24) listener.onEvent(310328789);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "lj.dg()");
        }
    }

    boolean setBackupTextValue(String value) {
        // Replaces the second buffer's text unfiltered; no limits or listeners are involved.
        TextBuffer.replaceAll(backupText, value, -1531012823);
        return true;
    }

    public boolean applyMaxLines(int count) {
        // Same as `setMaxLines`.
        text.setMaxLines(count, 2105986721);
        if (enforceLimitsOf(this, -2110939821)) {
            fireSelectionChanged((byte) -5);
            return true;
        }
        return false;
    }

    public void changeEnabled(boolean enabled) {
        // Same as `updateEnabled`.
        this.enabled = enabled;
        editable = enabled && editable;
    }

    void tickBlink() {
        // Same blink and repeat-click stepping as `tick`, with no guard check.
        blinkCounter = (blinkCounter * -592098469 + 1) % 60 * -381555501;
        int clicks = clickCount;
        if (1761636801 * clicks > 0) clickCount = clicks - -1607557567;
    }

    public boolean resizeView(int width, int height) {
        boolean changed = lineHeight * -1864878125 != width || height != viewWidth * -494777193;
        lineHeight = width * -379840110;
        viewWidth = height * -1220428649;
        return setScroll(viewX * -1963196211, scrollOffset * -1212164509, -389817626) | changed;
    }

    /**
     * replaces the text with its filtered form
     */
    public boolean setTextContent(String value) {
        // Same steps as `setTextValue`: no-op on equal text, else filter, replace, re-clamp, trim
        // and notify.
        if (!text.getText(921929713).equals(value)) {
            String filtered = filterText(value, -642739206);
            TextBuffer.replaceAll(text, filtered, -1614248333);
            setSelection(selectionStart * 1868546197, caretPosition * 864971587, -2023055294);
            setScroll(viewX * -1963196211, scrollOffset * -1212164509, -264687509);
            enforceLimitsOf(this, -2117425227);
            fireSelectionChanged((byte) -5);
            return true;
        }
        return false;
    }

    boolean applyFont(Font2 font) {
        boolean firstFont = !dragging;
        TextBuffer.setMetrics(text, font, 960728716);
        TextBuffer.setMetrics(backupText, font, 1015581430);
        dragging = true;
        boolean changed = setScroll(viewX * 1908849274, scrollOffset * 1931511354, 116563547)
                | firstFont | setSelection(selectionStart * 1868546197, caretPosition * -1555400123, -2116313885);
        if (enforceLimitsOf(this, -2111506741)) {
            fireSelectionChanged((byte) -1);
            return true;
        }
        return changed;
    }

    public boolean replaceText(String value) {
        if (!text.getText(-1313761879).equals(value)) {
            String filtered = filterText(value, -642739206);
            TextBuffer.replaceAll(text, filtered, -2111068979);
            setSelection(selectionStart * 1638735318, caretPosition * 864971587, -1975863513);
            setScroll(viewX * -1963196211, scrollOffset * 1195236242, 1594712088);
            enforceLimitsOf(this, -2124286409);
            fireSelectionChanged((byte) 112);
            return true;
        }
        return false;
    }

    boolean storeBackupText(String value) {
        // Same as `setBackupTextValue`.
        TextBuffer.replaceAll(backupText, value, -1730055129);
        return true;
    }

    /**
     * sets editable state; editing needs the field to be enabled
     */
    public boolean setEditableState(boolean editable) {
        boolean changed = false;
        // Editing is granted only while the field is enabled, and leaving edit mode collapses the
        // selection onto the caret.
        boolean newState = editable && enabled;
        if (this.editable != newState) changed = true;
        this.editable = newState;
        if (!newState) {
            int caret = caretPosition;
            setSelection(caret * 864971587, caret * 864971587, -2041865452);
        }
        return changed;
    }

    public boolean applyWrapWidth(int width) {
        // A negative width means no limit; the rest matches `setWrapWidthOf`.
        if (width < 0) width = Integer.MAX_VALUE;
        boolean unchanged = width == text.getWrapModeValue((byte) 62);
        text.setWrapWidth(width, -1322935620);
        backupText.setWrapWidth(width, -1322935620);
        if (enforceLimitsOf(this, -2133782179)) {
            fireSelectionChanged((byte) 114);
            return true;
        }
        return unchanged;
    }

    public boolean setViewDimensions(int width, int height) {
        // True when either dimension changed; the scroll is then re-clamped for the new size and
        // its result ORed in.
        boolean changed = lineHeight * -1864878125 != width || height != viewWidth * 985498407;
        lineHeight = width * -1768277925;
        viewWidth = height * -1220428649;
        return setScroll(viewX * -1963196211, scrollOffset * -1212164509, 1951633847) | changed;
    }

    boolean updateFont(Font2 font) {
        boolean firstFont = !dragging;
        TextBuffer.setMetrics(text, font, 1891936641);
        TextBuffer.setMetrics(backupText, font, -492604310);
        dragging = true;
        boolean changed = setScroll(viewX * -1963196211, scrollOffset * 2017415755, -831853556)
                | firstFont | setSelection(selectionStart * 1868546197, caretPosition * -1717734459, -2097537680);
        if (enforceLimitsOf(this, -2117875926)) {
            fireSelectionChanged((byte) -37);
            return true;
        }
        return changed;
    }

    boolean putBackupText(String value) {
        // Same as `setBackupTextValue`.
        TextBuffer.replaceAll(backupText, value, -1747660829);
        return true;
    }

    public void deleteNextWord() {
        if (!deleteSelection(-486124909) && caretPosition * 864971587 < text.getCellCount(-1379324958)) {
            IntPair span = getWordSpan(caretPosition * -1810586475, -1731681077);
            int position = TextBuffer.deleteRange(text, caretPosition * 1093839560, (Integer) span.second, -570149277);
            fireSelectionChanged((byte) 5);
            setSelection(position, position, -2015224752);
        }
    }

    /**
     * sets alignment when both values are in 0..2
     */
    public boolean applyAlignment(int horizontal, int vertical) {
        // Both values must be in 0 to 2, or nothing is forwarded.
        if (vertical >= 0 && vertical <= 2 && horizontal >= 0 && horizontal <= 2) {
            return text.setAlignModes(horizontal, vertical, -1588302668);
        }
        return false;
    }

    /**
     * handles backspace
     */
    public void deletePrevious() {
        if (deleteSelection(1641904279)) return;
        // At cell 0 with no selection there is nothing behind the caret, so nothing changes.
        if (caretPosition * 864971587 > 0) {
            int position = TextBuffer.deleteCell(text, caretPosition * 864971587 - 1, -2127012266);
            fireSelectionChanged((byte) -64);
            setSelection(position, position, -2048841143);
        }
    }

    public void jumpToLineEnd(boolean extend) {
        // Same as `moveToLineEnd` without the wrapping catch.
        IntPair span = getLineSpan(caretPosition * 864971587, 1317475757);
        moveCaret((Integer) span.second, extend, -1298157715);
    }

    /**
     * handles backspace
     */
    public void deletePreviousChar() {
        if (deleteSelection(2057928200)) return;
        // Same steps as `deletePrevious`.
        if (caretPosition * 864971587 > 0) {
            int position = TextBuffer.deleteCell(text, caretPosition * 864971587 - 1, -2129102657);
            fireSelectionChanged((byte) -73);
            setSelection(position, position, -1985545500);
        }
    }

    public boolean scrollTo(int x, int y) {
        // Same clamping as `setScroll`, without guard checks.
        if (!isDraggingOf(this, (short) 29717)) {
            viewX = x * 229895173;
            scrollOffset = y * -868394165;
            return false;
        }
        int oldX = viewX * -1963196211;
        int oldY = scrollOffset * -1212164509;
        int maxX = Math.max(0, text.maxLineWidth((byte) 126) - lineHeight
                * -1864878125 + 2);
        int maxY = Math.max(0, text.contentHeight(-1956632478) - viewWidth
                * 985498407 + 1);
        viewX = Math.max(0, Math.min(maxX, x)) * 229895173;
        y = Math.max(0, Math.min(maxY, y));
        scrollOffset = -868394165
                * y;
        return viewX * -1963196211 != oldX || oldY != y;
    }

    public boolean selectRange(int start, int end) {
        // Same steps as `setSelection` without guard checks: raw store before a font, else clamp,
        // reset the blink and scroll on a caret move, and notify the change listener on any
        // change.
        if (!isDraggingOf(this, (short) 8383)) {
            selectionStart = start * 1449462461;
            caretPosition = end * 460847467;
            return false;
        }
        if (start > text.getCellCount(-1369028513)) start = text.getCellCount(-339967596);
        if (end > text.getCellCount(-662139544)) end = text.getCellCount(-705783707);
        boolean changed = start != selectionStart * 1868546197 || end != caretPosition * 864971587;
        selectionStart = start * 1449462461;
        if (caretPosition * 864971587 != end) {
            caretPosition = end * 460847467;
            blinkCounter = 0;
            scrollToCaretOf(this, 1401723192);
        }
        if (changed) {
            Listener2 listener = changeListener;
            if (null != listener) listener.onEvent(2073953671);
        }
        return changed;
    }

    /**
     * handles backspace
     */
    public void removePreviousChar() {
        if (deleteSelection(2030270453)) return;
        // Same steps as `deletePrevious`.
        if (caretPosition * 864971587 > 0) {
            int position = TextBuffer.deleteCell(text, caretPosition * 864971587 - 1, -2084743595);
            fireSelectionChanged((byte) 2);
            setSelection(position, position, -2098646642);
        }
    }

    public boolean scrollToPosition(int x, int y) {
        // Same clamping as `setScroll`.
        if (!isDraggingOf(this, (short) 13296)) {
            viewX = x * 229895173;
            scrollOffset = y * -868394165;
            return false;
        }
        int oldX = viewX * -1963196211;
        int oldY = scrollOffset * -1212164509;
        int maxX = Math.max(0, text.maxLineWidth((byte) 108) - lineHeight
                * -1864878125 + 2);
        int maxY = Math.max(0, text.contentHeight(-936921028) - viewWidth
                * 985498407 + 1);
        viewX = Math.max(0, Math.min(maxX, x)) * 229895173;
        y = Math.max(0, Math.min(maxY, y));
        scrollOffset = -868394165
                * y;
        return viewX * -1963196211 != oldX || oldY != y;
    }

    /**
     * sets text filter
     */
    public boolean applyFilter(int filter) {
        flags = filter * 668519295;
        String current = text.getText(212309230);
        int length = current.length();
        String filtered = filterText(current, -642739206);
        // Only a length change shows that characters were dropped; then the text, scroll and
        // limits are updated and the selection listener fires.
        if (filtered.length() != length) {
            TextBuffer.replaceAll(text, filtered, -1766215115);
            setScroll(viewX * -1963196211, scrollOffset * -1212164509, -66099755);
            enforceLimitsOf(this, -2128606211);
            fireSelectionChanged((byte) 28);
            return true;
        }
        return false;
    }

    /**
     * sets alignment when both values are in 0..2
     */
    public boolean updateAlignment(int horizontal, int vertical) {
        // Same check as `applyAlignment`.
        if (vertical >= 0 && vertical <= 2 && horizontal >= 0 && horizontal <= 2) {
            return text.setAlignModes(horizontal, vertical, 2140245105);
        }
        return false;
    }

    public void jumpToLineStart(boolean extend) {
        // Same as `moveToLineStart` without the wrapping catch.
        IntPair span = getLineSpan(caretPosition * 864971587, 958604330);
        moveCaret((Integer) span.first, extend, 1098095780);
    }

    public void removeNextWord() {
        if (!deleteSelection(819146805) && caretPosition * 864971587 < text.getCellCount(-1893846548)) {
            IntPair span = getWordSpan(caretPosition * -1201189339, -1553032232);
            int position = TextBuffer.deleteRange(text, caretPosition * 1650313289, (Integer) span.second, -570149277);
            fireSelectionChanged((byte) -48);
            setSelection(position, position, -2075138289);
        }
    }

    public boolean setScrollPosition(int x, int y) {
        // Same clamping as `setScroll`.
        if (!isDraggingOf(this, (short) 392)) {
            viewX = x * 229895173;
            scrollOffset = y * -868394165;
            return false;
        }
        int oldX = viewX * -1963196211;
        int oldY = scrollOffset * -1212164509;
        int maxX = Math.max(0, text.maxLineWidth((byte) 111) - lineHeight
                * -1864878125 + 2);
        int maxY = Math.max(0, text.contentHeight(-719332719) - viewWidth
                * 985498407 + 1);
        viewX = Math.max(0, Math.min(maxX, x)) * 229895173;
        y = Math.max(0, Math.min(maxY, y));
        scrollOffset = -868394165
                * y;
        return viewX * -1963196211 != oldX || oldY != y;
    }

    /**
     * inserts an allowed character at the caret
     */
    public boolean insertChar(int ch) {
        // Rejected characters change nothing, but the result is still true.
        if (isAllowedChar(ch, -108255571)) {
            deleteSelection(2033112339);
            ValueHolder result = text.insertChar((char) ch, caretPosition * 591453854, marker * 138546221, -1867078492);
            setSelection(ValueHolder.getValueOf(result, (short) -3724), ValueHolder.getValueOf(result, (short) -10234), -2066222476);
            enforceLimitsOf(this, -2120130630);
            fireSelectionChanged((byte) -19);
        }
        return true;
    }

    public boolean updateSelection(int start, int end) {
        // Same steps as `selectRange`.
        if (!isDraggingOf(this, (short) 18681)) {
            selectionStart = start * 1449462461;
            caretPosition = end * 460847467;
            return false;
        }
        if (start > text.getCellCount(-235966372)) start = text.getCellCount(-1539830093);
        if (end > text.getCellCount(-228073994)) end = text.getCellCount(-502977669);
        boolean changed = start != selectionStart * 1868546197 || end != caretPosition * 864971587;
        selectionStart = start * 1449462461;
        if (caretPosition * 864971587 != end) {
            caretPosition = end * 460847467;
            blinkCounter = 0;
            scrollToCaretOf(this, 1401723192);
        }
        if (changed) {
            Listener2 listener = changeListener;
            if (null != listener) listener.onEvent(993947880);
        }
        return changed;
    }

    public void moveToTopVisibleLine(boolean extend) {
        // The caret's x comes from the bounds of the range from 0 to the caret, and the new cell
        // is looked up at that x on the top edge of the view.
        IntPair bounds = text.rangeFor(0, caretPosition * 864971587, -1595181754).getBoundsAt(1923450813);
        int top = scrollOffset * -1212164509;
        int x = (Integer) bounds.first;
        moveCaret(text.cellIndexAt(x, top, 1516752065), extend, 1916048656);
    }

    public void arrowLeft(boolean extend) {
        if (hasSelection(-572391727) && !extend) {
            moveCaret(Math.min(selectionStart * 1064835079, caretPosition * 864971587), extend, -1146709493);
        } else {
            if (caretPosition * -126622411 > 0)
                moveCaret(caretPosition * -413122371 - 1, extend, 679283600);
        }
    }

    public void stepPageDown(boolean extend) {
        if (caretPosition * -378218207 < text.getCellCount(-1619392562)) {
            int lines = getVisibleLineCount((byte) 83);
            moveCaret(text.findBoundary(caretPosition * -1615593465, lines, (byte) -119), extend, 1065094630);
        }
    }

    public void moveToFirstVisibleLine(boolean extend) {
        IntPair bounds = text.rangeFor(0, caretPosition * 1819421284, -1595181754).getBoundsAt(591012780);
        int top = scrollOffset * -1212164509;
        int x = (Integer) bounds.first;
        moveCaret(text.cellIndexAt(x, top, 553197669), extend, 324334655);
    }

    public void stepLeft(boolean extend) {
        // At cell 0 nothing moves; otherwise the caret goes to the previous `findBoundary`
        // boundary.
        if (caretPosition * 864971587 > 0)
            moveCaret(text.findBoundary(caretPosition * 864971587, -1, (byte) -1), extend, -1993305857);
    }

    public void jumpToStart(boolean extend) {
        // Moves to cell 0, as do `goToStart`, `moveCaretToStart` and `seekStart`.
        moveCaret(0, extend, -956259817);
    }

    public void stepPageUp(boolean extend) {
        if (caretPosition * -950078962 > 0) {
            int lines = getVisibleLineCount((byte) 101);
            moveCaret(text.findBoundary(caretPosition * 864971587, -lines, (byte) -102), extend, -534499158);
        }
    }

    public void scrollPageUp(boolean extend) {
        // Moves up by the number of visible lines unless the caret is already at 0.
        if (caretPosition * 864971587 > 0) {
            int lines = getVisibleLineCount((byte) 73);
            moveCaret(text.findBoundary(caretPosition * 864971587, -lines, (byte) 19), extend, 1431208487);
        }
    }

    public void goToStart(boolean extend) {
        moveCaret(0, extend, -546126932);
    }

    public void moveCaretToStart(boolean extend) {
        moveCaret(0, extend, 91243036);
    }

    public void seekStart(boolean extend) {
        moveCaret(0, extend, 1985956104);
    }

    public void movePageUp(boolean extend) {
        // Same as `scrollPageUp`.
        if (caretPosition * 864971587 > 0) {
            int lines = getVisibleLineCount((byte) 36);
            moveCaret(text.findBoundary(caretPosition * 864971587, -lines, (byte) -107), extend, -916304351);
        }
    }

    public void jumpWordRight(boolean extend) {
        // The word is looked up at caret + 1 and the caret goes to its end, as in `moveWordRight`.
        if (caretPosition * 864971587 < text.getCellCount(-1968859692)) {
            IntPair span = getWordSpan(caretPosition * 864971587 + 1, -93305047);
            moveCaret((Integer) span.second, extend, -1484380217);
        }
    }

    public void jumpToEnd(boolean extend) {
        // Moves to one past the last cell, as `goToEnd` does.
        moveCaret(text.getCellCount(-594513857), extend, 365471038);
    }

    public void moveOneRight(boolean extend) {
        if (caretPosition * -1935774104 < text.getCellCount(-2062786237))
            moveCaret(text.findBoundary(caretPosition * 864971587, 1, (byte) 49), extend, -667750340);
    }

    public void jumpWordLeft(boolean extend) {
        if (caretPosition * 538898130 > 0) {
            IntPair span = getWordSpan(caretPosition * 864971587 - 1, -200962357);
            moveCaret((Integer) span.first, extend, 1220816024);
        }
    }

    public void goToEnd(boolean extend) {
        moveCaret(text.getCellCount(-1504623153), extend, -1971544164);
    }

    public void movePageDown(boolean extend) {
        // Moves down by the number of visible lines unless the caret is already at the end.
        if (caretPosition * 864971587 < text.getCellCount(-503487213)) {
            int lines = getVisibleLineCount((byte) 50);
            moveCaret(text.findBoundary(caretPosition * 864971587, lines, (byte) 25), extend, 284077153);
        }
    }

    /**
     * pastes text from clipboard
     */
    public void pasteFrom(Clipboard clipboard) {
        Transferable transferable = clipboard.getContents(null);
        // No contents or no string flavour leave the field as it is, and failures while reading
        // the data are ignored by the catch below.
        if (transferable == null) return;
        DataFlavor dataFlavor = DataFlavor.stringFlavor;
        if (!transferable.isDataFlavorSupported(dataFlavor)) return;
        try {
            // Filtering happens before the selection is replaced, so a paste made entirely of
            // rejected characters still deletes the selection.
            String pasted = filterText((String) transferable.getTransferData(DataFlavor.stringFlavor), -642739206);
            deleteSelection(-751410424);
            ValueHolder result = text.insertAt(pasted, caretPosition * 864971587, marker * 138546221, (byte) 1);
            setSelection(ValueHolder.getValueOf(result, (short) 24069), ValueHolder.getValueOf(result, (short) -507), -2123629767);
            enforceLimitsOf(this, -2127912215);
            fireSelectionChanged((byte) -79);
        } catch (Exception e) {
            // unreadable clipboard data is ignored
        }
    }

    public TextBuffer getTextBufferValue() {
        return text;
    }

    public void jumpToPageBottom(boolean extend) {
        IntPair bounds = text.rangeFor(0, caretPosition * -386564408, -1595181754).getBoundsAt(1110080741);
        int height = viewWidth * 985498407;
        int top = scrollOffset * -1212164509;
        int bottom = height + top;
        int x = (Integer) bounds.first;
        moveCaret(text.cellIndexAt(x, bottom, -464727653), extend, -989731906);
    }

    public void scrollDown() {
        // One line height down, capped at content height minus view height and never below 0.
        scrollOffset = Math.min(Math.max(0, text.contentHeight(-2085643738) - viewWidth * 985498407), scrollOffset * -1212164509 + text.getLineHeightValue((byte) 44)) * -868394165;
    }

    public void goToPageBottom(boolean extend) {
        // Keeps the caret's x and moves to the cell on the bottom edge of the view.
        IntPair bounds = text.rangeFor(0, caretPosition * 864971587, -1595181754).getBoundsAt(488259290);
        int height = viewWidth * 985498407;
        int top = scrollOffset * -1212164509;
        int bottom = height + top;
        int x = (Integer) bounds.first;
        moveCaret(text.cellIndexAt(x, bottom, -556759259), extend, 1230469448);
    }

    public TextBuffer getBackupBuffer() {
        return backupText;
    }

    public void scrollUpQuick() {
        scrollOffset = Math.max(0, scrollOffset * -1747456528 - text.getLineHeightValue((byte) 45)) * -927466995;
    }

    public void scrollDownByLine() {
        // Same as `scrollDown`.
        scrollOffset = Math.min(Math.max(0, text.contentHeight(-1420600178) - viewWidth * 985498407), scrollOffset * -1212164509 + text.getLineHeightValue((byte) 69)) * -868394165;
    }

    /**
     * pastes text from clipboard
     */
    public void pasteText(Clipboard clipboard) {
        Transferable transferable = clipboard.getContents(null);
        // No contents or no string flavour leave the field as it is.
        if (transferable == null) return;
        DataFlavor dataFlavor = DataFlavor.stringFlavor;
        if (!transferable.isDataFlavorSupported(dataFlavor)) return;
        try {
            // Filtered text replaces the selection at the caret, then the limits trim any
            // overflow.
            String pasted = filterText((String) transferable.getTransferData(DataFlavor.stringFlavor), -642739206);
            deleteSelection(-360150347);
            ValueHolder result = text.insertAt(pasted, caretPosition * 864971587, marker * 138546221, (byte) 1);
            setSelection(ValueHolder.getValueOf(result, (short) -8450), ValueHolder.getValueOf(result, (short) -9465), -2065321797);
            enforceLimitsOf(this, -2121993844);
            fireSelectionChanged((byte) 67);
        } catch (Exception e) {
            // unreadable clipboard data is ignored
        }

    }

    public void handleClick(int x, int y, boolean selectWord, boolean extend) {
        int position;
        // Before a font is set, every press lands on cell 0.
        if (!dragging) {
            position = 0;
        } else {
            x += viewX * -1963196211;
            y += scrollOffset * -1212164509;
            IntPair offset = getTextOffsetOf(this, -1364292460);
            position = text
                    .cellIndexAt(x - (Integer) offset.first, y - (Integer) offset.second, 227017802);
        }
        // Same press rules as `pressAtOf`: shift with word selection grows by words, word
        // selection alone selects the word, shift alone extends from the anchor, and a repeat
        // press on the anchor picks a word and then a line.
        if (selectWord && extend) {
            dragMode = -1897393265;
            IntPair clicked = getWordSpan(position, -839276714);
            IntPair anchored = getWordSpan(anchor * -808387565, -927828837);
            selectSpans(anchored, clicked, 683795673);
        } else if (selectWord) {
            dragMode = -1897393265;
            IntPair clicked = getWordSpan(position, -295392300);
            setSelection((Integer) clicked.first, (Integer) clicked.second, -2028570124);
            anchor = (Integer) clicked.first * -621924837;
        } else if (extend)
            setSelection(anchor * -808387565, position, -2051245402);
        else {
            if (clickCount * 1761636801 > 0 && anchor * -808387565 == position) {
                int start;
                int check;
                int end;
                if (selectionStart * 1868546197 == caretPosition * 864971587) {
                    dragMode = -1897393265;
                    IntPair span = getWordSpan(position, -540261131);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2095919334;
                } else {
                    dragMode = 500180766;
                    IntPair span = getLineSpan(position, 1605518722);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2069855668;
                }
                setSelection(start, end, check);
            } else {
                dragMode = 0;
                setSelection(position, position, -2096912180);
                anchor = position * -621924837;
            }
            // Reopens the repeat-click window after every plain press.
            clickCount = -1534233511;
        }
    }

    public void handlePress(int x, int y, boolean selectWord, boolean extend) {
        int position;
        // Before a font is set, every press lands on cell 0.
        if (!dragging) {
            position = 0;
        } else {
            x += viewX * -1963196211;
            y += scrollOffset * -1212164509;
            IntPair offset = getTextOffsetOf(this, -1020965211);
            position = text
                    .cellIndexAt(x - (Integer) offset.first, y - (Integer) offset.second, 1365345542);
        }
        // Same press rules as `handleClick`.
        if (selectWord && extend) {
            dragMode = -1897393265;
            IntPair clicked = getWordSpan(position, -1912636624);
            IntPair anchored = getWordSpan(anchor * -808387565, -1670679039);
            selectSpans(anchored, clicked, 498181495);
        } else if (selectWord) {
            dragMode = -1897393265;
            IntPair clicked = getWordSpan(position, -1935982736);
            setSelection((Integer) clicked.first, (Integer) clicked.second, -2145047659);
            anchor = (Integer) clicked.first * -621924837;
        } else if (extend)
            setSelection(anchor * -808387565, position, -2006523492);
        else {
            if (clickCount * 1761636801 > 0 && anchor * -808387565 == position) {
                int start;
                int check;
                int end;
                if (selectionStart * 1868546197 == caretPosition * 864971587) {
                    dragMode = -1897393265;
                    IntPair span = getWordSpan(position, -696925677);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2088299965;
                } else {
                    dragMode = 500180766;
                    IntPair span = getLineSpan(position, 1208384896);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2133130205;
                }
                setSelection(start, end, check);
            } else {
                dragMode = 0;
                setSelection(position, position, -2098087076);
                anchor = position * -621924837;
            }
            clickCount = -1534233511;
        }
    }

    public void attachChangeListener(Listener2 listener) {
        // Same as `setChangeListener`.
        changeListener = listener;
    }

    public void handleMouseDown(int x, int y, boolean selectWord, boolean extend) {
        int position;
        // Before a font is set, every press lands on cell 0.
        if (!dragging) {
            position = 0;
        } else {
            x += viewX * -1963196211;
            y += scrollOffset * -1212164509;
            IntPair offset = getTextOffsetOf(this, -1674651083);
            position = text
                    .cellIndexAt(x - (Integer) offset.first, y - (Integer) offset.second, 1525463807);
        }
        // Same press rules as `handleClick`.
        if (selectWord && extend) {
            dragMode = -1897393265;
            IntPair clicked = getWordSpan(position, -1028605648);
            IntPair anchored = getWordSpan(anchor * -808387565, -30497193);
            selectSpans(anchored, clicked, 1425531330);
        } else if (selectWord) {
            dragMode = -1897393265;
            IntPair clicked = getWordSpan(position, -162123158);
            setSelection((Integer) clicked.first, (Integer) clicked.second, -2013599115);
            anchor = (Integer) clicked.first * -621924837;
        } else if (extend)
            setSelection(anchor * -808387565, position, -2061730064);
        else {
            if (clickCount * 1761636801 > 0 && anchor * -808387565 == position) {
                int start;
                int check;
                int end;
                if (selectionStart * 1868546197 == caretPosition * 864971587) {
                    dragMode = -1897393265;
                    IntPair span = getWordSpan(position, -1276904862);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -2024083633;
                } else {
                    dragMode = 500180766;
                    IntPair span = getLineSpan(position, 989666675);
                    start = (Integer) span.first;
                    end = (Integer) span.second;
                    check = -1966194129;
                }
                setSelection(start, end, check);
            } else {
                dragMode = 0;
                setSelection(position, position, -2106336190);
                anchor = position * -621924837;
            }
            clickCount = -1534233511;
        }
    }

    public void setSelectionListener(Listener2 listener) {
        // Stores the listener that `fireSelectionChanged` notifies.
        selectionListener = listener;
    }

    /**
     * copies selected text into clipboard
     */
    public void copyTo(Clipboard clipboard) {
        TextRange range = text.rangeFor(selectionStart * 1868546197, caretPosition * -526229252, -1595181754);
        // An empty range or an empty selected string leaves the clipboard as it was.
        if (!range.isEmpty(-1776348354)) {
            String selected = range.getText(-2046523051);
            if (!selected.isEmpty()) {
                clipboard.setContents(new StringSelection(selected), null);
            }
        }
    }

    /**
     * pastes text from clipboard
     */
    public void pasteClipboard(Clipboard clipboard) {
        Transferable transferable = clipboard.getContents(null);
        // No contents or no string flavour leave the field as it is.
        if (transferable == null) return;
        DataFlavor dataFlavor = DataFlavor.stringFlavor;
        if (!transferable.isDataFlavorSupported(dataFlavor)) return;
        try {
            // Filtered text replaces the selection at the caret, then the limits trim any
            // overflow.
            String pasted = filterText((String) transferable.getTransferData(DataFlavor.stringFlavor), -642739206);
            deleteSelection(93266339);
            ValueHolder result = text.insertAt(pasted, caretPosition * 864971587, marker * 138546221, (byte) 1);
            setSelection(ValueHolder.getValueOf(result, (short) 14469), ValueHolder.getValueOf(result, (short) -24728), -2139715859);
            enforceLimitsOf(this, -2132743021);
            fireSelectionChanged((byte) -23);
        } catch (Exception e) {
            // unreadable clipboard data is ignored
        }
    }

    public void scrollUpByLine() {
        // One line height up, never above the top.
        scrollOffset = Math.max(0, scrollOffset * -1212164509 - text.getLineHeightValue((byte) 69)) * -868394165;
    }

    public void attachSelectionListener(Listener2 listener) {
        // Same as `setSelectionListener`.
        selectionListener = listener;
    }

    public TextRange getRangeAlt() {
        return text.rangeFor(lineIndex * 1868546197, dragMode * 864971587, -1595181754);
    }

    /**
     * checks if caret is drawn in the current blink phase
     */
    public boolean shouldDrawCaret() {
        // Visible only while editable and in the first 30 ticks of the blink cycle.
        return isEditable(this, 1525284420) && blinkCounter * -592098469 % 60 < 30;
    }

    public TextBuffer backupBuffer() {
        return backupText;
    }

    public int selectionStartValue() {
        // Same decode as `getSelectionStartOf`.
        return selectionStart * 1868546197;
    }

    public int scrollXValue() {
        return viewX * -1963196211;
    }

    /**
     * checks if caret is drawn in the current blink phase
     */
    public boolean isCaretShown() {
        return isEditable(this, 1525284420) && blinkCounter * -592098469 % 60 < 30;
    }

    public boolean editableValue() {
        return editable;
    }

    public int selectionStartIndex() {
        return selectionStart * 1868546197;
    }

    public TextRange selectedRange() {
        return text.rangeFor(selectionStart * 1868546197, caretPosition * 864971587, -1595181754);
    }

    public TextRange selectionRange() {
        return text.rangeFor(selectionStart * 1868546197, caretPosition * 864971587, -1595181754);
    }

    public int wrapWidthValue() {
        return text.getWrapModeValue((byte) 2);
    }

    public TextBuffer backupTextValue() {
        return backupText;
    }

    public int horizontalScroll() {
        return viewX * -1963196211;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean enabledValue() {
        return enabled;
    }

    public int verticalScroll() {
        // Same decode as `getScrollYOf`.
        return scrollOffset * -1212164509;
    }

    public int selectionStartPosition() {
        return selectionStart * 1868546197;
    }

    public int verticalScrollValue() {
        return scrollOffset * 469364652;
    }

    public int horizontalScrollValue() {
        return viewX * -1963196211;
    }

    public TextRange currentSelection() {
        return text.rangeFor(selectionStart * 1868546197, caretPosition * 864971587, -1595181754);
    }

    public int filterValue() {
        // Same decode as `getFilter`.
        return flags * 1031992447;
    }

    public boolean hasMultipleLines() {
        // More than one allowed line counts as multiline.
        return getMaxLines((byte) -20) > 1;
    }

    public int lineIndexValue() {
        // Same decode as `getLineIndexValue`.
        return lineIndex * -4309227;
    }

    public boolean allowsMultipleLines() {
        return getMaxLines((byte) -2) > 1;
    }

    public void applyWrapMode(int mode) {
        // Forwards to the main buffer only.
        text.setWrapModeChecked(mode, (byte) 46);
    }

    public void applyLineSpacing(int spacing) {
        text.setSpacing(spacing, 954495322);
    }

    public int anchorLineValue() {
        // Same decode as `getAnchorLine`.
        return anchorLine * 489865033;
    }

    public int anchorLineIndex() {
        return anchorLine * 489865033;
    }

    public int maxLinesValue() {
        // Reads the line cap from the main buffer.
        return text.getMaxLines((byte) -6);
    }

    public int spacingValue() {
        // Reads extra spacing from the main buffer.
        return text.getExtraSpacing((byte) 109);
    }

    public void updateLineSpacing(int spacing) {
        text.setSpacing(spacing, 933609016);
    }

    public int lineIndexNumber() {
        return lineIndex * -4309227;
    }

    public int currentSpacing() {
        return text.getExtraSpacing((byte) 85);
    }

    public void updateWrapMode(int mode) {
        text.setWrapModeChecked(mode, (byte) 54);
    }

    public int currentFilter() {
        return flags * 1031992447;
    }

    public void updateAnchorLine(int line) {
        // Stored encoded with the same multiplier as `setAnchorLine`.
        anchorLine = line * -954572039;
    }

    public int anchorLineScaled() {
        return anchorLine * 654586350;
    }

    public void changeLineSpacing(int spacing) {
        text.setSpacing(spacing, 1839062493);
    }

    public void changeAnchorLine(int line) {
        anchorLine = line * -954572039;
    }

    public int currentAnchorLine() {
        return anchorLine * 489865033;
    }

    public int filterScaled() {
        return flags * -153275025;
    }

    void placeCaret(int position, boolean extend) {
        // Same as `moveCaret` without the guard: `extend` keeps the selection start.
        if (extend) {
            setSelection(selectionStart * 1868546197, position, -2051154229);
            return;
        }
        setSelection(position, position, -2034422003);
    }

    /**
     * checks if selection active
     */
    boolean hasSelectedText() {
        return selectionStart * 1868546197 != caretPosition * -1278664277;
    }

    void scrollToCaret() {
        // The caret's pixel position comes from the bounds of the range from 0 to the caret.
        IntPair bounds = text.rangeFor(0, caretPosition * 864971587, -1595181754).getBoundsAt(1942740096);
        int height = text.getLineHeightValue((byte) 83);
        int caretX = (Integer) bounds.first;
        int left = caretX - 10;
        int right = caretX + 10;
        int caretY = (Integer) bounds.second;
        int top = caretY - 3;
        int bottom = height + (caretY + 3);
        int scrollX = viewX * -1963196211;
        int viewRight = lineHeight * -1864878125 + scrollX;
        int scrollY = scrollOffset * -1212164509;
        int viewBottom = viewWidth * 985498407 + scrollY;
        int currentX = viewX * -1963196211;
        int currentY = scrollOffset * -1212164509;
        // A caret left of or above the view keeps `left` or `top` at the caret's margin; one past
        // the far edge scrolls just enough to show its margin; otherwise the current scroll is
        // kept.
        if (left >= scrollX) {
            if (right > viewRight)
                left = right - lineHeight * -1864878125;
            else
                left = currentX;
        }
        if (top >= scrollY) {
            if (bottom > viewBottom)
                top = bottom - viewWidth * 985498407;
            else
                top = currentY;
        }
        // `setScroll` clamps the result to the content.
        setScroll(left, top, -1024416018);
    }

    boolean isSeparatorChar(int ch) {
        return ch == -1379230578 || 10 == ch || 9 == ch;
    }

    /**
     * Same direction rule as `selectSpans`.
     */
    void selectBetween(IntPair from, IntPair to) {
        if ((Integer) to.first < (Integer) from.first)
            setSelection((Integer) from.second, (Integer) to.first, -2007510344);
        else
            setSelection((Integer) from.first, (Integer) to.second, -1999253097);
    }

    boolean enforceLimits() {
        // Before a font is set nothing is trimmed.
        if (!isDraggingOf(this, (short) 23849)) return false;
        boolean changed = false;
        int cellCount = text.getCellCount(-983076613);
        int limit = lineIndex * -4309227;
        // Cells from the decoded cap to the end are removed; unlike `enforceLimitsOf`, `changed`
        // starts false and is set by each trim.
        if (cellCount > limit) {
            changed = true;
            TextBuffer buffer = text;
            TextBuffer.deleteRange(buffer, limit, buffer.getCellCount(-895318489), -570149277);
        }
        int maxLines = getMaxLines((byte) 58);
        // Lines past the cap are cut from one cell before the boundary after `maxLines` lines.
        if (TextBuffer.lineCount(text, -804707305) > maxLines) {
            changed = true;
            int cut = text.findBoundary(0, maxLines, (byte) -91) - 1;
            TextBuffer buffer = text;
            TextBuffer.deleteRange(buffer, cut, buffer.getCellCount(-1518012947), -570149277);
        }
        // After a trim both selection ends are clamped to the new length.
        if (changed) {
            int caret = caretPosition * 864971587;
            int start = selectionStart * 1868546197;
            int newCount = text.getCellCount(-659297386);
            if (caretPosition * 864971587 > newCount) caret = newCount;
            if (selectionStart * 1868546197 > newCount) start = newCount;
            setSelection(start, caret, -2029400024);
        }
        return changed;
    }

    int visibleLines() {
        // View height divided by line height, rounded down.
        return viewWidth * 985498407 / text.getLineHeightValue((byte) 40);
    }

    boolean isWhitespace(int ch) {
        // True for space, newline and tab, the same set as `isWordSeparator`.
        return ch == 32 || 10 == ch || 9 == ch;
    }

    IntPair findWordSpan(int position) {
        int end = text.getCellCount(-327292943);
        int start = position;
        // Same scan as `getWordSpan`: back to a separator or 0, forward to a separator or the end.
        while (true) {
            if (start <= 0) {
                start = 0;
                break;
            }
            if (isWordSeparator(TextBuffer.cellAt(text, start - 1, -1127102463).character, -962718624))
                break;
            start--;
        }
        for (; position < end; position++)
            if (isWordSeparator(TextBuffer.cellAt(text, position, -1179391196).character, -962718624)) {
                end = position;
                break;
            }
        return new IntPair(start, end);
    }

    String filterString(String s) {
        // Same filtering as `filterText`.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (isAllowedChar(ch, -1653929331))
                sb.append(ch);

        }

        return sb.toString();
    }

    IntPair alignOffset() {
        int offsetX = text.cellWidthAt(lineHeight * 1344828807, -724853124);
        int offsetY = text.justifyOffset(viewWidth * 1210761048, 605906104);
        return new IntPair(offsetX, offsetY);
    }

    void ensureCaretVisible() {
        // Same scrolling rules as `scrollToCaret`.
        IntPair bounds = text.rangeFor(0, caretPosition * 864971587, -1595181754).getBoundsAt(739474387);
        int height = text.getLineHeightValue((byte) 40);
        int caretX = (Integer) bounds.first;
        int left = caretX - 10;
        int right = caretX + 10;
        int caretY = (Integer) bounds.second;
        int top = caretY - 3;
        int bottom = height + (caretY + 3);
        int scrollX = viewX * -1963196211;
        int viewRight = lineHeight * -1864878125 + scrollX;
        int scrollY = scrollOffset * -1212164509;
        int viewBottom = viewWidth * 985498407 + scrollY;
        int currentX = viewX * -1963196211;
        int currentY = scrollOffset * -1212164509;
        if (left >= scrollX) {
            if (right > viewRight)
                left = right - lineHeight * -1864878125;
            else
                left = currentX;
        }
        if (top >= scrollY) {
            if (bottom > viewBottom)
                top = bottom - viewWidth * 985498407;
            else
                top = currentY;
        }
        setScroll(left, top, -294797830);
    }

    String stripDisallowed(String s) {
        // Same filtering as `filterText`.
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (isAllowedChar(ch, -2088305394))
                sb.append(ch);

        }

        return sb.toString();
    }

    IntPair wordSpanAt(int position) {
        int end = text.getCellCount(-34578161);
        int start = position;
        // Same scan as `getWordSpan`.
        while (true) {
            if (start <= 0) {
                start = 0;
                break;
            }
            if (isWordSeparator(TextBuffer.cellAt(text, start - 1, 962971129).character, -962718624))
                break;
            start--;
        }
        for (; position < end; position++)
            if (isWordSeparator(TextBuffer.cellAt(text, position, 234833608).character, -962718624)) {
                end = position;
                break;
            }
        return new IntPair(start, end);
    }

    IntPair backupAlignOffset() {
        int offsetX = text.cellWidthAt(marker * 1209885541, -724853124);
        int offsetY = backupText.nearestCell(flags * 628121670, 3187498);
        return new IntPair(offsetX, offsetY);
    }

    IntPair lineSpanAt(int position) {
        int end = text.getCellCount(-1542050089);
        int start = position;
        // Same scan as `getLineSpan`: back to the cell after a newline or 0, forward to the next
        // newline or the end.
        while (true) {
            if (start <= 0) {
                start = 0;
                break;
            }
            if (TextBuffer.cellAt(text, start - 1, 137081991).character == '\n')
                break;
            start--;
        }
        for (; position < end; position++)
            if (TextBuffer.cellAt(text, position, -378628547).character == '\n') {
                end = position;
                break;
            }

        return new IntPair(start, end);
    }

    boolean isBreakChar(int ch) {
        return ch == 177759179 || 10 == ch || 9 == ch;
    }

    boolean applyLimits() {
        if (!isDraggingOf(this, (short) 8545)) return false;
        boolean changed = false;
        int cellCount = text.getCellCount(-132803216);
        int limit = lineIndex * -4309227;
        if (cellCount > limit) {
            changed = true;
            TextBuffer buffer = text;
            TextBuffer.deleteRange(buffer, limit, buffer.getCellCount(-70335192), -570149277);
        }
        int maxLines = getMaxLines((byte) 28);
        if (TextBuffer.lineCount(text, 2039303324) > maxLines) {
            changed = true;
            int cut = text.findBoundary(0, maxLines, (byte) -42) - 1;
            TextBuffer buffer = text;
            TextBuffer.deleteRange(buffer, cut, buffer.getCellCount(-342716846), -570149277);
        }
        if (changed) {
            int caret = caretPosition * -1733893953;
            int start = selectionStart * 1868546197;
            int newCount = text.getCellCount(-1499142405);
            if (caretPosition * 1156926541 > newCount) caret = newCount;
            if (selectionStart * -735133396 > newCount) start = newCount;
            setSelection(start, caret, -2072634260);
        }
        return changed;
    }

    IntPair textAlignOffset() {
        int offsetX = text.cellWidthAt(lineHeight * 1209885541, -724853124);
        int offsetY = text.justifyOffset(viewWidth * 628121670, 3187498);
        return new IntPair(offsetX, offsetY);
    }

    static void setHighlightColour(Config3 editor, int colour, int guard) {
        // Stores the colour as given; `getCount` returns it.
        editor.highlightColour = colour;
    }

    void setCaretColour(int colour, int guard) {
        // Stored as given; `getMarkerIndex` returns it.
        this.caretColour = colour;
    }

    void setCaretWidth(int width, int guard) {
        // Stored as given; `getAt` returns it.
        this.caretWidth = width;
    }

    void setMaxWidth(int width, int guard) {
        // Stored as given; the static `getMode` returns it.
        this.maxWidth = width;
    }

    // The highlight colour.
    int getCount(int guard) {
        return this.highlightColour;
    }

    // The caret colour.
    int getMarkerIndex(int guard) {
        return this.caretColour;
    }

    // The caret width.
    int getAt(byte guard) {
        return this.caretWidth;
    }

    // The largest width.
    static int getMode(Config3 editor, int guard) {
        return editor.maxWidth;
    }
}
