/*
 * Orders Position3 values by baseY when both lie in the current world, and hands every other pair
 * to compareFallback from ComparatorChain. The reversed field, fixed at construction, picks the
 * direction of the subtraction. compare, compareForward and compareReverse all reach
 * compareChecked with a negative guard, so none of them hits the throwing branch. The static
 * helpers are independent of the comparison: they build an Orientation2 array, reset
 * WorldEntry.cursor before polling BitTables, and look up a name index in Config5.
 */
package unnamed;

public class BaseYComparator extends ComparatorChain {
  public static final int FLAG_A = 86;
  static final int FLAG_B = -30;
  public static final int FLAG_C = 5;
  static final int FLAG_D = 46;
  static final int FLAG_E = -2;
  final boolean reversed;

  /**
   * Builds a new four-element array on each call, always in the order NONE_SET, NORMAL, FLIPPED,
   * SWAPPED; the int argument does not change the result.
   */
  static Orientation2[] defaultModes(int i) {
    try {
      return (new Orientation2[]{Orientation2.NONE_SET, Orientation2.NORMAL,
          Orientation2.FLIPPED, Orientation2.SWAPPED});
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ez.ax()");
    }
  }

  public BaseYComparator(boolean reversed) {
    this.reversed = reversed;
  }

  /**
   * WorldEntry.cursor is zeroed before the poll, so the poll always starts from a cursor of 0; the
   * argument is not read.
   */
  static WorldEntry resetAndFetch(int i) {
    try {
      WorldEntry.cursor = 0;
      return BitTables.pollSlot((byte) 47);
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ez.ad()");
    }
  }

  /**
   * nameIndex returns null for an absent name, which maps to -1; a present name returns its
   * unboxed index, such as 3 for a name stored under 3.
   */
  public static int indexOfName(Config5 config5, String string) {
    Integer integer = config5.nameIndex.get(string);
    if (null == integer) return -1;
    else return integer;
  }

  /**
   * Both compareForward and compareReverse pass a guard below 1, so they return identical results;
   * only the reversed field sets the direction.
   */
  public int compareForward(Object o, Object other) {
    return compareChecked((Position3) o, (Position3) other, (byte) -7);
  }

  public int compareReverse(Object o, Object other) {
    return compareChecked((Position3) o, (Position3) other, (byte) -127);
  }

  /**
   * Same ordering as compareChecked without the guard or exception wrapping: when reversed, a
   * larger sv1 baseY gives a positive result, so an ascending sort places sv1 after sv2.
   */
  int compareByBaseY(Position3 sv1, Position3 sv2) {
    if (client.currentWorldId * -1871600313
            == 1736147841 * sv1.worldId
        && sv2.worldId * 1736147841
            == client.currentWorldId * -1871600313) {
      if (reversed)
        return sv1.baseY * -546493639
            - sv2.baseY * -546493639;
      else
        return sv2.baseY * -546493639
            - sv1.baseY * -546493639;
    } else return compareFallback(sv1, sv2, -1299388102);
  }

  /**
   * When both positions are in the current world, the result is the baseY difference. Reversed
   * subtracts sv2 from sv1, and otherwise the operands swap. A guard of 1 or more throws only on that
   * path, and every other pair goes to compareFallback.
   */
  int compareChecked(Position3 sv1, Position3 sv2, byte guard) {
    try {
      if (client.currentWorldId * -1871600313
              == 1736147841 * sv1.worldId
          && sv2.worldId * 1736147841
              == -1871600313 * client.currentWorldId) {
        if (guard >= 1)
          throw new IllegalStateException();
        if (reversed) {
          if (guard >= 1) throw new IllegalStateException();
          return (sv1.baseY * -546493639
              - sv2.baseY * -546493639);
        } else
          return (sv2.baseY * -546493639
              - sv1.baseY * -546493639);
      } else return compareFallback(sv1, sv2, -503864728);
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ez.ax()");
    }
  }

  /**
   * A non-Position3 argument fails the cast, and the resulting exception is rethrown through
   * wrapException with the compare tag.
   */
  @Override
  public int compare(Object o, Object other) {
    try {
      return compareChecked((Position3) o, (Position3) other, (byte) -116);
    } catch (RuntimeException runtimeexception) {
      throw MapRegion3.wrapException(runtimeexception, "ez.compare()");
    }
  }
}
