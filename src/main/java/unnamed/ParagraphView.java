/*
 * Lays out and paints a text document one row per line element, with folded regions hiding lines
 * so that later rows move up. paint turns the clip into a first logical line through the host's
 * line model. For each visible row it draws highlights, then the line's linked segments, then
 * deferred highlights, plus a rule under folded rows; segments are cut at the selection bounds
 * when the selection touches the line. updateMetrics caches font metrics, tab width and the widest
 * line, and refreshHost reruns it when the host font changes; originX and the clip edges are set
 * before any segment is drawn or measured.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.TabExpander;
import javax.swing.text.View;

public class ParagraphView extends View implements TabExpander, TextPositionMapper {

	/**
	 * Reusable holder for a partial segment: it is loaded from a real segment and then trimmed by
	 * count and start offset while the selection splits a line.
	 */
	private SegmentView scratchSegment;
	private Element widestElement;
	private Font cachedFont;
	private FontMetrics cachedMetrics;
	/**
	 * updateMetrics only ever raises this value, so it holds the largest line width seen across
	 * all calls.
	 */
	private float maxLineWidth;
	/**
	 * Left edge that tab stops are counted from; paint, viewToModel and modelToView set it before
	 * segments are drawn or measured.
	 */
	private int originX;
	private int tabWidth;
	private Document2 host;
	private int lineHeight;
	private int baselineOffset;
	private int clipStartX;
	private int clipEndX;

	/**
	 * Passes the x returned by each segment on to the next segment. It stops at the first
	 * non-textual segment or once x reaches the right clip edge, then draws a pilcrow if paragraph
	 * marks are shown. The pilcrow does not advance the returned x.
	 */
	private float paintLine(FragmentRenderer renderer, TextSegment line, Graphics2D g2, float x, float y, int lineIndex) {
		TextSegment segment = line;
		boolean rtl = host.isRtl(lineIndex, y);
		while (segment != null && segment.isTextual() && x < clipEndX) {
			x = renderer.paintSegment(segment, g2, x, y, host, this, clipStartX, rtl);
			segment = segment.getNext();
		}
		if (host.isShowParagraphs()) {
			g2.setColor(host.getColor(21));
			g2.setFont(host.getFont(21));
			g2.drawString("\u00b6", x, y);
		}
		return x;
	}

	/**
	 * Cuts segments at selStart and selEnd and sends each piece to paintSelected or
	 * advanceSegment. Example: a segment starts at 10, selStart is 14 and selEnd is 17. The four
	 * characters before 14 are drawn plain, then min(length, 17 - 14) = 3 characters are drawn
	 * selected, and the rest is drawn plain.
	 */
	private float paintSelectedLine(FragmentRenderer renderer, TextSegment line, Graphics2D g2, float x, float y, int selStart, int selEnd) {
		TextSegment segment = line;
		boolean fast = host.isFastPath();
		while (segment != null && segment.isTextual() && x < clipEndX) {
			if (segment.isOffsetValid(selStart)) {
				int segStart = segment.getOffset();
				if (selStart > segStart) {
					scratchSegment.load(segment);
					scratchSegment.count = selStart - scratchSegment.getOffset();
					x = renderer.advanceSegment(scratchSegment, g2, x, y, host, this, clipStartX);
					scratchSegment.count = segment.length();
					scratchSegment.setStartOffset(selStart);
					// A fresh copy is taken so that the later scratchSegment.load(segment) calls
					// read from a separate object.
					segment = new SegmentView(scratchSegment);
				}
				int segLen = segment.length();
				int paintLen = Math.min(segLen, selEnd - segment.getOffset());
				if (paintLen == segLen) {
					x = renderer.paintSelected(segment, g2, x, y, host, this, clipStartX, fast);
				} else {
					scratchSegment.load(segment);
					scratchSegment.count = paintLen;
					x = renderer.paintSelected(scratchSegment, g2, x, y, host, this, clipStartX, fast);
					scratchSegment.count = segment.length();
					scratchSegment.setStartOffset(segment.getOffset() + paintLen);
					// The remainder in the scratch segment is where the walk continues.
					segment = scratchSegment;
					x = renderer.advanceSegment(segment, g2, x, y, host, this, clipStartX);
				}
			} else if (segment.isOffsetValid(selEnd)) {
				scratchSegment.load(segment);
				scratchSegment.count = selEnd - scratchSegment.getOffset();
				x = renderer.paintSelected(scratchSegment, g2, x, y, host, this, clipStartX, fast);
				scratchSegment.count = segment.length();
				scratchSegment.setStartOffset(selEnd);
				// The remainder in the scratch segment is where the walk continues.
				segment = scratchSegment;
				x = renderer.advanceSegment(segment, g2, x, y, host, this, clipStartX);
			} else {
				int segStart = segment.getOffset();
				int segEnd = segment.getEndOffset();
				if (segStart >= selStart && segEnd <= selEnd) {
					x = renderer.paintSelected(segment, g2, x, y, host, this, clipStartX, fast);
				} else {
					x = renderer.advanceSegment(segment, g2, x, y, host, this, clipStartX);
				}
			}
			segment = segment.getNext();
		}
		if (host.isShowParagraphs()) {
			g2.setColor(host.getColor(21));
			g2.setFont(host.getFont(21));
			g2.drawString("\u00b6", x, y);
		}
		return x;
	}

	private float measureLineWidth(int lineIndex) {
		TextDocument doc = (TextDocument) getDocument();
		return TextUtil.measureSegment(doc.getSegment(lineIndex), (Document2) getContainer(), this);
	}

	/**
	 * Tab stops are every tabWidth pixels from the line's left edge.
	 */
	@Override
	public float nextTabStop(float x, int tabOffset) {
		// A zero tabWidth leaves x unchanged and avoids a division by zero.
		if (tabWidth == 0) {
			return x;
		}
		// Counts the whole tabs already passed, then moves to the next stop, so x exactly on a
		// stop moves a full tab. With originX 10 and tabWidth 40, x 95 gives 2 tabs and returns
		// 130, and x 50 returns 90.
		int tabs = ((int) x - originX) / tabWidth;
		return originX + (tabs + 1f) * tabWidth;
	}

	private int getHostPadding() {
		return host != null ? host.getPadding() : 10;
	}

	private int getTabSize() {
		Integer customTabSize = (Integer) getDocument().getProperty("tabSize");
		return customTabSize != null ? customTabSize : 5;
	}

	/**
	 * The font is compared by identity, so metrics are recomputed only when the host returns a
	 * different Font object; the first call computes them whenever that font is non-null.
	 */
	private void refreshHost() {
		host = (Document2) getContainer();
		Font currentFont = host.getFont();
		if (cachedFont != currentFont)
			updateMetrics();
	}

	protected Rectangle getLineRectangle(Shape allocation, int lineIndex) {
		refreshHost();
		if (cachedMetrics != null) {
			Rectangle r = allocation.getBounds();
			lineHeight = host != null ? host.getLineHeight() : lineHeight;
			int visualLine = lineIndex;
			if (host != null && host.hasHiddenLines()) {
				ChannelModel lm = host.getLineModel();
				visualLine -= lm.getOffset(lineIndex);
			}
			return new Rectangle(r.x, r.y + visualLine * lineHeight, r.width, lineHeight);
		}
		return null;
	}

	/**
	 * Returns a pixel y, rect.y plus the visual row times lineHeight, only when the line model
	 * reports the index as not valid. In every other case, and while no metrics are cached, it
	 * returns -1.
	 */
	@Override
	public int computeStartIndex(Rectangle rect, int index) throws BadLocationException {
		refreshHost();
		if (cachedMetrics != null) {
			lineHeight = host != null ? host.getLineHeight() : lineHeight;
			if (host != null) {
				ChannelModel lm = host.getLineModel();
				if (!lm.isIndexValid(index)) {
					int offset = lm.getOffset(index);
					return rect.y + (index - offset) * lineHeight;
				}
			}
		}
		return -1;
	}

	@Override
	public int computeEndIndex(Rectangle rect, int index) throws BadLocationException {
		return computeStartIndex(rect, getElement().getElementIndex(index));
	}

	/**
	 * Sets tabWidth to tabSize space widths, so 5 spaces of 7 pixels give 35. It then measures
	 * every line to find the widest one, so the cost grows with the line count.
	 */
	void updateMetrics() {
		Component host = getContainer();
		cachedFont = host.getFont();
		cachedMetrics = host.getFontMetrics(cachedFont);
		int tabSize = getTabSize();
		tabWidth = tabSize * cachedMetrics.charWidth(' ');
		Element elem = getElement();
		int lineCount = elem.getElementCount();
		for (int line = 0; line < lineCount; line++) {
			Element lineElem = elem.getElement(line);
			float lineWidth = measureLineWidth(line);
			if (lineWidth > maxLineWidth) {
				maxLineWidth = lineWidth;
				widestElement = lineElem;
			}
		}
	}

	/**
	 * The X span is the widest line plus host padding, plus the pilcrow width when marks are
	 * shown. For Y, when lines are hidden the line model's size is subtracted: 100 lines, size 20
	 * and 16 pixel rows give 1280.
	 */
	@Override
	public float getPreferredSpan(int axis) {
		refreshHost();
		switch (axis) {
		case View.X_AXIS:
			float hspan = maxLineWidth + getHostPadding();
			if (host.isShowParagraphs()) {
				hspan += cachedMetrics.charWidth('\u00b6');
			}
			return hspan;
		case View.Y_AXIS:
			lineHeight = host != null ? host.getLineHeight() : lineHeight;
			int lc = getElement().getElementCount();
			if (host.hasHiddenLines()) {
				lc -= host.getLineModel().size();
			}
			return lc * (float) lineHeight;
		default:
			IllegalArgThrower.throwIllegalArgument("Invalid axis: ", axis);
			return 0.0F;
		}
	}

	/**
	 * The first row is the clip's offset from the allocation in whole lines, never below zero,
	 * which the line model then shifts to a logical line. baseline advances by one row per painted
	 * line, while lineIndex may jump over folded lines.
	 */
	@Override
	public void paint(Graphics g, Shape a) {
		TextDocument doc = (TextDocument) getDocument();
		Rectangle alloc = a.getBounds();
		originX = alloc.x;
		host = (Document2) getContainer();
		Rectangle clip = g.getClipBounds();
		clipStartX = clip.x;
		clipEndX = clip.x + clip.width;
		lineHeight = host.getLineHeight();
		baselineOffset = host.getBaselineShift();
		int lineDelta = (clip.y - alloc.y) / lineHeight;
		lineDelta = Math.max(lineDelta, 0);
		int start = lineDelta;
		ChannelModel lm = host.getLineModel();
		start += lm.findIndex(start, true);
		Rectangle curLoc = getLineRectangle(a, start);
		int baseline = curLoc.y + baselineOffset;
		int pivotX = curLoc.x;
		Element pars = getElement();
		int lineCount = pars.getElementCount();
		int selStart = host.getSelectionStart();
		int selEnd = host.getSelectionEnd();
		HighlightPainter highlighter = (HighlightPainter) host.getHighlighter();
		Graphics2D g2 = (Graphics2D) g;
		FragmentRenderer renderer = host.getRenderer();
		// The condition on baseline is the same as requiring the row's top to lie above the clip's
		// bottom edge.
		for (int lineIndex = start; baseline < clip.y + clip.height + baselineOffset && lineIndex < lineCount; baseline += lineHeight, lineIndex++) {
			FoldRegion marker = lm.getItem(lineIndex);
			Element pe = pars.getElement(lineIndex);
			int p0 = pe.getStartOffset();
			// Subtracting one drops the line terminator, so a selection that starts at the next
			// line's start does not count as touching this line.
			int p1 = pe.getEndOffset() - 1;
			highlighter.paintHighlights(g2, p0, p1, a, host, this);
			TextSegment seg = doc.getSegment(lineIndex);
			if (selStart != selEnd && p0 < selEnd && p1 >= selStart) {
				paintSelectedLine(renderer, seg, g2, pivotX, baseline, selStart, selEnd);
			} else {
				paintLine(renderer, seg, g2, pivotX, baseline, lineIndex);
			}
			highlighter.paintDeferred(g2, p0, p1, a, host, this);
			if (marker != null && marker.isFolded()) {
				Color lineColor = TextUtil.getLineColor(host);
				if (lineColor != null) {
					g.setColor(lineColor);
					g.drawLine(pivotX, baseline + lineHeight - baselineOffset - 1, host.getWidth(), baseline + lineHeight - baselineOffset - 1);
				}
				// Skip over the lines hidden by consecutive folded regions.
				int skip = marker.getSkip();
				// Each skip jumps past one folded block and repeats while the next marker is also
				// folded. The loop increment then moves to the following line, and baseline still
				// grows by only one row.
				while (skip != 0) {
					lineIndex += skip;
					marker = lm.getItem(lineIndex);
					if (marker == null || !marker.isFolded()) {
						break;
					}
					skip = marker.getSkip();
				}
			}
		}
	}

	/**
	 * A point above the allocation maps to the view's start and a point below it to the host's
	 * last offset. Otherwise the row becomes a logical line through the line model; a row past the
	 * last line also gives the last offset. On that line, x picks the line start, the offset
	 * before the terminator, or the segment's hit offset, and a -1 hit falls back to the line
	 * start.
	 */
	@Override
	public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {
		bias[0] = Position.Bias.Forward;
		Rectangle alloc = a.getBounds();
		TextDocument doc = (TextDocument) getDocument();
		int ix = (int) x, iy = (int) y;
		if (iy < alloc.y) {
			return getStartOffset();
		} else if (iy > alloc.y + alloc.height) {
			return host.getLastOffset();
		} else {
			Element map = doc.getDefaultRootElement();
			lineHeight = host.getLineHeight();
			int line = Math.abs(((iy - alloc.y) / lineHeight));
			int offs = line + host.getLineModel().findIndex(line, true);
			if (offs >= map.getElementCount()) {
				return host.getLastOffset();
			}
			Element lineElement = map.getElement(offs);
			if (ix < alloc.x) {
				return lineElement.getStartOffset();
			} else if (ix > alloc.x + alloc.width) {
				return lineElement.getEndOffset() - 1;
			} else {
				int p0 = lineElement.getStartOffset();
				TextSegment segment = doc.getSegment(offs);
				originX = alloc.x;
				int position = segment.getOffsetForX((Document2) getContainer(), this, originX, ix);
				if (position != -1) {
					return position;
				}
				return p0;
			}
		}
	}

	/**
	 * Sets originX to the row's left edge so tabs are measured from it, then has the line's
	 * segment compute the bounds of pos inside the row rectangle.
	 */
	@Override
	public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
		Element lines = getElement();
		TextDocument doc = (TextDocument) getDocument();
		int lineNum = lines.getElementIndex(pos);
		TextSegment segment = doc.getSegment(lineNum);
		Rectangle lineArea = getLineRectangle(a, lineNum);
		originX = lineArea.x;
		return segment.getBoundsAt((Document2) getContainer(), this, pos, originX, lineArea);
	}

	protected ParagraphView() {
		super(null);
	}

}
