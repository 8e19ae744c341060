/*
 * Builds a per-group table of SkinDecoder entries from an index archive. Every file in the group
 * is paired with one ShapeData, whose id comes from the first file's leading two bytes and whose
 * bytes come from the second archive ch. Callers normally use open or openFallback, which first
 * check that every file and the shape file can be read and return null instead of throwing; the
 * constructor assumes that check has passed. Per-file flags are then read by file id through the
 * isVisible and isMember families. The class also holds two static script-opcode handlers that
 * read and write the shared ScriptStack int and string stacks, returning 1 when they handle an
 * opcode and 2 when they do not, plus a helper that sets a BitConfig state from the shared name
 * list.
 */
package unnamed;

public class ArchiveIndex extends ListNode {

	static final int SECTOR_BITS = 7;
	public static final int HEADER_SIZE = 9;
	static final int BLOCK_SIZE = 16;
	static final int HASH_SEED = 1076101600;
	static final int MAX_GROUPS = 58;
	static final int FLAG_MASK = 114;
	static int loadCount;
	/**
	 * Indexed directly by file id, so its length is the group's file count; slots whose id is not
	 * among the group's file ids stay null, and reading a flag for such an id throws
	 * NullPointerException.
	 */
	SkinDecoder[] entries;

	ArchiveIndex(Archive indexArchive, Archive ch, int groupId) {
		// The table is sized from the archive's file count for the group, not from the number of
		// ids returned below, so every id from getFileIds must be smaller than that count or the
		// store at the end of the loop throws.
		entries = new SkinDecoder[Archive.getFileCount(indexArchive, groupId, 2107932089)];

		int[] fileIds = indexArchive.getFileIds(groupId, 1785809909);
		// Stays null until the first file is read; after that the same instance is handed to every
		// SkinDecoder in the group.
		ShapeData shapeData = null;

		for (int i = 0; i < fileIds.length; i++) {
			byte[] fileBytes = indexArchive.readFile(groupId, fileIds[i], 1610287491);

			// the first file's leading two bytes name the shape data shared by the whole group
			if (shapeData == null) {
				// Big-endian 16-bit id, with each byte masked by 255 so a negative byte does not
				// sign-extend: bytes 0x01 and 0x2C give 256 + 44 = 300. A file shorter than two
				// bytes throws here, which open turns into a null result.
				int shapeId = (fileBytes[0] & 255) << 8 | fileBytes[1] & 255;
				// readFileOrNull can yield null, and the constructor passes that straight to
				// ShapeData; open and openFallback test that this read succeeds before
				// constructing.
				byte[] shapeBytes = ch.readFileOrNull(shapeId, 0, -373357731);
				shapeData = new ShapeData(shapeId, shapeBytes);
			}

			// Each decoder parses its own file bytes against the one shared shape data.
			entries[fileIds[i]] = new SkinDecoder(fileBytes, shapeData);
		}
	}

