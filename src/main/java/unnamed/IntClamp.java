/*
 * Clamps an int into the range min to max, inclusive.
 */
package unnamed;

public class IntClamp {

  public static int clamp(int value, int min, int max) {
    return value < min ? min : (value > max ? max : value);
  }
}
