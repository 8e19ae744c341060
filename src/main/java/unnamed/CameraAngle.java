package unnamed;

/**
 * Camera angles are 14 bits: 16384 steps per turn.
 */
public class CameraAngle {

    static final int MASK = 16383;

    CameraAngle() {
    }

    static int getMask(int guard) {
        return MASK;
    }
}
