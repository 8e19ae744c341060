/*
 * Turns fractional wheel deltas into whole steps, carrying the fraction for the same target.
 */
package net.runelite.mp.input;

public final class MouseWheelSteps {
	private Object target;
	private double remainder;

	public int add(double vertical, Object currentTarget) {
		if (target != currentTarget) {
			target = currentTarget;
			remainder = 0;
		}
		if (!Double.isFinite(vertical)) {
			return 0;
		}

		double total = remainder + vertical;
		// Truncates toward zero: 0.4 then 0.7 yields 0 then 1, keeping 0.1.
		int steps = (int) total;
		remainder = total - steps;
		return steps;
	}
}
