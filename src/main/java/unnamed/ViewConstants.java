/*
 * Groups constants with a static accessor for an Actor4's modeOption field; the constructor always
 * throws, so no instance can be made.
 */
package unnamed;

public final class ViewConstants {
  static final int CHAR_BITS = 27;
  static final int SLOT_COUNT = 3;
  static final int ICON_SIZE = 7;
  public static final String EMPTY_TEXT = "";
  static final int ZERO_FLAG = 0;

  ViewConstants() throws Throwable {
    throw new Error();
  }

  public static ModeOption getDataField(Actor4 actor) {
    return actor.modeOption;
  }
}
