package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

import javax.swing.text.TabExpander;

/**
 * Draws a segment in runs of non-tab characters. Each tab flushes the pending run and jumps x to
 * the next tab stop.
 */
class TextLayoutRenderer implements FragmentRenderer {
  /**
   * Shared by all instances; it is replaced only when it is missing or shorter than the tab size,
   * never shrunk.
   */
  private static char[] spaceBuffer;

  /** Rectangle reused for background fills. */
  private Rectangle2D.Float bounds = new Rectangle2D.Float();

  /**
   * Paints the given text segment and returns the X position after it.
   *
   * @param segment The text segment to paint.
   * @param graphics The Graphics context.
   * @param x The starting X position.
   * @param y The Y position.
   * @param document The document the text sits within.
   * @param expander Used for expanding tabs.
   * @param suggestedStopX Last X position to track, if possible.
   * @param allowTabOptimization If {@code false}, no background highlight is drawn.
   * @return The new X position
   */
  @Override
  public float paintSegment(
      TextSegment segment,
      Graphics2D graphics,
      float x,
      float y,
      Document2 document,
      TabExpander expander,
      float suggestedStopX,
      boolean allowTabOptimization) {
    return this.paintText(
        segment,
        graphics,
        x,
        y,
        document,
        expander,
        suggestedStopX,
        !allowTabOptimization,
        false);
  }

  @Override
  public float advanceSegment(
      TextSegment fragment,
      Graphics2D g,
      float x,
      float y,
      Document2 doc,
      TabExpander expander,
      float expectedEndX) {
    // Highlight is drawn and the normal foreground color is used.
    return paintText(fragment, g, x, y, doc, expander, expectedEndX, false, false);
  }

  @Override
  public float paintSelected(
      TextSegment fragment,
      Graphics2D g,
      float x,
      float y,
      Document2 doc,
      TabExpander expander,
      float expectedEndX,
      boolean isSelected) {
    // hideHighlight is true here, so no background is filled; isSelected alone picks the selected
    // text color.
    return paintText(fragment, g, x, y, doc, expander, expectedEndX, true, isSelected);
  }

  /**
   * Fills the fragment background.
   *
   * @param startX The initial X position.
   * @param fragmentY The (baseline) Y position.
   * @param fragmentWidth The width of the fragment.
   * @param fragmentHeight The height of the fragment.
   * @param graphics The graphics context.
   * @param leading The distance from the baseline up to the top of the fill.
   * @param document The document the text is part of.
   * @param fragmentHighlightColor The color to fill with.
   */
  protected void fillBackground(
      float startX,
      float fragmentY,
      float fragmentWidth,
      float fragmentHeight,
      Graphics2D graphics,
      int leading,
      Document2 document,
      Color fragmentHighlightColor) {
    graphics.setColor(fragmentHighlightColor);

    Rectangle2D.Float bounds = this.bounds;
    // The int casts truncate: startX 10.7 and width 5.9 fill from x 10 with width 5.
    bounds.setRect(startX, fragmentY - leading, fragmentWidth, fragmentHeight);
    graphics.fillRect(
        (int) startX, (int) (fragmentY - leading), (int) fragmentWidth, (int) fragmentHeight);
  }

