/*
 * Holds two fixed integer constants, set once in the static initializer.
 */
package unnamed;

public class ConfigConstants implements ConstantSet
{
    static final int FLAG_MASK;
    public static final int MAX_SLOTS;
    
    static {
        FLAG_MASK = 32;
        MAX_SLOTS = 5;
    }
}
