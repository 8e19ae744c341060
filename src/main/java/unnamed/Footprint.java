/*
 * Holds a size, an x and y position and four corner points, filled from a BoundsTable for one of
 * sixteen rotation steps and shifted by a given offset. Instances are recycled through a fixed
 * static array used as a stack, with every access made while synchronized on that array. The
 * acquire methods pop an entry and zero it, or allocate a new one when the stack reads empty; the
 * release methods push the instance back if there is room. x, y, size and poolSize are stored
 * multiplied by constants and read back through other constants, so write them only through the
 * methods here. The static logForward and setFlag do not touch footprint state.
 */
package unnamed;

import java.util.Arrays;

/**
 * Footprint of an entity: its size, position, and four corner offsets.
 * Footprints are pooled; callers should {@link #release} them when finished.
 */
public class Footprint {

	/**
	 * Corner coordinates, indexed 0 to 3. Each is the offset plus the table's value for the chosen
	 * rotation step, stored without a multiplier.
	 */
	final int[] xOffsets = new int[4];
	final int[] yOffsets = new int[4];
	/**
	 * Stored multiplied by constants; read them only through the getters, which apply their own
	 * multipliers.
	 */
	int size, x, y;

	static {
		// Capacity and array length are fixed once here. The release methods compare the count
		// against this same product, so pushes stay inside the array.
		poolCapacity = -1994635056;
		pool = new Footprint[-1994635056 * -87843259];
	}

	/**
	 * Number of pooled instances, stored multiplied by a constant and moved in fixed steps; every
	 * read and write happens while holding the pool array's lock.
	 */
	static int poolSize;

	final static int poolCapacity;

	final static Footprint[] pool;

	/**
	 * Passes its first three arguments to ItemRegistry.addItem with a null fourth argument and
	 * ignores its last parameter. Any runtime failure is rethrown wrapped with a location tag.
	 */
	static void logForward(int type, String name, String text, int unused) {
		try {
			ItemRegistry.addItem(type, name, text, null);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wp.ao()");
		}
	}

	Footprint() {
	}

	/**
	 * Pops the top instance and zeroes it with resetState, so callers start from zeroed fields
	 * either way. When the stack reads empty it allocates a new instance instead, which joins the
	 * pool only once released.
	 */
	public static Footprint acquire() {
		Footprint[] pool = Footprint.pool;
		// Holding the lock makes the count change and the slot read one step, so two threads
		// cannot pop the same instance.
		synchronized (pool) {
			if (poolSize * -2112942785 == 0)
				return new Footprint();

			poolSize -= 411919039;
			pool[poolSize * -2112942785].resetState(-997936804);
			return pool[poolSize * -2112942785];
		}
	}

	public static Footprint acquireFromPool() {
		Footprint[] pool = Footprint.pool;
		synchronized (pool) {
			if (-809968532 * poolSize == 0)
				return new Footprint();
			
			poolSize -= 411919039;
			pool[poolSize * -2112942785].resetState(-997936804);
			return pool[poolSize * -2112942785];
		}
	}

	public static Footprint acquireDirect() {
		Footprint[] pool = Footprint.pool;
		synchronized (pool) {
			if (-2112942785 * poolSize == 0)
				return new Footprint();

			Footprint.pool[((Footprint.poolSize -= 411919039) * -2112942785)]
					.resetState(-997936804);
			return Footprint.pool[Footprint.poolSize * -2112942785];
		}
	}

	public static Footprint acquireLazy() {
		Footprint[] pool = Footprint.pool;
		synchronized (pool) {
			if (poolSize * -728209579 == 0) {
				return new Footprint();
			} else {
				pool[((poolSize -= 411919039) * -2112942785)].resetState(-997936804);
			}
			return pool[poolSize * -2112942785];
		}
	}

	public static void resetAll(Footprint footprint) {
		footprint.clear();
	}

