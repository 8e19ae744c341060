/*
 * Gives a VolatileImage whose pixels live in an ordinary in-memory BufferedImage. Because of that,
 * contentsLost always answers false and validate always answers IMAGE_OK. All drawing and size
 * queries go to that one buffer. getSnapshot returns the buffer itself, so later drawing also
 * changes an earlier snapshot.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.ImageCapabilities;
import java.awt.image.BufferedImage;
import java.awt.image.VolatileImage;

public final class BufferedVolatileImage extends VolatileImage {

	public BufferedVolatileImage(int width, int height, int transparency) {
		// Transparency 1 is java.awt's OPAQUE, which gets an RGB buffer with no alpha; any other
		// value, such as 2 or 3, gets ARGB.
		int imageType = transparency == 1 ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
		this.buffer = new BufferedImage(width, height, imageType);
		this.transparency = transparency;
	}

	public boolean contentsLost() {
		return false;
	}

	public Graphics2D createGraphics() {
		return this.buffer.createGraphics();
	}

	public ImageCapabilities getCapabilities() {
		return new ImageCapabilities(false);
	}

	public Graphics getGraphics() {
		return this.createGraphics();
	}

	public int getHeight() {
		return this.buffer.getHeight();
	}

	public BufferedImage getSnapshot() {
		return this.buffer;
	}

	public int getWidth() {
		return this.buffer.getWidth();
	}

	public int validate(GraphicsConfiguration gc) {
		return VolatileImage.IMAGE_OK;
	}

	private final BufferedImage buffer;
}
