/*
 * Decodes one location definition from an opcode stream, stores its int fields multiplied by
 * per-field constants, and serves its models, sprites, label text and state-dependent child
 * definition through three shared LRU caches. init must run first, because it fills the static
 * archive holders that getDef, the model loaders, the sprite loaders and child resolution all
 * read. getDef and the child resolvers build a LocDef from group 32 of the config archive and
 * share defCache. Model getters go through modelCache and sprite getters through spriteCache, and
 * they store a result only when decoding produced one. Many methods are near copies that differ
 * only in an extra check argument, which makes them throw IllegalStateException for certain values
 * of it.
 */
package unnamed;

import java.util.Arrays;

public class LocDef extends ListNode {

	/**
	 * Same number as case 3 of the constructor's opcode switch, which uses the literal rather than
	 * this constant.
	 */
	static final int OPCODE_ICON_SPRITE = 3;

	/**
	 * Scale kept when the stream has no opcode 9; the constructor starts from the same literal 70.
	 */
	static final int DEFAULT_SCALE = 70;

	static final int OPCODE_COLOUR = 2;

	/**
	 * Colour kept when the stream has no opcode 2; the constructor starts from the same literal.
	 */
	static final int DEFAULT_COLOUR = 16777215;

	static final int OPCODE_MODEL = 1;

	/**
	 * Definitions keyed by id with capacity argument 64, filled by getDef and by every child
	 * resolver.
	 */
	public static LruCache2 defCache = new LruCache2(64);

	/**
	 * Shared by icon, map, minimap and overlay sprites, keyed by the bare sprite id, so every
	 * sprite getter asking for the same id gets the same cached object.
	 */
	public static LruCache2 spriteCache = new LruCache2(64);

	/**
	 * Decoded models keyed by model id, with a smaller capacity argument of 20.
	 */
	public static LruCache2 modelCache = new LruCache2(20);

	/**
	 * Label from opcode 8, empty when absent; the format methods replace each "%1" in it with a
	 * number.
	 */
	final String templateText;

	/**
	 * Holds -1 times its constant when there is no model; every reader multiplies by -462319827
	 * before comparing with -1.
	 */
	final int primaryModelId;

	public final int colour;

	public final int interactType;

	public final int scale;

	final int iconSpriteId;

	final int mapSpriteId;

	final int minimapIconId;

	final int overlayId;

	public final int offsetX;

	public final int animationId;

	public final int ambientLight;

	public final int rotation;

	/**
	 * Built only by opcode 17 or 18 as count+1 child ids followed by the default child in the last
	 * slot, and null otherwise, so child resolution needs a definition that carried one of those
	 * opcodes.
	 */
	public final int[] childIds;

	/**
	 * After decoding, -1 when absent or sent as 65535; child selection tries it before varpId.
	 */
	final int varbitId;

	final int varpId;

