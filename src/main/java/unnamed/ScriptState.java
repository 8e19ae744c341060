/*
 * Holds a script-side state record: a names array with bounds-checked accessors, a five-bit flag
 * mask tested by index, and counters and markers whose comparison detects an empty state. Many
 * methods are aliases. Several setters only assign names, several write the encoded stateFlags,
 * and isEmptyState, isEmpty, isBlank and checkLimit all apply the same emptiness test. The static
 * helpers take the record as a parameter.
 */
package unnamed;

// Field values are stored multiplied by odd constants; every read multiplies by the inverse.
public final class ScriptState extends LinkedNode3 {
	int rowCount;
	int startRow;
	int flagsValue;
	int lowerBound;
	int lowBits;
	int upperBound;
	int highBits;
	int highMarker;
	int fromY;
	String[] names;
	int startIndex;
	int counter;
	int stateHash;
	int stateFlags;
	int endIndex;
	final static int defaultMask;
	static int sharedCounter;
	final static int legacyKey;
	final public static int widgetType;
	final public static int frameCode;

	/**
	 * A new record starts with counter 0 and with preset encoded values for stateHash and
	 * stateFlags.
	 */
	ScriptState() {
		counter = 0;
		stateHash = 618073103;
		stateFlags = -909862451;
	}

