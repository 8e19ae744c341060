/*
 * Tracks the download and checking of one group's index and of the files it lists, and reports how
 * far loading has got. Index bytes come from parentArchive: they must match expectedCrc, unpack to
 * a format version of 5 to 7 and, from version 6, match expectedVersion. Only then are they
 * applied through Archive.applyFileData, after which finishLoad queues every slot with fileCounts
 * above zero for reading from the local archive. File bytes from any other store are checked
 * against expectedCrcs and expectedTails, the result is kept in fileLoaded, and failures are
 * re-requested through requester. Progress getters read state, fileData, fileLoaded and
 * requester.progressChecked, and all CRC work shares the one static crc32 under its own lock.
 */
package unnamed;

import java.util.zip.CRC32;

import net.runelite.mp.util.IndyConcat;

public class GameContext extends Archive {

	/**
	 * STATE_READY and STATE_PARTIAL are compared with state * -1152232045 by the progress getters,
	 * never with the raw field.
	 */
	static final int STATE_READY = 1;
	static final int STATE_PARTIAL = 2;
	static final int SIZE_LIMIT = 200;
	static final int BUFFER_LIMIT = 200;
	/**
	 * Shared by every handler in this class; each use resets, updates and reads it inside
	 * synchronized (crc32), so two threads checking payloads at once cannot mix their bytes into
	 * one checksum.
	 */
	static CRC32 crc32 = new CRC32();
	/**
	 * Because this is true, the check for a slot whose fileData is already filled never runs, and
	 * a second verified flag arrival simply replaces the stored object.
	 */
	private static final boolean ASSERTIONS_OFF = true;
	/**
	 * Written as crc * -2129207921 by setExpected and requestFileById; every comparison and
	 * re-request uses expectedCrc * -53370513, never the raw field.
	 */
	int expectedCrc;
	/**
	 * Written as version * -1018966519; compared as expectedVersion * 1953898553 against the
	 * version word read from the unpacked index.
	 */
	int expectedVersion;
	// The index crc again, under the multiplier the login packet reads it with.
	int index;
	/**
	 * Set together with index from the same crc argument in setExpected and requestFileById.
	 */
	int id;
	/**
	 * One flag per fileData slot, rebuilt all false by finishLoad, resetLoaded and resetAll; set
	 * true when a file from the local archive passes its checks or is written by storeFile, and
	 * false when a check fails or a payload is missing.
	 */
	volatile boolean[] fileLoaded;
	/**
	 * Read only by onFileReceived, where a missing payload is re-requested when this or the flag
	 * is set.
	 */
	boolean eagerLoad = false;
	/**
	 * Lets the progress getters report 100 while state is STATE_PARTIAL, and in onFileReceived
	 * decides re-requests after a failed check.
	 */
	boolean partial = false;
	/**
	 * Written only with fixed constants and always read as state * -1152232045; volatile because
	 * handlers may set it on other threads while progress getters poll it.
	 */
	volatile int state = 0;
	/**
	 * Reset to 352442513 before finishLoad queues slots, then holds -352442513 * slot for the last
	 * slot queued; read as pendingIndex * -86829169 so the file handlers can spot that slot's
	 * arrival.
	 */
	int pendingIndex = 352442513;
	/**
	 * Local store for single files; the handlers tell it apart from parentArchive by reference,
	 * not by content.
	 */
	FileStore archive;
	/**
	 * Store the index bytes are read from and written back to; when null, setExpected asks
	 * requester for the index instead.
	 */
	FileStore parentArchive;
	/**
	 * Held as groupId * 1890169315 and read back everywhere as groupId * 1764694987 before it goes
	 * to requester, Dispatcher or a queue search.
	 */
	int groupId;
	/**
	 * When set, a file that is missing or fails its check is re-requested even for non-flag
	 * arrivals, in processFileData and the validateFile methods.
	 */
	boolean strict;
	Requester requester;
	// Param table (id -> value) and container looked up through this class by a few helpers.
	NodeHashTable fieldData;
	Object container;

	// The int param of fieldData, or defaultValue when it has none.
	int computeValue(int param, int defaultValue) {
		return ModelLoader.getIntArg(this.fieldData, param, defaultValue, (byte) 40);
	}

	/**
	 * Only puts this context into client.archives, and only for group ids 0 to 22; every other
	 * argument is ignored and ids outside that range are not registered anywhere.
	 */
	public void registerSelf(FileStore archive, FileStore parentArchive, Requester requester, int groupId, boolean cached, boolean verified, boolean strict) {
		if (groupId >= 0 && groupId < 23) {
			client.archives[groupId] = this;
		}
	}

	/**
	 * Averages per-file progress over slots with fileCounts above zero, each weighted 100.
	 * Example: three counted slots at 100, 50 and 0 give sum 150 and total 300, so 150 * 100 / 300
	 * = 50. With no counted slots, including after clearArrays, it returns 100; fileCounts must be
	 * at least as long as fileData.
	 */
	public int getLoadPercent() {
		int total = 0;
		int sum = 0;
		for (int i = 0; i < this.fileData.length; i++) {
			if (this.fileCounts[i] > 0) {
				total += 100;
				sum += getFileProgress(this, i, (byte) 30);
			}
		}
		if (total == 0) {
			return 100;
		}
		return sum * 100 / total;
	}

