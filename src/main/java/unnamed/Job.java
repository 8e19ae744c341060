package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * The task TaskRunner submits at start: it makes a SecureRandom and draws from it once, so the
 * slow seeding happens off the client thread. Also the static home of the music volume getter.
 */
public class Job implements Callable {

    /** Per-tile flags of the plane being built, indexed [plane][x][y]; 127 blocks every direction. */
    static byte[][][] collisionFlags;

    @Override
    public Object call() {
        SecureRandom random = new SecureRandom();
        random.nextInt();
        return random;
    }

    /** The music volume of the preferences, 0 to 255. */
    static int getValue(int guard) {
        return GeometryUtil.lazyCache.getKind((byte) 0);
    }
}
