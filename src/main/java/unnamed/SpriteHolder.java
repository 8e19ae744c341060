package unnamed;

public class SpriteHolder {
    /**
     * x of the near end of the current pick ray, stored multiplied (read as
     * -1976614983 * boundsMinX); written by Scene.setBounds.
     */
    static int boundsMinX;

    SpriteHolder() throws Throwable {
        throw new Error();
    }
}
