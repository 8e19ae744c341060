/*
 * Supplies a Model2 for each ValueReader callback by reading ids from a ByteStream and following
 * one of a few resolution routes. Ids are multiplied by an int factor before use. Each scaled id
 * then goes to a default target, to a CharTable or SceneHelper definition, to a cached Npc, to a
 * map-region container, or to ByteStream.decodeModel along with caches from WidgetRegistry's
 * current link. Methods with try blocks pass every RuntimeException, including a failed guard
 * check, to MapRegion3.wrapException with a short tag and throw what it returns. No instance field
 * is read; every lookup goes through static registries.
 */
package unnamed;

public class ObjectLoader implements ValueReader {

	static final int MAX_DEPTH = 4;
	public static final int MAX_SIZE = 10000;
	/**
	 * Static and non-final, so one value is shared by every instance and any class in the package
	 * can change it.
	 */
	static int sharedCounter;
	public static final int NONE = 0;
	static final int DEFAULT_FLAGS = 148;

	/**
	 * An arithmetic right shift by 3 divides by 8 and rounds toward negative infinity: x = 20
	 * gives 2, x = 7 gives 0, x = -1 gives -1. Only x enters the result.
	 */
	public static int tileToChunk(int x, int y) {
		return x >> 3;
	}

	/**
	 * Package-private, so only code in the unnamed package can construct it.
	 */
	ObjectLoader() {
	}

	@Override
	public Model2 readDefault(ByteStream stream) {
		// Because 924607969 is odd, int multiplication by it is a bijection, so only value 0 gives
		// a product of 0. That case builds the default model with null arguments and -1 indices.
		if (stream.value * 924607969 == 0) return client.defaultTarget.build(null, -1, null, -1, (byte) 0);
		// For any nonzero product the model comes from the current link, and the method returns
		// null when there is no link.
		Link link = WidgetRegistry.getLink(1266815216);
		return link != null ? link.getModel() : null;
	}

	@Override
	public Model2 readRepeated(ByteStream stream, AnimationSequence animation, int frame) {
		int modelId = stream.value;
		// A scaled id of -1 means no model. Since the factor is odd, exactly one stored value maps
		// to -1. Any other id fetches a table and builds it with the caller's animation and frame.
		Model2 model = -1 != 924607969 * modelId ? CharTable.getTable(modelId * 924607969, 1304058065).buildModel(10, 0, null, 0, 0, 0, animation, frame, -2124514597) : null;
		return model;
	}