	/**
	 * Reads opcode-then-payload records until opcode 0 into locals, and only afterwards assigns
	 * the final fields, so a field repeated in the stream keeps its last value.
	 */
	public LocDef(PacketBuffer4 buffer) {
		int colour = 16777215;
		int scale = 70;
		String text = "";
		int[] children = null;
		int mapSpriteId;
		int minimapIconId;
		int overlayId;
		int offsetX;
		int animationId;
		int rotation;
		int ambientLight;
		int varbitId;
		int varpId;
		int modelId;
		int iconSpriteId;
		int interactType;
		// A missing buffer or payload skips parsing and gives every id -1, zero for the signed
		// byte fields, the default colour and scale, and empty text.
		if (buffer != null && buffer.data != null) {
			modelId = -1;
			iconSpriteId = -1;
			mapSpriteId = -1;
			minimapIconId = -1;
			overlayId = -1;
			interactType = 0;
			offsetX = 0;
			animationId = -1;
			rotation = -1;
			ambientLight = 0;
			varbitId = -1;
			varpId = -1;
			while (true) {
				int opcode = buffer.readUnsignedByte(1313257187);
				switch (opcode) {
				// Opcode 0 ends the stream: this break leaves the switch and reaches the break
				// after it, leaving the loop, while every other case continues.
				case 0:
					break;
				case 1:
					// Opcodes 1, 3, 4, 5 and 6 each take one value from peekUnsignedByte; each
					// starts at -1 in case it never appears.
					modelId = buffer.peekUnsignedByte(-1944086717);
					continue;
				case 2:
					colour = PacketBuffer4.readMedium(buffer, -1881329049);
					continue;
				case 3:
					iconSpriteId = buffer.peekUnsignedByte(-1944086717);
					continue;
				case 4:
					minimapIconId = buffer.peekUnsignedByte(-1944086717);
					continue;
				case 5:
					mapSpriteId = buffer.peekUnsignedByte(-1944086717);
					continue;
				case 6:
					overlayId = buffer.peekUnsignedByte(-1944086717);
					continue;
				case 7:
					// Signed byte, so the decoded value lies between -128 and 127.
					interactType = buffer.readSignedByte((byte) 44);
					continue;
				case 8:
					text = buffer.readString((byte) 73);
					continue;
				case 9:
					scale = buffer.peekUnsignedShort(-284563019);
					continue;
				case 10:
					offsetX = buffer.readSignedByte((byte) 50);
					continue;
				case 11:
					// Opcode 11 has no payload and sets the animation to 0; a later opcode 14
					// overwrites it, and the reverse order leaves 0.
					animationId = 0;
					continue;
				case 12:
					// Unsigned byte, so 0 to 255 when present, -1 when absent.
					rotation = buffer.readUnsignedByte(2062066682);
					continue;
				case 13:
					ambientLight = buffer.readSignedByte((byte) -80);
					continue;
				case 14:
					animationId = buffer.peekUnsignedShort(-284563019);
					continue;
				case 17:
				case 18: {
					int varbitValue = buffer.peekUnsignedShort(-284563019);
					// 65535 in the stream is turned into -1, the same "none" value used when the
					// opcode is missing.
					varbitId = 65535 == varbitValue ? -1 : varbitValue;
					int varpValue = buffer.peekUnsignedShort(-284563019);
					varpId = varpValue == 65535 ? -1 : varpValue;
					// only opcode 18 carries an explicit default child
					int defaultChild;
					// Short-circuit: for opcode 17 nothing more is read here and the default stays
					// -1, while for 18 the read value is kept unless it is 65535.
					if (opcode != 18 || (defaultChild = buffer.peekUnsignedShort(-284563019)) == 65535) {
						defaultChild = -1;
					}
					int count = buffer.readUnsignedByte(1653774089);
					// Two extra slots: one because the loop below reads count+1 ids, one for the
					// default. With count 2 the array has length 4, indices 0 to 2 come from the
					// stream and index 3 holds the default.
					children = new int[count + 2];
					for (int index = 0; index <= count; index++) {
						if ((children[index] = buffer.peekUnsignedShort(-284563019)) == 65535) {
							children[index] = -1;
						}
					}
					children[count + 1] = defaultChild;
					continue;
				}
				default:
					// Any other opcode, including 15 and 16, reads nothing and the loop moves on
					// to the next opcode byte.
					continue;
				}
				// Reached only from case 0, since every other case continues.
				break;
			}
		} else {
			iconSpriteId = -1;
			modelId = -1;
			mapSpriteId = -1;
			minimapIconId = -1;
			overlayId = -1;
			animationId = -1;
			rotation = -1;
			varbitId = -1;
			varpId = -1;
			interactType = 0;
			offsetX = 0;
			ambientLight = 0;
		}

		// Stored values are multiplied by an encoding constant
		this.primaryModelId = modelId * 1820104869;
		this.colour = colour * 1458215355;
		this.scale = scale * -629919531;
		// Every later read of a field multiplies by one fixed constant used for that field
		// throughout the class, so a new reader must reuse that same constant.
		this.iconSpriteId = 1889305245 * iconSpriteId;
		this.mapSpriteId = mapSpriteId * 1093709691;
		this.minimapIconId = minimapIconId * -948735255;
		this.overlayId = overlayId * -448389215;
		this.interactType = interactType * 1975384827;
		this.offsetX = offsetX * 1455732509;
		this.animationId = animationId * 542894739;
		// Text and the child array are stored as they are; only the int fields go through a
		// constant.
		this.templateText = text;
		this.rotation = 125941143 * rotation;
		this.ambientLight = 718837773 * ambientLight;
		this.childIds = children;
		this.varbitId = -198795027 * varbitId;
		this.varpId = 1451615957 * varpId;
	}

