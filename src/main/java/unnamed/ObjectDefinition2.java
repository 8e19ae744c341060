/*
 * Decodes an opcode-tagged byte stream into a definition with final fields: model ids, five
 * equip-slot model ids, recolor and retexture pairs, a priority flag and a multiplied id value.
 * getDefinition and getDefinitionCopy look in the shared LRU cache first. On a miss they read
 * group 3, entry id from WorldEntry.worldCache, decode it and store it in the cache. The build
 * methods create Model pieces from NetworkManager.defaultConfig, merge them and apply the recolor
 * and retexture pairs. The loaded-check methods ask the same archive whether each referenced id is
 * available, so callers can poll them before building.
 */
package unnamed;

public class ObjectDefinition2 extends ListNode {

	/**
	 * Static Fields
	 */

	static final int TAG_SLOT_24 = 24;
	static final int TAG_SLOT_40 = 40;
	static final int TAG_SLOT_5 = 5;
	static final int TAG_SLOT_76 = 76;
	static final int TAG_SLOT_41 = 41;
	static final int TAG_SLOT_78 = 78;
	static final int TAG_SLOT_3 = 3;
	public static final int FLAG_SIZE_MAX = 0x10000;
	static final int TAG_SLOT_74 = 74;
	public static final int FLAG_NONE = 0;
	static final int FLAG_SET = 1;
	static final int TAG_SLOT_75 = 75;

	/**
	 * Static Fields
	 */

	public static LruCache2 definitionCache = new LruCache2(64);

	/**
	 * Instance Fields
	 */

	final int[] modelIds;
	/**
	 * recolorFrom and recolorTo are filled together by opcode 40 with one shared count, so index j
	 * in one pairs with index j in the other; both stay null if the opcode is absent.
	 */
	final short[] recolorFrom;
	final short[] recolorTo;
	/**
	 * retextureFrom and retextureTo are filled together by opcode 41 in the same way, and are
	 * likewise both null when that opcode is absent.
	 */
	final short[] retextureFrom;
	final short[] retextureTo;
	/**
	 * Always five entries, one per slot for opcodes 70 to 74, with -1 marking an empty slot that
	 * the builders and load checks skip.
	 */
	final int[] equipIds;
	public final boolean hasPriority;
	/**
	 * Holds the opcode 1 byte, or -1 when absent, multiplied by a constant; the match methods
	 * multiply it by a second constant before comparing.
	 */
	final int idHash;