	/**
	 * Returns the size of the link's caches, read through its multiplier, or 2 when there is no
	 * link or the link has no caches. A guard of 1 or less throws on the way to the size.
	 */
	static int currentLevel(byte guard) {
		try {
			Link link = WidgetRegistry.getLink(1858979768);
			if (link != null) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				if (link.caches != null) {
					if (guard <= 1) {
						throw new IllegalStateException();
					}

					return link.caches.size * 616199543;
				}
			}

			return 2;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "br.co()");
		}
	}

	public static boolean isEmptyState(ScriptState state) {
		// A record is empty when lowBits and highMarker both read as -1, or when every pair of
		// bounds matches, the flag mask reads as 31 (bits 0 to 4 all set) and names is null.
		if (state.lowBits * 1593032937 == state.highMarker * 2141752105 && state.highMarker * 2141752105 == -1) {
			return true;
		}

		return state.lowBits * 1593032937 == state.highMarker * 2141752105
				&& state.fromY * 604310187 == state.highBits * -1420815533
				&& state.startIndex * -2058587751 == state.endIndex * -382324431
				&& state.stateFlags * -311597669 == 31 && state.names == null;
	}

	public static boolean checkFlag(ScriptState state, int flag, byte guard) {
		// A null state always fails on the dereference below.
		if (state == null) {
			return state.checkFlagBit(flag, guard);
		} else {
			// Negative flags and flags above 4 count as set, so only bits 0 to 4 of the mask are
			// tested; flag 2, for example, tests mask & 4.
			if (flag < 0) {
				return true;
			} else if (guard != 84) {
				try {
					if (flag > 4) {
						return true;
					} else if ((state.stateFlags * -311597669 & 1 << flag) == 0) {
						return false;
					} else {
						if (guard == 84) {
							throw new IllegalStateException();
						}

						return true;
					}
				} catch (RuntimeException e) {
					throw MapRegion3.wrapException(e, "br.ag()");
				}
			} else {
				throw MapRegion3.wrapException(new IllegalStateException(), "br.ag()");
			}
		}
	}

	public static void setNames(ScriptState state, String[] values, int guard) {
		if (state == null) {
			state.assignNames(values, guard);
		} else {
			try {
				state.names = values;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "br.ai()");
			}
		}
	}

	public static String getName(ScriptState entry, int index) {
		// Returns null when names is missing, when the index lies outside it, or when the slot
		// itself holds null.
		if (entry.names != null && index >= 0 && index < entry.names.length) {
			return entry.names[index];
		}
		return null;
	}

	/**
	 * getClass throws a NullPointerException for a null client; otherwise the result is always
	 * false.
	 */
	public static boolean isReady(client client) {
		client.getClass();
		return false;
	}

	void setStrings(String[] values) {
		this.names = values;
	}

	/**
	 * True only when the index is in range and that slot is non-null.
	 */
	boolean hasEntry(int index) {
		return this.names != null && index >= 0 && index < this.names.length ? this.names[index] != null : false;
	}

	boolean isEmpty() {
		if (lowBits * 1593032937 == highMarker * 2141752105 && highMarker * 2141752105 == -1) {
			return true;
		}

		return lowBits * 1593032937 == highMarker * 2141752105 && fromY * 604310187 == highBits * -1420815533
				&& startIndex * -2058587751 == endIndex * -382324431 && stateFlags * -311597669 == 31
				&& names == null;
	}

	void setLabels(String[] values) {
		this.names = values;
	}

	boolean checkFlagBit(int flag, byte guard) {
		if (flag < 0) {
			return true;
		} else if (guard != 84) {
			try {
				if (flag > 4) {
					return true;
				} else if ((this.stateFlags * -311597669 & 1 << flag) == 0) {
					return false;
				} else {
					if (guard == 84) {
						throw new IllegalStateException();
					}

					return true;
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "br.ag()");
			}
		} else {
			throw MapRegion3.wrapException(new IllegalStateException(), "br.ag()");
		}
	}

	void assignNames(String[] values, int guard) {
		try {
			this.names = values;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "br.ai()");
		}
	}

	void setFlagsFromInt(int flags) {
		// Stores the mask in encoded form; setHash, setMask and setFlagsInt write the same field
		// in the same way.
		this.stateFlags = flags * 663386259;
	}

	String getEntry(int index) {
		return this.names != null && index >= 0 && index < this.names.length ? this.names[index] : null;
	}

	boolean hasValue(int index, byte guard) {
		try {
			if (this.names != null) {
				// A guard of 126 throws as soon as names is non-null.
				if (guard == 126) {
					throw new IllegalStateException();
				}

				if (index >= 0) {
					if (guard == 126) {
						throw new IllegalStateException();
					}

					if (index < this.names.length) {
						if (guard == 126) {
							throw new IllegalStateException();
						}

						if (this.names[index] != null) {
							if (guard == 126) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "br.al()");
		}
	}

	boolean isBlank() {
		if (lowBits * 1593032937 == highMarker * 2141752105 && highMarker * 2141752105 == -1) {
			return true;
		}

		return lowBits * 1593032937 == highMarker * 2141752105 && fromY * 604310187 == highBits * -1420815533
				&& startIndex * -2058587751 == endIndex * -382324431 && stateFlags * -311597669 == 31
				&& names == null;
	}

	void setValues(String[] values) {
		this.names = values;
	}

	void setHash(int flags, int guard) {
		int encoded = flags * 663386259;

		try {
			this.stateFlags = encoded;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "br.ao()");
		}
	}

	/**
	 * Applies the same emptiness test as isEmpty in steps; a guard at or below -1261574627 throws
	 * as soon as lowBits and highMarker match.
	 */
	boolean checkLimit(int guard) {
		try {
			if (this.lowBits * 1593032937 == this.highMarker * 2141752105) {
				if (guard <= -1261574627) {
					throw new IllegalStateException();
				}

				if (this.highMarker * 2141752105 == -1) {
					return true;
				}
			}

			if (this.lowBits * 1593032937 == this.highMarker * 2141752105) {
				if (guard <= -1261574627) {
					throw new IllegalStateException();
				}

				if (this.fromY * 604310187 == this.highBits * -1420815533) {
					if (guard <= -1261574627) {
						throw new IllegalStateException();
					}

					if (this.startIndex * -2058587751 == this.endIndex * -382324431
							&& this.stateFlags * -311597669 == 31 && this.names == null) {
						if (guard <= -1261574627) {
							throw new IllegalStateException();
						}

						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "br.ax()");
		}
	}

	String getValue(int index) {
		return this.names != null && index >= 0 && index < this.names.length ? this.names[index] : null;
	}

	/**
	 * Bounds-checked read in which an in-range index with a guard at or below 370376745 throws
	 * instead of returning the entry.
	 */
	String getEntryOrNull(int index, int guard) {
		try {
			if (this.names != null && index >= 0 && index < this.names.length) {
				if (guard <= 370376745) {
					throw new IllegalStateException();
				}

				return this.names[index];
			}

			return null;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "br.au()");
		}
	}

	void setMask(int mask) {
		this.stateFlags = mask * 663386259;
	}

	void setData(String[] values) {
		this.names = values;
	}

	boolean isFlagSet(int flag) {
		return flag < 0 ? true : (flag > 4 ? true : (this.stateFlags * -311597669 & 1 << flag) != 0);
	}

	void setFlagsInt(int flags) {
		this.stateFlags = flags * 663386259;
	}

	static {
		// defaultMask 31 equals the flag value the emptiness test requires, with all five testable
		// bits set.
		defaultMask = 31;
		sharedCounter = 0;
		legacyKey = 81;
		widgetType = 1008;
		frameCode = 102;
	}

	/**
	 * Returns stateHash read through its multiplier.
	 */
	public int getSize() {
		return -1199727343 * this.stateHash;
	}

	public String getText(int index) {
		// Passes a guard above 370376745, so this path never throws from the guard check.
		return getEntryOrNull(index, 1676611453);
	}

	public boolean isSet(int flag) {
		// Passes guard -10, which is not 84, so flags 0 to 4 are tested normally.
		return checkFlag(this, flag, (byte) -10);
	}

	public void setCount(int count) {
		// Stores count in encoded form in counter.
		this.counter = -882826793 * count;
	}
}
