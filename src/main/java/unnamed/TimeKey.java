package unnamed;

/**
 * A parsed time format key, prefix_mode[_label[_ms]]: the unit of the number being formatted
 * (timeUnit), the output mode (w, wm, n or clk), the largest unit shown (label), whether the
 * "dt"/"ht" fixed-width form was asked for (pattern) and whether milliseconds are shown (plural).
 */
public class TimeKey {
    public String timeUnit;
    public String mode;
    public String label;
    public boolean pattern;
    public boolean plural;

    public TimeKey() {
    }
}
