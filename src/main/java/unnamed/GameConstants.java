package unnamed;

public class GameConstants {
    GameConstants() throws Throwable {
        throw new Error();
    }

    /**
     * The y part of rotating the point (y, z) about the x axis: with the pitch's cosine and sine,
     * y' = y * cos + z * sin. Its partner z' = z * cos - y * sin is computed inline by callers.
     */
    static float rotateY(float y, float z, float cos, float sin, byte guard) {
        try {
            return y * cos + z * sin;
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "gc.ao(" + ')');
        }
    }
}