	@Override
	public Model2 readPacked(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		// The definition is loaded directly by scaled id, with no cache of live npcs in between.
		NpcDefinition npc = SceneHelper.loadDefinition(stream.value * 924607969, -1874492635);
		
		// A definition that has configs is replaced by the child that getChildNpc selects before
		// decoding.
		if (npc.configs != null) npc = npc.getChildNpc(-973864196);

		Link link = WidgetRegistry.getLink(2047243643);
		// A missing link passes null caches to decodeModel instead of aborting, and the final
		// argument is always the short 128.
		Caches linkCaches = link == null ? null : link.caches;
		return ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, npc, null, (short) 128);
	}

	@Override
	public Model2 readNested(ByteStream stream, AnimationSequence animation, int frame, boolean flag, int guard) {
		try {
			Model2 model;
			Link link = WidgetRegistry.getLink(988759057);

			Caches linkCaches;
			if (link == null) {
				// With no link, guard must be exactly 989979483, or an IllegalStateException is
				// thrown and then wrapped by the catch below.
				if (guard != 989979483) throw new IllegalStateException();
				linkCaches = null;
			} else linkCaches = link.caches;

			model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, null, null, (short) 128);
			return model;
		} catch (RuntimeException runtimeexception) {
			// The tag names this method in the wrapped exception, so each try-wrapped reader uses
			// a distinct tag.
			throw MapRegion3.wrapException(runtimeexception, "aj.ad()");
		}
	}

	@Override
	public Model2 readGroup(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		NpcDefinition actualNpc = null;
		NpcOverrideData override = null;

		// A negative scaled id skips the cache lookup, so decodeModel receives no npc and no
		// override.
		int npcId = stream.value * 924607969;
		if (npcId >= 0) {
			// The cache entry is cast to Npc, so an entry of another type would throw
			// ClassCastException.
			Npc npc = (Npc) IntSetting.instance.cache.get(npcId);
			if (npc != null && npc.definition != null) {
				actualNpc = npc.definition;
				if (actualNpc.configs != null) actualNpc = actualNpc.getChildNpc(-973864196);
				// The override is read only when the npc and its definition are both present, so
				// it never comes without a definition.
				override = npc.getOverride(-1396228686);
			}
		}
		Link link = WidgetRegistry.getLink(651765510);
		Caches linkCaches = link == null ? null : link.caches;

		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, actualNpc, override, (short) 128);
		return model;
	}

	@Override
	public Model2 readFixed(ByteStream stream) {
		// No link gives null. Otherwise the component's appearance is shown with the link's idle
		// sequence at its movement frame.
		Actor3 player = WidgetRegistry.getLink(1811082670);
		// The idle sequence index is scaled by 520886555 before getSequence. The frame comes from
		// the movement sequence's getIndex, and the model is built from the stream's own cache.
		Model2 playerModel = player != null ? stream.cache.build(null, -1, AnimationSequence.getSequence(player.idleSequence * 520886555), player.movementSequence.getIndex(279261170), (byte) 0) : null;
		return playerModel;
	}

	@Override
	public Model2 readByteValue(ByteStream stream, AnimationSequence animation, int frame, byte guard) {
		try {
			Model2 model;
			int modelId = stream.value;

			if (-1 != modelId * 924607969) {
				// A non-(-1) id requires guard above 1, else an IllegalStateException is thrown
				// and wrapped below.
				if (guard <= 1) throw new IllegalStateException();

				model = CharTable.getTable(modelId * 924607969, 1304058065).buildModel(10, 0, null, 0, 0, 0, animation, frame, -1826435128);
			} else model = null;

			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "aj.ag()");
		}
	}

	@Override
	public Model2 readBoolValue(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		Link link = WidgetRegistry.getLink(1443003795);
		Caches linkCaches = link == null ? null : link.caches;
		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, null, null, (short) 128);
		return model;
	}

	@Override
	public Model2 readIntValue(ByteStream stream, int guard) {
		try {
			Model2 model;
			Actor3 actor = WidgetRegistry.getLink(945266809);
			// Works like readFixed, except that a RuntimeException raised while building is
			// wrapped with the tag aj.ai().
			model = actor != null ? stream.cache.build(null, -1, AnimationSequence.getSequence(actor.idleSequence * 520886555), actor.movementSequence.getIndex(-878110251), (byte) 0) : null;
			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "aj.ai()");
		}
	}

	@Override
	public Model2 readLongValue(ByteStream stream) {
		// Here the factor is even, so the product is zero for value 0 and also for other values.
		// For example, value 2^31 times any even number wraps to 0 in int arithmetic, so it also
		// takes the default branch.
		if (stream.value * -482182694 == 0) return client.defaultTarget.build(null, -1, null, -1, (byte) 0);
		Link link = WidgetRegistry.getLink(955566884);
		return link != null ? link.getModel() : null;
	}

	@Override
	public Model2 readStringValue(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		NpcDefinition actualNpc = null;
		NpcOverrideData override = null;

		// The resolution matches readGroup: the scaled id is looked up in the npc cache, and the
		// definition, its configs child and the override come from the live npc.
		int npcId = stream.value * 924607969;
		if (npcId >= 0) {
			Npc npc = (Npc) IntSetting.instance.cache.get(npcId);
			if (npc != null && npc.definition != null) {
				actualNpc = npc.definition;
				if (actualNpc.configs != null) actualNpc = actualNpc.getChildNpc(-973864196);
				override = npc.getOverride(-1396228686);
			}
		}
		Link link = WidgetRegistry.getLink(2137816391); 
		Caches linkCaches = link == null ? null : link.caches;

		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, actualNpc, override, (short) 128);
		return model;
		
	}

	@Override
	public Model2 readShortValue(ByteStream stream, AnimationSequence animation, int frame, short guard) {
		try {
			Model2 model;
			int modelId = stream.value;

			if (modelId * 924607969 != -1) {
				// An id other than -1 requires guard to equal exactly 3167.
				if (guard != 3167) throw new IllegalStateException();

				// The scaled id loads a definition whose getModel receives the caller's animation
				// and frame, with null and -1 for the remaining pair.
				model = 	SceneHelper.loadDefinition(modelId * 924607969, -1548665948).getModel(animation, frame, null, -1, null, -1113760113);
			} else model = null;

			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "aj.al()");
		}
	}

	@Override
	public Model2 readFloat(ByteStream stream) {
		Model2 model;
		// itemId and index are each scaled by their own factor. A region that fails to load gives
		// null. Otherwise the fetched article goes straight to Container2.wrap with 1.
		Container2 container = WorldMapArea.loadMapRegion(stream.itemId * 2135834159, (byte) 22);
		if (container != null) {
			Container2 article = container.get(stream.index * 1423997333, -2084742989);
			model = Container2.wrap(article, 1, 1091210944);
		} else model = null;

		return model;
	}

	@Override
	public Model2 readDouble(ByteStream stream) {
		// Same zero test and link fallback as readDefault.
		if (stream.value * 924607969 == 0) return client.defaultTarget.build(null, -1, null, -1, (byte) 0);
		Link link = WidgetRegistry.getLink(1156460333);
		return link != null ? link.getModel() : null;
	}

	@Override
	public Model2 readEnumValue(ByteStream stream, int guard) {
		try {
			Model2 model;
			if (stream.value * 924607969 == 0) {
				// Only the default-model branch carries this bound: guard must be below
				// 557361327.
				if (guard >= 557361327) throw new IllegalStateException();

				// Guard failure and success both stay inside the try, so a failing default build
				// is wrapped with the tag aj.ao() too.
				model = client.defaultTarget.build(null, -1, null, -1, (byte) 0);
			} else {
				Link link = WidgetRegistry.getLink(1858384246);
				model = link != null ? link.getModel() : null;
			}

			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "aj.ao()");
		}
	}

	@Override
	public Model2 readMessage(ByteStream stream, AnimationSequence animation, int frame) {
		int modelId = stream.value;
		// A scaled id of -1 returns null. Any other id loads a definition through SceneHelper
		// rather than CharTable.
		return modelId * 924607969 != -1 ? SceneHelper.loadDefinition(modelId * 924607969, -1453339006).getModel(animation, frame, null, -1, null, -1029382742) : null;
	}

	@Override
	public Model2 readMessageList(ByteStream stream, AnimationSequence animation, int frame) {
		// Reads stream.value twice. Both reads scale by the same factor, so the id tested against
		// -1 is the id passed to getTable, unless the field changes between the two reads.
		return -1 != stream.value * 924607969 ? CharTable.getTable(stream.value * 924607969, 1304058065).buildModel(10, 0, null, 0, 0, 0, animation, frame, -2062476887) : null;
	}

	@Override
	public Model2 readGroupList(ByteStream stream, AnimationSequence animation, int frame) {
		// Same definition route as readMessage, with the value read inline instead of through a
		// local.
		return stream.value * 924607969 != -1 ? SceneHelper.loadDefinition(stream.value * 924607969, -1944756888).getModel(animation, frame, null, -1, null, -1626228279) : null;
	}

	@Override
	public Model2 readOptionalByte(ByteStream stream, AnimationSequence animation, int frame, boolean flag, byte guard) {
		try {
			NpcDefinition npc = SceneHelper.loadDefinition(stream.value * 924607969, -1694462050);
			if (npc.configs != null) {
				// guard must be positive when the definition has configs and again when no link
				// exists. Either check throws IllegalStateException, which is wrapped below.
				if (guard <= 0) throw new IllegalStateException();

				// Only after the configs guard passes is the definition swapped for its child, so
				// a non-positive guard never reaches getChildNpc.
				npc = npc.getChildNpc(-973864196);
			}

			Link link = WidgetRegistry.getLink(2115868010);
			Caches linkCaches;
			if (link == null) {
				if (guard <= 0) throw new IllegalStateException();
				linkCaches = null;
			} else linkCaches = link.caches;
			// No override is passed, because this route never consults the live npc cache.
			Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, npc, null, (short) 128);
			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "aj.as()");
		}
	}

	@Override
	public Model2 readOptionalBool(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		Link link = WidgetRegistry.getLink(1175217601);
		Caches linkCaches = link == null ? null : link.caches;
		// The plainest route: no npc and no override, only the stream, the shared registry and the
		// link caches.
		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, null, null, (short) 128);
		return model;
	}

	@Override
	public Model2 readOptionalShort(ByteStream stream, AnimationSequence animation, int frame, boolean flag, short guard) {
		try {
			NpcDefinition actualNpc = null;
			NpcOverrideData override = null;

			int npcId = stream.value * 924607969;
			if (npcId >= 0) {
				// Once the id is non-negative, guard must exceed 3156. The nested repeats of
				// this check can only be reached after this one passes. A missing link checks the
				// same bound.
				if (guard <= 3156) throw new IllegalStateException();
				Npc npc = (Npc) IntSetting.instance.cache.get(npcId);
				if (npc != null) {
					if (guard <= 3156) throw new IllegalStateException();
					actualNpc = npc.definition;
					if (actualNpc != null) {
						if (guard <= 3156) throw new IllegalStateException();
						if (actualNpc.configs != null) {
							if (guard <= 3156) throw new IllegalStateException();
							actualNpc = actualNpc.getChildNpc(-973864196);
						}
						// The override is taken whenever a definition exists, including when no
						// configs child was chosen.
						override = npc.getOverride(-1396228686);
					}
				}
			}
			Link link = WidgetRegistry.getLink(1733732789);
			Caches linkCaches;
			if (link == null) {
				if (guard <= 3156) throw new IllegalStateException();
				linkCaches = null;
			} else linkCaches = link.caches;

			Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, actualNpc, override, (short) 128);
			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "aj.au()");
		}
	}

	@Override
	public Model2 readOptionalFloat(ByteStream stream) {
		// This factor is even as well, so besides value 0, other values such as 2^31 give a zero
		// product and build the default model.
		if (stream.value * 608759984 == 0) return client.defaultTarget.build(null, -1, null, -1, (byte) 0);
		Link link = WidgetRegistry.getLink(1607070524);
		return link != null ? link.getModel() : null;
	}

	@Override
	public Model2 readOptionalMessage(ByteStream stream, AnimationSequence animation, int frame) {
		// Same CharTable route as readMessageList, built with the caller's animation and frame.
		return -1 != stream.value * 924607969 ? CharTable.getTable(stream.value * 924607969, 1304058065).buildModel(10, 0, null, 0, 0, 0, animation, frame, 1323714970) : null;
	}

	@Override
	public Model2 readOptionalInt(ByteStream stream, int guard) {
		try {
			Model2 model;
			Container2 container = WorldMapArea.loadMapRegion(stream.itemId * 2135834159, (byte) -31);
			if (container != null) {
				// A loaded container requires guard below -277729508. A null container returns
				// null without checking it.
				if (guard >= -277729508) throw new IllegalStateException();

				// This is reached only when the region is loaded and the guard is below
				// -277729508.
				Container2 article = container.get(stream.index * 1423997333, -1831224651);
				model = Container2.wrap(article, 1, 1894321713);
			} else model = null;

			return model;
		} catch (RuntimeException runtimeexception) {
			throw MapRegion3.wrapException(runtimeexception, "aj.ax()");
		}
	}

	@Override
	public Model2 readOptionalLong(ByteStream stream) {
		// Uses the odd factor, so value 0 alone builds the default and any other value falls back
		// to the link's model or null.
		if (stream.value * 924607969 == 0) return client.defaultTarget.build(null, -1, null, -1, (byte) 0);
		Link link = WidgetRegistry.getLink(747862744);
		return link != null ? link.getModel() : null;
	}

	@Override
	public Model2 readOptionalString(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		// The definition is loaded by scaled id and swapped for its configs child when it has
		// configs. It is decoded with link caches and no override, as in readPacked.
		NpcDefinition npc = SceneHelper.loadDefinition(stream.value * 924607969, -1880201492);
		if (npc.configs != null) npc = npc.getChildNpc(-973864196);

		Link link = WidgetRegistry.getLink(466221771);
		Caches linkCaches = link == null ? null : link.caches;
		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, npc, null, (short) 128);
		return model;
	}

	@Override
	public Model2 readOptionalBytes(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		Link link = WidgetRegistry.getLink(1676625006);
		Caches linkCaches = link == null ? null : link.caches;
		// Identical to readOptionalBool: decodes with link caches only.
		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, null, null, (short) 128);
		return model;
	}

	@Override
	public Model2 readOptionalEnum(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		// Same direct definition route as readOptionalString.
		NpcDefinition npc = SceneHelper.loadDefinition(stream.value * 924607969, -1359587256);
		if (npc.configs != null) npc = npc.getChildNpc(-973864196);

		Link link = WidgetRegistry.getLink(725389653);
		Caches linkCaches = link == null ? null : link.caches;
		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, npc, null, (short) 128);
		return model;
	}

	@Override
	public Model2 readRepeatedBool(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		NpcDefinition actualNpc = null;
		NpcOverrideData override = null;

		// The scaled npc id selects a cached npc only when it is zero or positive. A miss, or an
		// npc with no definition, leaves both npc arguments null.
		int npcId = stream.value * 924607969;
		if (npcId >= 0) {
			Npc npc = (Npc) IntSetting.instance.cache.get(npcId);
			if (npc != null && npc.definition != null) {
				actualNpc = npc.definition;
				if (actualNpc.configs != null) actualNpc = actualNpc.getChildNpc(-973864196);
				override = npc.getOverride(-1396228686);
			}
		}
		Link link = WidgetRegistry.getLink(1894446666);
		Caches linkCaches = link == null ? null : link.caches;

		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, actualNpc, override, (short) 128);
		return model;
	}

	@Override
	public Model2 readRepeatedByte(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		NpcDefinition actualNpc = null;
		NpcOverrideData override = null;

		// Same resolution as readGroup.
		int npcId = stream.value * 924607969;
		// Zero counts as a valid id here, so a scaled id of 0 still queries the cache.
		if (npcId >= 0) {
			Npc npc = (Npc) IntSetting.instance.cache.get(npcId);
			if (npc != null && npc.definition != null) {
				actualNpc = npc.definition;
				if (actualNpc.configs != null) actualNpc = actualNpc.getChildNpc(-973864196);
				override = npc.getOverride(-1396228686);
			}
		}
		Link link = WidgetRegistry.getLink(1432823779);
		Caches linkCaches = link == null ? null : link.caches;

		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, actualNpc, override, (short) 128);
		return model;
	}

	@Override
	public Model2 readRepeatedShort(ByteStream stream, AnimationSequence animation, int frame, boolean flag) {
		NpcDefinition actualNpc = null;
		NpcOverrideData override = null;

		// The cache lookup and configs swap follow readGroup. Only the link request differs.
		int npcId = stream.value * 924607969;
		if (npcId >= 0) {
			Npc npc = (Npc) IntSetting.instance.cache.get(npcId);
			if (npc != null && npc.definition != null) {
				actualNpc = npc.definition;
				if (actualNpc.configs != null) actualNpc = actualNpc.getChildNpc(-973864196);
				override = npc.getOverride(-1396228686);
			}
		}
		Link link = WidgetRegistry.getLink(1490597617);
		Caches linkCaches = link == null ? null : link.caches;

		Model2 model = ByteStream.decodeModel(stream, ConfigEntry.sharedRegistry, animation, frame, flag, linkCaches, actualNpc, override, (short) 128);
		return model;
	}
}
