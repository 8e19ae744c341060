/*
 * Formats key/value rows as two padded columns that fit a total width with a fixed gap between
 * them. Rows are added, layout rewraps them to the current column widths through LineWrapper, and
 * render pads every key and value to those widths and ends each row with a line separator.
 * maxKeyWidth and maxValueWidth track the longest texts and drive both widths.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TwoColumnTable {

    private final List<TableRow> rows = new ArrayList<>();
    private final int totalWidth;
    private final int columnGap;
    private int maxKeyWidth;
    private int maxValueWidth;

    public TwoColumnTable(int totalWidth, int columnGap) {

        this.totalWidth = totalWidth;
        this.columnGap = columnGap;
    }

    private void addRowInternal(TableRow row) {
        this.rows.add(row);
        this.maxKeyWidth = Math.max(this.maxKeyWidth, row.key.length());
        this.maxValueWidth = Math.max(this.maxValueWidth, row.value.length());
    }

    private int computeValueWidth() {
        // The value column takes what is left: in the same case, min(80 - 39 - 2, 60) = 39 for a
        // 60-character value.
        return Math.min(this.totalWidth - this.computeKeyWidth() - this.columnGap, this.maxValueWidth);
    }

    private int computeKeyWidth() {
        // The key column gets at most half the width left after the gap; with totalWidth 80, gap 2
        // and a 50-character key, that is min(39, 50) = 39.
        return Math.min((this.totalWidth - this.columnGap) / 2, this.maxKeyWidth);
    }

    private StringBuilder appendPadded(StringBuilder builder, String text, int width) {
        builder.append(text);
        builder.append(StringUtils.repeat(' ', width - text.length()));
        return builder;
    }

    public void addRow(String key, String value) {
        this.addRowInternal(new TableRow(key, value));
    }

    public void layout() {
        LineWrapper wrapper = new LineWrapper(this.computeKeyWidth(), this.computeValueWidth());
        List wrapped = new ArrayList();

        for (TableRow row : this.rows) {
            wrapped.addAll(wrapper.wrap(row));
        }

        // Wrapped rows are gathered first because clearing or adding while iterating rows would
        // lose them or throw ConcurrentModificationException; re-adding them recomputes the maxima
        // from the wrapped pieces.
        this.clearRows();

        for (Object row : wrapped) {
            this.addRowInternal((TableRow) row);
        }

    }

    public String render() {
        StringBuilder builder = new StringBuilder();

        for (TableRow row : this.rows) {
            this.appendPadded(builder, row.key, this.computeKeyWidth()).append(StringUtils.repeat(' ', this.columnGap));
            this.appendPadded(builder, row.value, this.computeValueWidth()).append(StringUtils.LINE_SEPARATOR);
        }

        return builder.toString();
    }

    public void clearRows() {
        this.rows.clear();
        // Resetting the maxima lets the column widths shrink again for rows added afterwards.
        this.maxKeyWidth = this.maxValueWidth = 0;
    }

}
