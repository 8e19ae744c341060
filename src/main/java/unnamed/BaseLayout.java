package unnamed;

/**
 * Base of the look-and-feel's layouts.
 */
class BaseLayout {
}
