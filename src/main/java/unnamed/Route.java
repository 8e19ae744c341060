package unnamed;

/**
 * The route an interpolator moves a position along.
 */
public class Route {
}