	/**
	 * Reads opcode/payload records until opcode 0. A null buffer or null data skips decoding and
	 * keeps the defaults: five -1 slots, null arrays, no priority and a raw id of -1. A repeated
	 * opcode replaces what the earlier one stored.
	 */
	public ObjectDefinition2(PacketBuffer4 buffer) {
		int[] equipArr = new int[5];
		int idHashRaw = -1;
		equipArr[0] = -1;
		equipArr[1] = -1;
		equipArr[2] = -1;
		equipArr[3] = -1;
		equipArr[4] = -1;

		int[] modelIdArr = null;
		short[] recolorFromArr = null;
		short[] recolorToArr = null;
		short[] retextureFromArr = null;
		short[] retextureToArr = null;
		boolean priority = false;

		if (buffer != null && buffer.data != null) {
			while (true) {
				int opcode = buffer.readUnsignedByteRaw(1829459959);
				if (opcode == 0)
					break;

				// Opcodes not listed fall to default and consume no payload bytes, so the byte
				// after them is read as the next opcode.
				switch (opcode) {

				case 1: {
					idHashRaw = buffer.readUnsignedByteRaw(1773564110);
					break;
				}

				case TAG_SLOT_3: {
					priority = true;
					break;
				}

				case TAG_SLOT_5: {
					// model ids
					int count = buffer.readUnsignedByteRaw(1792595471);
					// A count of 0 gives an empty but non-null array, which the modelIds builders
					// pass to the merging Model constructor with zero pieces.
					modelIdArr = new int[count];
					for (int i = 0; i < count; i++)
						modelIdArr[i] = PacketBuffer4.readTypedByte(buffer, ModularInt.defaultCodec.source, -1165838855);
					break;
				}

				case TAG_SLOT_40: {
					// recolor pairs
					int count = buffer.readUnsignedByteRaw(1532395220);
					recolorFromArr = new short[count];
					recolorToArr = new short[count];
					for (int i = 0; i < count; i++) {
						// Each value is cast to short, so if a read returns more than 32767 it
						// wraps negative; for example, 40000 becomes -25536.
						recolorFromArr[i] = (short) buffer.readUnsignedShortRaw(-284563019);
						recolorToArr[i] = (short) buffer.readUnsignedShortRaw(-284563019);
					}
					break;
				}

				case TAG_SLOT_41: {
					// retexture pairs
					int count = buffer.readUnsignedByteRaw(2083221253);
					retextureFromArr = new short[count];
					retextureToArr = new short[count];
					for (int i = 0; i < count; i++) {
						retextureFromArr[i] = (short) buffer.readUnsignedShortRaw(-284563019);
						retextureToArr[i] = (short) buffer.readUnsignedShortRaw(-284563019);
					}
					break;
				}

				// Ten opcodes share this case and each reads one value, but only 70 to 74 give an
				// index below equipArr.length (5). For example, opcode 72 fills slot 2, while for
				// 75 to 79 the value is read and dropped.
				case 70:
				case 71:
				case 72:
				case 73:
				case 74:
				case 75:
				case 76:
				case 77:
				case 78:
				case 79: {
					// opcodes 70 and up select the equip slot
					int equipValue = PacketBuffer4.readTypedByte(buffer, ModularInt.defaultCodec.source, -1182996913);
					if (opcode - 70 < equipArr.length)
						equipArr[opcode - 70] = equipValue;
					break;
				}

				default:
					break;
				}
			}
		}

		this.modelIds = modelIdArr;
		this.recolorFrom = recolorFromArr;
		this.recolorTo = recolorToArr;
		this.retextureFrom = retextureFromArr;
		this.retextureTo = retextureToArr;
		this.equipIds = equipArr;
		this.hasPriority = priority;
		// stored scrambled by a multiplier
		this.idHash = idHashRaw * -894072025;
	}

	/**
	 * Static Methods
	 */

	public static ObjectDefinition2 getDefinition(int spotId) {
		// A cache hit returns the shared instance. With no world archive loaded it returns null
		// without caching, so a later call tries again once WorldEntry.worldCache is set.
		ObjectDefinition2 cached = (ObjectDefinition2) definitionCache.get(spotId);
		if (cached != null)
			return cached;

		Archive worldCache = WorldEntry.worldCache;
		if (worldCache == null)
			return null;

		byte[] data = worldCache.getFile(3, spotId, 1841996231);
		ObjectDefinition2 definition = new ObjectDefinition2(new PacketBuffer4(data));
		CacheUtil.store(definitionCache, definition, spotId);
		return definition;
	}

	/**
	 * Follows the same steps and uses the same cache as getDefinition, so for a given id it
	 * returns the same instance, not a separate object.
	 */
	public static ObjectDefinition2 getDefinitionCopy(int spotId) {
		ObjectDefinition2 cached = (ObjectDefinition2) definitionCache.get(spotId);
		if (cached != null)
			return cached;

		Archive worldCache = WorldEntry.worldCache;
		if (worldCache == null)
			return null;

		byte[] data = worldCache.getFile(3, spotId, 1641776740);
		ObjectDefinition2 definition = new ObjectDefinition2(new PacketBuffer4(data));
		CacheUtil.store(definitionCache, definition, spotId);
		return definition;
	}

