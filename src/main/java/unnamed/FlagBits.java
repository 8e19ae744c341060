package unnamed;

public class FlagBits extends ListNode {

	byte flags;
	int count;
	GameContext handler;

	public static final int DEFAULT_LEVEL = 2;

	FlagBits() {
		// no-op
	}

	/**
	 * Checks if bit 21 is set in the provided flag value.
	 * @param objectDef the flag value to check
	 * @param bitIndex ignored
	 * @return true if the bit is set, false otherwise
	 */
	public static boolean isFlagSet(int objectDef, int bitIndex) {
		// Bit 21 is shifted down to position 0 and masked, so the test yields 0 or 1 whatever the
		// other bits hold.
		return (objectDef >> 21 & 1) != 0;
	}



	public static boolean isVisible(HighlightState state) {
		// Visibility here is only the component's hover state.
		return state.hit;
	}
}
