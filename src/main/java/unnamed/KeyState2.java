/*
 * Keeps four integer state fields with fixed starting values and reads one bounds-table word,
 * masking the index to 0–15.
 */
package unnamed;

public class KeyState2 {

	int stateA = 665558333;
	int stateB = 0;
	int stateC = -1516495871;
	int stateD = 0;
	static final float HALF_GAIN = 0.5F;

	KeyState2() {
	}

	public static int getKeyWord(BoundsTable table, int index) {
		index &= 15;
		return table.offsetY2[index];
	}
}
