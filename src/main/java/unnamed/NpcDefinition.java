/*
 * Parses one NPC definition from an opcode-tagged byte stream into final fields, and serves that
 * definition to the rest of the client. It also builds, recolors, lights, animates and scales the
 * NPC's models. Parsed definitions are kept in npcCache by id. Built models are kept in modelCache
 * (lit) and modelDataCache (unlit shapes), under a key made from the definition id and an optional
 * override key. When a definition carries a configs array it acts as a switcher: a value read
 * through configIndex or varbitIndex picks one entry, the last entry is the fallback, and model,
 * shape and transform requests are forwarded to that child, loaded through getNpc. Model requests
 * run getModel, then getCachedModel, then buildShape, and yield null until every listed model part
 * is ready in the model archive.
 */
package unnamed;

import net.runelite.api.IterableHashTable;
import net.runelite.api.NPCComposition;

public class NpcDefinition extends ListNode implements NPCComposition, ParamStore {
	static final int CONST_31 = 31;
	static final int CONST_2 = 2;
	static final int CONST_18 = 18;
	static final int CONST_NEG_50 = -50;
	static final int CONST_15 = 15;
	static final int CONST_17 = 17;
	static final int CONST_32 = 32;
	/**
	 * Source of raw definition bytes; getNpc and its twins read group 9, file id, from it, so it
	 * must be assigned before the first lookup.
	 */
	public static Archive archive;
	public static final int CONST_8 = 8;
	public static final int CONST_35 = 35;
	static int counter;
	/**
	 * Parsed definitions keyed by NPC id; clearCaches empties this together with both model
	 * caches.
	 */
	static LruCache2 npcCache = new LruCache2(64);
	/**
	 * Lit Model2 results keyed by the combined model key, so the same NPC with different overrides
	 * gets separate entries.
	 */
	static LruCache2 modelCache = new LruCache2(50);
	/**
	 * Unlit Model shapes, stored only when an animated model was requested; they are passed to
	 * ScenePlacement.createOverlay alongside the lit model.
	 */
	static LruCache2 modelDataCache = new LruCache2(5);
	/**
	 * Stored multiplied by a constant; getId multiplies it by another constant to read it back, as
	 * do most int fields below.
	 */
	public final int definitionId;
	String name;
	public final int size;
	/**
	 * Body model ids from opcode 61; null when that opcode is absent, which makes buildShape
	 * return null unless an override supplies ids.
	 */
	final int[] models;
	/**
	 * Chathead model ids from opcode 62, used by getChildShape and getShape.
	 */
	final int[] chatheadModels;
	public final int ambientSoundId;
	public final int secondarySoundId;
	public final int contrastId;
	public final int rotation;
	public final int footprintSize;
	public final int contrastLevel;
	public final int brightness;
	public final int lightModifier;
	public final int specularLevel;
	public final int contourLevel;
	public final int ambientLevel;
	public final int specularPower;
	public final int scaleOffset;
	public final int shadowStrength;
	public final int lightPitch;
	public final boolean interactible;
	/**
	 * Opcode 41 pairs; buildShape passes each pair to retexture whether or not a texture was set.
	 */
	final short[] colorToReplace;
	public final short[] colorToReplaceWith;
	final short defaultTexture;
	/**
	 * Opcode 40 pairs; buildShape passes each pair to recolor only when no texture applies.
	 * getColorToReplace exposes this array, not colorToReplace.
	 */
	final short[] colorsToReplaceOld;
	public final short[] colorsToReplaceNew;
	/**
	 * Filled during parsing by opcodes 30 to 34 and 251 to 253; getActions reads its ops list.
	 */
	final OpTree ops;
	public final boolean minimapVisible;
	public final int combatLevel;
	final int widthScale;
	final int heightScale;
	final int headIconIndex;
	final int animationBase;
	public final int clipOffset;
	/**
	 * Child definition ids for a switcher, holding count plus two entries: the parsed ids, then
	 * the fallback in the last slot. Null for a plain NPC.
	 */
	public final int[] configs;
	/**
	 * -1 when absent, because the parser maps 65535 to -1 before storing; getChildNpc prefers
	 * configIndex over varbitIndex.
	 */
	final int configIndex;
	final int varbitIndex;
	public final boolean interactibleFlag;
	public final boolean clickable;
	public final boolean follower;
	public final boolean rendered;
	public final int headIconOffset;
	@FieldTag(id = 16)
	NodeHashTable params;
	/**
	 * Six entries defaulting to 1, overwritten one by one by opcodes 74 to 79.
	 */
	final int[] stats;
	/**
	 * Parallel to statIds and of the same length; a slot whose mask bit was clear holds -1 in both
	 * arrays.
	 */
	final int[] statValues;
	final short[] statIds;
	/**
	 * Set by opcode 126, otherwise derived from size in the constructor.
	 */
	final int levelValue;
	final boolean secondaryFlag;
	final int footprintLevel;
	public final boolean followerFlag;
	/**
	 * Filled by opcodes 148 to 152; hasChildModels and hasVisibleModels test the version and
	 * pixels here to decide whether a definition counts.
	 */
	public final Settings varbitData;
	public final PixelBuffer varpData;
	public final InterpolationMode renderPriority;