	public static Model buildModel(ObjectDefinition2 definition) {
		if (definition == null)
			definition.buildModelDefault();

		// Slots holding -1 are skipped and the rest are packed to the front. For example, equipIds
		// {-1, 10, -1, 12, -1} gives pieces for 10 and 12 with count 2, and only those entries go
		// into the merged Model.
		Model[] models = new Model[5];
		int count = 0;

		for (int i = 0; i < 5; i++) {
			if (-1 != definition.equipIds[i]) {
				models[count] = Model.create(NetworkManager.defaultConfig, definition.equipIds[i], 0);
				count++;
			}
		}

		Model model = new Model(models, count);

		// Recolors are applied after merging, so they reach every piece; recolorTo is indexed by
		// recolorFrom's length, which relies on opcode 40 filling both arrays together.
		if (definition.recolorFrom != null) {
			for (int j = 0; j < definition.recolorFrom.length; j++) {
				model.addRecolor(definition.recolorFrom[j], definition.recolorTo[j]);
			}
		}

		if (definition.retextureFrom != null) {
			for (int i = 0; i < definition.retextureFrom.length; i++) {
				model.addRetexture(definition.retextureFrom[i], definition.retextureTo[i]);
			}
		}

		return model;
	}

	/**
	 * Orders two entities by their sort keys. When comparator.ascending is false the operands are
	 * swapped, comparing second's key against first's, which reverses the result; each branch
	 * passes its own constant to compareKey.
	 */
	public static int compareOrder(SortComparator comparator, Entity2 first, Entity2 second) {
		TaggedString keyA;
		TaggedString keyB;
		int descending;
		if (comparator == null) {
			return comparator.compareSorted(first, first);
		}
		if (comparator.ascending) {
			keyA = first.getSortKey((byte) 27);
			keyB = second.getSortKey((byte) -16);
			descending = -583482093;
		} else {
			keyA = second.getSortKey((byte) -102);
			keyB = first.getSortKey((byte) 5);
			descending = -1188463196;
		}

		return keyA.compareKey(keyB, descending);
	}

