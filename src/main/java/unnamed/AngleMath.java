/*
 * Converts an angle from degrees to radians, and rethrows any runtime exception wrapped with the
 * method's tag.
 */
package unnamed;

public class AngleMath {
    AngleMath() throws Throwable {
        // Always throws, so this class is used only through its static method.
        throw new Error();
    }

    /**
     * Degrees to radians.
     */
    static float toRadians(float degrees, byte guard) {
        try {
            // The factor is pi over 180, so 90 degrees gives about 1.5708.
            return degrees * 0.017453292F;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "am.ad(" + ')');
        }
    }
}
