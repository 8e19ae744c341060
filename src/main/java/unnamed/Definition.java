/*
 * Decodes a definition record from an opcode stream into a flags value and a param table, and
 * serves decoded records through a shared LRU cache backed by an archive. The three lookup methods
 * follow the same path: return the cached record for the id, otherwise fetch the file, decode it
 * and store it. setArchive must run before the first cache miss. The param getters all read the
 * same table through ModelLoader or StringReader2; they differ only in the byte argument and in
 * whether failures are wrapped with a tag.
 */
package unnamed;

/**
 * A definition that includes param support.
 */
public class Definition extends ListNode {
	public static final int FLAG_VISIBLE = 1;
    static final int FLAG_ACTIVE = 1;
    static final int FLAG_STACKABLE = 2;

	static LruCache2 cache = new LruCache2(64);
	static Archive archive;

	final NodeHashTable defaults;
	public final int flags;

	/**
	 * Opcodes are read until 0. Opcode 2 sets the flags from an unsigned short, 249 merges a param
	 * map into params, and any other opcode is passed over without reading more. A null buffer or
	 * null data yields flags 0 and an empty one-slot table, so the getters never see a null table.
	 */
	Definition(PacketBuffer4 buffer) {
		int flagsValue = 0;
		NodeHashTable params = null;
		if (buffer != null && buffer.data != null) {
			while (true) {
				int opcode = buffer.readUnsignedByteRaw(1741763355);
				if (opcode == 0) {
					break;
				}

				if (opcode == 2) {
					flagsValue = buffer.readUnsignedShortRaw(-284563019);
				} else if (opcode == 249) {
					params = OpTree.readParamMap(buffer, params, -827731652);
				}
			}
		}

		// Flags are kept multiplied by a constant, so the field does not equal the decoded value.
		this.flags = flagsValue * 1384052925;
		if (params == null) {
			this.defaults = new NodeHashTable(1);
		} else {
			this.defaults = params;
		}

	}

	public static Definition getDefinition(int id) {
		Definition cached = (Definition) cache.get(id);

		if (cached != null) {
			return cached;
		}

		byte[] data = archive.takeFile(5, id, 1115983089);

		Definition definition = new Definition(new PacketBuffer4(data));

		CacheUtil.put(cache, definition, id);
		return definition;
	}

	public static Definition fetchDefinition(int id) {
		Definition cached = (Definition) cache.get((long) id);
		if (cached != null) {
			return cached;
		} else {
			byte[] data = archive.takeFile(5, id, 1770782551);

			cached = new Definition(new PacketBuffer4(data));

			CacheUtil.put(cache, cached, (long) id);
			return cached;
		}
	}

	public static Definition loadDefinitionById(int id) {
	      Definition cached = (Definition)cache.get((long)id);
	      if(cached != null) {
	         return cached;
	      } else {
	         byte[] data = archive.takeFile(5, id, 1787020862);

	         cached = new Definition(new PacketBuffer4(data));

	         CacheUtil.put(cache, cached, (long)id);
	         return cached;
	      }
	}

	   public static void setArchive(Archive archive) {
		   Definition.archive = archive;
	   }

	   /**
	    * resetCache and flushCache empty the same cache; records already handed out stay usable,
	    * but the next lookup decodes the record afresh.
	    */
	   public static void resetCache() {
		   cache.clear();
	   }

	   public static void flushCache() {
		   cache.clear();
	   }

    public static void applyState(PlayerStats stats) {
        if (stats == null) {
            stats.addLevelCIncrement();
        }
        stats.resetTicks(1949085181);
    }

	public int getIntParam(int key, int fallback) {
		return ModelLoader.getIntArg(this.defaults, key, fallback, (byte) 20);
	}

	public String getStringParam(int key, String fallback) {
		return StringReader2.getStringArg(this.defaults, key, fallback, (byte) 0);
	}

    public int getIntParamOr(int key, int fallback, int unused) {
        try {
            return ModelLoader.getIntArg(this.defaults, key, fallback, (byte) 80);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "of.ag()");
        }
    }

    public int getColorParam(int key, int fallback) {
		return ModelLoader.getIntArg(this.defaults, key, fallback, (byte) 3);
	}

    public String getStringOrDefault(int key, String fallback, byte unused) {
        try {
            return StringReader2.getStringArg(this.defaults, key, fallback, (byte) 0);
        } catch (RuntimeException e) {
            throw MapRegion3.wrapException(e, "of.al()");
        }
    }

	public String getStringValue(int key, String fallback) {
		return StringReader2.getStringArg(this.defaults, key, fallback, (byte) 0);
	}

	public String getText(int key, String fallback) {
		return StringReader2.getStringArg(this.defaults, key, fallback, (byte) 0);
	}
}
