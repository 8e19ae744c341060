package unnamed;

public abstract class Interpolator3 {
	public static final int LIMIT = 65;

	Interpolator3() {
	}

	/**
	 * Gives the fraction of the way from low to high. For example, 15 with low 10 and high 30
	 * gives 0.25. Equal bounds divide by zero in float, giving Infinity or NaN instead of
	 * throwing.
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

	/**
	 * Keeps bits 24 and 25 only, so the result is always 0 to 3. For example, 0x03000000 gives 3.
	 */
	public static int getPlane(int value, byte arg) {
		return value >> 24 & 3;
	}

	abstract void setBounds(int var1, int var2);

	abstract void stepForward(Position2 var1, Route var2, int var3);

	abstract void applyStep(int var1, int var2, int var3);

	abstract boolean tryMove(Position2 var1, int var2, int var3, int var4);

	abstract void setOffsets(int var1, int var2);

	abstract void stepBackward(Position2 var1, Route var2, int var3);

	abstract void applyMove(Position2 var1, Route var2, int var3, int var4);

	abstract void stepLeft(Position2 var1, Route var2, int var3);

	abstract void stepRight(Position2 var1, Route var2, int var3);

	abstract boolean canMove(Position2 var1, int var2, int var3);

	abstract boolean isBlocked(Position2 var1, int var2, int var3);

	/**
	 * The cast truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
	 */
	public boolean tryStepScaled(Position2 src, double offset, int plane) {
		return this.tryStep(src, (int) offset, plane);
	}

	public boolean tryStep(Position2 src, int offset, int plane) {
		return this.tryMove(src, offset, plane, 1273879843);
	}

	public void applyMoveAt(Position2 src, Route dst, int value) {
		this.applyMove(src, dst, value, -1696196761);
	}
}
