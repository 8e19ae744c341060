/*
 * Builds readable duration text of the form "<count> <label>" tokens joined by ", " from four
 * counts held on a ConnectionProbe. Each count is derived by multiplying a stored field by a fixed
 * long. The level string picks the largest unit: "d" starts at days, "h" at hours, and any other
 * string at minutes. Each token goes through ObjectDefinition3.appendEntry with one of this
 * formatter's LabelPair fields. An empty list falls back to a zero-minute token, and the list can
 * be cut to two tokens before joining. Several methods run this same pipeline and differ only in
 * the trailing int they pass along; formatChecked adds a mode sentinel and wraps runtime
 * exceptions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DurationFormatter {
    /**
     * The four LabelPair fields are fixed per instance and are the only label sources for
     * appendEntry and selectLabel; minuteUnit also supplies the label for the zero fallback.
     */
    final LabelPair dayUnit = new LabelPair("day", "days");
    final LabelPair hourUnit = new LabelPair("hour", "hours");
    final LabelPair minuteUnit = new LabelPair("minute", "minutes");
    final LabelPair secondUnit = new LabelPair("second", "seconds");
    /**
     * Joins tokens in the instance methods only; the static formatDuration uses its own ", "
     * literal, so a change here does not reach that path.
     */
    final String separator = ", ";

    DurationFormatter() {}

    /**
     * Adds "value label" only for strictly positive values, so zero or negative counts leave the
     * caller's list unchanged; for example, value 3 appends "3 " followed by whatever
     * labelPair.selectLabel(3) returns.
     */
    static void addUnit(List<String> units, long value, LabelPair labelPair) {
        if (value > 0L) {
            units.add(value + " " + labelPair.selectLabel(value));
        }
    }

    /**
     * Same steps as addUnit.
     */
    static void addUnitCopy(List<String> units, long value, LabelPair labelPair) {
        if (value > 0L) {
            units.add(value + " " + labelPair.selectLabel(value));
        }
    }

    /**
     * The multiply is int arithmetic, so it wraps on overflow and can yield any int, negative
     * included; a null actor or null state throws NullPointerException.
     */
    public static int computeHash(Actor3 actor) {
        return actor.state.delay * 1342457763;
    }

    /**
     * Static form of the formatFromHours pipeline that reads its labels from the given formatter,
     * with the same trailing ints. A false includeSeconds adds the seconds token, and a true
     * includeSubSeconds keeps at most two tokens.
     */
    public static String formatDuration(DurationFormatter formatter, ConnectionProbe metrics, String level, boolean includeSeconds, boolean includeSubSeconds) {
        // Deliberately dereferences null so a missing formatter throws NullPointerException
        if (formatter == null) {
            formatter.formatFromHours(metrics, level, includeSeconds, includeSeconds);
        }
        // Tokens land largest unit first because the appends below run days, hours, minutes,
        // seconds in that order.
        List<String> tokens = new ArrayList<String>();

        // The level match is exact and case-sensitive; a null level throws NullPointerException
        // here.
        if (level.equals("d")) {
            // The count is the stored field times a fixed long in 64-bit arithmetic and wraps on
            // overflow; the trailing int is passed along unchanged.
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.sentAt * -3282817258846824947L,
                formatter.dayUnit,
                -1575189919
            );
        }

        // Level "d" also passes this test, so "d" yields days and hours, "h" yields hours only,
        // and any other level skips both.
        if (level.equals("d") || level.equals("h")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.receivedAt * 9151730191795051357L,
                formatter.hourUnit,
                1439682851
            );
        }

        // Minutes are appended at every level.
        ObjectDefinition3.appendEntry(
            tokens,
            metrics.startedAt * -8678066138496657405L,
            formatter.minuteUnit,
            -1824014659
        );

        // The seconds token is appended only when includeSeconds is false.
        if (!includeSeconds) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.finishedAt * -3952254551789445781L,
                formatter.secondUnit,
                -866968231
            );
        }

        // When no token was added, a "0 " token with the minute label for 0 is used, so the result
        // is never empty.
        if (tokens.isEmpty()) {
            tokens.add("0 " + formatter.minuteUnit.selectLabel(0L));
        }

        // For example, tokens [D, H, M, S] with includeSubSeconds true become [D, H] and join as
        // "D, H"; subList returns a view over the ArrayList, and that view is only read
        // afterwards.
        if (includeSubSeconds && tokens.size() > 2) {
            tokens = tokens.subList(0, 2);
        }

        // The separator goes before every token except the first, so [A, B, C] becomes "A, B, C".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(tokens.get(i));
        }
        return sb.toString();
    }

    /**
     * Past the guard, a single readScene call reads from buf with the fixed arguments 4, 13, 13
     * and (byte) -93.
     */
    public static void configure(TileMap3 map, PacketBitBuffer buf) {
        // Deliberately dereferences null so a missing map throws NullPointerException
        if (map == null) {
            map.readRegionBase(buf);
        }
        map.readScene(buf, 4, 13, 13, (byte) -93);
    }

    /**
     * Same pipeline as formatDuration, using this instance's fields and separator; only the
     * trailing ints passed to appendEntry differ.
     */
    String formatAll(ConnectionProbe metrics, String level, boolean includeSeconds, boolean includeSubSeconds) {
        List<String> tokens = new ArrayList<String>();

        if (level.equals("d")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.sentAt * -3282817258846824947L,
                dayUnit,
                -518670176
            );
        }

        if (level.equals("d") || level.equals("h")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.receivedAt * 9151730191795051357L,
                hourUnit,
                -1196597253
            );
        }

        ObjectDefinition3.appendEntry(
            tokens,
            metrics.startedAt * -8678066138496657405L,
            minuteUnit,
            864835594
        );

        if (!includeSeconds) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.finishedAt * -3952254551789445781L,
                secondUnit,
                -1995992173
            );
        }

        if (tokens.isEmpty()) {
            tokens.add("0 " + minuteUnit.selectLabel(0L));
        }

        if (includeSubSeconds && tokens.size() > 2) {
            tokens = tokens.subList(0, 2);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(tokens.get(i));
        }
        return sb.toString();
    }

    /**
     * This is the method formatDuration's null branch names, and it uses the same trailing ints as
     * formatDuration.
     */
    String formatFromHours(ConnectionProbe metrics, String level, boolean includeSeconds, boolean includeSubSeconds) {
        List<String> tokens = new ArrayList<String>();

        if (level.equals("d")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.sentAt * -3282817258846824947L,
                dayUnit,
                -1575189919
            );
        }

        if (level.equals("d") || level.equals("h")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.receivedAt * 9151730191795051357L,
                hourUnit,
                1439682851
            );
        }

        ObjectDefinition3.appendEntry(
            tokens,
            metrics.startedAt * -8678066138496657405L,
            minuteUnit,
            -1824014659
        );

        if (!includeSeconds) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.finishedAt * -3952254551789445781L,
                secondUnit,
                -866968231
            );
        }

        if (tokens.isEmpty()) {
            tokens.add("0 " + minuteUnit.selectLabel(0L));
        }

        if (includeSubSeconds && tokens.size() > 2) {
            tokens = tokens.subList(0, 2);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(tokens.get(i));
        }
        return sb.toString();
    }

    /**
     * Same pipeline as formatAll, with different trailing ints.
     */
    String formatFromMinutes(ConnectionProbe metrics, String level, boolean includeSeconds, boolean includeSubSeconds) {
        List<String> tokens = new ArrayList<String>();

        if (level.equals("d")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.sentAt * -3282817258846824947L,
                dayUnit,
                224921906
            );
        }

        if (level.equals("d") || level.equals("h")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.receivedAt * 9151730191795051357L,
                hourUnit,
                -2106032250
            );
        }

        ObjectDefinition3.appendEntry(
            tokens,
            metrics.startedAt * -8678066138496657405L,
            minuteUnit,
            1458117060
        );

        if (!includeSeconds) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.finishedAt * -3952254551789445781L,
                secondUnit,
                -1844253876
            );
        }

        if (tokens.isEmpty()) {
            tokens.add("0 " + minuteUnit.selectLabel(0L));
        }

        if (includeSubSeconds && tokens.size() > 2) {
            tokens = tokens.subList(0, 2);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(tokens.get(i));
        }
        return sb.toString();
    }

    /**
     * Same pipeline as formatAll, with different trailing ints.
     */
    String formatVerbose(ConnectionProbe metrics, String level, boolean includeSeconds, boolean includeSubSeconds) {
        List<String> tokens = new ArrayList<String>();

        if (level.equals("d")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.sentAt * -3282817258846824947L,
                dayUnit,
                1017094069
            );
        }

        if (level.equals("d") || level.equals("h")) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.receivedAt * 9151730191795051357L,
                hourUnit,
                195385305
            );
        }

        ObjectDefinition3.appendEntry(
            tokens,
            metrics.startedAt * -8678066138496657405L,
            minuteUnit,
            -1167176332
        );

        if (!includeSeconds) {
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.finishedAt * -3952254551789445781L,
                secondUnit,
                -1728358653
            );
        }


        if (tokens.isEmpty()) {
            tokens.add("0 " + minuteUnit.selectLabel(0L));
        }

        if (includeSubSeconds && tokens.size() > 2) {
            tokens = tokens.subList(0, 2);
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tokens.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(tokens.get(i));
        }
        return sb.toString();
    }

    /**
     * Produces the same token order as formatAll, but any call with mode -540338825 throws. Level
     * "d" reaches the check inside the day branch, and every other level reaches the check at the
     * top of the non-"d" branch, so nothing is appended first.
     */
    String formatChecked(ConnectionProbe metrics, String level, boolean includeSeconds, boolean includeSubSeconds, int mode) {
        try {
            List<String> tokens = new ArrayList<String>();

            if (level.equals("d")) {
                if (mode == -540338825) {
                    throw new IllegalStateException();
                }

                ObjectDefinition3.appendEntry(
                    tokens,
                    metrics.sentAt * -3282817258846824947L,
                    dayUnit,
                    -912481833
                );
            }

            // This if/else gives the same result as the other methods' "d or h" test: "d" takes
            // the else branch, "h" takes the inner branch, and any other level appends no hours.
            if (!level.equals("d")) {
                if (mode == -540338825) {
                    throw new IllegalStateException();
                }

                if (level.equals("h")) {
                    if (mode == -540338825) {
                        throw new IllegalStateException();
                    }

                    ObjectDefinition3.appendEntry(
                        tokens,
                        metrics.receivedAt * 9151730191795051357L,
                        hourUnit,
                        -66924982
                    );
                }
            } else {
                ObjectDefinition3.appendEntry(
                    tokens,
                    metrics.receivedAt * 9151730191795051357L,
                    hourUnit,
                    -66924982
                );
            }

            // As in the other methods, minutes are appended whatever the level.
            ObjectDefinition3.appendEntry(
                tokens,
                metrics.startedAt * -8678066138496657405L,
                minuteUnit,
                170697698
            );

            if (!includeSeconds) {
                if (mode == -540338825) {
                    throw new IllegalStateException();
                }

                ObjectDefinition3.appendEntry(
                    tokens,
                    metrics.finishedAt * -3952254551789445781L,
                    secondUnit,
                    1376397770
                );
            }

            if (tokens.isEmpty()) {
                if (mode == -540338825) {
                    throw new IllegalStateException();
                }

                tokens.add("0 " + minuteUnit.selectLabel(0L));
            }

            if (includeSubSeconds) {
                if (mode == -540338825) {
                    throw new IllegalStateException();
                }

                if (tokens.size() > 2) {
                    if (mode == -540338825) {
                        throw new IllegalStateException();
                    }

                    tokens = tokens.subList(0, 2);
                }
            }

            StringBuilder sb = new StringBuilder();

            for(int i = 0; i < tokens.size(); ++i) {
                if (mode == -540338825) {
                    throw new IllegalStateException();
                }

                if (i > 0) {
                    if (mode == -540338825) {
                        throw new IllegalStateException();
                    }

                    sb.append(separator);
                }

                sb.append(tokens.get(i));
            }

            return sb.toString();
        } catch (RuntimeException e) {
            // Any RuntimeException from the body lands here, including the IllegalStateException
            // from the mode checks and a NullPointerException from a null level or metrics; the
            // method throws whatever MapRegion3.wrapException returns for it and the fixed tag
            // string.
            throw MapRegion3.wrapException(e, "rq.ax()");
        }
    }
}
