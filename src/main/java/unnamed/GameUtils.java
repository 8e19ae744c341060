/*
 * Holds shared constants and static helpers: a bit-field extractor, a clamp that rescales the low
 * seven bits of a value, a cache-backed ObjectDefinition loader, and executeOp, which runs script
 * opcodes 1700 to 1709 against one of two ByteStream sources. executeOp takes its arguments from
 * the shared ScriptStack arrays and writes its results back to them, so the caller must push any
 * arguments before the call. The methods with try blocks wrap a RuntimeException through
 * MapRegion3.wrapException with a fixed tag before rethrowing it.
 */
package unnamed;

import java.awt.Font;

public class GameUtils {
	static int bootState = 1114809260;
	final static int DEFAULT_COLOR = 16776960;
	final static int DEFAULT_DELAY = 20;
	final static int MASK_16 = 65535;
	final static int DEFAULT_SIZE = 100;
	final static int MAX_INT = 2147483647;
	final static int HIGHLIGHT_COLOR = 16748608;
	final static String SESSION_KEY = "JX_SESSION_ID";
	final static int SMALL_SIZE = 100;
	final static int LIMIT_1004 = 1004;
	final static String SUFFIX = "s";
	final static int CODE_114 = 114;
	final static int MAX_VOLUME = 90;
	static GameContext cacheRef;
	static Font defaultFont;

	/**
	 * Returns the 10-bit field that starts at bit 14, because the shift binds tighter than the
	 * mask: (5 << 14) | 3 = 81923 gives 5, and the mask keeps the result in 0..1023 even for
	 * negative input.
	 */
	public static int extractBits(int value, int guard) {
		return value >> 14 & 1023;
	}

