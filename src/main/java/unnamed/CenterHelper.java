package unnamed;

/**
 * Horizontal centre of the login box, set with the panel position; read times -1687832467.
 */
public class CenterHelper {
    static int centerX;
}
