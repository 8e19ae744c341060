package unnamed;

/**
 * Static home of the font group resolver built once at start-up.
 */
public class GroupResolverHolder {
    static GroupResolver cache;
}
