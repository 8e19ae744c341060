package unnamed;

/**
 * Sine and cosine of angles in 2048 steps per turn.
 */
public class FixedMath {

    static final double RADIANS_PER_STEP = Math.PI / 1024.0;

    FixedMath() {
    }

    static double sine(int angle, int guard) {
        return Math.sin((angle & 2047) * RADIANS_PER_STEP);
    }

    static double cosine(int angle, byte guard) {
        return Math.cos((angle & 2047) * RADIANS_PER_STEP);
    }
}
