/*
 * Keeps a process-wide, case-insensitive map from names to strings. Every put and get lowercases
 * the key first, so the several identical setters, getters and clear methods all act on the one
 * nameIndex. Three identical validators accept only non-empty strings of ASCII letters, digits and
 * underscores. buildFlagTable fills FlagTable.DIRECTION_FLAGS for sixteen angle steps, and the
 * class can't be instantiated.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class NameRegistry {

	/**
	 * Keys are always lower case because every writer lowercases them. A duplicate key overwrites
	 * the value stored earlier.
	 */
	static final Map nameIndex = new HashMap();

	static final int maxNameLength = 100;

	public static final int reservedSize = 14;

	static final int registryMode = 1;

	/**
	 * Returns false for the empty string and for any character outside a-z, A-Z, 0-9 and
	 * underscore, so a non-ASCII letter such as é fails. A null name throws on isEmpty.
	 */
	public static boolean isValidIdentifier(String name) {
		if(name.isEmpty()) {
			return false;
		} else {
			for(int index = 0; index < name.length(); ++index) {
				char ch = name.charAt(index);
				if((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != '_') {
					return false;
				}
			}

			return true;
		}
	}

	public static String lookupName(String name) {
		// Lowercases with the default locale and returns null when the name was never stored.
		return (String)nameIndex.get(name.toLowerCase());
	}

	public static void putName(String name, String value) {
		nameIndex.put(name.toLowerCase(), value);
	}

	public static boolean isValidKey(String name) {
		if(name.isEmpty()) {
			return false;
		} else {
			for(int index = 0; index < name.length(); ++index) {
				char ch = name.charAt(index);
				if((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != '_') {
					return false;
				}
			}

			return true;
		}
	}

	public static String findName(String name) {
		return (String)nameIndex.get(name.toLowerCase());
	}

	public static void addName(String name, String value) {
		nameIndex.put(name.toLowerCase(), value);
	}

	public static void clearNames() {
		nameIndex.clear();
	}

	public static boolean isAlphaNumericName(String name) {
		if(name.isEmpty()) {
			return false;
		} else {
			for(int index = 0; index < name.length(); ++index) {
				char ch = name.charAt(index);
				if((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != '_') {
					return false;
				}
			}

			return true;
		}
	}

	public static String getName(String name) {
		return (String)nameIndex.get(name.toLowerCase());
	}

	// Fills the flag mask for each 128-unit angle step.
	static void buildFlagTable(int guard) {
		try {
			// Slot 0 is fixed at 0, and each angle fills slot angle / 128 + 1, so slots 1 to 16
			// cover angles 0 through 1920.
			FlagTable.DIRECTION_FLAGS[0] = 0;

			for(int angle = 0; angle < 2048; angle += 128) {
				if(guard >= 266870670) {
					throw new IllegalStateException();
				}

				int slot = (angle >> 7) + 1;
				int flags;
				// Overlapping ranges each add bits: 272 for 0 < angle < 1024, 1088 for 512 < angle
				// < 1536, 544 above 1024, and 2176 below 512 or above 1536. The exact angles 0 and
				// 1024 also add 48, and 512 and 1536 add 1152. For example, angle 0 gives 2176 |
				// 48 = 2224, and angle 1024 gives 1088 | 48 = 1136.
				if(angle > 0) {
					if(guard >= 266870670) {
						throw new IllegalStateException();
					}

					if(angle < 1024) {
						if(guard >= 266870670) {
							throw new IllegalStateException();
						}

						flags = 272;
					} else {
						flags = 0;
					}
				} else {
					flags = 0;
				}

				if(angle > 512) {
					if(guard >= 266870670) {
						break;
					}

					if(angle < 1536) {
						if(guard >= 266870670) {
							break;
						}

						flags |= 1088;
					}
				}

				if(angle > 1024) {
					if(guard >= 266870670) {
						throw new IllegalStateException();
					}

					flags |= 544;
				}

				if(angle <= 1536) {
					if(guard >= 266870670) {
						break;
					}

					if(angle < 512) {
						if(guard >= 266870670) {
							throw new IllegalStateException();
						}

						flags |= 2176;
					}
				} else {
					flags |= 2176;
				}

				if(angle != 0) {
					if(guard >= 266870670) {
						throw new IllegalStateException();
					}

					if(1024 == angle) {
						if(guard >= 266870670) {
							throw new IllegalStateException();
						}

						flags |= 48;
					}
				} else {
					flags |= 48;
				}

				if(512 != angle) {
					if(guard >= 266870670) {
						break;
					}

					if(angle == 1536) {
						if(guard >= 266870670) {
							throw new IllegalStateException();
						}

						flags |= 1152;
					}
				} else {
					flags |= 1152;
				}

				FlagTable.DIRECTION_FLAGS[slot] = flags;
			}

		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gy.ao()");
		}
	}

	public static ActionKind[] getActionKinds(int guard) {
		try {
			// Builds a new two-element array on each call, so a caller can change it without
			// affecting other callers.
			return new ActionKind[]{ActionKind.ZERO, ActionKind.ONE};
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "gy.ax()");
		}
	}

	public static void storeName(String name, String value) {
		nameIndex.put(name.toLowerCase(), value);
	}

	public static void registerName(String name, String value) {
		nameIndex.put(name.toLowerCase(), value);
	}

	public static void reset() {
		nameIndex.clear();
	}

	public static void clearAll() {
		nameIndex.clear();
	}

	/**
	 * True when the path state has an actor set; state itself must be non-null.
	 */
	public static boolean hasTarget(PathState state) {
		return state.actor != null;
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	NameRegistry() throws Throwable {
		throw new Error();
	}
}
