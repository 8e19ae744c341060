/*
 * Keeps client variables in one map keyed by numeric id, holding Integer, Long, String or
 * TypedArray2 values, and mirrors the ids flagged persistent to a preferences store on disk. The
 * constructor builds the persistent and types tables from the config archive and then loads the
 * store, so saved values are in place before any getter runs. Every setter writes the map and
 * raises dirty only for persistent ids, while arrays carry their own dirty flag; the
 * pending-change checks look at both. The timed save methods write the whole persistent set at
 * most once per SAVE_INTERVAL, as a version byte, an entry count and key/type/value records that
 * the loaders read back in the same order. Many methods come in near-identical pairs, the checked
 * forms taking an extra argument that must hold a fixed value or the call throws
 * IllegalStateException, and wrapping RuntimeExceptions through MapRegion3.wrapException under a
 * short tag.
 */
package unnamed;

import java.io.EOFException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

// Client variable store with disk persistence
public class VarCache {

	// Constants
	static final String STORE_NAME = "2";
	/**
	 * Written as the first byte of every saved file. The loaders accept versions 0 to 3 only,
	 * reading 2 and 3 as typed records and 0 and 1 in the older int-plus-string layout. The
	 * writers also start their byte count from this value, covering the one version byte and the
	 * two count bytes.
	 */
	static final int STORE_VERSION = 3;
	static final String PERCENT_PREFIX = "percent_";

	// Constants - save interval in milliseconds
	static final int SAVE_INTERVAL = 10000;

	// State
	long lastSaveTime;
	/**
	 * Only scalar writes to persistent ids set this. Changes made inside a TypedArray2 are tracked
	 * by that array's own dirty field, which is why the pending-change checks also scan the map.
	 */
	boolean dirty; // whether changes need flush

	// Collections
	final Map values;
	/**
	 * Sized to the config file count in the constructor. Setters and savers index it directly by
	 * id with no range check of their own, so every id used must be below its length.
	 */
	final boolean[] persistent; // indexed by id, true = save to disk
	/**
	 * Per-id value taken from the config. A value of -1 sends getObjectValue to the string lookup,
	 * and any other value is handed to CurveUtil.getEntry to pick the element type when an array
	 * is first created.
	 */
	final int[] types;

	/**
	 * Returns the backing map itself. Writes made through it skip the dirty bookkeeping, so a
	 * change made this way is saved only if something else raises a flag.
	 */
	public Map getValues() {
		return values;
	}

