/*
 * Holds editable text as a list of Glyph cells, one per character, and lays them out into lines by
 * writing each glyph's xOffset and yOffset from the per-character widths in the Font2 held in
 * metrics. Inserts and deletes change the list and then call relayout on the touched span, which
 * asks lineRange how far the change can ripple. The setters for wrap width, wrap mode, line limit,
 * line height, spacing and alignment store a value only when it differs from the current one, then
 * call refresh to lay out the whole list again. Read-side methods turn the stored offsets back
 * into answers: line counts and heights, the widest line, the glyph under a point, and the caret
 * one or more lines up or down. Layout does nothing until metrics is set, so a font must be
 * supplied before positions mean anything. The int fields and glyph offsets are stored multiplied
 * by a constant and read through another multiplication, so the raw field contents are not the
 * plain values.
 */
package unnamed;

import java.util.ArrayList;

public class TextBuffer {
	/**
	 * Font whose glyphWidths table supplies each character's advance and whose lineHeight seeds
	 * the buffer's line spacing; while it is null, relayout, the hit tests and the vertical caret
	 * searches return early.
	 */
	Font2				metrics;
	/**
	 * Horizontal placement of each laid-out line, read through justifySpaces: a read value of 1
	 * centres a line on x 0, 2 puts its right edge at x 0, and anything else starts it at x 0.
	 */
	int					alignMode;
	/**
	 * When its read value is non-zero, cellWidth gives every glyph the width stored at index 42 of
	 * glyphWidths instead of the glyph's own entry.
	 */
	int					extraSpacing;
	/**
	 * Line limit: a read value of 0 disables the limit in the insert methods, and a value above 1
	 * turns on wrapping through isMultiLine.
	 */
	int					maxLines;
	/**
	 * Width at which relayout starts a new line once the running line width plus the next glyph's
	 * advance exceeds it; consulted only while isMultiLine is true.
	 */
	int					wrapWidth;
	/**
	 * Vertical step between consecutive laid-out lines; the metrics setters fill it from the
	 * font's lineHeight only while it still reads as zero.
	 */
	int					lineHeight;
	/**
	 * Vertical placement applied after a whole-buffer relayout: 1 shifts all glyphs up by half the
	 * total block height, 2 by the whole of it, and 0 leaves the first line at y 0.
	 */
	int					justifyMode;
	boolean				isDirty;
	/**
	 * The Glyph cells in text order; index i is both the i-th character and, as a caret position,
	 * the gap before it, so caret values run from 0 to size().
	 */
	ArrayList			chars;
	/**
	 * A read value of 1 selects word wrap, where an overflowing line breaks back at the last space
	 * or newline; any other value breaks right before the overflowing glyph.
	 */
	int					wrapMode;
	static final int	DEFAULT_GLYPH	= '*';
	static final int	DEFAULT_FLAG	= 0;
	public static final int	WRAP_NONE = 0;
	static final int	ALIGN_NONE	= 0;
	static final int	ALIGN_START	= 1;
	public static final int	ALIGN_END	= 2;
	public static final int	JUSTIFY_OFF	= 0;
	/**
	 * JUSTIFY_ON equals 1, the case in which justifyOffset and alignOffset halve their argument.
	 */
	public static final int	JUSTIFY_ON	= 1;

	/**
	 * Starts with no glyphs and no font, so nothing is laid out until metrics and text arrive;
	 * wrapWidth and maxLines get fixed stored values, while alignment, justification, line height,
	 * spacing and wrap mode start at zero.
	 */
	public TextBuffer() {
		wrapWidth = -326312093;
		maxLines = -764218431;
		alignMode = ALIGN_NONE;
		justifyMode = JUSTIFY_OFF;
		lineHeight = 0;
		isDirty = true;
		chars = new ArrayList();
		wrapMode = WRAP_NONE;
		extraSpacing = 0;
	}

	/**
	 * Stores a new wrap mode and relays out the whole buffer; passing the current mode again does
	 * nothing, so repeated calls cost no layout pass.
	 */
	public void setWrapMode(int value) {
		if (value != wrapMode * -783242683) {
			wrapMode = value * -1379346291;
			refresh(this, (byte) 1);
		}
	}

