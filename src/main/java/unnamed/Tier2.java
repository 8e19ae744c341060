/*
 * Holds five fixed Tier2 levels, finds one by id through Link.find with LEVEL0 as the fallback,
 * and exposes the scaled level through Flagged. refreshState rebuilds BattleSelector's command
 * list for a view position: it clears focused slots and commands, then either clears pending state
 * or queues a delay, a fade-out and a clear request.
 */
package unnamed;

import java.util.ArrayList;

public class Tier2 implements Flagged {

	static final int MAX_SLOTS = 67;
	static final int MIN_SLOTS = 8;
	public static final int DEFAULT_SLOT = 80;
	public static LightMapRenderer registryContext;

	static final Tier2 LEVEL0;
	static final Tier2 LEVEL1;
	static final Tier2 LEVEL2;
	static final Tier2 LEVEL3;
	static final Tier2 LEVEL4;

	final int id;
	final int level;

	static {
		// Built in a static block, so all five exist before any lookup can fall back to LEVEL0.
		LEVEL0 = new Tier2(0, 0);
		LEVEL1 = new Tier2(1, 1);
		LEVEL2 = new Tier2(2, 2);
		LEVEL3 = new Tier2(3, 3);
		LEVEL4 = new Tier2(4, 4);
	}

	Tier2(int id, int level) {
		// Both fields hold the arguments times constants.
		this.id = id * 1579875165;
		this.level = level * -1725378047;
	}

	/**
	 * An id that Link.find does not resolve, so that it returns null, yields LEVEL0 rather than
	 * null.
	 */
	static Tier2 lookupById(int id) {
		Tier2 result = (Tier2) Link.find(BoundedArea.createTypes(-1885328331), id, (byte) 32);
		return result == null ? LEVEL0 : result;
	}

	/**
	 * Returns a new array on each call.
	 */
	static Tier2[] values() {
		return new Tier2[] { LEVEL0, LEVEL1, LEVEL2, LEVEL3, LEVEL4 };
	}

	/**
	 * Once activeSlots is non-empty, guard must be -1326156595 or IllegalStateException is thrown,
	 * wrapped with tag ti.ai().
	 */
	public static void refreshState(int x, int y, int guard) {
		try {
			PooledCache.setViewBounds(x, y, 0, 0, (byte) 48);
			// Both lists are cleared first, so a refresh never keeps commands from the previous
			// call.
			BattleSelector.focusedSlots.clear();
			BattleSelector.commands.clear();
			// With no active slots there is nothing to queue: pending state is cleared and the
			// method returns before the guard check.
			if (BattleSelector.activeSlots.isEmpty()) {
				ReadWriteState.clearPending((byte) 0);
				return;
			}
			if (guard != -1326156595)
				throw new IllegalStateException();
			if (x == 0) {
				if (guard != -1326156595)
					throw new IllegalStateException();
				// When x and y are both zero, pending state is cleared instead of queuing; x zero
				// with a nonzero y falls through to queuing.
				if (y == 0) {
					ReadWriteState.clearPending((byte) 0);
					return;
				}
				if (guard != -1326156595)
					return;
			}
			// Queued in this order: a delay, a fade-out, then a clear request carrying a copy of
			// the item list taken at this point.
			BattleSelector.commands.add(new DelayFadeTask(null, BattleSelector.rowSpacing * 649080143));
			BattleSelector.commands.add(new FadeOutTask(null, 0, false, BattleSelector.colSpacing * 994989385));
			ArrayList items = ItemListDecoder.copyAll((byte) 18);
			BattleSelector.commands.add(new ClearRequestTask(null, items));
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "ti.ai()");
		}
	}

	static Tier2 lookupByIdAlt(int id) {
		Tier2 result = (Tier2) Link.find(BoundedArea.createTypes(-1650144691), id, (byte) 32);
		return result == null ? LEVEL0 : result;
	}

	@Override
	public int getCode(byte guard) {
		try {
			// All three Flagged getters apply the same factor to level.
			return level * -350540287;
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "ti.ao()");
		}
	}

	@Override
	public int getValueAlt() {
		return level * -350540287;
	}

	@Override
	public int getIntValue() {
		return level * -350540287;
	}

	public static boolean isFlagSet(TileMap3 tileMap) {
		return tileMap.loading;
	}
}