	// Setter
	void putLong(int id, long value) {
		// The value goes into the map even for a non-persistent id, but dirty is raised only for
		// persistent ones, so transient changes never cause a disk write.
		try {
			values.put(id, value);
			if (persistent[id]) {
				dirty = true;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ai()");
		}
	}

	// Getter
	public static int getInt(VarCache instance, int index, int code) {
		if (instance == null) return instance.getIntValue(index, index);
		// Returns -1 both for an absent id and for a value of another type, so a stored -1 can't
		// be told apart from a missing one. The code argument must be -395050872, but it is only
		// checked once an Integer has been found.
		try {
			Object value = instance.values.get(index);
			if (!(value instanceof Integer)) {
				return -1;
			}
			if (code != -395050872) throw new IllegalStateException();

			return (Integer) value;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ao()");
		}
	}

	// Constructor
	VarCache() {
		// Starts clean. The load at the end clears dirty again on a successful parse, so freshly
		// loaded values do not by themselves count as unsaved changes.
		dirty = false;

		// One slot for each file in group 19 of the main archive, so the valid ids run from 0 to
		// userCount - 1.
		int userCount = Archive.getFileCount(Constants4.mainArchive, 19, 396453415);

		values = new HashMap();
		persistent = new boolean[userCount];
		types = new int[userCount];

		// Both tables are filled before readPersisted runs, because the loader keeps a saved entry
		// only when persistent[id] is already true; loading first would drop every entry.
		for (int entry = 0; entry < userCount; ++entry) {
			ConfigType config = ConfigType.getConfig(entry);
			persistent[entry] = (byte)(config.hasSpecialFlag ? 1 : 0) != 0;
			types[entry] = config.sequence * -1310255091;
		}

		// The argument is below -1699736235, which readPersisted requires before it will parse any
		// entries rather than returning early or throwing.
		readPersisted(-1801171461);
	}

	// Blocks the tiles of the given area on plane 0 and copies the neighbouring heights onto its border
	static final void smoothTileFlags(WorldView2 scene, int sx, int sy, int width, int height, int dummy) {
		// dummy must be below -1141085804. Otherwise the first tile check throws
		// IllegalStateException, and some of the edge branches return early instead.
		try {
			final int[][][] originalHeights = scene.tileHeights;

			final int maxTileX = scene.sizeX * 1914949187 - 1;
			final int maxTileY = scene.sizeY * -184666743 - 1;

			// Both ranges are inclusive. For example, sx = 10 with width = 2 visits columns 10, 11
			// and 12, so the area covered is (width + 1) by (height + 1) tiles.
			for (int ty = sy; ty <= sy + height; ++ty) {
				for (int tx = sx; tx <= sx + width; ++tx) {
					if (dummy >= -1141085804) {
						throw new IllegalStateException();
					}

					if (tx >= 0) {
						int[][] heights = originalHeights[0];
						// Tiles on or past the last column or row of the plane 0 height grid are
						// skipped. This keeps the later reads of heights[tx + 1] and
						// heights[tx][ty + 1] inside the array.
						if (tx < heights.length - 1) {
							if (dummy >= -1141085804) {
								throw new IllegalStateException();
							}

							if (ty >= 0) {
								if (dummy >= -1141085804) {
									throw new IllegalStateException();
								}

								if (ty < heights[0].length - 1) {
									if (dummy >= -1141085804) {
										throw new IllegalStateException();
									}

									Job.collisionFlags[0][tx][ty] = 127; // 0x7F - all directions blocked

									// Left edge: the tile takes the height of the column just
									// outside the area, when such a column exists (tx > 0).
									if (sx == tx) {
										if (dummy >= -1141085804) {
											throw new IllegalStateException();
										}

										if (tx > 0) {
											if (dummy >= -1141085804) return;
											heights[tx][ty] = heights[tx - 1][ty];
										}
									}

									// Right edge: the tile copies from the column to its right,
									// only while tx is below maxTileX.
									if (tx == sx + width) {
										if (dummy >= -1141085804) return;

										if (tx < maxTileX) {
											if (dummy >= -1141085804) return;
											heights[tx][ty] = heights[tx + 1][ty];
										}
									}

									// Bottom edge: the tile copies from the row below, when ty >
									// 0.
									if (sy == ty && ty > 0) {
										if (dummy >= -1141085804) throw new IllegalStateException();
										heights[tx][ty] = heights[tx][ty - 1];
									}

									// Top edge. On a corner tile several of these copies run in
									// turn and the last one wins. At (sx, sy), for example, the
									// value from the row below overwrites the value taken from the
									// column on the left.
									if (ty == sy + height) {
										if (dummy >= -1141085804) throw new IllegalStateException();

										if (ty < maxTileY) {
											heights[tx][ty] = heights[tx][ty + 1];
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ai()");
		}
	}

	// Getter variant with object return
	public static Object getObject(VarCache instance, int index, int code) {
		if (instance == null) instance.getObjectValue(index, index);
		try {
			// When types is -1 the id is read as a String through getString, which gives "" if
			// nothing is stored. Otherwise the id's TypedArray2 is returned, and one is created on
			// first access. The code argument must be above -596597523.
			if (-1 != instance.types[index]) {
				if (code <= -596597523) throw new IllegalStateException();
				return instance.getEntry(index, 2102782416);
			}

			return instance.getString(index, (byte)57);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ad()");
		}
	}

	// Setters
	public static void setInt(VarCache instance, int index, int value) {
		// Same bookkeeping as putLong, with the value boxed as an Integer. Unlike setIntNotify, it
		// posts no VarClientIntChanged event.
		instance.values.put(index, value);
		if (instance.persistent[index]) {
			instance.dirty = true;
		}
	}

	/**
	 * Same effect as setInt and setIntQuiet; none of the three posts an event.
	 */
	public static void setIntSilent(VarCache instance, int index, int value) {
		instance.values.put(index, value);
		if (instance.persistent[index]) {
			instance.dirty = true;
		}
	}

	// Check for unsaved changes
	public static boolean hasPendingChanges(VarCache instance, int dummy) {
		if (instance == null) instance.hasPendingChangesChecked(dummy);

		try {
			// dummy must be below -1559249693. A set dirty flag answers at once. Otherwise the
			// scan returns true at the first TypedArray2 whose own flag is set, and returns false
			// when no such array exists or the map is empty.
			if (instance.dirty) {
				if (dummy >= -1559249693) throw new IllegalStateException();
				return true;
			}

			Iterator iterator = instance.values.entrySet().iterator();

			while (iterator.hasNext()) {
				if (dummy >= -1559249693) throw new IllegalStateException();
				Map.Entry entry = (Map.Entry)iterator.next();
				if (entry.getValue() instanceof TypedArray2 && ((TypedArray2)entry.getValue()).dirty) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.an()");
		}
	}

	// Setter with object
	public static void setObject(VarCache instance, int index, Object value) {
		// Stores any object as given. The savers add payload bytes only for Integer, Long, String
		// and TypedArray2 values, and each saved class must be known to FieldType2.typeOf.
		instance.values.put(index, value);
		if (instance.persistent[index]) {
			instance.dirty = true;
		}
	}

	public static void setIntQuiet(VarCache instance, int index, int value) {
		instance.values.put(index, value);
		if (instance.persistent[index]) {
			instance.dirty = true;
		}
	}

	// Load persisted values from disk
	public static void loadPersisted(VarCache instance) {
		if (instance == null) instance.getValues();
		// Opened with create false, since this path only reads.
		CacheFile store = instance.openStore(false, -2042618019);
		int closeCode = -118554180;

		emptyStore: {
			badVersion: {
				try {
					// Reads the whole store into memory. readCount may return fewer bytes than
					// asked for, so the loop advances by what came back and treats -1 as a
					// truncated file.
					int length = (int)store.getLength(-1578867742);
					byte[] buffer = new byte[length];

					int bytesRead;
					for (int offset = 0; offset < length; offset += bytesRead) {
						bytesRead = store.readCount(buffer, offset, length - offset, (byte)-99);
						if (-1 == bytesRead) {
							throw new EOFException();
						}
					}

					PacketBuffer4 buf = new PacketBuffer4(buffer);
					// A store with no bytes is left alone: the method closes it and returns
					// without touching values or dirty.
					if (buf.data.length - buf.position * -691509664 < 1) {
						break emptyStore;
					}

					int version = buf.readUnsignedByteRaw(2071127051);

					// An unknown version is handled the same way, so a file in a newer layout
					// neither loads nor clears dirty.
					if (version < 0 || version > 3) {
						break badVersion;
					}

					// Versions 2 and 3 hold a count, then for each entry a 2-byte id, a type byte
					// and a value decoded by that type. For example, the bytes 03 00 01 00 05
					// followed by a type byte and its value give one entry for id 5.
					if (version >= 2) {
						int count = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < count; ++i) {
							int varId = buf.readUnsignedShortRaw(-284563019);
							int typeOrdinal = buf.readUnsignedByteRaw(1910428160);
							FieldType2 type = (FieldType2)Link.lookup(FieldType2.typesOf(640160579), typeOrdinal, (byte)32);
							Object value;
							if (type == FieldType2.TF) {
								value = TypedArray2.decodeArray(buf, true);
							} else {
								value = FieldType2.readField(type, buf, -557250410);
							}

							// Saved ids that are out of range or no longer persistent are still
							// fully decoded, which keeps the stream aligned for the next record,
							// and are then dropped. Kept ids overwrite any value already in
							// memory, and all other entries stay as they were.
							if (varId >= 0 && varId < instance.persistent.length && instance.persistent[varId]) {
								instance.values.put(varId, value);
							}
						}
					} else {
						// Versions 0 and 1 hold only id-and-int pairs, followed by id-and-string
						// pairs. The strings are read through and discarded, so only the ints come
						// back from these older files.
						int count = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < count; ++i) {
							int varId = buf.readUnsignedShortRaw(-284563019);
							int intValue = PacketBuffer4.readIntBE(buf, -1080825402);

							if (varId >= 0 && varId < instance.persistent.length && instance.persistent[varId]) {
								instance.values.put(varId, intValue);
							}
						}

						int stringCount = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < stringCount; ++i) {
							buf.readUnsignedShortRaw(-284563019);
							buf.readCStringRaw((byte)0);
						}
					}

					// Set only when parsing reaches the end; the close below then receives this
					// value in place of the initial one.
					closeCode = 1500745845;
				} catch (Exception e) {
					// exception ignored
				} catch (Throwable t) {
					// Non-Exception Throwables close the store and are rethrown. Ordinary
					// Exceptions are swallowed above and fall through to the normal close.
					try {
						store.closeWithFlush(-338554453);
					} catch (Exception e) {
						// exception ignored
					}
					throw t;
				}

				try {
					store.closeWithFlush(closeCode);
				} catch (Exception e) {
					// exception ignored
				}

				// This point is also reached after a swallowed Exception, so a partly read file
				// still clears dirty, and any entries parsed before the failure stay in values.
				instance.dirty = false;
				return;
			}

			try {
				store.closeWithFlush(1789086899);
			} catch (Exception e) {
				// exception ignored
			}
			return;
		}

		try {
			store.closeWithFlush(-60768530);
		} catch (Exception e) {
			// exception ignored
		}
	}

	/**
	 * Widens an Integer, returns a Long as it is, and gives -1 for anything else, including absent
	 * ids and strings.
	 */
	public static long getLong(VarCache instance, int index) {
		Object value = instance.values.get(index);
		if (value instanceof Integer) {
			return ((Integer)value).intValue();
		} else {
			return value instanceof Long ? (Long)value : -1L;
		}
	}

	// Save values if enough time has passed
	public static void saveIfDue(VarCache instance) {
		if (instance == null) instance.removeTransient();
		// The stored time is advanced before the change check, so a tick that finds nothing
		// pending still pushes the next attempt back by SAVE_INTERVAL. The comparison is strict,
		// so a call exactly on the interval does not save.
		long time = Clock.getServerTime(1000489090);
		if (instance.lastSaveTime * -800149322186305767L < time - (long)SAVE_INTERVAL) {
			instance.lastSaveTime = time * -5011350114887721687L;
			if (hasPendingChanges(instance, -2004142768)) {
				instance.writeStore(-711300876);
			}
		}
	}

	// Reload persisted values from disk
	public static void reloadPersisted(VarCache instance) {
		if (instance == null) {
			instance.saveIfDueNow();
			return;
		}
		// Same parse as loadPersisted. Empty or unknown-version stores change nothing, file values
		// replace in-memory ones for the same ids, and all other entries stay.
		CacheFile store = instance.openStore(false, -1543514486);
		int closeCode = 699833262;

		emptyStore: {
			badVersion: {
				try {
					int length = (int)store.getLength(-1387508684);
					byte[] buffer = new byte[length];

					int bytesRead;
					for (int offset = 0; offset < length; offset += bytesRead) {
						bytesRead = store.readCount(buffer, offset, length - offset, (byte)17);
						if (-1 == bytesRead) {
							throw new EOFException();
						}
					}

					PacketBuffer4 buf = new PacketBuffer4(buffer);
					if (buf.data.length - buf.position * -2108739579 < 1) {
						break emptyStore;
					}

					int version = buf.readUnsignedByteRaw(1548148642);

					if (version < 0 || version > 3) {
						break badVersion;
					}

					if (version >= 2) {
						int count = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < count; ++i) {
							int varId = buf.readUnsignedShortRaw(-284563019);
							int typeOrdinal = buf.readUnsignedByteRaw(1292347483);
							FieldType2 type = (FieldType2)Link.lookup(FieldType2.typesOf(603706074), typeOrdinal, (byte)32);
							Object value;
							if (type == FieldType2.TF) {
								value = TypedArray2.decodeArray(buf, true);
							} else {
								value = FieldType2.readField(type, buf, -1662776614);
							}

							if (varId >= 0 && varId < instance.persistent.length && instance.persistent[varId]) {
								instance.values.put(varId, value);
							}
						}
					} else {
						int count = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < count; ++i) {
							int varId = buf.readUnsignedShortRaw(-284563019);
							int intValue = PacketBuffer4.readIntBE(buf, -1040846393);

							if (varId >= 0 && varId < instance.persistent.length && instance.persistent[varId]) {
								instance.values.put(varId, intValue);
							}
						}

						int stringCount = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < stringCount; ++i) {
							buf.readUnsignedShortRaw(-284563019);
							buf.readCStringRaw((byte)0);
						}
					}

					closeCode = 1537861377;
				} catch (Exception e) {
					// exception ignored
				} catch (Throwable t) {
					try {
						store.closeWithFlush(462495388);
					} catch (Exception e) {
						// exception ignored
					}
					throw t;
				}

				try {
					store.closeWithFlush(closeCode);
				} catch (Exception e) {
					// exception ignored
				}

				instance.dirty = false;
				return;
			}

			try {
				store.closeWithFlush(-822178957);
			} catch (Exception e) {
				// exception ignored
			}
			return;
		}

		try {
			store.closeWithFlush(1895398946);
		} catch (Exception e) {
			// exception ignored
		}
	}

	// Internal methods
	void saveIfDueInstance(int dummy) {
		// dummy must be 142746306, but it is checked only after the interval has passed, so a
		// wrong value goes unnoticed between saves.
		try {
			long serverTime = Clock.getServerTime(-166293517);
			if (lastSaveTime * -800149322186305767L < serverTime - (long)SAVE_INTERVAL) {
				if (dummy != 142746306) throw new IllegalStateException();
				lastSaveTime = serverTime * -5011350114887721687L;
				if (hasPendingChanges(this, -1585599921)) {
					if (dummy != 142746306) throw new IllegalStateException();
					writeStore(-158976617);
				}
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.aa()");
		}
	}

	/**
	 * Instance form of getObject, with the same choice between string lookup and array and the
	 * same limit on code.
	 */
	Object getObjectValue(int index, int code) {
		try {
			if (-1 != types[index]) {
				if (code <= -596597523) throw new IllegalStateException();
				return getEntry(index, 2102782416);
			}

			return getString(index, (byte)57);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ad()");
		}
	}

	/**
	 * Same widening rules as getLong: Integer is widened, Long is returned as is, and anything
	 * else gives -1.
	 */
	long getLongValue(int index) {
		Object value = values.get(index);
		if (value instanceof Integer) {
			return ((Integer)value).intValue();
		} else {
			return value instanceof Long ? (Long)value : -1L;
		}
	}

	/**
	 * dummy must be above 2, checked only when a numeric value is present. An absent id returns -1
	 * whatever dummy holds.
	 */
	long getLongChecked(int index, byte dummy) {
		try {
			Object value = values.get(index);
			if (value instanceof Integer) {
				if (dummy <= 2) throw new IllegalStateException();
				return ((Integer)value).intValue();
			} else {
				if (value instanceof Long) {
					if (dummy <= 2) throw new IllegalStateException();
					return (Long)value;
				}

				return -1L;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ag()");
		}
	}

	/**
	 * Same bookkeeping as putLong, without the exception wrapping.
	 */
	void setLong(int index, long value) {
		values.put(index, value);
		if (persistent[index]) {
			dirty = true;
		}
	}

	/**
	 * Same file format as loadPersisted. dummy must be below -1699736235; at or above that value
	 * the typed path returns before reading any entry.
	 */
	void readPersisted(int dummy) {
		CacheFile store;
		try {
			store = openStore(false, -2036530450);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.aj()");
		}
		int closeCode = 223121906;

		// How the blocks exit: an empty store closes and returns, and an unknown version does the
		// same. Both a full parse and a swallowed Exception break to loaded, which closes the
		// store and clears dirty.
		loaded: {
			badVersion: {
				emptyStore: {
					try {
						int length = (int)store.getLength(-1766551409);
						byte[] buffer = new byte[length];

						int bytesRead;
						for (int offset = 0; offset < length; offset += bytesRead) {
							bytesRead = store.readCount(buffer, offset, length - offset, (byte)-58);
							if (-1 == bytesRead) {
								// Running out of input before length bytes have been read becomes
								// an EOFException. The catch below then handles it like any other
								// parse error.
								if (dummy < -1699736235) {
									throw new EOFException();
								}

								return;
							}
						}

						PacketBuffer4 buf = new PacketBuffer4(buffer);
						if (buf.data.length - buf.position * -2108739579 < 1) {
							break emptyStore;
						}

						int version = buf.readUnsignedByteRaw(1914624207);
						// Together, the two checks accept versions 0 to 3, the same range the
						// other loaders allow.
						if (version >= 0) {
							if (version <= 3) {
								if (version >= 2) {
									if (dummy >= -1699736235) {
										return;
									}

									int count = buf.readUnsignedShortRaw(-284563019);

									for (int i = 0; i < count; ++i) {
										if (dummy >= -1699736235) {
											return;
										}

										int varId = buf.readUnsignedShortRaw(-284563019);
										int typeOrdinal = buf.readUnsignedByteRaw(1706801557);
										FieldType2 type = (FieldType2)Link.lookup(FieldType2.typesOf(-1292525559), typeOrdinal, (byte)32);
										Object value;
										if (type == FieldType2.TF) {
											if (dummy >= -1699736235) {
												throw new IllegalStateException();
											}

											value = TypedArray2.decodeArray(buf, true);
										} else {
											value = FieldType2.readField(type, buf, 1432671761);
										}

										if (varId >= 0) {
											if (dummy >= -1699736235) {
												throw new IllegalStateException();
											}

											if (varId < persistent.length) {
												if (dummy >= -1699736235) {
													throw new IllegalStateException();
												}

												if (persistent[varId]) {
													if (dummy >= -1699736235) {
														throw new IllegalStateException();
													}

													values.put(varId, value);
												}
											}
										}
									}
								} else {
									int count = buf.readUnsignedShortRaw(-284563019);

									for (int i = 0; i < count; ++i) {
										if (dummy >= -1699736235) {
											throw new IllegalStateException();
										}

										int varId = buf.readUnsignedShortRaw(-284563019);
										int intValue = PacketBuffer4.readIntBE(buf, -1085024562);
										if (varId >= 0) {
											if (dummy >= -1699736235) {
												throw new IllegalStateException();
											}

											if (varId < persistent.length) {
												if (dummy >= -1699736235) {
													throw new IllegalStateException();
												}

												if (persistent[varId]) {
													if (dummy >= -1699736235) {
														throw new IllegalStateException();
													}

													values.put(varId, intValue);
												}
											}
										}
									}

									int stringCount = buf.readUnsignedShortRaw(-284563019);

									for (int i = 0; i < stringCount; ++i) {
										buf.readUnsignedShortRaw(-284563019);
										buf.readCStringRaw((byte)0);
									}
								}

								closeCode = -369068520;
								break loaded;
							}

							if (dummy >= -1699736235) {
								throw new IllegalStateException();
							}
						}

						// Reached only for a version outside 0 to 3.
						break badVersion;
					} catch (Exception e) {
						break loaded;
					} catch (Throwable t) {
						try {
							store.closeWithFlush(-884980278);
						} catch (Exception e) {
							// exception ignored
						}
						throw t;
					}
				}

				try {
					store.closeWithFlush(-533702836);
				} catch (Exception e) {
					// exception ignored
				}
				return;
			}

			try {
				store.closeWithFlush(-446893548);
			} catch (Exception e) {
				// exception ignored
			}
			return;
		}

		try {
			store.closeWithFlush(closeCode);
		} catch (Exception e) {
			// exception ignored
		}

		dirty = false;
	}

	void setLongSilent(int index, long value) {
		values.put(index, value);
		if (persistent[index]) {
			dirty = true;
		}
	}

	/**
	 * The map and dirty are updated before the value is cast to String for the event.
	 * VarClientStrChanged is therefore posted only after the new value has been stored.
	 */
	void setString(int index, Object value, int dummy) {
		try {
			values.put(index, value);
			if (persistent[index]) {
				dirty = true;
			}

			postStrChanged(index, (String)value);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.al()");
		}
	}

	/**
	 * dummy must be above 713741433; the check repeats on every id.
	 */
	void removeTransientChecked(int dummy) {
		try {
			for (int i = 0; i < persistent.length; ++i) {
				if (dummy <= 713741433) {
					throw new IllegalStateException();
				}

				if (!persistent[i]) {
					if (dummy <= 713741433) {
						return;
					}

					values.remove(i);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.am()");
		}
	}

	boolean hasPendingChangesChecked(int dummy) {
		try {
			if (dirty) {
				if (dummy >= -1559249693) throw new IllegalStateException();
				return true;
			}

			Iterator iterator = values.entrySet().iterator();

			while (iterator.hasNext()) {
				if (dummy >= -1559249693) throw new IllegalStateException();
				Map.Entry entry = (Map.Entry)iterator.next();
				if (entry.getValue() instanceof TypedArray2 && ((TypedArray2)entry.getValue()).dirty) {
					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.an()");
		}
	}

	/**
	 * Instance form of getInt, with the same -1 result for absent or non-Integer values and the
	 * same fixed code.
	 */
	int getIntValue(int index, int code) {
		try {
			Object value = values.get(index);
			if (!(value instanceof Integer)) {
				return -1;
			}
			if (code != -395050872) throw new IllegalStateException();

			return (Integer)value;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ao()");
		}
	}

	/**
	 * Unchecked form of getIntValue: -1 for an absent or non-Integer value. getIntRaw and
	 * getIntNoCheck behave the same way.
	 */
	int getIntField(int index) {
		Object value = values.get(index);
		return value instanceof Integer ? (Integer)value : -1;
	}

	int getIntRaw(int index) {
		Object value = values.get(index);
		return value instanceof Integer ? (Integer)value : -1;
	}

	int getIntNoCheck(int index) {
		Object value = values.get(index);
		return value instanceof Integer ? (Integer)value : -1;
	}

	/**
	 * Returns the id's array, creating it on first use from the element type named by
	 * types[index]. Strings default to "", ints to Tween.verify of that type value, and longs to
	 * the same value widened. The new array is built with the arguments 0 and 16 and is stored
	 * without touching dirty.
	 */
	TypedArray2 getEntry(int index, int dummy) {
		try {
			Object value = values.get(index);
			if (value instanceof TypedArray2) {
				// dummy must equal 2102782416, but it is checked only when an array already
				// exists.
				if (dummy != 2102782416) throw new IllegalStateException();
				return (TypedArray2)value;
			}

			FieldType2 type = CurveUtil.getEntry(types[index], (byte)14);
			Object defaultValue;
			switch (type.code * -1381808587) {
				case 1:
					defaultValue = "";
					break;
				case 2:
					defaultValue = Tween.verify(types[index], 66097427);
					break;
				case 4:
					defaultValue = (long) Tween.verify(types[index], 66097427);
					break;
				// Any other type code fails with a RuntimeException, which is wrapped below.
				default:
					throw new RuntimeException();
			}

			TypedArray2 array = new TypedArray2(type, defaultValue, 0, 16);
			values.put(index, array);
			return array;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.as()");
		}
	}

	/**
	 * Same widening rules as getLongValue.
	 */
	long getLongRaw(int index) {
		Object value = values.get(index);
		if (value instanceof Integer) {
			return ((Integer)value).intValue();
		} else {
			return value instanceof Long ? (Long)value : -1L;
		}
	}

	/**
	 * Returns "" when the id is absent or does not hold a String. A dummy of 109 is rejected, but
	 * only when a string is present.
	 */
	String getString(int index, byte dummy) {
		try {
			Object value = values.get(index);
			if (!(value instanceof String)) {
				return "";
			}
			if (dummy == 109) throw new IllegalStateException();

			return (String)value;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.au()");
		}
	}

	/**
	 * create is true for the writers and false for the loaders. Both open STORE_NAME inside the
	 * shared cache's store.
	 */
	CacheFile openStore(boolean create, int dummy) {
		try {
			return IntRange2.openPreferences(STORE_NAME, ShapeMath.sharedCache.store, create, -1262753246);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.av()");
		}
	}

	/**
	 * Posts VarClientIntChanged after storing the value. The event carries only the index.
	 */
	void setIntNotify(int index, int value, int dummy) {
		try {
			values.put(index, value);
			if (persistent[index]) {
				dirty = true;
			}
			postIntChanged(index, value);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ax()");
		}
	}

	/**
	 * Writes every persistent entry in one pass. It first sums the exact byte size, then fills a
	 * buffer of that size and writes it with a single writeChecked call. dummy must not be
	 * 1340573351.
	 */
	void writeStore(int dummy) {
		CacheFile store;
		try {
			store = openStore(true, -2116274229);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ct.ay()");
		}
		int closeCode = 1277094397;

		try {
			Iterator iterator = values.entrySet().iterator();

			int count = 0;
			int size = STORE_VERSION; // header (version + count)

			while (iterator.hasNext()) {
				if (dummy == 1340573351) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry)iterator.next();
				int key = (Integer)entry.getKey();
				// Non-persistent ids are skipped in both passes, so the size and the count cover
				// only what is written.
				if (persistent[key]) {
					Object value = entry.getValue();
					// Example: two persistent Integer entries and one Long total 3 + 2 × (3 + 4) +
					// (3 + 8) = 28 bytes.
					size += 3; // key (2) + type (1)
					if (value instanceof Integer) {
						if (dummy == 1340573351) {
							throw new IllegalStateException();
						}

						size += 4;
					} else if (value instanceof Long) {
						size += 8;
					} else if (value instanceof String) {
						if (dummy == 1340573351) {
							throw new IllegalStateException();
						}

						size += Category2.lengthPlusOne((String) value, (byte) -94);
					} else if (value instanceof TypedArray2) {
						if (dummy == 1340573351) {
							throw new IllegalStateException();
						}

						TypedArray2 array = (TypedArray2)value;
						if (dummy == 1340573351) {
							throw new IllegalStateException();
						}

						// Arrays add 3 header bytes plus their elements: lengthPlusOne for each
						// string in a string array, and a fixed width per element for int and long
						// arrays.
						int arraySize = 3;
						switch (array.type.code * -1381808587) {
							case 1:
								for (int i = 0; i < array.size * -1090820245; ++i) {
									if (dummy == 1340573351) {
										throw new IllegalStateException();
									}

									arraySize += Category2.lengthPlusOne((String) array.objectValues[i], (byte) -85);
								}
								break;
							case 2:
								arraySize += array.size * -68313684;
								break;
							case 4:
								arraySize += array.size * -136627368;
								break;
							default:
								throw new IllegalArgumentException();
						}

						size += arraySize;
					}

					// This count becomes the header count, and it must equal the number of records
					// the second pass emits, because the loader reads exactly that many.
					++count;
				}
			}

			// Buffer for all persisted entries
			PacketBuffer4 buf = new PacketBuffer4(size);

			// The header is a version byte followed by a 2-byte count, in the order the loaders
			// read them.
			buf.writeByteRaw(STORE_VERSION, 473044892);
			buf.writeShortBE(count, -703915735);

			// Now write out each persisted entry
			Iterator iterator1 = values.entrySet().iterator();
			while (iterator1.hasNext()) {
				if (dummy == 1340573351) {
					return;
				}

				Map.Entry entry = (Map.Entry)iterator1.next();
				int key = (Integer)entry.getKey();
				if (persistent[key]) {
					if (dummy == 1340573351) {
						throw new IllegalStateException();
					}

					// Each record is a key short, a type byte and value bytes from the type's
					// codec, matching the typed layout the loaders parse.
					buf.writeShortBE(key, -908916045);
					Object value = entry.getValue();
					buf.writeByteRaw(FieldType2.typeOf(value.getClass(), (byte)42).size * -265752675, -1093062663);
					FieldType2 type = FieldType2.typeOf(value.getClass(), (byte)3);
					if (type == null) {
						if (dummy == 1340573351) {
							throw new IllegalStateException();
						}

						throw new IllegalArgumentException();
					}

					type.codec.writeValue(value, buf, 980705815);
					// Array flags are cleared as each array is encoded, before the store write; if
					// that write then fails, dirty is set below so the next save writes them again.
					if (value instanceof TypedArray2) {
						if (dummy == 1340573351) {
							throw new IllegalStateException();
						}

						((TypedArray2)value).dirty = false;
					}
				}
			}

			// Write out the entire buffer
			store.writeChecked(buf.data, 0, buf.position * -2108739579, -745849826);
			// This success marker is what the dirty assignment below tests.
			closeCode = 560293721;
		} catch (Exception e) {
			// exception ignored
		} catch (Throwable t) {
			try {
				store.closeWithFlush(908304589);
			} catch (Exception e) {
				// exception ignored
			}
			throw t;
		}

		try {
			store.closeWithFlush(closeCode);
		} catch (Exception e) {
			// exception ignored
		}

		// This is also reached after a caught Exception; the flag is cleared only once the write
		// has succeeded, and a failed write leaves it set so the next periodic save retries.
		dirty = closeCode != 560293721;
		Clock.getServerTime(1827478540);
	}

	/**
	 * Drops every non-persistent id below persistent.length, leaving only the values the store
	 * would keep. dirty is not changed.
	 */
	void removeTransient() {
		for (int i = 0; i < persistent.length; ++i) {
			if (!persistent[i]) {
				values.remove(i);
			}
		}
	}

	// Check for unsaved changes
	boolean hasPendingChanges() {
		// Unchecked form of hasPendingChangesChecked. hasPendingEntries behaves the same way.
		if (dirty) {
			return true;
		}
		for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
			if (entry.getValue() instanceof TypedArray2 && ((TypedArray2)entry.getValue()).dirty) {
				return true;
			}
		}
		return false;
	}

	void setObjectValue(int index, Object value) {
		values.put(index, value);
		if (persistent[index]) {
			dirty = true;
		}
	}

	long getLongRawValue(int index) {
		Object value = values.get(index);
		if (value instanceof Integer) {
			return ((Integer)value).intValue();
		} else {
			return value instanceof Long ? (Long)value : -1L;
		}
	}

	/**
	 * Same timing rule as saveIfDue: the time is advanced first, and the write happens only when
	 * changes are pending.
	 */
	void saveIfDueTimed() {
		long time = Clock.getServerTime(1801428666);
		if (lastSaveTime * -800149322186305767L < time - (long)SAVE_INTERVAL) {
			lastSaveTime = time * -5011350114887721687L;
			if (hasPendingChanges(this, -1905450744)) {
				writeStore(1545426692);
			}
		}
	}

	// Save to disk
	void save() {
		// Same size calculation and layout as writeStore. Here, though, dirty is cleared after
		// closing whether or not the write completed.
		CacheFile store = openStore(true, -2145980903);
		int closeCode = 1887303449;

		try {
			// Calculate file size
			Iterator iterator = values.entrySet().iterator();

			int count = 0;
			int size = STORE_VERSION; // header (version + count)

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				int key = (Integer)entry.getKey();
				if (persistent[key]) {
					Object value = entry.getValue();
					size += 3; // key (2) + type (1)
					if (value instanceof Integer) {
						size += 4;
					} else if (value instanceof Long) {
						size += 8;
					} else if (value instanceof String) {
						size += Category2.lengthPlusOne((String)value, (byte)-65);
					} else if (value instanceof TypedArray2) {
						TypedArray2 array = (TypedArray2)value;
						int arraySize = 3;
						switch (array.type.code * -1381808587) { // field type
							case 1: // string elements
								for (int i = 0; i < array.size * -1090820245; ++i) {
									arraySize += Category2.lengthPlusOne((String)array.objectValues[i], (byte)-54);
								}
								break;
							case 2: // int elements
								arraySize += array.size * -68313684;
								break;
							case 4: // long elements
								arraySize += array.size * -136627368;
								break;
							default:
								throw new IllegalArgumentException();
						}

						size += arraySize;
					}

					// Track count of persisted entries
					++count;
				}
			}

			// Buffer for all persisted entries
			PacketBuffer4 buf = new PacketBuffer4(size);

			buf.writeByteRaw(STORE_VERSION, -437298437);
			buf.writeShortBE(count, -950496982);

			// Now write out each persisted entry
			for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
				int key = (Integer)entry.getKey();
				if (persistent[key]) {
					buf.writeShortBE(key, 1643304415);
					Object value = entry.getValue();
					buf.writeByteRaw(FieldType2.typeOf(value.getClass(), (byte)-24).size * -265752675, 1107406709);
					FieldType2 type = FieldType2.typeOf(value.getClass(), (byte)-41);
					if (type == null) {
						throw new IllegalArgumentException();
					}

					type.codec.writeValue(value, buf, 1153821283);
					if (value instanceof TypedArray2) {
						((TypedArray2)value).dirty = false;
					}
				}
			}

			// Write out the entire buffer
			store.writeChecked(buf.data, 0, buf.position * -2108739579, -745849826);
			closeCode = 1850078466;
		} catch (Exception e) {
			// exception ignored
		} catch (Throwable t) {
			try {
				store.closeWithFlush(1878251858);
			} catch (Exception e) {
				// exception ignored
			}
			throw t;
		}

		try {
			store.closeWithFlush(closeCode);
		} catch (Exception e) {
			// exception ignored
		}

		dirty = false;
		Clock.getServerTime(368115495);
	}

	/**
	 * Unchecked form of getString: "" when the id is absent or not a String.
	 */
	String getStringValue(int index) {
		Object value = values.get(index);
		return value instanceof String ? (String)value : "";
	}

	boolean hasPendingEntries() {
		if (dirty) {
			return true;
		}
		for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
			if (entry.getValue() instanceof TypedArray2 && ((TypedArray2)entry.getValue()).dirty) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Like getEntry, except that an unknown type code calls UnsupportedStub.fail() instead of
	 * throwing here, and returns null if that call comes back.
	 */
	TypedArray2 getOrCreateEntry(int index) {
		Object value = values.get(index);
		if (value instanceof TypedArray2) {
			return (TypedArray2)value;
		}

		FieldType2 type = CurveUtil.getEntry(types[index], (byte)14);
		Object defaultValue;
		switch (type.code * -1381808587) {
			case 1:
				defaultValue = "";
				break;
			case 2:
				defaultValue = Tween.verify(types[index], 66097427);
				break;
			case 4:
				defaultValue = (long) Tween.verify(types[index], 66097427);
				break;
			default:
				UnsupportedStub.fail();
				return null;
		}

		TypedArray2 array = new TypedArray2(type, defaultValue, 0, 16);
		values.put(index, array);
		return array;
	}

	/**
	 * Same store as openStore, without the exception wrapping.
	 */
	CacheFile openStoreFile(boolean create) {
		return IntRange2.openPreferences(STORE_NAME, ShapeMath.sharedCache.store, create, -1768339880);
	}

	// Save values if enough time has passed
	void saveIfDueNow() {
		// Same timing rule as saveIfDue and saveIfDueTimed.
		long time = Clock.getServerTime(893955264);
		if (lastSaveTime * -800149322186305767L < time - (long)SAVE_INTERVAL) {
			lastSaveTime = time * -5011350114887721687L;
			if (hasPendingChanges(this, -1776306534)) {
				writeStore(-178334338);
			}
		}
	}

	void readStore() {
		// Same parse and exits as loadPersisted.
		CacheFile store = openStore(false, -1611418486);
		int closeCode = -249058174;

		emptyStore: {
			badVersion: {
				try {
					int length = (int)store.getLength(-1935894398);
					byte[] buffer = new byte[length];

					int bytesRead;
					for (int offset = 0; offset < length; offset += bytesRead) {
						bytesRead = store.readCount(buffer, offset, length - offset, (byte)-52);
						if (-1 == bytesRead) {
							throw new EOFException();
						}
					}

					PacketBuffer4 buf = new PacketBuffer4(buffer);
					if (buf.data.length - buf.position * -126656940 < 1) {
						break emptyStore;
					}

					int version = buf.readUnsignedByteRaw(1478790461);

					if (version < 0 || version > 3) {
						break badVersion;
					}

					if (version >= 2) {
						int count = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < count; ++i) {
							int varId = buf.readUnsignedShortRaw(-284563019);
							int typeOrdinal = buf.readUnsignedByteRaw(1411131080);
							FieldType2 type = (FieldType2)Link.lookup(FieldType2.typesOf(282857656), typeOrdinal, (byte)32);
							Object value;
							if (type == FieldType2.TF) {
								value = TypedArray2.decodeArray(buf, true);
							} else {
								value = FieldType2.readField(type, buf, -42997107);
							}

							if (varId >= 0 && varId < persistent.length && persistent[varId]) {
								values.put(varId, value);
							}
						}
					} else {
						int count = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < count; ++i) {
							int varId = buf.readUnsignedShortRaw(-284563019);
							int intValue = PacketBuffer4.readIntBE(buf, -532473366);
							if (varId >= 0 && varId < persistent.length && persistent[varId]) {
								values.put(varId, intValue);
							}
						}

						int stringCount = buf.readUnsignedShortRaw(-284563019);

						for (int i = 0; i < stringCount; ++i) {
							buf.readUnsignedShortRaw(-284563019);
							buf.readCStringRaw((byte)0);
						}
					}

					closeCode = 1176795642;
				} catch (Exception e) {
					// exception ignored
				} catch (Throwable t) {
					try {
						store.closeWithFlush(26934370);
					} catch (Exception e) {
						// exception ignored
					}
					throw t;
				}

				try {
					store.closeWithFlush(closeCode);
				} catch (Exception e) {
					// exception ignored
				}

				dirty = false;
				return;
			}

			try {
				store.closeWithFlush(81549735);
			} catch (Exception e) {
				// exception ignored
			}
			return;
		}

		try {
			store.closeWithFlush(997714408);
		} catch (Exception e) {
			// exception ignored
		}
	}

	void writeStoreFile() {
		// Same size calculation and layout as save, and like save it clears dirty after closing in
		// every case.
		CacheFile store = openStore(true, -2033169304);
		int closeCode = 1792762305;

		try {
			Iterator iterator = values.entrySet().iterator();

			int count = 0;
			int size = STORE_VERSION;

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry)iterator.next();
				int key = (Integer)entry.getKey();
				if (persistent[key]) {
					Object value = entry.getValue();
					size += 3;
					if (value instanceof Integer) {
						size += 4;
					} else if (value instanceof Long) {
						size += 8;
					} else if (value instanceof String) {
						size += Category2.lengthPlusOne((String)value, (byte)-2);
					} else if (value instanceof TypedArray2) {
						TypedArray2 array = (TypedArray2)value;
						int arraySize = 3;
						switch (array.type.code * -1381808587) {
							case 1:
								for (int i = 0; i < array.size * -1090820245; ++i) {
									arraySize += Category2.lengthPlusOne((String)array.objectValues[i], (byte)-80);
								}
								break;
							case 2:
								arraySize += array.size * -68313684;
								break;
							case 4:
								arraySize += array.size * -136627368;
								break;
							default:
								throw new IllegalArgumentException();
						}

						size += arraySize;
					}

					++count;
				}
			}

			PacketBuffer4 buf = new PacketBuffer4(size);
			buf.writeByteRaw(STORE_VERSION, 943447728);
			buf.writeShortBE(count, 641119511);

			for (Map.Entry entry : (Set<Map.Entry>)values.entrySet()) {
				int key = (Integer)entry.getKey();
				if (persistent[key]) {
					buf.writeShortBE(key, 635328594);
					Object value = entry.getValue();
					buf.writeByteRaw(FieldType2.typeOf(value.getClass(), (byte)70).size * -265752675, -1710631940);
					FieldType2 type = FieldType2.typeOf(value.getClass(), (byte)-18);
					if (type == null) {
						throw new IllegalArgumentException();
					}

					type.codec.writeValue(value, buf, 4352662);
					if (value instanceof TypedArray2) {
						((TypedArray2)value).dirty = false;
					}
				}
			}

			store.writeChecked(buf.data, 0, buf.position * -2108739579, -745849826);
			closeCode = -1048099209;
		} catch (Exception e) {
			// exception ignored
		} catch (Throwable t) {
			try {
				store.closeWithFlush(52199932);
			} catch (Exception e) {
				// exception ignored
			}
			throw t;
		}

		try {
			store.closeWithFlush(closeCode);
		} catch (Exception e) {
			// exception ignored
		}

		dirty = false;
		Clock.getServerTime(840596203);
	}

	/**
	 * Same as getOrCreateEntry.
	 */
	TypedArray2 getOrCreateEntryValue(int index) {
		Object value = values.get(index);
		if (value instanceof TypedArray2) {
			return (TypedArray2)value;
		}

		FieldType2 type = CurveUtil.getEntry(types[index], (byte)14);
		Object defaultValue;
		switch (type.code * -1381808587) {
			case 1:
				defaultValue = "";
				break;
			case 2:
				defaultValue = Tween.verify(types[index], 66097427);
				break;
			case 4:
				defaultValue = (long) Tween.verify(types[index], 66097427);
				break;
			default:
				UnsupportedStub.fail();
				return null;
		}

		TypedArray2 array = new TypedArray2(type, defaultValue, 0, 16);
		values.put(index, array);
		return array;
	}

	// Remove transient values
	void removeTransientEntries() {
		// Same as removeTransient.
		for (int i = 0; i < persistent.length; ++i) {
			if (!persistent[i]) {
				values.remove(i);
			}
		}
	}

	// Client callbacks
	public void postIntChanged(int index, int value) {
		// Only the index goes into the event; the value argument is unused, so a listener that
		// needs the value has to look it up in the cache.
		WidgetState.clientRef.getCallbacks().post(new VarClientIntChanged(index));
	}

	/**
	 * As with postIntChanged, the string itself is not part of the event.
	 */
	public void postStrChanged(int index, String value) {
		WidgetState.clientRef.getCallbacks().post(new VarClientStrChanged(index));
	}
}
