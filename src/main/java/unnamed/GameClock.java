package unnamed;

/**
 * Wall-clock time in milliseconds.
 */
public class GameClock {

    GameClock() {
    }

    static long currentTime(int guard) {
        return System.currentTimeMillis();
    }
}
