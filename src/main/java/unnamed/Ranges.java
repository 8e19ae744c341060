/*
 * Always throws IllegalArgumentException saying that max is lower than min, whatever values are
 * passed.
 */
package unnamed;

public final class Ranges {

    public static void checkMinMax(float max, float min)
    {
        throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
    }


}