	/**
	 * Parses text with ExtentY.parse into the shared BlockRenderer.extent; a RuntimeException is
	 * rethrown through MapRegion3.wrapException with a tag string, the same wrapping the other
	 * methods here use.
	 */
	static void loadConfig(String text, byte key) {
		try {
			BlockRenderer.extent = ExtentY.parse(text, -1889763253);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e,
					"aaa.bl(" + ')');
		}
	}

	/**
	 * Advance of the glyph at index as cellWidth reports it, or 0 for an index at or past the end,
	 * so the caret position size() has no width.
	 */
	public static int widthAt(TextBuffer buffer, int index) {
		return index < buffer.chars.size()
				? buffer.cellWidth((Glyph) buffer.chars.get(index), false, (byte) -20)
				: 0;
	}

	/**
	 * Replaces the whole content: the list is cleared with no layout pass, then insertRaw appends
	 * text with limit 0, meaning no character limit, and that insert does the relayout.
	 */
	public ValueHolder setText(String text) {
		clearAll(this, 1122782287);
		return insertRaw(text, 0, -1079074903);
	}

	/**
	 * Last glyph; for an empty list the result depends on guard, with values from -1724849072
	 * upward throwing IllegalStateException and lower ones returning null.
	 */
	Glyph peekLast(int guard) {
		try {
			if (chars.isEmpty()) {
				if (guard >= -1724849072) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return (Glyph) chars.get(chars.size() - 1);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ao(" + ')');
		}
	}

	/**
	 * Linear search for value in array from start (inclusive) to end (exclusive), returning the
	 * first matching index or -1. A negative start is raised to 0, a negative end means the array
	 * size, and an end past the size is cut back to it. Integer and long arrays compare unboxed
	 * numbers, so value must then be an Integer or a Long; other arrays match by identity first
	 * and then by equals, which also lets a null value match a null slot.
	 */
	public static int indexOfIn(TypedArray2 array, Object value, int start, int end, int guard) {
		if (start < 0) {
			start = 0;
		}

		try {
			if (end < 0) {
				end = array.getSize(1903912516);
			} else {
				if (guard == -368721790) {
					throw new IllegalStateException();
				}

				if (end > array.getSize(294647036)) {
					end = array.getSize(1903912516);
				}
			}

			// Example: an INTEGER array holding 4, 7, 7 searched for 7 with start -3 and end -1
			// scans indices 0 to 2 and returns 1.
			if (FieldType2.INTEGER == array.type) {
				int[] ints = array.getIntValuesChecked((byte) 64);
				int intValue = ((Integer) value).intValue();

				for (; start < end; ++start) {
					if (intValue == ints[start]) {
						return start;
					}
				}
			} else if (FieldType2.LONG == array.type) {
				if (guard == -368721790) {
					throw new IllegalStateException();
				}

				long[] longs = array.getLongValuesChecked(-1538376130);

				long longValue = ((Long) value).longValue();

				while (start < end) {
					if (guard == -368721790) {
						throw new IllegalStateException();
					}

					if (longs[start] == longValue) {
						if (guard == -368721790) {
							throw new IllegalStateException();
						}

						return start;
					}

					++start;
				}
			} else {
				Object[] objects = TypedArray2.getObjectsOf(array, (short) -5738);

				while (start < end) {
					if (guard == -368721790) {
						throw new IllegalStateException();
					}

					Object item = objects[start];

					if (item == value) {
						return start;
					}

					if (guard == -368721790) {
						throw new IllegalStateException();
					}

					if (item != null && item.equals(value)) {
						if (guard == -368721790) {
							throw new IllegalStateException();
						}

						return start;
					}

					++start;
				}
			}

			return -1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ao(" + ')');
		}
	}

	/**
	 * Changing the line limit relays out everything, because isMultiLine, which decides whether
	 * wrapping happens at all, reads this field.
	 */
	public void setMaxLines(int value, int guard) {
		if (this.maxLines * -1273437249 != value) {
			this.maxLines = value * -1383265217;
			refresh(this, (byte) 1);
		}

	}

	/**
	 * Walks forward from index to the last glyph of its line, found as the first glyph whose
	 * successor has a larger y; with strict set, the first line change is skipped and the end of
	 * the following line is returned. An index at or past the end, or a walk that runs off the
	 * last glyph, yields size(). Example: y offsets 0, 0, 10, 10, 20 from index 0 give 1, or 3
	 * when strict. Guards from -1072515065 upward throw once the walk starts; lineRange passes
	 * lower values.
	 */
	public static int findLineStart(TextBuffer buffer, int index, boolean strict, int guard) {
        if (buffer == null) {
			buffer.findLineStartBefore(index, strict, index);
		}

		try {
			if (index < buffer.chars.size()) {
				int yStart = ((Glyph) buffer.chars.get(index)).yOffset * -1449462589;

				while (index < buffer.chars.size() - 1) {
					if (guard >= -1072515065) {
						throw new IllegalStateException();
					}

					if (((Glyph) buffer.chars.get(index + 1)).yOffset * -1449462589 > yStart) {
						if (guard >= -1072515065) {
							throw new IllegalStateException();
						}

						if (!strict) {
							return index;
						}

						yStart = ((Glyph) buffer.chars.get(index + 1)).yOffset * -1449462589;
						strict = false;
					}

					++index;
				}
			}

			return buffer.chars.size();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bp(" + ')');
		}
	}

	/**
	 * Line count derived from height: contentHeight, which is the last glyph's y plus the font's
	 * lineHeight, divided by that same font lineHeight. Example: last glyph at y 24 with
	 * lineHeight 12 gives (24 + 12) / 12 = 3. An empty buffer gives 0, and a null metrics makes
	 * the call fail with a wrapped exception.
	 */
	public static int lineCount(TextBuffer buffer, int value) {
		if (buffer == null) {
			buffer.lineCountInst(value);
		}

		try {
			return buffer.contentHeight(-1449358932) / buffer.metrics.lineHeight;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.az(" + ')');
		}
	}

	/**
	 * Inserts text at caret index and returns the caret after the inserted run plus a flag that is
	 * true when the buffer was already full or the line limit forced inserted glyphs back out.
	 */
	public static ValueHolder insertText(TextBuffer buffer, String text, int index, int limit) {
		if (buffer == null) {
			buffer.setWrapModeChecked2(index);
		}

		// A limit of 0 means there is no character limit.
		if (limit == 0) {
			limit = Integer.MAX_VALUE;
		}

		// Buffer already at the limit: nothing is inserted, the span at index is still laid out,
		// and the caret stays at index with the flag set.
		if (buffer.chars.size() >= limit) {
			relayout(buffer, index, index, 427112988);
			return new ValueHolder(index, true);
		} else {
			// Reserves room for the whole string up front; each add still shifts the tail, so
			// inserting k characters in the middle costs k shifts.
			buffer.chars.ensureCapacity(buffer.chars.size() + text.length());
			int cursor = index;

			Glyph glyph;
			// One glyph per char, placed at successive positions, stopping once size reaches
			// limit; cursor ends just after the last inserted glyph. Example: size 3, limit 5 and
			// text abc at index 0 insert two glyphs and leave cursor at 2, and the flag stays
			// false when only the character limit stopped the loop.
			for (int charIndex = 0; charIndex < text.length() && buffer.chars.size() < limit; ++cursor) {
				glyph = new Glyph();
				glyph.character = text.charAt(charIndex);
				buffer.chars.add(cursor, glyph);
				++charIndex;
			}

			// Lays out the lines around the new run before the line limit is checked, because
			// lineCount reads the fresh y offsets.
			relayout(buffer, index, cursor, -463053701);
			// With a line limit set and too many lines, the inserted glyphs are removed from the
			// end backward, one deleteCell and one relayout at a time, until the count fits or
			// none of them remain; glyphs before index are never touched. Example: maxLines 2 and
			// inserting xyz gives 3 lines, removing z still leaves 3, removing y gives 2, so the
			// result is index + 1 with the flag true.
			if (buffer.maxLines * -1273437249 != 0 && lineCount(buffer, 752183187) > buffer.maxLines * -1273437249) {
				while (cursor != index) {
					--cursor;
					deleteCell(buffer, cursor, -2088501213);
					if (lineCount(buffer, -79421378) <= buffer.maxLines * -1273437249) {
						break;
					}
				}

				return new ValueHolder(cursor, true);
			} else {
				return new ValueHolder(cursor, false);
			}
		}
	}

	/**
	 * Last glyph or null for an empty list, without the guard behaviour of peekLast.
	 */
	public static Glyph lastCell(TextBuffer buffer) {
		if (buffer.chars.isEmpty()) {
			return null;
		} else {
			return (Glyph) buffer.chars.get(buffer.chars.size() - 1);
		}
	}

	/**
	 * Empties the list but keeps every setting and skips relayout; the setText variants follow it
	 * with an insert that lays out the new text.
	 */
	public static void clearAll(TextBuffer buffer, int value) {
		if (buffer == null) {
			buffer.setLimit(value);
		}

		try {
			buffer.chars.clear();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.aw(" + ')');
		}
	}

	/**
	 * Widest line as a right edge: with one line it is the last glyph's position plus its advance;
	 * otherwise a backward scan takes one glyph per line, the first one met with a new y, and
	 * keeps the largest position plus advance.
	 */
	public static int computeWidth(TextBuffer buffer) {
		if (buffer == null) {
			buffer.computeMaxWidth();
		}

		if (!buffer.chars.isEmpty() && lineCount(buffer, -1330226664) == 1) {
			return buffer.chars.isEmpty() ? 0 : ((Glyph) buffer.chars.get(buffer.chars.size() - 1)).xOffset * 163903063 + buffer.trailingWidth(983630643);
		} else {
			int i = buffer.chars.size() - 1;
			int width = 0;

			Glyph glyph;
			for (int lastY = -1; i >= 0; --i) {
				glyph = (Glyph) buffer.chars.get(i);
				if (glyph.yOffset * -1449462589 != lastY) {
					int maxW = buffer.cellWidth(glyph, false, (byte) 63);
					maxW += glyph.xOffset * 599108128;
					width = Math.max(maxW, width);
					lastY = glyph.yOffset * -1449462589;
				}
			}

			return width;
		}
	}

	/**
	 * Removes the single glyph at index through deleteRange, which also relays out, and returns
	 * index as the new caret.
	 */
	public static int deleteCell(TextBuffer buffer, int index, int unused) {
		if (buffer == null) {
			buffer.deleteCharAtIndex(index, index);
		}

		try {
			return deleteRange(buffer, index, index + 1, -570149277);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ab(" + ')');
		}
	}

	/**
	 * Installs a new font; passing the current object again does nothing. A non-null font supplies
	 * the line height only if none was set, and an empty buffer skips the relayout since there is
	 * nothing to place. Guards at or below -1034057506 throw before anything is stored.
	 */
	public static void setMetrics(TextBuffer buffer, Font2 metrics, int guard) {
		if (buffer == null) {
			buffer.applyMetrics(metrics, guard);
		}

		try {
			if (metrics != buffer.metrics) {
				if (guard <= -1034057506) {
					throw new IllegalStateException();
				} else {
					buffer.metrics = metrics;
					if (metrics != null && guard > -1034057506) {
						if (buffer.lineHeight * 1684972291 == 0) {
							buffer.lineHeight = metrics.lineHeight * 898195371;
						}

						if (!buffer.isEmpty(1858588614)) {
							if (guard > -1034057506) {
								refresh(buffer, (byte) 1);
							}

						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ad(" + ')');
		}
	}

	/**
	 * Forward line-end walk with the same steps and results as findLineStart, without its guard
	 * checks.
	 */
	public static int findLineEnd(TextBuffer buffer, int index, boolean strict) {
		if (index < buffer.chars.size()) {
			int yStart = ((Glyph) buffer.chars.get(index)).yOffset * -1449462589;

			while (index < buffer.chars.size() - 1) {
				if (((Glyph) buffer.chars.get(index + 1)).yOffset * 970895214 > yStart) {
					if (!strict) {
						return index;
					}

					yStart = ((Glyph) buffer.chars.get(index + 1)).yOffset * -348010887;
					strict = false;
				}

				++index;
			}
		}

		return buffer.chars.size();
	}

	/**
	 * Deletes the glyph after caret index; the returned caret equals index.
	 */
	public static int deleteCharAt(TextBuffer buffer, int index) {
		if (buffer == null) {
			buffer.isEmptyCheck();
		}

		return deleteRange(buffer, index, index + 1, -570149277);
	}

	/**
	 * Height of the laid-out block: 0 when empty, otherwise the font's lineHeight added to the
	 * stored offset of the last glyph.
	 */
	public static int totalHeight(TextBuffer buffer) {
		if (buffer == null) {
			return buffer.getLineHeightAlt();
		} else if (buffer.isEmpty(1478643249)) {
			return 0;
		} else {
			int lineHeight = buffer.metrics.lineHeight;
			lineHeight += ((Glyph) buffer.chars.get(buffer.chars.size() - 1)).yOffset * 1214023816;
			return lineHeight;
		}
	}

	/**
	 * Maps a total extent to the shift chosen by justifyMode: half of it for 1, all of it for 2,
	 * none otherwise. Example: 30 in mode 1 gives 15, and integer division turns 31 into 15 as
	 * well.
	 */
	public static int alignOffset(TextBuffer buffer, int value) {
		int mode = buffer.justifyMode * 1226608627;
		switch (mode) {
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Builds an ordered TextRange over caret positions start and end, swapping them when reversed;
	 * equal positions, or either one past size(), give the empty range (0, 0). Example: (7, 3) on
	 * a 10-glyph buffer gives (3, 7).
	 */
	public static TextRange rangeOf(TextBuffer buffer, int start, int end) {
		if (buffer == null) {
			buffer.deleteCharAtIndex(start, start);
		}

		if (start == end) {
			return new TextRange(buffer, 0, 0);
		} else if (start <= buffer.chars.size() && end <= buffer.chars.size()) {
			if (end < start) {
				int temp = end;
				end = start;
				start = temp;
			}

			return new TextRange(buffer, start, end);
		} else {
			return new TextRange(buffer, 0, 0);
		}
	}

	/**
	 * Removes the glyphs in [start, end), accepting the bounds in either order, relays out, and
	 * returns the lower bound as the caret; bounds outside 0 to size() make subList throw, which
	 * is rethrown wrapped.
	 */
	public static int deleteRange(TextBuffer buffer, int start, int end, int guard) {
		if (buffer == null) {
			buffer.deleteRangeAt(start, start, start);
		}

		try {
			// Reversed bounds pass only with the guard value that deleteCell, deleteCharAt and
			// deleteCharAtIndex supply; any other guard throws here.
			if (end < start) {
				if (guard != -570149277) {
					throw new IllegalStateException();
				}

				int temp = end;
				end = start;
				start = temp;
			}

			// Clearing the subList view removes the whole span with a single shift of the tail.
			buffer.chars.subList(start, end).clear();
			int wrapStart;
			// Joining the text on both sides of the deletion can change where the surrounding word
			// wraps, so layout restarts at the preceding space or tab, or at 0 when none exists,
			// instead of at start.
			if (buffer.isMultiLine((byte) 56) && 1 == buffer.wrapMode * -783242683) {
				// Re-wrap from the last space or tab before the deleted range
				wrapStart = start;
				while (wrapStart > 0) {
					if (guard != -570149277) {
						throw new IllegalStateException();
					}

					--wrapStart;
					char ch = ((Glyph) buffer.chars.get(wrapStart)).character;
					if (' ' == ch) {
						break;
					}

					if (guard != -570149277) {
						throw new IllegalStateException();
					}

					if (ch == '\t') {
						if (guard != -570149277) {
							throw new IllegalStateException();
						}
						break;
					}
				}
			} else {
				wrapStart = start;
			}

			// end still refers to positions before the deletion and may now exceed size();
			// lineRange and the line walks treat any index at or past the end as the end of the
			// buffer.
			relayout(buffer, wrapStart, end, 1136925286);
			return start;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.aq(" + ')');
		}
	}

	public static int getLineHeight(TextBuffer buffer) {
		return buffer.lineHeight * 1684972291;
	}

	public static int getWrapMode(TextBuffer buffer) {
		return buffer.wrapMode * -783242683;
	}

	/**
	 * A change alters every glyph's width in cellWidth, hence the full relayout.
	 */
	public static void setExtraSpacing(TextBuffer buffer, int value) {
		if (buffer.extraSpacing * -1970941251 != value) {
			buffer.extraSpacing = value * -876660587;
			refresh(buffer, (byte) 1);
		}

	}

	/**
	 * Same steps as setMetrics, without the guard.
	 */
	public static void setMetricsIfChanged(TextBuffer buffer, Font2 metrics) {
		if (metrics != buffer.metrics) {
			buffer.metrics = metrics;
			if (metrics != null) {
				if (buffer.lineHeight * 1684972291 == 0) {
					buffer.lineHeight = metrics.lineHeight * 898195371;
				}

				if (!buffer.isEmpty(1943663155)) {
					refresh(buffer, (byte) 1);
				}
			}
		}
	}

	/**
	 * Clears and appends text like setText, with a RuntimeException rethrown wrapped.
	 */
	public static ValueHolder replaceAll(TextBuffer buffer, String text, int value) {
		if (buffer == null) {
			return buffer.setTextReset(text, value);
		} else {
			try {
				clearAll(buffer, 868526482);
				return buffer.insertRaw(text, 0, 168808040);
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "aaa.af(" + ')');
			}
		}
	}

	/**
	 * Glyph at index; an index outside the list surfaces as the wrapped list exception.
	 */
	public static Glyph cellAt(TextBuffer buffer, int index, int unused) {
		if (buffer == null) {
			buffer.getCellAt(index, index);
		}

		try {
			return (Glyph) buffer.chars.get(index);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ax(" + ')');
		}
	}

	/**
	 * Full relayout over 0 to size(); lineRange's whole-buffer path makes that pass start at y 0,
	 * so vertical justification is applied too.
	 */
	public static void refresh(TextBuffer buffer, byte key) {
		if (buffer == null) {
			buffer.refreshAll(key);
			return;
		}

		try {
			relayout(buffer, 0, buffer.chars.size(), 1374522172);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.br(" + ')');
		}
	}

	// Recomputes glyph positions for the lines touched by the given range
	public static void relayout(TextBuffer buffer, int start, int end, int guard) {
		if (buffer == null) {
			buffer.relayoutRange(start, start, start);
			return;
		}

		try {
			// Empty buffer or missing font leave the existing offsets untouched. Every caller in
			// this class passes a guard below 1758218044, so the guard checks in this method do
			// not fire for them.
			if (!buffer.isEmpty(1289561017)) {
				if (guard >= 1758218044) {
					throw new IllegalStateException();
				}

				if (buffer.metrics == null) {
					return;
				}

				// lineRange widens [start, end] to whole lines, and further depending on the
				// modes, so the pass begins at a line start with the running x counted from 0.
				IntPair range = buffer.lineRange(start, end, -796849580);
				boolean isFullRange;
				// Only a pass over the whole buffer restarts y at 0 and may apply vertical
				// justification; a partial pass keeps the y of its first glyph, so lines above the
				// range stay where they are.
				if (((Integer) range.first).intValue() == 0) {
					if (guard >= 1758218044) {
						throw new IllegalStateException();
					}

					if (((Integer) range.second).intValue() == buffer.chars.size()) {
						if (guard >= 1758218044) {
							return;
						}

						isFullRange = true;
					} else {
						isFullRange = false;
					}
				} else {
					isFullRange = false;
				}

				int lineStart = ((Integer) range.first).intValue();
				int yPos;
				if (isFullRange) {
					if (guard >= 1758218044) {
						throw new IllegalStateException();
					}

					yPos = 0;
				} else {
					yPos = ((Glyph) buffer.chars.get(((Integer) range.first).intValue())).yOffset * -1449462589;
				}

				int index = ((Integer) range.first).intValue();
				int lines = 0;
				int xPos = 0;

				// When the range reaches size(), the extra step with index equal to size() is a
				// sentinel that closes the final line, using the last glyph only as a placeholder
				// with zero advance.
				for (; index <= ((Integer) range.second).intValue(); ++index) {
					boolean atEnd;
					if (index >= buffer.chars.size()) {
						if (guard >= 1758218044) {
							return;
						}

						atEnd = true;
					} else {
						atEnd = false;
					}

					int glyphIndex;
					if (!atEnd) {
						if (guard >= 1758218044) {
							return;
						}

						glyphIndex = index;
					} else {
						glyphIndex = buffer.chars.size() - 1;
					}

					Glyph glyph = (Glyph) buffer.chars.get(glyphIndex);
					int advance;
					if (!atEnd) {
						if (guard >= 1758218044) {
							return;
						}

						advance = buffer.cellWidth(glyph, false, (byte) -14);
					} else {
						advance = 0;
					}

					boolean forceNewline;
					if (!atEnd) {
						if (guard >= 1758218044) {
							return;
						}

						if ('\n' == glyph.character) {
							if (guard >= 1758218044) {
								throw new IllegalStateException();
							}

							forceNewline = true;
						} else {
							forceNewline = false;
						}
					} else {
						forceNewline = false;
					}

					boolean needsWrap;
					if (!atEnd) {
						if (guard >= 1758218044) {
							throw new IllegalStateException();
						}

						// Wrapping is tested only in multi-line mode, against the running line
						// width plus this glyph's advance, so the glyph that would cross wrapWidth
						// triggers the break.
						needsWrap = buffer.isMultiLine((byte) 5) && advance + xPos > buffer.wrapWidth * 1609328053;
					} else {
						needsWrap = false;
					}

					// The labelled block runs only when a line closes, at a newline glyph, an
					// overflowing glyph or the end sentinel; otherwise the glyph just adds its
					// advance to xPos below.
					lineBreak: {
						if (!forceNewline) {
							if (guard >= 1758218044) {
								return;
							}

							if (!needsWrap) {
								if (!atEnd) {
									break lineBreak;
								}

								if (guard >= 1758218044) {
									throw new IllegalStateException();
								}
							}
						}

						int breakIndex;
						int carried;
						findBreak: {
							if (needsWrap) {
								if (guard >= 1758218044) {
									return;
								}

								if (1 == buffer.wrapMode * -783242683) {
									if (guard >= 1758218044) {
										return;
									}

									// Word wrap: move back to the last space or newline on this line
									breakIndex = index;
									carried = 0;
									// carried sums the advances from the break glyph up to, not
									// including, index; those glyphs move to the next line, so
									// xPos loses that width and the next line starts with it, the
									// break glyph first. Example: a, b, space, c, d at advance 8
									// with wrapWidth 36 overflow at d (xPos 32): the scan adds c
									// and the space, stops at index 2, xPos falls to 16 and a and
									// b are placed; the next line starts at the space with xPos
									// 16, then 24 after d.
									while (breakIndex > lineStart) {
										if (guard >= 1758218044) {
											throw new IllegalStateException();
										}

										Glyph breakGlyph = (Glyph) buffer.chars.get(breakIndex);
										int breakAdvance;
										if (breakIndex < index) {
											if (guard >= 1758218044) {
												throw new IllegalStateException();
											}

											breakAdvance = buffer.cellWidth(breakGlyph, false, (byte) 22);
										} else {
											breakAdvance = 0;
										}

										carried += breakAdvance;
										char breakChar = breakGlyph.character;
										if (' ' != breakChar) {
											if (guard >= 1758218044) {
												return;
											}

											if (breakChar != '\n') {
												--breakIndex;
												continue;
											}
										}

										xPos -= carried;
										break findBreak;
									}
								}
							}

							// No usable break, as in char wrap, at a newline, at the end sentinel
							// or for a word longer than the line: the line ends right before index
							// and nothing is carried.
							breakIndex = index;
							carried = 0;
						}

						// The line's start x comes from its finished width: a 60-wide line starts
						// at -30 with alignMode 1, at -60 with 2, and at 0 otherwise.
						int x = -buffer.justifySpaces(xPos, -724853124);

						// Places the closed line's glyphs left to right at the current yPos; the
						// glyph at breakIndex is left to open the next line.
						for (; lineStart < breakIndex; ++lineStart) {
							if (guard >= 1758218044) {
								throw new IllegalStateException();
							}

							Glyph lineGlyph = (Glyph) buffer.chars.get(lineStart);
							int glyphWidth = buffer.cellWidth(lineGlyph, false, (byte) 56);
							lineGlyph.xOffset = x * -567797505;
							lineGlyph.yOffset = yPos * 1128291307;
							x += glyphWidth;
						}

						// Lines advance by the buffer's lineHeight field rather than the font's,
						// so setLineHeight changes the spacing.
						yPos += buffer.getLineHeightValue((byte) 84);
						++lines;
						lineStart = breakIndex;
						xPos = carried;
					}

					if (!atEnd) {
						if (guard >= 1758218044) {
							throw new IllegalStateException();
						}
					} else {
						advance = 0;
					}

					// xPos now includes the current glyph, which either stays on this line or,
					// after a break, follows the carried width on the next one.
					xPos += advance;
				}

				// Vertical justification runs only after a whole-buffer pass because it moves
				// every glyph by the total height: 3 lines of height 12 in justifyMode 1 give a
				// shift of 18, moving lines from y 0, 12, 24 to -18, -6, 6.
				if (buffer.justifyMode * 1226608627 != 0) {
					if (guard >= 1758218044) {
						throw new IllegalStateException();
					}

					if (isFullRange && guard < 1758218044) {
						int shift = buffer.justifyOffset(lines * buffer.getLineHeightValue((byte) 65), -2000342593);

						for (int i = 0; i < buffer.chars.size(); ++i) {
							if (guard >= 1758218044) {
								throw new IllegalStateException();
							}

							((Glyph) buffer.chars.get(i)).yOffset -= shift * 1128291307;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bm(" + ')');
		}

	}

	/**
	 * Same rules as rangeOf, returning the swapped pair directly instead of rewriting the
	 * parameters.
	 */
	public static TextRange rangeOrEmpty(TextBuffer buffer, int start, int end) {
		if (buffer == null) {
			buffer.centerOffset(start);
		}

		if (start == end) {
			return new TextRange(buffer, 0, 0);
		} else if (start <= buffer.chars.size() && end <= buffer.chars.size()) {
			if (end < start) {
				return new TextRange(buffer, end, start);
			} else {
				return new TextRange(buffer, start, end);
			}
		} else {
			return new TextRange(buffer, 0, 0);
		}
	}

	/**
	 * Rebuilds the string from each glyph's character, newlines included, with the builder sized
	 * to the glyph count up front.
	 */
	public static String textOf(TextBuffer buffer) {
		if (buffer == null) {
			buffer.getLineHeightScaled();
		}

		if (buffer.isEmpty(1886481285)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(buffer.getCellCount(-915342093));

			for (int i = 0; i < buffer.getCellCount(-1761219332); ++i) {
				builder.append(cellAt(buffer, i, -1926417275).character);
			}
			return builder.toString();
		}
	}

	/**
	 * Core insert behind insertRaw, insertChar and the append helpers, all of which pass key 1;
	 * any other key throws at its first check. The flow matches insertText: limit 0 is unlimited,
	 * a full buffer only relays out at index and returns index with the flag set, and inserted
	 * glyphs are trimmed back while the line limit is exceeded.
	 */
	public ValueHolder insertAt(String text, int index, int limit, byte key) {
		if (limit == 0) {
			limit = Integer.MAX_VALUE;
		}

		try {
			if (this.chars.size() >= limit) {
				if (key != 1) {
					throw new IllegalStateException();
				} else {
					relayout(this, index, index, -10403142);
					return new ValueHolder(index, true);
				}
			} else {
				this.chars.ensureCapacity(this.chars.size() + text.length());
				int cursor = index;

				for (int charIndex = 0; charIndex < text.length(); ++cursor) {
					if (key != 1) {
						throw new IllegalStateException();
					}

					if (this.chars.size() >= limit) {
						break;
					}

					if (key != 1) {
						throw new IllegalStateException();
					}

					Glyph glyph = new Glyph();
					glyph.character = text.charAt(charIndex);
					this.chars.add(cursor, glyph);
					++charIndex;
				}

				relayout(this, index, cursor, -245707343);
				if (maxLines * -1273437249 != 0) {
					if (key != 1) {
						throw new IllegalStateException();
					}

					if (lineCount(this, 2117214638) > maxLines * -1273437249) {
						if (key != 1) {
							throw new IllegalStateException();
						}

						// The cursor == index test comes before each deletion, so trimming stops
						// at the insertion point even when the limit still cannot be met, and
						// earlier text is never removed.
						do {
							if (cursor == index) {
								if (key != 1) {
									throw new IllegalStateException();
								}
								break;
							}

							--cursor;
							deleteCell(this, cursor, -2054252245);
						} while (lineCount(this, 348166364) > maxLines * -1273437249);

						if (key != 1) {
							throw new IllegalStateException();
						}

						return new ValueHolder(cursor, true);
					}
				}

				return new ValueHolder(cursor, false);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.aa(" + ')');
		}
	}

	/**
	 * Deletes the one glyph at caret start through deleteRange and returns start.
	 */
	public int deleteCharAtIndex(int start, int unused) {
		try {
			return deleteRange(this, start, start + 1, -570149277);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ab(" + ')');
		}
	}

	public int getLineHeightValue(byte key) {
		try {
			return this.lineHeight * 1684972291;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ac(" + ')');
		}
	}

	/**
	 * Guarded variant of setMetrics: a changed, non-null font triggers a full relayout only when
	 * the buffer holds glyphs.
	 */
	public void applyMetrics(Font2 metrics, int guard) {
		try {
			if (metrics != this.metrics) {
				if (guard <= -1034057506) {
					throw new IllegalStateException();
				} else {
					this.metrics = metrics;
					if (metrics != null && guard > -1034057506) {
						if (this.lineHeight * 1684972291 == 0) {
							this.maxLines = metrics.extraSpacing * 898195371;
						}

						if (!this.isEmpty(1858588614)) {
							if (guard > -1034057506) {
								refresh(this, (byte) 1);
							}

						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ad(" + ')');
		}
	}

	/**
	 * Advance of the last glyph, 0 when empty; the width queries add it to the last glyph's x to
	 * get the right edge of a single line.
	 */
	int trailingWidth(int guard) {
		try {
			if (this.isEmpty(1169147492)) {
				return 0;
			} else {
				return this.cellWidth((Glyph) this.chars.get(this.chars.size() - 1), false, (byte) 82);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ae(" + ')');
		}
	}

	public ValueHolder setTextReset(String text, int unused) {
		try {
			clearAll(this, 868526482);
			return this.insertRaw(text, 0, 168808040);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.af(" + ')');
		}
	}

	/**
	 * Wrapping and the wrap-width hit test apply only when the line limit reads above 1; a limit
	 * of 0 or 1 keeps text on one line apart from explicit newlines, and key 0 throws only in the
	 * multi-line case.
	 */
	boolean isMultiLine(byte key) {
		try {
			if (this.maxLines * -1273437249 <= 1) {
				return false;
			} else if (key == 0) {
				throw new IllegalStateException();
			} else {
				return true;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ag(" + ')');
		}
	}

	/**
	 * alignMode mapping with the same results as justifySpaces: half for 1, the whole value for 2,
	 * zero otherwise.
	 */
	public int centerOffset(int value) {
		switch (this.alignMode * -724160303) {
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	public boolean isEmpty(int guard) {
		try {
			return this.chars.isEmpty();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ai(" + ')');
		}
	}

	/**
	 * Single-character insert through insertAt, so the character limit and line-limit trimming
	 * both apply.
	 */
	public ValueHolder insertChar(char c, int index, int limit, int guard) {
		try {
			return this.insertAt(Character.toString(c), index, limit, (byte) 1);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.aj(" + ')');
		}
	}

	/**
	 * Right edge of the widest line, and a non-empty buffer requires key above 80. With one line
	 * it is the last glyph's x plus its advance; otherwise the backward scan picks each line's
	 * last glyph, the first met with a new y, and keeps the largest x plus advance. Example: lines
	 * abc and de at advance 8 give 16 + 8 = 24 and 8 + 8 = 16, so 24. With alignMode 2 each line
	 * ends at x 0, so the result is 0 rather than a span.
	 */
	public int maxLineWidth(byte key) {
		try {
			if (!this.chars.isEmpty()) {
				if (key <= 80) {
					throw new IllegalStateException();
				}

				if (1 == lineCount(this, 340018403)) {
					if (this.chars.isEmpty()) {
						if (key <= 80) {
							throw new IllegalStateException();
						}

						return 0;
					}

					return ((Glyph) this.chars.get(this.chars.size() - 1)).xOffset * 1181148927 + this.trailingWidth(781423824);
				}
			}

			int width = 0;
			int i = this.chars.size() - 1;

			for (int lastY = -1; i >= 0; --i) {
				if (key <= 80) {
					throw new IllegalStateException();
				}

				Glyph glyph = (Glyph) this.chars.get(i);
				if (glyph.yOffset * -1449462589 != lastY) {
					if (key <= 80) {
						throw new IllegalStateException();
					}

					int maxW = this.cellWidth(glyph, false, (byte) -13);
					maxW += glyph.xOffset * 1181148927;
					width = Math.max(maxW, width);
					lastY = glyph.yOffset * -1449462589;
				}
			}

			return width;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ak(" + ')');
		}
	}

	/**
	 * Divides what getRightOffset derives from justifyMode by the font's lineSpacing; a zero
	 * lineSpacing raises an ArithmeticException, which is rethrown wrapped.
	 */
	public int lineCountInst(int guard) {
		try {
			return this.getRightOffset(-1449358932) / this.metrics.lineSpacing;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.az(" + ')');
		}
	}

	/**
	 * Stores the horizontal and vertical modes together with one relayout, returning without
	 * layout when both match the current ones; each path that returns gives true. Guard 14211288
	 * throws, but only while mode is unchanged.
	 */
	public boolean setAlignModes(int mode, int justify, int guard) {
		try {
			if (mode == this.alignMode * -724160303) {
				if (guard == 14211288) {
					throw new IllegalStateException();
				}

				if (justify == this.justifyMode * 1226608627) {
					return true;
				}

				if (guard == 14211288) {
					throw new IllegalStateException();
				}
			}

			this.alignMode = mode * -312465359;
			this.justifyMode = justify * -867065541;
			refresh(this, (byte) 1);
			return true;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.am(" + ')');
		}
	}

	/**
	 * Appends at position size() through insertAt.
	 */
	ValueHolder insertRaw(String text, int limit, int unused) {
		try {
			return this.insertAt(text, this.chars.size(), limit, (byte) 1);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.an(" + ')');
		}
	}

	/**
	 * Maps a point to a glyph index for hit testing. Without a font the answer is 0, and in
	 * multi-line mode a point right of wrapWidth maps to size(), the caret after all text;
	 * otherwise glyphs are scanned in order for the line under the point.
	 */
	public int cellIndexAt(int x, int y, int guard) {
		try {
			if (this.metrics == null) {
				return 0;
			} else if (this.isMultiLine((byte) -48) && x > this.wrapWidth * 1609328053) {
				if (guard >= 1754475869) {
					throw new IllegalStateException();
				} else {
					return this.chars.size();
				}
			} else {
				if (!this.chars.isEmpty()) {
					if (guard >= 1754475869) {
						throw new IllegalStateException();
					}

					for (int index = 0; index < this.chars.size(); ++index) {
						Glyph glyph = (Glyph) this.chars.get(index);
						// Glyphs on lines that end above the point are skipped; a point above the
						// top of the first line that reaches it lies between lines and stops the
						// scan.
						if (y <= glyph.yOffset * -1449462589 + this.getLineHeightValue((byte) 66)) {
							if (guard >= 1754475869) {
								throw new IllegalStateException();
							}

							if (y < glyph.yOffset * -1449462589) {
								if (guard >= 1754475869) {
									throw new IllegalStateException();
								}
								break;
							}

							// A point left of this glyph's x belongs to the previous glyph, or to
							// 0 at the very start. Example: one line with glyphs at x 0 and 8,
							// advance 8: a point at x 3 passes glyph 0, reaches glyph 1, and
							// returns 0 here.
							if (x < glyph.xOffset * 1181148927) {
								if (guard >= 1754475869) {
									throw new IllegalStateException();
								}

								if (index <= 0) {
									return 0;
								}

								if (guard >= 1754475869) {
									throw new IllegalStateException();
								}

								--index;
								return index;
							}

							// At the last glyph of a line, where the next glyph has another y, a
							// point inside its advance returns it and a point past its right edge
							// returns next, the first glyph of the following line.
							int next = index + 1;
							if (next != this.chars.size()) {
								if (guard >= 1754475869) {
									throw new IllegalStateException();
								}

								if (((Glyph) this.chars.get(next)).yOffset * -1449462589 != glyph.yOffset * -1449462589) {
									if (guard >= 1754475869) {
										throw new IllegalStateException();
									}

									if (x < this.cellWidth((Glyph) this.chars.get(index), false, (byte) 55) + glyph.xOffset * 1181148927) {
										if (guard >= 1754475869) {
											throw new IllegalStateException();
										}

										return index;
									}

									if (y <= glyph.yOffset * -1449462589 + this.getLineHeightValue((byte) 23)) {
										if (guard >= 1754475869) {
											throw new IllegalStateException();
										}

										return next;
									}
								}
							}
						}
					}

					// After the scan, the final glyph is tested as a box from its x to x plus
					// trailingWidth and across its line's height; a hit returns its index and
					// anything else size().
					Glyph glyph = (Glyph) this.chars.get(this.chars.size() - 1);
					if (x >= glyph.xOffset * 1181148927) {
						if (guard >= 1754475869) {
							throw new IllegalStateException();
						}

						if (x <= glyph.xOffset * 1181148927 + this.trailingWidth(-1119945183)) {
							if (guard >= 1754475869) {
								throw new IllegalStateException();
							}

							if (y >= glyph.yOffset * -1449462589) {
								if (guard >= 1754475869) {
									throw new IllegalStateException();
								}

								if (y <= glyph.yOffset * -1449462589 + this.getLineHeightValue((byte) 107)) {
									if (guard >= 1754475869) {
										throw new IllegalStateException();
									}

									return this.chars.size() - 1;
								}
							}
						}
					}
				}

				return this.chars.size();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ap(" + ')');
		}
	}

	/**
	 * Instance form of deleteRange with the same bounds handling, guard value and caret result.
	 */
	public int deleteRangeAt(int start, int end, int guard) {
		try {
			if (end < start) {
				if (guard != -570149277) {
					throw new IllegalStateException();
				}

				int temp = end;
				end = start;
				start = temp;
			}

			this.chars.subList(start, end).clear();

			int wrapStart;
			if (this.isMultiLine((byte) 56) && 1 == this.justifyMode * -783242683) {
				wrapStart = start;
				while (wrapStart > 0) {
					if (guard != -570149277) {
						throw new IllegalStateException();
					}

					--wrapStart;
					char ch = ((Glyph) this.chars.get(wrapStart)).character;
					if (' ' == ch) {
						break;
					}

					if (guard != -570149277) {
						throw new IllegalStateException();
					}

					if (ch == '\t') {
						if (guard != -570149277) {
							throw new IllegalStateException();
						}
						break;
					}
				}
			} else {
				wrapStart = start;
			}

			relayout(this, wrapStart, end, 1136925286);
			return start;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.aq(" + ')');
		}
	}

	/**
	 * Vertical caret movement: from caret start, moves the absolute value of end lines down when
	 * end is positive and up otherwise, so 0 searches upward with a target of zero lines. It
	 * returns the caret on the target line whose x is closest to the start caret's x, a caret's x
	 * being the right edge of the glyph before it, or 0 at position 0. Without a font, with no
	 * glyphs, or with start past size() the result is 0, and key must be below 50 or
	 * IllegalStateException is thrown.
	 */
	public int findBoundary(int start, int end, byte key) {
		try {
			if (this.metrics == null) {
				return 0;
			} else if (key >= 50) {
				throw new IllegalStateException();
			} else if (this.isEmpty(1874986821)) {
				return 0;
			} else if (key >= 50) {
				throw new IllegalStateException();
			} else if (start > this.chars.size()) {
				if (key >= 50) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				int dir;
				if (end > 0) {
					dir = 1;
				} else {
					end = -end;
					dir = -1;
				}

				int startX;
				int startY;
				if (start > 0) {
					Glyph prev = (Glyph) this.chars.get(start - 1);
					startX = prev.xOffset * 1181148927 + this.widthAtIndex(start - 1, -2012216982);
					startY = prev.yOffset * -1449462589;
				} else {
					if (-1 == dir) {
						if (key >= 50) {
							throw new IllegalStateException();
						}

						if (start == 0) {
							if (key >= 50) {
								throw new IllegalStateException();
							}

							return 0;
						}
					}

					startX = 0;
					startY = 0;
				}

				int stopIdx;
				if (1 == dir) {
					if (key >= 50) {
						throw new IllegalStateException();
					}

					stopIdx = this.chars.size() + 1;
				} else {
					stopIdx = 0;
				}

				// bestDist starts at a large value that the upward tail compares against to tell
				// whether any candidate was seen; bestIdx starts at start.
				int bestDist = 16777215;
				int bestIdx = start;
				int lines = 0;

				// Each step looks at the glyph before pos; a new y counts one more line and
				// passing the target line returns the best caret so far. On the target line
				// distances shrink toward the start x, so the first non-improving one ends the
				// search. Example: lines abc and def at advance 8, start 2 (x 16), end 1: pos 4
				// gives 8, pos 5 gives 0, pos 6 gives 8 again, so 5, the caret after e, is
				// returned.
				for (int pos = start + dir; pos != stopIdx; pos += dir) {
					if (key >= 50) {
						throw new IllegalStateException();
					}

					Glyph glyph = (Glyph) this.chars.get(pos - 1);
					if (glyph.yOffset * -1449462589 != startY) {
						if (key >= 50) {
							throw new IllegalStateException();
						}

						++lines;
						startY = glyph.yOffset * -1449462589;
						if (lines > end) {
							return bestIdx;
						}
					}

					if (end == lines) {
						if (key >= 50) {
							throw new IllegalStateException();
						}

						int dist = Math.abs(glyph.xOffset * 1181148927 + this.widthAtIndex(pos - 1, -1515874284) - startX);
						if (dist >= bestDist) {
							return bestIdx;
						}

						bestDist = dist;
						bestIdx = pos;
					}
				}

				// Running off the end downward returns size(). Upward, after counting one more
				// line when the last y seen is not 0, caret 0 at x 0 is the remaining option: it
				// is returned when no candidate was seen, or when the target line was reached and
				// startX is below bestDist, meaning position 0 is closer.
				if (dir == 1) {
					if (key >= 50) {
						throw new IllegalStateException();
					}

					return this.chars.size();
				} else {
					if (startY != 0) {
						if (key >= 50) {
							throw new IllegalStateException();
						}

						++lines;
					}

					if (16777215 != bestDist) {
						if (key >= 50) {
							throw new IllegalStateException();
						}

						if (end != lines) {
							return bestIdx;
						}

						if (key >= 50) {
							throw new IllegalStateException();
						}

						if (startX >= bestDist) {
							return bestIdx;
						}

						if (key >= 50) {
							throw new IllegalStateException();
						}
					}

					return 0;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ar(" + ')');
		}
	}

	/**
	 * Guarded form of setExtraSpacing: a changed value needs a guard above 820132144.
	 */
	public void setSpacing(int value, int guard) {
		try {
			if (this.extraSpacing * -1970941251 != value) {
				if (guard <= 820132144) {
					throw new IllegalStateException();
				}

				this.extraSpacing = value * -876660587;
				refresh(this, (byte) 1);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.as(" + ')');
		}
	}

	public int getWidth(byte key) {
		try {
			return this.wrapWidth * 1609328053;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.at(" + ')');
		}
	}

	/**
	 * Builds the whole text like textOf; guard 774956958 throws on every path, the empty one
	 * included.
	 */
	public String textOfRange(int guard) {
		try {
			if (this.isEmpty(1531532013)) {
				if (guard == 774956958) {
					throw new IllegalStateException();
				} else {
					return "";
				}
			} else {
				StringBuilder builder = new StringBuilder(this.getCellCount(-639592445));

				for (int i = 0; i < this.getCellCount(-1403015055); ++i) {
					if (guard == 774956958) {
						throw new IllegalStateException();
					}

					builder.append(cellAt(this, i, 241037341).character);
				}

				return builder.toString();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.au(" + ')');
		}
	}

	/**
	 * Line step used by relayout and the hit tests; a changed value triggers a full relayout.
	 */
	public void setLineHeight(int value, int guard) {
		try {
			if (value != this.lineHeight * 1684972291) {
				this.lineHeight = value * 898195371;
				refresh(this, (byte) 1);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.av(" + ')');
		}
	}

	void setLimit(int value) {
		if (value != this.alignMode * -783242683) {
			this.maxLines = value * -1379346291;
			refresh(this, (byte) 1);
		}

	}

	public Glyph getCellAt(int index, int unused) {
		try {
			return (Glyph) this.chars.get(index);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ax(" + ')');
		}
	}

	/**
	 * Guarded form of rangeForPair: guard must be -1595181754, except that a start past size()
	 * yields (0, 0) without a check.
	 */
	public TextRange rangeFor(int start, int end, int guard) {
		try {
			if (start == end) {
				if (guard != -1595181754) {
					throw new IllegalStateException();
				} else {
					return new TextRange(this, 0, 0);
				}
			} else if (start <= this.chars.size()) {
				if (guard != -1595181754) {
					throw new IllegalStateException();
				} else if (end <= this.chars.size()) {
					if (end < start) {
						if (guard != -1595181754) {
							throw new IllegalStateException();
						} else {
							return new TextRange(this, end, start);
						}
					} else {
						return new TextRange(this, start, end);
					}
				} else if (guard != -1595181754) {
					throw new IllegalStateException();
				} else {
					return new TextRange(this, 0, 0);
				}
			} else {
				return new TextRange(this, 0, 0);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ay(" + ')');
		}
	}

	/**
	 * Bottom of the last line: the last glyph's y plus the font's lineHeight. For an empty buffer
	 * only guards below -157995609 get 0; lineCount passes -1449358932, which qualifies.
	 */
	public int contentHeight(int guard) {
		try {
			if (this.isEmpty(1182888036)) {
				if (guard >= -157995609) {
					throw new IllegalStateException();
				} else {
					return 0;
				}
			} else {
				int lineHeight = this.metrics.lineHeight;
				lineHeight += ((Glyph) this.chars.get(this.chars.size() - 1)).yOffset * -1449462589;
				return lineHeight;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.ah(" + ')');
		}
	}

	/**
	 * Unguarded isMultiLine.
	 */
	boolean isMulti() {
		return this.maxLines * -1273437249 > 1;
	}

	/**
	 * Vertical shift for a block of the given total height, used at the end of relayout: half of
	 * it for justifyMode 1 and all of it for 2.
	 */
	public int justifyOffset(int value, int unused) {
		try {
			switch (this.justifyMode * 1226608627) {
			case 1:
				return value / 2;
			case 2:
				return value;
			default:
				return 0;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bb(" + ')');
		}
	}

	public int getMaxLines(byte key) {
		try {
			return this.maxLines * -1273437249;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bd(" + ')');
		}
	}

	public int size() {
		return this.chars.size();
	}

	/**
	 * With a font set, widths below twice its lineHeight become Integer.MAX_VALUE, which no
	 * running int width can exceed, so no wrap occurs; example: lineHeight 12 turns 20 (below 24)
	 * into MAX_VALUE. Relayout runs only when the stored width changes, and guard must be
	 * -1322935620 whenever a font is set or the width changes.
	 */
	public void setWrapWidth(int value, int guard) {
		try {
			if (this.metrics != null) {
				if (guard != -1322935620) {
					throw new IllegalStateException();
				}

				if (value < this.metrics.lineHeight * 2) {
					if (guard != -1322935620) {
						throw new IllegalStateException();
					}

					value = Integer.MAX_VALUE;
				}
			}

			if (this.wrapWidth * 1609328053 != value) {
				if (guard != -1322935620) {
					throw new IllegalStateException();
				}

				this.wrapWidth = value * -1821171555;
				refresh(this, (byte) 1);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bf(" + ')');
		}
	}

	public boolean hasNoCells() {
		return this.chars.isEmpty();
	}

	Glyph lastCell2() {
		return this.chars.isEmpty() ? null : (Glyph) this.chars.get(this.chars.size() - 1);
	}

	/**
	 * Advance of one glyph: 0 for a newline so it never widens a line; with strict false and
	 * non-zero extraSpacing, the width at index 42 for every character; otherwise the character's
	 * own entry, with a zero entry replaced by entry 32, tripled for a tab (entry 32 of 4 gives a
	 * tab 12). Characters index the table directly, so one beyond it raises an exception that is
	 * rethrown wrapped. Every call in this class passes strict false, and key 8 throws.
	 */
	int cellWidth(Glyph glyph, boolean strict, byte key) {
		try {
			char ch = glyph.character;
			if ('\n' == ch) {
				if (key == 8) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				if (!strict) {
					if (key == 8) {
						throw new IllegalStateException();
					}

					if (this.extraSpacing * -1970941251 != 0) {
						return this.metrics.glyphWidths[42];
					}

					if (key == 8) {
						throw new IllegalStateException();
					}
				}

				int width = this.metrics.glyphWidths[ch];
				if (width == 0) {
					if (ch == '\t') {
						if (key == 8) {
							throw new IllegalStateException();
						}

						return this.metrics.glyphWidths[32] * 3;
					} else {
						return this.metrics.glyphWidths[32];
					}
				} else {
					return width;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bi(" + ')');
		}
	}

	public int getWrapModeValue(byte key) {
		try {
			return this.wrapMode * -783242683;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bj(" + ')');
		}
	}

	/**
	 * Key 0 throws, but only when the mode would change.
	 */
	public void setWrapModeChecked(int value, byte key) {
		try {
			if (value != this.wrapMode * -783242683) {
				if (key == 0) {
					throw new IllegalStateException();
				}

				this.wrapMode = value * -1379346291;
				refresh(this, (byte) 1);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bl(" + ')');
		}
	}

	/**
	 * Layout walk over the span from lineRange with relayout's per-glyph steps (advance, newline,
	 * wrap test, break search), writing xOffset for each closed line and advancing offset by
	 * maxLineWidth.
	 */
	void relayoutRange(int start, int end, int guard) {
		try {
			if (!this.isEmpty(1289561017)) {
				if (guard >= 1758218044) {
					throw new IllegalStateException();
				}

				if (this.metrics == null) {
					return;
				}

				IntPair range = this.lineRange(start, end, -796849580);
				boolean fullWrap;
				if (((Integer) range.second).intValue() == 0) {
					if (guard >= 1758218044) {
						throw new IllegalStateException();
					}

					if (((Integer) range.second).intValue() == this.chars.size()) {
						if (guard >= 1758218044) {
							return;
						}

						fullWrap = true;
					} else {
						fullWrap = false;
					}
				} else {
					fullWrap = false;
				}

				int lineStart = ((Integer) range.first).intValue();
				int offset;
				if (fullWrap) {
					if (guard >= 1758218044) {
						throw new IllegalStateException();
					}

					offset = 0;
				} else {
					offset = ((Glyph) this.chars.get(((Integer) range.first).intValue())).xOffset * -1449462589;
				}

				int index = ((Integer) range.second).intValue();
				int lines = 0;
				int width = 0;

				while (index <= ((Integer) range.second).intValue()) {
					boolean atEnd;
					if (index >= this.chars.size()) {
						if (guard >= 1758218044) {
							return;
						}

						atEnd = true;
					} else {
						atEnd = false;
					}

					int glyphIndex;
					if (!atEnd) {
						if (guard >= 1758218044) {
							return;
						}

						glyphIndex = index;
					} else {
						glyphIndex = this.chars.size() - 1;
					}

					Glyph glyph = (Glyph) this.chars.get(glyphIndex);
					int advance;
					if (!atEnd) {
						if (guard >= 1758218044) {
							return;
						}

						advance = this.cellWidth(glyph, false, (byte) -14);
					} else {
						advance = 0;
					}

					boolean forceNewline;
					if (!atEnd) {
						if (guard >= 1758218044) {
							return;
						}

						if ('\n' == glyph.character) {
							if (guard >= 1758218044) {
								throw new IllegalStateException();
							}

							forceNewline = true;
						} else {
							forceNewline = false;
						}
					} else {
						forceNewline = false;
					}

					boolean needsWrap;
					if (!atEnd) {
						if (guard >= 1758218044) {
							throw new IllegalStateException();
						}

						needsWrap = this.isMultiLine((byte) 5) && advance + width > this.wrapWidth * 1609328053;
					} else {
						needsWrap = false;
					}

					int carried;
					lineBreak: {
						if (!forceNewline) {
							if (guard >= 1758218044) {
								return;
							}

							if (!needsWrap) {
								if (!atEnd) {
									carried = width;
									break lineBreak;
								}

								if (guard >= 1758218044) {
									throw new IllegalStateException();
								}
							}
						}

						int breakIndex;
						findBreak: {
							if (needsWrap) {
								if (guard >= 1758218044) {
									return;
								}

								if (1 == this.maxLines * -783242683) {
									if (guard >= 1758218044) {
										return;
									}

									breakIndex = index;
									carried = 0;
									while (breakIndex > lineStart) {
										if (guard >= 1758218044) {
											throw new IllegalStateException();
										}

										Glyph breakGlyph = (Glyph) this.chars.get(breakIndex);
										int breakAdvance;
										if (breakIndex < index) {
											if (guard >= 1758218044) {
												throw new IllegalStateException();
											}

											breakAdvance = this.cellWidth(breakGlyph, false, (byte) 22);
										} else {
											breakAdvance = 0;
										}

										carried += breakAdvance;
										char breakChar = breakGlyph.character;
										if (' ' != breakChar) {
											if (guard >= 1758218044) {
												return;
											}

											if (breakChar != '\n') {
												--breakIndex;
												continue;
											}
										}

										width -= carried;
										break findBreak;
									}
								}
							}

							breakIndex = index;
							carried = 0;
						}

						this.justifyLine(width, -724853124);

						for (; lineStart < breakIndex; ++lineStart) {
							if (guard >= 1758218044) {
								throw new IllegalStateException();
							}

							Glyph lineGlyph = (Glyph) this.chars.get(lineStart);
							this.cellWidth(lineGlyph, false, (byte) 56);
							lineGlyph.xOffset = offset * 1128291307;
						}

						offset += this.maxLineWidth((byte) 84);
						++lines;
						lineStart = breakIndex;
					}

					if (!atEnd) {
						if (guard >= 1758218044) {
							throw new IllegalStateException();
						}
					} else {
						advance = 0;
					}

					++index;
					width = carried + advance;
				}

				if (this.wrapWidth * 1226608627 != 0) {
					if (guard >= 1758218044) {
						throw new IllegalStateException();
					}

					if (fullWrap && guard < 1758218044) {
						int shift = this.justifyOffset(lines * this.maxLineWidth((byte) 65), -2000342593);

						for (int i = 0; i < this.chars.size(); ++i) {
							if (guard >= 1758218044) {
								throw new IllegalStateException();
							}

							Glyph glyph = (Glyph) this.chars.get(i);
							glyph.xOffset = glyph.yOffset - shift * 1128291307;
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bm(" + ')');
		}
	}

	public int getExtraSpacing(byte key) {
		try {
			return this.extraSpacing * -1970941251;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bn(" + ')');
		}
	}

	/**
	 * Guarded widthAt: guard must be below -1115633608 when index lies inside the list, and the
	 * vertical caret searches all pass values that satisfy it.
	 */
	int widthAtIndex(int index, int guard) {
		try {
			if (index < this.chars.size()) {
				if (guard >= -1115633608) {
					throw new IllegalStateException();
				}

				return this.cellWidth((Glyph) this.chars.get(index), false, (byte) 21);
			} else {
				return 0;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bo(" + ')');
		}
	}

	/**
	 * Backward counterpart of findLineStart: returns the first glyph of index's line, found where
	 * the previous glyph has a smaller y; strict skips one change and returns the start of the
	 * line above. An index at or past the end, or a walk reaching 0, gives 0. Example: y offsets
	 * 0, 0, 10, 10 from index 3 give 2, or 0 when strict. Guard must be above 1120609249.
	 */
	int findLineStartBefore(int index, boolean strict, int guard) {
		try {
			if (index < this.chars.size()) {
				if (guard <= 1120609249) {
					throw new IllegalStateException();
				}

				int yStart = ((Glyph) this.chars.get(index)).yOffset * -1449462589;

				while (index > 0) {
					if (guard <= 1120609249) {
						throw new IllegalStateException();
					}

					if (((Glyph) this.chars.get(index - 1)).yOffset * -1449462589 < yStart) {
						if (guard <= 1120609249) {
							throw new IllegalStateException();
						}

						if (!strict) {
							if (guard <= 1120609249) {
								throw new IllegalStateException();
							}

							return index;
						}

						yStart = ((Glyph) this.chars.get(index - 1)).yOffset * -1449462589;
						strict = false;
					}

					--index;
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bq(" + ')');
		}
	}

	/**
	 * Same walk as findLineStartBefore; lineRange calls this one, with guards above 1120609249.
	 */
	int findLineStartBeforeAlt(int index, boolean strict, int guard) {
		try {
			if (index < this.chars.size()) {
				if (guard <= 1120609249) {
					throw new IllegalStateException();
				}

				int yStart = ((Glyph) this.chars.get(index)).yOffset * -1449462589;

				while (index > 0) {
					if (guard <= 1120609249) {
						throw new IllegalStateException();
					}

					if (((Glyph) this.chars.get(index - 1)).yOffset * -1449462589 < yStart) {
						if (guard <= 1120609249) {
							throw new IllegalStateException();
						}

						if (!strict) {
							if (guard <= 1120609249) {
								throw new IllegalStateException();
							}

							return index;
						}

						yStart = ((Glyph) this.chars.get(index - 1)).yOffset * -1449462589;
						strict = false;
					}

					--index;
				}
			}

			return 0;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bq(" + ')');
		}
	}

	/**
	 * Instance form of refresh.
	 */
	void refreshAll(byte key) {
		try {
			relayout(this, 0, this.chars.size(), 1374522172);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.br(" + ')');
		}
	}

	public Glyph getCell(int index) {
		return (Glyph) this.chars.get(index);
	}

	/**
	 * alignMode mapping that relayout negates to turn a finished line's width into its starting x.
	 */
	public int justifySpaces(int value, int unused) {
		try {
			switch (this.alignMode * -724160303) {
			case 1:
				return value / 2;
			case 2:
				return value;
			default:
				return 0;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bu(" + ')');
		}
	}

	/**
	 * Picks which glyphs a relayout for [start, end] must revisit, as a first and last index where
	 * the last may be size() so the end sentinel runs. A span from 0 to size() is the whole
	 * buffer; otherwise firstStart is the start of min's line and lastEnd the last glyph of max's
	 * line, widened by the modes below.
	 */
	IntPair lineRange(int start, int end, int guard) {
		try {
			int min = Math.min(start, end);
			int max = Math.max(start, end);
			int size = this.chars.size();
			if (min == 0) {
				if (guard != -796849580) {
					throw new IllegalStateException();
				}

				if (size == max) {
					if (guard != -796849580) {
						throw new IllegalStateException();
					}

					return new IntPair(0, size);
				}
			}

			int firstStart = this.findLineStartBeforeAlt(min, false, 1666082006);
			int lastEnd = findLineStart(this, max, false, -2139884989);

			// justifyMode 1 redoes the whole buffer. Mode 2 runs from 0 to max's line, or one line
			// further unless alignMode is 2. Mode 0 runs from min's line, or the line above unless
			// alignMode is 0, to the end, since each line's y builds on the lines before it.
			// Example: mode 0, alignMode 0, y offsets 0, 0, 10, 10, 20, start 3, end 4 give (2,
			// 5).
			switch (this.justifyMode * 1226608627) {
			case 1:
				return new IntPair(0, size);
			case 2:
				if (2 == this.alignMode * -724160303) {
					if (guard != -796849580) {
						throw new IllegalStateException();
					}

					return new IntPair(0, lastEnd);
				} else {
					lastEnd = findLineStart(this, max, true, -1327378639);
					return new IntPair(0, lastEnd);
				}
			case 0:
				if (this.alignMode * -724160303 == 0) {
					if (guard != -796849580) {
						throw new IllegalStateException();
					}

					return new IntPair(firstStart, size);
				} else {
					firstStart = this.findLineStartBeforeAlt(min, true, 1248380900);
					return new IntPair(firstStart, size);
				}
			default:
				return new IntPair(0, size);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bv(" + ')');
		}
	}

	/**
	 * Guarded setMaxLines; a change needs a guard above 1639172946.
	 */
	public void setMaxLinesChecked(int value, int guard) {
		try {
			if (this.maxLines * -1273437249 != value) {
				if (guard <= 1639172946) {
					throw new IllegalStateException();
				}

				this.maxLines = value * -1383265217;
				refresh(this, (byte) 1);
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.bw(" + ')');
		}
	}

	public boolean isEmptyCheck() {
		return this.chars.isEmpty();
	}

	/**
	 * Clear-then-append like setText.
	 */
	public ValueHolder setTextChecked(String text) {
		clearAll(this, 775556584);
		return insertRaw(text, 0, -739608083);
	}

	ValueHolder setTextAlt(String text, int unused) {
		try {
			clearAll(this, 868526482);
			return this.insertRaw(text, 0, 168808040);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.af(" + ')');
		}
	}

	/**
	 * Same steps as insertText on this buffer: limit 0 is unlimited, insertion stops at the
	 * character limit, and inserted glyphs are trimmed back while lines exceed maxLines.
	 */
	public ValueHolder insertString(String text, int index, int limit) {
		if (limit == 0) {
			limit = Integer.MAX_VALUE;
		}

		if (chars.size() >= limit) {
			relayout(this, index, index, 476453109);
			return new ValueHolder(index, true);
		} else {
			chars.ensureCapacity(chars.size() + text.length());
			int cursor = index;

			Glyph glyph;
			for (int charIndex = 0; charIndex < text.length() && chars.size() < limit; ++cursor) {
				glyph = new Glyph();
				glyph.character = text.charAt(charIndex);
				chars.add(cursor, glyph);
				++charIndex;
			}

			relayout(this, index, cursor, 1345588505);
			if (maxLines * -1273437249 != 0 && lineCount(this, -308596675) > maxLines * -1273437249) {
				while (cursor != index) {
					--cursor;
					deleteCell(this, cursor, -2059439764);
					if (lineCount(this, 1240194757) <= maxLines * -1273437249) {
						break;
					}
				}

				return new ValueHolder(cursor, true);
			} else {
				return new ValueHolder(cursor, false);
			}
		}
	}

	/**
	 * Unguarded setWrapWidth, with the same replacement of small widths by Integer.MAX_VALUE when
	 * a font is set.
	 */
	public void setWrapWidthFromMetrics(int value) {
		if (this.metrics != null && value < this.metrics.lineHeight * 2) {
			value = Integer.MAX_VALUE;
		}

		if (this.wrapWidth * 1609328053 != value) {
			this.wrapWidth = value * -1821171555;
			refresh(this, (byte) 1);
		}

	}

	/**
	 * Ordered TextRange over two carets, with (0, 0) for equal carets or a caret past size().
	 */
	public TextRange rangeForPair(int start, int end) {
		if (start == end) {
			return new TextRange(this, 0, 0);
		} else if (start <= this.chars.size() && end <= this.chars.size()) {
			if (end < start) {
				return new TextRange(this, end, start);
			} else {
				return new TextRange(this, start, end);
			}
		} else {
			return new TextRange(this, 0, 0);
		}
	}

	/**
	 * Whole text built from the glyph characters, or an empty string for an empty buffer.
	 */
	public String getText(int guard) {
		if (this.isEmpty(917541227)) {
			return "";
		} else {
			StringBuilder builder = new StringBuilder(this.getCellCount(-1144730482));

			for (int i = 0; i < this.getCellCount(-719781752); ++i) {
				builder.append(cellAt(this, i, -1850306064).character);
			}

			return builder.toString();
		}
	}

	/**
	 * Appends at the end through insertAt with key 1.
	 */
	ValueHolder appendAt(String text, int limit) {
		return this.insertAt(text, this.chars.size(), limit, (byte) 1);
	}

	void clear2() {
		this.chars.clear();
	}

	ValueHolder appendRaw(String text, int limit) {
		return this.insertAt(text, chars.size(), limit, (byte) 1);
	}

	/**
	 * Unguarded setAlignModes: relays out only when either mode changes and returns true both
	 * ways.
	 */
	public boolean setModes(int mode, int justify) {
		if (mode != this.alignMode * -724160303 || justify != this.justifyMode * 1226608627) {
			this.alignMode = mode * -312465359;
			this.justifyMode = justify * -867065541;
			refresh(this, (byte) 1);
		}

		return true;
	}

	ValueHolder setAppend(String text, int limit) {
		return this.insertAt(text, this.chars.size(), limit, (byte) 1);
	}

	/**
	 * Insert with the same flow as insertString: unlimited at limit 0, trimmed back when the line
	 * check fails.
	 */
	public ValueHolder insertCheck(String text, int index, int limit) {
		if (limit == 0) {
			limit = Integer.MAX_VALUE;
		}

		if (chars.size() >= limit) {
			relayout(this, index, index, 1252445986);
			return new ValueHolder(index, true);
		} else {
			chars.ensureCapacity(chars.size() + text.length());
			int cursor = index;

			Glyph glyph;
			for (int charIndex = 0; charIndex < text.length() && chars.size() < limit; ++cursor) {
				glyph = new Glyph();
				glyph.character = text.charAt(charIndex);
				chars.add(cursor, glyph);
				++charIndex;
			}

			relayout(this, index, cursor, 1655078792);
			if (maxLines * -1273437249 != 0 && lineCount(this, -221095389) > maxLines * 14562656) {
				while (cursor != index) {
					--cursor;
					deleteCell(this, cursor, -2102199963);
					if (lineCount(this, 1430766874) <= maxLines * 1185154004) {
						break;
					}
				}

				return new ValueHolder(cursor, true);
			} else {
				return new ValueHolder(cursor, false);
			}
		}
	}

	/**
	 * Stores a changed wrap mode and relays out the whole buffer.
	 */
	public void setWrapModeOnly(int value) {
		if (value != wrapMode * -783242683) {
			wrapMode = value * -1379346291;
			refresh(this, (byte) 1);
		}
	}

	void clearCells() {
		chars.clear();
	}

	/**
	 * Same steps as setMetricsIfChanged.
	 */
	public void setMetricsRef(Font2 metrics) {
		if (metrics != this.metrics) {
			this.metrics = metrics;
			if (metrics != null) {
				if (lineHeight * 1684972291 == 0) {
					lineHeight = metrics.lineHeight * 898195371;
				}

				if (!isEmpty(1840733560)) {
					refresh(this, (byte) 1);
				}
			}
		}
	}

	public boolean setModesAlt(int mode, int justify) {
		if (mode != this.alignMode * -2042064528 || justify != this.justifyMode * 1226608627) {
			this.alignMode = mode * -1771302107;
			this.justifyMode = justify * -867065541;
			refresh(this, (byte) 1);
		}

		return true;
	}

	public void setMetricsAlt(Font2 metrics) {
		if (metrics != this.metrics) {
			this.metrics = metrics;
			if (metrics != null) {
				if (lineHeight * 1684972291 == 0) {
					lineHeight = metrics.lineHeight * 898195371;
				}

				if (!isEmpty(1233477154)) {
					refresh(this, (byte) 1);
				}
			}
		}
	}

	public int getTextAlignment(byte key) {
		return alignMode * -724160303;
	}

	public int getLimit() {
		return maxLines * -1273437249;
	}

	/**
	 * Unguarded vertical caret search with the structure of findBoundary: direction from the sign
	 * of dir, one line counted per y change, closest x on the target line.
	 */
	public int nearestLine(int index, int dir) {
		if (metrics != null && !isEmpty(2113681303) && index <= chars.size()) {
			int step;
			if (dir > 0) {
				step = 1;
			} else {
				dir = -dir;
				step = -1;
			}

			int refX;
			int refY;
			if (index > 0) {
				Glyph prev = (Glyph) chars.get(index - 1);
				refX = prev.xOffset * 1181148927 + widthAtIndex(index - 1, -1645905266);
				refY = prev.yOffset * -1449462589;
			} else {
				if (-1 == step && index == 0) {
					return 0;
				}

				refX = 0;
				refY = 0;
			}

			int stopIdx;
			if (1 == step) {
				stopIdx = chars.size() + 1;
			} else {
				stopIdx = 0;
			}

			int bestDist = 1604363175;
			int bestIdx = index;
			int lines = 0;

			for (int pos = index + step; pos != stopIdx; pos += step) {
				Glyph glyph = (Glyph) chars.get(pos - 1);
				if (glyph.yOffset * -1449462589 != refY) {
					++lines;
					refY = glyph.yOffset * 265481497;
					if (lines > dir) {
						return bestIdx;
					}
				}

				if (dir == lines) {
					int dist = Math.abs(glyph.xOffset * 26249620 + widthAtIndex(pos - 1, -1491912585) - refX);
					if (dist >= bestDist) {
						return bestIdx;
					}

					bestDist = dist;
					bestIdx = pos;
				}
			}

			if (step == 1) {
				return chars.size();
			} else {
				if (refY != 0) {
					++lines;
				}

				if (16777215 == bestDist || dir == lines && refX < bestDist) {
					return 0;
				}

				return bestIdx;
			}
		} else {
			return 0;
		}
	}

	public int getMaxLinesCopy() {
		return maxLines * -1273437249;
	}

	/**
	 * Another vertical caret search with the same structure as findBoundary.
	 */
	public int justifyLine(int index, int dir) {
		if (metrics != null && !isEmpty(1045076108) && index <= chars.size()) {
			int step;
			if (dir > 0) {
				step = 1;
			} else {
				dir = -dir;
				step = -1;
			}

			int refX;
			int refY;
			if (index > 0) {
				Glyph prev = (Glyph) chars.get(index - 1);
				refX = prev.xOffset * -1939812130 + widthAtIndex(index - 1, -1797405766);
				refY = prev.yOffset * 1063674658;
			} else {
				if (-1 == step && index == 0) {
					return 0;
				}

				refX = 0;
				refY = 0;
			}

			int stopIdx;
			if (1 == step) {
				stopIdx = chars.size() + 1;
			} else {
				stopIdx = 0;
			}

			int bestDist = 508929881;
			int bestIdx = index;
			int lines = 0;

			for (int pos = index + step; pos != stopIdx; pos += step) {
				Glyph glyph = (Glyph) chars.get(pos - 1);
				if (glyph.yOffset * -1449462589 != refY) {
					++lines;
					refY = glyph.yOffset * -1449462589;
					if (lines > dir) {
						return bestIdx;
					}
				}

				if (dir == lines) {
					int dist = Math.abs(glyph.xOffset * 348143318 + widthAtIndex(pos - 1, -1557753798) - refX);
					if (dist >= bestDist) {
						return bestIdx;
					}

					bestDist = dist;
					bestIdx = pos;
				}
			}

			if (step == 1) {
				return chars.size();
			} else {
				if (refY != 0) {
					++lines;
				}

				if (16777215 == bestDist || dir == lines && refX < bestDist) {
					return 0;
				}

				return bestIdx;
			}
		} else {
			return 0;
		}
	}

	void clearList() {
		chars.clear();
	}

	/**
	 * Unguarded findBoundary with the same caret x rule, line counting and closest-x stop; 0 comes
	 * back when the upward search finds nothing or caret 0 is closer than the best candidate.
	 */
	public int nearestCell(int index, int dir) {
		if (metrics != null && !isEmpty(1172218381) && index <= chars.size()) {
			int step;
			if (dir > 0) {
				step = 1;
			} else {
				dir = -dir;
				step = -1;
			}

			int refX;
			int refY;
			if (index > 0) {
				Glyph prev = (Glyph) chars.get(index - 1);
				refX = prev.xOffset * 1181148927 + widthAtIndex(index - 1, -1899751383);
				refY = prev.yOffset * -1449462589;
			} else {
				if (-1 == step && index == 0) {
					return 0;
				}

				refX = 0;
				refY = 0;
			}

			int stopIdx;
			if (1 == step) {
				stopIdx = chars.size() + 1;
			} else {
				stopIdx = 0;
			}

			int lines = 0;
			int bestDist = 16777215;
			int bestIdx = index;

			for (int pos = index + step; pos != stopIdx; pos += step) {
				Glyph glyph = (Glyph) chars.get(pos - 1);
				if (glyph.yOffset * -1449462589 != refY) {
					++lines;
					refY = glyph.yOffset * -1449462589;
					if (lines > dir) {
						return bestIdx;
					}
				}

				if (dir == lines) {
					int dist = Math.abs(glyph.xOffset * 1181148927 + widthAtIndex(pos - 1, -1825642559) - refX);
					if (dist >= bestDist) {
						return bestIdx;
					}

					bestDist = dist;
					bestIdx = pos;
				}
			}

			if (step == 1) {
				return chars.size();
			} else {
				if (refY != 0) {
					++lines;
				}

				if (16777215 == bestDist || dir == lines && refX < bestDist) {
					return 0;
				}

				return bestIdx;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Unguarded deleteRange: swaps reversed bounds, removes [start, end), restarts layout at the
	 * preceding space or tab in multi-line word-wrap mode, and returns the lower bound.
	 */
	public int deleteBetween(int start, int end) {
		if (end < start) {
			int temp = end;
			end = start;
			start = temp;
		}

		chars.subList(start, end).clear();

		int wrapStart;
		if (isMultiLine((byte) 1) && 1 == wrapMode * -783242683) {
			wrapStart = start;
			while (wrapStart > 0) {
				--wrapStart;
				char ch = ((Glyph) chars.get(wrapStart)).character;
				if (' ' == ch || ch == '\t') {
					break;
				}
			}
		} else {
			wrapStart = start;
		}

		relayout(this, wrapStart, end, -1158726542);
		return start;
	}

	/**
	 * Same right-edge computation as maxLineWidth, without the key check.
	 */
	public int maxWidth() {
		if (!chars.isEmpty() && 1 == lineCount(this, 969769745)) {
			return chars.isEmpty() ? 0 : ((Glyph) chars.get(chars.size() - 1)).xOffset * 1181148927 + trailingWidth(850920917);
		} else {
			int width = 0;
			int i = chars.size() - 1;
			int lastY = -1;

			for (; i >= 0; --i) {
				Glyph glyph = (Glyph) chars.get(i);
				if (glyph.yOffset * -1449462589 != lastY) {
					int maxW = cellWidth(glyph, false, (byte) 40);
					maxW += glyph.xOffset * 1181148927;
					width = Math.max(maxW, width);
					lastY = glyph.yOffset * -1449462589;
				}
			}

			return width;
		}
	}

	public int getLineHeightCopy(int guard) {
		return lineHeight * 1684972291;
	}

	/**
	 * Same right-edge computation as maxWidth.
	 */
	public int computeMaxWidth() {
		if (!chars.isEmpty() && 1 == lineCount(this, -1502358145)) {
			return chars.isEmpty() ? 0 : ((Glyph) chars.get(chars.size() - 1)).xOffset * 1181148927 + trailingWidth(464634050);
		} else {
			int width = 0;
			int i = chars.size() - 1;
			int lastY = -1;

			for (; i >= 0; --i) {
				Glyph glyph = (Glyph) chars.get(i);
				if (glyph.yOffset * -1449462589 != lastY) {
					int maxW = cellWidth(glyph, false, (byte) 28);
					maxW += glyph.xOffset * 1181148927;
					width = Math.max(maxW, width);
					lastY = glyph.yOffset * -1449462589;
				}
			}

			return width;
		}
	}

	public int getLineHeightScaled() {
		return lineHeight * 1435826257;
	}

	/**
	 * Backward one-glyph-per-line scan with the structure of maxWidth.
	 */
	public int maxWidthScaled() {
		if (!chars.isEmpty() && 1 == lineCount(this, 1122617936)) {
			return chars.isEmpty() ? 0 : ((Glyph) chars.get(chars.size() - 1)).xOffset * -2070081982 + trailingWidth(-556965704);
		} else {
			int width = 0;
			int i = chars.size() - 1;
			int lastY = -1;

			for (; i >= 0; --i) {
				Glyph glyph = (Glyph) chars.get(i);
				if (glyph.yOffset * -1449462589 != lastY) {
					int maxW = cellWidth(glyph, false, (byte) 3);
					maxW += glyph.xOffset * 1047653669;
					width = Math.max(maxW, width);
					lastY = glyph.yOffset * -1449462589;
				}
			}

			return width;
		}
	}

	public int getMaxLinesAlt() {
		return maxLines * -1273437249;
	}

	/**
	 * Hit test with the structure of cellIndexAt.
	 */
	public int cellIndexAt2(int x, int y) {
		if (metrics == null) {
			return 0;
		} else if (isMultiLine((byte) 8) && x > wrapWidth * 817127389) {
			return chars.size();
		} else {
			if (!chars.isEmpty()) {
				for (int index = 0; index < chars.size(); ++index) {
					Glyph glyph = (Glyph) chars.get(index);
					if (y <= glyph.yOffset * 1687161191 + getLineHeightValue((byte) 89)) {
						if (y < glyph.yOffset * -1220700725) {
							break;
						}

						if (x < glyph.xOffset * 10962550) {
							if (index <= 0) {
								return 0;
							}

							--index;
							return index;
						}

						int next = index + 1;
						if (next != chars.size() && ((Glyph) chars.get(next)).yOffset * -2051176196 != glyph.yOffset * -1449462589) {
							if (x < cellWidth((Glyph) chars.get(index), false, (byte) 45) + glyph.xOffset * -1926378625) {
								return index;
							}

							if (y <= glyph.yOffset * -1449462589 + getLineHeightValue((byte) 69)) {
								return next;
							}
						}
					}
				}

				Glyph glyph = (Glyph) chars.get(chars.size() - 1);
				if (x >= -420212748 * glyph.xOffset && x <= glyph.xOffset * -1356865576 + trailingWidth(-429620313) && y >= -1639685058 * glyph.yOffset && y <= glyph.yOffset * -1449462589 + getLineHeightValue((byte) 120)) {
					return chars.size() - 1;
				}
			}

			return chars.size();
		}
	}

	/**
	 * Unguarded cellIndexAt with identical steps: no font gives 0, right of the wrap width gives
	 * size(), otherwise the line and glyph under the point.
	 */
	public int cellIndexAt3(int x, int y) {
		if (metrics == null) {
			return 0;
		} else if (isMultiLine((byte) 8) && x > wrapWidth * 1609328053) {
			return chars.size();
		} else {
			if (!chars.isEmpty()) {
				for (int index = 0; index < chars.size(); ++index) {
					Glyph glyph = (Glyph) chars.get(index);
					if (y <= glyph.yOffset * -1449462589 + getLineHeightValue((byte) 50)) {
						if (y < glyph.yOffset * -1449462589) {
							break;
						}

						if (x < glyph.xOffset * 1181148927) {
							if (index <= 0) {
								return 0;
							}

							--index;
							return index;
						}

						int next = index + 1;
						if (next != chars.size() && ((Glyph) chars.get(next)).yOffset * -1449462589 != glyph.yOffset * -1449462589) {
							if (x < cellWidth((Glyph) chars.get(index), false, (byte) 26) + glyph.xOffset * 1181148927) {
								return index;
							}

							if (y <= glyph.yOffset * -1449462589 + getLineHeightValue((byte) 102)) {
								return next;
							}
						}
					}
				}

				Glyph glyph = (Glyph) chars.get(chars.size() - 1);
				if (x >= glyph.xOffset * 1181148927 && x <= glyph.xOffset * 1181148927 + trailingWidth(-348040021) && y >= glyph.yOffset * -1449462589 && y <= glyph.yOffset * -1449462589 + getLineHeightValue((byte) 100)) {
					return chars.size() - 1;
				}
			}

			return chars.size();
		}
	}

	public void setMaxLinesAlt(int value) {
		if (maxLines * 245000837 != value) {
			maxLines = value * -1383265217;
			refresh(this, (byte) 1);
		}
	}

	public int getWidthAlt() {
		return wrapWidth * 841727763;
	}

	public int getLineHeightAlt() {
		return lineHeight * -1273437249;
	}

	/**
	 * Full relayout over 0 to size().
	 */
	void relayoutAll() {
		relayout(this, 0, chars.size(), 549373221);
	}

	/**
	 * Unguarded layout pass with relayout's steps: the range from lineRange, y restart only for
	 * the whole buffer, lines closed at a newline, an overflow or the end sentinel, then vertical
	 * justification after a full pass.
	 */
	void justifyRange(int start, int end) {
		if (!isEmpty(1137113623) && metrics != null) {
			IntPair range = lineRange(start, end, -796849580);

			boolean fullWrap = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == chars.size();
			int lineStart = ((Integer) range.first).intValue();
			int yPos;
			if (fullWrap) {
				yPos = 0;
			} else {
				yPos = ((Glyph) chars.get(((Integer) range.first).intValue())).yOffset * -1449462589;
			}

			int lines = 0;
			int xPos = 0;

			for (int index = ((Integer) range.first).intValue(); index <= ((Integer) range.second).intValue(); ++index) {
				boolean atEnd = index >= chars.size();
				Glyph glyph = (Glyph) chars.get(atEnd ? chars.size() - 1 : index);
				int advance = 0;
				if (!atEnd) {
					advance = cellWidth(glyph, false, (byte) 54);
				}

				boolean forceNewline = !atEnd && '\n' == glyph.character;
				boolean needsWrap = !atEnd && isMultiLine((byte) 2) && advance + xPos > wrapWidth * 1609328053;

				if (forceNewline || needsWrap || atEnd) {
					int carried;
					int breakIndex;
					findBreak: {
						// In word-wrap mode an overflow breaks at the nearest space or newline
						// after lineStart; when none is found the loop falls through and the line
						// breaks right before index.
						if (needsWrap && 1 == wrapMode * -783242683) {
							carried = 0;
							for (breakIndex = index; breakIndex > lineStart; --breakIndex) {
								Glyph breakGlyph = (Glyph) chars.get(breakIndex);
								carried += breakIndex < index ? cellWidth(breakGlyph, false, (byte) -2) : 0;
								char breakChar = breakGlyph.character;
								if (' ' == breakChar || '\n' == breakChar) {
									xPos -= carried;
									break findBreak;
								}
							}
						}

						carried = 0;
						breakIndex = index;
					}

					// Start x from the finished width through alignMode, as in relayout: half the
					// width back for 1, the whole width for 2.
					int x = -justifySpaces(xPos, -724853124);

					for (; lineStart < breakIndex; ++lineStart) {
						Glyph lineGlyph = (Glyph) chars.get(lineStart);
						int glyphWidth = cellWidth(lineGlyph, false, (byte) -41);
						lineGlyph.xOffset = -567797505 * x;
						lineGlyph.yOffset = yPos * 1128291307;
						x += glyphWidth;
					}

					yPos += getLineHeightValue((byte) 30);
					++lines;
					lineStart = breakIndex;
					xPos = carried;
				}

				if (atEnd) {
					advance = 0;
				}

				xPos += advance;
			}

			// The vertical shift needs both a non-zero justifyMode and a whole-buffer pass, as in
			// relayout.
			if (justifyMode * 1226608627 != 0 && fullWrap) {
				int shift = justifyOffset(lines * getLineHeightValue((byte) 93), 1269201797);

				for (int i = 0; i < chars.size(); ++i) {
					((Glyph) chars.get(i)).yOffset -= shift * 1128291307;
				}
			}
		}
	}

	/**
	 * justifyMode mapping: half for 1, the whole value for 2, zero otherwise.
	 */
	public int justifyFactor(int value) {
		switch (justifyMode * 1226608627) {
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Backward line-start walk with the steps of findLineStartBefore, without guard checks.
	 */
	int findLineStartAlt(int index, boolean strict) {
		if (index < chars.size()) {
			int yStart = ((Glyph) chars.get(index)).yOffset * -1449462589;

			while (index > 0) {
				Glyph glyph = (Glyph) chars.get(index - 1);
				if (glyph.yOffset * -1628126506 < yStart) {
					if (!strict) {
						return index;
					}

					yStart = ((Glyph) chars.get(index - 1)).yOffset * -1449462589;
					strict = false;
				}

				--index;
			}
		}

		return 0;
	}

	public int getWrapModeAlt() {
		return wrapMode * -783242683;
	}

	/**
	 * Same layout pass as justifyRange.
	 */
	void justifyRangeAlt(int start, int end) {
		if (!isEmpty(1507483315) && metrics != null) {
			IntPair range = lineRange(start, end, -796849580);

			boolean fullWrap = ((Integer) range.first).intValue() == 0 && ((Integer) range.second).intValue() == chars.size();
			int lineStart = ((Integer) range.first).intValue();
			int yPos;
			if (fullWrap) {
				yPos = 0;
			} else {
				yPos = ((Glyph) chars.get(((Integer) range.first).intValue())).yOffset * -1449462589;
			}

			int lines = 0;
			int xPos = 0;

			for (int index = ((Integer) range.first).intValue(); index <= ((Integer) range.second).intValue(); ++index) {
				boolean atEnd = index >= chars.size();
				Glyph glyph = (Glyph) chars.get(atEnd ? chars.size() - 1 : index);
				int advance = 0;
				if (!atEnd) {
					advance = cellWidth(glyph, false, (byte) -29);
				}

				boolean forceNewline = !atEnd && '\n' == glyph.character;
				boolean needsWrap = !atEnd && isMultiLine((byte) -16) && advance + xPos > wrapWidth * 1609328053;

				if (forceNewline || needsWrap || atEnd) {
					int carried;
					int breakIndex;
					findBreak: {
						if (needsWrap && 1 == wrapMode * -783242683) {
							carried = 0;
							for (breakIndex = index; breakIndex > lineStart; --breakIndex) {
								Glyph breakGlyph = (Glyph) chars.get(breakIndex);
								carried += breakIndex < index ? cellWidth(breakGlyph, false, (byte) -24) : 0;
								char breakChar = breakGlyph.character;
								if (' ' == breakChar || '\n' == breakChar) {
									xPos -= carried;
									break findBreak;
								}
							}
						}

						carried = 0;
						breakIndex = index;
					}

					int x = -justifySpaces(xPos, -724853124);

					for (; lineStart < breakIndex; ++lineStart) {
						Glyph lineGlyph = (Glyph) chars.get(lineStart);
						int glyphWidth = cellWidth(lineGlyph, false, (byte) -80);
						lineGlyph.xOffset = -567797505 * x;
						lineGlyph.yOffset = yPos * 1128291307;
						x += glyphWidth;
					}

					yPos += getLineHeightValue((byte) 77);
					++lines;
					lineStart = breakIndex;
					xPos = carried;
				}

				if (atEnd) {
					advance = 0;
				}

				xPos += advance;
			}

			if (justifyMode * 1226608627 != 0 && fullWrap) {
				int shift = justifyOffset(lines * getLineHeightValue((byte) 81), 624074526);

				for (int i = 0; i < chars.size(); ++i) {
					((Glyph) chars.get(i)).yOffset -= shift * 1128291307;
				}
			}
		}
	}

	public int getExtraSpacingAlt() {
		return extraSpacing * -1970941251;
	}

	public int getWrapModeCopy() {
		return wrapMode * -783242683;
	}

	/**
	 * Width of the glyph at index, 0 at or past the end.
	 */
	int cellWidthAt(int index, int guard) {
		return index < chars.size() ? cellWidth((Glyph) chars.get(index), false, (byte) 43) : 0;
	}

	/**
	 * alignMode mapping with the same results as justifySpaces.
	 */
	public int alignFactor(int value) {
		switch (alignMode * -724160303) {
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Stores a changed wrap mode and relays out everything.
	 */
	public void setWrapModeChecked2(int value) {
		if (value != wrapMode * -783242683) {
			wrapMode = value * -1379346291;
			refresh(this, (byte) 1);
		}
	}

	public void setWrapModeAlt(int value) {
		if (value != wrapMode * -783242683) {
			wrapMode = value * -1379346291;
			refresh(this, (byte) 1);
		}
	}

	/**
	 * Width rule shaped like cellWidth without the guard, taking its fallback widths from the
	 * font's tabWidths and defaultWidths tables.
	 */
	int cellWidthInst(Glyph glyph, boolean strict) {
		char ch = glyph.character;
		if ('\n' == ch) {
			return 0;
		} else {
			if (!strict && alignMode * -1970941251 != 0) {
				return metrics.glyphWidths[42];
			} else {
				int width = metrics.glyphWidths[ch];
				if (width == 0) {
					if (ch == '\t') {
						return metrics.tabWidths[32] * 3;
					} else {
						return metrics.defaultWidths[32];
					}
				} else {
					return width;
				}
			}
		}
	}

	/**
	 * Full relayout over 0 to size().
	 */
	void relayoutAll2() {
		relayout(this, 0, chars.size(), -1014223597);
	}

	public void setLineHeightAlt(int value) {
		if (value != lineHeight * 1684972291) {
			lineHeight = value * 898195371;
			refresh(this, (byte) 1);
		}
	}

	/**
	 * justifyMode mapping, same results as justifyOffset.
	 */
	public int getRightOffset(int value) {
		switch (justifyMode * 1226608627) {
		case 1:
			return value / 2;
		case 2:
			return value;
		default:
			return 0;
		}
	}

	/**
	 * Glyph count; the text builders call it both for the initial builder size and for the loop
	 * bound.
	 */
	public int getCellCount(int guard) {
		try {
			return chars.size();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "aaa.al(" + ')');
		}
	}

	public int getWrapModeScaled() {
		return wrapMode * -104729236;
	}

	public int getExtraSpacingScaled() {
		return extraSpacing * 162048487;
	}

	public void setMaxLinesScaled(int value) {
		if (maxLines * -1273437249 != value) {
			maxLines = value * -1383265217;
			refresh(this, (byte) 1);
		}
	}

	/**
	 * Unguarded cellWidth with the same rules: newline 0, index 42 width when spacing is on, and
	 * entry 32 as fallback, tripled for a tab.
	 */
	int cellWidthStatic(Glyph glyph, boolean strict) {
		char ch = glyph.character;
		if ('\n' == ch) {
			return 0;
		} else {
			if (!strict && extraSpacing * -1970941251 != 0) {
				return metrics.glyphWidths[42];
			} else {
				int width = metrics.glyphWidths[ch];
				if (width == 0) {
					if (ch == '\t') {
						return metrics.glyphWidths[32] * 3;
					} else {
						return metrics.glyphWidths[32];
					}
				} else {
					return width;
				}
			}
		}
	}

	public void setLineHeightScaled(int value) {
		if (value != lineHeight * 1684972291) {
			lineHeight = value * 898195371;
			refresh(this, (byte) 1);
		}
	}

	/**
	 * Unguarded findLineStart: the last glyph of index's line, or of the following line when
	 * strict, and size() when the walk runs off the end.
	 */
	int findLineEnd2(int index, boolean strict) {
		if (index < chars.size()) {
			int yStart = ((Glyph) chars.get(index)).yOffset * -1449462589;

			for (; index < chars.size() - 1; ++index) {
				if (((Glyph) chars.get(index + 1)).yOffset * -1449462589 > yStart) {
					if (!strict) {
						return index;
					}

					yStart = ((Glyph) chars.get(index + 1)).yOffset * -1449462589;
					strict = false;
				}
			}
		}

		return chars.size();
	}
}
