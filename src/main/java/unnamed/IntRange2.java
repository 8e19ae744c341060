/*
 * A half-open int range [start, end) with a separate cursor and a boolean flag, plus a few
 * unrelated static helpers. Every int field is stored multiplied by one constant and read back
 * multiplied by another, so every read and write must keep these factor pairs. Many methods are
 * near copies that differ only in the constant passed to a check parameter. Failures inside
 * guarded methods go through MapRegion3.wrapException with a tag string. openPreferences chooses
 * which preferences file to open, trying an existing cache-directory file, then an existing shared
 * user-home file, then the cache-directory path again.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class IntRange2
{
	static final int DEFAULT_VALUE = 40;

	/**
	 * Written multiplied by 455437261 and read multiplied by 848656645; a write with any other
	 * factor makes every range test read a wrong start.
	 */
	int start;

	/**
	 * Written multiplied by -1030411141 and read multiplied by 1745867443; it is only compared
	 * against start.
	 */
	int cursor;

	/**
	 * Only set and returned by isEnabled; no test in this class reads it, so end stays exclusive
	 * whatever its value.
	 */
	boolean inclusive;

	/**
	 * Written multiplied by 146218683 and read multiplied by -1157007757; every test treats it as
	 * an exclusive upper bound.
	 */
	int end;

	public static int getCount(Actor2 obj) {
		return obj.motion.count * 2109928160;
	}

	/**
	 * True only when start is above the cursor and value has reached start: with start 10 and
	 * cursor 4, value 12 gives true and value 9 gives false. isBehindCursor runs the same test.
	 */
	public boolean isGreaterThenAndNotInRange(int value, int signum)
	{
		try
		{
			if (this.start * 848656645 > this.cursor * 1745867443)
			{
				// A signum of -1180188089 throws IllegalStateException here, and the catch wraps
				// it like any other runtime failure.
				if (signum == -1180188089)
				{
					throw new IllegalStateException();
				}

				if (this.start * 848656645 <= value)
				{
					if (signum == -1180188089)
					{
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw MapRegion3.wrapException(e, "qx.ai()");
		}
	}

	/**
	 * The cursor is left at 0, which reads back as 0 under any factor.
	 */
	public IntRange2(int start, int end, boolean set) {
		this.start = start * 455437261;
		this.end = end * 146218683;
		this.inclusive = set;
	}

	/**
	 * The first two attempts swallow IOException so the next candidate is tried; 10000L is passed
	 * unchanged to every CacheFile.
	 */
	public static CacheFile openPreferences(String suffix, String gameName, boolean ignoreShared, int check) {
		try {
			File localFile = new File(FileCache.cacheDirectory, "preferences" + suffix + ".dat");

			CacheFile file;
			if (localFile.exists()) {
				if (check == -1513049037) {
					throw new IllegalStateException();
				}

				try {
					file = new CacheFile(localFile, "rw", 10000L);
					return file;
				} catch (IOException e) {}
			}

			// Build type suffix of the second preferences file
			String str = "";
			// The type suffix depends on instanceCount read with factor -2135936815: 33 adds _rc,
			// 34 adds _wip, any other value adds nothing. Gamename demo, empty suffix and value 34
			// give vendor_demo_preferences_wip.dat.
			if (33 == TileGrid.instanceCount * -2135936815) {
				if (check == -1513049037) {
					throw new IllegalStateException();
				}

				str = "_rc";
			} else if (34 == TileGrid.instanceCount * -2135936815) {
				if (check == -1513049037) {
					throw new IllegalStateException();
				}

				str = "_wip";
			}

			File pref = new File(FileSystemConfig.userHome, "vendor_" + gameName + "_preferences" + suffix + str + ".dat");
			// With ignoreShared true, the user-home file is never opened, even when it exists.
			if (!ignoreShared) {
				if (check == -1513049037) {
					throw new IllegalStateException();
				}

				if (pref.exists()) {
					if (check == -1513049037) {
						throw new IllegalStateException();
					}

					try {
						file = new CacheFile(pref, "rw", 10000L);
						return file;
					} catch (IOException e) {
						/* empty */
					}
				}
			}

			// This fallback reopens the cache-directory path even though it did not exist above;
			// unlike the earlier attempts, an IOException here fails the call as a wrapped
			// RuntimeException.
			try {
				file = new CacheFile(localFile, "rw", 10000L);
				return file;
			} catch (IOException e) {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qx.ai()");
		}
	}

	/**
	 * Gives the array length, which counts null slots too.
	 */
	public static int lengthOf(NodeList nodeList) {
		return nodeList.nodes.length;
	}

	/**
	 * Static form of setCursor; the check argument does not affect the stored value.
	 */
	public static void setCursorOf(IntRange2 range, int cursor, int check) {
		if(range == null) {
			range.setEnd(cursor, cursor);
		} else {
			try {
				range.cursor = cursor * -1030411141;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "qx.au()");
			}
		}
	}

	/**
	 * Static copy of the cursor test in isAfterOffset and isAheadOfCursor.
	 */
	public static boolean isReadyAt(IntRange2 range, int value) {
		int start = range.start;
		return 848656645 * start > range.cursor * 1745867443 && start * 848656645 <= value;
	}

	/**
	 * Half-open: with start 2 and end 5, values 2, 3 and 4 pass and 5 fails. containsValue and
	 * isInBounds run the same test.
	 */
	public static boolean containsIndex(IntRange2 range, int value) {
		return value >= range.start * 848656645 && value < range.end * -1157007757;
	}

	/**
	 * The result is true only for value >= end; values inside the range fail the first test and
	 * values below start fail the second.
	 */
	public static boolean isGreaterThenOrInRange(IntRange2 range, int value, int signum) {
		if (range == null) {
			return range.isBehindCursor(value, value);
		}

		try {
			// 1085029539 is above the -165730852 cut-off, so isInRangeChecked cannot throw its
			// IllegalStateException from this call.
			if (!range.isInRangeChecked(value, 1085029539)) {
				if (signum == -353258356) {
					throw new IllegalStateException();
				}

				if (value >= range.end * -1157007757) {
					if (signum == -353258356) {
						throw new IllegalStateException();
					}

                    return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qx.al()");
		}
	}

	/**
	 * Static form of setRange; the cursor keeps its value.
	 */
	public static void resetRange(IntRange2 range, int start, int end, boolean set) {
		if (range == null) {
			range.isInRangeChecked(start, start);
		}

		range.start = start * 455437261;
		range.end = end * 146218683;
		range.inclusive = set;
	}

	public boolean containsValue(int value) {
		return value >= this.start * 848656645 && value < this.end * -1157007757;
	}

	public void setRange(int start, int end, boolean set) {
		this.start = start * 455437261;
		this.end = end * 146218683;
		this.inclusive = set;
	}

	public boolean isInBounds(int value) {
		return value >= this.start * 848656645 && value < this.end * -1157007757;
	}

	/**
	 * Same half-open test as isInBounds; a signum at or below -165730852 throws a wrapped
	 * IllegalStateException whenever value >= start, before end is checked.
	 */
	public boolean isInRangeChecked(int value, int signum) {
		try {
			if (value >= this.start * 848656645) {
				if (signum <= -165730852) {
					throw new IllegalStateException();
				}

				if (value < this.end * -1157007757) {
					if (signum <= -165730852) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qx.ag()");
		}
	}

	/**
	 * Same write as setCursor.
	 */
	public void setOffset(int offset) {
		this.cursor = offset * -1030411141;
	}

	public boolean isAfterOffset(int value) {
		return this.start * 848656645 > this.cursor * 1745867443 && this.start * 848656645 <= value;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor * -1030411141;
	}

	public boolean isBehindCursor(int value, int signum) {
		try {
			if (this.start * 848656645 > this.cursor * 1745867443) {
				if (signum == -1180188089) {
					throw new IllegalStateException();
				}

				if (this.start * 848656645 <= value) {
					if (signum == -1180188089) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qx.ai()");
		}
	}

	public void assignRange(int start, int end, boolean set) {
		this.start = start * 455437261;
		this.end = end * 146218683;
		this.inclusive = set;
	}

	/**
	 * Returns the flag; check does not affect the result.
	 */
	public boolean isEnabled(byte check) {
		try {
			return this.inclusive;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qx.ao()");
		}
	}

	/**
	 * The signum passed is above -165730852, so the inner test never throws; with end 5, values 5
	 * and 9 give true. isOutsideRange and isOutsideRangeScaled behave the same.
	 */
	public boolean isPastRange(int value) {
		return !this.isInRangeChecked(value, 1452812548) && value >= this.end * -1157007757;
	}

	public boolean isOutsideRange(int value) {
		return !this.isInRangeChecked(value, 1155036768) && value >= this.end * -1157007757;
	}

	public boolean isOutsideRangeScaled(int value) {
		return !this.isInRangeChecked(value, 423938715) && value >= this.end * -1157007757;
	}

	/**
	 * The first argument becomes start, the second end and the boolean the flag; the cursor is
	 * kept.
	 */
	public void resetRangeFlag(int set, int unset, boolean signum) {
		this.start = set * 455437261;
		this.end = unset * 146218683;
		this.inclusive = signum;
	}

	/**
	 * Only end changes; start, cursor and the flag stay as they were.
	 */
	public void setEnd(int end, int check) {
		try {
			this.end = end * 146218683;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qx.au()");
		}
	}

	public void setRangeChecked(int start, int end, boolean set, int check) {
		try {
			this.start = start * 455437261;
			this.end = end * 146218683;
			this.inclusive = set;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "qx.ax()");
		}
	}

	public boolean isAheadOfCursor(int value) {
		return this.start * 848656645 > this.cursor * 1745867443 && this.start * 848656645 <= value;
	}
}
