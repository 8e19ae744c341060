/*
 * Looks up a tag at a position in the view's camera, using one of four lookups chosen by the slot
 * kind in state.startRow, and stores an id and two bit fields from it back on the state. The same
 * three coordinates from the state feed both the lookup and the config read, so the config
 * describes the tag that was found.
 */
package unnamed;

public class SlotResolver {

	static Archive cache;

	static final int MODE_BOUNDED = 4;

	public static final int FLAG_ONE = 1;
	public static final int LIMIT_242 = 242;

	/**
	 * Always throws, so instances cannot be created and the members are used statically.
	 */
	SlotResolver() throws Throwable {
		throw new Error();
	}

	/**
	 * The four kind checks are not chained with else, but the kind is a single value, so at most
	 * one lookup sets tag. Any RuntimeException is rewrapped by MapRegion3.wrapException with a
	 * method label.
	 */
	static final void resolveSlot(WorldView2 view, ScriptState state, int check) {
		try {
			Camera camera = view.camera;
			long tag = 0L;
			// The slot kind (0-3) selects which tag lookup is used
			if(state.startRow * -1828470631 == 0) {
				if(check <= 1764694987) {
					return;
				}

				tag = camera.findPrimaryTag(state.upperBound * -199779807, state.rowCount * -1990002239, 671260731 * state.lowerBound);
			}

			if(state.startRow * -1828470631 == 1) {
				if(check <= 1764694987) {
					return;
				}

				tag = Camera.findSecondaryTag(camera, state.upperBound * -199779807, state.rowCount * -1990002239, 671260731 * state.lowerBound);
			}

			int midBits;
			if(2 == state.startRow * -1828470631) {
				if(check <= 1764694987) {
					return;
				}

				tag = camera.findTertiaryTag(state.upperBound * -199779807, state.rowCount * -1990002239, 671260731 * state.lowerBound);
			}

			if(3 == state.startRow * -1828470631) {
				if(check <= 1764694987) {
					throw new IllegalStateException();
				}

				tag = camera.findQuaternaryTag(state.upperBound * -199779807, state.rowCount * -1990002239, 671260731 * state.lowerBound);
			}

			int id;
			int lowBits;
			// A zero tag means nothing was found: id becomes -1 and both bit fields become 0.
			if(tag != 0L) {
				if(check <= 1764694987) {
					throw new IllegalStateException();
				}

				int config = camera.getTagConfig(state.upperBound * -199779807, state.rowCount * -1990002239, 671260731 * state.lowerBound, tag);
				id = BitUtil.extractId(tag);
				// lowBits takes config bits 0-4 (0-31) and midBits takes bits 6-7 (0-3); for
				// example, config 0xC5 gives lowBits 5 and midBits 3.
				lowBits = config & 31;
				midBits = config >> 6 & 3;
			} else {
				lowBits = 0;
				id = -1;
				midBits = 0;
			}

			// All three fields are written even when no tag was found, so values left from an
			// earlier call are replaced.
			state.highMarker = id * -282246887;
			state.endIndex = lowBits * -945715247;
			state.highBits = midBits * -1043617573;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ls.ds()");
		}
	}
}
