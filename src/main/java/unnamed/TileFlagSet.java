/*
 * A list node holding a scaled size and a BitSet, plus a helper that picks one of four shared
 * cache entries from two booleans.
 */
package unnamed;

import java.util.BitSet;

public class TileFlagSet extends LinkedNode3 {

	TileFlagSet(int size) {
		this.size = size * 1734289559;
		// 128 is only the BitSet's starting capacity; it grows as higher bits are set.
		bits = new BitSet(128);
	}

	static CacheEntry2 selectCache(boolean preferA, boolean preferB, int salt) {
		try {
			// Both flags give NumberUtils.sharedCodec, preferA alone gives
			// ScriptOp.cachedResources, preferB alone gives HttpMethod.sharedCache, and neither
			// gives Dispatcher.sharedResource.
			if (preferA) {
				if (salt == 2020754576)
					throw new IllegalStateException();
				return preferB ? NumberUtils.sharedCodec : ScriptOp.cachedResources;
			} else {
				if (preferB) {
					if (salt == 2020754576)
						throw new IllegalStateException();
					return HttpMethod.sharedCache;
				}
				return Dispatcher.sharedResource;
			}
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "nc.ai()");
		}
	}

	public static void decodeAll(ReaderAdapter adapter, TypedArray2 array, PacketBuffer4 buffer) {
		if (adapter == null)
			adapter.readFieldsC(array, buffer);
		array.encodeWithFlag(buffer, -529102429);
	}

	int size;
	BitSet bits;

	static int[][][] clipFlags;

	static final int MAX_TEN = 10;
	public static final int MAX_SIX = 6;
	static final int MAX_140 = 140;
}
