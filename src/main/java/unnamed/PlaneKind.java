package unnamed;

/**
 * Horizontal anchor of a map element's sprite and label: code 0 centres it on x, 1 puts its left
 * edge at x, 2 its right edge. The code is stored times a multiplier (read by 1803488725).
 */
public class PlaneKind {

    static final PlaneKind CENTRE = new PlaneKind(0);
    static final PlaneKind LEFT = new PlaneKind(1);
    static final PlaneKind RIGHT = new PlaneKind(2);

    final int code;

    PlaneKind(int code) {
        this.code = code * -1959148675;
    }

    /** The anchor with this code; an unknown code centres. */
    static PlaneKind forCode(int code) {
        return code == 1 ? LEFT : code == 2 ? RIGHT : CENTRE;
    }
}