  /**
   * Renders the given text segment at the specified location, and handles tabs and highlighting.
   *
   * @param segment The text to render.
   * @param graphics The graphics context to draw into.
   * @param x The X position to start from.
   * @param y The Y position to render at.
   * @param document The document the text sits within.
   * @param expander Used for expanding tabs.
   * @param suggestedStopX The trailing characters are only drawn if they reach this X position.
   * @param hideHighlight Whether the background highlight should be suppressed
   * @param isPanePrinting {@code true} to use the selected text color.
   * @return The X position after the segment.
   */
  protected float paintText(
      TextSegment segment,
      Graphics2D graphics,
      float x,
      float y,
      Document2 document,
      TabExpander expander,
      float suggestedStopX,
      boolean hideHighlight,
      boolean isPanePrinting) {
    // getFlags() is used as the start index into toCharArray(), so that array must hold at least
    // getFlags() + length() chars, or the loop throws ArrayIndexOutOfBoundsException.
    int segOffset = segment.getFlags();

    final char[] fragmentChars = segment.toCharArray();
    final int limitOffset = segOffset + segment.length();

    Color paintForeground =
        isPanePrinting ? document.getSelectedTextColor() : document.getForegroundFor(segment);
    Color fragmentHighlightColor = hideHighlight ? null : document.getBackgroundFor(segment);

    graphics.setFont(document.getFont(segment.getType()));

    FontMetrics metrics = document.getMetricsFor(segment.getType());

    // Ascent lifts the fill from the baseline to the top of the line.
    int leading = metrics.getAscent();
    // Starting x is kept for the underline and the tab guide check after x has moved.
    int lastX = (int) x;
    int charCount = 0;
    int chunkStartOffset = segOffset;

    for (; segOffset < limitOffset; ++segOffset) {
      // If it's not a tab, increase our character count until we
      // complete an entire printable chunk.
      float segmentWidth;
      if (fragmentChars[segOffset] != '\t') {
        ++charCount;
        // x stays at the start of the pending run until a tab or the end flushes it.
        segmentWidth = x;
      } else {
        // Otherwise it's a tab: draw what we've collected and move on
        // to the next tab stop.
        segmentWidth =
            expander.nextTabStop(
                x + metrics.charsWidth(fragmentChars, chunkStartOffset, charCount), 0);

        if (fragmentHighlightColor != null) {
          this.fillBackground(
              x,
              y,
              segmentWidth - x,
              metrics.getHeight(),
              graphics,
              leading,
              document,
              fragmentHighlightColor);
        }

        // Print any pending characters and resume after the tab.
        if (charCount > 0) {
          graphics.setColor(paintForeground);
          graphics.drawChars(fragmentChars, chunkStartOffset, charCount, (int) x, (int) y);
          charCount = 0;
        }

        // The next run begins just after the tab character.
        chunkStartOffset = segOffset + 1;
      }

      x = segmentWidth;
    }

    // End position is the last run start plus the width of the chars after the last tab; it is
    // returned even when that run is not drawn.
    float finalWidth = x + metrics.charsWidth(fragmentChars, chunkStartOffset, charCount);

    Rectangle highlightBounds = document.getMarkedRect();

    // The trailing run and its background are drawn only if the run is non-empty and it reaches
    // suggestedStopX.
    if (charCount > 0 && finalWidth >= suggestedStopX) {
      if (fragmentHighlightColor != null) {
        this.fillBackground(
            x,
            y,
            finalWidth - x,
            metrics.getHeight(),
            graphics,
            leading,
            document,
            fragmentHighlightColor);

        // For a one-char segment whose start matches the marked rect's x, getUI() must be a
        // RoundedHighlightPainter, or the cast throws ClassCastException.
        if (segment.length() == 1 && highlightBounds != null && highlightBounds.x == x) {
          ((RoundedHighlightPainter) document.getUI())
              .paintHighlight(graphics, document, highlightBounds);
        }
      }
      graphics.setColor(paintForeground);
      graphics.drawChars(fragmentChars, chunkStartOffset, charCount, (int) x, (int) y);
    }
    if (document.isUnderlined(segment)) {
      graphics.setColor(paintForeground);
      // The underline sits one pixel below the baseline and spans the whole segment, tabs
      // included.
      int lineY = (int) (y + 0x1);
      graphics.drawLine(lastX, lineY, (int) finalWidth, lineY);
    }

    // Guides are drawn only for segments starting exactly at the left margin.
    if (document.isTabLinesEnabled() && lastX == document.getMargin().left) {
      this.paintTabs(segment, lastX, (int) y, (int) finalWidth, graphics, expander, document);
    }

    return finalWidth;
  }

  /**
   * Draws dotted tab guide lines for the text segment.
   *
   * @param segment The text fragment to draw guides for.
   * @param lastX The X position the segment starts at.
   * @param i The y position representing the baseline in pixels.
   * @param finalWidth The ending X pixel position.
   * @param graphics The graphics context to draw into.
   * @param expander The expander to use for tab expansion.
   * @param document The document the text is appended to.
   */
  protected void paintTabs(
      TextSegment segment,
      int lastX,
      int i,
      int finalWidth,
      Graphics2D graphics,
      TabExpander expander,
      Document2 document) {
    // Except for segments of type 21, guides only span the leading whitespace.
    if (segment.getType() != 21) {
      // Count the leading whitespace characters.
      int idx = 0;
      for (int c = segment.length(); idx < c; ++idx) {
        if (!TextUtil.isWhitespace(segment.charAt(idx))) break;
      }
      // Too little leading whitespace to draw anything.
      if (idx < 2) return;
      // Guides stop where the leading whitespace ends, not at the end of the segment.
      finalWidth = (int) segment.getWidthAt(idx, document, expander, 0.0f);
    }
    FontMetrics metrics = document.getMetricsFor(segment.getType());
    int tabWidth = document.getTabSize();
    char[] spaceBuffer = TextLayoutRenderer.spaceBuffer;
    // Only the first tabWidth chars are measured, so a longer existing buffer is reused as is.
    if (spaceBuffer == null || spaceBuffer.length < tabWidth) {
      TextLayoutRenderer.spaceBuffer = new char[tabWidth];
      for (int j = 0; j < tabWidth; ++j) TextLayoutRenderer.spaceBuffer[j] = ' ';
    }
    // One guide step is tabWidth spaces wide. For example, tab size 4 with 7px spaces gives 28px.
    int space = metrics.charsWidth(TextLayoutRenderer.spaceBuffer, 0, tabWidth);
    graphics.setColor(document.getTabLineColor());
    // The baseline becomes the top of the line.
    i -= metrics.getAscent();
    // The first guide sits one tab in, not at the segment's left edge.
    lastX += space;
    // An odd top is rounded up, for example 13 to 14, so dots always fall on even rows.
    if ((i & 0x1) > 0) i++;
    TextSegment nextSegment = segment.getNext();
    // Reach one pixel further when no textual segment follows.
    if (nextSegment == null || !nextSegment.isTextual()) ++finalWidth;
    while (lastX < finalWidth) {
      // Plots single pixels on every second row, giving a dotted line the height of the line.
      for (int lineY = i, endY = i + document.getLineHeight(); lineY < endY; lineY += 2)
        graphics.drawLine(lastX, lineY, lastX, lineY);
      lastX += space;
    }
  }
}
