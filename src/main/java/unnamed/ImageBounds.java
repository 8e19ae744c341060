/*
 * Keeps an image's width, height, offset, half sizes and a squared half-diagonal, each stored
 * multiplied by its own fixed int constant, and formats the size and offset as text.
 */
package unnamed;

public class ImageBounds {

	final int width;

	final int height;


	final int offsetX;

	final int offsetY;

	final int halfWidth;


	public static final int DEFAULT_SIZE = 47;

	static final int DEFAULT_SIZE_ALT = 33;

	final int halfHeight;

	final int radiusSquared;

	/**
	 * The halves and the squared radius come from the raw arguments, truncated by integer
	 * division: 47 by 33 gives halves 23 and 16 and a sum of squares of 529 + 256 = 785.
	 */
	ImageBounds(int width, int height, int offsetX, int offsetY, int reserved, int reserved2) {
		this.width = -1991706869 * width;
		this.height = 462286531 * height;
		this.offsetX = offsetX * -1299327519;
		this.offsetY = offsetY * 490294839;
		int half = width / 2;
		this.halfWidth = 1341124589 * half;
		int halfH = height / 2;
		this.halfHeight = -1471474483 * halfH;
		this.radiusSquared = (half * half + halfH * halfH) * 1658083105;
	}

	public static String formatBounds(ImageBounds bounds) {
		// Each field is multiplied by a second constant before it is formatted, and int
		// multiplication wraps on overflow.
		return String.format("%dx%d (offset %d,%d)", bounds.width * 1610652835, bounds.height * -355749397, bounds.offsetX * -2039927263, bounds.offsetY * -413284473);
	}

	public String describe() {
		return String.format("%dx%d (offset %d,%d)", this.width * 1610652835, this.height * -355749397, this.offsetX * -2039927263, this.offsetY * -413284473);
	}

	public String describeScaled() {
		return String.format("%dx%d (offset %d,%d)", this.width * 1610652835, this.height * -355749397, this.offsetX * -2039927263, this.offsetY * -413284473);
	}

	@Override
	public String toString() {
		try {
			return String.format("%dx%d (offset %d,%d)", this.width * 1610652835, this.height * -355749397, this.offsetX * -2039927263, this.offsetY * -413284473);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wb.toString(" + ')');
		}
	}
}