	/**
	 * Stores the config archive used to build definitions, the media archive used for sprites and
	 * model readiness checks, and the archive that model bytes are read from; call this before any
	 * loader.
	 */
	public static void init(Archive configArchive, Archive mediaArchive, Archive spriteArchive) {
		StoreHolder.configArchive = configArchive;
		ByteBuffer2.mediaArchive = mediaArchive;
		BoundingBox.sharedArchive = spriteArchive;
		ClientState2 state = Utilities.activeWorld;
		// Hashes the signer list of the class of component 0 of ActionState.current, shifts and
		// scales it, and adds a term that depends on DebugFlags.$assertionsOff.
		state.signerHash = (Arrays.hashCode(ActionState.current.getComponent((short) 0).getClass().getSigners()) >> 2) * 1375270544 - 690913792
				+ ((DebugFlags.$assertionsOff ? 1 : 0) - 1) * -1802026752;
		// Stored after the hash in the same state object.
		state.token = client.computeToken();
	}

	/**
	 * Static form of getModel for a given definition, sharing the same modelCache entries.
	 */
	public static Font2 loadModel(LocDef def) {
		int modelId = def.primaryModelId;
		Font2 model = null;
		if (modelId * -462319827 == -1) {
			return null;
		}
		Font2 cached = (Font2)modelCache.get(modelId * -462319827);
		if (cached != null) {
			return cached;
		}
		Archive mediaArchive = ByteBuffer2.mediaArchive;
		Archive sharedArchive = BoundingBox.sharedArchive;
		int id = def.primaryModelId * -462319827;
		// Decodes only when IntStack.loadArchive reports the id ready in the media archive;
		// otherwise the result is null, nothing is cached, and a later call tries again.
		if (IntStack.loadArchive(mediaArchive, id, 0, 697579054)) {
			model = ModelDecoder.createFromBytes(sharedArchive.getFile(id, 0, 690891537), 1754254866);
		}
		if (model != null) {
			CacheUtil.put(modelCache, model, def.primaryModelId * -462319827);
		}
		return model;
	}

	/**
	 * On a miss a definition is always built and cached under the id, since the constructor falls
	 * back to defaults when the buffer has no data.
	 */
	public static LocDef getDef(int id) {
		LruCache2 cache = LocDef.defCache;
		long key = id;
		LocDef def = (LocDef)cache.peek(key);
		if (def != null) {
			return def;
		}
		byte[] data = StoreHolder.configArchive.loadData(32, id);
		LocDef loaded = new LocDef(new PacketBuffer4(data));
		CacheHelper.insert(LocDef.defCache, loaded, key);
		return loaded;
	}

	/**
	 * Static form of the overlay sprite getter; a negative id means the definition has no overlay.
	 */
	public static Bitmap2 loadOverlaySprite(LocDef def) {
		if (def.overlayId * -4225951 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(def.overlayId * -4225951);
			if (sprite != null) {
				return sprite;
			} else {
				// Decodes file 0 of the group named by the id in the media archive; a null result
				// is returned but not cached.
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, def.overlayId * -4225951, 0, -823466615);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, def.overlayId * -4225951);
				}

