/*
 * Static text helpers with no mutable state, only constants. They cover fixed-point decimal
 * strings with optional grouping and trimmed fractions, compact counts with K, M or B suffixes,
 * percent strings, chunking of digit strings with a separator, and a clock-style "h:mm:ss" string
 * built from ConnectionProbe counts. They also parse underscore-separated keys into TimeKey and
 * scale values by a unit letter. Several methods repeat another's steps under a different name.
 * TextFormats instances hold no fields; the factories return new instances or delegate to
 * TextFormatsFactory, and the formatters pass the instance on to TileBounds.formatFixedPoint.
 */
package unnamed;

import java.util.Map;

public final class TextFormats {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds in one day.
     */
    static final long MILLIS_PER_DAY = 86400000L;
    static final int HUNDRED = 100;
    static final int FORTY_FOUR = 44;
    /**
     * Indexed from 0, so index 0 is "Jan" and index 11 is "Dec".
     */
    static final String[] MONTH_NAMES = {
        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
    };

    /**
     * The class has no instance fields, so every instance created here behaves alike wherever it
     * is passed as format.
     */
    TextFormats() {}

    /**
     * Returns a fresh instance on each call, as do createPlain, createShort and createLong.
     */
    static TextFormats createDefault() {
        return new TextFormats();
    }

    /**
     * The result comes entirely from TextFormatsFactory.create((byte) 0); createSourcedAlt,
     * createSourcedFast and createSourcedSafe make the same call.
     */
    static TextFormats createSourced(Context2 options) {
        return TextFormatsFactory.create((byte) 0);
    }

    /**
     * No multiplication by 100 happens here: value goes to formatFixedPoint unchanged, with
     * precision, false, grouping and (byte) 16, and "%" is appended to whatever it returns.
     */
    static String formatPercent(long value, int precision, boolean grouping, TextFormats format) {
        String percentStr = TileBounds.formatFixedPoint(
            value, precision, false, grouping, format, (byte) 16
        );
        return percentStr + "%";
    }

    /**
     * Returns the plain number when its digits fit maxDigits. Otherwise it tries the K, M and B
     * tiers in turn and uses the first whose quotient fits maxDigits, keeping extraPrecision
     * fractional digits. If no tier fits, it returns the plain number.
     */
    static String formatCompactCount(long value, int maxDigits, int extraPrecision, boolean grouping, TextFormats format) {
        // The sign is recorded before taking abs. Math.abs(Long.MIN_VALUE) returns Long.MIN_VALUE,
        // so that one input keeps a negative absValue whose digit string includes the minus sign.
        boolean negative = value < 0L;
        long absValue = Math.abs(value);

        String asString = Long.toString(absValue);
        int digits = asString.length();

        // A short value comes back unscaled with its sign: maxDigits 4 and value -1234 give
        // "-1234", because only the four digits of absValue are counted.
        if (digits <= maxDigits) {
            return Long.toString(value);
        }

        long scale;
        String suffix;

        // Each tier is tried only after the previous one did not fit. A value below the next
        // tier's threshold at that point returns unscaled, and a quotient whose digit count fits
        // maxDigits selects that tier's suffix.
        if (absValue < TokenParser.KILO_THRESHOLD) {
            suffix = "";
            scale = -1L;
        } else {
            Long scaled = TokenParser.KILO_DIVISOR;
            if (Long.toString(absValue / scaled).length() <= maxDigits) {
                suffix = "K";
                scale = scaled;
            } else if (absValue < TokenParser.MEGA_THRESHOLD) {
                suffix = "";
                scale = -1L;
            } else {
                Long scaledM = TokenParser.MEGA_DIVISOR;
                if (Long.toString(absValue / scaledM).length() <= maxDigits) {
                    suffix = "M";
                    scale = scaledM;
                } else if (absValue < TokenParser.GIGA_THRESHOLD) {
                    suffix = "";
                    scale = -1L;
                } else {
                    Long scaledG = TokenParser.GIGA_DIVISOR;
                    if (Long.toString(absValue / scaledG).length() <= maxDigits) {
                        suffix = "B";
                        scale = scaledG;
                    } else {
                        suffix = "";
                        scale = -1L;
                    }
                }
            }
        }

        // -1 means no tier was chosen.
        if (scale == -1L) {
            return Long.toString(value);
        }

        // Shifting absValue left by extraPrecision decimal places keeps that many fractional
        // digits after integer division: 12345 with extraPrecision 2 becomes 1234500. The division
        // then truncates without rounding, and large values wrap on overflow.
        long scaledRemainder = absValue;
        for (int i = 0; i < extraPrecision; i++) {
            scaledRemainder *= 10L;
        }
        long scaledValue = scaledRemainder / scale;

        // extraPrecision is passed as the precision, matching the number of times absValue was
        // multiplied by 10.
        String numeric = TileBounds.formatFixedPoint(
            scaledValue, extraPrecision, false, grouping, format, (byte) 16
        );
        StringBuilder sb = new StringBuilder();
        // The sign is added back here because the scaled digits came from absValue.
        if (negative) {
            sb.append("-");
        }
        sb.append(numeric);
        sb.append(suffix);
        return sb.toString();
    }