	/**
	 * Returns a fresh empty OpTree; the argument is not read.
	 */
	OpTree createOps(int check) {
		try {
			return new OpTree();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ao("+')');
		}
	}

	/**
	 * Returns a fresh empty OpTree; the definition is not otherwise used.
	 */
	public static OpTree createOpsFor(NpcDefinition definition) {
		if (definition == null) {
			definition.hasVisibleChildren();
		}
		return new OpTree();
	}

	/**
	 * Delegates to StringReader2.getString over this definition's params with the given key and
	 * default.
	 */
	public String getStringParam(int key, String defaultValue) {
		return StringReader2.getString(this.params, key, defaultValue, (byte) 0);
	}

	/**
	 * Reads levelValue back from its stored form. The same value comes from getLevelValueAlt,
	 * getLevelValueRaw and getFootprintSize. A RuntimeException is rethrown through
	 * MapRegion3.wrapException with a tag.
	 */
	public static int getFootprintSizeOf(NpcDefinition definition, byte check) {
		if (definition == null) {
			definition.getLevelValueRaw(check);
		}
		int value;
		try {
			value = definition.levelValue;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ak()");
		}
		return value * 820026011;
	}

	public int getLevelValueAlt() {
		return 820026011 * this.levelValue;
	}

	/**
	 * Each property starts as a local default, so that every final field can be assigned exactly
	 * once after the whole stream is read. Opcodes may arrive in any order and may repeat; a later
	 * one overwrites an earlier one.
	 */
	NpcDefinition(PacketBuffer4 buffer, int id) {
		this.definitionId = id * 1731289947;
		String name = Config2.defaultName;
		// Created before parsing because opcodes 30 to 34 and 251 to 253 add entries into it.
		OpTree ops = newOpsStatic(this, -1132668329);
		int[] stats = new int[]{1, 1, 1, 1, 1, 1};
		Settings settings = new Settings();
		PixelBuffer pixelBuffer = new PixelBuffer();
		InterpolationMode interpolation = InterpolationMode.SMOOTH;
		int widthScale = 128;
		int heightScale = 128;
		boolean interactible = false;
		byte headIcon = 0;
		int animationBase = 0;
		boolean follower = false;
		boolean rendered = false;
		boolean secondaryFlag = false;
		int size = 1;
		boolean minimapVisible = true;
		boolean interactibleFlag = true;
		boolean clickable = true;
		boolean followerFlag = true;
		int clipOffset = 32;
		int footprintLevel = 39188;
		NodeHashTable params = null;
		int[] models = null;
		int[] chatheadModels = null;
		short[] colorToReplace = null;
		short[] colorToReplaceWith = null;
		short[] colorsToReplaceOld = null;
		short[] colorsToReplaceNew = null;
		int[] configs = null;
		int[] statValues = null;
		short[] statIds = null;
		int levelValue = -1;
		int ambientSoundId = -1;
		int secondarySoundId = -1;
		int contrastId = -1;
		int rotation = -1;
		int footprintSize = -1;
		int contrastLevel = -1;
		int brightness = -1;
		int lightModifier = -1;
		int specularLevel = -1;
		int contourLevel = -1;
		int ambientLevel = -1;
		int specularPower = -1;
		int scaleOffset = -1;
		int shadowStrength = -1;
		int lightPitch = -1;
		short defaultTexture = -1;
		int combatLevel = -1;
		int configIndex = -1;
		int varbitIndex = -1;
		int headIconOffset = -1;

		// A null buffer or null data skips parsing, leaving defaults: the name from
		// Config2.defaultName, size 1, no models, an empty params table.
		if (buffer != null && buffer.data != null) {
			while (true) {
				// Opcode 0 ends the definition. Every other opcode reads its own payload, so the
				// stream must hold only opcodes handled below; the default branch consumes
				// nothing.
				int opcode = buffer.readUnsignedByte(1229702901);
				if (opcode == 0) {
					break;
				}

				switch (opcode) {
					case 2:
						name = buffer.readString((byte) 0);
						break;
					case 12:
						size = buffer.readUnsignedByte(1843311473);
						break;
					case 13:
						ambientSoundId = buffer.readUnsignedShort(-284563019);
						break;
					case 14:
						rotation = buffer.readUnsignedShort(-284563019);
						break;
					case 15:
						secondarySoundId = buffer.readUnsignedShort(-284563019);
						break;
					case 16:
						contrastId = buffer.readUnsignedShort(-284563019);
						break;
					// Opcode 17 also writes rotation, so whichever of 14 and 17 comes later
					// decides it.
					case 17:
						rotation = buffer.readUnsignedShort(-284563019);
						footprintSize = buffer.readUnsignedShort(-284563019);
						contrastLevel = buffer.readUnsignedShort(-284563019);
						brightness = buffer.readUnsignedShort(-284563019);
						break;
					case 18:
						// The short is read and dropped only to keep the stream aligned for the
						// next opcode.
						buffer.readUnsignedShort(-284563019);
						break;
					case 30:
					case 31:
					case 32:
					case 33:
					case 34:
					case 251:
					case 252:
					case 253:
						// OpTree.readEntry receives the opcode and the range bounds and reads that
						// opcode's payload into ops.
						OpTree.readEntry(ops, buffer, opcode, 30, 34, 251, 252, 253, (byte) 51);
						break;
					case 40: {
						// A count byte, then count pairs of old and new colors. Count 0 gives
						// empty arrays rather than null, so the recolor loop later runs zero
						// times.
						int count = buffer.readUnsignedByte(1706421840);
						colorsToReplaceOld = new short[count];
						colorsToReplaceNew = new short[count];

						for (int i = 0; i < count; ++i) {
							colorsToReplaceOld[i] = (short) buffer.readUnsignedShort(-284563019);
							colorsToReplaceNew[i] = (short) buffer.readUnsignedShort(-284563019);
						}
						break;
					}
					case 41: {
						// Same layout as opcode 40; this pair of arrays is later passed to
						// retexture.
						int count = buffer.readUnsignedByte(1549271844);
						colorToReplace = new short[count];
						colorToReplaceWith = new short[count];

						for (int i = 0; i < count; ++i) {
							colorToReplace[i] = (short) buffer.readUnsignedShort(-284563019);
							colorToReplaceWith[i] = (short) buffer.readUnsignedShort(-284563019);
						}
						break;
					}
					case 42:
						defaultTexture = (short) buffer.readUnsignedShort(-284563019);
						break;
					case 61: {
						// A count byte, then count ids, each read by PacketBuffer4.readId.
						int count = buffer.readUnsignedByte(1774274872);
						models = new int[count];

						for (int i = 0; i < count; ++i) {
							models[i] = PacketBuffer4.readId(buffer, ModularInt.primary.source, -1989507367);
						}
						break;
					}
					case 62: {
						int count = buffer.readUnsignedByte(1610903693);
						chatheadModels = new int[count];

						for (int i = 0; i < count; ++i) {
							chatheadModels[i] = PacketBuffer4.readId(buffer, ModularInt.primary.source, -1825131510);
						}
						break;
					}
					case 74:
						stats[0] = buffer.readUnsignedShort(-284563019);
						break;
					case 75:
						stats[1] = buffer.readUnsignedShort(-284563019);
						break;
					case 76:
						stats[2] = buffer.readUnsignedShort(-284563019);
						break;
					case 77:
						stats[3] = buffer.readUnsignedShort(-284563019);
						break;
					case 78:
						stats[4] = buffer.readUnsignedShort(-284563019);
						break;
					case 79:
						stats[5] = buffer.readUnsignedShort(-284563019);
						break;
					case 93:
						minimapVisible = false;
						break;
					case 95:
						combatLevel = buffer.readUnsignedShort(-284563019);
						break;
					case 97:
						widthScale = buffer.readUnsignedShort(-284563019);
						break;
					case 98:
						heightScale = buffer.readUnsignedShort(-284563019);
						break;
					case 99:
						interpolation = InterpolationMode.STEP;
						break;
					case 100:
						// Read as a signed byte, so negative values are kept; getHeadIconBase adds
						// 64 to the stored value.
						headIcon = buffer.readByte(-2081798388);
						break;
					case 101:
						// A signed byte times 5, for example 2 gives 10 and -3 gives -15;
						// getAnimationBase later adds 850.
						animationBase = buffer.readByte(1938054823) * 5;
						break;
					case 102: {
						// one bit per slot; a set bit means the slot carries a value
						int mask = buffer.readUnsignedByte(1990417273);
						// The array length is the position of the highest set bit plus one. For
						// mask 5 (binary 101) the loop shifts 5, 2, 1 and stops at 0, giving count
						// 3: slots 0 and 2 are read from the stream and slot 1 becomes -1. Mask 0
						// gives empty arrays.
						int count = 0;
						for (int bits = mask; bits != 0; bits >>= 1) {
							count++;
						}
						statValues = new int[count];
						statIds = new short[count];

						for (int i = 0; i < count; ++i) {
							// Only set bits consume an int and a short from the stream, so a clear
							// bit keeps later slots aligned.
							if ((mask & 1 << i) == 0) {
								statValues[i] = -1;
								statIds[i] = -1;
							} else {
								statValues[i] = buffer.readInt(-1944086717);
								statIds[i] = (short) PacketBuffer4.readShortValue(buffer, 1764412719);
							}
						}
						break;
					}
					case 103:
						clipOffset = buffer.readUnsignedShort(-284563019);
						break;
					case 106:
					case 118: {
						// 65535 is the on-stream marker for none and becomes -1, which the
						// selectors test for.
						configIndex = buffer.readUnsignedShort(-284563019);
						if (configIndex == 65535) {
							configIndex = -1;
						}

						varbitIndex = buffer.readUnsignedShort(-284563019);
						if (varbitIndex == 65535) {
							varbitIndex = -1;
						}

						// Only opcode 118 carries an explicit fallback id; under opcode 106 the
						// last slot stays -1.
						int fallback = -1;
						if (opcode == 118) {
							fallback = buffer.readUnsignedShort(-284563019);
							if (fallback == 65535) {
								fallback = -1;
							}
						}

						// The stored count is one less than the number of ids that follow. For
						// count 2, slots 0 to 2 are read, the fallback goes into slot 3, and the
						// array has length 4.
						int count = buffer.readUnsignedByte(1269285512);
						configs = new int[2 + count];

						for (int i = 0; i <= count; ++i) {
							configs[i] = buffer.readUnsignedShort(-284563019);
							if (configs[i] == 65535) {
								configs[i] = -1;
							}
						}

						configs[1 + count] = fallback;
						break;
					}
					case 107:
						interactibleFlag = false;
						break;
					case 109:
						clickable = false;
						break;
					case 111:
						interpolation = InterpolationMode.LINEAR;
						break;
					case 114:
						lightModifier = buffer.readUnsignedShort(-284563019);
						break;
					case 115:
						lightModifier = buffer.readUnsignedShort(-284563019);
						specularLevel = buffer.readUnsignedShort(-284563019);
						contourLevel = buffer.readUnsignedShort(-284563019);
						ambientLevel = buffer.readUnsignedShort(-284563019);
						break;
					case 116:
						specularPower = buffer.readUnsignedShort(-284563019);
						break;
					case 117:
						specularPower = buffer.readUnsignedShort(-284563019);
						scaleOffset = buffer.readUnsignedShort(-284563019);
						shadowStrength = buffer.readUnsignedShort(-284563019);
						lightPitch = buffer.readUnsignedShort(-284563019);
						break;
					case 122:
						follower = true;
						break;
					case 123:
						rendered = true;
						break;
					case 124:
						headIconOffset = buffer.readUnsignedShort(-284563019);
						break;
					case 126:
						levelValue = buffer.readUnsignedShort(-284563019);
						break;
					case 130:
						interactible = true;
						break;
					case 145:
						secondaryFlag = true;
						break;
					case 146:
						footprintLevel = buffer.readUnsignedShort(-284563019);
						break;
					case 147:
						followerFlag = false;
						break;
					case 148:
						settings.version = buffer.readUnsignedShort(-284563019) * 1383655003;
						settings.flags = buffer.readUnsignedByte(1455036871) * 1169654377;
						settings.count = buffer.readUnsignedByte(1419797765) * -381940121;
						break;
					case 149:
						settings.buffer.setTertiary(BitUtils.forId(buffer.readUnsignedByte(1855865367), 1834329844), 1402156958);
						break;
					case 150: {
						Easing first = BitUtils.forId(buffer.readUnsignedByte(1639859420), 1480202750);
						// Each read value is scaled by 20 before it is stored, for example 5
						// becomes 100.
						int firstValue = buffer.readUnsignedShort(-284563019) * 20;
						settings.buffer.setPrimaryChecked(first, firstValue, (byte) -49);
						Easing second = BitUtils.forId(buffer.readUnsignedByte(2123699723), 1497722861);
						int secondValue = buffer.readUnsignedShort(-284563019) * 20;
						settings.buffer.setSecondaryChecked(second, secondValue, -695400950);
						break;
					}
					case 151:
						// Link.select chooses one of the three widths using the byte that was
						// read.
						settings.mode = (OpcodeWidth) Link.select(new OpcodeWidth[]{OpcodeWidth.WIDTH_2, OpcodeWidth.WIDTH_0, OpcodeWidth.WIDTH_1}, buffer.readUnsignedByte(1694057518), (byte) 32);
						break;
					case 152: {
						pixelBuffer.offsetX = buffer.readUnsignedShort(-284563019) * -313667325;
						pixelBuffer.offsetY = buffer.readUnsignedShort(-284563019) * 1078274981;
						settings.flags = buffer.readUnsignedByte(1483732062) * 1169654377;
						settings.count = buffer.readUnsignedByte(1661956339) * -381940121;
						// The count byte sizes pixels exactly, and one unsigned short is read per
						// entry.
						int count = buffer.readUnsignedByte(2101575749);
						pixelBuffer.pixels = new int[count];

						for (int i = 0; i < count; ++i) {
							pixelBuffer.pixels[i] = buffer.readUnsignedShort(-284563019);
						}
						break;
					}
					case 249:
						// Receives the current table (null the first time) and returns the table
						// to use.
						params = OpTree.readParamMap(buffer, params, -75075378);
						break;
					default:
						break;
				}
			}
		}

		// Without opcode 126 the value comes from size times 128 times 0.4, truncated: size 1
		// gives 51 and size 3 gives 153.
		if (-1 == levelValue) {
			levelValue = (int) (size * 128 * 0.4F);
		}

		this.name = name;
		this.size = size * -12207993;
		this.models = models;
		this.chatheadModels = chatheadModels;
		this.ambientSoundId = 159007125 * ambientSoundId;
		this.secondarySoundId = 2012488261 * secondarySoundId;
		this.contrastId = 1736554979 * contrastId;
		this.rotation = -1494626077 * rotation;
		this.footprintSize = -1453772015 * footprintSize;
		this.contrastLevel = 1516850057 * contrastLevel;
		this.brightness = -1193725301 * brightness;
		this.lightModifier = -389346599 * lightModifier;
		this.specularLevel = 692116309 * specularLevel;
		this.contourLevel = -1755442443 * contourLevel;
		this.ambientLevel = 114944061 * ambientLevel;
		this.specularPower = -1880122651 * specularPower;
		this.scaleOffset = -1482320555 * scaleOffset;
		this.shadowStrength = 1414878493 * shadowStrength;
		this.lightPitch = -1117115239 * lightPitch;
		this.interactible = interactible;
		this.colorToReplace = colorToReplace;
		this.colorToReplaceWith = colorToReplaceWith;
		this.defaultTexture = defaultTexture;
		this.colorsToReplaceOld = colorsToReplaceOld;
		this.colorsToReplaceNew = colorsToReplaceNew;
		this.ops = ops;
		this.minimapVisible = minimapVisible;
		this.combatLevel = 16461143 * combatLevel;
		this.widthScale = 1790978551 * widthScale;
		this.heightScale = 2116980649 * heightScale;
		this.headIconIndex = 590948979 * headIcon;
		this.animationBase = 955157717 * animationBase;
		this.clipOffset = 1235884701 * clipOffset;
		this.configs = configs;
		this.configIndex = -257331239 * configIndex;
		this.varbitIndex = 574969933 * varbitIndex;
		this.interactibleFlag = interactibleFlag;
		this.clickable = clickable;
		this.follower = follower;
		this.rendered = rendered;
		this.headIconOffset = 1019582675 * headIconOffset;
		// Substitutes an empty table so that parameter lookups never receive null from this
		// definition.
		if (params == null) {
			this.params = new NodeHashTable(1);
		} else {
			this.params = params;
		}

		this.stats = stats;
		this.statValues = statValues;
		this.statIds = statIds;
		this.levelValue = levelValue * 264813459;
		this.secondaryFlag = secondaryFlag;
		this.footprintLevel = 1549578495 * footprintLevel;
		this.followerFlag = followerFlag;
		this.varbitData = settings;
		this.varpData = pixelBuffer;
		this.renderPriority = interpolation;
	}

	/**
	 * Passes the full index range, 0 to length minus 1, to Opcode.quickSort along with the
	 * parallel values array; the last argument is not read. For an empty array the range is 0 to
	 * -1.
	 */
	public static void sortStrings(String[] strings, int[] values, int unused) {
		try {
			Opcode.quickSort(strings, values, 0, strings.length - 1, 1666880255);
			return;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ao("+')');
		}
	}

	/**
	 * Returns the cached definition when one is present. Otherwise it reads file id of group 9
	 * from archive, parses it, and stores it in npcCache before returning. getNpcCached, loadNpc
	 * and findNpc repeat this logic exactly.
	 */
	public static NpcDefinition getNpc(int id) {
		NpcDefinition definition = (NpcDefinition) npcCache.get((long) id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(9, id, 1986723951);
			definition = new NpcDefinition(new PacketBuffer4(data), id);
			CacheUtil.put(npcCache, definition, (long) id);
			return definition;
		}
	}

	public static NpcDefinition getNpcCached(int id) {
		NpcDefinition definition = (NpcDefinition) npcCache.get((long) id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(9, id, 639987406);
			definition = new NpcDefinition(new PacketBuffer4(data), id);
			CacheUtil.put(npcCache, definition, (long) id);
			return definition;
		}
	}

	public static NpcDefinition loadNpc(int id) {
		NpcDefinition definition = (NpcDefinition) npcCache.get((long) id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(9, id, 2102185282);
			definition = new NpcDefinition(new PacketBuffer4(data), id);
			CacheUtil.put(npcCache, definition, (long) id);
			return definition;
		}
	}

	/**
	 * Empties the definition cache and both model caches; definitions and models are rebuilt on
	 * the next request.
	 */
	public static void clearCaches() {
		npcCache.clear();
		modelCache.clear();
		modelDataCache.clear();
	}

	public static NpcDefinition findNpc(int id) {
		NpcDefinition definition = (NpcDefinition) npcCache.get((long) id);
		if (definition != null) {
			return definition;
		} else {
			byte[] data = archive.getFile(9, id, 1356794930);
			definition = new NpcDefinition(new PacketBuffer4(data), id);
			CacheUtil.put(npcCache, definition, (long) id);
			return definition;
		}
	}

	/**
	 * Static form of getModel. A switcher forwards to its chosen child and returns null when no
	 * child is selected.
	 */
	public static Model2 getModelForNpc(NpcDefinition definition, AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, NpcOverrideData override) {
		if (definition.configs != null) {
			NpcDefinition child = definition.getChildNpc(-973864196);
			return child == null ? null : child.getModel(primary, primaryFrame, secondary, secondaryFrame, override, -1260351806);
		} else {
			// The cache key is the id; when an override is given, its key shifted left 16 is ORed
			// in, so overridden models are cached apart from plain ones.
			long key = definition.definitionId * 840438995;
			if (override != null) {
				key |= override.key * 4714950271202456301L << 16;
			}

			// When a transform is needed, the unlit shape is fetched as well so that createOverlay
			// can animate it. Otherwise only the lit model is used.
			boolean animated = ScriptEvent.needsTransform(primary, primaryFrame, secondary, secondaryFrame, (byte) 106);
			Model2 cached = getCachedModel(definition, key, override, animated, (byte) -73);
			Model shape = animated ? (Model) modelDataCache.get(key) : null;
			Model2 model = ScenePlacement.createOverlay(shape, cached, primary, primaryFrame, secondary, secondaryFrame, 0, definition.getHeadIconBase(1312350736), definition.getAnimationBase(94257866), -30, -50, -30, 426147883);
			if (model == null) {
				return null;
			} else {
				int width = definition.widthScale * -1024759865;
				// Scaling runs only when either scale differs from 128; the width scale is passed
				// for both horizontal axes.
				if (128 != width || 128 != definition.heightScale * 1727104153) {
					model.scale(width, definition.heightScale * 1727104153, width);
				}

				return model;
			}
		}
	}

	/**
	 * Static form of buildShapeFor. Override model ids replace the given ids. It returns null when
	 * there are no ids, or when any id other than -1 is not yet ready in the model archive, so
	 * callers get nothing until every part has loaded.
	 */
	public static Model getNpcShape(NpcDefinition definition, int[] modelIds, NpcOverrideData override) {
		if (definition == null) {
			definition.getHeightScale();
		}

		if (override != null && override.modelIds != null) {
			modelIds = override.modelIds;
		}

		if (modelIds == null) {
			return null;
		} else {
			boolean missing = false;

			int index;
			for (index = 0; index < modelIds.length; ++index) {
				int modelId = modelIds[index];
				if (-1 != modelId && !GeometryTests.modelArchive.isFileReady(modelId, 0, 1772426575)) {
					missing = true;
				}
			}

			if (missing) {
				return null;
			} else {
				index = modelIds.length;
				Model[] parts = new Model[index];

				int i;
				for (i = 0; i < modelIds.length; ++i) {
					parts[i] = Model.load(GeometryTests.modelArchive, modelIds[i], 0);
				}

				Model shape;
				// A single part is used as loaded. It is wrapped in a merged Model only when
				// loading returned null.
				if (index == 1) {
					shape = parts[0];
					if (shape == null) {
						shape = new Model(parts, index);
					}
				} else {
					shape = new Model(parts, index);
				}

				// The override texture applies only when its overrideTexture flag is set;
				// otherwise defaultTexture is used, and -1 means no texture.
				short texture;
				if (override != null && override.overrideTexture) {
					texture = override.texture;
				} else {
					texture = definition.defaultTexture;
				}

				if (-1 != texture) {
					shape.setTexture(texture);
				} else if (null != definition.colorsToReplaceOld) {
					// Replacements are matched by index, so an override colorsToReplace array must
					// be at least as long as colorsToReplaceOld. For example, old {10,20} and new
					// {30,40} give recolor(10,30) and recolor(20,40).
					short[] replacements = definition.colorsToReplaceNew;
					if (override != null && override.colorsToReplace != null) {
						replacements = override.colorsToReplace;
					}

					for (i = 0; i < definition.colorsToReplaceOld.length; ++i) {
						shape.recolor(definition.colorsToReplaceOld[i], replacements[i]);
					}
				}

				if (definition.colorToReplace != null) {
					short[] replacements = definition.colorToReplaceWith;
					if (override != null && override.retextures != null) {
						replacements = override.retextures;
					}

					for (i = 0; i < definition.colorToReplace.length; ++i) {
						shape.retexture(definition.colorToReplace[i], replacements[i]);
					}
				}

				return shape;
			}
		}
	}

	/**
	 * Reads footprintLevel back from its stored form; a RuntimeException is wrapped with a tag.
	 */
	public static int getFootprintLevelOf(NpcDefinition definition, byte check) {
		if (definition == null) {
			definition.getBaseLevel(check);
		}
		int value;
		try {
			value = definition.footprintLevel;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ac()");
		}
		return value * -532525313;
	}

	/**
	 * True unless the cache's capacity, read back, is -1.
	 */
	public static boolean isAvailable(ObjectCache cache) {
		return -1 != cache.capacity * 1704138025;
	}

	/**
	 * Reads the updater's count back from its stored form.
	 */
	public static int getItemCount(ActorUpdater updater) {
		return updater.count * 1472069067;
	}

	/**
	 * Long parameter lookup through GameOption.getLongArg on the definition's params.
	 */
	public static long getLongParamOf(NpcDefinition definition, int key, long defaultValue) {
		return GameOption.getLongArg(definition.params, key, defaultValue);
	}

	/**
	 * Looks in modelCache first and returns a hit at once when no animation is needed. Otherwise
	 * it reuses or builds the unlit shape from models; that shape is cached in modelDataCache only
	 * for animated requests. With no lit model yet, it lights the shape using getHeadIconBase,
	 * getAnimationBase and the fixed light direction -30, -50, -30, and caches the result. It
	 * returns null when parts are not ready. A check of 20 or more throws IllegalStateException;
	 * every caller shown here passes less.
	 */
	public static Model2 getCachedModel(NpcDefinition definition, long key, NpcOverrideData override, boolean animated, byte check) {
		if (definition == null) {
			return definition.buildModel(key, override, animated, check);
		}
		try {
			Model2 model = (Model2) modelCache.get(key);
			if (model != null) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				if (!animated) {
					return model;
				}
				if (check >= 20) {
					throw new IllegalStateException();
				}
			}

			ListNode node;
			if (animated) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				node = modelDataCache.get(key);
			} else {
				node = null;
			}

			Model shape = (Model) node;
			if (shape == null) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				shape = definition.buildShape(definition.models, override, -837229789);
				if (shape != null) {
					if (check >= 20) {
						throw new IllegalStateException();
					}
					if (animated) {
						if (check >= 20) {
							throw new IllegalStateException();
						}
						CacheUtil.put(modelDataCache, shape, key);
					}
				}
			}

			if (model == null) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				if (shape != null) {
					if (check >= 20) {
						throw new IllegalStateException();
					}
					Model2 lit = shape.light(definition.getHeadIconBase(-1242686229), definition.getAnimationBase(-931464170), -30, -50, -30);
					CacheUtil.put(modelCache, lit, key);
					return lit;
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.as(" + ')');
		}
	}

	/**
	 * True only when opcode 102 produced both statValues and statIds. A check of 48 throws once
	 * statValues is present.
	 */
	public static boolean hasModels(NpcDefinition definition, byte check) {
		if (definition == null) {
			return definition.hasModelsAlt(check);
		}
		try {
			if (definition.statValues != null) {
				if (check == 48) {
					throw new IllegalStateException();
				}
				if (definition.statIds != null) {
					if (check == 48) {
						throw new IllegalStateException();
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.aw()");
		}
	}

	/**
	 * Same lookup as getLongParamOf, with any RuntimeException wrapped with a tag.
	 */
	public static long getLongParamChecked(NpcDefinition definition, int key, long defaultValue) {
		if (definition == null) {
			return definition.getVarbitLong(key, defaultValue);
		}
		try {
			return GameOption.getLongArg(definition.params, key, defaultValue);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.an()");
		}
	}

	/**
	 * The constructor calls this with its own non-null instance, so construction always gets a
	 * fresh OpTree here.
	 */
	public static OpTree newOpsStatic(NpcDefinition definition, int check) {
		if (definition == null) {
			return definition.createOps(check);
		}
		try {
			return new OpTree();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ao()");
		}
	}

	/**
	 * A plain NPC is always visible. For a switcher, an in-range value tests that entry, while -1
	 * or an out-of-range value tests the last, fallback slot. With configs {5,-1,7,-1}: value 0
	 * gives true, value 1 gives false, and value 9 falls to slot 3 and gives false.
	 */
	public static boolean isVisibleConfig(NpcDefinition definition) {
		if (definition.configs == null) {
			return true;
		} else {
			int configIndex = definition.configIndex;
			int value;
			if (1928732777 * configIndex != -1) {
				value = ActiveEntityState.getVarbit(configIndex * 1928732777, 1822436560);
			} else {
				int varbitIndex = definition.varbitIndex;
				if (-1 != 1248698501 * varbitIndex) {
					value = BitTables.intSlots[varbitIndex * 1248698501];
				} else {
					value = -1;
				}
			}

			if (value >= 0 && value < definition.configs.length) {
				return definition.configs[value] != -1;
			} else {
				return definition.configs[definition.configs.length - 1] != -1;
			}
		}
	}

	/**
	 * Reads localX back and shifts right by 7, dividing by 128 and rounding toward negative
	 * infinity: 300 gives 2 and -1 gives -1.
	 */
	public static int getScaled(Position2 position) {
		return position.localX * -442347601 >> 7;
	}

	/**
	 * Returns the flag set by opcode 145.
	 */
	public static boolean isInteractibleStatic(NpcDefinition definition, byte check) {
		if (definition == null) {
			definition.hasVisibleConfigs(check);
		}
		try {
			return definition.secondaryFlag;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ah()");
		}
	}

	/**
	 * Int parameter lookup through ModelLoader.getIntArg; the third argument is not read.
	 */
	public int getVarbitIntValue(int key, int defaultValue, int unused) {
		try {
			return ModelLoader.getIntArg(this.params, key, defaultValue, (byte) 71);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.aa("+')');
		}
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes the definition
	 * shared through npcCache.
	 */
	public int[] getStatValues(byte check) {
		try {
			return this.statValues;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ab("+')');
		}
	}

	public int getBaseLevel(byte check) {
		try {
			return 820026011 * this.headIconIndex;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ak("+')');
		}
	}

	/**
	 * A switcher forwards to its selected child and recurses until it reaches a plain definition.
	 * Otherwise it follows the same steps as getModelForNpc. The check must be below -954965761 or
	 * an IllegalStateException is thrown on most paths; recursive calls pass a value that
	 * satisfies this.
	 */
	public final Model2 getModel(AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, NpcOverrideData override, int check) {
		try {
			if (this.configs != null) {
				NpcDefinition child = this.getChildNpc(-973864196);
				if (child == null) {
					if (check >= -954965761) {
						throw new IllegalStateException();
					}
					return null;
				}
				return child.getModel(primary, primaryFrame, secondary, secondaryFrame, override, -1092581500);
			}

			long key = this.definitionId * 840438995;
			if (override != null) {
				if (check >= -954965761) {
					throw new IllegalStateException();
				}
				key |= override.key * 4714950271202456301L << 16;
			}

			boolean animated = ScriptEvent.needsTransform(primary, primaryFrame, secondary, secondaryFrame, (byte) 125);
			Model2 cached = getCachedModel(this, key, override, animated, (byte) 15);
			ListNode node;
			if (animated) {
				if (check >= -954965761) {
					throw new IllegalStateException();
				}
				node = modelDataCache.get(key);
			} else {
				node = null;
			}

			Model2 model = ScenePlacement.createOverlay((Model) node, cached, primary, primaryFrame, secondary, secondaryFrame, 0, this.getHeadIconBase(-699988376), this.getAnimationBase(366292661), -30, -50, -30, 1025045619);
			if (model == null) {
				if (check >= -954965761) {
					throw new IllegalStateException();
				}
				return null;
			}

			// When both scales are 128 the model is returned unscaled; any other width or height
			// sends it to scale.
			int width = this.widthScale;
			if (width * -1024759865 == 128) {
				if (check >= -954965761) {
					throw new IllegalStateException();
				}
				if (128 == this.heightScale * 1727104153) {
					return model;
				}
				if (check >= -954965761) {
					throw new IllegalStateException();
				}
			}

			model.scale(width * -1024759865, this.heightScale * 1727104153, width * -1024759865);
			return model;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ad("+')');
		}
	}

	/**
	 * A plain NPC counts when varbitData.version, read back, is not -1 or varpData holds pixels. A
	 * switcher counts when any child id other than -1 names a definition that passes the same
	 * test. Children are loaded through getNpc, which fills npcCache. The check must be 4.
	 */
	public boolean hasChildModels(byte check) {
		try {
			int[] configs = this.configs;
			if (configs == null) {
				if (check != 4) {
					throw new IllegalStateException();
				}
				if (this.varbitData.version * 586537427 == -1) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					if (this.varpData.pixels == null) {
						return false;
					}
					if (check != 4) {
						throw new IllegalStateException();
					}
				}
				return true;
			}

			for (int i = 0; i < configs.length; ++i) {
				if (check != 4) {
					throw new IllegalStateException();
				}

				int childId = configs[i];
				if (childId != -1) {
					if (check != 4) {
						throw new IllegalStateException();
					}

					NpcDefinition child = NpcDefinition.getNpc(childId);
					if (-1 == child.varbitData.version * 586537427) {
						if (check != 4) {
							throw new IllegalStateException();
						}
						if (child.varpData.pixels == null) {
							continue;
						}
						if (check != 4) {
							throw new IllegalStateException();
						}
					}
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ae(" + ')');
		}
	}

	/**
	 * String parameter lookup with any RuntimeException wrapped with a tag; the last argument is
	 * not read.
	 */
	public String getStringParamAlt(int key, String defaultValue, int unused) {
		try {
			return StringReader2.getString(this.params, key, defaultValue, (byte) 0);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.af("+')');
		}
	}

	/**
	 * Same test and same check rule as hasChildModels.
	 */
	public boolean hasVisibleConfigs(byte check) {
		try {
			int[] configs = this.configs;
			if (configs == null) {
				if (check != 4) {
					throw new IllegalStateException();
				}
				if (this.varbitData.version * 586537427 == -1) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					if (this.varpData.pixels == null) {
						return false;
					}
					if (check != 4) {
						throw new IllegalStateException();
					}
				}
				return true;
			}

			for (int i = 0; i < configs.length; ++i) {
				if (check != 4) {
					throw new IllegalStateException();
				}
				int childId = configs[i];
				if (childId != -1) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					NpcDefinition child = NpcDefinition.getNpc(childId);
					if (-1 == child.varbitData.version * 586537427) {
						if (check != 4) {
							throw new IllegalStateException();
						}
						if (child.varpData.pixels == null) {
							continue;
						}
						if (check != 4) {
							throw new IllegalStateException();
						}
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ae(" + ')');
		}
	}

	/**
	 * Same selection as hasVisibleChildren, but a check of 2 throws on most paths; isMultiOps
	 * passes 76.
	 */
	public boolean hasConfigModels(byte check) {
		try {
			if (this.configs == null) {
				if (check == 2) {
					throw new IllegalStateException();
				}
				return true;
			}

			int configIndex = this.configIndex;
			int value;
			if (configIndex * 1928732777 != -1) {
				if (check == 2) {
					throw new IllegalStateException();
				}
				value = ActiveEntityState.getVarbit(configIndex * 1928732777, 848644601);
			} else {
				int varbitIndex = this.varbitIndex;
				if (-1 != varbitIndex * 1248698501) {
					if (check == 2) {
						throw new IllegalStateException();
					}
					value = BitTables.intSlots[varbitIndex * 1248698501];
				} else {
					value = -1;
				}
			}

			// A value of 0 or more but at or beyond the array length falls through to the fallback
			// slot, just as a negative value does.
			if (value >= 0) {
				if (check == 2) {
					throw new IllegalStateException();
				}
				int[] configs = this.configs;
				if (value < configs.length) {
					if (-1 != configs[value]) {
						if (check == 2) {
							throw new IllegalStateException();
						}
						return true;
					}
					return false;
				}
				if (check == 2) {
					throw new IllegalStateException();
				}
			}

			int[] configs = this.configs;
			if (configs[configs.length - 1] != -1) {
				if (check == 2) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.aj(" + ')');
		}
	}

	/**
	 * Reads levelValue back; matches getFootprintSize.
	 */
	public int getLevelValueRaw(byte check) {
		try {
			return 820026011 * this.levelValue;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ak("+')');
		}
	}

	/**
	 * Adds 64 to headIconIndex as read back; used as the first lighting argument.
	 */
	final int getHeadIconBase(int check) {
		try {
			return -1758164293 * this.headIconIndex + 64;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.al("+')');
		}
	}

	/**
	 * Chathead shape, following the switcher chain down to a plain definition and building from
	 * chatheadModels. The check must exceed 1231696915, and the recursive call passes a larger
	 * value.
	 */
	public final Model getChildShape(NpcOverrideData override, int check) {
		try {
			if (this.configs != null) {
				if (check <= 1231696915) {
					throw new IllegalStateException();
				}
				NpcDefinition child = this.getChildNpc(-973864196);
				if (child == null) {
					if (check <= 1231696915) {
						throw new IllegalStateException();
					}
					return null;
				}
				return child.getChildShape(override, 2124353290);
			}
			return this.buildShape(this.chatheadModels, override, 109986276);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.am(" + ')');
		}
	}

	/**
	 * Long parameter lookup on params without wrapping.
	 */
	public long getVarbitLong(int key, long defaultValue) {
		return GameOption.getLongArg(this.params, key, defaultValue);
	}

	/**
	 * Returns the stored array, not a copy.
	 */
	public short[] getStatIds(int check) {
		try {
			return this.statIds;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ap("+')');
		}
	}

	/**
	 * Returns -1 when there is no array or when index is at or past its end. A negative index is
	 * not checked and raises an exception, which is then wrapped. The check must be negative.
	 */
	public int getStatValue(int index, byte check) {
		try {
			int[] values = this.statValues;
			if (values != null) {
				if (check >= 0) {
					throw new IllegalStateException();
				}
				if (index < values.length) {
					return values[index];
				}
				if (check >= 0) {
					throw new IllegalStateException();
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.aq("+')');
		}
	}

	/**
	 * Same bounds rule as getStatValue, applied to statIds. The check must be below 1120609249.
	 */
	public short getStatIdValue(int index, int check) {
		try {
			short[] ids = this.statIds;
			if (ids != null) {
				if (check >= 1120609249) {
					throw new IllegalStateException();
				}
				if (index < ids.length) {
					return ids[index];
				}
				if (check >= 1120609249) {
					throw new IllegalStateException();
				}
			}
			return -1;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ar(" + ')');
		}
	}

	/**
	 * Follows getCachedModel's order of lookup, build and light, with the same requirement that
	 * the check be below 20.
	 */
	final Model2 buildModel(long key, NpcOverrideData override, boolean animated, byte check) {
		try {
			Model2 model = (Model2) modelCache.get(key);
			if (model != null) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				if (!animated) {
					return model;
				}
				if (check >= 20) {
					throw new IllegalStateException();
				}
			}

			ListNode node;
			if (animated) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				node = npcCache.get(key);
			} else {
				node = null;
			}

			Model shape = (Model) node;
			if (shape == null) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				shape = this.buildShape(this.stats, override, -837229789);
				if (shape != null) {
					if (check >= 20) {
						throw new IllegalStateException();
					}
					if (animated) {
						if (check >= 20) {
							throw new IllegalStateException();
						}
						CacheUtil.put(modelCache, shape, key);
					}
				}
			}

			if (model == null) {
				if (check >= 20) {
					throw new IllegalStateException();
				}
				if (shape != null) {
					if (check >= 20) {
						throw new IllegalStateException();
					}
					Model2 lit = shape.light(this.getAnimationBase(-1242686229), this.getAnimationBase(-931464170), -30, -50, -30);
					CacheUtil.put(modelDataCache, lit, key);
					return lit;
				}
			}

			return model;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.as(" + ')');
		}
	}

	OpTree createOpsAlt() {
		return new OpTree();
	}

	/**
	 * Adds 850 to animationBase as read back; used as the second lighting argument.
	 */
	final int getAnimationBase(int check) {
		try {
			return -1109504899 * this.animationBase + 850;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.au(" + ')');
		}
	}

	/**
	 * Instance form of the shape builder, used for both body and chathead ids. The check must
	 * exceed -1830906337 or most branches throw IllegalStateException. It returns null until every
	 * id other than -1 is ready, which lets callers retry on a later frame.
	 */
	Model buildShape(int[] modelIds, NpcOverrideData override, int check) {
		try {
			if (override != null) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				int[] overrideIds = override.modelIds;
				if (overrideIds != null) {
					if (check <= -1830906337) {
						throw new IllegalStateException();
					}
					modelIds = overrideIds;
				}
			}

			if (modelIds == null) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				return null;
			}

			boolean missing = false;
			for (int i = 0; i < modelIds.length; ++i) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				int modelId = modelIds[i];
				if (-1 != modelId) {
					if (check <= -1830906337) {
						throw new IllegalStateException();
					}
					if (!GeometryTests.modelArchive.isFileReady(modelId, 0, -1015235204)) {
						if (check <= -1830906337) {
							throw new IllegalStateException();
						}
						missing = true;
					}
				}
			}

			if (missing) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				return null;
			}

			int count = modelIds.length;
			Model[] parts = new Model[count];
			for (int i = 0; i < modelIds.length; ++i) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				parts[i] = Model.load(GeometryTests.modelArchive, modelIds[i], 0);
			}

			Model shape;
			// A single part is used directly rather than merged; the merged constructor is used
			// only when that load gave null.
			if (count == 1) {
				shape = parts[0];
				if (shape == null) {
					if (check <= -1830906337) {
						throw new IllegalStateException();
					}
					shape = new Model(parts, count);
				}
			} else {
				shape = new Model(parts, count);
			}

			short texture;
			if (override != null) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				if (override.overrideTexture) {
					if (check <= -1830906337) {
						throw new IllegalStateException();
					}
					texture = override.texture;
				} else {
					texture = this.defaultTexture;
				}
			} else {
				texture = this.defaultTexture;
			}

			// A texture replaces the recolor step entirely, but retexturing below still runs.
			if (-1 != texture) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				shape.setTexture(texture);
			} else if (this.colorsToReplaceOld != null) {
				if (check <= -1830906337) {
					throw new IllegalStateException();
				}
				short[] replacements = this.colorsToReplaceNew;
				if (override != null) {
					if (check <= -1830906337) {
						throw new IllegalStateException();
					}
					short[] recolors = override.colorsToReplace;
					if (recolors != null) {
						if (check <= -1830906337) {
							throw new IllegalStateException();
						}
						replacements = recolors;
					}
				}

				// Pairs are matched by index, so a replacement array shorter than
				// colorsToReplaceOld raises an exception, which is then wrapped.
				for (int i = 0; i < this.colorsToReplaceOld.length; ++i) {
					shape.recolor(this.colorsToReplaceOld[i], replacements[i]);
				}
			}

			if (this.colorToReplace != null) {
				short[] replacements = this.colorToReplaceWith;
				if (override != null) {
					if (check <= -1830906337) {
						throw new IllegalStateException();
					}
					short[] retextures = override.retextures;
					if (retextures != null) {
						if (check <= -1830906337) {
							throw new IllegalStateException();
						}
						replacements = retextures;
					}
				}

				for (int i = 0; i < this.colorToReplace.length; ++i) {
					shape.retexture(this.colorToReplace[i], replacements[i]);
				}
			}

			return shape;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.av(" + ')');
		}
	}

	/**
	 * Same structure as hasChildModels, except that a plain definition tests varbitData.count
	 * instead of version. The check must be 4.
	 */
	public boolean hasModelsAlt(byte check) {
		try {
			int[] configs = this.configs;
			if (configs == null) {
				if (check != 4) {
					throw new IllegalStateException();
				}
				if (this.varbitData.count * 586537427 == -1) {
					if (check != 4) {
						throw new IllegalStateException();
					}
					if (this.varpData.pixels == null) {
						return false;
					}
					if (check != 4) {
						throw new IllegalStateException();
					}
				}
				return true;
			}

			for (int i = 0; i < configs.length; ++i) {
				if (check != 4) {
					throw new IllegalStateException();
				}

				int childId = configs[i];
				if (childId != -1) {
					if (check != 4) {
						throw new IllegalStateException();
					}

					NpcDefinition child = NpcDefinition.getNpc(childId);
					if (-1 == child.varbitData.version * 586537427) {
						if (check != 4) {
							throw new IllegalStateException();
						}
						if (child.varpData.pixels == null) {
							continue;
						}
						if (check != 4) {
							throw new IllegalStateException();
						}
					}
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ae(" + ')');
		}
	}

	/**
	 * Returns the same OpTree as getOps, typed as a DataReader2.
	 */
	public DataReader2 getOps2(int check) {
		try {
			return this.ops;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ax()");
		}
	}

	/**
	 * Requires configs to be non-null. The value comes from configIndex when it is set, else from
	 * varbitIndex, else -1. Values from 0 up to length minus 2 pick that slot, and anything else
	 * picks the last slot. With length 4, value 2 picks slot 2, while 3, 7 and -1 all pick slot 3.
	 * A child id of -1 gives null. On the paths that test it, a check other than -973864196
	 * throws.
	 */
	public final NpcDefinition getChildNpc(int check) {
		try {
			int configIndex = this.configIndex;
			int value;
			if (-1 != configIndex * 1928732777) {
				value = ActiveEntityState.getVarbit(configIndex * 1928732777, 470990244);
			} else {
				int varbitIndex = this.varbitIndex;
				if (varbitIndex * 1248698501 != -1) {
					if (check != -973864196) {
						throw new IllegalStateException();
					}
					value = BitTables.intSlots[varbitIndex * 1248698501];
				} else {
					value = -1;
				}
			}

			int childId;
			if (value >= 0) {
				if (check != -973864196) {
					throw new IllegalStateException();
				}
				if (value < this.configs.length - 1) {
					childId = this.configs[value];
				} else {
					childId = this.configs[this.configs.length - 1];
				}
			} else {
				childId = this.configs[this.configs.length - 1];
			}

			if (-1 != childId) {
				if (check != -973864196) {
					throw new IllegalStateException();
				}
				return NpcDefinition.getNpc(childId);
			}
			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.ay(" + ')');
		}
	}

	public String getNameValue(int check) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pz.az(" + ')');
		}
	}

	/**
	 * Adds a fixed constant to headIconIndex as read back.
	 */
	final int getHeadIconIndex() {
		return -1758164293 * this.headIconIndex + 384313223;
	}

	/**
	 * Unchecked twin of isVisibleConfig for this instance: true for a plain NPC, otherwise whether
	 * the selected entry or the fallback entry is not -1.
	 */
	public boolean hasVisibleChildren() {
		if (this.configs == null) {
			return true;
		} else {
			int configIndex = this.configIndex;
			int value;
			if (1928732777 * configIndex != -1) {
				value = ActiveEntityState.getVarbit(configIndex * 1928732777, 643973832);
			} else {
				int varbitIndex = this.varbitIndex;
				if (-1 != 1248698501 * varbitIndex) {
					value = BitTables.intSlots[varbitIndex * 1248698501];
				} else {
					value = -1;
				}
			}

			if (value >= 0 && value < this.configs.length) {
				return -1 != this.configs[value];
			} else {
				return this.configs[this.configs.length - 1] != -1;
			}
		}
	}

	OpTree createOpsAlt2() {
		return new OpTree();
	}

	/**
	 * Unchecked twin of buildShape with the same readiness, texture, recolor and retexture rules.
	 */
	Model buildShapeFor(int[] modelIds, NpcOverrideData override) {
		if (null != override && null != override.modelIds) {
			modelIds = override.modelIds;
		}

		if (null == modelIds) {
			return null;
		} else {
			boolean missing = false;

			int index;
			for (index = 0; index < modelIds.length; ++index) {
				int modelId = modelIds[index];
				if (-1 != modelId && !GeometryTests.modelArchive.isFileReady(modelId, 0, -1926502556)) {
					missing = true;
				}
			}

			if (missing) {
				return null;
			} else {
				index = modelIds.length;
				Model[] parts = new Model[index];

				int i;
				for (i = 0; i < modelIds.length; ++i) {
					parts[i] = Model.load(GeometryTests.modelArchive, modelIds[i], 0);
				}

				Model shape;
				if (index == 1) {
					shape = parts[0];
					if (shape == null) {
						shape = new Model(parts, index);
					}
				} else {
					shape = new Model(parts, index);
				}

				short texture;
				if (null != override && override.overrideTexture) {
					texture = override.texture;
				} else {
					texture = this.defaultTexture;
				}

				if (-1 != texture) {
					shape.setTexture(texture);
				} else if (null != this.colorsToReplaceOld) {
					short[] replacements = this.colorsToReplaceNew;
					if (null != override && null != override.colorsToReplace) {
						replacements = override.colorsToReplace;
					}

					for (i = 0; i < this.colorsToReplaceOld.length; ++i) {
						shape.recolor(this.colorsToReplaceOld[i], replacements[i]);
					}
				}

				if (this.colorToReplace != null) {
					short[] replacements = this.colorToReplaceWith;
					if (null != override && null != override.retextures) {
						replacements = override.retextures;
					}

					for (i = 0; i < this.colorToReplace.length; ++i) {
						shape.retexture(this.colorToReplace[i], replacements[i]);
					}
				}

				return shape;
			}
		}
	}

	final int getAnimationBaseAlt() {
		return -1109504899 * animationBase + 850;
	}

	/**
	 * Unchecked twin of getChildNpc; configs must be non-null.
	 */
	public final NpcDefinition getDefaultChild() {
		int configIndex = this.configIndex;
		int value;
		if (-1 != configIndex * 1928732777) {
			value = ActiveEntityState.getVarbit(configIndex * 1928732777, -1999969062);
		} else {
			int varbitIndex = this.varbitIndex;
			if (varbitIndex * 1248698501 != -1) {
				value = BitTables.intSlots[1248698501 * varbitIndex];
			} else {
				value = -1;
			}
		}

		int childId;
		if (value >= 0 && value < this.configs.length - 1) {
			childId = this.configs[value];
		} else {
			childId = this.configs[this.configs.length - 1];
		}

		return childId != -1 ? NpcDefinition.getNpc(childId) : null;
	}

	final int getAnimationBaseB() {
		return -1109504899 * animationBase + 850;
	}

	final int getAnimationBaseC() {
		return -1109504899 * animationBase + 850;
	}

	/**
	 * Compact form of getCachedModel with no check. A cached lit model is returned even for
	 * animated requests, and in that case the shape is only fetched or rebuilt into
	 * modelDataCache.
	 */
	final Model2 getModelCached(long key, NpcOverrideData override, boolean animated) {
		Model2 model = (Model2) modelCache.get(key);
		if (model == null || animated) {
			Model shape = (Model) (animated ? modelDataCache.get(key) : null);
			if (shape == null) {
				shape = this.buildShape(models, override, 65803435);
				if (shape != null && animated) {
					CacheUtil.put(modelDataCache, shape, key);
				}
			}
			if (model == null && shape != null) {
				Model2 lit = shape.light(this.getHeadIconBase(-415082661), this.getAnimationBase(-1758732121), -30, -50, -30);
				CacheUtil.put(modelCache, lit, key);
				return lit;
			}
		}
		return model;
	}

	/**
	 * Identical to getModelCached apart from the unread check passed to buildShape.
	 */
	final Model2 getModelCachedAlt(long key, NpcOverrideData override, boolean animated) {
		Model2 model = (Model2) modelCache.get(key);
		if (model == null || animated) {
			Model shape = (Model) (animated ? modelDataCache.get(key) : null);
			if (shape == null) {
				shape = this.buildShape(models, override, -341292257);
				if (shape != null && animated) {
					CacheUtil.put(modelDataCache, shape, key);
				}
			}
			if (model == null && shape != null) {
				Model2 lit = shape.light(this.getHeadIconBase(1021513702), this.getAnimationBase(-604671098), -30, -50, -30);
				CacheUtil.put(modelCache, lit, key);
				return lit;
			}
		}
		return model;
	}

	final int getAnimationBaseD() {
		return -1109504899 * animationBase + 850;
	}

	/**
	 * Identical to getModelCached apart from the unread check passed to buildShape.
	 */
	final Model2 getModelCachedB(long key, NpcOverrideData override, boolean animated) {
		Model2 model = (Model2) modelCache.get(key);
		if (model == null || animated) {
			Model shape = (Model) (animated ? modelDataCache.get(key) : null);
			if (shape == null) {
				shape = this.buildShape(models, override, -900137156);
				if (shape != null && animated) {
					CacheUtil.put(modelDataCache, shape, key);
				}
			}
			if (model == null && shape != null) {
				Model2 lit = shape.light(this.getHeadIconBase(1372291996), this.getAnimationBase(-1620177435), -30, -50, -30);
				CacheUtil.put(modelCache, lit, key);
				return lit;
			}
		}
		return model;
	}

	/**
	 * Unchecked chathead entry point: it forwards through the selected child, or builds from
	 * chatheadModels.
	 */
	public final Model getShape(NpcOverrideData override) {
		if (configs != null) {
			NpcDefinition child = getChildNpc(-973864196);
			if (child == null) {
				return null;
			} else {
				return child.getChildShape(override, 1381335991);
			}
		} else {
			return buildShape(chatheadModels, override, -373865800);
		}
	}

	/**
	 * Unchecked twin of getModel. Children are still reached through getModel, and scaling runs
	 * only when a scale differs from 128.
	 */
	public final Model2 buildAnimatedModel(AnimationSequence primary, int primaryFrame, AnimationSequence secondary, int secondaryFrame, NpcOverrideData override) {
		if (this.configs != null) {
			NpcDefinition child = this.getChildNpc(-973864196);
			if (null == child) {
				return null;
			} else {
				return child.getModel(primary, primaryFrame, secondary, secondaryFrame, override, -1586266578);
			}
		} else {
			long key = definitionId * 840438995;
			if (null != override) {
				key |= override.key * 4714950271202456301L << 16;
			}
			boolean animated = ScriptEvent.needsTransform(primary, primaryFrame, secondary, secondaryFrame, (byte) 55);
			Model2 cached = getCachedModel(this, key, override, animated, (byte) -90);
			Model shape;
			if (animated) {
				shape = (Model) modelDataCache.get(key);
			} else {
				shape = null;
			}
			Model2 model = ScenePlacement.createOverlay(shape, cached, primary, primaryFrame, secondary, secondaryFrame, 0, this.getHeadIconBase(-1295466712), this.getAnimationBase(1596853827), -30, -50, -30, 560905880);
			if (model == null) {
				return null;
			} else {
				int width = widthScale;
				if (-1024759865 * width == 128 && 128 == heightScale * 1727104153) {
					return model;
				} else {
					model.scale(-1024759865 * width, heightScale * 1727104153, width * -1024759865);
					return model;
				}
			}
		}
	}

	/**
	 * Int parameter lookup; getParamIntAlt and getParamIntB differ only in the unread byte.
	 */
	public int getParamInt(int key, int defaultValue) {
		return ModelLoader.getIntArg(this.params, key, defaultValue, (byte) 76);
	}

	/**
	 * Returns -1 when statIds is null or index is at or past its end; a negative index is not
	 * guarded.
	 */
	public short getStatId(int index) {
		return statIds == null || index >= statIds.length ? -1 : statIds[index];
	}

	public int getStatValueAlt(int index) {
		return this.statValues == null || index >= this.statValues.length ? -1 : this.statValues[index];
	}

	/**
	 * Returns the flag set by opcode 145, as isEnabledAlt and isEnabledB also do.
	 */
	public boolean isEnabled() {
		return secondaryFlag;
	}

	public short getStatIdAlt(int index) {
		return this.statIds == null || index >= this.statIds.length ? -1 : this.statIds[index];
	}

	public int getLevelRaw() {
		return footprintLevel * -532525313;
	}

	public int getStatValueB(int index) {
		return this.statValues == null || index >= this.statValues.length ? -1 : this.statValues[index];
	}

	/**
	 * Same condition as hasModels, without the check or the wrapping.
	 */
	public boolean hasStats() {
		return this.statValues != null && this.statIds != null;
	}

	public int[] getStatValuesAlt() {
		return this.statValues;
	}

	public int getParamIntAlt(int key, int defaultValue) {
		return ModelLoader.getIntArg(this.params, key, defaultValue, (byte) 37);
	}

	public boolean isEnabledAlt() {
		return secondaryFlag;
	}

	public int getParamIntB(int key, int defaultValue) {
		return ModelLoader.getIntArg(this.params, key, defaultValue, (byte) 79);
	}

	public String getStringParamB(int key, String defaultValue) {
		return StringReader2.getString(this.params, key, defaultValue, (byte) 0);
	}

	public short[] getStatIdsAlt() {
		return this.statIds;
	}

	public String getStringParamC(int key, String defaultValue) {
		return StringReader2.getString(this.params, key, defaultValue, (byte) 0);
	}

	public boolean isEnabledB() {
		return secondaryFlag;
	}

	public long getVarbitLongAlt(int key, long defaultValue) {
		return GameOption.getLongArg(this.params, key, defaultValue);
	}

	public int getStatValueC(int index) {
		return this.statValues == null || index >= this.statValues.length ? -1 : this.statValues[index];
	}

	public String getStringParamD(int key, String defaultValue) {
		return StringReader2.getString(this.params, key, defaultValue, (byte) 0);
	}

	public String getStringParamE(int key, String defaultValue) {
		return StringReader2.getString(this.params, key, defaultValue, (byte) 0);
	}

	public int getLevelAlt() {
		return footprintLevel * -7421074;
	}

	public String getName2() {
		return this.name;
	}

	public int getLevelAltB() {
		return footprintLevel * 1075551424;
	}

	public int getLevelAltC() {
		return footprintLevel * -532525313;
	}

	/**
	 * Unchecked twin of hasChildModels: a switcher whose child ids are all -1 returns false.
	 */
	public boolean hasVisibleModels() {
		int[] configs = this.configs;
		if (configs == null) {
			return this.varbitData.version * 586537427 != -1 || this.varpData.pixels != null;
		} else {
			for (int i = 0; i < configs.length; ++i) {
				int childId = configs[i];
				if (childId != -1) {
					NpcDefinition child = NpcDefinition.getNpc(childId);
					if (-1 != child.varbitData.version * 586537427 || child.varpData.pixels != null) {
						return true;
					}
				}
			}

			return false;
		}
	}

	public boolean hasVisibleModelsAlt() {
		int[] configs = this.configs;
		if (configs == null) {
			return this.varbitData.version * 586537427 != -1 || this.varpData.pixels != null;
		} else {
			for (int i = 0; i < configs.length; ++i) {
				int childId = configs[i];
				if (childId != -1) {
					NpcDefinition child = NpcDefinition.getNpc(childId);
					if (-1 != child.varbitData.version * 586537427 || child.varpData.pixels != null) {
						return true;
					}
				}
			}

			return false;
		}
	}

	/**
	 * Returns the child chosen by the current value, or null, through getChildNpc with the check
	 * value it accepts. Like getChildNpc, it relies on configs being non-null.
	 */
	@Override
	public NpcDefinition transform() {
		return getChildNpc(-973864196);
	}

	/**
	 * The guard is passed straight through as the check, so any value other than -973864196 throws
	 * on the paths that test it.
	 */
	public NpcDefinition transform(int guard) {
		return getChildNpc(guard);
	}

	public String getNameAlt() {
		return this.name;
	}

	@Override
	public String[] getActions() {
		// The array length matches the ops list; entries whose op is null stay null, and the rest
		// hold each op's label.
		String[] actions = new String[this.ops.ops.size()];

		for (int i = 0; i < this.ops.ops.size(); ++i) {
			ExtentY op = (ExtentY) this.ops.ops.get(i);
			if (op != null) {
				actions[i] = op.label;
			}
		}

		return actions;
	}

	@Override
	public int[] getChatheadModels() {
		return this.chatheadModels;
	}

	/**
	 * Returns the opcode 40 arrays, the ones buildShape passes to recolor; the opcode 41 arrays
	 * are not exposed here.
	 */
	@Override
	public short[] getColorToReplace() {
		return this.colorsToReplaceOld;
	}

	@Override
	public short[] getColorToReplaceWith() {
		return this.colorsToReplaceNew;
	}

	@Override
	public int getCombatLevel() {
		return -176550297 * this.combatLevel;
	}

	@Override
	public int[] getConfigs() {
		return this.configs;
	}

	/**
	 * Returns levelValue, so without opcode 126 it is derived from size, for example 51 for size
	 * 1.
	 */
	@Override
	public int getFootprintSize() {
		return 820026011 * this.levelValue;
	}

	@Override
	public int getHeightScale() {
		return this.heightScale * 1727104153;
	}

	@Override
	public int getId() {
		return 840438995 * this.definitionId;
	}

	@Override
	public int[] getModels() {
		return this.models;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public IterableHashTable getParams() {
		return this.params;
	}

	@Override
	public int getSize() {
		return 323325239 * this.size;
	}

	@Override
	public int[] getStats() {
		return this.stats;
	}

	@Override
	public int getWidthScale() {
		return widthScale * -1024759865;
	}

	@Override
	public boolean isFollower() {
		return this.follower;
	}

	/**
	 * Returns the flag that opcode 107 clears; it is true by default.
	 */
	@Override
	public boolean isInteractible() {
		return this.interactibleFlag;
	}

	@Override
	public boolean isMinimapVisible() {
		return this.minimapVisible;
	}

	/**
	 * Passes 76, which is not 2, so hasConfigModels never throws from its check here.
	 */
	public boolean isMultiOps() {
		return this.hasConfigModels((byte) 76);
	}

	@Override
	public void initParams(NodeHashTable params) {
		this.params = params;
	}

	@Override
	public OpTree getOps() {
		return this.ops;
	}
}
