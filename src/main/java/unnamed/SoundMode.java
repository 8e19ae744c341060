package unnamed;

import java.util.Iterator;

/**
 * Mode constant with an encoded int value (0 to 4).
 */
public class SoundMode implements Flagged {
	public static final int SIZE_A = 54;
	public static final int SIZE_B = 19;
	public static final int SAMPLE_RATE = 22050;
	static final SoundMode MODE_0 = new SoundMode(0);
	static final SoundMode MODE_1 = new SoundMode(1);
	static final SoundMode MODE_2 = new SoundMode(2);
	static final SoundMode MODE_3 = new SoundMode(3);
	static final SoundMode MODE_4 = new SoundMode(4);
	final int value;

	@Override
	public int getCode(byte guard) {
		try {
			return this.value * 1899835737;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bq.ao()");
		}
	}

	public static int scaleByEight(int input, byte guard) {
		// Shifting left by 3 multiplies by 8, so 5 becomes 40. Inputs of 268435456 or more wrap.
		// The guard is ignored.
		return input << 3;
	}

	@Override
	public int getValueAlt() {
		return value * 1899835737;
	}

	/**
	 * The mode with this code (0 to 4), or null for any other code.
	 */
	static SoundMode byId(int code, byte guard) {
		SoundMode[] modes = {MODE_0, MODE_1, MODE_2, MODE_3, MODE_4};
		for (SoundMode mode : modes) {
			if (mode.value * 1899835737 == code) {
				return mode;
			}
		}
		return null;
	}

	/**
	 * A camera move angle, 2048 steps per turn: 0 forward, 512 a quarter turn, and so on.
	 */
	static int scaleValue(int angle, byte guard) {
		return angle & 2047;
	}

	SoundMode(int code) {
		// The code is stored multiplied, and all three getters apply the same read constant.
		this.value = code * -2036988183;
	}

	static void drawComponent(WorldView2 worldView, Actor3 target, int plane, byte throwIfInvalid) {
		try {
			OverlayRenderer.projectToScreen(worldView, target.x * -645472107, target.y * -1037253057, plane, target.getExtent(1634644480));
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bq.am()");
		}
	}

	// Looks the entry up in the cache; on a miss loads it and stores it for reuse.
	static ArchiveIndex getCachedSprite(int id, byte guard) {
		// Within this method the lookup, the load and the store run under one lock, so concurrent
		// misses on the same id load it only once.
		synchronized (AnimationSequence.frameCache) {
			try {
				ArchiveIndex archive = (ArchiveIndex) AnimationSequence.frameCache.get((long) id);
				if (archive == null) {
					archive = OrderComparator.create(NamedRecord.sharedCache, TimeZoneUtil.timeZoneHolder, id, (byte) 117);
					// A null load is not cached, so the next call tries again.
					if (null != archive) {
						CacheUtil.store(AnimationSequence.frameCache, archive, (long) id);
					}
				}
				return archive;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "bq.ao()");
			}
		}
	}

	// Returns the argument at the given position of a string like "(a,b,c)", or "" if the form does not match
	static String splitArgument(String raw, int position, String fallback, int guard) {
		// Only positions 0 to 2 are accepted. The '(' must sit at the decoded Markers.openIndex
		// and ')' must be the last character.
		if (position < 0) {
			return "";
		} else if (guard <= 1159300699) {
			throw MapRegion3.wrapException(new IllegalStateException(), "bq.as()");
		} else if (position > 2) {
			return "";
		} else {
			try {
				int index = raw.indexOf(40);
				if (index != Markers.openIndex * -1057005483) {
					return "";
				}
				// search for the last close bracket and extract body
				int last = raw.lastIndexOf(41);

				// string should end immediately after close bracket, return "" if this isn't the case
				if (last != raw.length() - 1) {
					return "";
				}
				// +1 for string offset
				String parenthesisArguments = raw.substring(++index, last);
				// lean on the negative look-behind to split only unescaped commas
				String[] parts = parenthesisArguments.split("(?<!\\\\),", -1);
				for (int i = 0; i < parts.length; ++i) {
					parts[i] = SpanTable.unquoteString(parts[i], (byte) -84).replaceAll("\\\\,", ",");
				}
				if (parts.length != 3) {
					return "";
				}
				return parts[position];
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "bq.as()");
			}
		}
	}

	public static boolean hasFlag(int flags, FlagSet flagSet, int guard) {
		try {
			// The result is true when the two share at least one bit.
			if (0 != (flags & flagSet.getFlags((byte) -74))) {
				if (guard == 1959163252) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bq.ax()");
		}
	}

	// True if any layer of the area reports a clear line for the given coordinates
	public static boolean anyEntryMatches(WorldMapArea area, int x, int y, int z) {
		// The search stops at the first layer reporting a clear line, and an area with no layers
		// gives false.
		Iterator iterator = area.layers.iterator();
		RegionMap region;
		do {
			if (!iterator.hasNext()) {
				return false;
			}
			region = (RegionMap) iterator.next();
		} while (!region.isLineClear(x, y, z, -14625622));
		return true;
	}

	@Override
	public int getIntValue() {
		return value * 1899835737;
	}
}
