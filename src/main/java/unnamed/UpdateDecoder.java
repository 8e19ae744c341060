package unnamed;

/**
 * The clickable area of the login screen's footer text.
 */
public class UpdateDecoder {
    static Rect rectA;
}
