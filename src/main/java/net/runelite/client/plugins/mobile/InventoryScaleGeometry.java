/*
 * Scales a rectangular region of a packed pixel buffer, whose row stride is the screen width, and
 * redraws it enlarged. The constructor fixes the source region and a destination anchored to its
 * bottom-right corner. composite then copies the source into a snapshot, zeroes the source and
 * paints the destination from the snapshot by nearest-neighbour sampling. The snapshot must hold
 * source.width times source.height ints.
 */
package net.runelite.client.plugins.mobile;

import java.awt.Rectangle;
import java.util.Arrays;

public final class InventoryScaleGeometry
{
	public final Rectangle source;
	public final Rectangle destination;

	public final int width;
	public final int height;

	public InventoryScaleGeometry(Rectangle inventoryArea, int scalePercent, int width, int height)
	{
		this.width = width;
		this.height = height;
		this.source = new Rectangle(inventoryArea);

		// The percent is clamped to 100 through 200, then capped by fitScale so the result fits
		// the screen. For example, a 200x300 source on an 800x600 screen at 150 gives fitScale
		// min(4, 2) = 2, scale 1.5, and a 300x450 destination.
		int clampedPercent = Math.max(100, Math.min(200, scalePercent));
		double fitScale = Math.min((double) width / source.width, (double) height / source.height);
		double scale = Math.min(clampedPercent / 100.0, fitScale);
		int scaledWidth = (int) Math.round(source.width * scale);
		int scaledHeight = (int) Math.round(source.height * scale);

		// Keep the scaled area anchored to the source's bottom-right corner, clamped to the screen
		int sourceRight = source.x + source.width;
		int sourceBottom = source.y + source.height;
		// Continuing that example with the source at (600, 300), right = 800 and bottom = 600, so
		// x = max(0, min(500, 500)) = 500 and y = max(0, min(150, 150)) = 150.
		int x = Math.max(0, Math.min(width - scaledWidth, sourceRight - scaledWidth));
		int y = Math.max(0, Math.min(height - scaledHeight, sourceBottom - scaledHeight));
		this.destination = new Rectangle(x, y, scaledWidth, scaledHeight);
	}

	public void capture(int[] pixels, int[] out)
	{
		for (int y = 0; y < source.height; y++)
		{
			int src = (source.y + y) * width + source.x;
			int dst = y * source.width;
			System.arraycopy(pixels, src, out, dst, source.width);
		}
	}

	public void clearSource(int[] pixels)
	{
		for (int y = source.y; y < source.y + source.height; y++)
		{
			Arrays.fill(pixels, y * width + source.x, y * width + source.x + source.width, 0);
		}
	}

	public void paint(int[] pixels, int[] source)
	{
		for (int y = destination.y; y < destination.y + destination.height; y++)
		{
			for (int x = destination.x; x < destination.x + destination.width; x++)
			{
				// Each destination pixel reads the snapshot pixel it maps back to, as a row-major
				// index within the source's own width.
				int src = (sourceY(y) - this.source.y) * this.source.width + sourceX(x) - this.source.x;
				pixels[y * width + x] = source[src];
			}
		}
	}

	public void composite(int[] pixels, int[] snapshot)
	{
		// Capture must come first because clearSource zeroes the pixels being saved; clearing
		// blanks any part of the old area that the destination does not cover.
		capture(pixels, snapshot);
		clearSource(pixels);
		paint(pixels, snapshot);
	}

	public int sourceX(int destinationX)
	{
		// Integer division floors the result, e.g. source.x 600, width 200, destination.x 500,
		// width 300: x 650 maps to 600 + 150*200/300 = 700.
		return source.x + (destinationX - destination.x) * source.width / destination.width;
	}

	public int sourceY(int destinationY)
	{
		return source.y + (destinationY - destination.y) * source.height / destination.height;
	}
}