	/**
	 * Any attempt to construct an instance throws Error, so the class is used only through its
	 * statics.
	 */
	GameUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns 1 when the opcode is handled here, the delegate's result for 1708 and 1709, and 2
	 * for every other opcode, including 1705 and 1706.
	 */
	static int executeOp(int opcode, ClientScript script, boolean useDefault, int guard) {
		try {
			ByteStream stream;
			// useDefault selects ScriptFactory.defaultModel and otherwise ConstantStates.states;
			// with useDefault set, a guard other than -1086767118 throws before any work is done.
			if (useDefault) {
				if (guard != -1086767118) {
					throw new IllegalStateException();
				}

				stream = ScriptFactory.defaultModel;
			} else {
				stream = ConstantStates.states;
			}

			int result;
			// Opcodes 1700 to 1702 each write one field of the stream, read through its
			// multiplier, into a new int stack slot.
			if (opcode == 1700) {
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] =
						stream.itemId * 2135834159;
				return 1;
			} else if (1701 == opcode) {
				if (guard != -1086767118) {
					throw new IllegalStateException();
				}

				// 1701 writes the index only when itemId reads as something other than -1, and
				// writes 0 otherwise.
				if (stream.itemId * 2135834159 != -1) {
					if (guard != -1086767118) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] =
							stream.index * 1423997333;
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				}

				return 1;
			} else if (opcode == 1702) {
				if (guard != -1086767118) {
					throw new IllegalStateException();
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = stream.childIndex * 2057272963;
				return 1;
			} else {
				int key;
				if (opcode == 1703) {
					if (guard != -1086767118) {
						throw new IllegalStateException();
					}

					// Pops the key and resolves its definition; the definition's mode checks
					// decide whether the result goes to the string, long or int stack, and each
					// branch passes the matching value field of the definition.
					key = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					ObjectDefinition3 definition = WorldMapRegionData.loadSprite(key, -934913672);
					if (definition.isModeAChecked(1756246728)) {
						if (guard != -1086767118) {
							throw new IllegalStateException();
						}

						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] =
								ByteStream.lookupValue(stream, key, definition.stringValue, (byte) 0);
					} else if (definition.isModeBChecked((byte) -1)) {
						// The long stack's pointer is Collider.lastFrame, not a ScriptStack field.
						ScriptStack.longStack[(Collider.lastFrame -= 2139045219) * 370922421 - 1] =
								stream.getLongValueFor(key, definition.longValue * 6619693384269620899L);
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] =
								stream.getIntValueFor(key, definition.intValue * -284262245, 1904020187);
					}

					return 1;
				} else if (opcode == 1704) {
					if (guard != -1086767118) {
						throw new IllegalStateException();
					}

					// The first pop is the argument to loadEntry and the second pop is the key for
					// setValueFor, so the caller must push the argument after the key.
					Object value = AdaptiveRateLimiter
							.loadEntry(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485],
									-1587881991);
					stream.setValueFor(ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485], value,
							699285330);
					return 1;
				} else if (1707 == opcode) {
					// Reserves the result slot before isEnabled runs, then stores 1 or 0 in that
					// slot.
					int[] stack = ScriptStack.intStack;
					key = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
					if (stream.isEnabled((byte) 64)) {
						if (guard != -1086767118) {
							throw new IllegalStateException();
						}

						result = 1;
					} else {
						result = 0;
					}

					stack[key] = result;
					return 1;
				} else if (opcode == 1708) {
					if (guard != -1086767118) {
						throw new IllegalStateException();
					} else {
						return Keyframe.execute(stream, (byte) -35);
					}
				} else if (opcode == 1709) {
					if (guard != -1086767118) {
						throw new IllegalStateException();
					} else {
						return ClientProvider.runStringOp(stream, (byte) 26);
					}
				} else {
					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bu.ah()");
		}
	}

	/**
	 * Scales the low seven bits of value by scale/128, clamps the result to 2..126 and adds back
	 * bits 7 to 15 of value; bits above 15 are dropped. Example: value 320 (0x140) with scale 100
	 * gives 100 * 64 / 128 = 50, plus 256, which returns 306.
	 */
	static final int clampRange(int value, int scale, int guard) {
		try {
			// An input of -2 returns 12345678 when the guard is above -867274346 and throws
			// otherwise.
			if (-2 == value) {
				if (guard > -867274346) {
					return 12345678;
				}

				throw new IllegalStateException();
			}

			int result;
			// An input of -1 skips the bit fields and returns scale clamped to 2..126, so scale
			// 200 gives 126 and scale 0 gives 2.
			if (value == -1) {
				if (guard <= -867274346) {
					throw new IllegalStateException();
				}

				if (scale < 2) {
					if (guard <= -867274346) {
						throw new IllegalStateException();
					}

					result = 2;
				} else if (scale > 126) {
					result = 126;
				} else {
					result = scale;
				}

				return result;
			}

			result = scale * (value & 127) / 128;
			if (result < 2) {
				if (guard <= -867274346) {
					throw new IllegalStateException();
				}

				result = 2;
			} else if (result > 126) {
				if (guard <= -867274346) {
					throw new IllegalStateException();
				}

				result = 126;
			}

			return result + (value & '\uff80');
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bu.ak()");
		}
	}

	/**
	 * Returns the definition for id from ObjectDefinition.defCache. On a miss it builds the
	 * definition from the bytes SlotResolver.cache returns for that id and stores it under the
	 * same key, so later calls find it in the cache.
	 */
	public static ObjectDefinition getCachedObject(int id, int guard) {
		try {
			ObjectDefinition definition = (ObjectDefinition) ObjectDefinition.defCache.get((long) id);
			if (definition != null) {
				// With this exact guard, a cache hit throws instead of returning the definition.
				if (guard == -1415527740) {
					throw new IllegalStateException();
				} else {
					return definition;
				}
			} else {
				byte[] data = SlotResolver.cache.loadFile(13, id, 637777490);
				definition = new ObjectDefinition(new PacketBuffer4(data), id);
				CacheUtil.putCached(ObjectDefinition.defCache, definition, (long) id);
				return definition;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bu.ao()");
		}
	}
}