	/**
	 * Builds like buildModelFromDefinition, but each stage throws IllegalStateException when gate
	 * is at most -1092418707. Any RuntimeException inside the try is rethrown through
	 * MapRegion3.wrapException with a fixed tag.
	 */
	public static Model buildModelChecked(ObjectDefinition2 definition, int gate) {
		if (definition == null) {
			return definition.buildModelChecked2(gate);
		}

		try {
			if (definition.modelIds == null) {
				return null;
			}

			Model[] models = new Model[definition.modelIds.length];
			for (int i = 0; i < definition.modelIds.length; i++) {
				if (gate <= -1092418707) {
					throw new IllegalStateException();
				}
				models[i] = Model.create(NetworkManager.defaultConfig, definition.modelIds[i], 0);
			}

			Model model;
			// With exactly one id, the created model is used directly instead of being wrapped, so
			// the recolors and retextures are applied to that model object; zero or several ids go
			// through the merging constructor.
			if (1 == models.length) {
				if (gate <= -1092418707) {
					throw new IllegalStateException();
				}
				model = models[0];
			} else {
				model = new Model(models, models.length);
			}

			if (definition.recolorFrom != null) {
				if (gate <= -1092418707) {
					throw new IllegalStateException();
				}
				for (int j = 0; j < definition.recolorFrom.length; j++) {
					model.addRecolor(definition.recolorFrom[j], definition.recolorTo[j]);
				}
			}

			if (definition.retextureFrom != null) {
				for (int l = 0; l < definition.retextureFrom.length; l++) {
					if (gate <= -1092418707) {
						throw new IllegalStateException();
					}
					model.addRetexture(definition.retextureFrom[l], definition.retextureTo[l]);
				}
			}

			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ol.ag(" + ')');
		}
	}

	/**
	 * Ungated modelIds build: returns null when no opcode 5 was decoded, otherwise creates one
	 * piece per id in order.
	 */
	public static Model buildModelFromDefinition(ObjectDefinition2 definition) {
		if (definition.modelIds == null) {
			return null;
		}

		Model[] models = new Model[definition.modelIds.length];
		for (int i = 0; i < definition.modelIds.length; i++) {
			models[i] = Model.create(NetworkManager.defaultConfig, definition.modelIds[i], 0);
		}

		Model model;
		if (1 == models.length) {
			model = models[0];
		} else {
			model = new Model(models, models.length);
		}

		if (definition.recolorFrom != null) {
			for (int l = 0; l < definition.recolorFrom.length; l++) {
				model.addRecolor(definition.recolorFrom[l], definition.recolorTo[l]);
			}
		}

		if (definition.retextureFrom != null) {
			for (int l = 0; l < definition.retextureFrom.length; l++) {
				model.addRetexture(definition.retextureFrom[l], definition.retextureTo[l]);
			}
		}

		return model;
	}

	/**
	 * Compares the multiplied id with target, and on channel 1 expects target to be 7 less. For
	 * example, if idHash * 276903063 evaluates to 20, target 13 matches on channel 1 and target 20
	 * matches on any other channel.
	 */
	public static boolean matchesIdHash(ObjectDefinition2 definition, int target, int channel) {
		if (definition == null) {
			return definition.allEquipModelsLoaded();
		}
		if (channel == 1) {
			return target + 7 == definition.idHash * 276903063;
		}

		return definition.idHash * 276903063 == target;
	}

	public static boolean allEquipLoaded(ObjectDefinition2 definition) {
		if (definition == null) {
			definition.allEquipLoadedChecked();
		}
		boolean loaded = true;

		// All five slots are checked with no early exit; -1 slots count as loaded, so a definition
		// whose slots are all empty returns true.
		for (int i = 0; i < 5; i++) {
			if (-1 == definition.equipIds[i])
				continue;
			if (!NetworkManager.defaultConfig.checkFlag(definition.equipIds[i], 0, -1732758339)) {
				loaded = false;
			}
		}

		return loaded;
	}

	/**
	 * Instance Methods
	 */

	public boolean allEquipModelsLoaded() {
		// True only when every non-empty equip slot's id passes checkFlag on the default config
		// archive.
		boolean everything = true;
		for (int slot = 0; slot < 5; slot++) {
			if (-1 != equipIds[slot]) {
				if (!NetworkManager.defaultConfig.checkFlag(equipIds[slot], 0, -88098295)) {
					everything = false;
				}
			}
		}
		return everything;
	}

	/**
	 * Instance twin of buildModelChecked, with the same gate threshold and wrapping tag; j is
	 * declared before the loops and serves only as the retexture index.
	 */
	public Model buildModelChecked2(int gate) {
		try {
			if (modelIds == null) {
				return null;
			}

			Model[] pieces = new Model[modelIds.length];
			int j = 0;
			for (int i = 0; i < modelIds.length; i++) {
				if (gate <= -1092418707) {
					throw new IllegalStateException();
				}
				Archive config = NetworkManager.defaultConfig;
				int id = modelIds[i];
				pieces[i] = Model.create(config, id, 0);
			}

			Model model;
			if (1 == pieces.length) {
				if (gate <= -1092418707) {
					throw new IllegalStateException();
				}
				model = pieces[0];
			} else {
				model = new Model(pieces, pieces.length);
			}

			if (recolorFrom != null) {
				if (gate <= -1092418707) {
					throw new IllegalStateException();
				}
				for (int i = 0; i < recolorFrom.length; i++) {
					model.addRecolor(recolorFrom[i], recolorTo[i]);
				}
			}

			if (retextureFrom != null) {
				for (; j < retextureFrom.length; j++) {
					if (gate <= -1092418707) {
						throw new IllegalStateException();
					}
					model.addRetexture(retextureFrom[j], retextureTo[j]);
				}
			}

			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ol.ag(" + ')');
		}
	}

	/**
	 * Returns true when modelIds is null, otherwise whether checkFlag passes for every id. A gate
	 * of -495569069 or above throws, and the catch wraps that exception.
	 */
	public boolean allModelsPresent(int gate) {
		try {
			if (modelIds == null) {
				if (gate >= -495569069) {
					throw new IllegalStateException();
				}
				return true;
			}

			boolean all = true;
			for (int i = 0; i < modelIds.length; i++) {
				if (gate >= -495569069) {
					throw new IllegalStateException();
				}
				if (!NetworkManager.defaultConfig.checkFlag(modelIds[i], 0, -1039079348)) {
					if (gate >= -495569069) {
						throw new IllegalStateException();
					}
					all = false;
				}
			}

			return all;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ol.ai(" + ')');
		}
	}

	/**
	 * Ungated form of allModelsPresent; an empty modelIds array also returns true because the loop
	 * never runs.
	 */
	public boolean allModelIdsLoaded() {
		if (this.modelIds == null) {
			return true;
		}

		boolean allLoaded = true;
		for (int i = 0; i < this.modelIds.length; i++) {
			if (!NetworkManager.defaultConfig.checkFlag(this.modelIds[i], 0, -1397844071)) {
				allLoaded = false;
			}
		}

		return allLoaded;
	}

	/**
	 * The try sits inside the loop, so a failure in any slot is wrapped at once; only a gate of
	 * exactly -1303741231 throws.
	 */
	public boolean hasAllEquipModels(int gate) {
		boolean present = true;
		for (int i = 0; i < 5; i++) {
			try {
				if (gate == -1303741231) {
					throw new IllegalStateException();
				}
				if (-1 != equipIds[i]) {
					if (gate == -1303741231) {
						throw new IllegalStateException();
					}
					if (!NetworkManager.defaultConfig.checkFlag(equipIds[i], 0, 223468773)) {
						if (gate == -1303741231) {
							throw new IllegalStateException();
						}
						present = false;
					}
				}
			} catch (RuntimeException runtimeexception) {
				throw MapRegion3.wrapException(runtimeexception, "ol.al(" + ')');
			}
		}

		return present;
	}

	/**
	 * Same comparison as matchesIdHash, made on this instance.
	 */
	public boolean matchesHash(int target, int channel) {
		if (channel == 1) {
			return target + 7 == idHash * 276903063;
		}

		return idHash * 276903063 == target;
	}

	/**
	 * Builds from modelIds the same way buildModelFromDefinition does, reading this instance's
	 * fields.
	 */
	public Model buildModelCopy() {
		if (modelIds == null) {
			return null;
		}

		Model[] parts = new Model[modelIds.length];

		for (int i = 0; i < modelIds.length; i++) {
			parts[i] = Model.create(NetworkManager.defaultConfig, modelIds[i], 0);
		}

		Model model;
		if (1 == parts.length) {
			model = parts[0];
		} else {
			model = new Model(parts, parts.length);
		}

		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.addRecolor(recolorFrom[i], recolorTo[i]);
			}
		}

		if (retextureFrom != null) {
			for (int j = 0; j < retextureFrom.length; j++) {
				model.addRetexture(retextureFrom[j], retextureTo[j]);
			}
		}

		return model;
	}

	/**
	 * On channel 1, any gate other than -721965998 throws before the comparison. On other channels
	 * the gate is checked only after a match, so a mismatch returns false whatever the gate is.
	 */
	public boolean matchesHashChecked(int target, int channel, int gate) {
		try {
			if (channel == 1) {
				if (gate != -721965998) {
					throw new IllegalStateException();
				}
				if (target + 7 == idHash * 276903063) {
					if (gate != -721965998) {
						throw new IllegalStateException();
					}
					return true;
				}
				return false;
			}

			if (idHash * 276903063 == target) {
				if (gate != -721965998) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ol.ao(" + ')');
		}
	}

	/**
	 * Builds from the equip slots like buildModel; unlike the modelIds builders, it always wraps
	 * the pieces in a merged Model, even when zero or one slot is filled.
	 */
	public Model buildModelAll() {
		Model[] models = new Model[5];
		int count = 0;

		for (int i = 0; i < 5; i++) {
			if (-1 != equipIds[i]) {
				Archive archive = NetworkManager.defaultConfig;
				int id = equipIds[i];
				models[count] = Model.create(archive, id, 0);
				count++;
			}
		}

		Model model_ = new Model(models, count);

		if (recolorFrom != null) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model_.addRecolor(recolorFrom[i], recolorTo[i]);
			}
		}

		if (retextureFrom != null) {
			for (int j = 0; j < retextureFrom.length; j++) {
				model_.addRetexture(retextureFrom[j], retextureTo[j]);
			}
		}

		return model_;
	}

	/**
	 * Same steps as buildModelAll: packs the non-empty slots, merges them, then applies the
	 * recolors and retextures.
	 */
	public Model buildModelDefault() {
		Model[] parts = new Model[5];
		int count = 0;

		for (int i = 0; i < 5; i++) {
			if (-1 != equipIds[i]) {
				Archive archive = NetworkManager.defaultConfig;
				int id = equipIds[i];
				parts[count] = Model.create(archive, id, 0);
				count++;
			}
		}

		Model model = new Model(parts, count);

		if (recolorFrom != null) {
			for (int j = 0; j < recolorFrom.length; j++) {
				model.addRecolor(recolorFrom[j], recolorTo[j]);
			}
		}

		if (retextureFrom != null) {
			for (int k = 0; k < retextureFrom.length; k++) {
				model.addRetexture(retextureFrom[k], retextureTo[k]);
			}
		}

		return model;
	}

	/**
	 * The gate is checked only when recolor or retexture pairs exist, and a gate of zero or less
	 * throws then; a definition without pairs builds for any gate.
	 */
	public Model buildModelRecolored(byte gate) {
		try {
			Model[] parts = new Model[5];
			int count = 0;

			for (int i = 0; i < 5; i++) {
				if (-1 != equipIds[i]) {
					Archive archive = NetworkManager.defaultConfig;
					int id = equipIds[i];
					parts[count] = Model.create(archive, id, 0);
					count++;
				}
			}

			Model model = new Model(parts, count);

			if (recolorFrom != null) {
				if (gate <= 0) {
					throw new IllegalStateException();
				}
				for (int j = 0; j < recolorFrom.length; j++) {
					if (gate <= 0) {
						throw new IllegalStateException();
					}
					model.addRecolor(recolorFrom[j], recolorTo[j]);
				}
			}

			if (retextureFrom != null) {
				if (gate <= 0) {
					throw new IllegalStateException();
				}
				for (int j = 0; j < retextureFrom.length; j++) {
					if (gate <= 0) {
						throw new IllegalStateException();
					}
					model.addRetexture(retextureFrom[j], retextureTo[j]);
				}
			}

			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "ol.au(" + ')');
		}
	}

	/**
	 * Same comparison as matchesHash, including the 7 offset on channel 1.
	 */
	public boolean matchesHashAlt(int target, int channel) {
		if (channel == 1) {
			return target + 7 == idHash * 276903063;
		}

		return idHash * 276903063 == target;
	}

	/**
	 * Same result as allEquipModelsLoaded, reading each slot into a local before checking it.
	 */
	public boolean allEquipLoadedChecked() {
		boolean all = true;
		for (int i = 0; i < 5; i++) {
			int slot = equipIds[i];
			if (-1 != slot) {
				if (!NetworkManager.defaultConfig.checkFlag(slot, 0, 958503501)) {
					all = false;
				}
			}
		}
		return all;
	}

}
