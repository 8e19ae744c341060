/*
 * Decompresses a stream of bzip2-style blocks into a caller's byte array. A public decompress
 * method locks the shared BlockDecoder, points it at the input and output arrays and resets the
 * bit reader, then runs a block loop. For each block, the loop reads the header, symbol bitmap,
 * table selectors and code lengths through the bit reader. It Huffman-decodes run and
 * move-to-front symbols into bytes in the static BlockDecoder.crcTable buffer, links those entries
 * by a counting pass for the inverse block sort, and hands off to decodeMtfStream, which follows
 * the links and expands four-byte runs into the output. All decode state lives in BlockDecoder
 * fields and that static buffer, so calls must go through the lock and each block must be written
 * before the next is parsed.
 */
package unnamed;

/**
 * Block decompressor built from Huffman-coded MTF symbols and an inverse block sort.
 * Stored field values are scaled by fixed multipliers and are unscaled on every read.
 */
public final class ArrayCopy {

	/**
	 * Used as the zero bit value when reading unary and delta codes, and as the zero count when
	 * clearing per-block tables.
	 */
	static final int ZERO = 0;

	/**
	 * Compared with the first byte of each block header; a match makes the block loop return
	 * without decoding further, which is how the end of the stream is detected.
	 */
	static final int STREAM_END_MARKER = 0x17;

	static final int ONE = 1;

	/**
	 * Sixteen serves twice: the used-byte bitmap has sixteen groups of sixteen values, and the
	 * move-to-front list is kept as sixteen rows of sixteen entries.
	 */
	static final int NIBBLE_SIZE = 16;

	/**
	 * Number of Huffman symbols decoded with one table before the next selector picks the table
	 * for the following group.
	 */
	static final int GROUP_SIZE = 50;

	static final int MAX_GROUPS = 6;

	/**
	 * The move-to-front rows are packed downward from position 4095, the last index below this
	 * size, both when they are first built and when they are repacked.
	 */
	static final int BLOCK_BUFFER_SIZE = 4096;

	/** Shared decode state; callers synchronize on it. */
	static BlockDecoder sharedState = new BlockDecoder();

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	ArrayCopy()
		throws Throwable
	{
		throw new java.lang.Error();
	}