	/**
	 * Checks that the group can be built before constructing it. Scans every file with
	 * readFileOrNull, marks the group incomplete on any null, and takes the shape id from the
	 * first file that was readable. Returns null when no file could be read, when the shape file
	 * in ch cannot be read, or when any group file is missing; otherwise it constructs the index
	 * and still returns null if construction throws any Exception.
	 */
	public static ArchiveIndex open(Archive indexArchive, Archive ch, int groupId) {
		int[] fileIds = indexArchive.getFileIds(groupId, 1785809909);
		boolean allPresent = true;
		int shapeId = -1;

		for (int i = 0; i < fileIds.length; i++) {
			byte[] fileBytes = indexArchive.readFileOrNull(groupId, fileIds[i], -373357731);
			if (fileBytes == null) {
				allPresent = false;
			} else if (shapeId == -1) {
				shapeId = (fileBytes[0] & 255) << 8 | fileBytes[1] & 255;
			}
		}

		// The -1 sentinel means no readable file was found, which includes a group with no file
		// ids. The shape file is read here only to test that it exists, and the constructor reads
		// it again.
		if (-1 == shapeId || ch.readFileOrNull(shapeId, 0, -373357731) == null || !allPresent) {
			return null;
		} else {
			// When every file is present, the constructor's first file is also the first readable
			// one, so both paths pick the same shape id.
			try {
				return new ArchiveIndex(indexArchive, ch, groupId);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Runs exactly the same presence checks and construction as open and gives the same null
	 * results, so the two are interchangeable for callers.
	 */
	public static ArchiveIndex openFallback(Archive indexArchive, Archive ch, int groupId) {
		int[] fileIds = indexArchive.getFileIds(groupId, 1785809909);
		boolean allPresent = true;
		int shapeId = -1;

		for (int i = 0; i < fileIds.length; i++) {
			byte[] fileBytes = indexArchive.readFileOrNull(groupId, fileIds[i], -373357731);
			if (fileBytes == null) {
				allPresent = false;
			} else if (shapeId == -1) {
				shapeId = (fileBytes[0] & 255) << 8 | fileBytes[1] & 255;
			}
		}

		if (-1 == shapeId || ch.readFileOrNull(shapeId, 0, -373357731) == null || !allPresent) {
			return null;
		} else {
			try {
				return new ArchiveIndex(indexArchive, ch, groupId);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * Handles opcodes 5306 to 5310 against the shared ScriptStack int stack and returns 1 for
	 * each; any other opcode returns 2 so the caller can try another handler. Each handled opcode
	 * throws IllegalStateException unless x equals 1802108485, and any RuntimeException is
	 * rethrown wrapped by MapRegion3.wrapException. The s and primary arguments are not read.
	 */
	static int runClientOps(int opcode, ClientScript s, boolean primary, int x) {
		try {
			if (5306 == opcode) {
				if (x != 1802108485) {
					throw new IllegalStateException();
				} else {
					// Moves ScriptStack.intSp and stores the value from
					// StringConstants.getDisplayMode into the slot that pointer then selects.
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = StringConstants.getDisplayMode(977538733);
					return 1;
				}
			} else if (opcode == 5307) {
				if (x != 1802108485) {
					throw new IllegalStateException();
				} else {
					// Reads the mode argument; the pointer moves by the opposite step to the one
					// used when storing a result.
					int mode = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					// Only modes 1 and 2 reach resetClientState. Any other value, for example 0 or
					// 3, is consumed and ignored, and the branch still returns 1.
					if (1 != mode) {
						if (x != 1802108485) {
							throw new IllegalStateException();
						}

						if (mode != 2) {
							return 1;
						}

						if (x != 1802108485) {
							throw new IllegalStateException();
						}
					}

					// resetClientState receives the mode itself, so it only ever sees 1 or 2 from
					// this branch.
					Bounds.resetClientState(mode, 1002130002);
					return 1;
				}
			} else if (5308 == opcode) {
				if (x != 1802108485) {
					throw new IllegalStateException();
				} else {
					// Stores the current value fetched from GeometryUtil.lazyCache, in the same
					// way 5306 stores the display mode.
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = GeometryUtil.lazyCache.fetch(410025206);
					return 1;
				}
			} else if (opcode == 5309) {
				if (x != 1802108485) {
					throw new IllegalStateException();
				} else {
					int mode = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					// As in 5307, values other than 1 and 2 are read off the stack and dropped,
					// leaving the cache untouched.
					if (mode == 1 || 2 == mode) {
						GeometryUtil.lazyCache.store(mode, -2140397749);
					}

					return 1;
				}
			} else if (opcode == 5310) {
				if (x != 1802108485) {
					throw new IllegalStateException();
				} else {
					// Moves the int pointer as a read does without using the value, discarding one
					// int argument.
					ScriptStack.intSp -= -52665203;
					return 1;
				}
			} else {
				// Unhandled opcode: returning 2 tells the caller this handler did nothing, and
				// both stacks are left as they were.
				return 2;
			}
		} catch (RuntimeException e) {
			// The wrapped exception carries a fixed label string, so failures from any opcode here
			// are reported under one name.
			throw MapRegion3.wrapException(e, "fu.bg(" + ')');
		}
	}

	/**
	 * Handles opcodes 3600 to 3657, which read or change the name and friend lists of
	 * ChatLineStore.sharedFactory and the list held in ActorUpdater.activeList, using the
	 * ScriptStack int and string stacks for arguments and results. Every handled opcode returns 1
	 * and anything else returns 2. Most branches throw IllegalStateException when x is not
	 * 2075005140, and RuntimeExceptions are rethrown wrapped with a fixed label. The s and primary
	 * arguments are not read, and value is reused across branches either as a read argument or as
	 * a stack slot index.
	 */
	static int runWorldOps(int opcode, ClientScript s, boolean primary, int x) {
		try {
			int value;
			if (3600 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					value = ChatLineStore.sharedFactory.state;
					// Three outcomes: -2 for the first state case, -1 for the second, and
					// otherwise the number of entries in nameList, so a script can tell these
					// states apart from a count of 0 or more.
					if (value * -233279593 == 0) {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -2;
					} else if (value * -233279593 == 1) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
					} else {
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ChatLineStore.sharedFactory.nameList.countWith(-1910004235);
					}

					return 1;
				}
			} else if (opcode == 3601) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					// Index argument into nameList.
					value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					// The entry is read only when the factory reports entries and 0 <= index <
					// count. With a count of 5, an index of 5 or -1 falls through to the
					// empty-string result.
					if (ChatLineStore.sharedFactory.hasEntries((byte) 20)) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						if (value >= 0) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							if (value < ChatLineStore.sharedFactory.nameList.countWith(-1910004235)) {
								if (x != 2075005140) {
									throw new IllegalStateException();
								}

								Entity2 entry = NamedNodeList.getAtStatic(ChatLineStore.sharedFactory.nameList, value, (byte) 20);
								// Two strings are stored: the entry text first, then its previous
								// name, or an empty string when it has none.
								ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = entry.getText();
								ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = (entry.previousName == null ? "" : entry.previousName.getRawText(-1073822256));
								return 1;
							}
						}
					}

					// The fallback also stores two strings, so the string stack ends at the same
					// depth whether or not the index was valid.
					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
					return 1;
				}
			} else if (opcode == 3602) {
				// Looks up the world id of the nameList entry at the index. The entry is cast to
				// Position3, so nameList entries must be of that type for this branch to succeed.
				value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				if (ChatLineStore.sharedFactory.hasEntries((byte) -60)) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					if (value >= 0) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						if (value < ChatLineStore.sharedFactory.nameList.countWith(-1910004235)) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ((Position3) NamedNodeList.getAtStatic(ChatLineStore.sharedFactory.nameList, value, (byte) 20)).worldId * 1736147841;
							return 1;
						}
					}
				}

