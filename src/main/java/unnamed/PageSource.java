package unnamed;

/**
 * A component that can be shown as a page.
 */
public interface PageSource {
}
