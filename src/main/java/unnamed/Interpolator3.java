/*
 * Abstract step and move operations over Position2 and Route, with static helpers for linear
 * interpolation and for pulling a plane out of packed bits. The concrete public methods only
 * forward to abstract ones, passing a fixed guard value.
 */
package unnamed;

public abstract class Interpolator3 {
	public static final int LIMIT = 65;

	Interpolator3() {
	}

	/**
	 * Gives the fraction of the way value lies from low to high: 5 between 0 and 10 yields 0.5;
	 * equal low and high divide by zero in float, giving Infinity or NaN.
	 */
	static float interpolateLow(int value, int low, int high) {
		return (float) (value - low) / (high - low);
	}

	static float interpolateMid(int value, int low, int high) {
		return (float) (value - low) / (high - low);
	}

	static float interpolateHigh(int value, int low, int high) {
		return (float) (value - low) / (high - low);
	}

	public static int getPlane(int value, byte guard) {
		// Keeps bits 24 and 25 only: (2 << 24) | 1234 gives 2.
		return value >> 24 & 3;
	}

	abstract void setBounds(int min, int max);

	abstract void stepForward(Position2 src, Route dst, int value);

	abstract void applyStep(int step, int offset, int plane);

	abstract boolean tryMove(Position2 src, int offset, int plane, int guard);

	abstract void setOffsets(int offsetX, int offsetY);

	abstract void stepBackward(Position2 src, Route dst, int value);

	abstract void applyMove(Position2 src, Route dst, int value, int guard);

	abstract void stepLeft(Position2 src, Route dst, int value);

	abstract void stepRight(Position2 src, Route dst, int value);

	abstract boolean canMove(Position2 src, int offset, int plane);

	abstract boolean isBlocked(Position2 src, int offset, int plane);

	public boolean tryStepScaled(Position2 src, double offset, int plane) {
		// The double is truncated toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
		return this.tryStep(src, (int) offset, plane);
	}

	public boolean tryStep(Position2 src, int offset, int plane) {
		return this.tryMove(src, offset, plane, 1273879843);
	}

	public void applyMoveAt(Position2 src, Route dst, int value) {
		this.applyMove(src, dst, value, -1696196761);
	}
}
