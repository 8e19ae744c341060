/*
 * Sorts each press-release into SINGLE or DOUBLE. A release is remembered, and the next one is
 * DOUBLE only on the same non-null target, device and tool, within the timeout and distance
 * tolerance.
 */
package net.runelite.mp.input;

public final class PanelClickSequence
{
	static final int SINGLE = 1;
	static final int DOUBLE = 2;

	private Object target;
	private long releasedAt;
	private double x;
	private double y;
	private int device;
	private int tool;

	public int click(
		Object currentTarget,
		long pressedAt,
		long releasedNow,
		double currentX,
		double currentY,
		int currentDevice,
		int currentTool,
		long timeoutMillis,
		double distanceTolerance)
	{
		long age = pressedAt - releasedAt;
		// Both the gap since the last release and this press's length must lie within
		// 0..timeoutMillis.
		boolean pairedRelease = target == currentTarget
			&& currentTarget != null
			&& device == currentDevice
			&& tool == currentTool
			&& age >= 0
			&& age <= timeoutMillis
			&& releasedNow >= pressedAt
			&& releasedNow - pressedAt <= timeoutMillis
			&& Math.hypot(currentX - x, currentY - y) <= distanceTolerance;
		if (pairedRelease)
		{
			// Clearing the target makes a third quick click SINGLE.
			reset();
			return DOUBLE;
		}

		// A long or out-of-order press still returns SINGLE but cannot start a double.
		target = releasedNow < pressedAt || releasedNow - pressedAt > timeoutMillis
			? null
			: currentTarget;
		releasedAt = releasedNow;
		x = currentX;
		y = currentY;
		device = currentDevice;
		tool = currentTool;
		return SINGLE;
	}

	public void reset()
	{
		target = null;
	}
}
