/*
 * Static bit tests and text formatting: hasStyle and hasAttribute AND a value with a mask from
 * FlagSet.getFlags, and formatText passes the definition's defaults to StringReader2.format.
 */
package unnamed;

public abstract class BitFlags {

  static final int DOT_CODE = 0x2E;
  /**
   * Keeps the low 24 bits of a value.
   */
  static final int COLOR_MASK = 0x00FFFFFF;
  static public final int DEFAULT_SPACING = 20;

  /** Utility class constructor. No constructing allowed. */
  BitFlags() throws Throwable { throw new Error(); }

  public static boolean hasStyle(int value, FlagSet set) {
    return (0 != (value & set.getFlags((byte) 0xD5)));
  }

  public static boolean hasAttribute(int value, FlagSet set) {
    return (0 != (value & set.getFlags((byte) 0xF1)));
  }

  public static String formatText(Definition definition, int value, String text) {
    return StringReader2.format(definition.defaults, value, text, (byte) 0);
  }
}
