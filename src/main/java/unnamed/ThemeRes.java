/*
 * Holds one mutable theme id, set by the static initializer.
 */
package unnamed;

public final class ThemeRes {

    public static int themeId;

    static {
        ThemeRes.themeId = 2131361792;
    }
}
