package unnamed;

/**
 * The camera pitch limits held in a rectangle: the vertical extent, from y to y + height (in
 * units of 256 pitch steps).
 */
public class EventCodec {

    EventCodec() {
    }

    static int getLowerBound(Rect limits) {
        return limits.y;
    }

    static int getUpperBound(Rect limits) {
        return limits.y + limits.height;
    }
}