	/**
	 * Fills a footprint from a bounds table. Rotation 1000 gives (1064 & 2047) / 128 = 8, and
	 * rotation 2000 gives (2064 & 2047) / 128 = 0. Rotations therefore wrap every 2048, and the
	 * +64 rounds to the nearest of sixteen steps, 0 to 15.
	 */
	public static void initFrom(Footprint footprint, BoundsTable bounds,
			int xOffset, int yOffset, int rotation) {
		footprint.size = bounds.radiusSquared * 505036091;
		int index = (rotation + 64 & 2047) / 128;
		footprint.x = (BoundsTable.offsetXLookup(bounds, index, 921304265) + xOffset) * -1522340267;
		footprint.y = (bounds.offsetYAt(index, 565370801) + yOffset) * -1517787971;
		footprint.xOffsets[0] = xOffset
				+ bounds.xCoordLookup(index, 0, -1513039848);
		footprint.yOffsets[0] = yOffset
				+ bounds.yCoordAt(index, 0, -890540957);
		footprint.xOffsets[1] = xOffset
				+ bounds.xCoordLookup(index, 1, -1513039848);
		footprint.yOffsets[1] = yOffset
				+ bounds.yCoordAt(index, 1, 1082828897);
		footprint.xOffsets[2] = xOffset
				+ bounds.xCoordLookup(index, 2, -1513039848);
		footprint.yOffsets[2] = yOffset
				+ bounds.yCoordAt(index, 2, 707989650);
		footprint.xOffsets[3] = xOffset
				+ bounds.xCoordLookup(index, 3, -1513039848);
		footprint.yOffsets[3] = yOffset
				+ bounds.yCoordAt(index, 3, -403948095);
	}

	public static int xOffsetOf(Footprint footprint, int index) {
		return footprint.xOffsets[index];
	}

