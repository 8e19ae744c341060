/*
 * Loads, decodes and caches compiled client scripts, and handles a few script opcodes and menu
 * clicks against shared client state. A decoded script is one opcode array with parallel int,
 * string and long operand arrays, plus optional switch tables, all parsed from a byte layout whose
 * header sits near the end. The id-based loaders check the shared 128-entry scriptCache first,
 * then fetch bytes through SceneBuilder.spriteLoader, decode through Archive.readScript and cache
 * the result. The three-key loaders instead try AdaptiveRateLimiter.loadArchive with up to three
 * derived keys. executeOperation reads and writes the ScriptStack int stack, while handleMenuClick
 * resolves or inserts a menu entry, lets event subscribers and the entry callback run, and then
 * turns the action code into outgoing packets or local state changes.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.function.Consumer;

import net.runelite.api.Script;
import net.runelite.api.events.MenuOptionClicked;

import org.slf4j.Logger;

// Representation of a script file that runs on client
public class ClientScript extends ListNode implements Script {

	static final int MAX_ARG_A = 31 ;

	static final int MAX_ARG_B = 17 ;

	static final int MAX_ARG_C = 38 ;

	static final int MAX_ARG_D = 29 ;

	static final String ARG_SEPARATOR = "," ;

	static final int MAX_ARG_E = 68 ;

	static final int MAX_ARG_F = 74 ;

	static SecureRandom secureRandom;
	
	/**
	 * One cache shared by every loader below, holding at most 128 scripts. The name-based loaders
	 * key by scriptId << 16 (script 5 gives 327680), while loadScriptRaw and loadScriptBytes key
	 * by the raw id (script 5 gives 5).
	 */
	static LruCache scriptCache = new LruCache(128);

	/**
	 * Logs a client error and forwards it to the callbacks' error handler. A WrappedException
	 * whose message is exactly empty is replaced by its cause first, so the log and the callback
	 * see the underlying throwable rather than the wrapper. A null message selects the shorter log
	 * format, but the same message, including null, still goes to the callbacks.
	 */
	public static void logClientError(String message, Throwable error, int unused) {
		if(error instanceof WrappedException && "".equals(error.getMessage())) {
			error = error.getCause();
		}

		Logger logger = client.logger;
		if(message == null) {
			logger.error("Client error", error);
		} else {
			logger.error("Client error: {}", message, error);
		}

		WidgetState.clientRef.getCallbacks().error(message, error);
	}

	/**
	 * Local int slot count taken from the decoded header, which decodeScript stores after scaling
	 * by a constant.
	 */
	int localIntCount;

	int switchCount;

	int longCount;

	int instructionCount;

	/**
	 * One opcode per instruction; index i here pairs with index i of intOperands, stringOperands
	 * and longOperands.
	 */
	int[] instructions;

	/**
	 * The nullable string at byte 0 of the script data, read before the instruction stream, which
	 * starts directly after it.
	 */
	String stringOperandsTable;

	/**
	 * Holds an operand only for opcode 3 instructions; every other slot stays null.
	 */
	String[] stringOperands;

	int stringCount;

	int stringTableSize;

	/**
	 * Tries three archive keys in order and returns the first script found, or null when all three
	 * miss. The first key packs type above the id: type 2 with script 5 gives (2 << 8) + 5 = 517.
	 * The second key comes from StringHasher.packPosition(target, scriptId) and the third from
	 * BoundedArea.sceneToLocal(scriptId).
	 */
	static ClientScript loadScript(int scriptId, int type, int target) {
		ClientScript script = AdaptiveRateLimiter.loadArchive((type << 8) + scriptId, scriptId, 1600374345);
		if(script != null) {
			return script;
		} else {
			script = AdaptiveRateLimiter.loadArchive(StringHasher.packPosition(target, scriptId, (byte) 15), scriptId, 126090420);
			return script != null ?script : (AdaptiveRateLimiter.loadArchive(BoundedArea.sceneToLocal(scriptId, (byte) 16), scriptId, -56872570)) ;
		}
	}

	// Empty constructor
	ClientScript() {
	}

	/**
	 * Returns the cached script for scriptId, or loads it from the group whose name is the decimal
	 * id (script 42 looks up group "42"). The key is shifted as an int before it is widened, so
	 * ids of 32768 and above wrap: 32768 << 16 gives -2147483648. A missing group (-1), missing
	 * data, or data of at most one byte all give null, and only a successfully decoded script is
	 * put into the cache.
	 */
	static ClientScript loadScriptById(int scriptId, int unused) {
		long key = scriptId << 16;
		ClientScript script = (ClientScript) scriptCache.get((long)((int)key));
		if(script != null) {
			return script;
		} else {
			String name = String.valueOf(scriptId);
			int groupId = SceneBuilder.spriteLoader.getGroupId(name, -2086221385);
			if(-1 == groupId) {
				return null;
			} else {
				byte[] bytes = Archive.getGroupData(SceneBuilder.spriteLoader, groupId, -1290426942);
				if(bytes != null ) {
					// A payload of zero or one byte is treated as no script and is never passed to
					// the decoder.
					if (bytes.length <= 1) {
						return null;
					} else {
						script = Archive.readScript(bytes, -1317946608);
						if(script != null) {
							// Cached under the same shifted key used for the lookup above, so the
							// next call with this id returns this object directly.
							CacheUtil.cache(scriptCache, script, key);
							return script;
						} else {
							return null;
						}
					}
				} else {
					return null;
				}
			}
		}
	}

	/**
	 * Drops every cached script, so the next load of any id fetches and decodes the data again and
	 * returns a new object.
	 */
	static void clearCache() {
		scriptCache.clear();
	}

	static void resetCache() {
		scriptCache.clear();
	}

	/**
	 * Same lookup, group-by-name fetch, length check and caching as loadScriptById; only the
	 * trailing constant arguments passed to the archive calls differ.
	 */
	static ClientScript loadScriptByIndex(int scriptId, int unused) {
		long key = scriptId << 16;
		ClientScript script = (ClientScript) scriptCache.get((long)((int)key));
		if(script != null) {
			return script;
		} else {
			String name = String.valueOf(scriptId);
			int groupId = SceneBuilder.spriteLoader.getGroupId(name, -1216950753);
			if(-1 == groupId) {
				return null;
			} else {
				byte[] bytes = Archive.getGroupData(SceneBuilder.spriteLoader, groupId, -1290426942);
				if(bytes != null ) {
					if (bytes.length <= 1) {
						return null;
					} else {
						script = Archive.readScript(bytes, -447306395);
						if(script != null) {
							CacheUtil.cache(scriptCache, script, key);
							return script;
						} else {
							return null;
						}
					}
				} else {
					return null;
				}
			}
		}
	}
	
	/**
	 * Same three-key fallback as loadScript: the type-packed key first, then the packPosition key,
	 * then the sceneToLocal key, returning null only when all three miss.
	 */
	static ClientScript loadScriptFromFile(int scriptId, int type, int target) {
		ClientScript script = AdaptiveRateLimiter.loadArchive((type << 8) + scriptId, scriptId, 266474062);
		if(script != null) {
			return script;
		} else {
			script = AdaptiveRateLimiter.loadArchive(StringHasher.packPosition(target, scriptId, (byte) -95), scriptId, 151549174);
			return script != null ?script : (AdaptiveRateLimiter.loadArchive(BoundedArea.sceneToLocal(scriptId, (byte) 11), scriptId, 368675909)) ;
		}
	}

	/**
	 * Loads file 0 of group scriptId under the unshifted id key. Unlike the name-based loaders,
	 * this skips the one-byte length check and does not test the decoded script for null before
	 * caching it.
	 */
	static ClientScript loadScriptRaw(int scriptId) {
		long key = (long)scriptId;
		ClientScript cached = (ClientScript) scriptCache.get((long)((int)key));
		if(cached != null) {
			return cached;
		} else {
			byte[] bytes = SceneBuilder.spriteLoader.getFile(scriptId, 0, 1139390310);
			if(bytes == null) {
				return null;
			} else {
				ClientScript script = Archive.readScript(bytes, -839756219);
				CacheUtil.cache(scriptCache, script, key);
				return script;
			}
		}
	}
	
	/**
	 * Same three-key fallback as loadScript, with different trailing constants passed to each
	 * lookup.
	 */
	static ClientScript loadScriptFromPack(int scriptId, int type, int target) {
		ClientScript script = AdaptiveRateLimiter.loadArchive((type << 8) + scriptId, scriptId, 2045711306);
		if(script != null) {
			return script;
		} else {
			script = AdaptiveRateLimiter.loadArchive(StringHasher.packPosition(target, scriptId, (byte) -45), scriptId, -1164936985);
			return script != null ?script : (AdaptiveRateLimiter.loadArchive(BoundedArea.sceneToLocal(scriptId, (byte) 99), scriptId, -1581468151));
		}
	}

	/**
	 * Parses script bytes laid out as: a nullable string at byte 0, the instruction stream up to
	 * codeEnd, a 16-byte header (int opCount and six unsigned shorts), a switch section, and a
	 * final 2-byte length of that switch section. For a 100-byte file whose last two bytes hold
	 * 11, codeEnd is 100 - 2 - 11 - 16 = 71. The header then fills bytes 71 to 86, the 11 switch
	 * bytes fill 87 to 97 (count byte 1, entry count 1, and one 8-byte key/value pair), and the
	 * length fills bytes 98 and 99.
	 */
	static ClientScript decodeScript(byte[] bytes) {
		ClientScript script = new ClientScript();
		PacketBuffer4 buffer = new PacketBuffer4(bytes);
		// the trailer at the end of the data holds the header and the switch tables
		buffer.position = (buffer.data.length - 2) * 1172184269;
		// The last two bytes of the data give the size of the switch section, which is needed
		// before the header can be found.
		int trailerLength = buffer.readUnsignedShortRaw(-284563019);
		// The 16 covers the header read next: 4 bytes of opCount plus six 2-byte counts.
		int codeEnd = buffer.data.length - 2 - trailerLength - 16;
		buffer.position = codeEnd * 1172184269;
		// opCount sizes all four parallel operand arrays, so it must not be smaller than the
		// number of instructions in the code section.
		int opCount = PacketBuffer4.readIntBE(buffer, -907542407);
		script.localIntCount = buffer.readUnsignedShortRaw(-284563019) * 2074130607;
		script.stringCount = buffer.readUnsignedShortRaw(-284563019) * -249903331;
		script.switchCount = buffer.readUnsignedShortRaw(-284563019) * 234858503;
		script.stringTableSize = buffer.readUnsignedShortRaw(-284563019) * -1212548389;
		script.longCount = buffer.readUnsignedShortRaw(-284563019) * 1538585667;
		script.instructionCount = buffer.readUnsignedShortRaw(-284563019) * 707167019;
		// A single unsigned byte, so there can be 0 to 255 switch tables; with 0, switchTables
		// stays null.
		int switchCount = buffer.readUnsignedByteRaw(1682673629);
		if(switchCount > 0) {
			script.switchTables = script.newEntityArray(switchCount, (byte) -7);
			int switchIndex = 0;

			while (true) {
				if(switchIndex >= switchCount) {
					break;
				}

				int entryCount = buffer.readUnsignedShortRaw(-284563019);
				// Each switch gets its own hash table sized from its entry count through
				// Priority2.nextPowerOfTwo, with size 1 used for a switch that has no entries.
				NodeHashTable table = new NodeHashTable(entryCount > 0 ? Priority2.nextPowerOfTwo(entryCount, -1866342323) : 1);
				script.switchTables[switchIndex] = table;

				for(int remaining = entryCount; remaining > 0; --remaining) {
					int key = PacketBuffer4.readIntBE(buffer, -100634750);
					int value = PacketBuffer4.readIntBE(buffer, -2082542458);
					// Each entry is a big-endian int key followed by a big-endian int value; the
					// value is stored as an IntValue node filed under the key.
					table.put(new IntValue(value), key);
				}

				++switchIndex;
			}
		}

		// Rewinds to the start, because the string and the instruction stream precede the header
		// that was just read.
		buffer.position = 0;
		script.stringOperandsTable = buffer.readStringNullable(59102028);
		script.instructions = new int[opCount];
		script.intOperands = new int[opCount];
		script.stringOperands = new String[opCount];
		script.longOperands = new long[opCount];
		int ip = 0;

		int opcode;
		// The loop reads one opcode and its operand per pass, then stores the opcode at ip and
		// advances ip, stopping once the read position reaches codeEnd. If the stream holds more
		// instructions than opCount, the array stores throw ArrayIndexOutOfBoundsException.
		for(; buffer.position * -2108739579 < codeEnd; script.instructions[ip++] = opcode) {
			opcode = buffer.readUnsignedShortRaw(-284563019);
			// Operand widths depend only on the opcode. Opcode 3 takes a terminated string; 21,
			// 38, 39, 62 and 63 and every opcode above 99 take one unsigned byte; 61 takes an
			// unsigned 8-byte long; all other opcodes take a 4-byte big-endian int. For example,
			// opcode 0 consumes 2 + 4 bytes, while opcode 150 consumes 2 + 1.
			if (opcode == 3) {
				script.stringOperands[ip] = buffer.readCStringRaw((byte) 0);
			} else if (opcode == 21 || opcode == 38 || opcode == 39) {
				script.intOperands[ip] = buffer.readUnsignedByteRaw(1807085656);
			} else if (opcode == 61) {
				// The only opcode that writes longOperands; its intOperands slot stays 0.
				script.longOperands[ip] = PacketBuffer4.readLongUnsigned(buffer, 752475565);
			} else if (opcode == 62 || opcode == 63) {
				script.intOperands[ip] = buffer.readUnsignedByteRaw(1807085656);
			} else if (opcode > 99) {
				script.intOperands[ip] = buffer.readUnsignedByteRaw(1289755707);
			} else {
				script.intOperands[ip] = PacketBuffer4.readIntBE(buffer, -1671542411);
			}
		}

		return script;
	}

	/**
	 * Reads the same layout as decodeScript with identical branch rules, so a byte array decodes
	 * to the same instructions, operands and switch tables through either method.
	 */
	static ClientScript decodeLegacyScript(byte[] bytes) {
		ClientScript script = new ClientScript();
		PacketBuffer4 buffer = new PacketBuffer4(bytes);
		// the trailer at the end of the data holds the header and the switch tables
		buffer.position = (buffer.data.length - 2) * 1172184269;
		int trailerLength = buffer.readUnsignedShortRaw(-284563019);
		// Header position counted back from the end: the 2-byte length, the switch section, then
		// the 16-byte header.
		int codeEnd = buffer.data.length - 2 - trailerLength - 16;
		buffer.position = codeEnd * 1172184269;
		int opCount = PacketBuffer4.readIntBE(buffer, -1149386014);
		script.localIntCount = buffer.readUnsignedShortRaw(-284563019) * 2074130607;
		script.stringCount = buffer.readUnsignedShortRaw(-284563019) * -249903331;
		script.switchCount = buffer.readUnsignedShortRaw(-284563019) * 234858503;
		script.stringTableSize = buffer.readUnsignedShortRaw(-284563019) * -1212548389;
		script.longCount = buffer.readUnsignedShortRaw(-284563019) * 1538585667;
		script.instructionCount = buffer.readUnsignedShortRaw(-284563019) * 707167019;
		// Switch tables are built only when this count byte is positive; otherwise switchTables
		// keeps its default null.
		int switchCount = buffer.readUnsignedByteRaw(1977544629);
		if(switchCount > 0) {
			script.switchTables = script.newEntityArray(switchCount, (byte) 65);
			int switchIndex = 0;

			while (true) {
				if(switchIndex >= switchCount) {
					break;
				}

				int entryCount = buffer.readUnsignedShortRaw(-284563019);
				// An empty switch still gets a table of size 1, so the slot in switchTables is
				// never left null once the count byte is positive.
				NodeHashTable table = new NodeHashTable(entryCount > 0 ? Priority2.nextPowerOfTwo(entryCount, -1431512897) : 1);
				script.switchTables[switchIndex] = table;

				for(int remaining = entryCount; remaining > 0; --remaining) {
					int key = PacketBuffer4.readIntBE(buffer, -1043810743);
					int value = PacketBuffer4.readIntBE(buffer, -143014413);
					table.put(new IntValue(value), key);
				}

				++switchIndex;
			}
		}

		buffer.position = 0;
		script.stringOperandsTable = buffer.readStringNullable(-939943935);
		script.instructions = new int[opCount];
		script.intOperands = new int[opCount];
		script.stringOperands = new String[opCount];
		script.longOperands = new long[opCount];
		int ip = 0;

		int opcode;
		// Same stop condition as decodeScript: decoding ends at codeEnd, not after opCount
		// instructions.
		for(; buffer.position * -2108739579 < codeEnd; script.instructions[ip++] = opcode) {
			opcode = buffer.readUnsignedShortRaw(-284563019);
			if (opcode == 3) {
				script.stringOperands[ip] = buffer.readCStringRaw((byte) 0);
			} else if (opcode == 21 || opcode == 38 || opcode == 39) {
				script.intOperands[ip] = buffer.readUnsignedByteRaw(1290675953);
			} else if (opcode == 61) {
				script.longOperands[ip] = PacketBuffer4.readLongUnsigned(buffer, -1615622370);
			} else if (opcode == 62 || opcode == 63) {
				script.intOperands[ip] = buffer.readUnsignedByteRaw(1290675953);
			} else if (opcode > 99) {
				script.intOperands[ip] = buffer.readUnsignedByteRaw(1320911639);
			} else {
				script.intOperands[ip] = PacketBuffer4.readIntBE(buffer, -1996734093);
			}
		}

		return script;
	}

	/**
	 * Same path as loadScriptRaw: a cache lookup under the raw id, then file 0 of that group,
	 * decoded and cached without a length or null-result check.
	 */
	static ClientScript loadScriptBytes(int scriptId) {
		long key = (long)scriptId;
		ClientScript cached = (ClientScript) scriptCache.get((long)((int)key));
		if(cached != null) {
			return cached;
		} else {
			byte[] bytes = SceneBuilder.spriteLoader.getFile(scriptId, 0, 627738099);
			if(bytes == null) {
				return null;
			} else {
				ClientScript script = Archive.readScript(bytes, -1144337743);
				CacheUtil.cache(scriptCache, script, key);
				return script;
			}
		}
	}
	
	/**
	 * One table per switch, indexed in file order, each mapping a case key to an IntValue; null
	 * when the script has no switches.
	 */
	NodeHashTable[] switchTables;

	/**
	 * Operand for every instruction except opcodes 3 and 61, whose slots stay 0.
	 */
	int[] intOperands;
	long[] longOperands;

	/**
	 * Third copy of the name-based load: shifted key, group named by the decimal id, a null result
	 * for groups that are missing, empty or one byte long, and caching only on a successful
	 * decode.
	 */
	static ClientScript loadScriptIndexed(int scriptId, int unused) {
		long key = scriptId << 16;
		ClientScript script = (ClientScript) scriptCache.get((long)((int)key));
		if(script != null) {
			return script;
		} else {
			String name = String.valueOf(scriptId);
			int groupId = SceneBuilder.spriteLoader.getGroupId(name, 1005029119);
			if(-1 == groupId) {
				return null;
			} else {
				byte[] bytes = Archive.getGroupData(SceneBuilder.spriteLoader, groupId, -1290426942);
				if(bytes != null ) {
					if (bytes.length <= 1) {
						return null;
					} else {
						script = Archive.readScript(bytes, -990804431);
						if(script != null) {
							CacheUtil.cache(scriptCache, script, key);
							return script;
						} else {
							return null;
						}
					}
				} else {
					return null;
				}
			}
		}
	}
	
	/**
	 * Builds a CollisionMap3 from raw bytes: null input gives an empty map, and a successful
	 * ModelBuilder.parse gives a map built from the parsed entries.
	 */
	static CollisionMap3 wrapScriptBytes(byte[] bytes, int guard) {
		try {
			if(bytes == null) {
				return new CollisionMap3();
			} else {
				Bitmap2 parsed = ModelBuilder.parse(bytes, -357819764);
				if(parsed == null) {
					if (guard >= -421956445) {
						throw new IllegalStateException();
					}
					return new CollisionMap3();
				} else {
					return new CollisionMap3(parsed.entries);
				}
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through MapRegion3.wrapException with this method's
			// tag attached.
			throw MapRegion3.wrapException(e, "az.ax()");
		}
	}

	/**
	 * Same three-key fallback as loadScript, returning the first non-null script from the archive.
	 */
	static ClientScript loadScriptFromStore(int scriptId, int type, int target) {
		ClientScript script = AdaptiveRateLimiter.loadArchive((type << 8) + scriptId, scriptId, -1699020959);
		if(script != null) {
			return script;
		} else {
			script = AdaptiveRateLimiter.loadArchive(StringHasher.packPosition(target, scriptId, (byte) -21), scriptId, 744543857);
			return script != null ?script : (AdaptiveRateLimiter.loadArchive(BoundedArea.sceneToLocal(scriptId, (byte) 18), scriptId, -375974628));
		}
	}

	static void clearScripts() {
		scriptCache.clear();
	}

	// Returns 1 when the opcode was handled here, 2 otherwise
	static int executeOperation(int opcode, ClientScript script, boolean skipStackOps, int token) {
		try {
			if (opcode == 5504) {
				int x;
				int y;
				// The stack pointer is moved before the reads, so x and y come from the two slots
				// at the new position, x first.
				ScriptStack.intSp -= -105330406;
				x = ScriptStack.intStack[ScriptStack.intSp * 1802108485];
				y = ScriptStack.intStack[ScriptStack.intSp * 1802108485 + 1];

				// When settings are locked the two values are still taken off the stack, but
				// neither option changes and the result is still 1.
				if(!client.settingsLocked) {

					if(token == 2014756610) throw new IllegalStateException();

					client.primaryOption = SoundMode.byId(x,(byte)14);
					client.secondaryOption = SoundMode.byId(y,(byte)-94);
				}

				return 1;
			} else if(5505 == opcode) {
				if(token == 2014756610) throw new IllegalStateException();

				// Moves the stack pointer and writes the code of the primary option into the slot
				// just below the new position; 5506 does the same for the secondary option.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.primaryOption.getCode((byte) 33);
				return 1;
			} else if (5506 == opcode) {
				if(token == 2014756610) throw new IllegalStateException();

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.secondaryOption.getCode((byte) -82);
				return 1;
			} else if (opcode == 5530) {
				if(token == 2014756610) throw new IllegalStateException();

				// 5530 reads one value from the int stack; negative values are clamped, so -3 is
				// stored as 0 and 7 as 7.
				int value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				if(value < 0) {
					if(token == 2014756610) throw new IllegalStateException();
					value = 0;
				}

				// The value is stored scaled by a constant, and 5531 multiplies it by another
				// constant when it writes it back to the stack.
				client.optionValue = value * 1269334779;
				return 1;
			} else if(5531 == opcode) {
				if(token == 2014756610) throw new IllegalStateException();
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = client.optionValue * -542820301;
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "az.bc()");
		}
	}

	/**
	 * Resolves the clicked entry in client.menu, inserting the pending MapRegion5.cache entry when
	 * it matches and is absent. Event subscribers and the entry callback run next, and either can
	 * cancel the click or change its parameters. The action code is then dispatched on the world
	 * view chosen by sceneId. The entry lookup and callback handling run outside the try block, so
	 * only failures in the dispatch part are rewrapped.
	 */
	public static final void handleMenuClick(int param0, int param1, int action, int identifier, int itemType, int sceneId, String menuText, String menuTarget, int mouseX, int mouseY, byte unused) {
		MenuEntryImpl entry = client.findMenuEntry(client.menu, param0, param1, action, identifier, itemType, sceneId, menuText, menuTarget);
		WidgetConfig pending = MapRegion5.cache;
		// The pending entry counts as a match only if it exists and all eight fields equal the
		// click's arguments. Text and label are compared with ==, so only the same String
		// instances match; an equal string built separately does not.
		int matches = pending != null && (pending.getHeight() == action) && (MapRegion5.cache.getWidth() == identifier) && (MapRegion5.cache.getText() == menuText) && (MapRegion5.cache.getLabel() == menuTarget) && (MapRegion5.cache.getOffset() == param0) && (MapRegion5.cache.getFontSize() == param1) && (MapRegion5.cache.getDepth() == itemType) && (MapRegion5.cache.getLayer() == sceneId) ? 1 : 0;
		if(entry == null && matches != 0) {
			// no entry in the menu, so the pending one is added to it
			MenuEntries entries = client.menu;
			int size = entries.count;
			int slot;
			// The menu holds at most 500 entries. Below that, the entry is appended at index count
			// and count grows by one; when the menu is full, slot 0 is overwritten and count stays
			// the same.
			if(size * -1418998637 < 500) {
				slot = entries.count * -1418998637;
				entries.count = (slot + 1) * 2097230235;
			} else {
				slot = 0;
			}

			entries.types[slot] = action;
			entries.identifiers[slot] = identifier;
			entries.options[slot] = menuText;
			entries.targets[slot] = menuTarget;
			entries.param0s[slot] = param0;
			entries.param1s[slot] = param1;
			entries.itemTypes[slot] = itemType;
			entries.sceneIds[slot] = sceneId;
			// Clears the flag and extra data, so nothing from an earlier entry in a reused slot
			// carries over.
			entries.flags[slot] = false;
			entries.extras[slot] = null;
			MenuEntryImpl[] items = entries.items;
			// The MenuEntryImpl object already at the slot is reused, and a new one is created
			// only when the slot has none.
			entry = items[slot];
			if(entry == null) {
				entry = new MenuEntryImpl(entries, slot);
				items[slot] = entry;
			}

			// The pending entry's listener becomes the click handler that runs further down in
			// this same call.
			entry.clickHandler = MapRegion5.cache.listener;
		}

		if(entry == null) {
			// The warning is skipped when both mouse coordinates are -1; if only one of them is
			// -1, it is still logged.
			if(mouseX != -1 || mouseY != -1) {
				client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {} world {}", menuText, menuTarget, action, identifier, param0, param1, sceneId);
			}

		} else {
			Logger logger = client.logger;
			// Seven placeholders need an Object array, because the varargs form of slf4j trace is
			// the one that takes more than two arguments.
			Object[] args = new Object[7];
			args[0] = menuText;
			args[1] = menuTarget;
			int index = 2;
			Integer boxed = action;
			args[index] = boxed;
			index = 3;
			boxed = identifier;
			args[index] = boxed;
			index = 4;
			boxed = param0;
			args[index] = boxed;
			index = 5;
			boxed = param1;
			args[index] = boxed;
			index = 6;
			boxed = sceneId;
			args[index] = boxed;
			logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {} world {}", args);
			MenuOptionClicked clicked = new MenuOptionClicked(entry);
			// Subscribers see the event before the entry's own handler runs, and either can
			// consume it.
			WidgetState.clientRef.getCallbacks().post(clicked);
			Consumer callback = entry.clickHandler;
			if(callback != null) {
				try {
					// Any exception from the handler is logged as a warning and swallowed, so the
					// consumed check and the dispatch still run.
					callback.accept(entry);
				} catch (Exception e) {
					client.logger.warn("exception in menu callback", e);
				}
			}

			// A consumed click stops here, and no packet is sent for it.
			if(clicked.isConsumed()) {
				return;
			}

			// Re-reads these three fields so that changes made by subscribers or the callback take
			// effect. Action, item type, scene id and the menu strings keep their original values.
			param0 = entry.getParam0();
			param1 = entry.getParam1();
			identifier = entry.getIdentifier();
		}

		try {
			// With no world view for sceneId, the click ends silently after the event has already
			// been posted.
			WorldView2 worldView = client.worldViews.getWorldViewAt(sceneId, -1468503355);
			if(worldView == null) {
				return;
			}

			// Scene base coordinates, added to param0 and param1 where a packet needs absolute
			// tile coordinates: a baseX of 3200 and param0 of 22 send 3222.
			int baseX = worldView.baseX * 1765402079;
			int baseY = worldView.baseY * -520787235;
			NodeList4 npcs = worldView.npcs;
			NodeList4 links = worldView.links;
			// Actions of 2000 and above are folded onto the same codes, so 2007 is handled as 7,
			// while 1999 is left as it is.
			if(action >= 2000) {
				action -= 2000;
			}

			// Each branch below is its own if, not an else-if. The shared senders (sendAction,
			// SpawnedRectangle.handleOpcode and the menu packet sender) run for every action, so a new
			// branch runs in addition to them.
			if(action == 30 && ConfigEntry.sharedRegistry.isNoneSelected((byte) -101)) {
				// Runs only when the shared registry reports no selection: an update is sent for
				// the widget child, and that child becomes the selected tile.
				SocketConnection.sendUpdate(param1, param0, -927170783);
				EntityLookup registry = ConfigEntry.sharedRegistry;
				registry.setSelectedTile(ResourceCache.getChild(registry, param1, param0, 1600254322), (byte) 1);
			}

			if(action == 26) {
				Collision.reset(-30754120);
			}

			// With releaseDirectly set, the camera is released; otherwise resetEntityState is
			// called with force true, which always marks the camera dirty and resets lastX and
			// lastY to -1.
			if(23 == action) {
				if(client.releaseDirectly) {
					worldView.camera.release();
				} else {
					resetEntityState(worldView.camera, true);
				}
			}

			Link link;
			if(action == 66) {
				// Records where and on what the click happened before the packet is queued; most
				// packet branches below repeat this block.
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				client.lastParam0 = param0 * -167482391;
				client.lastParam1 = param1 * -1950733549;
				EnumCode packetType = EnumCode.CODE_62;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2014705571);
				// Sends 1 when key code 82 is down and 0 otherwise, followed by the identifier.
				PacketBuffer4.writeNegByteStatic(pendingPacket.table, client.keyboard.isKeyDown(82, (byte) -6) ? 1 : 0, 2122826220);
				pendingPacket.table.writeShortLEAlt2(identifier, -1578242175);
				connection.queuePacket(pendingPacket, (byte) -114);
			}

			if(63 == action) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				client.lastParam0 = param0 * -167482391;
				client.lastParam1 = param1 * -1950733549;
				EnumCode packetType = EnumCode.CODE_13;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1936270889);
				pendingPacket.table.writeShortBE(identifier, -1139546085);
				pendingPacket.table.writeIntMixed2(client.keyboard.isKeyDown(82, (byte) 17) ? 1 : 0, 1373880022);
				connection.queuePacket(pendingPacket, (byte) -2);
			}

			// Acts only when the identifier resolves in the world view's links; if it does not,
			// neither the click fields nor a packet are written.
			if(action == 14) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_100;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2032046168);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, ScriptOps.pendingCount * 1190801761, 1530890186);
					pendingPacket.table.writeIntLE(ArchiveIndex.loadCount * 870629187, -1478208448);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, identifier, 1200251009);
					pendingPacket.table.writeByteAdd(client.keyboard.isKeyDown(82, (byte) -93) ? 1 : 0, 1567930084);
					pendingPacket.table.writeShortBE(TextFormatter2.selectedParent * -1169145445, -206496994);
					connection.queuePacket(pendingPacket, (byte) -77);
				}
			}

			// Runs for every action, between the branches above and those below, so the order of
			// this call and the branch packets sets the order in which packets are queued.
			ActionPacket.sendAction(param0, param1, action, identifier, mouseX, mouseY, baseX, baseY, -1446658496);

			if(action == 45) {
				link = (Link)links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_8;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2090481944);
					PacketBuffer4.writeNegByteStatic(pendingPacket.table, client.keyboard.isKeyDown(82, (byte) -19) ? 1 : 0, 2122826220);
					pendingPacket.table.writeShortBE(identifier, -7604651);
					connection.queuePacket(pendingPacket, (byte) -114);
				}
			}

			// Unlike most branches, this one records the identifier and a separate target state
			// instead of param0 and param1, and uses a different click state.
			if(action == 60) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 702528111;
				client.clickCycle = 0;
				client.lastIdentifier = 1371047511 * identifier;
				client.lastTargetState = 585494382;
				EnumCode packetType = EnumCode.CODE_90;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1983156338);
				pendingPacket.table.writeIntMixed2(identifier, 876426499);
				connection.queuePacket(pendingPacket, (byte) -7);
			}

			// Sends the widget id, then toggles a variable if the widget's first script starts
			// with op 5. The variable index comes from the second slot of that script.
			if(action == 28) {
				EnumCode packetType = EnumCode.CODE_81;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1949442123);
				PacketBuffer4.writeIntStatic(pendingPacket.table, param1, -1966286878);
				connection.queuePacket(pendingPacket, (byte) -58);
				ByteStream widget = ResourceCache.getWidget(ConfigEntry.sharedRegistry, param1, 1027485416);
				if(widget != null) {
					int[][] scripts = widget.scripts;
					if(scripts != null) {
						int[] first = scripts[0];
						if(first[0] == 5) {
							// flips the value between 0 and 1
							int varpId = first[1];
							int[] values = BitTables.intSlots;
							// 1 - v flips 0 to 1 and 1 to 0; any other value is mirrored as well,
							// so 3 becomes -2.
							values[varpId] = 1 - values[varpId];
							// Both change hooks run after the new value is stored, so they read
							// the updated slot.
							client.onVarpChanged(varpId);
							ScriptVarUpdate.applyVarUpdate(varpId, (short)25537);
						}
					}
				}
			}

			if(44 == action) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_11;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1848139548);
					pendingPacket.table.writeByteAdd(client.keyboard.isKeyDown(82, (byte) -12) ? 1 : 0, 1204303612);
					pendingPacket.table.writeShortBE(identifier, 957103700);
					connection.queuePacket(pendingPacket, (byte) -35);
				}
			}

			// Sends the same packet as action 28, but sets the variable to the widget's first
			// script value instead of toggling it.
			if(action == 29) {
				EnumCode packetType = EnumCode.CODE_81;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1868448086);
				PacketBuffer4.writeIntStatic(pendingPacket.table, param1, -1213755056);
				connection.queuePacket(pendingPacket, (byte) -53);
				ByteStream widget = ResourceCache.getWidget(ConfigEntry.sharedRegistry, param1, 597981435);
				if(widget != null) {
					int[][] scripts = widget.scripts;
					if(scripts != null) {
						int[] first = scripts[0];
						if(5 == first[0]) {
							int varpId = first[1];
							int[] values = BitTables.intSlots;
							int current = values[varpId];
							int wanted = widget.scriptValues[0];
							// Hooks fire only on a real change: a current value of 2 with a wanted
							// value of 2 leaves everything as it is.
							if(current != wanted) {
								values[varpId] = wanted;
								client.onVarpChanged(varpId);
								ScriptVarUpdate.applyVarUpdate(varpId, (short)-3376);
							}
						}
					}
				}
			}

			if(action == 47) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_53;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2028037376);
					pendingPacket.table.writeByteAdd(client.keyboard.isKeyDown(82, (byte) -26) ? 1 : 0, 1463225105);
					pendingPacket.table.writeShortBE(identifier, 1882685193);
					connection.queuePacket(pendingPacket, (byte) -60);
				}
			}

			if(50 == action) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_95;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1987628947);
					pendingPacket.table.writeByteNeg(client.keyboard.isKeyDown(82, (byte) 26) ? 1 : 0, -832719340);
					pendingPacket.table.writeShortBE(identifier, 2064571490);
					connection.queuePacket(pendingPacket, (byte) -23);
				}
			}

			// Sends absolute tile coordinates, which combine the scene base with param1 and
			// param0; param0 and param1 themselves are not recorded in this branch.
			if(1004 == action) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				EnumCode packetType = EnumCode.CODE_43;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2132175367);
				pendingPacket.table.writeShortBE(identifier, -481222592);
				PacketBuffer4.writeShortMixed(pendingPacket.table, param1 + baseY, (byte) 0);
				PacketBuffer4.writeShortMixed(pendingPacket.table, param0 + baseX, (byte) 0);
				connection.queuePacket(pendingPacket, (byte) -93);
			}

			// Second shared handler, which also runs for every action with the world view's npc
			// list.
			SpawnedRectangle.handleOpcode(npcs, param0, param1, action, identifier, mouseX, mouseY, (byte)4);

			if(1013 == action) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				EnumCode packetType = EnumCode.CODE_41;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1991914124);
				PacketBuffer4.writeShortAddStatic(pendingPacket.table, identifier, -425073663);
				connection.queuePacket(pendingPacket, (byte) -116);
			}

			// Exactly one of the two menu senders runs on each click, chosen by comparing the
			// scaled ClientConstants.DEFAULT_SEED.
			if(ClientConstants.DEFAULT_SEED * 1465504517 <= 241) {
				ActionKind.sendMenuPacket(param0, param1, action, identifier, mouseX, mouseY, baseX, baseY, (byte)0);
			} else {
				ResourceLoader.sendMenuAction(param0, param1, action, identifier, mouseX, mouseY, baseX, baseY, (byte)-28);
			}

			if(action == 51) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_104;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1808906252);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, identifier, 540493936);
					pendingPacket.table.writeByteNeg(client.keyboard.isKeyDown(82, (byte) -57) ? 1 : 0, -832719340);
					connection.queuePacket(pendingPacket, (byte) -114);
				}
			}

			if(7 == action) {
				// Npc actions resolve the identifier in the npc list, and nothing is recorded or
				// sent when it is absent.
				Npc npc = (Npc) npcs.get(identifier);
				if(npc != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_39;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1890385946);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, TextFormatter2.selectedParent * -1169145445, -988546825);
					PacketBuffer4.writeShortMixed(pendingPacket.table, ScriptOps.pendingCount * 1190801761, (byte) 0);
					pendingPacket.table.writeByteAdd(client.keyboard.isKeyDown(82, (byte) 97) ? 1 : 0, 1679766609);
					pendingPacket.table.writeIntLE(ArchiveIndex.loadCount * 870629187, -472118504);
					pendingPacket.table.writeShortBE(identifier, 238582709);
					connection.queuePacket(pendingPacket, (byte) -17);
				}
			}

			if(17 == action) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				client.lastParam0 = param0 * -167482391;
				client.lastParam1 = param1 * -1950733549;
				EnumCode packetType = EnumCode.CODE_91;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1979864016);
				// Carries the selected slot and id together with both absolute coordinates, the
				// counter and the key-82 flag.
				pendingPacket.table.writeShortBE(client.selectedSlot * 1271132991, -1569703614);
				pendingPacket.table.writeIntME(SoundEmitter.counter * 904262553, 28852378);
				PacketBuffer4.writeShortAddStatic(pendingPacket.table, param1 + baseY, -1233173137);
				pendingPacket.table.writeShortLEAlt2(client.selectedId * -602829781, -120210887);
				PacketBuffer4.writeShortAddStatic(pendingPacket.table, identifier, -242733789);
				PacketBuffer4.writeNegByteStatic(pendingPacket.table, client.keyboard.isKeyDown(82, (byte) 20) ? 1 : 0, 2122826220);
				PacketBuffer4.writeShortAddStatic(pendingPacket.table, baseX + param0, 349506753);
				connection.queuePacket(pendingPacket, (byte) -1);
			}

			// Opens a target-selection state for the widget child. The option text falls back to
			// Config2.defaultText, and the label is either the name or the title wrapped in colour
			// tags.
			if(25 == action) {
				ByteStream widget = ResourceCache.getChild(ConfigEntry.sharedRegistry, param1, param0, 1546126151);
				if(widget != null) {
					Lookup3.reset((byte)-125);
					String actionName = ConfigEntry.sharedRegistry.getTileName(widget, (byte)80);
					String option = actionName == null ? Config2.defaultText : actionName;
					String label;
					if(widget.useName) {
						label = widget.name + Element2.colorTag(16777215, -1088470132);
					} else {
						label = Element2.colorTag(65280, 1942773031) + widget.title + Element2.colorTag(16777215, 1458666872);
					}

					ClientUtil.setSessionFields(param1, param0, ResourceCache.groupIndex(ConfigEntry.sharedRegistry.getTileFlags(widget, -1823875265), 1339014285), itemType, option, label, 121692004);
					client.pendingState = 0;
				}
				// Returns early, so the later branches, the pendingState reset at the end and the
				// menu refresh are all skipped for this action; the state that was just set
				// survives.
				return;
			}

			if(action == 46) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_72;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1995600674);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, identifier, 839222441);
					pendingPacket.table.writeIntMixed2(client.keyboard.isKeyDown(82, (byte) 6) ? 1 : 0, 1794993415);
					connection.queuePacket(pendingPacket, (byte) -30);
				}
			}

			if(61 == action) {
				// Looks the identifier up in worldView.nodes rather than in links.
				Link node = (Link) worldView.nodes.get(identifier);
				if(node != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_18;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2137766459);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, TextFormatter2.selectedParent * -1169145445, -687291999);
					pendingPacket.table.writeIntIME(ArchiveIndex.loadCount * 870629187, (byte) -88);
					pendingPacket.table.writeShortLEAlt2(identifier, -1374003630);
					pendingPacket.table.writeByteAdd(client.keyboard.isKeyDown(82, (byte) -5) ? 1 : 0, 1093587116);
					PacketBuffer4.writeShortMixed(pendingPacket.table, ScriptOps.pendingCount * 1190801761, (byte) 0);
					connection.queuePacket(pendingPacket, (byte) -122);
				}
			}

			if(action == 8) {
				Npc npc = (Npc) npcs.get(identifier);
				if(npc != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_20;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1853661324);
					PacketBuffer4.writeNegByteStatic(pendingPacket.table, client.keyboard.isKeyDown(82, (byte) -58) ? 1 : 0, 2122826220);
					PacketBuffer4.writeShortMixed(pendingPacket.table, client.selectedSlot * 1271132991, (byte) 0);
					pendingPacket.table.writeIntLE(SoundEmitter.counter * 904262553, -1839525671);
					pendingPacket.table.writeShortBE(client.selectedId * -602829781, 1293898268);
					pendingPacket.table.writeShortLEAlt2(identifier, -1909869566);
					connection.queuePacket(pendingPacket, (byte) -105);
				}
			}

			if(action == 65) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				client.lastParam0 = param0 * -167482391;
				client.lastParam1 = param1 * -1950733549;
				EnumCode packetType = EnumCode.CODE_59;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1818385750);
				pendingPacket.table.writeByteAdd(client.keyboard.isKeyDown(82, (byte) 68) ? 1 : 0, 1189778541);
				pendingPacket.table.writeShortLEAlt2(identifier, -262785730);
				connection.queuePacket(pendingPacket, (byte) -46);
			}

			if(24 == action) {
				ByteStream widget = ResourceCache.getWidget(ConfigEntry.sharedRegistry, param1, 29815558);
				// Sends only when the widget exists and either its content type is not positive or
				// BlockRenderer.canTarget accepts it.
				if(widget != null && (widget.contentType * 878290621 > 0 ? BlockRenderer.canTarget(widget, 1733380960) : true)) {
					EnumCode packetType = EnumCode.CODE_81;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1938717759);
					PacketBuffer4.writeIntStatic(pendingPacket.table, param1, -1574823354);
					connection.queuePacket(pendingPacket, (byte) -23);
				}
			}

			if(1003 == action) {
				// The click position is recorded before the npc lookup, so it is set even when no
				// npc matches and nothing is sent.
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				Npc npc = (Npc) npcs.get(identifier);
				if(npc != null) {
					NpcDefinition definition = npc.definition;
					// When the definition has configs, it is replaced by its transform; a null
					// transform means no packet is sent.
					if(definition.configs != null) {
						definition = definition.transform(-973864196);
					}

					if(definition != null) {
						EnumCode packetType = EnumCode.CODE_88;

						OutgoingConnection connection = client.connection;
						PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2019484109);
						pendingPacket.table.writeShortBE(definition.definitionId * 840438995, 301076496);
						connection.queuePacket(pendingPacket, (byte) -13);
					}
				}
			}

			if(action == 67) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				client.lastParam0 = param0 * -167482391;
				client.lastParam1 = param1 * -1950733549;
				EnumCode packetType = EnumCode.CODE_82;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2019507294);
				pendingPacket.table.writeIntMixed2(client.keyboard.isKeyDown(82, (byte) -29) ? 1 : 0, 800480356);
				PacketBuffer4.writeShortMixed(pendingPacket.table, identifier, (byte) 0);
				connection.queuePacket(pendingPacket, (byte) -26);
			}

			// Selection is made only when the widget child exists in the shared registry.
			if((57 == action || 1007 == action) && ResourceCache.getChild(ConfigEntry.sharedRegistry, param1, param0, -495089271) != null) {
				Labels.select(identifier, param1, param0, itemType, menuTarget, 476436609);
			}

			if(action == 58) {
				ByteStream widget = ResourceCache.getChild(ConfigEntry.sharedRegistry, param1, param0, 326651196);
				if(widget != null) {
					// The action chain is built only when the widget has actions, while the packet
					// below is sent whenever the widget exists.
					if(widget.actions != null) {
						Rect.applyLimits(GameOption.setLabel(IntStack.create(widget, 1149324156).withArgs(widget.actions, (byte)2).select(identifier, 1984370556), menuTarget, (byte)-10).build(-153551400), -1376769388);
					}

					EnumCode packetType = EnumCode.CODE_22;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2125593246);
					PacketBuffer4.writeIntStatic(pendingPacket.table, param1, -918813096);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, client.selectedSlot * 1271132991, 302559020);
					pendingPacket.table.writeIntIME(SoundEmitter.counter * 904262553, (byte) -19);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, client.selectedId * -602829781, -1257717876);
					pendingPacket.table.writeShortLEAlt2(param0, 1529367505);
					pendingPacket.table.writeShortBE(itemType, -77906041);
					connection.queuePacket(pendingPacket, (byte) -120);
				}
			}

			if(action == 62) {
				Link node = (Link) worldView.nodes.get(identifier);
				if(node != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_38;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1969105320);
					PacketBuffer4.writeNegByteStatic(pendingPacket.table, client.keyboard.isKeyDown(82, (byte) 104) ? 1 : 0, 2122826220);
					pendingPacket.table.writeShortLEAlt2(client.selectedId * -602829781, -151782630);
					PacketBuffer4.writeShortMixed(pendingPacket.table, identifier, (byte) 0);
					pendingPacket.table.writeIntME(SoundEmitter.counter * 904262553, 2117657374);
					pendingPacket.table.writeShortBE(client.selectedSlot * 1271132991, -1458167514);
					connection.queuePacket(pendingPacket, (byte) -12);
				}
			}

			if(action == 49) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_73;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2101344707);
					pendingPacket.table.writeShortLEAlt2(identifier, 965553836);
					PacketBuffer4.writeNegByteStatic(pendingPacket.table, client.keyboard.isKeyDown(82, (byte) -18) ? 1 : 0, 2122826220);
					connection.queuePacket(pendingPacket, (byte) -11);
				}
			}

			if(action == 64) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				client.lastParam0 = param0 * -167482391;
				client.lastParam1 = param1 * -1950733549;
				EnumCode packetType = EnumCode.CODE_64;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1895551136);
				pendingPacket.table.writeShortLEAlt2(identifier, 293465043);
				pendingPacket.table.writeByteAdd(client.keyboard.isKeyDown(82, (byte) -49) ? 1 : 0, 1517215726);
				connection.queuePacket(pendingPacket, (byte) -91);
			}

			// The five codes 1008 to 1012 go straight to the local player, with param0 and param1
			// each wrapped in a Location.
			if(1008 == action || 1009 == action || 1010 == action || action == 1011 || 1012 == action) {
				TileMap.player.handleAction(action, identifier, new Location(param0), new Location(param1), -78558680);
			}

			if(action == 16) {
				client.clickX = mouseX * 2098247911;
				client.clickY = mouseY * 417409841;
				client.clickState = 1405056222;
				client.clickCycle = 0;
				client.lastParam0 = param0 * -167482391;
				client.lastParam1 = param1 * -1950733549;
				EnumCode packetType = EnumCode.CODE_109;

				OutgoingConnection connection = client.connection;
				PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1938978048);
				pendingPacket.table.writeByteNeg(client.keyboard.isKeyDown(82, (byte) -7) ? 1 : 0, -832719340);
				pendingPacket.table.writeShortLEAlt2(ScriptOps.pendingCount * 1190801761, 467673401);
				pendingPacket.table.writeShortBE(TextFormatter2.selectedParent * -1169145445, 25365581);
				PacketBuffer4.writeShortAddStatic(pendingPacket.table, baseY + param1, 1904616091);
				pendingPacket.table.writeShortBE(identifier, -1494826418);
				pendingPacket.table.writeIntIME(ArchiveIndex.loadCount * 870629187, (byte) 11);
				PacketBuffer4.writeShortAddStatic(pendingPacket.table, baseX + param0, 981645718);
				connection.queuePacket(pendingPacket, (byte) -57);
			}

			if(action == 15) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_106;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 1806814067);
					PacketBuffer4.writeNegByteStatic(pendingPacket.table, client.keyboard.isKeyDown(82, (byte) -77) ? 1 : 0, 2122826220);
					pendingPacket.table.writeIntLE(SoundEmitter.counter * 904262553, 932307588);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, client.selectedSlot * 1271132991, 523834113);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, client.selectedId * -602829781, 1425374903);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, identifier, -1382541481);
					connection.queuePacket(pendingPacket, (byte) -94);
				}
			}

			if(action == 48) {
				link = (Link) links.get(identifier);
				if(link != null) {
					client.clickX = mouseX * 2098247911;
					client.clickY = mouseY * 417409841;
					client.clickState = 1405056222;
					client.clickCycle = 0;
					client.lastParam0 = param0 * -167482391;
					client.lastParam1 = param1 * -1950733549;
					EnumCode packetType = EnumCode.CODE_69;

					OutgoingConnection connection = client.connection;
					PooledCache pendingPacket = BitTables.createFrame(packetType, connection.socketOutput, 2037797235);
					pendingPacket.table.writeByteNeg(client.keyboard.isKeyDown(82, (byte) 5) ? 1 : 0, -832719340);
					PacketBuffer4.writeShortAddStatic(pendingPacket.table, identifier, 1215869725);
					connection.queuePacket(pendingPacket, (byte) -52);
				}
			}

			// Clears any pending state left by this click or earlier ones; action 25 skips this
			// step by returning first.
			if(client.pendingState * 1262164101 != 0) {
				client.pendingState = 0;
			}

			// When a refresh was requested, the menu state is reset after every branch has run.
			if(client.refreshMenu) {
				Lookup3.reset((byte)-96);
			}
		} catch (RuntimeException e) {
			// Runtime exceptions from the dispatch are rewrapped with a tag; exceptions from the
			// entry lookup above this try are not.
			throw MapRegion3.wrapException(e, "az.ei()");
		}
	}

	/**
	 * Delegates to NodeComparator.compareNodes after casting both objects to Node2, so arguments
	 * of any other type throw ClassCastException.
	 */
	public static int compareNodes(NodeComparator comparator, Object first, Object second) {
		if(comparator == null) {
			comparator.compareObjects(first, first);
		}

		return NodeComparator.compareNodes(comparator, (Node2) first, (Node2) second, (short)18778);
	}

	/**
	 * An active camera is left alone unless force is set. Otherwise it is marked dirty, the force
	 * flag is stored, and lastX and lastY go to -1, so no earlier position is treated as current.
	 */
	public static void resetEntityState(Camera camera, boolean force) {
		if(camera == null) {
			camera.release();
			return;
		}

		if(camera.isActive() && !force) {
			return;
		}

		camera.dirty = true;
		camera.forced = force;
		camera.lastX = -1;
		camera.lastY = -1;
		return;
	}

	/**
	 * Returns an array of nulls that the decoder fills one switch at a time; the length comes from
	 * a single byte, so it is between 1 and 255 when called from the decoders.
	 */
	NodeHashTable[] newEntityArray(int length, byte unused) {
		try {
			return new NodeHashTable[length];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "az.ad()");
		}
	}

	/**
	 * Zero for any instruction that is not opcode 61, and an out-of-range index throws.
	 */
	long getLongOperand(int index) {
		return this.longOperands[index];
	}

	long readLongOperand(int index) {
		return this.longOperands[index];
	}

	/**
	 * Null for any instruction that is not opcode 3.
	 */
	String getStringOperand(int index, byte unused) {
		try {
			return this.stringOperands[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "az.al()");
		}
	}

	String readStringOperand(int index) {
		return this.stringOperands[index];
	}

	NodeHashTable[] allocateTables(int length) {
		return new NodeHashTable[length];
	}

	/**
	 * Same value as getLongOperand; the difference is that runtime exceptions such as a bad index
	 * are rewrapped with a tag.
	 */
	long getLongOperandSafe(int index, byte unused) {
		try {
			return this.longOperands[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "az.au()");
		}
	}

	NodeHashTable[] createTables(int length) {
		return new NodeHashTable[length];
	}

	NodeHashTable[] newTables(int length) {
		return new NodeHashTable[length];
	}

	NodeHashTable[] makeTables(int length) {
		return new NodeHashTable[length];
	}

	@Override
	public int[] getInstructions() {
		// Returns the internal array itself, so writes to it change this script and every caller
		// holding it from the cache.
		return instructions;
	}

	@Override
	public int[] getIntOperands() {
		// Also the internal array: a caller that changes it changes the cached script as seen by
		// all callers.
		return intOperands;
	}

}
