/*
 * Subclass of BaseLayout that adds nothing beyond a package-private no-argument constructor.
 */
package unnamed;

class FixedLayout extends BaseLayout {
	FixedLayout() {
	}
}