				return sprite;
			}
		}
	}

	/**
	 * Replaces every "%1" with Numbers.formatNumber(value, false, ...), rescanning from the start
	 * after each replacement. For "%1 of %1" it takes two passes and both markers get the same
	 * text, and a template without "%1", including the empty default, comes back unchanged.
	 */
	public static String formatTemplate(LocDef def, int value) {
		String text = def.templateText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + Numbers.formatNumber(value, false, -982433780) + text.substring(index + 2);
		}
	}

	/**
	 * Same substitution as formatTemplate.
	 */
	public static String formatTemplateAlt(LocDef def, int value) {
		String text = def.templateText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + Numbers.formatNumber(value, false, -982433780) + text.substring(index + 2);
		}
	}

	/**
	 * The argument is ignored; this simply delegates to getModel().
	 */
	public Font2 getModel(int guard) {
		return this.getModel();
	}

	public Font2 getModel() {
		if (this.primaryModelId * -462319827 == -1) {
			return null;
		} else {
			Font2 model = (Font2)modelCache.get(this.primaryModelId * -462319827);
			if (model != null) {
				return model;
			} else {
				Archive mediaArchive = ByteBuffer2.mediaArchive;
				Archive sharedArchive = BoundingBox.sharedArchive;
				int id = this.primaryModelId * -462319827;
				if (IntStack.loadArchive(mediaArchive, id, 0, 1226949538)) {
					model = ModelDecoder.createFromBytes(sharedArchive.getFile(id, 0, 1610098949), 328534447);
				}

				if (model != null) {
					CacheUtil.put(modelCache, model, this.primaryModelId * -462319827);
				}

				return model;
			}
		}
	}

	/**
	 * Throws IllegalStateException unless check is -1847280758 whenever a model is found in the
	 * cache, freshly decoded, or the archive is not ready. It returns null without looking at
	 * check when the id is -1 or decoding yields null.
	 */
	public Font2 getModelChecked(int check) {
		try {
			if (this.primaryModelId * -462319827 == -1) {
				return null;
			}
			Font2 cached = (Font2)modelCache.get(this.primaryModelId * -462319827);
			if (cached != null) {
				if (check != -1847280758) {
					throw new IllegalStateException();
				}
				return cached;
			}
			Font2 model = null;
			Archive mediaArchive = ByteBuffer2.mediaArchive;
			Archive sharedArchive = BoundingBox.sharedArchive;
			int id = this.primaryModelId * -462319827;
			if (!IntStack.loadArchive(mediaArchive, id, 0, -890709219)) {
				if (check != -1847280758) {
					throw new IllegalStateException();
				}
			} else {
				model = ModelDecoder.createFromBytes(sharedArchive.getFile(id, 0, 1829541211), 1634720407);
			}
			if (model != null) {
				if (check != -1847280758) {
					throw new IllegalStateException();
				}
				CacheUtil.put(modelCache, model, this.primaryModelId * -462319827);
				return model;
			}
			return model;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown through MapRegion3.wrapException with a short tag.
			throw MapRegion3.wrapException(e, "pd.ad()");
		}
	}

	/**
	 * Static form of getChildDef: picks an index from a varbit or varp value, maps it to a child
	 * id and loads that definition through defCache. With check other than -35752864 it throws
	 * once a varbit, varp or child id is in play.
	 */
	public static LocDef resolveChild(LocDef def, int check) {
		if (def == null) {
			def.getChildDef(check);
		}
		try {
			int index;
			// The varbit takes priority; the varp is consulted only when no varbit is set.
			if (-1 != def.varbitId * -204161819) {
				if (check != -35752864) {
					throw new IllegalStateException();
				}

				index = ScriptFactory.getVarbitValue(def.varbitId * -204161819, 780772234);
			} else if (def.varpId * -1088544131 != -1) {
				if (check != -35752864) {
					throw new IllegalStateException();
				}

				// The varp value is read straight from the BitTables.intSlots slot numbered by the
				// varp id.
				index = BitTables.intSlots[def.varpId * -1088544131];
			} else {
				index = -1;
			}

			int childId;
			// Valid indices stop one short of the last slot, which holds the default. With length
			// 4, index 1 picks childIds[1], while index 3, 7 or -1 all pick childIds[3].
			if (index >= 0 && index < def.childIds.length - 1) {
				childId = def.childIds[index];
			} else {
				childId = def.childIds[def.childIds.length - 1];
			}

			// A -1 child, whether from the stream or the 65535 sentinel, means no definition and
			// gives null.
			if (childId != -1) {
				if (check != -35752864) {
					throw new IllegalStateException();
				}

				long key = childId;
				LocDef child = (LocDef)defCache.get(key);
				if (child != null) {
					return child;
				}

				// Child definitions come from group 32 of the config archive, the same group
				// getDef uses.
				byte[] data = StoreHolder.configArchive.getFile(32, childId, 1648950023);
				child = new LocDef(new PacketBuffer4(data));
				CacheUtil.put(defCache, child, key);
				return child;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pd.ao()");
		}
	}

	public String formatName(int value) {
		String text = this.templateText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + Numbers.formatNumber(value, false, -982433780) + text.substring(index + 2);
		}
	}

	/**
	 * Performs the full substitution and then throws IllegalStateException if check equals 2048;
	 * any other value returns the text.
	 */
	public String formatNameChecked(int value, short check) {
		try {
			String text = this.templateText;

			while (true) {
				int index = text.indexOf("%1");
				if (index < 0) {
					if (check == 2048) {
						throw new IllegalStateException();
					}

					return text;
				}

				text = text.substring(0, index) + Numbers.formatNumber(value, false, -982433780) + text.substring(index + 2);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pd.ai()");
		}
	}

	/**
	 * A negative id means no map sprite; otherwise the sprite is taken from the cache or decoded
	 * and cached as in the other sprite getters.
	 */
	public Bitmap2 getMapSprite() {
		if (this.mapSpriteId * -265300045 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.mapSpriteId * -265300045);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.mapSpriteId * -265300045, 0, -1557274798);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.mapSpriteId * -265300045);
				}

				return sprite;
			}
		}
	}

	public Bitmap2 getMapSpriteB() {
		if (this.mapSpriteId * -265300045 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.mapSpriteId * -265300045);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.mapSpriteId * -265300045, 0, 683435108);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.mapSpriteId * -265300045);
				}

				return sprite;
			}
		}
	}

	public Bitmap2 getMapSpriteAlt() {
		if (this.mapSpriteId * -265300045 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.mapSpriteId * -265300045);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.mapSpriteId * -265300045, 0, 383942181);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.mapSpriteId * -265300045);
				}

				return sprite;
			}
		}
	}

	/**
	 * With check other than 0 it throws in every case that reaches a decision except a failed
	 * decode, and it throws before caching a newly decoded sprite.
	 */
	public Bitmap2 getMapSpriteChecked(byte check) {
		try {
			if (this.mapSpriteId * -265300045 < 0) {
				if (check != 0) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap2 sprite = (Bitmap2)spriteCache.get(this.mapSpriteId * -265300045);
				if (sprite != null) {
					if (check != 0) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.mapSpriteId * -265300045, 0, 340038294);
					if (sprite != null) {
						if (check != 0) {
							throw new IllegalStateException();
						} else {
							CacheUtil.put(spriteCache, sprite, this.mapSpriteId * -265300045);
							return sprite;
						}
					} else {
						return sprite;
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pd.al()");
		}
	}

	/**
	 * Passes the one check value resolveChild accepts.
	 */
	public LocDef getChild() {
		return resolveChild(this, -35752864);
	}

	/**
	 * Same selection and loading as resolveChild, applied to this definition.
	 */
	public final LocDef getChildDef(int check) {
		try {
			int index;
			if (-1 != this.varbitId * -204161819) {
				if (check != -35752864) {
					throw new IllegalStateException();
				}

				index = ScriptFactory.getVarbitValue(this.varbitId * -204161819, 780772234);
			} else if (this.varpId * -1088544131 != -1) {
				if (check != -35752864) {
					throw new IllegalStateException();
				}

				index = BitTables.intSlots[this.varpId * -1088544131];
			} else {
				index = -1;
			}

			int childId;
			if (index >= 0 && index < this.childIds.length - 1) {
				childId = this.childIds[index];
			} else {
				childId = this.childIds[this.childIds.length - 1];
			}

			if (childId != -1) {
				if (check != -35752864) {
					throw new IllegalStateException();
				}

				long key = childId;
				LocDef child = (LocDef)defCache.get(key);
				if (child != null) {
					return child;
				}

				byte[] data = StoreHolder.configArchive.getFile(32, childId, 1648950023);
				child = new LocDef(new PacketBuffer4(data));
				CacheUtil.put(defCache, child, key);
				return child;
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pd.ao()");
		}
	}

	public Bitmap2 getIconSprite() {
		if (this.iconSpriteId * -1503784011 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.iconSpriteId * -1503784011);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.iconSpriteId * -1503784011, 0, 1474151885);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.iconSpriteId * -1503784011);
				}

				return sprite;
			}
		}
	}

	public Bitmap2 getIconSpriteAlt() {
		if (this.iconSpriteId * -1503784011 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.iconSpriteId * -1503784011);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.iconSpriteId * -1503784011, 0, 1335021256);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.iconSpriteId * -1503784011);
				}

				return sprite;
			}
		}
	}

	public Bitmap2 getIconSpriteB() {
		if (this.iconSpriteId * -1503784011 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.iconSpriteId * -1503784011);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.iconSpriteId * -1503784011, 0, -1427210420);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.iconSpriteId * -1503784011);
				}

				return sprite;
			}
		}
	}

	/**
	 * Throws unless check is -560714894 when the id is negative or the sprite was cached; a
	 * freshly decoded sprite is cached and returned regardless of check.
	 */
	public Bitmap2 getIconSpriteChecked(int check) {
		try {
			if (this.iconSpriteId * -1503784011 < 0) {
				if (check != -560714894) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap2 sprite = (Bitmap2)spriteCache.get(this.iconSpriteId * -1503784011);
				if (sprite != null) {
					if (check != -560714894) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.iconSpriteId * -1503784011, 0, 504781818);
					if (sprite != null) {
						CacheUtil.put(spriteCache, sprite, this.iconSpriteId * -1503784011);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pd.ag()");
		}
	}

	/**
	 * Inverse of the other checked getters: it throws only when check equals 496109976, and
	 * otherwise behaves like getOverlay.
	 */
	public Bitmap2 getOverlaySprite(int check) {
		try {
			if (this.overlayId * -4225951 < 0) {
				if (check == 496109976) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap2 sprite = (Bitmap2)spriteCache.get(this.overlayId * -4225951);
				if (sprite != null) {
					if (check == 496109976) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.overlayId * -4225951, 0, -1726345547);
					if (sprite != null) {
						if (check == 496109976) {
							throw new IllegalStateException();
						}

						CacheUtil.put(spriteCache, sprite, this.overlayId * -4225951);
					}

					return sprite;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pd.as()");
		}
	}

	/**
	 * Unchecked copy of getChildDef with the same index and default rules.
	 */
	public final LocDef getVarbitChild() {
		int index;
		if (-1 != this.varbitId * -204161819) {
			index = ScriptFactory.getVarbitValue(this.varbitId * -204161819, 1906052903);
		} else if (this.varpId * -1088544131 != -1) {
			index = BitTables.intSlots[this.varpId * -1088544131];
		} else {
			index = -1;
		}

		int childId;
		if (index >= 0 && index < this.childIds.length - 1) {
			childId = this.childIds[index];
		} else {
			childId = this.childIds[this.childIds.length - 1];
		}

		if (childId != -1) {
			long key = childId;
			LocDef child = (LocDef)defCache.get(key);
			if (child != null) {
				return child;
			} else {
				byte[] data = StoreHolder.configArchive.getFile(32, childId, 902827908);
				child = new LocDef(new PacketBuffer4(data));
				CacheUtil.put(defCache, child, key);
				return child;
			}
		} else {
			return null;
		}
	}

	/**
	 * Another unchecked copy of the child lookup.
	 */
	public final LocDef getVarbitChildAlt() {
		int index;
		if (-1 != this.varbitId * -204161819) {
			index = ScriptFactory.getVarbitValue(this.varbitId * -204161819, 227455352);
		} else if (-1088544131 * this.varpId != -1) {
			index = BitTables.intSlots[this.varpId * -1088544131];
		} else {
			index = -1;
		}

		int childId;
		if (index >= 0 && index < this.childIds.length - 1) {
			childId = this.childIds[index];
		} else {
			childId = this.childIds[this.childIds.length - 1];
		}

		if (childId != -1) {
			long key = childId;
			LocDef child = (LocDef)defCache.get(key);
			if (child != null) {
				return child;
			} else {
				byte[] data = StoreHolder.configArchive.getFile(32, childId, 1902781238);
				child = new LocDef(new PacketBuffer4(data));
				CacheUtil.put(defCache, child, key);
				return child;
			}
		} else {
			return null;
		}
	}

	public String formatNameAlt(int value) {
		String text = this.templateText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + Numbers.formatNumber(value, false, -982433780) + text.substring(index + 2);
		}
	}

	/**
	 * Same load path as getModel, sharing its cache entries.
	 */
	public Font2 getModelAlt() {
		if (-462319827 * this.primaryModelId == -1) {
			return null;
		} else {
			Font2 model = (Font2)modelCache.get(this.primaryModelId * -462319827);
			if (model != null) {
				return model;
			} else {
				Archive mediaArchive = ByteBuffer2.mediaArchive;
				Archive sharedArchive = BoundingBox.sharedArchive;
				int id = this.primaryModelId * -462319827;
				if (IntStack.loadArchive(mediaArchive, id, 0, -869482333)) {
					model = ModelDecoder.createFromBytes(sharedArchive.getFile(id, 0, 1379515077), 2028297705);
				}

				if (model != null) {
					CacheUtil.put(modelCache, model, this.primaryModelId * -462319827);
				}

				return model;
			}
		}
	}

	public Font2 getModelAlt2() {
		if (-462319827 * this.primaryModelId == -1) {
			return null;
		} else {
			Font2 model = (Font2)modelCache.get(this.primaryModelId * -462319827);
			if (model != null) {
				return model;
			} else {
				Archive mediaArchive = ByteBuffer2.mediaArchive;
				Archive sharedArchive = BoundingBox.sharedArchive;
				int id = this.primaryModelId * -462319827;
				if (IntStack.loadArchive(mediaArchive, id, 0, 1430672009)) {
					model = ModelDecoder.createFromBytes(sharedArchive.getFile(id, 0, 1302184742), 699812835);
				}

				if (model != null) {
					CacheUtil.put(modelCache, model, this.primaryModelId * -462319827);
				}

				return model;
			}
		}
	}

	public String formatNameAlt2(int value) {
		String text = this.templateText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + Numbers.formatNumber(value, false, -982433780) + text.substring(index + 2);
		}
	}

	public String formatNameAlt3(int value) {
		String text = this.templateText;

		while (true) {
			int index = text.indexOf("%1");
			if (index < 0) {
				return text;
			}

			text = text.substring(0, index) + Numbers.formatNumber(value, false, -982433780) + text.substring(index + 2);
		}
	}

	/**
	 * Minimap icons also come from spriteCache and the media archive, so they share cache entries
	 * with any other sprite kind of the same id.
	 */
	public Bitmap2 getMinimapIcon() {
		if (1587184985 * this.minimapIconId < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.minimapIconId * 1587184985);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.minimapIconId * 1587184985, 0, 1796775466);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.minimapIconId * 1587184985);
				}

				return sprite;
			}
		}
	}

	public Bitmap2 getMinimapIconAlt() {
		if (this.minimapIconId * 1587184985 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.minimapIconId * 1587184985);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.minimapIconId * 1587184985, 0, 392955855);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.minimapIconId * 1587184985);
				}

				return sprite;
			}
		}
	}

	/**
	 * Throws when check is 284574991 or below, and only above that returns null, the cached
	 * sprite, or a newly decoded sprite after caching it.
	 */
	public Bitmap2 getMinimapIconChecked(int check) {
		try {
			if (this.minimapIconId * 1587184985 < 0) {
				if (check <= 284574991) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				Bitmap2 sprite = (Bitmap2)spriteCache.get(this.minimapIconId * 1587184985);
				if (sprite != null) {
					if (check <= 284574991) {
						throw new IllegalStateException();
					} else {
						return sprite;
					}
				} else {
					sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.minimapIconId * 1587184985, 0, -1506185985);
					if (sprite != null) {
						if (check <= 284574991) {
							throw new IllegalStateException();
						} else {
							CacheUtil.put(spriteCache, sprite, this.minimapIconId * 1587184985);
							return sprite;
						}
					} else {
						return sprite;
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "pd.au()");
		}
	}

	/**
	 * Instance form of loadOverlaySprite with identical behaviour.
	 */
	public Bitmap2 getOverlay() {
		if (this.overlayId * -4225951 < 0) {
			return null;
		} else {
			Bitmap2 sprite = (Bitmap2)spriteCache.get(this.overlayId * -4225951);
			if (sprite != null) {
				return sprite;
			} else {
				sprite = SpriteDecoder.decode(ByteBuffer2.mediaArchive, this.overlayId * -4225951, 0, 50614404);
				if (sprite != null) {
					CacheUtil.put(spriteCache, sprite, this.overlayId * -4225951);
				}

				return sprite;
			}
		}
	}
}