    static TextFormats createPlain() {
        return new TextFormats();
    }

    /**
     * Treats value as a fixed-point number with precision implied decimal digits. It works on the
     * digit string rather than with arithmetic, so even Long.MIN_VALUE formats; substring strips
     * its minus sign. Precision 0 or less gives only the integer digits.
     */
    static String formatNumber(long value, int precision, boolean grouping, boolean trimTrailingZeros, TextFormats format) {
        boolean negative = value < 0L;
        String digits = Long.toString(value);
        if (negative) {
            digits = digits.substring(1);
        }

        String fraction = null;
        String intPart = digits;
        if (precision > 0) {
            // Pads with zeros until the string is longer than precision, which always leaves at
            // least one integer digit: value 5 with precision 3 becomes "0005" and then "0.005".
            while (digits.length() <= precision) {
                digits = "0" + digits;
            }

            // For example, -12345 with precision 2 splits into "123" and "45", giving "-123.45".
            int cut = digits.length() - precision;
            intPart = digits.substring(0, cut);
            String fracRaw = digits.substring(cut);

            if (!trimTrailingZeros) {
                fraction = fracRaw;
            } else {
                // Trailing zeros are dropped: "50" becomes "5". An all-zero fraction leaves
                // fraction null, so no decimal point is written: 1200 with precision 2 gives "12".
                int end = fracRaw.length();
                while (end > 0 && fracRaw.charAt(end - 1) == '0') {
                    end--;
                }
                if (end != 0) {
                    fraction = fracRaw.substring(0, end);
                }
            }
        }

        // Only the integer part is passed to insertSeparator, with "," and group size 3, so the
        // fraction never gets separators.
        if (grouping) {
            intPart = MinimapRenderer.insertSeparator(intPart, ",", 3, -1737895004);
        }

        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append('-');
        }
        sb.append(intPart);
        if (fraction != null) {
            sb.append(".");
            sb.append(fraction);
        }
        return sb.toString();
    }

    static TextFormats createShort() {
        return new TextFormats();
    }

    /**
     * Same steps as formatNumber; only the final int given to insertSeparator differs.
     */
    static String formatNumberAlt(long value, int precision, boolean grouping, boolean trimTrailingZeros, TextFormats format) {
        boolean negative = value < 0L;
        String digits = Long.toString(value);
        if (negative) {
            digits = digits.substring(1);
        }

        String fraction = null;
        String intPart = digits;
        if (precision > 0) {
            while (digits.length() <= precision) {
                digits = "0" + digits;
            }

            int cut = digits.length() - precision;
            intPart = digits.substring(0, cut);
            String fracRaw = digits.substring(cut);

            if (!trimTrailingZeros) {
                fraction = fracRaw;
            } else {
                int end = fracRaw.length();
                while (end > 0 && fracRaw.charAt(end - 1) == '0') {
                    end--;
                }
                if (end != 0) {
                    fraction = fracRaw.substring(0, end);
                }
            }
        }

        if (grouping) {
            intPart = MinimapRenderer.insertSeparator(intPart, ",", 3, 1207810500);
        }

        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append('-');
        }
        sb.append(intPart);
        if (fraction != null) {
            sb.append(".");
            sb.append(fraction);
        }
        return sb.toString();
    }

    static TextFormats createLong() {
        return new TextFormats();
    }

    static TextFormats createSourcedAlt(Context2 options) {
        return TextFormatsFactory.create((byte) 0);
    }

    static TextFormats createSourcedFast(Context2 options) {
        return TextFormatsFactory.create((byte) 0);
    }

    /**
     * Same steps as formatNumber, also with "," as the separator; only the final int given to
     * insertSeparator differs.
     */
    static String formatNumberDashed(long value, int precision, boolean grouping, boolean trimTrailingZeros, TextFormats format) {
        boolean negative = value < 0L;
        String digits = Long.toString(value);
        if (negative) {
            digits = digits.substring(1);
        }

        String fraction = null;
        String intPart = digits;
        if (precision > 0) {
            while (digits.length() <= precision) {
                digits = "0" + digits;
            }

            int cut = digits.length() - precision;
            intPart = digits.substring(0, cut);
            String fracRaw = digits.substring(cut);

            if (!trimTrailingZeros) {
                fraction = fracRaw;
            } else {
                int end = fracRaw.length();
                while (end > 0 && fracRaw.charAt(end - 1) == '0') {
                    end--;
                }
                if (end != 0) {
                    fraction = fracRaw.substring(0, end);
                }
            }
        }

        if (grouping) {
            intPart = MinimapRenderer.insertSeparator(intPart, ",", 3, 973782144);
        }

        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append('-');
        }
        sb.append(intPart);
        if (fraction != null) {
            sb.append(".");
            sb.append(fraction);
        }
        return sb.toString();
    }

    /**
     * Same steps as formatCompactCount, and the quotient is likewise truncated by integer
     * division.
     */
    static String formatCompactRounded(long value, int maxDigits, int extraPrecision, boolean grouping, TextFormats format) {
        boolean negative = value < 0L;
        long absValue = Math.abs(value);

        String asString = Long.toString(absValue);
        int digits = asString.length();

        if (digits <= maxDigits) {
            return Long.toString(value);
        }

        long scale;
        String suffix;

        if (absValue < TokenParser.KILO_THRESHOLD) {
            suffix = "";
            scale = -1L;
        } else {
            Long scaled = TokenParser.KILO_DIVISOR;
            if (Long.toString(absValue / scaled).length() <= maxDigits) {
                suffix = "K";
                scale = scaled;
            } else if (absValue < TokenParser.MEGA_THRESHOLD) {
                suffix = "";
                scale = -1L;
            } else {
                Long scaledM = TokenParser.MEGA_DIVISOR;
                if (Long.toString(absValue / scaledM).length() <= maxDigits) {
                    suffix = "M";
                    scale = scaledM;
                } else if (absValue < TokenParser.GIGA_THRESHOLD) {
                    suffix = "";
                    scale = -1L;
                } else {
                    Long scaledG = TokenParser.GIGA_DIVISOR;
                    if (Long.toString(absValue / scaledG).length() <= maxDigits) {
                        suffix = "B";
                        scale = scaledG;
                    } else {
                        suffix = "";
                        scale = -1L;
                    }
                }
            }
        }

        if (scale == -1L) {
            return Long.toString(value);
        }

        long scaledRemainder = absValue;
        for (int i = 0; i < extraPrecision; i++) {
            scaledRemainder *= 10L;
        }
        long scaledValue = scaledRemainder / scale;

        String numeric = TileBounds.formatFixedPoint(
            scaledValue, extraPrecision, false, grouping, format, (byte) 16
        );
        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append("-");
        }
        sb.append(numeric);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Splits text into chunkSize pieces from the right and joins them with separator. chunkSize
     * must be positive, because % by zero throws ArithmeticException. text must be non-empty: for
     * empty text firstChunk becomes chunkSize, and that range runs past the end, so append throws
     * IndexOutOfBoundsException.
     */
    static String chunkWithSeparator(String text, String separator, int chunkSize) {
        StringBuilder sb = new StringBuilder();
        String resized = text;
        // The short chunk goes first so the rest are full: "1234567" with "," and 3 gives "1",
        // then ",234" and ",567". When the length divides evenly, the first chunk is full, so
        // "123456" gives "123,456".
        int firstChunk = resized.length() % chunkSize;
        if (firstChunk == 0) {
            firstChunk = chunkSize;
        }
        sb.append(resized, 0, firstChunk);

        int pos = firstChunk;
        // After the first chunk the remaining length is a multiple of chunkSize, so pos +
        // chunkSize never passes the end.
        while (pos < resized.length()) {
            sb.append(separator);
            sb.append(resized, pos, pos + chunkSize);
            pos += chunkSize;
        }
        return sb.toString();
    }

    static TextFormats createSourcedSafe(Context2 options) {
        return TextFormatsFactory.create((byte) 0);
    }

    /**
     * Same steps as chunkWithSeparator.
     */
    static String chunkWithSeparatorAlt(String text, String separator, int chunkSize) {
        StringBuilder sb = new StringBuilder();
        String resized = text;
        int firstChunk = resized.length() % chunkSize;
        if (firstChunk == 0) {
            firstChunk = chunkSize;
        }
        sb.append(resized, 0, firstChunk);

        int pos = firstChunk;
        while (pos < resized.length()) {
            sb.append(separator);
            sb.append(resized, pos, pos + chunkSize);
            pos += chunkSize;
        }
        return sb.toString();
    }

    /**
     * Same steps as formatPercent.
     */
    static String formatPercentValue(long value, int precision, boolean grouping, TextFormats format) {
        String percentStr = TileBounds.formatFixedPoint(
            value, precision, false, grouping, format, (byte) 16
        );
        return percentStr + "%";
    }

    /**
     * Example: "x_y_ht_ms" gives timeUnit "x", mode "y", label "h", pattern true and plural true.
     */
    static TimeKey parseTimeKey(String cacheKey) {
        // split drops trailing empty strings, so "a_b_" yields two parts; a key with no "_" yields
        // one part, and parts[1] then throws ArrayIndexOutOfBoundsException.
        String[] parts = cacheKey.split("_");
        TimeKey key = new TimeKey();
        key.timeUnit = parts[0];
        key.mode = parts[1];

        // A "clk" key returns with only timeUnit and mode set, so parts[2] need not exist and the
        // other TimeKey fields keep whatever TimeKey starts with.
        if (key.mode.equals("clk")) {
            return key;
        }

        String unitToken = parts[2];
        // "dt" and "ht" map to "d" and "h" and set pattern true; any other token becomes the label
        // as given, and pattern is not touched.
        if (unitToken.equals("dt")) {
            key.label = "d";
            key.pattern = true;
        } else if (unitToken.equals("ht")) {
            key.label = "h";
            key.pattern = true;
        } else {
            key.label = unitToken;
        }

        boolean hasMillis = false;
        // plural is true only when a fourth part exists and equals "ms"; any parts after it are
        // ignored.
        if (parts.length > 3 && parts[3].equals("ms")) {
            hasMillis = true;
        }
        key.plural = hasMillis;
        return key;
    }

    /**
     * Same steps as formatCompactCount.
     */
    static String formatCompactScaled(long value, int maxDigits, int extraPrecision, boolean grouping, TextFormats format) {
        boolean negative = value < 0L;
        long absValue = Math.abs(value);

        String asString = Long.toString(absValue);
        int digits = asString.length();

        if (digits <= maxDigits) {
            return Long.toString(value);
        }

        long scale;
        String suffix;

        if (absValue < TokenParser.KILO_THRESHOLD) {
            suffix = "";
            scale = -1L;
        } else {
            Long scaled = TokenParser.KILO_DIVISOR;
            if (Long.toString(absValue / scaled).length() <= maxDigits) {
                suffix = "K";
                scale = scaled;
            } else if (absValue < TokenParser.MEGA_THRESHOLD) {
                suffix = "";
                scale = -1L;
            } else {
                Long scaledM = TokenParser.MEGA_DIVISOR;
                if (Long.toString(absValue / scaledM).length() <= maxDigits) {
                    suffix = "M";
                    scale = scaledM;
                } else if (absValue < TokenParser.GIGA_THRESHOLD) {
                    suffix = "";
                    scale = -1L;
                } else {
                    Long scaledG = TokenParser.GIGA_DIVISOR;
                    if (Long.toString(absValue / scaledG).length() <= maxDigits) {
                        suffix = "B";
                        scale = scaledG;
                    } else {
                        suffix = "";
                        scale = -1L;
                    }
                }
            }
        }

        if (scale == -1L) {
            return Long.toString(value);
        }

        long scaledRemainder = absValue;
        for (int i = 0; i < extraPrecision; i++) {
            scaledRemainder *= 10L;
        }
        long scaledValue = scaledRemainder / scale;

        String numeric = TileBounds.formatFixedPoint(
            scaledValue, extraPrecision, false, grouping, format, (byte) 16
        );
        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append("-");
        }
        sb.append(numeric);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Same steps as formatCompactCount.
     */
    static String formatCompactShort(long value, int maxDigits, int extraPrecision, boolean grouping, TextFormats format) {
        boolean negative = value < 0L;
        long absValue = Math.abs(value);

        String asString = Long.toString(absValue);
        int digits = asString.length();

        if (digits <= maxDigits) {
            return Long.toString(value);
        }

        long scale;
        String suffix;

        if (absValue < TokenParser.KILO_THRESHOLD) {
            suffix = "";
            scale = -1L;
        } else {
            Long scaled = TokenParser.KILO_DIVISOR;
            if (Long.toString(absValue / scaled).length() <= maxDigits) {
                suffix = "K";
                scale = scaled;
            } else if (absValue < TokenParser.MEGA_THRESHOLD) {
                suffix = "";
                scale = -1L;
            } else {
                Long scaledM = TokenParser.MEGA_DIVISOR;
                if (Long.toString(absValue / scaledM).length() <= maxDigits) {
                    suffix = "M";
                    scale = scaledM;
                } else if (absValue < TokenParser.GIGA_THRESHOLD) {
                    suffix = "";
                    scale = -1L;
                } else {
                    Long scaledG = TokenParser.GIGA_DIVISOR;
                    if (Long.toString(absValue / scaledG).length() <= maxDigits) {
                        suffix = "B";
                        scale = scaledG;
                    } else {
                        suffix = "";
                        scale = -1L;
                    }
                }
            }
        }

        if (scale == -1L) {
            return Long.toString(value);
        }

        long scaledRemainder = absValue;
        for (int i = 0; i < extraPrecision; i++) {
            scaledRemainder *= 10L;
        }
        long scaledValue = scaledRemainder / scale;

        String numeric = TileBounds.formatFixedPoint(
            scaledValue, extraPrecision, false, grouping, format, (byte) 16
        );
        StringBuilder sb = new StringBuilder();
        if (negative) {
            sb.append("-");
        }
        sb.append(numeric);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * "c" multiplies by 600, "s" by 1000 and "m" by 60000; any other unit, null included, returns
     * value unchanged, because a literal's equals(null) is false. For example, 3 with "m" gives
     * 180000. The product wraps silently on overflow.
     */
    static long scaleByUnit(long value, String unit) {
        long totalMillis;
        if ("c".equals(unit)) {
            totalMillis = value * 600L;
        } else if ("s".equals(unit)) {
            totalMillis = value * 1000L;
        } else if ("m".equals(unit)) {
            totalMillis = value * 60000L;
        } else {
            totalMillis = value;
        }
        return totalMillis;
    }

    /**
     * Same steps as scaleByUnit.
     */
    static long scaleByUnitAlt(long value, String unit) {
        long totalMillis;
        if ("c".equals(unit)) {
            totalMillis = value * 600L;
        } else if ("s".equals(unit)) {
            totalMillis = value * 1000L;
        } else if ("m".equals(unit)) {
            totalMillis = value * 60000L;
        } else {
            totalMillis = value;
        }
        return totalMillis;
    }

    /**
     * Builds a clock-style string such as "1:05:07", with an optional two-digit fraction, from the
     * day, hour, minute and second counts. Each count is derived with the same factors
     * DurationFormatter uses.
     */
    static String formatTimestamp(ConnectionProbe metrics, String level, boolean trimSubSeconds) {
        // Any negative derived count, or a negative elapsedNanos product, makes the whole result
        // "-".
        if (metrics.sentAt * -3282817258846824947L < 0L
            || metrics.receivedAt * 9151730191795051357L < 0L
            || metrics.startedAt * -8678066138496657405L < 0L
            || metrics.finishedAt * -3952254551789445781L < 0L) {
            return "-";
        }
        if (metrics.elapsedNanos * -4967294427947298759L < 0L) {
            return "-";
        }

        StringBuilder sb = new StringBuilder();
        // multiDay starts false, and both places that flip it are reached only while it is false,
        // so each flip sets it true. Once true, later units get ':' and a two-digit zero pad.
        boolean multiDay = false;
        boolean daysOnly = level.equals("d");
        // Days are written unpadded, and only for level "d" with a positive count.
        if (daysOnly && metrics.sentAt * -3282817258846824947L > 0L) {
            sb.append(metrics.sentAt * -3282817258846824947L);
            multiDay = !multiDay;
        }

        // After days, hours always follow padded, even when zero: days 2 and hours 3 give "2:03".
        // Without days, hours appear unpadded, and only when positive.
        if (level.equals("d") || level.equals("h")) {
            if (multiDay) {
                sb.append(':');
                long hours = metrics.receivedAt * 9151730191795051357L;
                if (hours < 10L) {
                    sb.append("0");
                    sb.append(hours);
                } else {
                    sb.append(Long.toString(hours));
                }
            } else if (metrics.receivedAt * 9151730191795051357L > 0L) {
                sb.append(metrics.receivedAt * 9151730191795051357L);
                multiDay = !multiDay;
            }
        }

        // Minutes are always written, padded after a leading unit and bare otherwise. For example,
        // minutes 5 and seconds 7 give "5:07" at any level besides "d" or "h", and hours 1 at
        // level "h" gives "1:05:07".
        if (multiDay) {
            sb.append(':');
            long minutes = metrics.startedAt * -8678066138496657405L;
            if (minutes < 10L) {
                sb.append("0");
                sb.append(minutes);
            } else {
                sb.append(Long.toString(minutes));
            }
        } else {
            sb.append(metrics.startedAt * -8678066138496657405L);
        }

        // Seconds are always written and padded to two digits.
        sb.append(':');
        long seconds = metrics.finishedAt * -3952254551789445781L;
        if (seconds < 10L) {
            sb.append("0");
            sb.append(seconds);
        } else {
            sb.append(Long.toString(seconds));
        }

        // The elapsedNanos product is divided by 10 and padded with at most one zero: 456 gives
        // ".45", 50 gives ".05", and 1234 gives ".123".
        if (trimSubSeconds) {
            sb.append('.');
            long nanos = metrics.elapsedNanos * -4967294427947298759L;
            nanos /= 10L;
            if (nanos < 10L) {
                sb.append("0");
                sb.append(nanos);
            } else {
                sb.append(Long.toString(nanos));
            }
        }

        return sb.toString();
    }

    /**
     * Same steps as parseTimeKey.
     */
    static TimeKey parseTimeKeyAlt(String cacheKey) {
        String[] parts = cacheKey.split("_");
        TimeKey key = new TimeKey();
        key.timeUnit = parts[0];
        key.mode = parts[1];

        if (key.mode.equals("clk")) {
            return key;
        }

        String unitToken = parts[2];
        if (unitToken.equals("dt")) {
            key.label = "d";
            key.pattern = true;
        } else if (unitToken.equals("ht")) {
            key.label = "h";
            key.pattern = true;
        } else {
            key.label = unitToken;
        }

        boolean hasMillis = false;
        if (parts.length > 3 && parts[3].equals("ms")) {
            hasMillis = true;
        }
        key.plural = hasMillis;
        return key;
    }

    /**
     * Same steps as scaleByUnit.
     */
    static long scaleByUnitCopy(long value, String unit) {
        long totalMillis;
        if ("c".equals(unit)) {
            totalMillis = value * 600L;
        } else if ("s".equals(unit)) {
            totalMillis = value * 1000L;
        } else if ("m".equals(unit)) {
            totalMillis = value * 60000L;
        } else {
            totalMillis = value;
        }
        return totalMillis;
    }

    /**
     * Passes state's stateMachine and a fixed int to StateMachine.advance; a null state throws
     * NullPointerException before the call.
     */
    public static void initStyles(MouseState state) {
        StateMachine.advance(state.stateMachine, -448372159);
    }

    /**
     * Returns the Map object held in resp.headers itself, not a copy, typed as a raw Map.
     */
    public static Map getValues(RestResponse resp) {
        return resp.headers;
    }
}
