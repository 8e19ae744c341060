package unnamed;

public class MatchHelper {
    /**
     * Location type 22 is the ground decoration layer, the one low-detail builds may leave out.
     */
    static final int GROUND_DECORATION = 22;

    MatchHelper() throws Throwable {
        throw new Error();
    }

    static boolean matchesLayer(int type, byte guard) {
        return type == GROUND_DECORATION;
    }
}