	/**
	 * Decodes blocks until the end marker is read or the output fills, writing each block through
	 * decodeMtfStream. Precondition: the bit reader and output fields of state must already be
	 * set, as decompress does, because this method only reads from and advances them.
	 */
	static void decodeBlock(final BlockDecoder state)
	{
		// The block buffer below is static, so it is allocated on the first call only and reused
		// by every later call and every state.
		state.blockIndex = -613560903;
		if (BlockDecoder.crcTable == null) {
			// The buffer must hold a whole block, since every decoded byte of the block is stored
			// here before the inverse sort.
			BlockDecoder.crcTable = new int[-613560903 * -1797649504];
		}
		// Each pass of this labelled loop decodes one block; it continues only when the previous
		// block was written out completely.
		blocks: while (true) {
			// The inner loop body runs once per block: pending is cleared right after the header,
			// so leaving the body without continue reaches the return below.
			boolean pending = true;
			while (pending) {
				// The first header byte decides between another block and the end of the stream.
				if (ArrayCopy.readByte(state) == ArrayCopy.STREAM_END_MARKER) {
					return;
				}
				// The other nine header bytes and one flag bit are read only to advance the
				// reader; their values are not checked.
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readBit(state);
				pending = false;
				// The next three bytes form a 24-bit big-endian origin index, the sorted position
				// of the block's first row; each step unscales the stored value, shifts it up
				// eight bits and ORs in the next byte. Example: bytes 0x00, 0x01, 0x02 give 258.
				state.runLength = 0;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * -1041594003;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * -1041594003;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * -1041594003;
				// First level of the used-byte bitmap: one bit per group of sixteen byte values.
				int k = 0;
				while (k < ArrayCopy.NIBBLE_SIZE) {
					final byte bit = ArrayCopy.readBit(state);
					state.inUse16[k] = (bit == 1);
					k += 1;
				}
				k = 0;
				// Clears the whole bitmap so that a group whose bit is zero leaves all sixteen of
				// its values unused.
				while (k < 256) {
					state.inUse[k] = false;
					k = k + 1;
				}
				k = 0;
				// Second level: for each group flagged above, sixteen more bits mark which of its
				// values occur. Example: group 4 flagged and a 1 at position 2 marks value 66 (4 *
				// 16 + 2).
				while (k < ArrayCopy.NIBBLE_SIZE) {
					if (state.inUse16[k]) {
						int j = 0;
						while (j < ArrayCopy.NIBBLE_SIZE) {
							if (ArrayCopy.readBit(state) == ArrayCopy.ONE) {
								state.inUse[k * ArrayCopy.NIBBLE_SIZE + j] = true;
							}
							j = j + 1;
						}
					}
					k = k + 1;
				}
				// Fills seqToUnseq with the used byte values in ascending order and leaves their
				// count, scaled, in groupIndex; the alphabet size and end symbol below depend on
				// this count.
				ArrayCopy.buildSymbolMap(state);
				// The alphabet holds two run symbols, one symbol for every used value but the
				// front one, and the end-of-block symbol, hence count plus two. Example: three
				// used values give an alphabet of five.
				final int alphaSize = state.groupIndex * 1564660751 + 2;
				// Three bits give the number of Huffman tables and fifteen bits the number of
				// selectors; each selector names the table for one group of fifty symbols.
				final int tableCount = ArrayCopy.readBits(3, state);
				final int selectorCount = ArrayCopy.readBits(15, state);
				int selectorIndex = 0;
				// Each selector is unary coded: the number of one bits before a zero is its
				// position in a move-to-front list of tables.
				while (selectorIndex < selectorCount) {
					int depth = 0;
					while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
						depth = depth + 1;
					}
					state.selectorMtf[selectorIndex] = (byte) depth;
					selectorIndex = selectorIndex + 1;
				}
				// Undoes the move-to-front coding of the selectors: pos starts as 0, 1, 2, and so
				// on, and each stored position takes the table at that slot, shifts the earlier
				// slots up one and puts the table in front. Example with three tables: positions 2
				// then 0 give tables 2 and 2, since pos becomes 2, 0, 1. The table count must not
				// exceed the six slots of pos.
				final byte[] pos = new byte[6];
				byte tableIndex = 0;
				while (tableIndex < tableCount) {
					pos[tableIndex] = tableIndex;
					tableIndex = (byte) (tableIndex + 1);
				}
				selectorIndex = 0;
				while (selectorIndex < selectorCount) {
					byte v = state.selectorMtf[selectorIndex];
					final byte tmp = pos[v];
					while (v > 0) {
						pos[v] = pos[v - 1];
						v = (byte) (v - 1);
					}
					pos[0] = tmp;
					state.selectors[selectorIndex] = tmp;
					selectorIndex = selectorIndex + 1;
				}
				// Code lengths are delta coded per table. Five bits give the starting length, and
				// then, for each symbol, bit pairs adjust it: 11 lowers the length by one and 10
				// raises it by one, until a 0 bit ends that symbol. Example: start 5, bits 1 0 1 0
				// 0 give length 7, and the next symbol starts from 7.
				int t = 0;
				while (t < tableCount) {
					int len = ArrayCopy.readBits(5, state);
					int s = 0;
					while (s < alphaSize) {
						while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
							if (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
								len = len - 1;
							} else {
								len = len + 1;
							}
						}
						state.lengths[t][s] = (byte) len;
						s = s + 1;
					}
					t = t + 1;
				}
				// Finds each table's shortest and longest code length and builds its limit, base
				// and perm decode arrays. The shortest length is kept because every lookup reads
				// that many bits first.
				t = 0;
				while (t < tableCount) {
					byte minLen = 32;
					byte maxLen = 0;
					int s2 = 0;
					while (s2 < alphaSize) {
						final byte l = state.lengths[t][s2];
						if (l > maxLen) {
							maxLen = l;
						}
						if (l < minLen) {
							minLen = l;
						}
						s2 = s2 + 1;
					}
					createDecodeTables(state.limit[t], state.base[t], state.perm[t], state.lengths[t], minLen, maxLen, alphaSize);
					state.minLens[t] = minLen;
					t = t + 1;
				}
				// The end-of-block symbol is the last in the alphabet, one above the highest
				// move-to-front symbol.
				final int eob = state.groupIndex * 1564660751 + 1;
				// Per-value counts feed the counting pass for the inverse sort, so they must start
				// at zero for every block.
				int s = 0;
				while (s <= 255) {
					state.symbolCounts[s] = ArrayCopy.ZERO;
					s = s + 1;
				}
				// Builds the move-to-front list at the top of mtfSymbols as sixteen rows, row a
				// holding values a*16 to a*16+15 in order, and records each row's start in limits.
				// Row 15 fills 4095 down to 4080 and row 0 starts at 3840, so the list reads 0 to
				// 255 from limits[0].
				int p = 4095;
				int a = ArrayCopy.NIBBLE_SIZE - 1;
				while (a >= 0) {
					int b = ArrayCopy.NIBBLE_SIZE - 1;
					while (b >= 0) {
						state.mtfSymbols[p] = (byte) (a * ArrayCopy.NIBBLE_SIZE + b);
						b = b - 1;
						p = p - 1;
					}
					state.limits[a] = p + 1;
					a = a - 1;
				}
				// Loads the first selector's table and decodes the first symbol. The decoder reads
				// the shortest length in bits, appends one bit at a time while the value exceeds
				// that length's limit, and then looks the symbol up in perm at code minus base.
				byte gsel = state.selectors[0];
				int curMin = state.minLens[gsel];
				int[] curLimit = state.limit[gsel];
				int[] curPerm = state.perm[gsel];
				int[] curBase = state.base[gsel];
				int code = ArrayCopy.readBits(curMin, state);
				int len2 = curMin;
				while (code > curLimit[len2]) {
					len2 = len2 + 1;
					code = (code << 1) | ArrayCopy.readBit(state);
					pending = false;
				}
				int sym = curPerm[code - curBase[len2]];
				// The first symbol already used one slot of the first group of fifty, so 49
				// remain.
				int groupLeft = 49;
				int outCount = 0;
				int selIdx = 0;
				// Symbols 0 and 1 are run symbols and the others are move-to-front positions plus
				// one; the loop stops at the end-of-block symbol.
				while (sym != eob) {
					if (sym == 0 || sym == 0x1) {
						// Run symbols spell a length in bijective base two, lowest digit first:
						// symbol 0 adds the weight, symbol 1 adds twice the weight, and the weight
						// doubles each time. The run starts at -1 and run + 1 copies are written,
						// so a single 0 gives 1 copy, a single 1 gives 2 copies, and 0 then 1
						// gives 5 copies.
						int run = -1;
						int weight = 1;
						while (true) {
							if (sym == 0) {
								run = run + weight;
							} else if (sym == 1) {
								run = run + (weight * 2);
							}
							weight = weight * 2;
							// Every fifty symbols, the next selector switches the current table;
							// this check comes before each symbol read, including reads inside a
							// run.
							if (groupLeft == 0) {
								selIdx = selIdx + 1;
								final byte gs = state.selectors[selIdx];
								curMin = state.minLens[gs];
								curLimit = state.limit[gs];
								curPerm = state.perm[gs];
								curBase = state.base[gs];
								groupLeft = ArrayCopy.GROUP_SIZE;
							}
							groupLeft = groupLeft - 1;
							code = ArrayCopy.readBits(curMin, state);
							len2 = curMin;
							while (code > curLimit[len2]) {
								len2 = len2 + 1;
								code = (code << 1) | ArrayCopy.readBit(state);
							}
							sym = curPerm[code - curBase[len2]];
							// The first non-run symbol ends the run. The value at the front of the
							// move-to-front list is mapped through seqToUnseq, counted and stored
							// run + 1 times, and the symbol just read stays in sym for the outer
							// loop to handle.
							if (sym != 0 && sym != ONE) {
								int copies = run + 1;
								final byte vv = state.seqToUnseq[state.mtfSymbols[state.limits[0]] & 0xFF];
								final int value = vv & 0xFF;
								state.symbolCounts[value] += copies;
								while (copies > 0) {
									BlockDecoder.crcTable[outCount] = value;
									outCount = outCount + 1;
									copies = copies - 1;
								}
								pending = false;
								break;
							}
						}
					} else {
						// The position in the move-to-front list is the symbol minus one; the
						// entry there is taken out and placed at the front.
						sym = sym - 1;
						int[] limits = state.limits;
						byte mv;
						// Positions below sixteen lie in the first row: entries shift up by one,
						// four at a time and then singly, and the taken entry goes into the row's
						// first slot. Example: position 5 moves slots 5 to 2 in one four-step pass
						// and then slot 1 singly.
						if (sym < 16) {
							final int start = limits[0];
							mv = state.mtfSymbols[start + sym];
							while (sym > 3) {
								final int q = start + sym;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
								state.mtfSymbols[q - 1] = state.mtfSymbols[q - 2];
								state.mtfSymbols[q - 2] = state.mtfSymbols[q - 3];
								state.mtfSymbols[q - 3] = state.mtfSymbols[q - 4];
								sym = sym - 4;
							}
							while (sym > 0) {
								final int q;
								q = start + sym;
								sym = sym - 1;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
							}
							state.mtfSymbols[start] = mv;
						} else {
							// Farther positions split into row hi and offset lo; example: position
							// 37 is row 2, offset 5. The entry is removed by shifting the earlier
							// part of its row up. Then each row from hi down to 1 moves its start
							// back one slot and receives the last entry of the row before it, so
							// every row keeps sixteen entries. Finally, row 0 starts one slot
							// earlier, and the taken entry fills that slot as the new front.
							int hi = sym / ArrayCopy.NIBBLE_SIZE;
							final int lo = sym % ArrayCopy.NIBBLE_SIZE;
							int pos2 = limits[hi] + lo;
							mv = state.mtfSymbols[pos2];
							while (pos2 > state.limits[hi]) {
								state.mtfSymbols[pos2] = state.mtfSymbols[pos2 - 1];
								pos2 = pos2 - 1;
							}
							// The net change for row hi is zero: the first pass of the loop below
							// undoes this increment and puts the entry carried from row hi - 1
							// into the freed front slot.
							state.limits[hi] = state.limits[hi] + 1;
							while (hi > 0) {
								state.limits[hi] = state.limits[hi] - 1;
								state.mtfSymbols[state.limits[hi]] = state.mtfSymbols[state.limits[hi - 1] + 15];
								hi = hi - 1;
							}
							state.limits[0] = state.limits[0] - 1;
							state.mtfSymbols[state.limits[0]] = mv;
							if (state.limits[0] == 0) {
								// The list reached the front of the buffer: repack it at the end.
								int r = 4095;
								int g = ArrayCopy.NIBBLE_SIZE - 1;
								while (g >= 0) {
									int b = ArrayCopy.NIBBLE_SIZE - 1;
									while (b >= 0) {
										// Rows are copied from row 15 down to row 0 into the slots
										// from 4095 downward, keeping list order and resetting
										// every row start, so row 0 again starts at 3840.
										state.mtfSymbols[r] = state.mtfSymbols[state.limits[g] + b];
										r = r - 1;
										b = b - 1;
									}
									state.limits[g] = r + 1;
									g = g - 1;
								}
							}
						}
						// List entries are indexes into seqToUnseq, so the chosen entry is mapped
						// to its real byte before it is counted and stored.
						int gg = state.seqToUnseq[mv & 0xFF] & 0xFF;
						state.symbolCounts[gg] = state.symbolCounts[gg] + 1;
						BlockDecoder.crcTable[outCount] = gg;
						outCount = outCount + 1;
						if (groupLeft == 0) {
							selIdx = selIdx + 1;
							final byte gs = state.selectors[selIdx];
							curMin = state.minLens[gs];
							curLimit = state.limit[gs];
							curPerm = state.perm[gs];
							curBase = state.base[gs];
							groupLeft = ArrayCopy.GROUP_SIZE;
						}
						groupLeft = groupLeft - 1;
						code = ArrayCopy.readBits(curMin, state);
						len2 = curMin;
						while (code > curLimit[len2]) {
							len2 = len2 + 1;
							code = (code << 1) | ArrayCopy.readBit(state);
						}
						sym = curPerm[code - curBase[len2]];
						pending = false;
					}
				}
				// With all symbols stored, the writer's run state is cleared and the counting pass
				// for the inverse sort begins.
				state.pendingRun = ArrayCopy.ZERO;
				state.lastByte = 0;
				// cumulative[b] becomes the number of stored bytes smaller than b: counts are
				// shifted up one slot and then summed. Example: two 0s and three 1s give
				// cumulative 0, 2, 5.
				state.cumulative[0] = ArrayCopy.ZERO;
				int s2 = 1;
				while (s2 <= 256) {
					state.cumulative[s2] = state.symbolCounts[s2 - 1];
					s2 = s2 + 1;
				}
				s2 = 1;
				while (s2 <= 256) {
					state.cumulative[s2] = state.cumulative[s2] + state.cumulative[s2 - 1];
					s2 = s2 + 1;
				}
				// Each slot keeps its byte in the low eight bits. Every index is ORed into the
				// upper bits of the slot at cumulative[byte], the next free slot for that byte, so
				// slots link to the position holding the following byte. The OR works because each
				// slot below outCount was written this block with a value below 256.
				int index = 0;
				while (index < outCount) {
					final byte bc = (byte) (BlockDecoder.crcTable[index] & 0xFF);
					BlockDecoder.crcTable[state.cumulative[bc & 0xFF]] |= (index << 8);
					state.cumulative[bc & 0xFF] = state.cumulative[bc & 0xFF] + 1;
					index = index + 1;
				}
				// Starts the walk: the origin index picks the slot whose link gives the first
				// position, and that position's entry supplies the first byte and the next link.
				// The writer's byte, link, entry count and block length are stored scaled.
				final int[] table = BlockDecoder.crcTable;
				final int origin = table[state.runLength * 981592165] >> 8;
				state.bitOffset = origin * -500818845;
				state.tableIndex = 0;
				int c = table[origin];
				state.count = (byte) (c & 0xFF) * 986689219;
				state.bitOffset = (c >> 8) * -500818845;
				state.tableIndex = 1042317015;
				state.blockLength = outCount * 971783491;
				// decodeMtfStream stops either when the block is exhausted or when the output is
				// full.
				decodeMtfStream(state);
				// The next block is taken only when every entry was consumed and no run is
				// pending; otherwise, the output filled up and decoding ends, leaving the rest of
				// the stream unread.
				if (state.tableIndex * 176772327 == state.blockLength * 745748331 + 1 && state.pendingRun * 2018832319 == 0) {
					continue blocks;
				}
			}
			return;
		}
	}

	/**
	 * Follows the loop of readBits with its own multipliers: it extracts from the buffered bits
	 * when enough are present, and otherwise shifts in the next input byte and updates the count,
	 * position and byte counter before checking again.
	 */
	static int readBitsVariant(final int n, final BlockDecoder state)
	{
		while (true) {
			final int shift = state.bitCount;
			final int accumulator = state.bitBuffer * 853955505;
			if (shift * (-1196715093) >= n) {
				state.bitCount = (shift - n * (-1765617917));
				return (accumulator >> (-1196715093 * shift - n)) & ((1 << n) - 1);
			}
			final byte[] input = state.input;
			final int offset = state.inputPos;
			state.bitBuffer = ((accumulator << 8) | (input[-1600828687 * offset] & 0xFF)) * (2128745809);
			state.bitCount = shift + 1932631866;
			state.inputPos = offset - 1942585440;
			state.bytesRead = state.bytesRead + 312840865;
		}
	}

	/**
	 * Scans all 256 bitmap entries and appends each used value to seqToUnseq in ascending order,
	 * advancing the scaled groupIndex once per value. Example: used values 10 and 65 give
	 * seqToUnseq 10, 65 and a count of two.
	 */
	static void collectUsedSymbols(final BlockDecoder state)
	{
		int i = 0;
		state.groupIndex = 0;
		while (i < 256) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.groupIndex * (1564660751)] = (byte) i;
				state.groupIndex = state.groupIndex + 1027971823;
			}
			i = i + 1;
		}
	}

	/**
	 * Builds canonical Huffman decode arrays from per-symbol code lengths. A code of length len is
	 * valid when it is at most limit[len], and its symbol is perm[code - base[len]]. limit and
	 * base need at least 23 slots, and perm needs alphaSize slots.
	 */
	static void createDecodeTables(final int[] limit, final int[] base, final int[] perm, final byte[] length, final int minLen, final int maxLen, final int alphaSize)
	{
		// perm lists the symbols ordered by code length, and by symbol number within each length,
		// which is canonical code order.
		int pp = 0;
		int len = minLen;
		while (len <= maxLen) {
			int i = 0;
			while (i < alphaSize) {
				if (length[i] == len) {
					perm[pp] = i;
					pp = pp + 1;
				}
				i = i + 1;
			}
			len = len + 1;
		}
		// base[len + 1] first counts the symbols of each length; the running sum then makes
		// base[len] the number of symbols shorter than len. Lengths must stay below 22 so len + 1
		// fits in the 23 slots.
		int i = 0;
		while (i < 23) {
			base[i] = 0;
			i = i + 1;
		}
		i = 0;
		while (i < alphaSize) {
			base[length[i] + 1] = base[length[i] + 1] + 1;
			i = i + 1;
		}
		i = 1;
		while (i < 23) {
			base[i] = base[i] + base[i - 1];
			i = i + 1;
		}
		i = 0;
		while (i < 23) {
			limit[i] = 0;
			i = i + 1;
		}
		// limit[len] becomes the largest code of that length: vec accumulates the codes so far,
		// and doubling it moves to the next length.
		int vec = 0;
		len = minLen;
		while (len <= maxLen) {
			vec = vec + (base[len + 1] - base[len]);
			limit[len] = vec - 1;
			vec = vec * 2;
			len = len + 1;
		}
		// base is rewritten into the offset from a code to its perm index. Example, lengths 1, 2,
		// 3, 3 for symbols 0 to 3: limit[1..3] is 0, 2, 7 and base[1..3] is 0, 1, 4, so codes 0,
		// 10, 110 and 111 give perm[0], perm[1], perm[2] and perm[3].
		len = minLen + 1;
		while (len <= maxLen) {
			base[len] = ((limit[len - 1] + 1) << 1) - base[len];
			len = len + 1;
		}
	}

	/**
	 * Reads one bit as 0 or 1.
	 */
	static byte readBitAsByte(final BlockDecoder state)
	{
		return (byte) readBits(1, state);
	}

	/**
	 * Reads eight bits as a signed byte, so 128 to 255 come back negative; callers mask with 0xFF
	 * where they need 0 to 255.
	 */
	static byte readByte(final BlockDecoder state)
	{
		return (byte) readBits(8, state);
	}

	/**
	 * Repeats the scan of collectUsedSymbols, filling seqToUnseq and the scaled groupIndex count
	 * from the bitmap.
	 */
	static void buildSymbolMapAlt(final BlockDecoder state)
	{
		int i = 0;
		state.groupIndex = 0;
		while (i < 256) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.groupIndex * (1564660751)] = (byte) i;
				state.groupIndex = state.groupIndex + 1027971823;
			}
			i = i + 1;
		}
	}

	/**
	 * Runs the same per-block steps as decodeBlock; this is the method that all three public
	 * decompress methods call, so its steps define the stream layout they accept.
	 */
	static void decodeBlockChecked(final BlockDecoder state)
	{
		state.blockIndex = -613560903;
		if (BlockDecoder.crcTable == null) {
			BlockDecoder.crcTable = new int[-613560903 * -1797649504];
		}
		blocks: while (true) {
			boolean pending = true;
			while (pending) {
				// An end-marker byte returns before any other field of that block header is read.
				if (ArrayCopy.readByte(state) == ArrayCopy.STREAM_END_MARKER) {
					return;
				}
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readBit(state);
				pending = false;
				state.runLength = 0;
				// The origin index is assembled from three bytes, high byte first, and later
				// selects the slot where the inverse-sort walk starts.
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * -1041594003;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * -1041594003;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * -1041594003;
				int k = 0;
				while (k < ArrayCopy.NIBBLE_SIZE) {
					final byte bit = ArrayCopy.readBit(state);
					state.inUse16[k] = (bit == 1);
					k += 1;
				}
				k = 0;
				while (k < 256) {
					state.inUse[k] = false;
					k = k + 1;
				}
				k = 0;
				while (k < ArrayCopy.NIBBLE_SIZE) {
					if (state.inUse16[k]) {
						int j = 0;
						while (j < ArrayCopy.NIBBLE_SIZE) {
							if (ArrayCopy.readBit(state) == ArrayCopy.ONE) {
								state.inUse[k * ArrayCopy.NIBBLE_SIZE + j] = true;
							}
							j = j + 1;
						}
					}
					k = k + 1;
				}
				// The scaled count left in groupIndex here sets both alphaSize and the
				// end-of-block symbol below.
				ArrayCopy.buildSymbolMap(state);
				final int alphaSize = state.groupIndex * 1564660751 + 2;
				final int tableCount = ArrayCopy.readBits(3, state);
				final int selectorCount = ArrayCopy.readBits(15, state);
				int selectorIndex = 0;
				while (selectorIndex < selectorCount) {
					int depth = 0;
					while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
						depth = depth + 1;
					}
					state.selectorMtf[selectorIndex] = (byte) depth;
					selectorIndex = selectorIndex + 1;
				}
				final byte[] pos = new byte[6];
				byte tableIndex = 0;
				while (tableIndex < tableCount) {
					pos[tableIndex] = tableIndex;
					tableIndex = (byte) (tableIndex + 1);
				}
				selectorIndex = 0;
				// Selector positions are turned into table numbers through the pos list, as in
				// decodeBlock.
				while (selectorIndex < selectorCount) {
					byte v = state.selectorMtf[selectorIndex];
					final byte tmp = pos[v];
					while (v > 0) {
						pos[v] = pos[v - 1];
						v = (byte) (v - 1);
					}
					pos[0] = tmp;
					state.selectors[selectorIndex] = tmp;
					selectorIndex = selectorIndex + 1;
				}
				int t = 0;
				while (t < tableCount) {
					// The running length carries over from one symbol to the next within a table
					// and restarts from five fresh bits for each table.
					int len = ArrayCopy.readBits(5, state);
					int s = 0;
					while (s < alphaSize) {
						while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
							if (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
								len = len - 1;
							} else {
								len = len + 1;
							}
						}
						state.lengths[t][s] = (byte) len;
						s = s + 1;
					}
					t = t + 1;
				}
				t = 0;
				while (t < tableCount) {
					byte minLen = 32;
					byte maxLen = 0;
					int s2 = 0;
					while (s2 < alphaSize) {
						final byte l = state.lengths[t][s2];
						if (l > maxLen) {
							maxLen = l;
						}
						if (l < minLen) {
							minLen = l;
						}
						s2 = s2 + 1;
					}
					createDecodeTables(state.limit[t], state.base[t], state.perm[t], state.lengths[t], minLen, maxLen, alphaSize);
					state.minLens[t] = minLen;
					t = t + 1;
				}
				final int eob = state.groupIndex * 1564660751 + 1;
				int n = 0;
				while (n <= 255) {
					state.symbolCounts[n] = ArrayCopy.ZERO;
					n = n + 1;
				}
				// The move-to-front list is reset for every block to the identity order 0 to 255.
				int p = 4095;
				int a = ArrayCopy.NIBBLE_SIZE - 1;
				while (a >= 0) {
					int b = ArrayCopy.NIBBLE_SIZE - 1;
					while (b >= 0) {
						state.mtfSymbols[p] = (byte) (a * ArrayCopy.NIBBLE_SIZE + b);
						b = b - 1;
						p = p - 1;
					}
					state.limits[a] = p + 1;
					a = a - 1;
				}
				byte gsel = state.selectors[0];
				int curMin = state.minLens[gsel];
				int[] curLimit = state.limit[gsel];
				int[] curPerm = state.perm[gsel];
				int[] curBase = state.base[gsel];
				int code = ArrayCopy.readBits(curMin, state);
				int len2 = curMin;
				while (code > curLimit[len2]) {
					len2 = len2 + 1;
					code = (code << 1) | ArrayCopy.readBit(state);
					pending = false;
				}
				int sym = curPerm[code - curBase[len2]];
				// Group counting starts at 49 because the symbol just decoded belongs to the first
				// group.
				int groupLeft = 49;
				int outCount = 0;
				int selIdx = 0;
				while (sym != eob) {
					if (sym == 0 || sym == 0x1) {
						int run = -1;
						int weight = 1;
						while (true) {
							if (sym == 0) {
								run = run + weight;
							} else if (sym == 1) {
								run = run + weight * 2;
							}
							weight = weight * 2;
							if (groupLeft == 0) {
								selIdx = selIdx + 1;
								final byte gs = state.selectors[selIdx];
								curMin = state.minLens[gs];
								curLimit = state.limit[gs];
								curPerm = state.perm[gs];
								curBase = state.base[gs];
								groupLeft = ArrayCopy.GROUP_SIZE;
							}
							groupLeft = groupLeft - 1;
							code = ArrayCopy.readBits(curMin, state);
							len2 = curMin;
							while (code > curLimit[len2]) {
								len2 = len2 + 1;
								code = (code << 1) | ArrayCopy.readBit(state);
							}
							sym = curPerm[code - curBase[len2]];
							if (sym != 0 && sym != ArrayCopy.ONE) {
								// Once a run ends, all its copies go to the output buffer and the
								// counts before the new symbol is processed.
								int copies = run + 1;
								final byte vv = state.seqToUnseq[state.mtfSymbols[state.limits[0]] & 0xFF];
								final int value = vv & 0xFF;
								state.symbolCounts[value] += copies;
								while (copies > 0) {
									BlockDecoder.crcTable[outCount] = value;
									outCount = outCount + 1;
									copies = copies - 1;
								}
								pending = false;
								break;
							}
						}
					} else {
						sym = sym - 1;
						int[] limits = state.limits;
						byte mv;
						if (sym < ArrayCopy.NIBBLE_SIZE) {
							final int start = limits[0];
							mv = state.mtfSymbols[start + sym];
							while (sym > 3) {
								final int q = start + sym;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
								state.mtfSymbols[q - 1] = state.mtfSymbols[q - 2];
								state.mtfSymbols[q - 2] = state.mtfSymbols[q - 3];
								state.mtfSymbols[q - 3] = state.mtfSymbols[q - 4];
								sym = sym - 4;
							}
							while (sym > 0) {
								final int q = start + sym;
								sym = sym - 1;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
							}
							state.mtfSymbols[start] = mv;
						} else {
							int hi = sym / ArrayCopy.NIBBLE_SIZE;
							final int lo = sym % ArrayCopy.NIBBLE_SIZE;
							int pos2 = limits[hi] + lo;
							mv = state.mtfSymbols[pos2];
							while (pos2 > state.limits[hi]) {
								state.mtfSymbols[pos2] = state.mtfSymbols[pos2 - 1];
								pos2 = pos2 - 1;
							}
							state.limits[hi] = state.limits[hi] + 1;
							while (hi > 0) {
								state.limits[hi] = state.limits[hi] - 1;
								state.mtfSymbols[state.limits[hi]] = state.mtfSymbols[state.limits[hi - 1] + 15];
								hi = hi - 1;
							}
							state.limits[0] = state.limits[0] - 1;
							state.mtfSymbols[state.limits[0]] = mv;
							// The front row has run into slot 0 of the buffer, so all rows are
							// repacked toward the top before the next symbol.
							if (state.limits[0] == 0) {
								// The list reached the front of the buffer: repack it at the end.
								int r = 4095;
								int g = ArrayCopy.NIBBLE_SIZE - 1;
								while (g >= 0) {
									int b = ArrayCopy.NIBBLE_SIZE - 1;
									while (b >= 0) {
										state.mtfSymbols[r] = state.mtfSymbols[state.limits[g] + b];
										r = r - 1;
										b = b - 1;
									}
									state.limits[g] = r + 1;
									g = g - 1;
								}
							}
						}
						int gg = state.seqToUnseq[mv & 0xFF] & 0xFF;
						state.symbolCounts[gg] = state.symbolCounts[gg] + 1;
						BlockDecoder.crcTable[outCount] = gg;
						outCount = outCount + 1;
						if (groupLeft == 0) {
							selIdx = selIdx + 1;
							final byte gs = state.selectors[selIdx];
							curMin = state.minLens[gs];
							curLimit = state.limit[gs];
							curPerm = state.perm[gs];
							curBase = state.base[gs];
							groupLeft = ArrayCopy.GROUP_SIZE;
						}
						groupLeft = groupLeft - 1;
						code = ArrayCopy.readBits(curMin, state);
						len2 = curMin;
						while (code > curLimit[len2]) {
							len2 = len2 + 1;
							code = (code << 1) | ArrayCopy.readBit(state);
						}
						sym = curPerm[code - curBase[len2]];
						pending = false;
					}
				}
				state.pendingRun = ArrayCopy.ZERO;
				state.lastByte = 0;
				state.cumulative[0] = ArrayCopy.ZERO;
				int s2 = 1;
				while (s2 <= 256) {
					state.cumulative[s2] = state.symbolCounts[s2 - 1];
					s2 = s2 + 1;
				}
				s2 = 1;
				while (s2 <= 256) {
					state.cumulative[s2] = state.cumulative[s2] + state.cumulative[s2 - 1];
					s2 = s2 + 1;
				}
				// Linking uses the prefix sums, so each entry points to where the byte after it
				// sits.
				int index = 0;
				while (index < outCount) {
					final byte bc = (byte) (BlockDecoder.crcTable[index] & 0xFF);
					BlockDecoder.crcTable[state.cumulative[bc & 0xFF]] |= (index << 8);
					state.cumulative[bc & 0xFF] = state.cumulative[bc & 0xFF] + 1;
					index = index + 1;
				}
				final int[] table = BlockDecoder.crcTable;
				final int origin = table[state.runLength * 981592165] >> 8;
				state.bitOffset = origin * -500818845;
				state.tableIndex = 0;
				int c = table[origin];
				state.count = (byte) (c & 0xFF) * 986689219;
				state.bitOffset = (c >> 8) * -500818845;
				state.tableIndex = 1042317015;
				state.blockLength = outCount * 971783491;
				decodeMtfStream(state);
				// Both conditions must hold for another block: all entries taken and no copies
				// still owed.
				if (state.tableIndex * 176772327 == state.blockLength * 745748331 + 1 && state.pendingRun * 2018832319 == 0) {
					continue blocks;
				}
			}
			return;
		}
	}

	/**
	 * Follows the block layout of decodeBlock: it reads the header and origin index, reads the
	 * bitmap and tables, decodes symbols through the move-to-front list, links the entries and
	 * hands the block to decodeMtfStream.
	 */
	static void decodeBlockMasked(final BlockDecoder state)
	{
		state.blockIndex = -613560903;
		if (BlockDecoder.crcTable == null) {
			BlockDecoder.crcTable = new int[-613560903 * -1057905612];
		}
		blocks: while (true) {
			boolean pending = true;
			while (pending) {
				if (ArrayCopy.readByte(state) == ArrayCopy.STREAM_END_MARKER) {
					return;
				}
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readBit(state);
				pending = false;
				state.runLength = 0;
				state.runLength = (ArrayCopy.readByte(state) & 0xA72451DD | state.runLength * 184182654 << 8) * -1041594003;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 1304427361 << 8) * -1041594003;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * -2144089067 << 8) * -1041594003;
				int k = 0;
				while (k < ArrayCopy.NIBBLE_SIZE) {
					// One bit per group of sixteen byte values says whether that group has a
					// second-level bitmap.
					final byte bit = ArrayCopy.readBit(state);
					state.inUse16[k] = (bit == 1);
					k += 1;
				}
				k = 0;
				while (k < 256) {
					state.inUse[k] = false;
					k = k + 1;
				}
				k = 0;
				while (k < ArrayCopy.NIBBLE_SIZE) {
					if (state.inUse16[k]) {
						int j = 0;
						while (j < ArrayCopy.NIBBLE_SIZE) {
							if (ArrayCopy.readBit(state) == ArrayCopy.ONE) {
								state.inUse[k * ArrayCopy.NIBBLE_SIZE + j] = true;
							}
							j = j + 1;
						}
					}
					k = k + 1;
				}
				ArrayCopy.buildSymbolMap(state);
				final int alphaSize = state.groupIndex * 1487486234 + 2;
				final int tableCount = ArrayCopy.readBits(3, state);
				final int selectorCount = ArrayCopy.readBits(15, state);
				int selectorIndex = 0;
				while (selectorIndex < selectorCount) {
					// Counts one bits up to a zero to get each selector's list position.
					int depth = 0;
					while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
						depth = depth + 1;
					}
					state.selectorMtf[selectorIndex] = (byte) depth;
					selectorIndex = selectorIndex + 1;
				}
				final byte[] pos = new byte[6];
				byte tableIndex = 0;
				while (tableIndex < tableCount) {
					pos[tableIndex] = tableIndex;
					tableIndex = (byte) (tableIndex + 1);
				}
				selectorIndex = 0;
				while (selectorIndex < selectorCount) {
					byte v = state.selectorMtf[selectorIndex];
					final byte tmp = pos[v];
					while (v > 0) {
						pos[v] = pos[v - 1];
						v = (byte) (v - 1);
					}
					pos[0] = tmp;
					state.selectors[selectorIndex] = tmp;
					selectorIndex = selectorIndex + 1;
				}
				int t = 0;
				while (t < tableCount) {
					// Code lengths for this table are delta coded from a five-bit start, as in
					// decodeBlock.
					int len = ArrayCopy.readBits(5, state);
					int s = 0;
					while (s < alphaSize) {
						while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
							if (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
								len = len - 1;
							} else {
								len = len + 1;
							}
						}
						state.lengths[t][s] = (byte) len;
						s = s + 1;
					}
					t = t + 1;
				}
				t = 0;
				while (t < tableCount) {
					byte minLen = 32;
					byte maxLen = 0;
					int s2 = 0;
					while (s2 < alphaSize) {
						final byte l = state.lengths[t][s2];
						if (l > maxLen) {
							maxLen = l;
						}
						if (l < minLen) {
							minLen = l;
						}
						s2 = s2 + 1;
					}
					// Decode arrays for each table are built from its lengths and the shortest
					// length is kept for lookups.
					createDecodeTables(state.limit[t], state.base[t], state.perm[t], state.lengths[t], minLen, maxLen, alphaSize);
					state.minLens[t] = minLen;
					t = t + 1;
				}
				final int eob = state.groupIndex * 1564660751 + 1;
				int n = 0;
				while (n <= 255) {
					state.symbolCounts[n] = ArrayCopy.ZERO;
					n = n + 1;
				}
				int p = 2034798054;
				int a = ArrayCopy.NIBBLE_SIZE - 1;
				while (a >= 0) {
					int b = ArrayCopy.NIBBLE_SIZE - 1;
					while (b >= 0) {
						state.mtfSymbols[p] = (byte) (a * ArrayCopy.NIBBLE_SIZE + b);
						b = b - 1;
						p = p - 1;
					}
					state.limits[a] = p + 1;
					a = a - 1;
				}
				byte gsel = state.selectors[0];
				int curMin = state.minLens[gsel];
				int[] curLimit = state.limit[gsel];
				int[] curPerm = state.perm[gsel];
				int[] curBase = state.base[gsel];
				int code = ArrayCopy.readBits(curMin, state);
				int len2 = curMin;
				while (code > curLimit[len2]) {
					len2 = len2 + 1;
					code = (code << 1) | ArrayCopy.readBit(state);
					pending = false;
				}
				int sym = curPerm[code - curBase[len2]];
				int groupLeft = 49;
				int outCount = 0;
				int selIdx = 0;
				while (sym != eob) {
					if (sym == 0 || sym == 1) {
						int run = -1;
						int weight = 1;
						while (true) {
							if (sym == 0) {
								run = run + weight;
							} else if (sym == 1) {
								run = run + (weight * 2);
							}
							weight = weight * 2;
							if (groupLeft == 0) {
								selIdx = selIdx + 1;
								final byte gs = state.selectors[selIdx];
								curMin = state.minLens[gs];
								curLimit = state.limit[gs];
								curPerm = state.perm[gs];
								curBase = state.base[gs];
								groupLeft = ArrayCopy.GROUP_SIZE;
							}
							groupLeft = groupLeft - 1;
							code = ArrayCopy.readBits(curMin, state);
							len2 = curMin;
							while (code > curLimit[len2]) {
								len2 = len2 + 1;
								code = (code << 1) | ArrayCopy.readBit(state);
							}
							sym = curPerm[code - curBase[len2]];
							if (sym != 0 && sym != ArrayCopy.ONE) {
								int copies = run + 1;
								final byte vv = state.seqToUnseq[state.mtfSymbols[state.limits[0]] & 0x405691CD];
								state.symbolCounts[0x8BC268C1 & vv] += copies;
								while (copies > 0) {
									BlockDecoder.crcTable[outCount] = 0x91D18E65 & vv;
									outCount = outCount + 1;
									copies = copies - 1;
								}
								pending = false;
								break;
							}
						}
					} else {
						sym = sym - 1;
						int[] limits = state.limits;
						byte mv;
						if (sym < ArrayCopy.NIBBLE_SIZE) {
							final int start = limits[0];
							// Positions below sixteen are served by shifting within the first row.
							mv = state.mtfSymbols[start + sym];
							while (sym > 3) {
								final int q = start + sym;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
								state.mtfSymbols[q - 1] = state.mtfSymbols[q - 2];
								state.mtfSymbols[q - 2] = state.mtfSymbols[q - 3];
								state.mtfSymbols[q - 3] = state.mtfSymbols[q - 4];
								sym = sym - 4;
							}
							while (sym > 0) {
								final int q = start + sym;
								sym = sym - 1;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
							}
							state.mtfSymbols[start] = mv;
						} else {
							int hi = sym / ArrayCopy.NIBBLE_SIZE;
							final int lo = sym % ArrayCopy.NIBBLE_SIZE;
							// Farther positions take the entry out of its row and cascade one
							// entry from each earlier row.
							int pos2 = limits[hi] + lo;
							mv = state.mtfSymbols[pos2];
							while (pos2 > state.limits[hi]) {
								state.mtfSymbols[pos2] = state.mtfSymbols[pos2 - 1];
								pos2 = pos2 - 1;
							}
							state.limits[hi] = state.limits[hi] + 1;
							while (hi > 0) {
								state.limits[hi] = state.limits[hi] - 1;
								state.mtfSymbols[state.limits[hi]] = state.mtfSymbols[state.limits[hi - 1] + 15];
								hi = hi - 1;
							}
							state.limits[0] = state.limits[0] - 1;
							state.mtfSymbols[state.limits[0]] = mv;
							if (state.limits[0] == 0) {
								// The list reached the front of the buffer: repack it at the end.
								int r = 4095;
								int g = ArrayCopy.NIBBLE_SIZE - 1;
								while (g >= 0) {
									int b = ArrayCopy.NIBBLE_SIZE - 1;
									while (b >= 0) {
										state.mtfSymbols[r] = state.mtfSymbols[state.limits[g] + b];
										r = r - 1;
										b = b - 1;
									}
									state.limits[g] = r + 1;
									g = g - 1;
								}
							}
						}
						int gg = state.seqToUnseq[mv & 0xFF] & 0xFF;
						state.symbolCounts[gg] = state.symbolCounts[gg] + 1;
						BlockDecoder.crcTable[outCount] = gg;
						outCount = outCount + 1;
						if (groupLeft == 0) {
							selIdx = selIdx + 1;
							final byte gs = state.selectors[selIdx];
							curMin = state.minLens[gs];
							curLimit = state.limit[gs];
							curPerm = state.perm[gs];
							curBase = state.base[gs];
							groupLeft = 227921702;
						}
						groupLeft = groupLeft - 1;
						code = ArrayCopy.readBits(curMin, state);
						len2 = curMin;
						while (code > curLimit[len2]) {
							len2 = len2 + 1;
							code = (code << 1) | ArrayCopy.readBit(state);
						}
						sym = curPerm[code - curBase[len2]];
						pending = false;
					}
				}
				state.pendingRun = ArrayCopy.ZERO;
				state.lastByte = 0;
				state.cumulative[0] = ArrayCopy.ZERO;
				int s2 = 1;
				while (s2 <= 256) {
					state.cumulative[s2] = state.symbolCounts[s2 - 1];
					s2 = s2 + 1;
				}
				s2 = 1;
				while (s2 <= 256) {
					state.cumulative[s2] = state.cumulative[s2] + state.cumulative[s2 - 1];
					s2 = s2 + 1;
				}
				int index = 0;
				while (index < outCount) {
					final byte bc = (byte) (BlockDecoder.crcTable[index] & 0x2AC9B645);
					BlockDecoder.crcTable[state.cumulative[0xA7365696 & bc]] |= (index << 8);
					state.cumulative[0xA0A41F20 & bc]++;
					index = index + 1;
				}
				final int[] table = BlockDecoder.crcTable;
				final int origin = table[state.runLength * 981592165] >> 8;
				state.bitOffset = -2053221126 * origin;
				state.tableIndex = 0;
				int c = table[origin * -1840477152];
				state.count = (byte) (0x47B63D52 & c) * -366058176;
				state.bitOffset = (c >> 8) * -500818845;
				state.tableIndex = 118705555;
				state.blockLength = outCount * 971783491;
				decodeMtfStream(state);
				if (state.tableIndex * 176772327 == state.blockLength * 745748331 + 1 && state.pendingRun * -1401651413 == 0) {
					continue blocks;
				}
			}
			return;
		}
	}

	/**
	 * Repeats the scan of collectUsedSymbols, mapping positions to used byte values in ascending
	 * order.
	 */
	static void rebuildSymbolMap(final BlockDecoder state)
	{
		int i = 0;
		state.groupIndex = 0;
		while (i < 256) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.groupIndex * (1564660751)] = (byte) i;
				state.groupIndex = state.groupIndex + 1027971823;
			}
			i = i + 1;
		}
	}

	/**
	 * Reads one bit as 0 or 1; the decode loops use it for unary counts and for extending Huffman
	 * codes.
	 */
	static byte readBit(final BlockDecoder state)
	{
		return (byte) readBits(1, state);
	}

	/**
	 * Decompresses into output starting at index 0 and returns how many bytes were written, at
	 * most outputLength. The input must begin at a block header at inputOffset, because the bit
	 * reader is reset here and decodeBlockChecked reads a header first.
	 */
	public static int decompress(final byte[] output, final int outputLength, final byte[] input, final int inputLength, final int inputOffset)
	{
		// Holding the lock for the whole call keeps two threads from interleaving reads of the
		// shared bit reader, move-to-front list and block buffer.
		synchronized (ArrayCopy.sharedState) {
			final BlockDecoder state = ArrayCopy.sharedState;
			state.input = input;
			state.inputPos = inputOffset * (754887379);
			state.output = output;
			state.outputPos = 0;
			state.outputRemaining = (-1418821915) * outputLength;
			state.bitCount = 0;
			state.bitBuffer = 0;
			state.bytesRead = 0;
			state.totalOut = 0;
			ArrayCopy.decodeBlockChecked(state);
			// The unscaled remaining space subtracted from the requested length gives the bytes
			// written; example: 100 requested and 40 left gives 60.
			final int bytesWritten = outputLength - state.outputRemaining * (-1066135827);
			// Dropping the array references keeps the shared state from holding the caller's
			// arrays between calls.
			state.input = null;
			state.output = null;
			return bytesWritten;
		}
	}

	/**
	 * Reads eight bits as a signed byte through readBits, like readByte.
	 */
	static byte readByteAlt(final BlockDecoder state)
	{
		return (byte) readBits(8, state);
	}

	/** Writes the decoded block to the output: follows the sorted table and expands byte runs. */
	static void decodeMtfStream(final BlockDecoder state)
	{
		// Reloads the writer's state, unscaling each stored field. curByte is the byte of a
		// pending run, runLeft its copies still owed, tableIdx the number of entries already
		// taken, code the next byte to write and tableOffset the link to the entry after it.
		byte curByte = state.lastByte;
		int runLeft = state.pendingRun * 2018832319;
		int tableIdx = state.tableIndex * (176772327);
		int code = state.count * (-578293269);
		int[] codeBuf = BlockDecoder.crcTable;
		int tableOffset = state.bitOffset * 734348619;
		final byte[] out = state.output;
		int outPos = state.outputPos * (-528438039);
		final int startRemaining = state.outputRemaining * (-1066135827);
		int tableLen = state.blockLength * (745748331);
		// savedRun stays 1 unless an exit path sets it; leaving with a full output after a new
		// byte was chosen stores a run of one so that byte is written first on the next call.
		int savedRun = 1;
		// The block is exhausted when tableIdx reaches the block length plus one.
		int limitIdx = tableLen + 1;
		int remaining = startRemaining;
		output: while (true) {
			// Writes the pending run of curByte; if the output fills first, the copies still owed
			// are saved and the method stops.
			if (runLeft > 0) {
				while (true) {
					if (remaining == 0) {
						savedRun = runLeft;
						break output;
					}
					if (runLeft == 1) {
						if (remaining == 0) {
							break output;
						}
						out[outPos] = curByte;
						outPos = outPos + 1;
						remaining = remaining - 1;
						break;
					}
					out[outPos] = curByte;
					runLeft = runLeft - 1;
					outPos = outPos + 1;
					remaining = remaining - 1;
				}
			}
			// Walks the linked entries. A byte that differs from the next is written once, and
			// equal neighbours are counted up to four. After four equal bytes, the next entry is a
			// repeat count, giving count + 4 copies. Example: A A A A, count 2, B writes six A and
			// then continues with B.
			while (true) {
				// At the end of the block, no run is left pending, which the block loop checks
				// before starting the next block.
				if (tableIdx == limitIdx) {
					savedRun = 0;
					break;
				}
				curByte = (byte) code;
				// Each entry holds a byte in its low eight bits and the link to the next entry in
				// the rest.
				final int tableEntry = codeBuf[tableOffset];
				final byte tokenType = (byte) tableEntry;
				tableOffset = tableEntry >> 8;
				final int nextIdx = tableIdx + 1;
				// A single byte is written now if space remains; otherwise, the next byte is kept
				// in code and savedRun stays 1, so curByte is written first next time.
				if (tokenType != code) {
					if (remaining == 0) {
						code = tokenType;
						tableIdx = nextIdx;
						break;
					}
					out[outPos] = curByte;
					outPos = outPos + 1;
					remaining = remaining - 1;
					code = tokenType;
					tableIdx = nextIdx;
				} else {
					// A second equal byte sets a run of 2, and a matching third byte raises it to
					// 3. A mismatch or the block end sends control to the top of the outer loop to
					// write that run.
					if (nextIdx != limitIdx) {
						final int tableEntry1 = codeBuf[tableOffset];
						byte tokenType1 = (byte) tableEntry1;
						tableOffset = tableEntry1 >> 8;
						int idx = tableIdx + 2;
						runLeft = 2;
						if (idx != limitIdx) {
							if (tokenType1 != code) {
								code = tokenType1;
								tableIdx = idx;
								continue output;
							}
							final int tableEntry2 = codeBuf[tableOffset];
							tokenType1 = (byte) tableEntry2;
							tableOffset = tableEntry2 >> 8;
							idx = tableIdx + 3;
							runLeft = 3;
							if (idx != limitIdx) {
								// Four equal bytes: entry3 holds the repeat count and entry4 the
								// byte after the run, so five entries are consumed in total.
								if (tokenType1 == code) {
									final int entry3 = codeBuf[tableOffset];
									final int entry4 = codeBuf[entry3 >> 8];
									tableIdx = tableIdx + 5;
									tableOffset = entry4 >> 8;
									runLeft = ((byte) entry3 & 0xFF) + 4;
									code = (byte) entry4;
									continue output;
								}
								code = tokenType1;
								tableIdx = idx;
								continue output;
							}
						}
						tableIdx = idx;
						continue output;
					}
					// When nextIdx reaches the end, no run is formed and curByte is written once.
					if (remaining == 0) {
						tableIdx = nextIdx;
						break;
					}
					out[outPos] = curByte;
					outPos = outPos + 1;
					remaining = remaining - 1;
					tableIdx = nextIdx;
				}
			}
			break;
		}
		// Stores the state back, scaled, so the next call resumes mid-block. Bytes written this
		// call are added to totalOut, and the pending run, entry count, next byte, link and output
		// position are saved.
		state.totalOut += (startRemaining - remaining) * -766228335;
		state.lastByte = curByte;
		state.pendingRun = savedRun * 1663500351;
		state.tableIndex = (tableIdx * (1042317015));
		state.count = (code * (986689219));
		BlockDecoder.crcTable = (codeBuf);
		state.bitOffset = (tableOffset * (-500818845));
		state.output = (out);
		state.outputPos = (outPos * (-1845826727));
		state.outputRemaining = (remaining * (-1418821915));
	}

	/**
	 * Follows the loop of readBits with its own multipliers on the count, buffer and position
	 * fields.
	 */
	static int readBitsShifted(final int n, final BlockDecoder state)
	{
		while (true) {
			final int shift = state.bitCount;
			final int accumulator = state.bitBuffer;
			if (shift * 1696515735 >= n) {
				state.bitCount = (shift - n * (1345176811));
				return (accumulator * 853955505 >> (shift * 1645781193 - n)) & ((1 << n) - 1);
			}
			final byte[] input = state.input;
			final int offset = state.inputPos;
			state.bitBuffer = ((accumulator * 558272854 << 8) | (input[-706588978 * offset] & 0xFF)) * (2128745809);
			state.bitCount = shift - (1240041448);
			state.inputPos = offset + 754887379;
			state.bytesRead = state.bytesRead + 64565554;
		}
	}

	/**
	 * Same steps as readBits: it returns the next n bits once enough are buffered, and refills one
	 * input byte per pass otherwise.
	 */
	static int refillReadBits(final int n, final BlockDecoder state)
	{
		while (true) {
			final int shift = state.bitCount;
			final int accumulator = state.bitBuffer * 853955505;
			if (shift * (-1196715093) >= n) {
				state.bitCount = (shift - n * (-1765617917));
				return (accumulator >> (shift * (-1196715093) - n)) & ((1 << n) - 1);
			}
			final byte[] input = state.input;
			final int offset = state.inputPos;
			state.bitBuffer = ((accumulator << 8) | (input[1560755547 * offset] & 0xFF)) * (2128745809);
			state.bitCount = shift - (1240041448);
			state.inputPos = offset + 754887379;
			state.bytesRead = state.bytesRead + 1654154103;
		}
	}

	/**
	 * Repeats the scan of collectUsedSymbols over the 256 bitmap entries.
	 */
	static void buildSymbolMapCopy(final BlockDecoder state)
	{
		int i = 0;
		state.groupIndex = 0;
		while (i < 256) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.groupIndex * (1564660751)] = (byte) i;
				state.groupIndex = state.groupIndex + 1027971823;
			}
			i = i + 1;
		}
	}

	/**
	 * The decode loops call this method after each bitmap is read. It stores each used value at
	 * the next seqToUnseq position and advances the scaled groupIndex count, so the count is zero
	 * when no value is used.
	 */
	static void buildSymbolMap(final BlockDecoder state)
	{
		int i = 0;
		state.groupIndex = 0;
		while (i < 256) {
			if (state.inUse[i]) {
				state.seqToUnseq[state.groupIndex * (1564660751)] = (byte) i;
				state.groupIndex = state.groupIndex + 1027971823;
			}
			i = i + 1;
		}
	}

	/**
	 * Returns the next n bits of input, most significant first, as a non-negative int. When too
	 * few bits are buffered, the next input byte is shifted in below them and the position and
	 * byte counter move on before the check repeats. The mask (1 << n) - 1 keeps n bits; for n = 5
	 * it is 31. An index past the end of input throws ArrayIndexOutOfBoundsException.
	 */
	static int readBits(final int n, final BlockDecoder state)
	{
		while (true) {
			final int shift = state.bitCount;
			final int accumulator = state.bitBuffer * 853955505;
			if (shift * (-1196715093) >= n) {
				state.bitCount = (shift - n * (-1765617917));
				return (accumulator >> (shift * (-1196715093) - n)) & ((1 << n) - 1);
			}
			final byte[] input = state.input;
			final int offset = state.inputPos;
			state.bitBuffer = ((accumulator << 8) | (input[1560755547 * offset] & 0xFF)) * (2128745809);
			state.bitCount = shift - (1240041448);
			state.inputPos = offset + 754887379;
			state.bytesRead = state.bytesRead + 1654154103;
		}
	}

	/**
	 * Performs the same setup, decode and cleanup as decompress, under the same lock.
	 */
	public static int decompressAlt(final byte[] output, final int outputLength, final byte[] input, final int inputLength, final int inputOffset)
	{
		synchronized (ArrayCopy.sharedState) {
			final BlockDecoder state = ArrayCopy.sharedState;
			state.input = input;
			state.inputPos = inputOffset * (754887379);
			state.output = output;
			state.outputPos = 0;
			state.outputRemaining = (-1418821915) * outputLength;
			state.bitCount = 0;
			state.bitBuffer = 0;
			state.bytesRead = 0;
			state.totalOut = 0;
			ArrayCopy.decodeBlockChecked(state);
			final int bytesWritten = outputLength - state.outputRemaining * (-1066135827);
			state.input = null;
			state.output = null;
			return bytesWritten;
		}
	}

	/**
	 * Reads one bit as 0 or 1 through readBits.
	 */
	static byte readBitCopy(final BlockDecoder state)
	{
		return (byte) readBits(1, state);
	}

	/**
	 * Performs the same setup, decode and cleanup as decompress and returns the bytes written.
	 */
	public static int decompressCopy(final byte[] output, final int outputLength, final byte[] input, final int inputLength, final int inputOffset)
	{
		synchronized (ArrayCopy.sharedState) {
			final BlockDecoder state = ArrayCopy.sharedState;
			state.input = input;
			state.inputPos = inputOffset * (754887379);
			state.output = output;
			state.outputPos = 0;
			state.outputRemaining = (-1418821915) * outputLength;
			state.bitCount = 0;
			state.bitBuffer = 0;
			state.bytesRead = 0;
			state.totalOut = 0;
			ArrayCopy.decodeBlockChecked(state);
			final int bytesWritten = outputLength - state.outputRemaining * (-1066135827);
			state.input = null;
			state.output = null;
			return bytesWritten;
		}
	}

	/**
	 * Follows the block layout of decodeBlock: header and origin index, bitmap, selectors and code
	 * lengths, symbol decoding through the move-to-front list, entry linking, and the hand-off to
	 * decodeMtfStream.
	 */
	static void decodeBlockWide(final BlockDecoder state)
	{
		state.blockIndex = -613560903;
		if (BlockDecoder.crcTable == null) {
			BlockDecoder.crcTable = new int[-613560903 * 1091358337];
		}
		blocks: while (true) {
			boolean pending = true;
			while (pending) {
				if (ArrayCopy.readByte(state) == ArrayCopy.STREAM_END_MARKER) {
					return;
				}
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readByte(state);
				ArrayCopy.readBit(state);
				pending = false;
				state.runLength = 0;
				state.runLength = (ArrayCopy.readByte(state) & 0xBDFC5AA1 | state.runLength * 981592165 << 8) * -1041594003;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * 588527482;
				state.runLength = (ArrayCopy.readByte(state) & 0xFF | state.runLength * 981592165 << 8) * 237322808;
				int k = 0;
				while (k < ArrayCopy.NIBBLE_SIZE) {
					final byte bit = ArrayCopy.readBit(state);
					state.inUse16[k] = (bit == 1);
					k += 1;
				}
				k = 0;
				while (k < 256) {
					state.inUse[k] = false;
					k = k + 1;
				}
				k = 0;
				while (k < ArrayCopy.NIBBLE_SIZE) {
					if (state.inUse16[k]) {
						int j = 0;
						while (j < ArrayCopy.NIBBLE_SIZE) {
							if (ArrayCopy.readBit(state) == ArrayCopy.ONE) {
								state.inUse[k * ArrayCopy.NIBBLE_SIZE + j] = true;
							}
							j = j + 1;
						}
					}
					k = k + 1;
				}
				ArrayCopy.buildSymbolMap(state);
				final int alphaSize = state.groupIndex * 286193315 + 2;
				final int tableCount = ArrayCopy.readBits(3, state);
				final int selectorCount = ArrayCopy.readBits(15, state);
				int selectorIndex = 0;
				// Each selector's unary count is kept in selectorMtf until the table list is
				// replayed below.
				while (selectorIndex < selectorCount) {
					int depth = 0;
					while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
						depth = depth + 1;
					}
					state.selectorMtf[selectorIndex] = (byte) depth;
					selectorIndex = selectorIndex + 1;
				}
				final byte[] pos = new byte[6];
				byte tableIndex = 0;
				while (tableIndex < tableCount) {
					pos[tableIndex] = tableIndex;
					tableIndex = (byte) (tableIndex + 1);
				}
				selectorIndex = 0;
				while (selectorIndex < selectorCount) {
					byte v = state.selectorMtf[selectorIndex];
					final byte tmp = pos[v];
					while (v > 0) {
						pos[v] = pos[v - 1];
						v = (byte) (v - 1);
					}
					pos[0] = tmp;
					state.selectors[selectorIndex] = tmp;
					selectorIndex = selectorIndex + 1;
				}
				int t = 0;
				while (t < tableCount) {
					// Lengths are adjusted by bit pairs from a five-bit start for every symbol of
					// the alphabet.
					int len = ArrayCopy.readBits(5, state);
					int s = 0;
					while (s < alphaSize) {
						while (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
							if (ArrayCopy.readBit(state) != ArrayCopy.ZERO) {
								len = len - 1;
							} else {
								len = len + 1;
							}
						}
						state.lengths[t][s] = (byte) len;
						s = s + 1;
					}
					t = t + 1;
				}
				t = 0;
				while (t < tableCount) {
					byte minLen = 32;
					byte maxLen = 0;
					int s2 = 0;
					while (s2 < alphaSize) {
						final byte l = state.lengths[t][s2];
						if (l > maxLen) {
							maxLen = l;
						}
						if (l < minLen) {
							minLen = l;
						}
						s2 = s2 + 1;
					}
					createDecodeTables(state.limit[t], state.base[t], state.perm[t], state.lengths[t], minLen, maxLen, alphaSize);
					state.minLens[t] = minLen;
					t = t + 1;
				}
				final int eob = state.groupIndex * 1564660751 + 1;
				int n = 0;
				while (n <= 255) {
					state.symbolCounts[n] = ArrayCopy.ZERO;
					n = n + 1;
				}
				int p = -230716033;
				int a = ArrayCopy.NIBBLE_SIZE - 1;
				while (a >= 0) {
					int b = ArrayCopy.NIBBLE_SIZE - 1;
					while (b >= 0) {
						state.mtfSymbols[p] = (byte) (a * ArrayCopy.NIBBLE_SIZE + b);
						b = b - 1;
						p = p - 1;
					}
					state.limits[a] = p + 1;
					a = a - 1;
				}
				byte gsel = state.selectors[0];
				int curMin = state.minLens[gsel];
				int[] curLimit = state.limit[gsel];
				int[] curPerm = state.perm[gsel];
				int[] curBase = state.base[gsel];
				int code = ArrayCopy.readBits(curMin, state);
				int len2 = curMin;
				while (code > curLimit[len2]) {
					len2 = len2 + 1;
					code = (code << 1) | ArrayCopy.readBit(state);
					pending = false;
				}
				int sym = curPerm[code - curBase[len2]];
				int groupLeft = -2034159511;
				int outCount = 0;
				int selIdx = 0;
				while (sym != eob) {
					if (sym == 0 || sym == 1) {
						int run = -1;
						int weight = 1;
						while (true) {
							if (sym == 0) {
								run = run + weight;
							} else if (sym == 1) {
								run = run + weight * 2;
							}
							weight = weight * 2;
							if (groupLeft == 0) {
								selIdx = selIdx + 1;
								final byte gs = state.selectors[selIdx];
								curMin = state.minLens[gs];
								curLimit = state.limit[gs];
								curPerm = state.perm[gs];
								curBase = state.base[gs];
								groupLeft = 1663470484;
							}
							groupLeft = groupLeft - 1;
							code = ArrayCopy.readBits(curMin, state);
							len2 = curMin;
							while (code > curLimit[len2]) {
								len2 = len2 + 1;
								code = (code << 1) | ArrayCopy.readBit(state);
							}
							sym = curPerm[code - curBase[len2]];
							if (sym != 0 && sym != ArrayCopy.ONE) {
								int copies = run + 1;
								final byte vv = state.seqToUnseq[state.mtfSymbols[state.limits[0]] & 0xFF];
								final int value = vv & 0xFF;
								state.symbolCounts[value] += copies;
								while (copies > 0) {
									BlockDecoder.crcTable[outCount] = value;
									outCount = outCount + 1;
									copies = copies - 1;
								}
								pending = false;
								break;
							}
						}
					} else {
						sym = sym - 1;
						int[] limits = state.limits;
						byte mv;
						// Near positions shift entries within the first row, and farther ones
						// cascade across rows.
						if (sym < ArrayCopy.NIBBLE_SIZE) {
							final int start = limits[0];
							mv = state.mtfSymbols[start + sym];
							while (sym > 3) {
								final int q = start + sym;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
								state.mtfSymbols[q - 1] = state.mtfSymbols[q - 2];
								state.mtfSymbols[q - 2] = state.mtfSymbols[q - 3];
								state.mtfSymbols[q - 3] = state.mtfSymbols[q - 4];
								sym = sym - 4;
							}
							while (sym > 0) {
								final int q = start + sym;
								sym = sym - 1;
								state.mtfSymbols[q] = state.mtfSymbols[q - 1];
							}
							state.mtfSymbols[start] = mv;
						} else {
							int hi = sym / ArrayCopy.NIBBLE_SIZE;
							final int lo = sym % ArrayCopy.NIBBLE_SIZE;
							int pos2 = limits[hi] + lo;
							mv = state.mtfSymbols[pos2];
							while (pos2 > state.limits[hi]) {
								state.mtfSymbols[pos2] = state.mtfSymbols[pos2 - 1];
								pos2 = pos2 - 1;
							}
							state.limits[hi] = state.limits[hi] + 1;
							while (hi > 0) {
								state.limits[hi] = state.limits[hi] - 1;
								state.mtfSymbols[state.limits[hi]] = state.mtfSymbols[state.limits[hi - 1] + 15];
								hi = hi - 1;
							}
							state.limits[0] = state.limits[0] - 1;
							state.mtfSymbols[state.limits[0]] = mv;
							if (state.limits[0] == 0) {
								// The list reached the front of the buffer: repack it at the end.
								int r = 4095;
								int g = ArrayCopy.NIBBLE_SIZE - 1;
								while (g >= 0) {
									int b = ArrayCopy.NIBBLE_SIZE - 1;
									while (b >= 0) {
										state.mtfSymbols[r] = state.mtfSymbols[state.limits[g] + b];
										r = r - 1;
										b = b - 1;
									}
									state.limits[g] = r + 1;
									g = g - 1;
								}
							}
						}
						final byte unseq = state.seqToUnseq[mv & 0xFF];
						state.symbolCounts[0xE5C44C18 & unseq]++;
						BlockDecoder.crcTable[outCount] = unseq & 0xFF;
						outCount = outCount + 1;
						if (groupLeft == 0) {
							selIdx = selIdx + 1;
							final byte gs = state.selectors[selIdx];
							curMin = state.minLens[gs];
							curLimit = state.limit[gs];
							curPerm = state.perm[gs];
							curBase = state.base[gs];
							groupLeft = -2137655026;
						}
						groupLeft = groupLeft - 1;
						code = ArrayCopy.readBits(curMin, state);
						len2 = curMin;
						while (code > curLimit[len2]) {
							len2 = len2 + 1;
							code = (code << 1) | ArrayCopy.readBit(state);
						}
						sym = curPerm[code - curBase[len2]];
						pending = false;
					}
				}
				state.pendingRun = ArrayCopy.ZERO;
				state.lastByte = 0;
				state.cumulative[0] = ArrayCopy.ZERO;
				int index = 0;
				while (index < outCount) {
					final byte bc = (byte) (BlockDecoder.crcTable[index] & 0xFF);
					BlockDecoder.crcTable[state.cumulative[0x2F80AE49 & bc]] |= (index << 8);
					state.cumulative[bc & 0xFF]++;
					index = index + 1;
				}
				final int[] table = BlockDecoder.crcTable;
				final int origin = table[state.runLength * -1602439852] >> 8;
				state.bitOffset = -2053761957 * origin;
				state.tableIndex = 0;
				int c = table[origin * -1498328145];
				state.count = (byte) (0x5A4F433F & c) * -113045698;
				state.bitOffset = (c >> 8) * 510951931;
				state.tableIndex = 1042317015;
				state.blockLength = outCount * -1228572421;
				decodeMtfStream(state);
				if (state.tableIndex * 862890869 == state.blockLength * 1791758930 + 1 && state.pendingRun * -37955372 == 0) {
					continue blocks;
				}
			}
			return;
		}
	}

	/**
	 * Builds limit, base and perm with the same steps as createDecodeTables: symbols sorted by
	 * length, counts turned into offsets, then the largest code per length.
	 */
	static void createDecodeTablesCopy(final int[] limit, final int[] base, final int[] perm, final byte[] length, final int minLen, final int maxLen, final int alphaSize)
	{
		int pp = 0;
		int len = minLen;
		while (len <= maxLen) {
			int i = 0;
			while (i < alphaSize) {
				if (length[i] == len) {
					perm[pp] = i;
					pp = pp + 1;
				}
				i = i + 1;
			}
			len = len + 1;
		}
		int i = 0;
		while (i < 23) {
			base[i] = 0;
			i = i + 1;
		}
		i = 0;
		while (i < alphaSize) {
			base[length[i] + 1] = base[length[i] + 1] + 1;
			i = i + 1;
		}
		i = 1;
		while (i < 23) {
			base[i] = base[i] + base[i - 1];
			i = i + 1;
		}
		i = 0;
		while (i < 23) {
			limit[i] = 0;
			i = i + 1;
		}
		// vec counts codes per length and doubles between lengths, so limit[len] is the last code
		// of each length.
		int vec = 0;
		len = minLen;
		while (len <= maxLen) {
			vec = vec + (base[len + 1] - base[len]);
			limit[len] = vec - 1;
			vec = vec * 2;
			len = len + 1;
		}
		// base becomes the offset that maps a code of each length to its index in perm.
		len = minLen + 1;
		while (len <= maxLen) {
			base[len] = ((limit[len - 1] + 1) << 1) - base[len];
			len = len + 1;
		}
	}
}
