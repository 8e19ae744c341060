/*
 * Gives random-access reads and writes over a CacheFile through two in-memory buffers. readBuffer
 * holds a window of bytes read ahead from the source, starting at bufferStart. cacheBuffer holds
 * one contiguous run of written bytes, starting at cachePos, that the source has not received yet.
 * Reads take bytes from the cache if it covers the whole request, else from the window, then from
 * the source directly or through a refilled window, and finally lay any overlapping cached bytes
 * over the result so unflushed writes are seen. Writes send long runs straight to the source and
 * keep short ones in the cache, and flushBuffer later pushes that cache to the source. flushedPos
 * mirrors the source's own pointer so seekSafely is called only when it differs from position.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;

// Stored fields are kept scaled by constant multipliers; every read and write applies the matching factor.
public class CachedFile {

	/**
	 * File offset where readBuffer's contents begin; each window refill sets it from position, so
	 * offsets into readBuffer are always position minus this start.
	 */
	long bufferStart;

	/**
	 * File offset of the first byte in cacheBuffer; a scaled value of -1 means no write data is
	 * pending, and the write paths start a new run at position when they see it.
	 */
	long cachePos;

	/**
	 * Number of valid bytes in cacheBuffer counted from cachePos; writes only ever raise it, and
	 * flushBuffer resets it to 0 after the bytes reach the source.
	 */
	int cacheLength;

	/**
	 * Underlying file that every seek, read, write and closeWithFlush call goes to.
	 */
	CacheFile source;

	/**
	 * Highest source offset reached by a real write; raised after each direct write and each
	 * flush, never by cached writes.
	 */
	long highWater;

	/**
	 * Logical length reported by getLength and getSize; raised whenever a write would end past it,
	 * so it can exceed what the source holds while bytes wait in the cache.
	 */
	long maxLength;

	/**
	 * Read-ahead window; its fixed size also decides when a read bypasses it and goes straight to
	 * the source.
	 */
	byte[] readBuffer;

	/**
	 * Write cache; its fixed size decides when a write bypasses it, and a run in the cache can
	 * never extend beyond cachePos plus this length.
	 */
	byte[] cacheBuffer;

	/**
	 * Offset of the next read or write; every transfer advances it, while seek and setPosition set
	 * it without touching either buffer.
	 */
	long position;

	/**
	 * Where the source's own file pointer is believed to be; compared with position before source
	 * transfers so a seek happens only when they differ, and advanced by every byte read or
	 * written.
	 */
	long flushedPos;

	/**
	 * Count of valid bytes in readBuffer; it falls below readBuffer.length when the source ended
	 * during the last refill.
	 */
	int bufferCount;

	/**
	 * Upper bound on a single readCount request while filling readBuffer; windows smaller than
	 * this simply ask for the room left.
	 */
	static final int MAX_CHUNK = 200000000;

	/**
	 * Buffers are sized independently: readBufferSize decides when reads bypass the window and
	 * cacheBufferSize when writes bypass the cache. maxLength and highWater both start from the
	 * source's length at this moment. position starts at 0, the window holds nothing because
	 * bufferCount defaults to 0, and cachePos gets the same value flushBuffer resets it to, so the
	 * cache starts empty.
	 */
	public CachedFile(CacheFile source, int readBufferSize, int cacheBufferSize) throws IOException {
		this.bufferStart = 7254421700746984939L;
		this.cachePos = -9128613769154383743L;
		this.cacheLength = 0;
		this.source = source;
		long length = source.getLength(-1838481063);
		this.highWater = 3383829641768756237L * length;
		this.maxLength = length * -6280333369935397041L;
		this.readBuffer = new byte[readBufferSize];
		this.cacheBuffer = new byte[cacheBufferSize];
		this.position = 0L;
	}

	/**
	 * Reads exactly length bytes at position into dest from offset and advances position past
	 * them. It tries, in order, the write cache alone, the read window, the source (direct or
	 * through a refilled window), then zero fill and the cache again for any overlap. Bytes still
	 * missing after that raise EOFException; runtime exceptions are wrapped by
	 * MapRegion3.wrapException. Every caller in this file passes 73 as check.
	 */
	public static void readFromBuffer(CachedFile file, byte[] dest, int offset, int length, byte check) throws IOException {
		if(file == null) {
			file.readBuffered(dest, offset, offset, check);
			return;
		}

		// The bounds test uses end; the exception carries how far past dest the request would
		// reach, e.g. a 10-byte dest with offset 4 and length 8 gives end 12 and index 2.
		int end = offset + length;

		try {
			try {
				if(end > dest.length) {
					if(check != 73) {
						throw new IllegalStateException();
					}

					throw new ArrayIndexOutOfBoundsException(end - dest.length);
				}

				// Fast path: when a cache exists and the whole request lies inside its filled
				// part, copy straight from cacheBuffer and return without touching the source.
				// Example: cache at 100 holding 50 bytes, position 120, length 30: 120 + 30 = 150
				// is not past 150, so 30 bytes come from cacheBuffer index 20 and position becomes
				// 150.
				long cacheStart = file.cachePos;
				if(cacheStart * 1843679832920027263L != -1L) {
					if(check != 73) {
						return;
					}

					long pos = file.position;
					if(pos * -1275372241871452711L >= cacheStart * 1843679832920027263L) {
						if(check != 73) {
							return;
						}

						long count = length;
						if(count + pos * -1275372241871452711L <= cacheStart * 1843679832920027263L + file.cacheLength * 599818543) {
							System.arraycopy(file.cacheBuffer, (int)(pos * -1275372241871452711L - cacheStart * 1843679832920027263L), dest, offset, length);
							file.position += count * 138994277252360809L;
							return;
						}
					}
				}

				// start keeps the request's first offset before position moves; the cache overlay
				// below places bytes in dest relative to it.
				long pos = file.position;
				long start = pos * -1275372241871452711L;
				long readStart = file.bufferStart;
				int destOffset;
				int remaining;
				// Take whatever the window already holds from position onward, at most length
				// bytes. Example: window at 1000 with 4096 bytes, position 3000, length 2500: 4096
				// - 2000 = 2096 bytes are left in the window, so 2096 are copied from index 2000
				// and 404 remain.
				if(pos * -1275372241871452711L >= readStart * -6165171148944474819L) {
					if(check != 73) {
						throw new IllegalStateException();
					}

					int readCount = file.bufferCount;
					if(pos * -1275372241871452711L < readStart * -6165171148944474819L + readCount * -1559249693) {
						if(check != 73) {
							throw new IllegalStateException();
						}

						int chunk = (int)(readCount * -1559249693 - (pos * -1275372241871452711L - readStart * -6165171148944474819L));
						if(chunk > length) {
							chunk = length;
						}

						System.arraycopy(file.readBuffer, (int)(pos * -1275372241871452711L - readStart * -6165171148944474819L), dest, offset, chunk);
						file.position += chunk * 138994277252360809L;
						destOffset = offset + chunk;
						remaining = length - chunk;
					} else {
						destOffset = offset;
						remaining = length;
					}
				} else {
					destOffset = offset;
					remaining = length;
				}

				// When the rest is more than one window fill could hold, it is read straight into
				// dest rather than copied through readBuffer. The seek here is unconditional and
				// flushedPos is set to match; each successful readCount moves position and
				// flushedPos together. A -1 ends the loop with bytes still owed, left for the zero
				// fill, cache overlay or EOF check.
				if(remaining > file.readBuffer.length) {
					if(check != 73) {
						throw new IllegalStateException();
					}

					file.source.seekSafely(file.position * -1275372241871452711L);
					file.flushedPos = file.position * -6081893118885341163L;

					int read;
					for(; remaining > 0; remaining -= read) {
						read = file.source.readCount(dest, destOffset, remaining, (byte)20);
						if(-1 == read) {
							if(check != 73) {
								throw new IllegalStateException();
							}
							break;
						}

						long readLength = read;
						file.flushedPos += -2066504905718312291L * readLength;
						file.position += readLength * 138994277252360809L;
						destOffset += read;
					}
				} else if(remaining > 0) {
					if(check != 73) {
						throw new IllegalStateException();
					}

					fillInput(file, 2145180212);
					int readCount = file.bufferCount;
					int chunk;
					if(remaining > readCount * -1559249693) {
						if(check != 73) {
							return;
						}

						chunk = readCount * -1559249693;
					} else {
						chunk = remaining;
					}

					System.arraycopy(file.readBuffer, 0, dest, destOffset, chunk);
					destOffset += chunk;
					remaining -= chunk;
					file.position += chunk * 138994277252360809L;
				}

				// Cached writes have not reached the source, so the data just read can be stale or
				// missing where the cache lies; this block makes the cached bytes win.
				long pendingStart = file.cachePos;
				if(-1L != pendingStart * 1843679832920027263L) {
					if(check != 73) {
						throw new IllegalStateException();
					}

					long currentPos = file.position;
					// Only when reading fell short before the cache start: the bytes between the
					// end of source data and the cache start exist nowhere yet, so they come back
					// as zeros, capped at the request end. Example: position 200 after the source
					// ended, cache at 205, 10 bytes owed: 5 zeros, position 205, 5 still owed.
					if(pendingStart * 1843679832920027263L > currentPos * -1275372241871452711L) {
						if(check != 73) {
							throw new IllegalStateException();
						}

						if(remaining > 0) {
							if(check != 73) {
								return;
							}

							// zero-fill the gap up to the start of the pending write cache
							int fillEnd = (int)(pendingStart * 1843679832920027263L - currentPos * -1275372241871452711L) + destOffset;
							int limit = remaining + destOffset;
							if(fillEnd > limit) {
								if(check != 73) {
									throw new IllegalStateException();
								}

								fillEnd = limit;
							}

							for(; destOffset < fillEnd; destOffset++) {
								if(check != 73) {
									throw new IllegalStateException();
								}

								dest[destOffset] = 0;
								--remaining;
								file.position += 138994277252360809L;
							}
						}
					}

					// overlapStart is the later of the request start and the cache start, provided
					// it falls inside both ranges; otherwise -1 marks no overlap.
					long cacheBase = file.cachePos;
					long overlapStart;
					findStart: {
						if(cacheBase * 1843679832920027263L >= start) {
							if(check != 73) {
								return;
							}

							if(cacheBase * 1843679832920027263L < length + start) {
								if(check != 73) {
									throw new IllegalStateException();
								}

								overlapStart = cacheBase * 1843679832920027263L;
								break findStart;
							}
						}

						if(start >= cacheBase * 1843679832920027263L && start < cacheBase * 1843679832920027263L + file.cacheLength * 599818543) {
							if(check != 73) {
								throw new IllegalStateException();
							}

							overlapStart = start;
						} else {
							overlapStart = -1L;
						}
					}

					// overlapEnd is the earlier of the cache end and the request end, provided it
					// falls inside both ranges; otherwise -1.
					long cacheBaseStart = cacheBase * 1843679832920027263L;
					int cacheCount = file.cacheLength;
					long overlapEnd;
					findEnd: {
						if(cacheBaseStart + cacheCount * 599818543 > start) {
							if(check != 73) {
								throw new IllegalStateException();
							}

							if(cacheCount * 599818543 + cacheBase * 1843679832920027263L <= start + length) {
								if(check != 73) {
									throw new IllegalStateException();
								}

								overlapEnd = cacheBase * 1843679832920027263L + cacheCount * 599818543;
								break findEnd;
							}
						}

						overlapEnd = start + length;
						if(overlapEnd > cacheBase * 1843679832920027263L) {
							if(check != 73) {
								return;
							}

							if(overlapEnd > cacheBase * 1843679832920027263L + cacheCount * 599818543) {
								overlapEnd = -1L;
							}
						} else {
							overlapEnd = -1L;
						}
					}

					// The overlap is copied over dest at its matching place; if it runs past the
					// current position those bytes count as delivered and position jumps to
					// overlapEnd. Example: request 100..120, source gave 10 bytes so position is
					// 110, cache covers 105..130: bytes 105..120 land at offset + 5, remaining
					// drops by 120 - 110 to 0, position becomes 120.
					if(overlapStart > -1L && overlapEnd > overlapStart) {
						System.arraycopy(file.cacheBuffer, (int)(overlapStart - cacheBase * 1843679832920027263L), dest, (int)(overlapStart - start) + offset, (int)(overlapEnd - overlapStart));
						long newPos = file.position;
						if(overlapEnd > newPos * -1275372241871452711L) {
							if(check != 73) {
								throw new IllegalStateException();
							}

							remaining = (int)(remaining - (overlapEnd - newPos * -1275372241871452711L));
							file.position = overlapEnd * 138994277252360809L;
						}
					}
				}

				// Bytes still owed here were covered by neither the source, the zero fill nor the
				// cache, so control falls to the EOFException after the try.
				if(remaining <= 0) {
					return;
				}
			} catch (IOException e) {
				// After an I/O failure flushedPos is overwritten with a fixed constant instead of
				// its partly advanced value, then the exception is rethrown.
				file.flushedPos = 2066504905718312291L;
				throw e;
			}

			throw new EOFException();
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.au()");
		}
	}

	/**
	 * Reloads the window so it begins at position: clears the count, seeks only if the tracked
	 * pointer differs, records bufferStart, then reads until readBuffer is full or readCount
	 * returns -1. position itself does not move, and at the end of the source the window is left
	 * partly filled.
	 */
	public static void fillBuffer(CachedFile file) throws IOException {
		if(file == null) {
			file.getLength();
		}
		// Clearing the count first means a failed seek or read leaves an empty window rather than
		// one describing bytes from its old start.
		file.bufferCount = 0;

		// Skipping the seek when flushedPos already equals position saves a source call during
		// sequential access.
		if(file.position * -1275372241871452711L != file.flushedPos * 7452319448592958389L) {
			file.source.seekSafely(file.position * -1275372241871452711L);
			file.flushedPos = -6081893118885341163L * file.position;
		}

		file.bufferStart = file.position * 5555993552439749837L;

		// Each request asks for the room left, capped at MAX_CHUNK, and each read advances
		// flushedPos and bufferCount so the next request lands right after it. Example: a
		// 5000-byte window after a 3000-byte read asks for 2000 more.
		while(file.bufferCount * -1559249693 < file.readBuffer.length) {
			int chunk = file.readBuffer.length - file.bufferCount * -1559249693;
			if(chunk > MAX_CHUNK) {
				chunk = MAX_CHUNK;
			}

			int read = file.source.readCount(file.readBuffer, file.bufferCount * -1559249693, chunk, (byte)2);
			if(read == -1) {
				break;
			}

			file.flushedPos += (long)read * -2066504905718312291L;
			file.bufferCount += read * 1449355467;
		}
	}

	/**
	 * Writes length bytes from data at offset to position, through the cache or straight to the
	 * source, and advances position by them. An IOException sets flushedPos to a fixed constant
	 * before it is rethrown, as in the reads.
	 */
	public static void writeFromBuffer(CachedFile file, byte[] data, int offset, int length) throws IOException {
		try {
			// The logical length grows to cover this write's end even while the bytes wait in the
			// cache, so getLength counts unflushed data.
			if(file.position * -1275372241871452711L + (long)length > file.maxLength * -3001655458552760401L) {
				file.maxLength = (-1275372241871452711L * file.position + (long)length) * -6280333369935397041L;
			}

			// The cache holds one contiguous run, so a write starting before the run or leaving a
			// gap after its end flushes it first; starting exactly at the run's end appends.
			// Example: run at 100 with 20 bytes: positions 100 to 120 keep it, 99 or 121 flush it.
			if(-1L != file.cachePos * 1843679832920027263L && (file.position * -1275372241871452711L < file.cachePos * 1843679832920027263L || file.position * -1275372241871452711L > 1843679832920027263L * file.cachePos + file.cacheLength * 599818543)) {
				file.flushBuffer(1802108485);
			}

			// If the write would overflow cacheBuffer, it fills the buffer to capacity, marks it
			// full, flushes, and carries the rest on. Example: 64-byte cacheBuffer, run at 0,
			// position 50, length 30: 14 bytes go to index 50, the cache is flushed, 16 remain
			// with position 64.
			if(-1L != file.cachePos * 1843679832920027263L) {
				if(file.position * -1275372241871452711L + (long)length > file.cacheBuffer.length + file.cachePos * 1843679832920027263L) {
					int chunk = (int)((long)file.cacheBuffer.length - (file.position * -1275372241871452711L - file.cachePos * 1843679832920027263L));
					System.arraycopy(data, offset, file.cacheBuffer, (int)(file.position * -1275372241871452711L - file.cachePos * 1843679832920027263L), chunk);
					file.position += 138994277252360809L * (long)chunk;
					offset += chunk;
					length -= chunk;
					file.cacheLength = file.cacheBuffer.length * 1235248591;
					file.flushBuffer(1802108485);
				}
			}

			// A remainder longer than cacheBuffer goes directly to the source; anything shorter,
			// including the tail left after an overflow flush, is cached instead.
			if(length > file.cacheBuffer.length) {
				if(file.flushedPos * 7452319448592958389L != file.position * -1275372241871452711L) {
					file.source.seekSafely(file.position * -1275372241871452711L);
					file.flushedPos = file.position * -6081893118885341163L;
				}

				file.source.writeChecked(data, offset, length, -745849826);
				long written = length;
				file.flushedPos += written * -2066504905718312291L;
				// highWater only rises, here to the source offset this write reached.
				if(7452319448592958389L * file.flushedPos > -5604153190585693499L * file.highWater) {
					file.highWater = 6539385349650261041L * file.flushedPos;
				}

				// Any part of the read window this write covers is overwritten with the new bytes,
				// so later reads from the window do not return what the source held before. The
				// bounds follow the same later-start, earlier-end rule as the reads, using
				// position from before the write.
				long pos = file.position;
				long readStart = file.bufferStart;
				long overlapStart;
				if(pos * -1275372241871452711L >= readStart * -6165171148944474819L && pos * -1275372241871452711L < file.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
					overlapStart = pos * -1275372241871452711L;
				} else if(readStart * -6165171148944474819L >= pos * -1275372241871452711L && readStart * -6165171148944474819L < pos * -1275372241871452711L + written) {
					overlapStart = readStart * -6165171148944474819L;
				} else {
					overlapStart = -1L;
				}

				long overlapEnd;
				if(pos * -1275372241871452711L + written > readStart * -6165171148944474819L && pos * -1275372241871452711L + written <= file.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
					overlapEnd = pos * -1275372241871452711L + written;
				} else {
					long readBase = readStart * -6165171148944474819L;
					int readCount = file.bufferCount;
					if(readBase + -1559249693 * readCount > pos * -1275372241871452711L && readStart * -6165171148944474819L + readCount * -1559249693 <= pos * -1275372241871452711L + written) {
						overlapEnd = readCount * -1559249693 + readStart * -6165171148944474819L;
					} else {
						overlapEnd = -1L;
					}
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(data, (int)(offset + overlapStart - pos * -1275372241871452711L), file.readBuffer, (int)(overlapStart - readStart * -6165171148944474819L), (int)(overlapEnd - overlapStart));
				}

				// position moves only after the overlap math, which depends on where the write
				// began.
				file.position += 138994277252360809L * written;
			} else if(length > 0) {
				if(-1L == file.cachePos * 1843679832920027263L) {
					file.cachePos = file.position * 5574014322353937831L;
				}

				System.arraycopy(data, offset, file.cacheBuffer, (int)(file.position * -1275372241871452711L - 1843679832920027263L * file.cachePos), length);
				file.position += (long)length * 138994277252360809L;
				if(file.position * -1275372241871452711L - file.cachePos * 1843679832920027263L > 599818543 * file.cacheLength) {
					file.cacheLength = (int)(file.position * -1275372241871452711L - 1843679832920027263L * file.cachePos) * 1235248591;
				}
			}
		} catch (IOException e) {
			file.flushedPos = 2066504905718312291L;
			throw e;
		}
	}

	/**
	 * Same window refill as fillBuffer: count cleared first, seek only when needed, bufferStart
	 * set to position, reads until full or -1; only the trailing byte passed to readCount differs.
	 */
	public static void refillBuffer(CachedFile file) throws IOException {
		if(file == null) {
			file.getLength();
		}

		file.bufferCount = 0;
		if(file.position * -1275372241871452711L != 7452319448592958389L * file.flushedPos) {
			file.source.seekSafely(file.position * -1275372241871452711L);
			file.flushedPos = -6081893118885341163L * file.position;
		}

		file.bufferStart = 5555993552439749837L * file.position;

		while(-1559249693 * file.bufferCount < file.readBuffer.length) {
			int chunk = file.readBuffer.length - file.bufferCount * -1559249693;
			if(chunk > MAX_CHUNK) {
				chunk = MAX_CHUNK;
			}

			int read = file.source.readCount(file.readBuffer, file.bufferCount * -1559249693, chunk, (byte) -82);
			if(read == -1) {
				break;
			}

			file.flushedPos += (long)read * -2066504905718312291L;
			file.bufferCount += 1449355467 * read;
		}
	}

	/**
	 * Static form of flushAndSync: pending cache bytes are written before the source's
	 * closeWithFlush runs, and runtime exceptions are wrapped by MapRegion3.wrapException.
	 */
	public static void flushAndSyncOf(CachedFile file, int check) throws IOException {
		if(file == null) {
			file.flushAndSync(check);
		} else {
			try {
				file.flushBuffer(1802108485);
				file.source.closeWithFlush(-222252752);
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "abl.ax()");
			}
		}
	}

	/**
	 * The window refill used by every read in this file, with runtime exceptions wrapped. Inside
	 * the fill loop it throws IllegalStateException when check is 1976233458 or less; every caller
	 * here passes a larger value.
	 */
	public static void fillInput(CachedFile file, int check) throws IOException {
		if(file == null) {
			file.loadBuffer(check);
		}

		try {
			file.bufferCount = 0;

			// A direct read or a write may have left the source pointer elsewhere, so it is
			// compared with position before reading.
			if(file.position * -1275372241871452711L != file.flushedPos * 7452319448592958389L) {
				file.source.seekSafely(file.position * -1275372241871452711L);
				file.flushedPos = -6081893118885341163L * file.position;
			}

			file.bufferStart = 5555993552439749837L * file.position;

			while(-1559249693 * file.bufferCount < file.readBuffer.length) {
				if(check <= 1976233458) {
					throw new IllegalStateException();
				}

				int chunk = file.readBuffer.length - file.bufferCount * -1559249693;
				if(chunk > MAX_CHUNK) {
					if(check <= 1976233458) {
						throw new IllegalStateException();
					}
					chunk = MAX_CHUNK;
				}

				int read = file.source.readCount(file.readBuffer, file.bufferCount * -1559249693, chunk, (byte) -20);
				if(read == -1) {
					break;
				}

				file.flushedPos += (long)read * -2066504905718312291L;
				file.bufferCount += 1449355467 * read;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.as()");
		}
	}

	/**
	 * True when the node's count field, after its scaling factor, is zero.
	 */
	public static boolean isCountZero(CountedNode node) {
		if(node == null) {
			node.refresh();
		}

		return node.count * 1659244696 == 0;
	}

	/**
	 * Returns the source's File through getFileOrThrow, wrapping runtime exceptions with
	 * MapRegion3.wrapException.
	 */
	public static File getFileOf(CachedFile file, int check) {
		if(file == null) {
			return file.getFileFor(check);
		}

		try {
			return file.source.getFileOrThrow((byte)19);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.ag()");
		}
	}

	/**
	 * Static form of the same exact-length read as readFromBuffer, without a check argument or
	 * runtime-exception wrapping; a shortfall is reported through EofErrors.throwEof once the try
	 * ends.
	 */
	public static void readRangeOf(CachedFile file, byte[] dest, int offset, int length) throws IOException {
		if(file == null) {
			file.syncAll();
		}

		// remaining is declared outside the try so the shortfall test after it sees the final
		// count.
		int remaining;

		try {
			int end = offset + length;
			if(end > dest.length) {
				throw new ArrayIndexOutOfBoundsException(end - dest.length);
			}

			// Whole request inside the cached run: served from cacheBuffer alone, with no source
			// access.
			long cacheStart = file.cachePos;
			if(cacheStart * 1843679832920027263L != -1L) {
				long pos = file.position;
				if(pos * -1275372241871452711L >= cacheStart * 1843679832920027263L) {
					long count = length;
					if(count + pos * -1275372241871452711L <= cacheStart * 1843679832920027263L + file.cacheLength * 599818543) {
						System.arraycopy(file.cacheBuffer, (int)(pos * -1275372241871452711L - cacheStart * 1843679832920027263L), dest, offset, length);
						file.position += count * 138994277252360809L;
						return;
					}
				}
			}

			long pos = file.position;
			long start = pos * -1275372241871452711L;
			long readStart = file.bufferStart;
			int destOffset;
			if(pos * -1275372241871452711L >= readStart * -6165171148944474819L) {
				int readCount = file.bufferCount;
				if(pos * -1275372241871452711L < readStart * -6165171148944474819L + readCount * -1559249693) {
					int chunk = (int)(readCount * -1559249693 - (pos * -1275372241871452711L - readStart * -6165171148944474819L));
					if(chunk > length) {
						chunk = length;
					}

					System.arraycopy(file.readBuffer, (int)(pos * -1275372241871452711L - readStart * -6165171148944474819L), dest, offset, chunk);
					file.position += chunk * 138994277252360809L;
					destOffset = offset + chunk;
					remaining = length - chunk;
				} else {
					destOffset = offset;
					remaining = length;
				}
			} else {
				destOffset = offset;
				remaining = length;
			}

			// A remainder larger than readBuffer is read directly into dest, seeking first because
			// the earlier window copy moved position without moving the source pointer.
			if(remaining > file.readBuffer.length) {
				file.source.seekSafely(file.position * -1275372241871452711L);
				file.flushedPos = file.position * -6081893118885341163L;

				int read;
				for(; remaining > 0; remaining -= read) {
					read = file.source.readCount(dest, destOffset, remaining, (byte)-118);
					if(-1 == read) {
						break;
					}

					long readLength = read;
					file.flushedPos += -2066504905718312291L * readLength;
					file.position += readLength * 138994277252360809L;
					destOffset += read;
				}
			} else if(remaining > 0) {
				// Smaller remainders refill the window at the current position; the copy takes at
				// most bufferCount bytes, so a short source leaves remaining positive.
				fillInput(file, 2000587337);
				int readCount = file.bufferCount;
				int chunk;
				if(remaining > readCount * -1559249693) {
					chunk = readCount * -1559249693;
				} else {
					chunk = remaining;
				}

				System.arraycopy(file.readBuffer, 0, dest, destOffset, chunk);
				destOffset += chunk;
				remaining -= chunk;
				file.position += chunk * 138994277252360809L;
			}

			long pendingStart = file.cachePos;
			if(-1L != pendingStart * 1843679832920027263L) {
				long currentPos = file.position;
				// Zero fill needs both a cache start beyond the current position and bytes still
				// owed; otherwise any gap is left for the overlay or the EOF check.
				if(pendingStart * 1843679832920027263L > currentPos * -1275372241871452711L && remaining > 0) {
					int fillEnd = (int)(pendingStart * 1843679832920027263L - currentPos * -1275372241871452711L) + destOffset;
					int limit = remaining + destOffset;
					if(fillEnd > limit) {
						fillEnd = limit;
					}

					for(; destOffset < fillEnd; destOffset++) {
						dest[destOffset] = 0;
						--remaining;
						file.position += 138994277252360809L;
					}
				}

				long cacheBase = file.cachePos;
				long overlapStart;
				if(cacheBase * 1843679832920027263L >= start && cacheBase * 1843679832920027263L < length + start) {
					overlapStart = cacheBase * 1843679832920027263L;
				} else if(start >= cacheBase * 1843679832920027263L && start < cacheBase * 1843679832920027263L + file.cacheLength * 599818543) {
					overlapStart = start;
				} else {
					overlapStart = -1L;
				}

				long cacheBaseStart = cacheBase * 1843679832920027263L;
				int cacheCount = file.cacheLength;
				long overlapEnd;
				if(cacheBaseStart + cacheCount * 599818543 > start && cacheCount * 599818543 + cacheBase * 1843679832920027263L <= length + start) {
					overlapEnd = cacheBase * 1843679832920027263L + cacheCount * 599818543;
				} else {
					overlapEnd = length + start;
					if(overlapEnd <= cacheBase * 1843679832920027263L || overlapEnd > cacheBase * 1843679832920027263L + cacheCount * 599818543) {
						overlapEnd = -1L;
					}
				}

				// position is only moved forward to overlapEnd, never back, since bytes before the
				// current position were already delivered.
				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(file.cacheBuffer, (int)(overlapStart - cacheBase * 1843679832920027263L), dest, (int)(overlapStart - start) + offset, (int)(overlapEnd - overlapStart));
					long newPos = file.position;
					if(overlapEnd > newPos * -1275372241871452711L) {
						remaining = (int)(remaining - (overlapEnd - newPos * -1275372241871452711L));
						file.position = overlapEnd * 138994277252360809L;
					}
				}
			}
		} catch (IOException e) {
			file.flushedPos = 2066504905718312291L;
			throw e;
		}

		if(remaining <= 0) {
			return;
		}

		EofErrors.throwEof();
	}

	/**
	 * True when RecordLookup.find, given the record's scaled key, returns the very object
	 * RecordDefaults.MATCH; the comparison is by reference.
	 */
	public static boolean matchesDefault(KeyedRecord record) {
		return RecordLookup.find(record.key * 747530, (byte) 14) == RecordDefaults.MATCH;
	}

	/**
	 * Moves position without touching either buffer, since each keeps its own start offset and
	 * later transfers compare against it. A negative offset goes to IoErrors2.throwIo instead of
	 * being stored.
	 */
	public void setPosition(long newPosition) throws IOException {
		if(newPosition >= 0L) {
			this.position = newPosition * 138994277252360809L;
		} else {
			IoErrors2.throwIo("");
		}
	}

	/**
	 * Returns the source's File; getTempFile, getStorageFile and getFileFor make the same call.
	 */
	public final File getFile() {
		return this.source.getFileOrThrow((byte)19);
	}

	/**
	 * Instance form of writeFromBuffer with the same steps: raise maxLength, flush a
	 * non-contiguous cache, split at cache capacity, then write a long run directly or append a
	 * short one to the cache.
	 */
	public void write(byte[] data, int offset, int length) throws IOException {
		try {
			if(this.position * -1275372241871452711L + (long)length > -3001655458552760401L * this.maxLength) {
				this.maxLength = (-1275372241871452711L * this.position + (long)length) * -6280333369935397041L;
			}

			if(-1L != 1843679832920027263L * this.cachePos) {
				if(this.position * -1275372241871452711L < 1843679832920027263L * this.cachePos || this.position * -1275372241871452711L > 1843679832920027263L * this.cachePos + this.cacheLength * 599818543) {
					this.flushBuffer(1802108485);
				}
			}

			if(-1L != 1843679832920027263L * this.cachePos) {
				if(this.position * -1275372241871452711L + (long)length > (long)this.cacheBuffer.length + this.cachePos * 1843679832920027263L) {
					int chunk = (int)((long)this.cacheBuffer.length - (-1275372241871452711L * this.position - 1843679832920027263L * this.cachePos));
					System.arraycopy(data, offset, this.cacheBuffer, (int)(this.position * -1275372241871452711L - 1843679832920027263L * this.cachePos), chunk);
					this.position += 138994277252360809L * (long)chunk;
					offset += chunk;
					length -= chunk;
					this.cacheLength = this.cacheBuffer.length * 1235248591;
					this.flushBuffer(1802108485);
				}
			}

			// A remainder no longer than cacheBuffer never reaches the source here; it stays in
			// the cache until a later flush or sync.
			if(length > this.cacheBuffer.length) {
				if(this.flushedPos * 7452319448592958389L != this.position * -1275372241871452711L) {
					this.source.seekSafely(this.position * -1275372241871452711L);
					this.flushedPos = this.position * -6081893118885341163L;
				}

				this.source.writeChecked(data, offset, length, -745849826);
				long written = length;
				this.flushedPos += -2066504905718312291L * written;
				if(7452319448592958389L * this.flushedPos > -5604153190585693499L * this.highWater) {
					this.highWater = this.flushedPos * 6539385349650261041L;
				}

				long pos = this.position;
				long readStart = this.bufferStart;
				long overlapStart;
				if(pos * -1275372241871452711L >= readStart * -6165171148944474819L && pos * -1275372241871452711L < this.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
					overlapStart = pos * -1275372241871452711L;
				} else if(readStart * -6165171148944474819L >= pos * -1275372241871452711L && readStart * -6165171148944474819L < pos * -1275372241871452711L + written) {
					overlapStart = readStart * -6165171148944474819L;
				} else {
					overlapStart = -1L;
				}

				long overlapEnd;
				if(pos * -1275372241871452711L + written > readStart * -6165171148944474819L && pos * -1275372241871452711L + written <= this.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
					overlapEnd = pos * -1275372241871452711L + written;
				} else {
					long readBase = readStart * -6165171148944474819L;
					int readCount = this.bufferCount;
					if(readBase + readCount * -1559249693 > pos * -1275372241871452711L && readStart * -6165171148944474819L + readCount * -1559249693 <= pos * -1275372241871452711L + written) {
						overlapEnd = readCount * -1559249693 + readStart * -6165171148944474819L;
					} else {
						overlapEnd = -1L;
					}
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(data, (int)(offset + overlapStart - pos * -1275372241871452711L), this.readBuffer, (int)(overlapStart - readStart * -6165171148944474819L), (int)(overlapEnd - overlapStart));
				}

				// Advanced after the window patch, whose offsets are measured from where this
				// write began.
				this.position += 138994277252360809L * written;
			} else if(length > 0) {
				if(this.cachePos * 1843679832920027263L == -1L) {
					this.cachePos = 5574014322353937831L * this.position;
				}

				System.arraycopy(data, offset, this.cacheBuffer, (int)(this.position * -1275372241871452711L - 1843679832920027263L * this.cachePos), length);
				this.position += 138994277252360809L * (long)length;
				if(this.position * -1275372241871452711L - this.cachePos * 1843679832920027263L > this.cacheLength * 599818543) {
					this.cacheLength = (int)(this.position * -1275372241871452711L - this.cachePos * 1843679832920027263L) * 1235248591;
				}
			}
		} catch (IOException e) {
			this.flushedPos = 2066504905718312291L;
			throw e;
		}
	}

	/**
	 * Same write algorithm as write, with runtime exceptions wrapped by MapRegion3.wrapException.
	 * The direct-write branch returns at its end, so the cache branch is reached only by runs that
	 * fit in cacheBuffer.
	 */
	public void writeChecked(byte[] data, int offset, int length, int check) throws IOException {
		try {
			try {
				if(this.position * -1275372241871452711L + (long)length > -3001655458552760401L * this.maxLength) {
					this.maxLength = (-1275372241871452711L * this.position + (long)length) * -6280333369935397041L;
				}

				// Position before the run, or past its end, flushes the cache; the two cases are
				// tested one after the other with the same outcome.
				if(-1L != 1843679832920027263L * this.cachePos) {
					if(this.position * -1275372241871452711L >= 1843679832920027263L * this.cachePos) {
						if(check != 1705383826) {
							throw new IllegalStateException();
						}

						if(this.position * -1275372241871452711L > 1843679832920027263L * this.cachePos + this.cacheLength * 599818543) {
							if(check != 1705383826) {
								throw new IllegalStateException();
							}

							this.flushBuffer(1802108485);
						}
					} else {
						this.flushBuffer(1802108485);
					}
				}

				if(-1L != 1843679832920027263L * this.cachePos) {
					if(check != 1705383826) {
						throw new IllegalStateException();
					}

					if(this.position * -1275372241871452711L + (long)length > (long)this.cacheBuffer.length + 1843679832920027263L * this.cachePos) {
						if(check != 1705383826) {
							return;
						}

						int chunk = (int)((long)this.cacheBuffer.length - (-1275372241871452711L * this.position - 1843679832920027263L * this.cachePos));
						System.arraycopy(data, offset, this.cacheBuffer, (int)(this.position * -1275372241871452711L - 1843679832920027263L * this.cachePos), chunk);
						this.position += 138994277252360809L * (long)chunk;
						offset += chunk;
						length -= chunk;
						this.cacheLength = this.cacheBuffer.length * 1235248591;
						this.flushBuffer(1802108485);
					}
				}

				if(length > this.cacheBuffer.length) {
					if(check != 1705383826) {
						throw new IllegalStateException();
					}

					if(this.flushedPos * 7452319448592958389L != this.position * -1275372241871452711L) {
						if(check != 1705383826) {
							throw new IllegalStateException();
						}

						this.source.seekSafely(this.position * -1275372241871452711L);
						this.flushedPos = this.position * -6081893118885341163L;
					}

					// The source pointer was just brought to position, so flushedPos advances by
					// exactly the bytes written.
					this.source.writeChecked(data, offset, length, -745849826);
					long written = length;
					this.flushedPos += -2066504905718312291L * written;
					if(7452319448592958389L * this.flushedPos > -5604153190585693499L * this.highWater) {
						if(check != 1705383826) {
							throw new IllegalStateException();
						}

						this.highWater = this.flushedPos * 6539385349650261041L;
					}

					long pos = this.position;
					long readStart = this.bufferStart;
					long overlapStart;
					findStart: {
						if(pos * -1275372241871452711L >= readStart * -6165171148944474819L) {
							if(check != 1705383826) {
								throw new IllegalStateException();
							}

							if(pos * -1275372241871452711L < this.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
								if(check != 1705383826) {
									throw new IllegalStateException();
								}

								overlapStart = pos * -1275372241871452711L;
								break findStart;
							}
						}

						if(readStart * -6165171148944474819L >= pos * -1275372241871452711L && readStart * -6165171148944474819L < written + pos * -1275372241871452711L) {
							if(check != 1705383826) {
								throw new IllegalStateException();
							}

							overlapStart = readStart * -6165171148944474819L;
						} else {
							overlapStart = -1L;
						}
					}

					long overlapEnd;
					findEnd: {
						if(written + pos * -1275372241871452711L > readStart * -6165171148944474819L) {
							if(check != 1705383826) {
								throw new IllegalStateException();
							}

							if(pos * -1275372241871452711L + written <= this.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
								if(check != 1705383826) {
									return;
								}

								overlapEnd = pos * -1275372241871452711L + written;
								break findEnd;
							}
						}

						long readBase = readStart * -6165171148944474819L;
						int readCount = this.bufferCount;
						if(readBase + readCount * -1559249693 > pos * -1275372241871452711L) {
							if(check != 1705383826) {
								throw new IllegalStateException();
							}

							if(readStart * -6165171148944474819L + readCount * -1559249693 <= pos * -1275372241871452711L + written) {
								if(check != 1705383826) {
									throw new IllegalStateException();
								}

								overlapEnd = readCount * -1559249693 + readStart * -6165171148944474819L;
							} else {
								overlapEnd = -1L;
							}
						} else {
							overlapEnd = -1L;
						}
					}

					if(overlapStart > -1L) {
						if(check != 1705383826) {
							throw new IllegalStateException();
						}

						if(overlapEnd > overlapStart) {
							if(check != 1705383826) {
								throw new IllegalStateException();
							}

							System.arraycopy(data, (int)(offset + overlapStart - pos * -1275372241871452711L), this.readBuffer, (int)(overlapStart - readStart * -6165171148944474819L), (int)(overlapEnd - overlapStart));
						}
					}

					this.position += written * 138994277252360809L;
					return;
				}

				// With a cache that starts empty, this run begins at position and cacheLength
				// becomes length.
				if(length > 0) {
					if(check != 1705383826) {
						throw new IllegalStateException();
					}

					if(this.cachePos * 1843679832920027263L == -1L) {
						if(check != 1705383826) {
							throw new IllegalStateException();
						}

						this.cachePos = 5574014322353937831L * this.position;
					}

					System.arraycopy(data, offset, this.cacheBuffer, (int)(this.position * -1275372241871452711L - 1843679832920027263L * this.cachePos), length);
					this.position += (long)length * 138994277252360809L;
					if(this.position * -1275372241871452711L - this.cachePos * 1843679832920027263L > this.cacheLength * 599818543) {
						if(check != 1705383826) {
							throw new IllegalStateException();
						}

						this.cacheLength = (int)(this.position * -1275372241871452711L - this.cachePos * 1843679832920027263L) * 1235248591;
					}
				}
			} catch (IOException e) {
				this.flushedPos = 2066504905718312291L;
				throw e;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.ad()");
		}
	}

	/**
	 * Reads exactly length bytes at position into dest in the same order as readFromBuffer: whole
	 * request from the cache, read window, direct or refilled source read, zero fill, cache
	 * overlay. Runtime exceptions are not wrapped here, and a shortfall goes through
	 * EofErrors.throwEof.
	 */
	public void readInto(byte[] dest, int offset, int length) throws IOException {
		int end = offset + length;
		int remaining;

		try {
			if(end > dest.length) {
				throw new ArrayIndexOutOfBoundsException(end - dest.length);
			}

			long cacheStart = this.cachePos;
			if(cacheStart * 1843679832920027263L != -1L) {
				long pos = this.position;
				if(pos * -1275372241871452711L >= cacheStart * 1843679832920027263L) {
					long count = length;
					if(count + pos * -1275372241871452711L <= cacheStart * 1843679832920027263L + this.cacheLength * 599818543) {
						System.arraycopy(this.cacheBuffer, (int)(pos * -1275372241871452711L - cacheStart * 1843679832920027263L), dest, offset, length);
						this.position += count * 138994277252360809L;
						return;
					}
				}
			}

			long pos = this.position;
			long start = pos * -1275372241871452711L;
			long readStart = this.bufferStart;
			int destOffset;
			if(pos * -1275372241871452711L >= readStart * -6165171148944474819L) {
				int readCount = this.bufferCount;
				if(pos * -1275372241871452711L < readStart * -6165171148944474819L + readCount * -1559249693) {
					int chunk = (int)(readCount * -1559249693 - (pos * -1275372241871452711L - readStart * -6165171148944474819L));
					if(chunk > length) {
						chunk = length;
					}

					System.arraycopy(this.readBuffer, (int)(pos * -1275372241871452711L - readStart * -6165171148944474819L), dest, offset, chunk);
					this.position += chunk * 138994277252360809L;
					destOffset = offset + chunk;
					remaining = length - chunk;
				} else {
					destOffset = offset;
					remaining = length;
				}
			} else {
				destOffset = offset;
				remaining = length;
			}

			// Bytes beyond one window's size skip readBuffer and land in dest directly, with
			// flushedPos following each read.
			if(remaining > this.readBuffer.length) {
				this.source.seekSafely(this.position * -1275372241871452711L);
				this.flushedPos = -6081893118885341163L * this.position;

				int read;
				for(; remaining > 0; remaining -= read) {
					read = this.source.readCount(dest, destOffset, remaining, (byte)7);
					if(-1 == read) {
						break;
					}

					long readLength = read;
					this.flushedPos += -2066504905718312291L * readLength;
					this.position += readLength * 138994277252360809L;
					destOffset += read;
				}
			} else if(remaining > 0) {
				// fillInput refills the window at the current position, so the copy begins at
				// readBuffer index 0.
				fillInput(this, 2062496692);
				int readCount = this.bufferCount;
				int chunk;
				if(remaining > readCount * -1559249693) {
					chunk = readCount * -1559249693;
				} else {
					chunk = remaining;
				}

				System.arraycopy(this.readBuffer, 0, dest, destOffset, chunk);
				destOffset += chunk;
				remaining -= chunk;
				this.position += chunk * 138994277252360809L;
			}

			// The cache overlay uses start, the request's first offset, so cached bytes land in
			// dest at offset plus their distance from it even when they precede the current
			// position.
			long pendingStart = this.cachePos;
			if(-1L != pendingStart * 1843679832920027263L) {
				long currentPos = this.position;
				if(pendingStart * 1843679832920027263L > currentPos * -1275372241871452711L && remaining > 0) {
					int fillEnd = (int)(pendingStart * 1843679832920027263L - currentPos * -1275372241871452711L) + destOffset;
					int limit = remaining + destOffset;
					if(fillEnd > limit) {
						fillEnd = limit;
					}

					for(; destOffset < fillEnd; destOffset++) {
						dest[destOffset] = 0;
						--remaining;
						this.position += 138994277252360809L;
					}
				}

				long cacheBase = this.cachePos;
				long overlapStart;
				if(cacheBase * 1843679832920027263L >= start && cacheBase * 1843679832920027263L < length + start) {
					overlapStart = cacheBase * 1843679832920027263L;
				} else if(start >= cacheBase * 1843679832920027263L && start < cacheBase * 1843679832920027263L + this.cacheLength * 599818543) {
					overlapStart = start;
				} else {
					overlapStart = -1L;
				}

				long cacheBaseStart = cacheBase * 1843679832920027263L;
				int cacheCount = this.cacheLength;
				long overlapEnd;
				if(cacheBaseStart + cacheCount * 599818543 > start && 599818543 * cacheCount + cacheBase * 1843679832920027263L <= length + start) {
					overlapEnd = cacheBase * 1843679832920027263L + cacheCount * 599818543;
				} else {
					overlapEnd = length + start;
					if(overlapEnd <= cacheBase * 1843679832920027263L || overlapEnd > cacheBase * 1843679832920027263L + cacheCount * 599818543) {
						overlapEnd = -1L;
					}
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.cacheBuffer, (int)(overlapStart - cacheBase * 1843679832920027263L), dest, (int)(overlapStart - start) + offset, (int)(overlapEnd - overlapStart));
					long newPos = this.position;
					if(overlapEnd > newPos * -1275372241871452711L) {
						remaining = (int)(remaining - (overlapEnd - newPos * -1275372241871452711L));
						this.position = overlapEnd * 138994277252360809L;
					}
				}
			}
		} catch (IOException e) {
			this.flushedPos = 2066504905718312291L;
			throw e;
		}

		// Zero or fewer bytes owed means the request was satisfied; otherwise EofErrors.throwEof
		// reports the shortfall.
		if(remaining <= 0) {
			return;
		}

		EofErrors.throwEof();
	}

	/**
	 * Logical length: the source length at construction, raised whenever a write ends beyond it,
	 * cached bytes included.
	 */
	public long getLength() {
		return -3001655458552760401L * this.maxLength;
	}

	/**
	 * Returns the source's File, wrapping runtime exceptions with MapRegion3.wrapException.
	 */
	public final File getFileFor(int check) {
		try {
			return this.source.getFileOrThrow((byte)19);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.ag()");
		}
	}

	/**
	 * Same exact-length read as readInto; the source readCount calls differ only in their trailing
	 * byte argument.
	 */
	public void readIntoSized(byte[] dest, int offset, int length) throws IOException {
		int end = offset + length;
		int remaining;

		try {
			if(end > dest.length) {
				throw new ArrayIndexOutOfBoundsException(end - dest.length);
			}

			long cacheStart = this.cachePos;
			if(cacheStart * 1843679832920027263L != -1L) {
				long pos = this.position;
				if(pos * -1275372241871452711L >= cacheStart * 1843679832920027263L) {
					long count = length;
					if(count + pos * -1275372241871452711L <= cacheStart * 1843679832920027263L + this.cacheLength * 599818543) {
						System.arraycopy(this.cacheBuffer, (int)(pos * -1275372241871452711L - cacheStart * 1843679832920027263L), dest, offset, length);
						this.position += count * 138994277252360809L;
						return;
					}
				}
			}

			long pos = this.position;
			long start = pos * -1275372241871452711L;
			long readStart = this.bufferStart;
			int destOffset;
			if(pos * -1275372241871452711L >= readStart * -6165171148944474819L) {
				int readCount = this.bufferCount;
				if(pos * -1275372241871452711L < readStart * -6165171148944474819L + -1559249693 * readCount) {
					int chunk = (int)(readCount * -1559249693 - (pos * -1275372241871452711L - readStart * -6165171148944474819L));
					if(chunk > length) {
						chunk = length;
					}

					System.arraycopy(this.readBuffer, (int)(pos * -1275372241871452711L - readStart * -6165171148944474819L), dest, offset, chunk);
					this.position += chunk * 138994277252360809L;
					destOffset = offset + chunk;
					remaining = length - chunk;
				} else {
					destOffset = offset;
					remaining = length;
				}
			} else {
				destOffset = offset;
				remaining = length;
			}

			// The direct read stops early on -1; whatever is still owed may yet be covered by zero
			// fill or the cache overlay.
			if(remaining > this.readBuffer.length) {
				this.source.seekSafely(this.position * -1275372241871452711L);
				this.flushedPos = -6081893118885341163L * this.position;

				int read;
				for(; remaining > 0; remaining -= read) {
					read = this.source.readCount(dest, destOffset, remaining, (byte)-117);
					if(-1 == read) {
						break;
					}

					long readLength = read;
					this.flushedPos += -2066504905718312291L * readLength;
					this.position += readLength * 138994277252360809L;
					destOffset += read;
				}
			} else if(remaining > 0) {
				fillInput(this, 2093569678);
				int readCount = this.bufferCount;
				int chunk;
				if(remaining > -1559249693 * readCount) {
					chunk = readCount * -1559249693;
				} else {
					chunk = remaining;
				}

				System.arraycopy(this.readBuffer, 0, dest, destOffset, chunk);
				destOffset += chunk;
				remaining -= chunk;
				this.position += chunk * 138994277252360809L;
			}

			long pendingStart = this.cachePos;
			if(-1L != pendingStart * 1843679832920027263L) {
				long currentPos = this.position;
				// Example: 6 bytes owed, current position 300, cache starting at 310: fillEnd is
				// capped at destOffset + 6, so all 6 bytes become zeros and position reaches 306.
				if(pendingStart * 1843679832920027263L > currentPos * -1275372241871452711L && remaining > 0) {
					int fillEnd = (int)(pendingStart * 1843679832920027263L - currentPos * -1275372241871452711L) + destOffset;
					int limit = remaining + destOffset;
					if(fillEnd > limit) {
						fillEnd = limit;
					}

					for(; destOffset < fillEnd; destOffset++) {
						dest[destOffset] = 0;
						--remaining;
						this.position += 138994277252360809L;
					}
				}

				long cacheBase = this.cachePos;
				long overlapStart;
				if(cacheBase * 1843679832920027263L >= start && cacheBase * 1843679832920027263L < length + start) {
					overlapStart = cacheBase * 1843679832920027263L;
				} else if(start >= cacheBase * 1843679832920027263L && start < cacheBase * 1843679832920027263L + this.cacheLength * 599818543) {
					overlapStart = start;
				} else {
					overlapStart = -1L;
				}

				long cacheBaseStart = cacheBase * 1843679832920027263L;
				int cacheCount = this.cacheLength;
				long overlapEnd;
				if(cacheBaseStart + cacheCount * 599818543 > start && cacheCount * 599818543 + cacheBase * 1843679832920027263L <= length + start) {
					overlapEnd = cacheBase * 1843679832920027263L + cacheCount * 599818543;
				} else {
					overlapEnd = length + start;
					if(overlapEnd <= cacheBase * 1843679832920027263L || overlapEnd > cacheBase * 1843679832920027263L + cacheCount * 599818543) {
						overlapEnd = -1L;
					}
				}

				// Overlap bytes replace what the source returned because the cache holds newer
				// writes for those offsets.
				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.cacheBuffer, (int)(overlapStart - cacheBase * 1843679832920027263L), dest, (int)(overlapStart - start) + offset, (int)(overlapEnd - overlapStart));
					long newPos = this.position;
					if(overlapEnd > newPos * -1275372241871452711L) {
						remaining = (int)(remaining - (overlapEnd - newPos * -1275372241871452711L));
						this.position = overlapEnd * 138994277252360809L;
					}
				}
			}
		} catch (IOException e) {
			this.flushedPos = 2066504905718312291L;
			throw e;
		}

		if(remaining <= 0) {
			return;
		}

		EofErrors.throwEof();
	}

	/**
	 * Returns the same logical length as getLength, with runtime exceptions wrapped.
	 */
	public long getSize(byte check) {
		try {
			return this.maxLength * -3001655458552760401L;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.ai()");
		}
	}

	/**
	 * Fills all of dest from position via readFromBuffer, throwing EOFException if the data runs
	 * out first.
	 */
	public void readFully(byte[] dest) throws IOException {
		readFromBuffer(this, dest, 0, dest.length, (byte)73);
	}

	/**
	 * Same full read as readFully, with runtime exceptions also wrapped by
	 * MapRegion3.wrapException.
	 */
	public void readFullyChecked(byte[] dest, int check) throws IOException {
		try {
			readFromBuffer(this, dest, 0, dest.length, (byte)73);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.al()");
		}
	}

	/**
	 * Sends pending cache bytes to the source and empties the cache; with no pending bytes it does
	 * nothing. It seeks only if the tracked pointer is not at the cache start, writes cacheLength
	 * bytes, advances flushedPos and highWater, then copies the cache into any overlapping part of
	 * the read window so the window matches the source. Every caller in this file passes
	 * 1802108485.
	 */
	public void flushBuffer(int check) throws IOException {
		try {
			long cacheStart = this.cachePos;
			if(cacheStart * 1843679832920027263L != -1L) {
				if(check != 1802108485) {
					throw new IllegalStateException();
				}

				if(cacheStart * 1843679832920027263L != 7452319448592958389L * this.flushedPos) {
					if(check != 1802108485) {
						throw new IllegalStateException();
					}

					// After the seek the tracked pointer is recorded as the cache start.
					this.source.seekSafely(cacheStart * 1843679832920027263L);
					this.flushedPos = 2962735613262998499L * this.cachePos;
				}

				this.source.writeChecked(this.cacheBuffer, 0, this.cacheLength * 599818543, -745849826);
				int cacheCount = this.cacheLength;
				// The write left the source pointer at the end of the run, so flushedPos advances
				// by the cached byte count.
				this.flushedPos += cacheCount * -8188321179994830893L;
				if(7452319448592958389L * this.flushedPos > -5604153190585693499L * this.highWater) {
					if(check != 1802108485) {
						throw new IllegalStateException();
					}

					this.highWater = 6539385349650261041L * this.flushedPos;
				}

				// The overlap uses the later-start, earlier-end rule between the cached run and
				// the window. Example: window at 0 with 100 bytes, cache at 80 with 40 bytes:
				// overlap 80..100, so 20 bytes go from cache index 0 to window index 80.
				long cacheBase = this.cachePos;
				long readStart = this.bufferStart;
				long overlapStart;
				findStart: {
					if(cacheBase * 1843679832920027263L >= readStart * -6165171148944474819L) {
						if(check != 1802108485) {
							throw new IllegalStateException();
						}

						if(cacheBase * 1843679832920027263L < readStart * -6165171148944474819L + this.bufferCount * -1559249693) {
							if(check != 1802108485) {
								throw new IllegalStateException();
							}

							overlapStart = cacheBase * 1843679832920027263L;
							break findStart;
						}
					}

					if(readStart * -6165171148944474819L >= cacheBase * 1843679832920027263L) {
						if(check != 1802108485) {
							throw new IllegalStateException();
						}

						if(readStart * -6165171148944474819L < cacheCount * 599818543 + cacheBase * 1843679832920027263L) {
							if(check != 1802108485) {
								throw new IllegalStateException();
							}

							overlapStart = readStart * -6165171148944474819L;
						} else {
							overlapStart = -1L;
						}
					} else {
						overlapStart = -1L;
					}
				}

				long overlapEnd;
				findEnd: {
					if(cacheCount * 599818543 + cacheBase * 1843679832920027263L > readStart * -6165171148944474819L) {
						if(check != 1802108485) {
							throw new IllegalStateException();
						}

						if(cacheCount * 599818543 + cacheBase * 1843679832920027263L <= this.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
							if(check != 1802108485) {
								throw new IllegalStateException();
							}

							overlapEnd = cacheCount * 599818543 + cacheBase * 1843679832920027263L;
							break findEnd;
						}
					}

					int readCount = this.bufferCount;
					if(readCount * -1559249693 + readStart * -6165171148944474819L > cacheBase * 1843679832920027263L) {
						if(check != 1802108485) {
							return;
						}

						if(readCount * -1559249693 + readStart * -6165171148944474819L <= cacheCount * 599818543 + cacheBase * 1843679832920027263L) {
							overlapEnd = readCount * -1559249693 + readStart * -6165171148944474819L;
						} else {
							overlapEnd = -1L;
						}
					} else {
						overlapEnd = -1L;
					}
				}

				if(overlapStart > -1L) {
					if(check != 1802108485) {
						throw new IllegalStateException();
					}

					if(overlapEnd > overlapStart) {
						if(check != 1802108485) {
							return;
						}

						System.arraycopy(this.cacheBuffer, (int)(overlapStart - cacheBase * 1843679832920027263L), this.readBuffer, (int)(overlapStart - readStart * -6165171148944474819L), (int)(overlapEnd - overlapStart));
					}
				}

				// Resetting cachePos to its constructed value and cacheLength to 0 empties the
				// cache; this runs only after the write returned, so an IOException leaves the
				// bytes pending.
				this.cachePos = -9128613769154383743L;
				this.cacheLength = 0;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.am()");
		}
	}

	/**
	 * Same as setPosition, except a negative offset throws IOException directly; that is not a
	 * RuntimeException, so it escapes the wrapper unchanged.
	 */
	public void seek(long newPosition) throws IOException {
		try {
			if(newPosition < 0L) {
				throw new IOException("");
			} else {
				this.position = newPosition * 138994277252360809L;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "abl.ao()");
		}
	}

	/**
	 * Like readFully, but any throwable, EOFException included, is rethrown through sneakyThrow so
	 * callers need no throws clause.
	 */
	public void readFullyUnchecked(byte[] dest) {
		try {
			readFromBuffer(this, dest, 0, dest.length, (byte)73);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns the source's File through getFileOrThrow.
	 */
	public final File getTempFile() {
		return this.source.getFileOrThrow((byte)19);
	}

	/**
	 * Fills all of dest through readFromBuffer, as readFully does.
	 */
	public void readAll(byte[] dest) throws IOException {
		readFromBuffer(this, dest, 0, dest.length, (byte)73);
	}

	/**
	 * Runtime exceptions are wrapped by MapRegion3.wrapException and anything else is rethrown
	 * unchecked through sneakyThrow, so callers need no throws clause.
	 */
	void loadBuffer(int check) {
		try {
			try {
				this.bufferCount = 0;
				long filePos = this.flushedPos;
				if(filePos * -1275372241871452711L != filePos * 7452319448592958389L) {
					this.source.seekOffset(this.maxLength * -1275372241871452711L);
					this.highWater = this.position * -6081893118885341163L;
				}

				this.position = this.highWater * 5555993552439749837L;

				while(this.bufferCount * -1559249693 < this.readBuffer.length) {
					if(check <= 1976233458) {
						throw new IllegalStateException();
					}

					int chunk = this.cacheBuffer.length - this.cacheLength * -1559249693;
					if(chunk > MAX_CHUNK) {
						if(check <= 1976233458) {
							throw new IllegalStateException();
						}
						chunk = MAX_CHUNK;
					}

					int read = this.source.readCount(this.cacheBuffer, this.cacheLength * -1559249693, chunk, (byte) -20);
					if(read == -1) {
						return;
					}

					this.flushedPos = this.bufferStart + -2066504905718312291L * read;
					this.cacheLength += read * 1449355467;
				}
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "abl.as()");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Instance form of readFromBuffer with the same steps and check byte; EOFException and I/O
	 * failures escape unchecked through sneakyThrow, wrapped runtime exceptions included.
	 */
	public void readBuffered(byte[] dest, int offset, int length, byte check) {
		try {
			int end = offset + length;

			try {
				try {
					if(end > dest.length) {
						if(check != 73) {
							throw new IllegalStateException();
						}

						throw new ArrayIndexOutOfBoundsException(end - dest.length);
					}

					long high = this.cachePos;
					if(high * 1843679832920027263L != -1L) {
						if(check != 73) {
							return;
						}

						long max = this.position;
						if(max * -1275372241871452711L >= high * 1843679832920027263L) {
							if(check != 73) {
								return;
							}

							long count = length;
							if(max * -1275372241871452711L + count <= high * 1843679832920027263L + this.cacheLength * 599818543) {
								System.arraycopy(this.cacheBuffer, (int)(max * -1275372241871452711L - high * 1843679832920027263L), dest, offset, length);
								this.position += count * 138994277252360809L;
								return;
							}
						}
					}

					// start and highStart both capture the request's first offset; start is the
					// one used to place cache overlap into dest.
					long start = this.position * -1275372241871452711L;
					long highStart = this.position * -1275372241871452711L;
					long cacheStart = this.bufferStart;
					int destOffset;
					int remaining;
					if(highStart >= cacheStart * -6165171148944474819L) {
						if(check != 73) {
							throw new IllegalStateException();
						}

						long max = this.position;
						if(max * -1275372241871452711L < this.bufferStart * -6165171148944474819L + this.bufferCount * -1559249693) {
							if(check != 73) {
								throw new IllegalStateException();
							}

							int chunk = (int)(this.bufferCount * -1559249693 - (max * -1275372241871452711L - cacheStart * -6165171148944474819L));
							if(chunk > length) {
								chunk = length;
							}

							System.arraycopy(this.readBuffer, (int)(max * -1275372241871452711L - cacheStart * -6165171148944474819L), dest, offset, chunk);
							this.position += chunk * 138994277252360809L;
							destOffset = offset + chunk;
							remaining = length - chunk;
						} else {
							destOffset = offset;
							remaining = length;
						}
					} else {
						destOffset = offset;
						remaining = length;
					}

					// Past one window's worth the rest is read directly into dest after an
					// unconditional seek.
					if(remaining > this.readBuffer.length) {
						if(check != 73) {
							throw new IllegalStateException();
						}

						this.source.seekSafely(this.position * -1275372241871452711L);
						this.flushedPos = this.position * -6081893118885341163L;

						int read;
						for(; remaining > 0; remaining -= read) {
							read = this.source.readCount(dest, destOffset, remaining, (byte)20);
							if(-1 == read) {
								if(check != 73) {
									throw new IllegalStateException();
								}
								break;
							}

							long readLength = read;
							this.flushedPos += -2066504905718312291L * readLength;
							this.position += readLength * 138994277252360809L;
							destOffset += read;
						}
					} else if(remaining > 0) {
						if(check != 73) {
							throw new IllegalStateException();
						}

						fillInput(this, 2145180212);
						int cacheCount = this.bufferCount;
						int chunk;
						if(remaining > cacheCount * -1559249693) {
							if(check != 73) {
								return;
							}

							chunk = cacheCount * -1559249693;
						} else {
							chunk = remaining;
						}

						System.arraycopy(this.readBuffer, 0, dest, destOffset, chunk);
						destOffset += chunk;
						remaining -= chunk;
						this.position += chunk * 138994277252360809L;
					}

					// From here cached bytes override source data, with a zero fill for any gap
					// before the cache start.
					long pos = this.cachePos;
					if(-1L != pos * 1843679832920027263L) {
						if(check != 73) {
							throw new IllegalStateException();
						}

						if(pos * 1843679832920027263L > this.position * -1275372241871452711L) {
							if(check != 73) {
								throw new IllegalStateException();
							}

							if(remaining > 0) {
								if(check != 73) {
									return;
								}

								int fillEnd = (int)(pos * 1843679832920027263L - this.position * -1275372241871452711L) + destOffset;
								int limit = remaining + destOffset;
								if(fillEnd > limit) {
									if(check != 73) {
										throw new IllegalStateException();
									}

									fillEnd = limit;
								}

								for(; destOffset < fillEnd; destOffset++) {
									if(check != 73) {
										throw new IllegalStateException();
									}

									dest[destOffset] = 0;
									--remaining;
									this.position += 138994277252360809L;
								}
							}
						}

						long overlapStart;
						findStart: {
							if(this.cachePos * 1843679832920027263L >= start) {
								if(check != 73) {
									return;
								}

								if(this.cachePos * 1843679832920027263L < length + start) {
									if(check != 73) {
										throw new IllegalStateException();
									}

									overlapStart = this.cachePos * 1843679832920027263L;
									break findStart;
								}
							}

							if(start >= this.cachePos * 1843679832920027263L && start < this.cachePos * 1843679832920027263L + this.cacheLength * 599818543) {
								if(check != 73) {
									throw new IllegalStateException();
								}

								overlapStart = start;
							} else {
								overlapStart = -1L;
							}
						}

						long posBase = this.cachePos;
						int cacheCount = this.cacheLength;
						long overlapEnd;
						findEnd: {
							if(posBase * 1843679832920027263L + cacheCount * 599818543 > start) {
								if(check != 73) {
									throw new IllegalStateException();
								}

								long cacheBase = this.cachePos;
								if(cacheCount * 599818543 + cacheBase * 1843679832920027263L <= start + length) {
									if(check != 73) {
										throw new IllegalStateException();
									}

									overlapEnd = cacheBase * 1843679832920027263L + cacheCount * 599818543;
									break findEnd;
								}
							}

							overlapEnd = start + length;
							if(overlapEnd > posBase * 1843679832920027263L) {
								if(check != 73) {
									return;
								}

								if(overlapEnd > posBase * 1843679832920027263L + cacheCount * 599818543) {
									overlapEnd = -1L;
								}
							} else {
								overlapEnd = -1L;
							}
						}

						// Copying stops at overlapEnd; position only moves forward, to overlapEnd,
						// when the overlap reaches past it.
						if(overlapStart > -1L && overlapEnd > overlapStart) {
							System.arraycopy(this.cacheBuffer, (int)(overlapStart - posBase * 1843679832920027263L), dest, (int)(overlapStart - start) + offset, (int)(overlapEnd - overlapStart));
							long highNow = this.position;
							if(overlapEnd > highNow * -1275372241871452711L) {
								if(check != 73) {
									throw new IllegalStateException();
								}

								remaining = (int)(remaining - (overlapEnd - highNow * -1275372241871452711L));
								this.position = overlapEnd * 138994277252360809L;
							}
						}
					}

					if(remaining <= 0) {
						return;
					}
				} catch (IOException e) {
					this.flushedPos = 2066504905718312291L;
					throw e;
				}

				throw new EOFException();
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "abl.au()");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Flushes the write cache, then calls closeWithFlush on the source; flushing first ensures
	 * pending bytes are handed to the source before it closes.
	 */
	public void syncAll() throws IOException {
		this.flushBuffer(1802108485);
		this.source.closeWithFlush(1581206783);
	}

	public final File getStorageFile() {
		return this.source.getFileOrThrow((byte)19);
	}

	/**
	 * Same flush-then-closeWithFlush sequence as syncAll, with runtime exceptions wrapped and any
	 * throwable rethrown unchecked through sneakyThrow.
	 */
	public void flushAndSync(int check) {
		try {
			try {
				this.flushBuffer(1802108485);
				this.source.closeWithFlush(-222252752);
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "abl.ax()");
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Same flush-then-closeWithFlush sequence, passing a different argument to closeWithFlush.
	 */
	public void syncQuiet() throws IOException {
		this.flushBuffer(1802108485);
		this.source.closeWithFlush(-443024053);
	}

	/**
	 * Same write algorithm as write: raise maxLength, flush a non-contiguous cache, split at
	 * capacity, then write directly or append to the cache.
	 */
	public void writeRange(byte[] data, int offset, int length) throws IOException {
		try {
			if(this.position * -1275372241871452711L + (long)length > -3001655458552760401L * this.maxLength) {
				this.maxLength = (-1275372241871452711L * this.position + (long)length) * -6280333369935397041L;
			}

			if(-1L != 1843679832920027263L * this.cachePos) {
				if(this.position * -1275372241871452711L < 1843679832920027263L * this.cachePos || this.position * -1275372241871452711L > 1843679832920027263L * this.cachePos + this.cacheLength * 599818543) {
					this.flushBuffer(1802108485);
				}
			}

			if(-1L != 1843679832920027263L * this.cachePos) {
				if(this.position * -1275372241871452711L + (long)length > (long)this.cacheBuffer.length + this.cachePos * 1843679832920027263L) {
					int chunk = (int)((long)this.cacheBuffer.length - (-1275372241871452711L * this.position - 1843679832920027263L * this.cachePos));
					System.arraycopy(data, offset, this.cacheBuffer, (int)(this.position * -1275372241871452711L - 1843679832920027263L * this.cachePos), chunk);
					this.position += 138994277252360809L * (long)chunk;
					offset += chunk;
					length -= chunk;
					this.cacheLength = this.cacheBuffer.length * 1235248591;
					this.flushBuffer(1802108485);
				}
			}

			// Example: 64-byte cacheBuffer, empty cache, 100-byte write: it goes straight to the
			// source, patches any window overlap, and position advances by 100.
			if(length > this.cacheBuffer.length) {
				if(this.flushedPos * 7452319448592958389L != this.position * -1275372241871452711L) {
					this.source.seekSafely(this.position * -1275372241871452711L);
					this.flushedPos = this.position * -6081893118885341163L;
				}

				this.source.writeChecked(data, offset, length, -745849826);
				long written = length;
				this.flushedPos += -2066504905718312291L * written;
				if(7452319448592958389L * this.flushedPos > -5604153190585693499L * this.highWater) {
					this.highWater = this.flushedPos * 6539385349650261041L;
				}

				long pos = this.position;
				long readStart = this.bufferStart;
				long overlapStart;
				if(pos * -1275372241871452711L >= readStart * -6165171148944474819L && pos * -1275372241871452711L < this.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
					overlapStart = pos * -1275372241871452711L;
				} else if(readStart * -6165171148944474819L >= pos * -1275372241871452711L && readStart * -6165171148944474819L < pos * -1275372241871452711L + written) {
					overlapStart = readStart * -6165171148944474819L;
				} else {
					overlapStart = -1L;
				}

				long overlapEnd;
				if(pos * -1275372241871452711L + written > readStart * -6165171148944474819L && pos * -1275372241871452711L + written <= this.bufferCount * -1559249693 + readStart * -6165171148944474819L) {
					overlapEnd = pos * -1275372241871452711L + written;
				} else {
					long readBase = readStart * -6165171148944474819L;
					int readCount = this.bufferCount;
					if(readBase + readCount * -1559249693 > pos * -1275372241871452711L && readStart * -6165171148944474819L + readCount * -1559249693 <= pos * -1275372241871452711L + written) {
						overlapEnd = readCount * -1559249693 + readStart * -6165171148944474819L;
					} else {
						overlapEnd = -1L;
					}
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(data, (int)(offset + overlapStart - pos * -1275372241871452711L), this.readBuffer, (int)(overlapStart - readStart * -6165171148944474819L), (int)(overlapEnd - overlapStart));
				}

				this.position += 138994277252360809L * written;
			} else if(length > 0) {
				if(this.cachePos * 1843679832920027263L == -1L) {
					this.cachePos = 5574014322353937831L * this.position;
				}

				System.arraycopy(data, offset, this.cacheBuffer, (int)(this.position * -1275372241871452711L - 1843679832920027263L * this.cachePos), length);
				this.position += 138994277252360809L * (long)length;
				if(this.position * -1275372241871452711L - this.cachePos * 1843679832920027263L > this.cacheLength * 599818543) {
					this.cacheLength = (int)(this.position * -1275372241871452711L - this.cachePos * 1843679832920027263L) * 1235248591;
				}
			}
		} catch (IOException e) {
			this.flushedPos = 2066504905718312291L;
			throw e;
		}
	}

	/**
	 * Same exact-length read as readInto; a shortfall goes through EofErrors.throwEof.
	 */
	public void readRange(byte[] dest, int offset, int length) throws IOException {
		int end = offset + length;
		int remaining;

		try {
			if(end > dest.length) {
				throw new ArrayIndexOutOfBoundsException(end - dest.length);
			}

			long cacheStart = this.cachePos;
			if(cacheStart * 1843679832920027263L != -1L) {
				long pos = this.position;
				if(pos * -1275372241871452711L >= cacheStart * 1843679832920027263L) {
					long count = length;
					if(count + pos * -1275372241871452711L <= cacheStart * 1843679832920027263L + this.cacheLength * 599818543) {
						System.arraycopy(this.cacheBuffer, (int)(pos * -1275372241871452711L - cacheStart * 1843679832920027263L), dest, offset, length);
						this.position += count * 138994277252360809L;
						return;
					}
				}
			}

			long pos = this.position;
			long start = pos * -1275372241871452711L;
			long readStart = this.bufferStart;
			int destOffset;
			if(pos * -1275372241871452711L >= readStart * -6165171148944474819L) {
				int readCount = this.bufferCount;
				if(pos * -1275372241871452711L < readStart * -6165171148944474819L + readCount * -1559249693) {
					int chunk = (int)(readCount * -1559249693 - (pos * -1275372241871452711L - readStart * -6165171148944474819L));
					if(chunk > length) {
						chunk = length;
					}

					System.arraycopy(this.readBuffer, (int)(pos * -1275372241871452711L - readStart * -6165171148944474819L), dest, offset, chunk);
					this.position += chunk * 138994277252360809L;
					destOffset = offset + chunk;
					remaining = length - chunk;
				} else {
					destOffset = offset;
					remaining = length;
				}
			} else {
				destOffset = offset;
				remaining = length;
			}

			// When more than readBuffer.length bytes remain, each readCount fills dest directly
			// and the window is left as it was.
			if(remaining > this.readBuffer.length) {
				this.source.seekSafely(this.position * -1275372241871452711L);
				this.flushedPos = -6081893118885341163L * this.position;

				int read;
				for(; remaining > 0; remaining -= read) {
					read = this.source.readCount(dest, destOffset, remaining, (byte)-84);
					if(-1 == read) {
						break;
					}

					long readLength = read;
					this.flushedPos += -2066504905718312291L * readLength;
					this.position += readLength * 138994277252360809L;
					destOffset += read;
				}
			} else if(remaining > 0) {
				fillInput(this, 2054069061);
				int readCount = this.bufferCount;
				int chunk;
				if(remaining > readCount * -1559249693) {
					chunk = readCount * -1559249693;
				} else {
					chunk = remaining;
				}

				System.arraycopy(this.readBuffer, 0, dest, destOffset, chunk);
				destOffset += chunk;
				remaining -= chunk;
				this.position += chunk * 138994277252360809L;
			}

			// Cached writes take precedence over source bytes for any offsets they share with this
			// request.
			long pendingStart = this.cachePos;
			if(-1L != pendingStart * 1843679832920027263L) {
				long currentPos = this.position;
				if(pendingStart * 1843679832920027263L > currentPos * -1275372241871452711L && remaining > 0) {
					int fillEnd = (int)(pendingStart * 1843679832920027263L - currentPos * -1275372241871452711L) + destOffset;
					int limit = remaining + destOffset;
					if(fillEnd > limit) {
						fillEnd = limit;
					}

					for(; destOffset < fillEnd; destOffset++) {
						dest[destOffset] = 0;
						--remaining;
						this.position += 138994277252360809L;
					}
				}

				long cacheBase = this.cachePos;
				long overlapStart;
				if(cacheBase * 1843679832920027263L >= start && cacheBase * 1843679832920027263L < length + start) {
					overlapStart = cacheBase * 1843679832920027263L;
				} else if(start >= cacheBase * 1843679832920027263L && start < cacheBase * 1843679832920027263L + this.cacheLength * 599818543) {
					overlapStart = start;
				} else {
					overlapStart = -1L;
				}

				long cacheBaseStart = cacheBase * 1843679832920027263L;
				int cacheCount = this.cacheLength;
				long overlapEnd;
				if(cacheBaseStart + cacheCount * 599818543 > start && cacheCount * 599818543 + cacheBase * 1843679832920027263L <= length + start) {
					overlapEnd = cacheBase * 1843679832920027263L + cacheCount * 599818543;
				} else {
					overlapEnd = length + start;
					if(overlapEnd <= cacheBase * 1843679832920027263L || overlapEnd > cacheBase * 1843679832920027263L + cacheCount * 599818543) {
						overlapEnd = -1L;
					}
				}

				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.cacheBuffer, (int)(overlapStart - cacheBase * 1843679832920027263L), dest, (int)(overlapStart - start) + offset, (int)(overlapEnd - overlapStart));
					long newPos = this.position;
					if(overlapEnd > newPos * -1275372241871452711L) {
						remaining = (int)(remaining - (overlapEnd - newPos * -1275372241871452711L));
						this.position = overlapEnd * 138994277252360809L;
					}
				}
			}
		} catch (IOException e) {
			this.flushedPos = 2066504905718312291L;
			throw e;
		}

		if(remaining <= 0) {
			return;
		}

		EofErrors.throwEof();
	}

	/**
	 * Same exact-length read as readInto; only the trailing byte passed to readCount differs.
	 */
	public void readRangeSized(byte[] dest, int offset, int length) throws IOException {
		int end = offset + length;
		int remaining;

		try {
			if(end > dest.length) {
				throw new ArrayIndexOutOfBoundsException(end - dest.length);
			}

			long cacheStart = this.cachePos;
			if(cacheStart * 1843679832920027263L != -1L) {
				long pos = this.position;
				if(pos * -1275372241871452711L >= cacheStart * 1843679832920027263L) {
					long count = length;
					if(count + pos * -1275372241871452711L <= cacheStart * 1843679832920027263L + this.cacheLength * 599818543) {
						System.arraycopy(this.cacheBuffer, (int)(pos * -1275372241871452711L - cacheStart * 1843679832920027263L), dest, offset, length);
						this.position += count * 138994277252360809L;
						return;
					}
				}
			}

			long pos = this.position;
			long start = pos * -1275372241871452711L;
			long readStart = this.bufferStart;
			int destOffset;
			if(pos * -1275372241871452711L >= readStart * -6165171148944474819L) {
				int readCount = this.bufferCount;
				if(pos * -1275372241871452711L < readStart * -6165171148944474819L + -1559249693 * readCount) {
					int chunk = (int)(readCount * -1559249693 - (pos * -1275372241871452711L - readStart * -6165171148944474819L));
					if(chunk > length) {
						chunk = length;
					}

					System.arraycopy(this.readBuffer, (int)(pos * -1275372241871452711L - readStart * -6165171148944474819L), dest, offset, chunk);
					this.position += chunk * 138994277252360809L;
					destOffset = offset + chunk;
					remaining = length - chunk;
				} else {
					destOffset = offset;
					remaining = length;
				}
			} else {
				destOffset = offset;
				remaining = length;
			}

			if(remaining > this.readBuffer.length) {
				this.source.seekSafely(this.position * -1275372241871452711L);
				this.flushedPos = -6081893118885341163L * this.position;

				int read;
				for(; remaining > 0; remaining -= read) {
					read = this.source.readCount(dest, destOffset, remaining, (byte)-60);
					if(-1 == read) {
						break;
					}

					long readLength = read;
					this.flushedPos += -2066504905718312291L * readLength;
					this.position += readLength * 138994277252360809L;
					destOffset += read;
				}
			} else if(remaining > 0) {
				// The refilled window starts at the current position, already past any bytes taken
				// from the old window.
				fillInput(this, 2015584195);
				int readCount = this.bufferCount;
				int chunk;
				if(remaining > readCount * -1559249693) {
					chunk = readCount * -1559249693;
				} else {
					chunk = remaining;
				}

				System.arraycopy(this.readBuffer, 0, dest, destOffset, chunk);
				destOffset += chunk;
				remaining -= chunk;
				this.position += chunk * 138994277252360809L;
			}

			long pendingStart = this.cachePos;
			if(-1L != pendingStart * 1843679832920027263L) {
				long currentPos = this.position;
				if(pendingStart * 1843679832920027263L > currentPos * -1275372241871452711L && remaining > 0) {
					int fillEnd = (int)(pendingStart * 1843679832920027263L - currentPos * -1275372241871452711L) + destOffset;
					int limit = remaining + destOffset;
					if(fillEnd > limit) {
						fillEnd = limit;
					}

					for(; destOffset < fillEnd; destOffset++) {
						dest[destOffset] = 0;
						--remaining;
						this.position += 138994277252360809L;
					}
				}

				long cacheBase = this.cachePos;
				long overlapStart;
				if(cacheBase * 1843679832920027263L >= start && cacheBase * 1843679832920027263L < length + start) {
					overlapStart = cacheBase * 1843679832920027263L;
				} else if(start >= cacheBase * 1843679832920027263L && start < cacheBase * 1843679832920027263L + this.cacheLength * 599818543) {
					overlapStart = start;
				} else {
					overlapStart = -1L;
				}

				long cacheBaseStart = cacheBase * 1843679832920027263L;
				int cacheCount = this.cacheLength;
				long overlapEnd;
				if(cacheBaseStart + cacheCount * 599818543 > start && cacheCount * 599818543 + cacheBase * 1843679832920027263L <= length + start) {
					overlapEnd = cacheBase * 1843679832920027263L + cacheCount * 599818543;
				} else {
					overlapEnd = length + start;
					if(overlapEnd <= cacheBase * 1843679832920027263L || overlapEnd > cacheBase * 1843679832920027263L + cacheCount * 599818543) {
						overlapEnd = -1L;
					}
				}

				// Overlap bytes come from cacheBuffer at overlapStart minus the cache start and
				// land in dest at offset plus overlapStart minus start.
				if(overlapStart > -1L && overlapEnd > overlapStart) {
					System.arraycopy(this.cacheBuffer, (int)(overlapStart - cacheBase * 1843679832920027263L), dest, (int)(overlapStart - start) + offset, (int)(overlapEnd - overlapStart));
					long newPos = this.position;
					if(overlapEnd > newPos * -1275372241871452711L) {
						remaining = (int)(remaining - (overlapEnd - newPos * -1275372241871452711L));
						this.position = overlapEnd * 138994277252360809L;
					}
				}
			}
		} catch (IOException e) {
			this.flushedPos = 2066504905718312291L;
			throw e;
		}

		if(remaining <= 0) {
			return;
		}

		EofErrors.throwEof();
	}

	// Rethrows any throwable without requiring a checked-exception declaration.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as-is; the
		// RuntimeException return type only lets callers write throw sneakyThrow(t), and the
		// method never returns normally.
		throw (T) thrown;
	}
}