	public static int xOffsetChecked(Footprint footprint, int index, int unused) {
		try {
			return footprint.xOffsets[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wp.ag()");
		}
	}

	/**
	 * Sets the enabled flag on a LogConfig and touches no footprint state.
	 */
	public static void setFlag(LogConfig config, boolean b) {
		config.enabled = b;
	}

	/**
	 * The raw field is read inside the try and multiplied after it, so only a null footprint
	 * reaches the wrap; the result equals getYScaled.
	 */
	public static int getY(Footprint footprint, byte unused) {
		int y;
		try {
			y = footprint.y;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wp.as()");
		}
		return y * -1184123243;
	}

	public static int yOffsetOf(Footprint footprint, int index) {
		return footprint.yOffsets[index];
	}

	public static void resetAllChecked(Footprint footprint) {
		footprint.resetState(-997936804);
	}

	/**
	 * Pushes this instance only while the count is below capacity; when the pool is full the
	 * instance is simply not kept. Release each instance once, since a second release would put it
	 * in two slots.
	 */
	public void release() {
		Footprint[] pool = Footprint.pool;
		synchronized (pool) {
			if (poolSize * -2112942785 < -87843259 * poolCapacity)
				Footprint.pool[(((poolSize += 411919039)) * -2112942785) - 1] = this;
		}
	}

	int getYOffset(int index) {
		return yOffsets[index];
	}

	/**
	 * Both getSize overloads ignore their argument and return the stored size through the same
	 * multiplier.
	 */
	int getSize(int i) {
		return size * 60427411;
	}

	int getYOffsetAt(int index) {
		return yOffsets[index];
	}

	public void recycle() {
		Footprint[] pool = Footprint.pool;
		synchronized (pool) {
			if (-2112942785 * poolSize < -87843259 * poolCapacity)
				Footprint.pool[((poolSize += 411919039) * -2112942785) - 1] = this;
		}
	}

	int getYOffsetSafe(int index, int unused) {
		try {
			return yOffsets[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wp.al()");
		}
	}

	/**
	 * Zeroes every field. Zero stays zero through any multiplier, so afterwards all getters and
	 * all corners return 0; clear does the same.
	 */
	void resetState(int i) {
		x = 0;
		y = 0;
		size = 0;
		Arrays.fill(xOffsets, 0);
		Arrays.fill(yOffsets, 0);
	}

	int getXOffset(int index) {
		return xOffsets[index];
	}

	int getXOffsetSafe(int index, int unused) {
		try {
			return xOffsets[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wp.ag()");
		}
	}

	/**
	 * Same computation as initFrom applied to this instance, but any runtime failure, such as a
	 * null bounds table, is wrapped with a location tag.
	 */
	public void setFrom(BoundsTable bounds, int xOffset, int yOffset,
			int rotation, int unused) {
		try {
			size = bounds.radiusSquared * 505036091;
			int index = (rotation + 64 & 2047) / 128;
			x = (BoundsTable.offsetXLookup(bounds, index, 700503976) + xOffset) * -1522340267;
			y = (bounds.offsetYAt(index, 976452315) + yOffset) * -1517787971;
			xOffsets[0] = xOffset
					+ bounds.xCoordLookup(index, 0, -1513039848);
			yOffsets[0] = yOffset
					+ bounds.yCoordAt(index, 0, 609511063);
			xOffsets[1] = xOffset
					+ bounds.xCoordLookup(index, 1, -1513039848);
			yOffsets[1] = yOffset
					+ bounds.yCoordAt(index, 1, 1803592064);
			xOffsets[2] = xOffset
					+ bounds.xCoordLookup(index, 2, -1513039848);
			yOffsets[2] = yOffset
					+ bounds.yCoordAt(index, 2, 742913134);
			xOffsets[3] = xOffset
					+ bounds.xCoordLookup(index, 3, -1513039848);
			yOffsets[3] = yOffset
					+ bounds.yCoordAt(index, 3, 72485645);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wp.am()");
		}
	}

	public void returnToPool() {
		Footprint[] pool = Footprint.pool;
		synchronized (pool) {
			if (poolSize * -2112942785 < -87843259 * poolCapacity)
				Footprint.pool[((poolSize += 411919039) * -2112942785) - 1] = this;
		}
	}

	/**
	 * With room in the pool, this pushes only when guard is below -2116263903. Otherwise the
	 * IllegalStateException is wrapped and thrown, and the pool is unchanged. With no room, the
	 * guard is not checked and nothing happens.
	 */
	public void releaseChecked(int guard) {
		try {
			Footprint[] pool = Footprint.pool;
			synchronized (pool) {
				if (poolSize * -2112942785 < -87843259 * poolCapacity) {
					if (guard >= -2116263903)
						throw new IllegalStateException();
					Footprint.pool[(((poolSize += 411919039)) * -2112942785) - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "wp.ao()");
		}
	}

	void clear() {
		x = 0;
		y = 0;
		size = 0;
		Arrays.fill(xOffsets, 0);
		Arrays.fill(yOffsets, 0);
	}

	int getSize(byte i) {
		return size * 60427411;
	}

	int getYOffsetRaw(int index) {
		return yOffsets[index];
	}

	int getX(byte i) {
		return x * 1689951997;
	}

	public void giveBack() {
		Footprint[] pool = Footprint.pool;
		synchronized (pool) {
			if (poolSize * -2112942785 < -87843259 * poolCapacity)
				Footprint.pool[((poolSize += 411919039) * -2112942785) - 1] = this;
		}
	}

	/**
	 * Same as setFrom, without the exception wrapping.
	 */
	public void setFromDirect(BoundsTable bounds, int xOffset, int yOffset,
			int rotation) {
		size = bounds.radiusSquared * 505036091;
		int index = (rotation + 64 & 2047) / 128;
		x = (BoundsTable.offsetXLookup(bounds, index, 561949222) + xOffset) * -1522340267;
		y = (bounds.offsetYAt(index, 578883952) + yOffset) * -1517787971;
		xOffsets[0] = xOffset
				+ bounds.xCoordLookup(index, 0, -1513039848);
		yOffsets[0] = yOffset
				+ bounds.yCoordAt(index, 0, 1696321729);
		xOffsets[1] = xOffset
				+ bounds.xCoordLookup(index, 1, -1513039848);
		yOffsets[1] = yOffset
				+ bounds.yCoordAt(index, 1, 196374998);
		xOffsets[2] = xOffset
				+ bounds.xCoordLookup(index, 2, -1513039848);
		yOffsets[2] = yOffset
				+ bounds.yCoordAt(index, 2, 192855390);
		xOffsets[3] = xOffset
				+ bounds.xCoordLookup(index, 3, -1513039848);
		yOffsets[3] = yOffset
				+ bounds.yCoordAt(index, 3, 621099252);
	}

	/**
	 * All the x getters here and getX apply the same multiplier and return the same value;
	 * getYScaled, getYWorld and getY do the same for y.
	 */
	int getXRaw() {
		return x * 1689951997;
	}

	int getXScaled() {
		return x * 1689951997;
	}

	int getXWorld() {
		return x * 1689951997;
	}

	int getYScaled() {
		return y * -1184123243;
	}

	int getYWorld() {
		return y * -1184123243;
	}

	int getXPixels() {
		return x * 1689951997;
	}
}
