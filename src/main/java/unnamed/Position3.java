/*
 * Holds a world id and base coordinates for a chat player, each kept multiplied by a constant and
 * read back through another. Several methods repeat the same test of whether the decoded world id
 * is positive, and several setters write the world id and baseY together. The static forms take
 * the instance as a parameter and fail with NullPointerException when it is null.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

public class Position3 extends Entity2 implements ChatPlayer {
	public static final int CODE = 97;
	public int baseX;
	public int baseY;
	/**
	 * Starts at a pre-scaled value, so getWorld reports a fixed id before any setter runs.
	 */
	public int worldId = -2117123201;

	Position3() {
	}

	public static boolean hasWorldAndFlag(Position3 arg, int index) {
		if (arg == null) {
			// dereferences null to raise a NullPointerException
			return arg.isReady(index);
		}
		try {
			if (arg.worldId * 1736147841 > 0) {
				// While the world id is positive, the index must stay below this bound, or
				// IllegalStateException is thrown and then passed through
				// MapRegion3.wrapException.
				if (index >= 1111684543) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sv.bq()");
		}
	}

	public static void resetCursor(SequenceReader reader) {
		reader.cursor.position = -1172184269;
	}

	public static void setPosition(Position3 position, int index, int value) {
		if (position == null) {
			// dereferences null to raise a NullPointerException
			position.getBaseX();
		}

		// Writes only the world id and baseY, leaving baseX unchanged.
		position.worldId = index * 2117123201;
		position.baseY = value * 324424457;
	}

	public boolean hasWorld() {
		return this.worldId * 1736147841 > 0;
	}

	public boolean isWorldPresent() {
		return this.worldId * 1736147841 > 0;
	}

	public boolean isWorldValid() {
		return this.worldId * 1736147841 > 0;
	}

	void setState(int index, int value, int arg) {
		int encoded = index * 2117123201;
		try {
			this.worldId = encoded;
			this.baseY = value * 324424457;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sv.bi()");
		}
	}

	public boolean isReady(int i) {
		try {
			if (this.worldId * 1736147841 > 0) {
				if (i >= 1111684543) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sv.bq()");
		}
	}

	void setCoords(int index, int value) {
		this.worldId = index * 2117123201;
		this.baseY = value * 324424457;
	}

	public int getWorldId(short arg) {
		try {
			return this.worldId * 1736147841;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "sv.bv()");
		}
	}

	public boolean hasWorldEntry() {
		return this.worldId * 1736147841 > 0;
	}

	public int getBaseX() {
		return this.baseX * -1804128357;
	}

	@Override
	public int getWorld() {
		return this.worldId * 1736147841;
	}

	public int getWorldValue() {
		return this.worldId * 1736147841;
	}
}
