package unnamed;

/**
 * A full turn of a camera angle (see CameraAngle): yaw differences past half of it are shifted
 * by it so the camera turns the short way.
 */
public class CameraRange {

    static final int SPAN = CameraAngle.MASK + 1;

    CameraRange() {
    }

    static int getSpan(int guard) {
        return SPAN;
    }
}
