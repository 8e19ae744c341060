/*
 * Splits a row's key and value into lines that fit the left and right widths, then pairs those
 * lines into new rows. Each text is cut at line breaks and then at BreakIterator line boundaries.
 * Segments are packed greedily, continuation lines start with two spaces, and the shorter column
 * is padded with empty strings.
 */
package unnamed;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

class LineWrapper {
	private final int leftWidth;
	private final int rightWidth;

	LineWrapper(int leftWidth, int rightWidth) {
		this.leftWidth = leftWidth;
		this.rightWidth = rightWidth;
	}

	private static String itemOrEmpty(List<String> items, int index) {
		return index >= items.size() ? "" : items.get(index);
	}

	private List<String> wrapLines(String text, int width) {
		// Trimming first removes leading and trailing whitespace, so the first and last paragraphs
		// start and end with text.
		String[] paragraphs = (text = text.trim()).split(StringUtils.LINE_BREAK_REGEX);
		ArrayList<String> lines = new ArrayList<>();

		for (String paragraph : paragraphs) {
			lines.addAll(this.wrapSegments(paragraph, width));
		}

		return lines;
	}

	private List<String> wrapSegments(String text, int width) {
		ArrayList<String> lines = new ArrayList<>();
		BreakIterator boundaries = BreakIterator.getLineInstance();
		boundaries.setText(text);
		StringBuilder initial = new StringBuilder();
		int start = boundaries.first();
		int end = boundaries.next();

		StringBuilder current;
		for (current = initial; end != -1; ) {
			current = this.appendSegment(text, current, start, end, width, lines);
			start = end;
			end = boundaries.next();
		}

		// The last line is kept as is, without its trailing spaces being trimmed.
		if (current.length() > 0) {
			lines.add(current.toString());
		}

		return lines;
	}

	private StringBuilder appendSegment(String text, StringBuilder current, int start, int end, int width, List<String> lines) {
		text = text.substring(start, end);
		// Only a non-empty line can overflow, so a segment wider than the limit still fills a line
		// on its own. For example, at width 10, "alpha beta gamma" becomes "alpha", "  beta", "
		// gamma".
		if (current.length() > 0 && current.length() + text.length() > width) {
			lines.add(current.toString().replaceAll("\\s+$", ""));
			current = new StringBuilder(StringUtils.repeat(' ', 2)).append(text);
		} else {
			current.append(text);
		}

		return current;
	}

	List<TableRow> wrap(TableRow row) {
		List<String> leftLines = this.wrapLines(row.key, this.leftWidth);
		List<String> rightLines = this.wrapLines(row.value, this.rightWidth);
		ArrayList<TableRow> rows = new ArrayList<>();

		for (int index = 0; index < Math.max(leftLines.size(), rightLines.size()); ++index) {
			rows.add(new TableRow(itemOrEmpty(leftLines, index), itemOrEmpty(rightLines, index)));
		}

		return rows;
	}
}
