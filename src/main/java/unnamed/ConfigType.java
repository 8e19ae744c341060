/*
 * Decodes small config records from an opcode byte stream and memoizes them by id in the static
 * cache. Both lookup methods read from and fill that same cache, and each of the three clear
 * methods calls clear on it.
 */
package unnamed;

public class ConfigType extends ListNode {
	static final int MAX_SIZE = 4096;
	static final int MODEL_KIND = 33;
	static LruCache2 cache = new LruCache2(64);
	static final int TYPE_PLAIN = 3;
	static final int TYPE_SPECIAL = 2;
	public final boolean hasSpecialFlag;
	public final int sequence;

	ConfigType(PacketBuffer4 buffer) {
		boolean special = false;
		int readSequence = -1;
		// A null buffer or null data skips decoding and keeps the defaults: no flag, and
		// readSequence left at -1.
		if (buffer != null && buffer.data != null) {
			// Opcodes are read until a zero byte. Opcode 2 sets the flag, opcode 3 reads an
			// unsigned short sequence, and any other opcode is passed over without reading more
			// bytes.
			readLoop:
			while (true) {
				while (true) {
					int opcode = buffer.readUnsignedByteRaw(1214072703);
					if (opcode == 0) {
						break readLoop;
					}
					if (opcode != 2) {
						if (opcode == 3) {
							readSequence = buffer.readUnsignedShortRaw(-284563019);
						}
					} else {
						special = true;
					}
				}
			}
		}

		this.hasSpecialFlag = special;
		this.sequence = readSequence * -1496910139;
	}

	public static ConfigType getConfig(int entityId) {
		LruCache2 configCache = cache;
		ConfigType config = (ConfigType) configCache.get(entityId);
		if (config != null) {
			return config;
		} else {
			// On a miss the bytes are loaded from the shared sink under group 19 and decoded. The
			// result is then passed to CacheUtil.put under the same id that the lookup used.
			byte[] data = NodeComparator.sharedSink.loadBytes(19, entityId, 929012760);
			config = new ConfigType(new PacketBuffer4(data));
			CacheUtil.put(cache, config, entityId);
			return config;
		}
	}

	public static ConfigType getSpecialConfig(int entityId) {
		LruCache2 configCache = cache;

		ConfigType config = (ConfigType) configCache.get(entityId);
		if (config != null) {
			return config;
		} else {
			byte[] data = NodeComparator.sharedSink.loadBytes(19, entityId, 1641693682);
			config = new ConfigType(new PacketBuffer4(data));
			CacheUtil.put(cache, config, entityId);
			return config;
		}
	}

	public static void clearPrimary() {
		cache.clear();
	}

	public static void clearSecondary() {
		cache.clear();
	}

	public static void clearTertiary() {
		cache.clear();
	}

	static void resetState(int arg) {
		try {
			ObjectCache.clearCache(OverlayRenderer.cache, (short) -21447);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pg.ax(" + ')');
		}
	}

	public static int getCount(HighlightState state) {
		if (state == null) {
			state.getStartOffsetTwo();
		}

		return state.hitStart * 1544925957;
	}
}