				// An out-of-range index, or a factory with no entries, yields 0 rather than an
				// error.
				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (3603 == opcode) {
				value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				if (ChatLineStore.sharedFactory.hasEntries((byte) -16)) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					if (value >= 0 && value < ChatLineStore.sharedFactory.nameList.countWith(-1910004235)) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						// Same lookup as 3602, but stores the entry's baseX field instead of its
						// world id.
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ((Position3) NamedNodeList.getAtStatic(ChatLineStore.sharedFactory.nameList, value, (byte) 20)).baseX * -1804128357;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (opcode == 3604) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					// Reads a string and then an int argument and passes both to CharTable.append;
					// nothing is stored back.
					String text = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					int arg = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					CharTable.append(text, arg, -2056433843);
					return 1;
				}
			} else if (opcode == 3605) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					String name = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					// Opcodes 3605 to 3608 each take one string argument and pass it to the
					// factory, through addName, removeName, addFriend and the two-argument addName
					// with true; none of them stores a result.
					ChatLineStore.sharedFactory.addName(name, 2016043413);
					return 1;
				}
			} else if (opcode == 3606) {
				String name = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
				ChatLineStore.sharedFactory.removeName(name, 693528621);
				return 1;
			} else if (3607 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					String name = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					ChatLineStore.sharedFactory.addFriend(name, 1702519024);
					return 1;
				}
			} else if (opcode == 3608) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					String name = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					ChatLineStore.sharedFactory.addName(name, true, -1831501187);
					return 1;
				}
			} else if (3609 == opcode) {
				// The name goes through stripPrefix before it is wrapped in a TaggedString with
				// StartSongTask.cache for the lookup.
				String name = ObjectStats.stripPrefix((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], (byte) 53);
				int[] stack = ScriptStack.intStack;
				// The result slot is chosen before the containsAny check, and result starts at 0,
				// so 1 is stored only when the factory reports a match.
				value = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
				int result = 0;
				if (ChatLineStore.sharedFactory.containsAny(new TaggedString(name, StartSongTask.cache), false, -221292896)) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					result = 1;
				}

				stack[value] = result;
				return 1;
			} else if (3611 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					// Opcodes 3611 to 3627 read from ActorUpdater.activeList, which may be null.
					// Each stores a default of an empty string or 0 in that case, so the stack
					// depth does not depend on whether a list is present.
					if (ActorUpdater.activeList != null) {
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = ActorUpdater.activeList.label;
					} else {
						ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
					}

					return 1;
				}
			} else if (opcode == 3612) {
				if (ActorUpdater.activeList != null) {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ActorUpdater.activeList.countWith(-1910004235);
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				}

				return 1;
			} else if (3613 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					// When the list exists and the index is below its count, stores the raw text
					// of that entry's label; otherwise it stores an empty string.
					int index = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					NamedNodeList list = ActorUpdater.activeList;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						if (index < list.countWith(-1910004235)) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = NamedNodeList.getAtStatic(ActorUpdater.activeList, index, (byte) 20).getLabel((byte) 65).getRawText(-583424353);
							return 1;
						}
					}

					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
					return 1;
				}
			} else if (3614 == opcode) {
				value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				NamedNodeList list = ActorUpdater.activeList;
				if (list != null) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					if (value < list.countWith(-1910004235)) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						// Entries of activeList are cast to Position3 here and getWorldId supplies
						// the value, whereas 3602 reads the worldId field of nameList entries
						// directly.
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ((Position3) NamedNodeList.getAtStatic(ActorUpdater.activeList, value, (byte) 20)).getWorldId((short) -2556);
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (opcode == 3615) {
				value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				NamedNodeList list = ActorUpdater.activeList;
				if (list != null) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					if (value < list.countWith(-1910004235)) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						// Stores the baseX of the activeList entry, or 0 when there is no list or
						// the index is not below the count.
						ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ((Position3) NamedNodeList.getAtStatic(ActorUpdater.activeList, value, (byte) 20)).baseX * -1804128357;
						return 1;
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (3616 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					int[] stack = ScriptStack.intStack;
					value = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
					Nameable list = ActorUpdater.activeList;
					// Stores the list's value field through an int cast, or 0 when there is no
					// list.
					stack[value] = list != null ? (int) list.value : 0;
					return 1;
				}
			} else if (3617 == opcode) {
				String message = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
				// Opcodes 3617 and 3619 each take one string and hand it to a different sender,
				// ChatMessages.sendMessage and ColourTables.sendChatMessage; neither stores a
				// result.
				ChatMessages.sendMessage(message, (byte) 111);
				return 1;
			} else if (opcode == 3618) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					int[] stack = ScriptStack.intStack;
					value = (ScriptStack.intSp -= 52665203) * 1802108485 - 1;
					Nameable list = ActorUpdater.activeList;
					int result;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						// Stores the list's slot field, or 0 when there is no list.
						result = list.slot * 345817079;
					} else {
						result = 0;
					}

					stack[value] = result;
					return 1;
				}
			} else if (opcode == 3619) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					String message = (String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249];
					ColourTables.sendChatMessage(message, 496206908);
					return 1;
				}
			} else if (3620 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					// Takes no arguments and stores nothing; it only triggers
					// ItemListDecoder.sendRequest.
					ItemListDecoder.sendRequest(-2111298170);
					return 1;
				}
			} else if (3621 == opcode) {
				// Counterpart of 3600 for friendList, but it has a single -1 case for a factory
				// without entries instead of two state cases.
				if (!ChatLineStore.sharedFactory.hasEntries((byte) -11)) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = -1;
				} else {
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ChatLineStore.sharedFactory.friendList.countWith(-1910004235);
				}

				return 1;
			} else if (opcode == 3622) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					// Same two-string lookup as 3601, run against friendList instead of nameList,
					// with the same two-empty-string fallback.
					value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					if (ChatLineStore.sharedFactory.hasEntries((byte) -3)) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						if (value >= 0) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							if (value < ChatLineStore.sharedFactory.friendList.countWith(-1910004235)) {
								if (x != 2075005140) {
									throw new IllegalStateException();
								}

								Entity2 entry = NamedNodeList.getAtStatic(ChatLineStore.sharedFactory.friendList, value, (byte) 20);
								ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = entry.getText();
								ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = (entry.previousName == null ? "" : entry.previousName.getRawText(-1073822256));
								return 1;
							}
						}
					}

					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
					return 1;
				}
			} else if (3623 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					String name = ObjectStats.stripPrefix((String) ScriptStack.stringStack[(ScriptStack.stringSp -= -2116263903) * 1120609249], (byte) 105);
					// Stores 1 when containsName finds the prefix-stripped name and 0 otherwise.
					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = ChatLineStore.sharedFactory.containsName(new TaggedString(name, StartSongTask.cache), -1787440118) ? 1 : 0;
					return 1;
				}
			} else if (3624 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
					NamedNodeList list = ActorUpdater.activeList;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						if (value < list.countWith(-1910004235)) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							// Stores 1 only when the entry's label equals the value from
							// WidgetState.clientRef.getCachedSpans. A missing list, an index at or
							// past the count, or a mismatch stores 0.
							if (NamedNodeList.getAtStatic(ActorUpdater.activeList, value, (byte) 20).getLabel((byte) 16).equals(WidgetState.clientRef.getCachedSpans((byte) 73))) {
								if (x != 2075005140) {
									throw new IllegalStateException();
								}

								ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 1;
								return 1;
							}
						}
					}

					ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
					return 1;
				}
			} else if (3625 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					Nameable list = ActorUpdater.activeList;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						// altLabel may be null even when the list exists; that case and a null
						// list both store an empty string.
						if (list.altLabel != null) {
							ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = ActorUpdater.activeList.altLabel;
							return 1;
						}
					}

					ScriptStack.stringStack[(ScriptStack.stringSp -= 2116263903) * 1120609249 - 1] = "";
					return 1;
				}
			} else if (opcode == 3626) {
				value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				NamedNodeList list = ActorUpdater.activeList;
				if (list != null) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					if (value < list.countWith(-1910004235)) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						// Opcodes 3626 and 3627 cast the entry to FriendsChatMemberEntry and store
						// 1 when the status check is true, otherwise 0.
						if (((FriendsChatMemberEntry) (NamedNodeList.getAtStatic(ActorUpdater.activeList, value, (byte) 20))).isSameStatus((short) 18065)) {
							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 1;
							return 1;
						}
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (opcode == 3627) {
				value = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485];
				NamedNodeList list = ActorUpdater.activeList;
				if (list != null) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					}

					if (value < list.countWith(-1910004235)) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						if (((FriendsChatMemberEntry) NamedNodeList.getAtStatic(ActorUpdater.activeList, value, (byte) 20)).checkStatusOrThrow(1619626346)) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 1;
							return 1;
						}
					}
				}

				ScriptStack.intStack[(ScriptStack.intSp -= 52665203) * 1802108485 - 1] = 0;
				return 1;
			} else if (3628 == opcode) {
				if (x != 2075005140) {
					throw new IllegalStateException();
				} else {
					// Opcodes 3628 to 3657 manage sort order. clearSortOrder resets it. Each
					// comparator branch reads one int, and only the value 1 becomes a true flag
					// for the new comparator; 0, 2 or any other value gives false. sortNodes
					// applies the order. Setting a comparator does not call sortNodes here, so
					// scripts issue 3639, 3643 or 3655 separately.
					ChatLineStore.sharedFactory.nameList.clearSortOrder((short) 4099);
					return 1;
				}
			} else {
				boolean flag;
				if (opcode == 3629) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						// Each comparator branch builds a fresh comparator from the flag and hands
						// it to setComparatorSafe on the chosen list.
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new ReversibleComparator(flag), 1982381323);
						return 1;
					}
				} else if (3630 == opcode) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new SortComparator(flag), 1449479323);
						return 1;
					}
				} else if (3631 == opcode) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new ChannelComparator(flag), 966094484);
						return 1;
					}
				} else if (opcode == 3632) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new SortKeyComparator(flag), 1591886850);
						return 1;
					}
				} else if (opcode == 3633) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new OrderComparator(flag), 728490600);
						return 1;
					}
				} else if (3634 == opcode) {
					flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
					if (flag && x != 2075005140) {
						throw new IllegalStateException();
					}

					// In 3634, 3636, 3645, 3650, 3651 and 3656 the x check runs only when the flag
					// is true, after the argument has already been read.
					ChatLineStore.sharedFactory.nameList.setComparatorSafe(new RankComparator(flag), 1391661476);
					return 1;
				} else if (opcode == 3635) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new SettingsIds(flag), 635019985);
						return 1;
					}
				} else if (3636 == opcode) {
					flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
					if (flag && x != 2075005140) {
						throw new IllegalStateException();
					}

					ChatLineStore.sharedFactory.nameList.setComparatorSafe(new BaseYComparator(flag), 1452464676);
					return 1;
				} else if (opcode == 3637) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new TileComparator(flag), 1850147563);
						return 1;
					}
				} else if (opcode == 3638) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.nameList.setComparatorSafe(new AuComparator(flag), 978115413);
						return 1;
					}
				} else if (opcode == 3639) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						ChatLineStore.sharedFactory.nameList.sortNodes(1907267102);
						return 1;
					}
				} else if (opcode == 3640) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						// Opcodes 3640 to 3643 repeat the nameList sort operations for friendList,
						// with only the reversible and sort comparators available.
						ChatLineStore.sharedFactory.friendList.clearSortOrder((short) 12733);
						return 1;
					}
				} else if (opcode == 3641) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.friendList.setComparatorSafe(new ReversibleComparator(flag), 1056272822);
						return 1;
					}
				} else if (opcode == 3642) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						ChatLineStore.sharedFactory.friendList.setComparatorSafe(new SortComparator(flag), 2049074910);
						return 1;
					}
				} else if (opcode == 3643) {
					ChatLineStore.sharedFactory.friendList.sortNodes(1865808405);
					return 1;
				} else if (opcode == 3644) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						// Opcodes 3644 to 3655 and 3657 target activeList. When it is null they
						// still read their flag argument, so the int stack is consumed the same
						// way in both cases, and they skip the call.
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							list.clearSortOrder((short) 13519);
						}

						return 1;
					}
				} else if (3645 == opcode) {
					flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
					if (flag && x != 2075005140) {
						throw new IllegalStateException();
					}

					NamedNodeList list = ActorUpdater.activeList;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						list.setComparatorSafe(new ReversibleComparator(flag), 2096283292);
					}

					return 1;
				} else if (opcode == 3646) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							list.setComparatorSafe(new SortComparator(flag), 2011523174);
						}

						return 1;
					}
				} else if (3647 == opcode) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							list.setComparatorSafe(new ChannelComparator(flag), 739330899);
						}

						return 1;
					}
				} else if (3648 == opcode) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							list.setComparatorSafe(new SortKeyComparator(flag), 1931948977);
						}

						return 1;
					}
				} else if (opcode == 3649) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							list.setComparatorSafe(new OrderComparator(flag), 963957672);
						}

						return 1;
					}
				} else if (3650 == opcode) {
					flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
					if (flag && x != 2075005140) {
						throw new IllegalStateException();
					}

					NamedNodeList list = ActorUpdater.activeList;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						list.setComparatorSafe(new RankComparator(flag), 809754437);
					}

					return 1;
				} else if (3651 == opcode) {
					flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
					if (flag && x != 2075005140) {
						throw new IllegalStateException();
					}

					NamedNodeList list = ActorUpdater.activeList;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						list.setComparatorSafe(new SettingsIds(flag), 1845070043);
					}

					return 1;
				} else if (3652 == opcode) {
					flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
					NamedNodeList list = ActorUpdater.activeList;
					if (list != null) {
						if (x != 2075005140) {
							throw new IllegalStateException();
						}

						list.setComparatorSafe(new BaseYComparator(flag), 1761914466);
					}

					return 1;
				} else if (3653 == opcode) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							list.setComparatorSafe(new TileComparator(flag), 1108449154);
						}

						return 1;
					}
				} else if (opcode == 3654) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							list.setComparatorSafe(new AuComparator(flag), 1557583908);
						}

						return 1;
					}
				} else if (opcode == 3655) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							if (x != 2075005140) {
								throw new IllegalStateException();
							}

							list.sortNodes(1994320831);
						}

						return 1;
					}
				} else if (3656 == opcode) {
					flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
					if (flag && x != 2075005140) {
						throw new IllegalStateException();
					}

					// StateComparator is offered for nameList here and for activeList in 3657,
					// outside the numbering that the other comparator groups follow.
					ChatLineStore.sharedFactory.nameList.setComparatorSafe(new StateComparator(flag), 799850405);
					return 1;
				} else if (3657 == opcode) {
					if (x != 2075005140) {
						throw new IllegalStateException();
					} else {
						flag = ScriptStack.intStack[(ScriptStack.intSp -= -52665203) * 1802108485] == 1;
						NamedNodeList list = ActorUpdater.activeList;
						if (list != null) {
							list.setComparatorSafe(new StateComparator(flag), 623388966);
						}

						return 1;
					}
				} else {
					// Opcodes with no branch, including 3610 inside the handled range, return 2
					// without touching the stacks.
					return 2;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "fu.bo(" + ')');
		}
	}

	/**
	 * Marks config ACTIVE when the shared nameList contains config.key and INACTIVE otherwise,
	 * overwriting any earlier state.
	 */
	public static void setLayout(BitConfig config) {
		config.state = NamedNodeList.hasName(ChatLineStore.sharedFactory.nameList, config.key, (byte) 2) ? FriendsChatState.ACTIVE : FriendsChatState.INACTIVE;
	}

	/**
	 * Delegates to SoundMode.getCachedSprite, which supplies the ArchiveIndex for the group id.
	 */
	public static ArchiveIndex getArchive(int groupId) {
		return SoundMode.getCachedSprite(groupId, (byte) 52);
	}

	public static boolean isVisibleOf(ArchiveIndex archive, int fileId, byte guard) {
		if (archive == null) {
			return archive.isVisibleChecked(fileId, guard);
		} else {
			try {
				// Reads the hasSpecialB flag of the entry for fileId. An id outside the table, or
				// one with no entry, raises a RuntimeException that is rethrown wrapped.
				return archive.entries[fileId].hasSpecialB;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "fu.ai(" + ')');
			}
		}
	}

	/**
	 * isVisible, isVisibleChecked and isVisibleAt all read hasSpecialB for the file id. Only
	 * isVisibleChecked wraps failures, so the other two throw ArrayIndexOutOfBoundsException or
	 * NullPointerException directly.
	 */
	public boolean isVisible(int fileId) {
		return entries[fileId].hasSpecialB;
	}

	public boolean isVisibleChecked(int fileId, byte unused) {
		try {
			return entries[fileId].hasSpecialB;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "fu.ai(" + ')');
		}
	}

	public boolean isVisibleAt(int fileId) {
		return entries[fileId].hasSpecialB;
	}

	/**
	 * isMember and its three aliases read hasSpecialA. isMember and isMemberChecked wrap failures
	 * through MapRegion3.wrapException, while isMemberAt and isMemberFlag let them propagate
	 * unwrapped.
	 */
	public boolean isMember(int fileId, int unused) {
		try {
			return entries[fileId].hasSpecialA;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "fu.ao(" + ')');
		}
	}

	public boolean isMemberAt(int fileId) {
		return entries[fileId].hasSpecialA;
	}

	public boolean isMemberFlag(int fileId) {
		return entries[fileId].hasSpecialA;
	}

	public boolean isMemberChecked(int fileId) {
		// isMember does not read its second argument, so the value passed here has no effect on
		// the result.
		return isMember(fileId, 4259584);
	}
}
