package unnamed;

/**
 * Static home of the number-to-text conversion used in templated texts.
 */
public class Numbers {

    // The decimal text of value; with plusSign set a value of 0 or more gets a leading "+".
    static String formatNumber(int value, boolean plusSign, int guard) {
        return plusSign && value >= 0 ? "+" + value : Integer.toString(value);
    }

    static String formatSigned(int value, boolean plusSign, int guard) {
        return formatNumber(value, plusSign, guard);
    }
}