	/**
	 * Empties every per-file array and sets state to 37626166, so the progress loops have nothing
	 * to visit; code is not read.
	 */
	void clearArrays(int code) {
		try {
			this.state = 37626166;
			this.expectedCrcsB = new int[0];
			this.expectedCrcs = new int[0];
			this.expectedTails = new int[0];
			this.fileCounts = new int[0];
			this.fileIndices = new int[0][];
			this.fileData = new Object[0];
			this.groupFiles = new Object[0][];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * The raw groupId is passed to requester.queueIndexed and registerSelf, while the field keeps
	 * only its scaled form; the index fetch is queued before this context is registered in
	 * client.archives.
	 */
	public GameContext(FileStore archive, FileStore parentArchive, Requester requester, int groupId, boolean cached, boolean verified, boolean strict, boolean partial, boolean eagerLoad) {
		super(cached, verified);
		this.archive = archive;
		this.parentArchive = parentArchive;
		this.groupId = 1890169315 * groupId;
		this.strict = strict;
		this.partial = partial;
		this.eagerLoad = eagerLoad;
		this.requester = requester;
		requester.queueIndexed(this, groupId, 313240586);
		registerSelf(archive, parentArchive, requester, groupId, cached, verified, strict);
	}

	/**
	 * Fits a cubic from (x0, y0) to (x3, y3) with end slopes taken from the control points: with t
	 * = x - x0, y = cachedUpper*t^3 + tableUpper*t^2 + epsilon*t + cachedLower. Example: x0=0,
	 * x3=1, y0=0, y3=1 and both slopes 1 give dx=1, dy=1, terms 1 and 1, so
	 * cachedUpper=(1+1-2)/1=0, tableUpper=3-2-1=0, epsilon=1, cachedLower=0, the line y=t. A
	 * control point sharing its end's x gives slope 0, and x3 must differ from x0 or invDxSquared
	 * is infinite.
	 */
	static void setSplineCoefficients(SegmentTable table, float x0, float x1, float x2, float x3, float y0, float y1, float y2, float y3, byte mode) {
		try {
			if (table == null) {
				// Callers must pass mode above 1: at or below it, a null table or a nonzero start
				// step throws, and a nonzero end step returns with the table only partly written.
				if (mode <= 1) {
					throw new IllegalStateException();
				}
			} else {
				table.stepSize = x0;
				float dx = x3 - x0;
				float dy = y3 - y0;
				float startDx = x1 - x0;
				float endSlope = 0.0F;
				float startSlope;
				if (startDx != 0.0F) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					startSlope = (y1 - y0) / startDx;
				} else {
					startSlope = 0.0F;
				}
				float endDx = x3 - x2;
				if (endDx != 0.0F) {
					if (mode <= 1) {
						return;
					}
					endSlope = (y3 - y2) / endDx;
				}
				// cachedUpper is (s0*dx + s1*dx - 2*dy) / dx^3 and tableUpper is (3*dy - 2*s0*dx -
				// s1*dx) / dx^2, which make the curve pass through y3 with slope s1 at t = dx.
				float invDxSquared = 1.0F / (dx * dx);
				float startTerm = dx * startSlope;
				float endTerm = endSlope * dx;
				table.cachedUpper = (startTerm + endTerm - dy - dy) * invDxSquared / dx;
				table.tableUpper = invDxSquared * (dy + (dy + dy) - startTerm - startTerm - endTerm);
				table.epsilon = startSlope;
				table.cachedLower = y0;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	@Override
	int getGroupPercent(int group) {
		return getFileProgress(this, group, (byte) 30);
	}

	/**
	 * A slot counts as 100 once its decoded object is in fileData or it passed its checks in
	 * fileLoaded; otherwise the requester's progress for this group and slot is returned as is.
	 * Callers pass mode 30, and any other value throws on the 100 paths.
	 */
	public static int getFileProgress(GameContext context, int index, byte mode) {
		if (context == null) {
			context.getFileProgressValue(index, mode);
		}
		try {
			if (context.fileData[index] != null) {
				if (mode != 30) {
					throw new IllegalStateException();
				}
				return 100;
			} else {
				if (context.fileLoaded[index]) {
					if (mode != 30) {
						throw new IllegalStateException();
					}
					return 100;
				} else {
					return context.requester.progressChecked(context.groupId * 1764694987, index, (byte) -1);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public static int copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
		return ArrayCopy.decompressCopy(src, srcPos, dst, dstPos, length);
	}

	/**
	 * Stores value under key with weight 1 through putWeighted.
	 */
	public static void writeEntry(LruCache cache, Object value, long key) {
		if (cache == null) {
			cache.reset();
		} else {
			cache.putWeighted(value, key, 1);
		}
	}

	/**
	 * Payloads longer than 136 bytes are written into a NativeBuffer, which is returned instead of
	 * the array. Example: 137 bytes give a NativeBuffer and 136 bytes come back as the same array;
	 * null stays null and flag is not read.
	 */
	public static Object wrapFileData(byte[] data, boolean flag) {
		if (data == null) {
			return null;
		}
		if (data.length > 136) {
			NativeBuffer byteStream = new NativeBuffer();
			byteStream.writeBytes(data);
			return byteStream;
		}
		return data;
	}

	/**
	 * Returns false until state is ready; once ready, index must equal 2052789581, and any other
	 * value raises an IllegalStateException that is wrapped and rethrown.
	 */
	public static boolean isReady(GameContext context, int index) {
		if (context == null) {
			context.hasFileInCache(index);
		}
		try {
			if (context.state * -1152232045 == 1) {
				if (index != 2052789581) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Takes one payload from either store. From parentArchive it is the index: a null or
	 * CRC-failing payload queues a fresh index fetch, an accepted one is applied and finishLoading
	 * queues the file reads, and an index arriving after state is ready goes to
	 * UnsupportedStub.fail. From any other store it is a single file, checked against its expected
	 * CRC and trailer and recorded in fileLoaded, and in fileData when flag is set. extra is not
	 * read.
	 */
	public static void processFileData(GameContext context, FileStore source, int index, byte[] data, boolean flag, int extra) {
		if (context == null) {
			context.onFileReceived(source, index, data, flag, index);
			return;
		}

		FileStore parent = context.parentArchive;
		int zero = 0;
		if (source == parent) {
			if (context.state * -1152232045 != 1) {
				if (data == null) {
					// Re-queues the index fetch through requester under group 255 with this
					// group's id and expected CRC, and nothing is stored.
					context.requester.enqueueSimple(context, 255, context.groupId * 1764694987, context.expectedCrc * -53370513, (byte) 0, true);
					return;
				}
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length);
					crc = (int) crc32.getValue();
				}
				int expected = context.expectedCrc;
				// The whole compressed payload is checksummed here, with no trailer removed,
				// unlike the per-file path below.
				if (crc != expected * -53370513) {
					context.requester.enqueueSimple(context, 255, context.groupId * 1764694987, expected * -53370513, (byte) 0, true);
					return;
				}
				PacketBuffer4 buffer = new PacketBuffer4(decompressBytes(data));
				// Versions 5 to 7 are accepted. From 6 on a 32-bit version word follows and must
				// match expectedVersion; for 5 the value 0 is compared instead, so a version-5
				// index passes only when the scaled expected version is 0.
				int version = buffer.readUnsignedSmart();
				if (version >= 5 && version <= 7) {
					if ((version >= 6 ? buffer.readIntBEPlain() : zero) != context.expectedVersion * 1953898553) {
						context.requester.enqueueSimple(context, 255, context.groupId * 1764694987, context.expectedCrc * -53370513, (byte) 0, true);
						return;
					}
					// The raw payload, not the unpacked buffer, goes to applyFileData;
					// finishLoading then rebuilds fileLoaded and queues the file reads.
					context.storeBytes(data);
					context.finishLoading();
				} else {
					// Any other version ends in Errors.fail with a string built from the version,
					// the scaled group id and index.
					Object[] args = new Object[3];
					int groupKey = context.groupId * 1764694987;
					args[0] = version;
					args[1] = groupKey;
					args[2] = index;
					Errors.fail(IndyConcat.concat("", args, new Object[0]));
				}
			} else {
				UnsupportedStub.fail();
			}
		} else {
			// A non-flag arrival whose index equals the last slot finishLoad queued sets state,
			// whether or not this payload then verifies.
			if (!flag && index == context.pendingIndex * -86829169) {
				context.state = -2128670565;
			}
			// Null payloads or payloads of 4 bytes or fewer are treated as missing, since there is
			// no room for a trailer plus content.
			if (data != null && data.length > 4) {
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length - 4);
					crc = (int) crc32.getValue();
				}
				// First try: the last 4 bytes read big-endian as the trailer, and the CRC covers
				// everything before them. Example: for 10 bytes the CRC covers bytes 0 to 5 and
				// the trailer is bytes 6 to 9.
				int tail = (data[data.length - 4] & 0xff) << 24 | (data[data.length - 3] & 0xff) << 16 | (data[data.length - 2] & 0xff) << 8 | data[data.length - 1] & 0xff;
				if (crc != context.expectedCrcs[index] || tail != context.expectedTails[index]) {
					// Retry with a two-byte trailer
					synchronized (crc32) {
						crc32.reset();
						crc32.update(data, 0, data.length - 2);
						crc = (int) crc32.getValue();
					}
					// For the same 10 bytes the CRC now covers bytes 0 to 7 and the trailer is
					// bytes 8 and 9 as an unsigned 16-bit value, so the expected tail must fit in
					// 16 bits to pass this way.
					tail = ((data[data.length - 2] & 0xff) << 8) + (data[data.length - 1] & 0xff);
				}
				if (crc != context.expectedCrcs[index] || tail != context.expectedTails[index]) {
					context.fileLoaded[index] = false;
					// A failed file is re-requested with its expected CRC only when strict or flag
					// is set; otherwise it stays marked not loaded.
					if (context.strict || flag) {
						context.requester.enqueueSimple(context, context.groupId * 1764694987, index, context.expectedCrcs[index], (byte) 4, flag);
					}
				} else {
					context.fileLoaded[index] = true;
					if (flag) {
						if (!ASSERTIONS_OFF && context.fileData[index] != null) {
							AssertionHelper.forbidInstantiation();
							return;
						}
						// Only flag arrivals keep the bytes; a verified non-flag arrival just
						// marks the slot loaded.
						context.fileData[index] = wrapFileData(data, false);
					}
				}
			} else {
				context.fileLoaded[index] = false;
				if (context.strict || flag) {
					context.requester.enqueueSimple(context, context.groupId * 1764694987, index, context.expectedCrcs[index], (byte) 4, flag);
				}
			}
		}
	}

	/**
	 * Rebuilds fileLoaded to fileData's length and queues a local read for each slot with
	 * fileCounts above zero, keeping the last one in pendingIndex. With no archive state is set at
	 * once; otherwise it is set at once only if the scaled pendingIndex still equals -1, and else
	 * waits for that slot's arrival in processFileData.
	 */
	public static void resetLoaded(GameContext context) {
		if (context == null) {
			context.finishLoading();
			return;
		}
		context.fileLoaded = new boolean[context.fileData.length];

		int index = 0;
		for (int k = 0; k < context.fileLoaded.length; k++) {
			context.fileLoaded[k] = false;
		}
		int result;
		if (context.archive == null) {
			result = -2128670565;
		} else {
			context.pendingIndex = 352442513;
			for (; index < context.fileLoaded.length; index++) {
				if (context.fileCounts[index] > 0) {
					CacheHolder.queueRequest(index, context.archive, context);
					context.pendingIndex = -352442513 * index;
				}
			}
			if (-1 != context.pendingIndex * -86829169) {
				return;
			}
			result = -2128670565;
		}
		context.state = result;
	}

	/**
	 * Calls requester.removeRequest for this group's scaled id and index; no fetch is queued here.
	 */
	public static void requestFile(GameContext context, int index) {
		context.requester.removeRequest(context.groupId * 1764694987, index, (byte) -89);
	}

	public static boolean isComplete(GameContext context) {
		return context.state * -1152232045 == 1;
	}

	public static String getNodeName(AccountAppealRequest request) {
		if (request == null) {
			return request.username;
		}
		return request.username;
	}

	public static byte[] decompressBytes(byte[] data) {
		return Opcode.unpack(data, (byte) -114);
	}

	/**
	 * Reports 100 when ready, or when partial and state is STATE_PARTIAL. Otherwise 99 once
	 * fileData exists, even an empty array, or else the requester's progress on the index fetch
	 * with 100 lowered to 99, so 100 is reached only through state. Example: requester reports 100
	 * before the index is checked, and this returns 99. mode 4 throws on every path but the first.
	 */
	public int getProgress(byte mode) {
		try {
			if (STATE_READY != this.state * -1152232045) {
				if (mode == 4) {
					throw new IllegalStateException();
				}
				if (this.partial) {
					if (mode == 4) {
						throw new IllegalStateException();
					}
					if (this.state * -1152232045 == STATE_PARTIAL) {
						if (mode == 4) {
							throw new IllegalStateException();
						}
						return 100;
					}
				}
				if (this.fileData != null) {
					if (mode == 4) {
						throw new IllegalStateException();
					}
					return 99;
				}
				int progress = this.requester.progressChecked(Config3.UNDEFINED.value * -1757893289, this.groupId * 1764694987, (byte) -1);
				if (progress >= 100) {
					if (mode == 4) {
						throw new IllegalStateException();
					}
					return 99;
				}
				return progress;
			}
			return 100;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Same rules as getProgress, without the mode argument.
	 */
	public int getProgressLegacy() {
		if (STATE_READY != this.state * -1152232045 && (!this.partial || this.state * -1152232045 != STATE_PARTIAL)) {
			if (this.fileData != null) {
				return 99;
			} else {
				int progress = this.requester.progressChecked(Config3.UNDEFINED.value * -1757893289, this.groupId * 1764694987, (byte) -1);
				if (progress >= 100) {
					return 99;
				}
				return progress;
			}
		}
		return 100;
	}

	/**
	 * Same flow as processFileData with three differences: the version is read with
	 * readIntMixedAlt3 and the version-6 word with readIntMixedAlt2; a failed file check is
	 * re-requested when partial or flag is set; a missing payload is re-requested when eagerLoad
	 * or flag is set. strict is not read here.
	 */
	void onFileReceived(FileStore source, int index, byte[] data, boolean flag, int extra) {
		FileStore parent = this.parentArchive;
		int zero = 0;
		if (source == parent) {
			if (this.state * -1152232045 != 1) {
				if (data == null) {
					this.requester.enqueueSimple(this, 255, this.groupId * 1764694987, this.expectedCrc * -53370513, (byte) 0, true);
					return;
				}
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length);
					crc = (int) crc32.getValue();
				}
				if (crc != this.expectedCrc * -53370513) {
					this.requester.enqueueSimple(this, 255, this.groupId * 1764694987, this.expectedCrc * -53370513, (byte) 0, true);
					return;
				}
				PacketBuffer4 buffer = new PacketBuffer4(decompressBytes(data));
				int version = buffer.readIntMixedAlt3();
				if (version >= 5 && version <= 7) {
					if ((version >= 6 ? buffer.readIntMixedAlt2() : zero) != this.expectedVersion * 1953898553) {
						this.requester.enqueueSimple(this, 255, this.groupId * 1764694987, this.expectedCrc * -53370513, (byte) 0, true);
						return;
					}
					this.storeBytes(data);
					this.finishLoading();
				} else {
					Object[] args = new Object[3];
					int groupKey = this.groupId * 1764694987;
					args[0] = version;
					args[1] = groupKey;
					args[2] = index;
					Errors.fail(IndyConcat.concat("", args, new Object[0]));
				}
			} else {
				UnsupportedStub.fail();
			}
		} else {
			if (!flag && index == this.pendingIndex * -86829169) {
				this.state = -2128670565;
			}
			if (data != null && data.length > 4) {
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length - 4);
					crc = (int) crc32.getValue();
				}
				int tail = (data[data.length - 4] & 0xff) << 24 | (data[data.length - 3] & 0xff) << 16 | (data[data.length - 2] & 0xff) << 8 | data[data.length - 1] & 0xff;
				if (crc != this.expectedCrcs[index] || tail != this.expectedTails[index]) {
					synchronized (crc32) {
						crc32.reset();
						crc32.update(data, 0, data.length - 2);
						crc = (int) crc32.getValue();
					}
					tail = ((data[data.length - 2] & 0xff) << 8) + (data[data.length - 1] & 0xff);
				}
				if (crc != this.expectedCrcs[index] || tail != this.expectedTails[index]) {
					this.fileLoaded[index] = false;
					if (this.partial || flag) {
						this.requester.enqueueSimple(this, this.groupId * 1764694987, index, this.expectedCrcs[index], (byte) 4, flag);
					}
				} else {
					this.fileLoaded[index] = true;
					if (flag) {
						if (!ASSERTIONS_OFF && this.fileData[index] != null) {
							AssertionHelper.forbidInstantiation();
							return;
						}
						this.fileData[index] = wrapFileData(data, false);
					}
				}
			} else {
				this.fileLoaded[index] = false;
				if (this.eagerLoad || flag) {
					this.requester.enqueueSimple(this, this.groupId * 1764694987, index, this.expectedCrcs[index], (byte) 4, flag);
				}
			}
		}
	}

	/**
	 * For a slot already verified in the local archive, a finished DiskRequest for the same index
	 * and store waiting in CacheHolder.pendingQueue is used first, found under the queue's lock.
	 * If there is none, the slot is read straight from the archive. Either way processFileData
	 * checks it again with flag set, so it lands in fileData. Slots not yet verified go to
	 * requester.storeRequest with their expected CRC.
	 */
	@Override
	void requestFileAsync(int index) {
		if (this.archive != null && this.fileLoaded != null && this.fileLoaded[index]) {
			FileStore archive = this.archive;
			NodeDeque queue;
			NodeDeque queueRef = queue = CacheHolder.pendingQueue;
			byte[] data;
			synchronized (queue) {
				LinkedNode3 node = NodeDeque.popPreviousStatic(queueRef);
				while (true) {
					DiskRequest entry = (DiskRequest) node;
					if (entry == null) {
						data = null;
						break;
					}
					if (entry.hash == index && entry.info == archive && entry.length * 1826884187 == 0) {
						data = entry.data;
						break;
					}
					node = NodeDeque.advanceCursorStatic(CacheHolder.pendingQueue);
				}
			}
			// processFileData runs after the queue lock is released, so the checksum and storing
			// do not hold up other users of pendingQueue.
			if (data != null) {
				processFileData(this, archive, index, data, true, -1645086276);
			} else {
				processFileData(this, archive, index, archive.readChecked(index, (byte) 63), true, -1303334490);
			}
		} else {
			this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, true, (short) 3888);
		}
	}

	/**
	 * Same lookup and fallback as requestFileAsync, with different request tags.
	 */
	@Override
	void requestFileLow(int index) {
		if (this.archive != null && this.fileLoaded != null && this.fileLoaded[index]) {
			FileStore archive = this.archive;
			NodeDeque queue;
			NodeDeque queueRef = queue = CacheHolder.pendingQueue;
			byte[] data;
			synchronized (queue) {
				LinkedNode3 node = NodeDeque.popPreviousStatic(queueRef);
				while (true) {
					DiskRequest entry = (DiskRequest) node;
					if (entry == null) {
						data = null;
						break;
					}
					if (entry.hash == index && entry.info == archive && entry.length * 1826884187 == 0) {
						data = entry.data;
						break;
					}
					node = NodeDeque.advanceCursorStatic(CacheHolder.pendingQueue);
				}
			}
			if (data != null) {
				processFileData(this, archive, index, data, true, -490386429);
			} else {
				processFileData(this, archive, index, archive.readChecked(index, (byte) 46), true, 261903146);
			}
		} else {
			this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, true, (short) 15036);
		}
	}

	/**
	 * guard is not read; true only when state is ready.
	 */
	public boolean isLoaded(byte guard) {
		return this.state * -1152232045 == 1;
	}

	/**
	 * Same flow as requestFileAsync, but check must be below 256672641 once an archive exists, or
	 * an IllegalStateException is thrown before any lookup; with no archive the request goes
	 * straight to requester.
	 */
	@Override
	void requestFileChecked(int index, int check) {
		try {
			if (this.archive != null) {
				if (check >= 256672641) {
					throw new IllegalStateException();
				}
				if (this.fileLoaded != null) {
					if (check >= 256672641) {
						throw new IllegalStateException();
					}
					if (this.fileLoaded[index]) {
						if (check >= 256672641) {
							throw new IllegalStateException();
						}
						FileStore archive = this.archive;
						NodeDeque queue;
						NodeDeque queueRef = queue = CacheHolder.pendingQueue;
						byte[] data;
						synchronized (queue) {
							LinkedNode3 node = NodeDeque.popPreviousStatic(queueRef);
							while (true) {
								DiskRequest entry = (DiskRequest) node;
								if (entry == null) {
									data = null;
									break;
								}
								if (check >= 256672641) {
									throw new IllegalStateException();
								}
								if (entry.hash == index) {
									if (check >= 256672641) {
										throw new IllegalMonitorStateException();
									}
									if (entry.info == archive && entry.length * 1826884187 == 0) {
										data = entry.data;
										break;
									}
								}
								node = NodeDeque.advanceCursorStatic(CacheHolder.pendingQueue);
							}
						}
						if (data != null) {
							if (check >= 256672641) {
								return;
							}
							processFileData(this, archive, index, data, true, -1780700436);
						} else {
							processFileData(this, archive, index, archive.readChecked(index, (byte) 86), true, -741073628);
						}
						return;
					}
				}
			}
			this.requester.storeRequest(this, this.groupId * 1764694987, index, this.expectedCrcs[index], (byte) 4, true, (short) 30465);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Same lookup and fallback as requestFileAsync, with different request tags.
	 */
	@Override
	void requestFileHigh(int index) {
		if (this.archive != null && this.fileLoaded != null && this.fileLoaded[index]) {
			FileStore archive = this.archive;
			NodeDeque queue;
			NodeDeque queueRef = queue = CacheHolder.pendingQueue;
			byte[] data;
			synchronized (queue) {
				LinkedNode3 node = NodeDeque.popPreviousStatic(queueRef);
				while (true) {
					DiskRequest entry = (DiskRequest) node;
					if (entry == null) {
						data = null;
						break;
					}
					if (entry.hash == index && entry.info == archive && entry.length * 1826884187 == 0) {
						data = entry.data;
						break;
					}
					node = NodeDeque.advanceCursorStatic(CacheHolder.pendingQueue);
				}
			}
			if (data != null) {
				processFileData(this, archive, index, data, true, 646177415);
			} else {
				processFileData(this, archive, index, archive.readChecked(index, (byte) 119), true, 1970593445);
			}
		} else {
			this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, true, (short) 19035);
		}
	}

	/**
	 * mode is not read; only requester.removeRequest is called for this group and index.
	 */
	public void sendFileRequest(int index, byte mode) {
		try {
			this.requester.removeRequest(this.groupId * 1764694987, index, (byte) 56);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * True when Archive.getFileEntry finds an entry; callers pass check below 1184572188, or a
	 * found entry throws.
	 */
	public boolean hasFile(int index, int check) {
		try {
			if (getFileEntry(index, 1785809909) != null) {
				if (check >= 1184572188) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public void requestFileNow(int index) {
		this.requester.removeRequest(this.groupId * 1764694987, index, (byte) -95);
	}

	/**
	 * Same queuing and state rules as resetLoaded, called after an index has been applied; code
	 * must be 1460902544, or an IllegalStateException is thrown wherever it is checked.
	 */
	void finishLoad(int code) {
		try {
			this.fileLoaded = new boolean[this.fileData.length];
			int slot = 0;
			for (int reset = 0; reset < this.fileLoaded.length; reset++) {
				this.fileLoaded[reset] = false;
			}
			if (this.archive == null) {
				if (code != 1460902544) {
					throw new IllegalStateException();
				}
			} else {
				this.pendingIndex = 352442513;
				for (; slot < this.fileLoaded.length; slot++) {
					if (code != 1460902544) {
						throw new IllegalStateException();
					}
					if (this.fileCounts[slot] > 0) {
						if (code != 1460902544) {
							break;
						}
						CacheHolder.queueRequest(slot, this.archive, this);
						this.pendingIndex = -352442513 * slot;
					}
				}
				if (-1 != this.pendingIndex * -86829169 || code != 1460902544) {
					return;
				}
			}
			this.state = -2128670565;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Same weighted average as getLoadPercent; mode must be 8 or the first visited slot, or the
	 * empty case, throws.
	 */
	public int getTotalProgress(byte mode) {
		int index = 0;
		int count = 0;
		int sum = 0;
		try {
			for (; index < this.fileData.length; index++) {
				if (mode != 8) {
					throw new IllegalStateException();
				}
				if (this.fileCounts[index] > 0) {
					if (mode != 8) {
						throw new IllegalStateException();
					}
					count += 100;
					sum += getFileProgress(this, index, (byte) 30);
				}
			}
			if (count == 0) {
				if (mode != 8) {
					throw new IllegalStateException();
				}
				return 100;
			}
			return sum * 100 / count;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Same rules as getProgressLegacy.
	 */
	public int getProgressCheck() {
		if (STATE_READY != this.state * -1152232045 && (!this.partial || this.state * -1152232045 != STATE_PARTIAL)) {
			if (this.fileData != null) {
				return 99;
			} else {
				int progress = this.requester.progressChecked(Config3.UNDEFINED.value * -1757893289, this.groupId * 1764694987, (byte) -1);
				if (progress >= 100) {
					return 99;
				}
				return progress;
			}
		}
		return 100;
	}

	public void requestFileAt(int index) {
		this.requester.removeRequest(this.groupId * 1764694987, index, (byte) 30);
	}

	/**
	 * wholeArchive means data is the index: it is refused when already ready, otherwise written
	 * back to parentArchive, applied and followed by finishLoad. For a single file, the last 4
	 * bytes of data are overwritten in place with expectedTails[index] big-endian, so the stored
	 * bytes carry the trailer the file check reads back. Example: tail 0x01020304 writes bytes 01
	 * 02 03 04. data must hold at least 4 bytes.
	 */
	void storeFile(int index, byte[] data, boolean wholeArchive, boolean decode, int code) {
		try {
			if (wholeArchive) {
				if (1 == this.state * -1152232045) {
					if (code != 1802108485) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				} else {
					FileStore parent = this.parentArchive;
					if (parent != null) {
						Dispatcher.enqueuePacket(this.groupId * 1764694987, data, parent, (byte) 65);
					}
					Archive.applyFileData(this, data, (byte) 118);
					this.finishLoad(1460902544);
				}
			} else {
				int tailOffset = data.length - 4;
				int tail = this.expectedTails[index];
				data[tailOffset] = (byte) (tail >> 24);
				data[data.length - 3] = (byte) (tail >> 16);
				data[data.length - 2] = (byte) (tail >> 8);
				data[data.length - 1] = (byte) tail;
				FileStore archive = this.archive;
				// fileLoaded is set only when the write was queued; with no local archive the slot
				// stays unmarked even if decode fills fileData.
				if (archive != null) {
					Dispatcher.enqueuePacket(index, data, archive, (byte) 44);
					this.fileLoaded[index] = true;
				}
				if (decode) {
					if (code != 1802108485) {
						throw new IllegalStateException();
					}
					this.fileData[index] = Decoder.copyBytes(data, false, 1109814835);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Same effect as clearArrays.
	 */
	void resetArrays() {
		this.state = 37626166;
		this.expectedCrcsB = new int[0];
		this.expectedCrcs = new int[0];
		this.expectedTails = new int[0];
		this.fileCounts = new int[0];
		this.fileIndices = new int[0][];
		this.fileData = new Object[0];
		this.groupFiles = new Object[0][];
	}

	/**
	 * Records the expected CRC and version, then gets the index. With a parentArchive, a finished
	 * write for this group waiting in pendingQueue is taken first, otherwise the bytes are read
	 * from parentArchive, and both go through processFileData. Without one, the index is requested
	 * through requester with the raw crc. mode must not be 1.
	 */
	void requestFileById(int crc, int version, byte mode) {
		try {
			this.expectedCrc = -2129207921 * crc;
			this.index = this.id = crc * -1729464433;
			this.expectedVersion = version * -1018966519;
			FileStore parent = this.parentArchive;
			if (parent != null) {
				if (mode == 1) {
					throw new IllegalStateException();
				}
				int gid = this.groupId * 1764694987;
				NodeDeque queue;
				NodeDeque queueRef = queue = CacheHolder.pendingQueue;
				byte[] data;
				synchronized (queue) {
					LinkedNode3 node = NodeDeque.popPreviousStatic(queueRef);
					while (true) {
						DiskRequest entry = (DiskRequest) node;
						if (entry == null) {
							data = null;
							break;
						}
						if (mode == 1) {
							throw new IllegalStateException();
						}
						if (entry.hash == gid) {
							if (mode == 1) {
								throw new IllegalStateException();
							}
							if (parent == entry.info) {
								if (mode == 1) {
									throw new IllegalStateException();
								}
								if (entry.length * 1826884187 == 0) {
									if (mode == 1) {
										throw new IllegalMonitorStateException();
									}
									data = entry.data;
									break;
								}
							}
						}
						node = NodeDeque.advanceCursorStatic(CacheHolder.pendingQueue);
					}
				}
				if (data != null) {
					if (mode == 1) {
						throw new IllegalStateException();
					}
					processFileData(this, parent, gid, data, true, 393433698);
				} else {
					processFileData(this, parent, gid, parent.readChecked(gid, (byte) 43), true, -10228184);
				}
			} else {
				this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, this.groupId * 1764694987, crc, (byte) 0, true, (short) 13602);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	/**
	 * Same result as getFileProgress on this instance; mode must be 30 on the 100 paths.
	 */
	public int getFileProgressValue(int index, byte mode) {
		try {
			if (this.fileData[index] != null) {
				if (mode != 30) {
					throw new IllegalStateException();
				}
				return 100;
			} else {
				if (this.fileLoaded[index]) {
					if (mode != 30) {
						throw new IllegalStateException();
					}
					return 100;
				} else {
					return this.requester.progressChecked(this.groupId * 1764694987, index, (byte) -1);
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	public int getProgressPeek() {
		if (STATE_READY != this.state * -1152232045 && (!this.partial || this.state * -1152232045 != STATE_PARTIAL)) {
			if (this.fileData != null) {
				return 99;
			} else {
				int progress = this.requester.progressChecked(Config3.UNDEFINED.value * -1757893289, this.groupId * 1764694987, (byte) -1);
				if (progress >= 100) {
					return 99;
				}
				return progress;
			}
		}
		return 100;
	}

	public boolean hasFileInCache(int index) {
		return getFileEntry(index, 1785809909) != null;
	}

	/**
	 * check is not read; index must be within fileLoaded, which is null until finishLoad or a
	 * reset has run.
	 */
	public boolean isFileLoaded(int index, int check) {
		try {
			return this.fileLoaded[index];
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "");
		}
	}

	@Override
	void requestFileDeferred(int index) {
		if (this.archive != null && this.fileLoaded != null && this.fileLoaded[index]) {
			FileStore archive = this.archive;
			NodeDeque queue;
			NodeDeque queueRef = queue = CacheHolder.pendingQueue;
			byte[] data;
			synchronized (queue) {
				LinkedNode3 node = NodeDeque.popPreviousStatic(queueRef);
				while (true) {
					DiskRequest entry = (DiskRequest) node;
					if (entry == null) {
						data = null;
						break;
					}
					if (entry.hash == index && entry.info == archive && entry.length * 153442354 == 0) {
						data = entry.data;
						break;
					}
					node = NodeDeque.advanceCursorStatic(CacheHolder.pendingQueue);
				}
			}
			if (data != null) {
				processFileData(this, archive, index, data, true, 1670052135);
			} else {
				processFileData(this, archive, index, archive.readChecked(index, (byte) 91), true, 1537064705);
			}
		} else {
			this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, true, (short) 17053);
		}
	}

	/**
	 * Same steps as resetLoaded, as an instance method.
	 */
	void resetAll() {
		this.fileLoaded = new boolean[this.fileData.length];

		int index = 0;
		for (int k = 0; k < this.fileLoaded.length; k++) {
			this.fileLoaded[k] = false;
		}

		if (this.archive == null) {
			this.state = -2128670565;
		} else {
			this.pendingIndex = 352442513;
			for (; index < this.fileLoaded.length; index++) {
				if (this.fileCounts[index] > 0) {
					CacheHolder.queueRequest(index, this.archive, this);
					this.pendingIndex = -352442513 * index;
				}
			}
			if (-1 == this.pendingIndex * -86829169) {
				this.state = -2128670565;
			}
		}
	}

	/**
	 * Same as storeFile, except an index arriving after state is ready goes to
	 * UnsupportedStub.fail instead of throwing.
	 */
	void storeFileData(int index, byte[] data, boolean wholeArchive, boolean decode) {
		if (wholeArchive) {
			if (1 != this.state * -1152232045) {
				FileStore parent = this.parentArchive;
				if (parent != null) {
					Dispatcher.enqueuePacket(this.groupId * 1764694987, data, parent, (byte) 126);
				}
				Archive.applyFileData(this, data, (byte) 15);
				this.finishLoad(1460902544);
			} else {
				UnsupportedStub.fail();
			}
		} else {
			int tailOffset = data.length - 4;
			int tail = this.expectedTails[index];
			data[tailOffset] = (byte) (tail >> 24);
			data[data.length - 3] = (byte) (tail >> 16);
			data[data.length - 2] = (byte) (tail >> 8);
			data[data.length - 1] = (byte) tail;
			FileStore archive = this.archive;
			if (archive != null) {
				Dispatcher.enqueuePacket(index, data, archive, (byte) 35);
				this.fileLoaded[index] = true;
			}
			if (decode) {
				this.fileData[index] = Decoder.copyBytes(data, false, 2006382059);
			}
		}
	}

	/**
	 * Same as requestFileById without the mode checks; it must run before an index arrives, since
	 * the index check reads expectedCrc and expectedVersion set here.
	 */
	void setExpected(int crc, int version) {
		this.expectedCrc = -2129207921 * crc;
		this.index = this.id = crc * -1729464433;
		this.expectedVersion = -1018966519 * version;
		FileStore parent = this.parentArchive;
		if (parent != null) {
			int gid = this.groupId * 1764694987;
			NodeDeque queue;
			NodeDeque queueRef = queue = CacheHolder.pendingQueue;
			byte[] data;
			synchronized (queue) {
				LinkedNode3 node = NodeDeque.popPreviousStatic(queueRef);
				while (true) {
					DiskRequest entry = (DiskRequest) node;
					if (entry == null) {
						data = null;
						break;
					}
					if (entry.hash == gid && parent == entry.info && entry.length * 1826884187 == 0) {
						data = entry.data;
						break;
					}
					node = NodeDeque.advanceCursorStatic(CacheHolder.pendingQueue);
				}
			}
			if (data != null) {
				processFileData(this, parent, gid, data, true, -1599417359);
			} else {
				processFileData(this, parent, gid, parent.readChecked(gid, (byte) 33), true, 378027009);
			}
		} else {
			this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, 1764694987 * this.groupId, crc, (byte) 0, true, (short) 23201);
		}
	}

	public boolean isFileReady(int index) {
		return this.fileLoaded[index];
	}

	/**
	 * Same checks as processFileData, with different calls: re-requests go through
	 * requester.storeRequest, the version comes from readUnsignedByteRaw and readIntBE, bad
	 * versions go to Checks.failWithValues, and verified flag files are stored through
	 * Decoder.copyBytes rather than wrapFileData.
	 */
	void validateFile(FileStore source, int index, byte[] data, boolean flag) {
		FileStore parent = this.parentArchive;
		int zero = 0;
		if (source == parent) {
			if (1 != this.state * -1152232045) {
				if (data == null) {
					this.requester.storeRequest(this, -1757893289 * Config3.UNDEFINED.value, this.groupId * 1764694987, -53370513 * this.expectedCrc, (byte) 0, true, (short) 20281);
					return;
				}
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length);
					crc = (int) crc32.getValue();
				}
				int expected = this.expectedCrc;
				if (expected * -53370513 != crc) {
					this.requester.storeRequest(this, -1757893289 * Config3.UNDEFINED.value, this.groupId * 1764694987, -53370513 * expected, (byte) 0, true, (short) 820);
					return;
				}
				PacketBuffer4 buffer = new PacketBuffer4(Opcode.unpack(data, (byte) -6));
				int version = buffer.readUnsignedByteRaw(1926355282);
				if (version >= 5 && version <= 7) {
					int tail = version >= 6 ? PacketBuffer4.readIntBE(buffer, -676441611) : zero;
					if (this.expectedVersion * 1953898553 != tail) {
						this.requester.storeRequest(this, -1757893289 * Config3.UNDEFINED.value, this.groupId * 1764694987, -53370513 * this.expectedCrc, (byte) 0, true, (short) 1655);
						return;
					}
					Archive.applyFileData(this, data, (byte) 44);
					this.finishLoad(1460902544);
				} else {
					Checks.failWithValues(version, this.groupId * 1764694987, index);
				}
			} else {
				UnsupportedStub.fail();
			}
		} else {
			if (!flag && this.pendingIndex * -86829169 == index) {
				this.state = -2128670565;
			}
			if (data != null && data.length > 4) {
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length - 4);
					crc = (int) crc32.getValue();
				}
				// Addition gives the same value as the OR form in processFileData, because the
				// four shifted bytes cover separate bits.
				int tail = (data[data.length - 1] & 0xff) + (((data[data.length - 4] & 0xff) << 24) + ((data[data.length - 3] & 0xff) << 16) + ((data[data.length - 2] & 0xff) << 8));
				if (this.expectedCrcs[index] != crc || tail != this.expectedTails[index]) {
					synchronized (crc32) {
						crc32.reset();
						crc32.update(data, 0, data.length - 2);
						crc = (int) crc32.getValue();
					}
					int highByte = (data[data.length - 2] & 0xff) << 8;
					tail = (data[data.length - 1] & 0xff) + highByte;
				}
				if (crc != this.expectedCrcs[index] || tail != this.expectedTails[index]) {
					this.fileLoaded[index] = false;
					if (this.strict || flag) {
						this.requester.storeRequest(this, this.groupId * 1764694987, index, this.expectedCrcs[index], (byte) 4, flag, (short) 7828);
					}
				} else {
					this.fileLoaded[index] = true;
					if (flag) {
						this.fileData[index] = Decoder.copyBytes(data, false, 787897183);
					}
				}
			} else {
				this.fileLoaded[index] = false;
				if (this.strict || flag) {
					this.requester.storeRequest(this, this.groupId * 1764694987, index, this.expectedCrcs[index], (byte) 4, flag, (short) 6563);
				}
			}
		}
	}

	/**
	 * Same steps and checks as validateFile, differing only in the request tags passed to
	 * storeRequest.
	 */
	void validateFileAlt(FileStore source, int index, byte[] data, boolean flag) {
		FileStore parent = this.parentArchive;
		int zero = 0;
		if (source == parent) {
			if (1 != this.state * -1152232045) {
				if (data == null) {
					this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, 1764694987 * this.groupId, this.expectedCrc * -53370513, (byte) 0, true, (short) 5135);
					return;
				}
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length);
					crc = (int) crc32.getValue();
				}
				int expected = this.expectedCrc;
				if (-53370513 * expected != crc) {
					this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, 1764694987 * this.groupId, expected * -53370513, (byte) 0, true, (short) 17841);
					return;
				}
				PacketBuffer4 buffer = new PacketBuffer4(Opcode.unpack(data, (byte) -84));
				int version = buffer.readUnsignedByteRaw(1591147186);
				if (version >= 5 && version <= 7) {
					int tail = version >= 6 ? PacketBuffer4.readIntBE(buffer, -567507996) : zero;
					if (this.expectedVersion * 1953898553 != tail) {
						this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, 1764694987 * this.groupId, this.expectedCrc * -53370513, (byte) 0, true, (short) 19366);
						return;
					}
					Archive.applyFileData(this, data, (byte) 90);
					this.finishLoad(1460902544);
				} else {
					Checks.failWithValues(version, this.groupId * 1764694987, index);
				}
			} else {
				UnsupportedStub.fail();
			}
		} else {
			if (!flag && this.pendingIndex * -86829169 == index) {
				this.state = -2128670565;
			}
			if (data != null && data.length > 4) {
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length - 4);
					crc = (int) crc32.getValue();
				}
				int tail = (data[data.length - 1] & 0xff) + (((data[data.length - 4] & 0xff) << 24) + ((data[data.length - 3] & 0xff) << 16) + ((data[data.length - 2] & 0xff) << 8));
				if (this.expectedCrcs[index] != crc || tail != this.expectedTails[index]) {
					synchronized (crc32) {
						crc32.reset();
						crc32.update(data, 0, data.length - 2);
						crc = (int) crc32.getValue();
					}
					int highByte = (data[data.length - 2] & 0xff) << 8;
					tail = (data[data.length - 1] & 0xff) + highByte;
				}
				if (crc != this.expectedCrcs[index] || tail != this.expectedTails[index]) {
					this.fileLoaded[index] = false;
					if (this.strict || flag) {
						this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, flag, (short) 30111);
					}
				} else {
					this.fileLoaded[index] = true;
					if (flag) {
						this.fileData[index] = Decoder.copyBytes(data, false, 1001250624);
					}
				}
			} else {
				this.fileLoaded[index] = false;
				if (this.strict || flag) {
					this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, flag, (short) 30576);
				}
			}
		}
	}

	/**
	 * Same result as getFileProgress, without the mode checks.
	 */
	public int getFileAvailability(int index) {
		if (this.fileData[index] != null) {
			return 100;
		}
		if (this.fileLoaded[index]) {
			return 100;
		}
		return this.requester.progressChecked(this.groupId * 1764694987, index, (byte) -1);
	}

	/**
	 * Same steps and checks as validateFile, differing only in the request tags.
	 */
	void validateFileSecond(FileStore source, int index, byte[] data, boolean flag) {
		FileStore parent = this.parentArchive;
		int zero = 0;
		if (source == parent) {
			if (1 != this.state * -1152232045) {
				if (data == null) {
					this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, 1764694987 * this.groupId, this.expectedCrc * -53370513, (byte) 0, true, (short) 16403);
					return;
				}
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length);
					crc = (int) crc32.getValue();
				}
				int expected = this.expectedCrc;
				if (expected * -53370513 != crc) {
					this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, 1764694987 * this.groupId, expected * -53370513, (byte) 0, true, (short) 25657);
					return;
				}
				PacketBuffer4 buffer = new PacketBuffer4(Opcode.unpack(data, (byte) -11));
				int version = buffer.readUnsignedByteRaw(1914385743);
				if (version >= 5 && version <= 7) {
					int tail = version >= 6 ? PacketBuffer4.readIntBE(buffer, -1133886109) : zero;
					if (this.expectedVersion * 1953898553 != tail) {
						this.requester.storeRequest(this, Config3.UNDEFINED.value * -1757893289, 1764694987 * this.groupId, this.expectedCrc * -53370513, (byte) 0, true, (short) 2360);
						return;
					}
					Archive.applyFileData(this, data, (byte) 99);
					this.finishLoad(1460902544);
				} else {
					Checks.failWithValues(version, this.groupId * 1764694987, index);
				}
			} else {
				UnsupportedStub.fail();
			}
		} else {
			if (!flag && this.pendingIndex * -86829169 == index) {
				this.state = -2128670565;
			}
			if (data != null && data.length > 4) {
				int crc;
				synchronized (crc32) {
					crc32.reset();
					crc32.update(data, 0, data.length - 4);
					crc = (int) crc32.getValue();
				}
				int tail = (data[data.length - 1] & 0xff) + (((data[data.length - 4] & 0xff) << 24) + ((data[data.length - 3] & 0xff) << 16) + ((data[data.length - 2] & 0xff) << 8));
				if (this.expectedCrcs[index] != crc || tail != this.expectedTails[index]) {
					synchronized (crc32) {
						crc32.reset();
						crc32.update(data, 0, data.length - 2);
						crc = (int) crc32.getValue();
					}
					int highByte = (data[data.length - 2] & 0xff) << 8;
					tail = (data[data.length - 1] & 0xff) + highByte;
				}
				if (crc != this.expectedCrcs[index] || tail != this.expectedTails[index]) {
					this.fileLoaded[index] = false;
					if (this.strict || flag) {
						this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, flag, (short) 3901);
					}
				} else {
					this.fileLoaded[index] = true;
					if (flag) {
						this.fileData[index] = Decoder.copyBytes(data, false, 1806455503);
					}
				}
			} else {
				this.fileLoaded[index] = false;
				if (this.strict || flag) {
					this.requester.storeRequest(this, 1764694987 * this.groupId, index, this.expectedCrcs[index], (byte) 4, flag, (short) 30410);
				}
			}
		}
	}

	public int getFileProgressAlt(int index) {
		if (this.fileData[index] != null) {
			return 100;
		}
		if (this.fileLoaded[index]) {
			return 100;
		}
		return this.requester.progressChecked(this.groupId * 1764694987, index, (byte) -1);
	}

	public boolean hasFileAt(int index) {
		return getFileEntry(index, 1785809909) != null;
	}

	public int getFileStatus(int index) {
		if (this.fileData[index] != null) {
			return 100;
		}
		if (this.fileLoaded[index]) {
			return 100;
		}
		return this.requester.progressChecked(this.groupId * 1764694987, index, (byte) -1);
	}

	/**
	 * Same weighted average as getLoadPercent.
	 */
	public int getLoadProgress() {
		int total = 0;
		int sum = 0;
		for (int i = 0; i < this.fileData.length; i++) {
			if (this.fileCounts[i] > 0) {
				total += 100;
				sum += getFileProgress(this, i, (byte) 30);
			}
		}
		if (total == 0) {
			return 100;
		}
		return sum * 100 / total;
	}

	public boolean hasFileEntry(int index) {
		return getFileEntry(index, 1785809909) != null;
	}

	/**
	 * Same steps as storeFileData.
	 */
	void storeFileAndNotify(int index, byte[] data, boolean wholeArchive, boolean decode) {
		if (wholeArchive) {
			if (1 != this.state * -1152232045) {
				FileStore parent = this.parentArchive;
				if (parent != null) {
					Dispatcher.enqueuePacket(this.groupId * 1764694987, data, parent, (byte) 99);
				}
				Archive.applyFileData(this, data, (byte) 98);
				this.finishLoad(1460902544);
			} else {
				UnsupportedStub.fail();
			}
		} else {
			int tailOffset = data.length - 4;
			int tail = this.expectedTails[index];
			data[tailOffset] = (byte) (tail >> 24);
			data[data.length - 3] = (byte) (tail >> 16);
			data[data.length - 2] = (byte) (tail >> 8);
			data[data.length - 1] = (byte) tail;
			FileStore archive = this.archive;
			if (archive != null) {
				Dispatcher.enqueuePacket(index, data, archive, (byte) 82);
				this.fileLoaded[index] = true;
			}
			if (decode) {
				this.fileData[index] = Decoder.copyBytes(data, false, 1051374443);
			}
		}
	}

	/**
	 * Returns groupId * 1764694987, the form every request, queue search and progress call uses.
	 */
	public int getGroupId() {
		return groupId * 1764694987;
	}

	public void requestFileAtIndex(int index) {
		sendFileRequest(index, (byte) 102);
	}

	/**
	 * Passes the code finishLoad requires, so none of its checks throw.
	 */
	public void finishLoading() {
		finishLoad(1460902544);
	}

	public void storeBytes(byte[] data) {
		Archive.applyFileData(this, data, (byte) 36);
	}

}
