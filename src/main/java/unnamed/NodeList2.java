/*
 * Holds a list of Node2 records decoded from a packet buffer and sorts it in place, ascending with
 * a given comparator or descending through Collections.reverseOrder. The static part builds four
 * shared comparators at class load, writes a fixed run of archive indices into a pooled table,
 * picks a logo entry from game mode flags, and finds the lowest region value over a square area.
 * The sort variants differ only in how they are reached; each reorders the same entries list, so
 * any holder of that list sees the new order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NodeList2 {

	static final int initialCapacity = 50;
	static final int maxCapacity = 110;
	/**
	 * Static, so shared by every list; orderComparator, sizeComparator and levelComparator are
	 * assigned in the static block below.
	 */
	public static Comparator defaultComparator = new NodeComparator2();
	public static Comparator orderComparator;
	public static Comparator sizeComparator;
	public static Comparator levelComparator;
	/**
	 * Filled once by the constructor; sorting reorders this list in place rather than replacing
	 * it.
	 */
	public final List entries;

	static {
		new CacheUtil();
		orderComparator = new GeometryTests();
		sizeComparator = new NbComparator();
		levelComparator = new NodeComparator();
	}

	/**
	 * Reads, in order, an unsigned short header, an unsigned byte type and an unsigned short
	 * count, then decodes count nodes from the same buffer; type 1 gives every node flag byte 1,
	 * any other type byte 0. A count of 0 yields an empty list, and each node receives header and
	 * value unchanged.
	 */
	public NodeList2(PacketBuffer4 buffer, boolean flag, int value) {
		int header = buffer.readUnsignedShortRaw(-284563019);
		int type = buffer.readUnsignedByteRaw(2119428478);
		boolean flagged = type == 1;
		int count = buffer.readUnsignedShortRaw(-284563019);
		entries = new ArrayList(count);
		for (int index = 0; index < count; index++) {
			Node2 node = new Node2(buffer, (byte) (flagged ? 1 : 0), header, value);
			entries.add(node);
		}
	}

	static void setupWidgetFlags(PooledCache poolc, int check) {
		try {
			// Each archive's index is decoded with the same multiplier and written in sequence,
			// the byte order varying with the writer used; the order of these calls is the order
			// of values in the table.
			poolc.table.writeIntMixed2(Constants4.mainArchive.index * -1757755537, -111382877);
			poolc.table.writeIntMixedAlt(GameUtils.cacheRef.index * -1757755537, (byte) -64);
			poolc.table.writeIntMixed2(client.spriteArchive.index * -1757755537, 1044540000);
			poolc.table.writeIntMixedAlt(SceneBuilder.spriteLoader.index * -1757755537, (byte) 4);
			poolc.table.writeIntLEAlt(WorldViewManager.context.index * -1757755537, 211939214);
			poolc.table.writeIntMixed2(PairCodec.registry.index * -1757755537, -1117040062);
			poolc.table.writeIntLEAlt(ChannelInfo.skeletons.index * -1757755537, -1487847291);
			poolc.table.writeIntLEAlt(Models.cache.index * -1757755537, 785074863);
			PacketBuffer4.writeIntStatic(poolc.table, ValueHolder.sharedCache.index * -1757755537, -1186079091);
			poolc.table.writeIntMixed2(WorldTile.activeTask.index * -1757755537, -1072777284);
			PacketBuffer4.writeIntStatic(poolc.table, HealthKeys.mapFiles.index * -1757755537, -937284318);
			poolc.table.writeIntLEAlt(MonotonicClock.timeSource.index * -1757755537, 2091301288);
			poolc.table.writeIntMixedAlt(Link.jingleArchive.index * -1757755537, (byte) -2);
			poolc.table.writeIntMixedAlt(BufferPool.owner.index * -1757755537, (byte) -127);
			poolc.table.writeIntMixed2(MapRegion.context.index * -1757755537, -632336239);
			poolc.table.writeIntLEAlt(ColourTables.renderer.index * -1757755537, 215799840);
			poolc.table.writeIntLEAlt(SceneHelper.geography.index * -1757755537, 1218369225);
			poolc.table.writeIntMixed2(Bounds2.sharedPalette.index * -1757755537, 1889742974);
			poolc.table.writeIntLEAlt(Logo.indexArchive.index * -1757755537, 306541478);
			PacketBuffer4.writeIntStatic(poolc.table, Npc.soundFx.index * -1757755537, -846292968);
			// A literal 0 fills this slot in place of an archive index.
			poolc.table.writeIntLEAlt(0, 1012231106);
			poolc.table.writeIntMixed2(OrderComparator.instance.index * -1757755537, -1111264628);
			poolc.table.writeIntLEAlt(HintKeys.textureArchive.index * -1757755537, -1217167741);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "np.an()");
		}
	}

	/**
	 * Tests the mode bits in a fixed priority of deadman, seasonal, speedrun, then hcmain, so
	 * flags holding both the seasonal and hcmain bits load logo_seasonal_mode. A mismatched check
	 * throws only once a mode bit has matched.
	 */
	static void selectLogo(Archive archive, int modeFlags, int check) {
		try {
			// Cleared first so a logo from an earlier call cannot survive this one.
			LogoState.cachedState = null;
			if ((FlagSet.DEADMAN_MODE.getValue((byte) -123) & modeFlags) != 0) {
				if (check != -202831499)
					throw new IllegalStateException();
				LogoState.cachedState = (ListCursor.lookup(archive, "logo_deadman_mode", "", -1620171387));
			} else if ((FlagSet.SEASONAL_MODE.getValue((byte) -58) & modeFlags) != 0) {
				if (check != -202831499)
					throw new IllegalStateException();
				LogoState.cachedState = (ListCursor.lookup(archive, "logo_seasonal_mode", "", -1038336294));
			} else if ((FlagSet.SPEEDRUN_MODE.getValue((byte) -85) & modeFlags) != 0) {
				if (check != -202831499)
					throw new IllegalStateException();
				LogoState.cachedState = (ListCursor.lookup(archive, "logo_speedrunning", "", -1666001670));
			} else if ((modeFlags & FlagSet.HCMAIN_MODE.getValue((byte) -63)) != 0) {
				if (check != -202831499)
					throw new IllegalStateException();
				LogoState.cachedState = (ListCursor.lookup(archive, "logo_hcmain", "", -1389982290));
			}
			// Falls back to the plain logo when no mode bit is set or the mode-specific lookup
			// returned null.
			if (LogoState.cachedState == null)
				LogoState.cachedState = ListCursor.lookup(archive, "logo", "", -2127631350);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "np.as()");
		}
	}

	/**
	 * Returns the smallest region value found around (x, y) on the given plane; size 0 samples
	 * only the point itself.
	 */
	static int minimumCost(WorldView2 worldView, int x, int y, int plane, int size, byte check) {
		try {
			if (size == 0) {
				if (check == 0)
					throw new IllegalStateException();
				return HttpFetcher.lookupRegion(worldView, x, y, plane, -1629523956);
			}
			// half truncates, so size 5 gives 2 and size 1 gives 0, in which case every corner
			// sample equals the centre.
			int half = size / 2;
			int minX = x - half;
			int minY = y - half;
			int maxX = x + half;
			int maxY = half + y;
			// The grid starts one tile past the minimum edge's tile and ends at the maximum edge's
			// tile inclusive; when start exceeds end the loops do nothing and min comes only from
			// the five samples below, which always replace the starting MAX_VALUE.
			int startTileX = Location.shiftRight7(minX, (byte) -1) + 1;
			int startTileY = Location.shiftRight7(minY, (byte) -1) + 1;
			int endTileX = Location.shiftRight7(maxX, (byte) -1);
			int endTileY = Location.shiftRight7(maxY, (byte) -1);
			int min = Integer.MAX_VALUE;
			for (int tileX = startTileX; tileX <= endTileX; tileX++) {
				if (check == 0)
					throw new IllegalStateException();
				for (int tileY = startTileY; tileY <= endTileY; tileY++) {
					if (check == 0)
						throw new IllegalStateException();
					int cost = HttpFetcher.lookupRegion(worldView, Location.shiftLeft7Pair(tileX, -1680724613), Location.shiftLeft7Pair(tileY, -1547537651), plane, -1629523956);
					min = Math.min(min, cost);
				}
			}
			// also sample the centre and the four corners
			min = Math.min(min, HttpFetcher.lookupRegion(worldView, x, y, plane, -1629523956));
			min = Math.min(min, HttpFetcher.lookupRegion(worldView, minX, minY, plane, -1629523956));
			min = Math.min(min, HttpFetcher.lookupRegion(worldView, minX, maxY, plane, -1629523956));
			min = Math.min(min, HttpFetcher.lookupRegion(worldView, maxX, minY, plane, -1629523956));
			min = Math.min(min, HttpFetcher.lookupRegion(worldView, maxX, maxY, plane, -1629523956));
			return min;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "np.ce()");
		}
	}

	/**
	 * Sorts in place through the list reference, ascending with comparator directly and otherwise
	 * with its reverse; equal elements keep their prior order because Collections.sort is stable.
	 */
	public static void sortEntries(NodeList2 nodeList, Comparator comparator, boolean ascending) {
		if (nodeList == null)
			nodeList.sortEntriesWith(comparator, ascending);
		List list = nodeList.entries;
		if (ascending)
			Collections.sort(list, comparator);
		else
			Collections.sort(list, Collections.reverseOrder(comparator));
	}

	/**
	 * Same ordering as sortEntries, reaching the list through the given NodeList2.
	 */
	public static void sortEntriesStatic(NodeList2 nodeList, Comparator comparator, boolean ascending) {
		if(nodeList == null) {
			nodeList.sortEntriesOrdered(comparator, ascending);
			return;
		}

		List list = nodeList.entries;
		if(ascending)
			Collections.sort(list, comparator);
		else {
			Collections.sort(list, Collections.reverseOrder(comparator));
		}
	}

	/**
	 * Instance form of the same ascending or reversed sort; sortEntriesOrdered, sortEntriesByKey
	 * and sortEntriesWith below behave identically.
	 */
	public void sortEntriesBy(Comparator comparator, boolean ascending) {
		List list = entries;
		if (ascending)
			Collections.sort(list, comparator);
		else
			Collections.sort(list, Collections.reverseOrder(comparator));
	}

	public void sortEntriesOrdered(Comparator comparator, boolean ascending) {
		List list = this.entries;
		if(ascending) {
			Collections.sort(list, comparator);
		} else {
			Collections.sort(list, Collections.reverseOrder(comparator));
		}
	}

	public void sortEntriesByKey(Comparator comparator, boolean ascending) {
		List list = entries;
		if(ascending) {
			Collections.sort(list, comparator);
		} else
			Collections.sort(list, Collections.reverseOrder(comparator));
	}

	public void sortEntriesWith(Comparator comparator, boolean ascending) {
		List list = entries;
		if (ascending)
			Collections.sort(list, comparator);
		else
			Collections.sort(list, Collections.reverseOrder(comparator));
	}

	/**
	 * Only the ascending path tests check: -1 or more throws IllegalStateException before any
	 * sorting, so -1 throws while -2 sorts; the descending path swaps in the reversed comparator
	 * and sorts whatever check holds.
	 */
	public void sortEntriesChecked(Comparator comparator, boolean ascending, byte check) {
		try {
			List list;
			if (ascending) {
				if (check >= -1)
					throw new IllegalStateException();
				list = entries;
			} else {
				list = entries;
				comparator = Collections.reverseOrder(comparator);
			}
			Collections.sort(list, comparator);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "np.ax()");
		}
	}
}
