package net.runelite.client.plugins.mobile;

import java.awt.Rectangle;
import java.util.function.IntConsumer;

/**
 * Touch hit-testing for published scrollbar targets.
 */
public final class MobileScrollbars
{
	/**
	 * Replaced whole on publish and read without locking.
	 */
	private static volatile Target[] targets = new Target[0];

	private MobileScrollbars()
	{
	}

	static void publish(Target[] publishedTargets)
	{
		targets = publishedTargets;
	}

	/**
	 * Converts a vertical tap position on a scrollbar into a scroll position. Taps within 16 pixels of
	 * either end step the current position by 4; elsewhere the thumb is centred on the tap.
	 */
	static int scrollPosition(int y, int height, int size, int currentPosition)
	{
		// Zero when the content fits in the scrollbar.
		int maxPosition = Math.max(0, size - height);
		if (maxPosition == 0)
		{
			return 0;
		}
		if (y < 16)
		{
			currentPosition -= 4;
		}
		else if (y >= height - 16)
		{
			currentPosition += 4;
		}
		else
		{
			int track = height - 32;
			// The thumb is at least 8 high. With height 100 and size 400: track 68, thumb 17,
			// travel 51, and a tap at y 50 gives 26 * 300 / 51 = 152.
			int thumb = Math.max(8, height * track / size);
			int travel = track - thumb;
			// With no travel the position is left unchanged.
			if (travel > 0)
			{
				currentPosition = (y - 16 - thumb / 2) * maxPosition / travel;
			}
		}
		return Math.max(0, Math.min(maxPosition, currentPosition));
	}

	/**
	 * @return true when a scrollbar target contains the point and consumed the tap.
	 */
	public static boolean tap(int screenX, int screenY)
	{
		for (Target target : targets)
		{
			if (target.bounds.contains(screenX, screenY))
			{
				// The first matching target wins; y is converted to the target's unscaled local
				// coordinate.
				target.tap.accept((int) ((screenY - target.bounds.y) / target.scaleY));
				return true;
			}
		}
		return false;
	}

	static final class Target
	{
		final Rectangle bounds;
		final double scaleY;
		final IntConsumer tap;

		Target(Rectangle bounds, double scaleY, IntConsumer tap)
		{
			this.bounds = bounds;
			this.scaleY = scaleY;
			this.tap = tap;
		}
	}
}
