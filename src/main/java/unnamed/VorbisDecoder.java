/*
 * Decodes an audio stream held as a header plus a list of packets into one array of signed 16-bit
 * samples, using codebooks, floors, residues, mappings and modes, an inverse MDCT built from
 * precomputed twiddle tables, sine-based windows and overlap-add. A header reader fills the rate,
 * frame count, channel count, end marker and raw packet bytes, and a setup reader fills the block
 * sizes, transform tables and decoding tables, so both must run before any packet is decoded. The
 * whole-stream decoders reset the cross-packet state, call a per-packet decoder on every packet in
 * order, and convert each returned float block to clamped shorts. The per-packet decoders share
 * overlap, buffer, previousBlockSize, carryCount and hasPrevious, so packets must be fed in stream
 * order with no other decode interleaved.
 */
package unnamed;

public class VorbisDecoder
{
	/**
	 * Read back through its multiplier, this sets the length of the output short array; any
	 * decoded samples beyond that length are dropped.
	 */
	int frameCount;
	/**
	 * Not read by any packet decoder; it is only passed through to SampleData and returned by
	 * getChannelCount.
	 */
	int channelCount;
	/**
	 * One byte array per packet, filled in stream order by the header readers and indexed by
	 * packetIndex in the packet decoders.
	 */
	byte[][] packets;
	/**
	 * Only the setup readers use this reader; each packet decoder creates its own fresh BitBuffer
	 * over the packet bytes.
	 */
	BitBuffer bitReader;
	/**
	 * Taken from the header's fourth integer; when that integer is negative its bitwise complement
	 * is stored instead and looping is set.
	 */
	int totalSamples;
	int sampleRate;
	boolean looping;
	/**
	 * Scratch array for the current block, reallocated at long-block size at the start of each
	 * packet, then swapped with overlap once the block has been used.
	 */
	float[] buffer;
	/**
	 * True when the last decoded packet failed its floor check; the next packet then skips adding
	 * that packet's carried tail.
	 */
	boolean hasPrevious;
	/**
	 * After each packet this holds that packet's windowed block, whose right part is added into
	 * the next packet's output; the whole-stream decoders allocate it before the loop and null it
	 * afterwards.
	 */
	float[] overlap;
	/**
	 * Interleaved (cos, -sin) pairs for the long block, filled by the setup reader; the
	 * short-block tables use the same layout.
	 */
	float[] longTwiddleA;
	float[] longTwiddleB;
	int shortBlockSize;
	float[] shortTwiddleC;
	/**
	 * Stored through its own write multiplier; zero, as set by the whole-stream decoders, marks
	 * that no earlier block exists, so the next packet returns null.
	 */
	int previousBlockSize;
	float[] longTwiddleC;
	VorbisCodebook[] codebooks;
	/**
	 * Indexed by mode number; true makes a packet use the long block size and read the two
	 * window-shape bits.
	 */
	boolean[] modeBlockFlags;
	/**
	 * Count of samples from the previous block's right half, from halfSize up to its rightEnd, to
	 * add into the next output.
	 */
	int carryCount;
	float[] shortTwiddleB;
	/**
	 * Permutation over blockSize / 8 entries used by the swap pass that reorders odd slots in
	 * groups of eight.
	 */
	int[] shortBitReverse;
	/**
	 * Indexed through modeMappings; each entry supplies the floor index via codes[baseValue] and
	 * the residue indices via lengths.
	 */
	BlockHeader[] mappings;
	int longBlockSize;
	VorbisResidue[] residues;
	Floor[] floors;
	/**
	 * Per mode, the index into mappings; its length also sets how many bits each packet spends on
	 * its mode number.
	 */
	int[] modeMappings;
	int[] longBitReverse;
	float[] shortTwiddleA;
	/**
	 * Returns 1 for a positive value, -1 for a negative one and 0 for zero; for any non-zero value
	 * the guard byte must be non-zero or IllegalStateException is thrown.
	 */
	public static int signum(int value, byte guard) {
		int result = 0;
		try {
			// Reached for zero and negative values; only zero returns without looking at the
			// guard.
			if (0 >= value) {
				if (value >= 0) {
					result = 0;
				} else if (guard != 0) {
					result = -1;
				} else {
					throw new IllegalStateException();
				}
			} else if (guard != 0) {
				result = 1;
			} else {
				throw new IllegalStateException();
			}
			return result;
		} catch (RuntimeException e) {
			// Any RuntimeException, including the guard failures above, is passed to
			// MapRegion3.wrapException with a short tag, and what it returns is thrown.
			throw MapRegion3.wrapException(e, "dj.ab(" + ')');
		}
	}
	/**
	 * Keeps the reader that the setup readers reset onto the setup bytes; nothing is parsed here.
	 */
	VorbisDecoder(BitBuffer reader) {
		bitReader = reader;
	}
	/**
	 * Parses the setup block starting at offset: two 4-bit block-size exponents, transform tables
	 * for both sizes, then codebooks, skipped time entries, floors, residues, mappings and modes.
	 * Each table constructor reads its own bits from the shared reader, so the read order here
	 * must match the byte layout exactly.
	 */
	public static void readSetup(VorbisDecoder decoder, byte[] data, int offset) {
		BitBuffer reader = decoder.bitReader;
		// Points the shared reader at data from offset; all reads below advance it.
		BitBuffer.resetReader(reader, data, offset, 343276344);
		// Each block-size field is written with one multiplier and read everywhere else through a
		// paired multiplier, so changing a write here means changing every read of that field.
		decoder.shortBlockSize = (int) ((1 << reader.readBitsChecked(4, 1188147605)) * -250447299L);
		decoder.longBlockSize = (int) ((1 << reader.readBitsChecked(4, 1818898845)) * -46329705L);
		// Precomputes the IMDCT twiddle factors and bit-reversal tables for both block sizes
		for (int pass = 0; pass < 2; ++pass) {
			// Pass 0 builds the short-block tables and pass 1 the long-block ones, both from the
			// same code.
			int size = pass != 0 ? (int) (decoder.longBlockSize * -1180209369L) : (int) (808480021L * decoder.shortBlockSize);
			// For a block of 256 samples, half is 128, quarter 64 and eighth 32, which sizes
			// twiddleA and twiddleB (128), twiddleC (64) and the bit-reverse table (32).
			int half = size >> 1;
			int quarter = size >> 2;
			int eighth = size >> 3;
			float[] twiddleA = new float[half];
			// Entry i holds cos and -sin of 4πi/size; with size 256 and i = 16 the angle is π/4,
			// giving about 0.707 and -0.707.
			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				double angle = i * 4 * 3.141592653589793 / size;
				twiddleA[index] = (float) Math.cos(angle);
				twiddleA[index + 1] = -(float) Math.sin(angle);
			}
			float[] twiddleB = new float[half];
			// Odd multiples of π/(2·size): for size 256, i = 0 uses π/512 and i = 63 uses
			// 127π/512; unlike twiddleA the sine is stored positive.
			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				int odd = index + 1;
				double angle = odd * 3.141592653589793 / (size * 2);
				twiddleB[index] = (float) Math.cos(angle);
				twiddleB[odd] = (float) Math.sin(angle);
			}
			float[] twiddleC = new float[quarter];
			// Only eighth pairs are filled, at angles (4i + 2)π/size; with size 256 the first is
			// 2π/256 and the last 126π/256, sine stored negated.
			for (int i = 0; i < eighth; ++i) {
				int index = i * 2;
				double angle = (i * 4 + 2) * 3.141592653589793 / size;
				twiddleC[index] = (float) Math.cos(angle);
				twiddleC[index + 1] = -(float) Math.sin(angle);
			}
			int[] bitReverse = new int[eighth];
			// The bit count comes from LabelPair.floorLog2 of eighth - 1, and each index is mapped
			// through NodeList.reverseBits with that count.
			int bits = LabelPair.floorLog2(eighth - 1, (byte) -125);
			for (int i = 0; i < eighth; ++i) {
				bitReverse[i] = NodeList.reverseBits(i, bits, -2085404074);
			}
			// The finished tables go to the long or short fields depending on the pass; the packet
			// decoders pick the set by each packet's block flag.
			if (pass != 0) {
				decoder.longTwiddleA = twiddleA;
				decoder.longTwiddleB = twiddleB;
				decoder.longTwiddleC = twiddleC;
				decoder.longBitReverse = bitReverse;
			} else {
				decoder.shortTwiddleA = twiddleA;
				decoder.shortTwiddleB = twiddleB;
				decoder.shortTwiddleC = twiddleC;
				decoder.shortBitReverse = bitReverse;
			}
		}
		// An 8-bit field plus one gives 1 to 256 codebooks; floors and residues read later use
		// these by index.
		int codebookCount = reader.readBitsChecked(8, 297037405) + 1;
		decoder.codebooks = new VorbisCodebook[codebookCount];
		for (int i = 0; i < codebookCount; ++i) {
			decoder.codebooks[i] = new VorbisCodebook(reader);
		}
		// These 16-bit entries are read only to move the reader past them; nothing is stored.
		int timeCount = reader.readBitsChecked(6, 1263277451) + 1;
		for (int i = 0; i < timeCount; ++i) {
			reader.readBitsChecked(16, 790475555);
		}
		// A 6-bit field plus one gives 1 to 64 floors; the same count rule applies to residues,
		// mappings and modes below.
		int floorCount = reader.readBitsChecked(6, 429332618) + 1;
		decoder.floors = new Floor[floorCount];
		for (int i = 0; i < floorCount; ++i) {
			decoder.floors[i] = new Floor(reader);
		}
		int residueCount = reader.readBitsChecked(6, 2139560591) + 1;
		decoder.residues = new VorbisResidue[residueCount];
		for (int i = 0; i < residueCount; ++i) {
			decoder.residues[i] = new VorbisResidue(reader);
		}
		// Mappings tie each mode to one floor and a list of residues; packets reach them only
		// through modeMappings.
		int mappingCount = reader.readBitsChecked(6, 1586123081) + 1;
		decoder.mappings = new BlockHeader[mappingCount];
		for (int i = 0; i < mappingCount; ++i) {
			decoder.mappings[i] = new BlockHeader(reader);
		}
		// Each mode reads a 1-bit long-block flag, two 16-bit fields that are discarded and an
		// 8-bit mapping index; the mode count later fixes how wide each packet's mode field is.
		int modeCount = reader.readBitsChecked(6, 1808425009) + 1;
		decoder.modeBlockFlags = new boolean[modeCount];
		decoder.modeMappings = new int[modeCount];
		for (int i = 0; i < modeCount; ++i) {
			decoder.modeBlockFlags[i] = reader.readBitChecked((byte) 14) != 0;
			reader.readBitsChecked(16, 1937706792);
			reader.readBitsChecked(16, 1347705022);
			decoder.modeMappings[i] = reader.readBitsChecked(8, 1161551201);
		}
	}
	/**
	 * Static form of decodeAll: resets the cross-packet state, decodes every packet in order and
	 * returns the clamped 16-bit result; guard must equal the value tested in the loop, or the
	 * first packet that reaches a check throws, wrapped by MapRegion3.wrapException.
	 */
	public static SampleData decodeAllPcm(VorbisDecoder decoder, int guard) {
		if (decoder == null) {
			decoder.decodeAll(guard);
		}
		try {
			// Zero here makes the first decodePacket call return null, because there is no earlier
			// block to overlap with.
			decoder.previousBlockSize = 0;
			// Sized for a long block since decodePacket reads the previous block's tail from it at
			// offsets up to that block's size.
			decoder.overlap = new float[(int) (decoder.longBlockSize * -1180209369L)];
			short[] samples = new short[((int) (decoder.frameCount * 828026051L))];
			int position = 0;
			for (int packetIndex = 0; packetIndex < decoder.packets.length; ++packetIndex) {
				if (guard != -1686981571) {
					throw new IllegalStateException();
				}
				// Each call updates overlap, previousBlockSize, carryCount and hasPrevious, so
				// packets must be decoded strictly in index order.
				float[] pcm = decodePacket(decoder, packetIndex, -1060036451);
				if (pcm != null) {
					if (guard != -1686981571) {
						throw new IllegalStateException();
					}
					int length = pcm.length;
					// Clips the last block to the space left: with room for 1000 samples, position
					// at 900 and a 576-sample block, only 100 samples are copied.
					if (length > (int) (decoder.frameCount * 828026051L) - position) {
						if (guard != -1686981571) {
							throw new IllegalStateException();
						}
						length = (int) (decoder.frameCount * 828026051L) - position;
					}
					for (int i = 0; i < length; ++i) {
						if (guard != -1686981571) {
							throw new IllegalStateException();
						}
						// Scales to the 16-bit range and passes the bounds -32768 and 32767 to
						// SpriteLoader2.clamp; 0.5 becomes 16384, while 1.0 gives 32768, one past
						// the upper bound.
						samples[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (pcm[i] * 32768.0f), -1871025076);
					}
				}
			}
			// Drops the overlap array once the last packet is done; a fresh one is allocated on
			// the next full decode.
			decoder.overlap = null;
			// Rate, samples, channel count, end value and looping flag are read back through their
			// multipliers; the last argument is always false here.
			return new SampleData((int) (decoder.sampleRate * 1586916521L), samples, (int) (decoder.channelCount * -1964979037L), (int) (decoder.totalSamples * -595478603L), decoder.looping, false);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "dj.al(" + ')');
		}
	}
	/**
	 * Decodes one packet and returns the samples it completes, or null for the first packet after
	 * a reset. It reads the mode and window shape, decodes the floor and residues into the first
	 * half of a long-size buffer, runs the inverse MDCT and windowing, then overlap-adds with the
	 * previous block and leaves this block in overlap for the next call. Guard must be below the
	 * tested bound or IllegalStateException is thrown at the first check reached.
	 */
	public static float[] decodePacket(VorbisDecoder decoder, int packetIndex, int guard) {
		if (decoder == null) {
			decoder.decodePacketAlt(packetIndex, packetIndex);
		}
		try {
			// A new reader per packet, so the setup reader's position is left unchanged.
			BitBuffer reader = new BitBuffer();
			byte[] packet = decoder.packets[packetIndex];
			int residueIndex = 0;
			BitBuffer.resetReader(reader, packet, 0, 343276344);
			// Always allocated at long-block size even for short blocks, so the same array can
			// later serve as overlap for any following block size.
			decoder.buffer = new float[decoder.longBlockSize * -1180209369];
			// The first bit of every packet is read and ignored before the mode number.
			reader.readBitChecked((byte) 14);
			// The mode field is as wide as LabelPair.floorLog2 gives for the mode count minus one;
			// a mode number past modeBlockFlags would throw an index exception, which is wrapped
			// below.
			int mode = reader.readBitsChecked(LabelPair.floorLog2(decoder.modeMappings.length - 1, (byte) -62), 1824373552);
			boolean longBlock = decoder.modeBlockFlags[mode];
			int blockSize = longBlock ? decoder.longBlockSize * -1180209369 : decoder.shortBlockSize * 808480021;
			int previousFlag;
			int nextFlag;
			// Long blocks carry two bits saying whether the previous and next blocks are long;
			// short blocks skip them and set both to zero, which the window code below ignores for
			// short blocks.
			if (longBlock) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				if (reader.readBitChecked((byte) 14) != 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					previousFlag = 1;
				} else {
					previousFlag = 0;
				}
				if (reader.readBitChecked((byte) 14) != 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					nextFlag = 1;
				} else {
					nextFlag = 0;
				}
			} else {
				nextFlag = 0;
				previousFlag = 0;
			}
			// The spectrum decoded below fills only this many entries; the transform expands it to
			// blockSize samples.
			int halfSize = blockSize >> 1;
			int leftEnd;
			int leftSize;
			int leftStart;
			// A long block after a short one has its rising window shrunk to the short size and
			// centred at a quarter of the block; with long 2048 and short 256 it spans 448 to 576
			// with width 128. Otherwise the window rises over the whole first half.
			if (longBlock) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				if (previousFlag == 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int leftCenter = blockSize >> 2;
					int shortSize = decoder.shortBlockSize;
					leftSize = shortSize * 808480021 >> 1;
					leftStart = leftCenter - (shortSize * 808480021 >> 2);
					leftEnd = leftCenter + (shortSize * 808480021 >> 2);
				} else {
					leftSize = halfSize;
					leftEnd = leftSize;
					leftStart = 0;
				}
			} else {
				leftSize = halfSize;
				leftEnd = leftSize;
				leftStart = 0;
			}
			int rightStart;
			int rightSize;
			int rightEnd;
			// The falling edge mirrors the rising one around three quarters of the block; with
			// long 2048 and short 256 and no long block next, it spans 1472 to 1600 with width
			// 128.
			if (longBlock) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				if (nextFlag == 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int rightCenter = blockSize - (blockSize >> 2);
					int shortSize = decoder.shortBlockSize;
					rightStart = rightCenter - (shortSize * 808480021 >> 2);
					rightEnd = (shortSize * 808480021 >> 2) + rightCenter;
					rightSize = shortSize * 808480021 >> 1;
				} else {
					rightSize = halfSize;
					rightStart = rightSize;
					rightEnd = blockSize;
				}
			} else {
				rightSize = halfSize;
				rightStart = rightSize;
				rightEnd = blockSize;
			}
			// The mode picks a mapping, whose codes[baseValue] entry names the floor decoded next.
			BlockHeader mapping = decoder.mappings[decoder.modeMappings[mode]];
			int baseValue = mapping.baseValue;
			int floorIndex = mapping.codes[baseValue];
			// The floor must be decoded before the residues because both read from the same packet
			// reader in that order.
			Floor1Decoder floor = decoder.floors[floorIndex].decode(reader, decoder.codebooks);
			boolean floorUnused;
			// The floor check result is passed to every residue decode below as a boolean.
			if (!floor.isValidAt(-2130046405)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				floorUnused = true;
			} else {
				floorUnused = false;
			}
			// Each residue named in the mapping's lengths array decodes into the first halfSize
			// entries of buffer.
			for (; residueIndex < mapping.entryCount; residueIndex++) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				decoder.residues[mapping.lengths[residueIndex]].decodeResidueAlt1(decoder.buffer, halfSize, floorUnused, reader, decoder.codebooks);
			}
			// When the floor check passes, the floor curve is applied to the first halfSize
			// spectral entries before the transform.
			if (floor.isValidAt(-2109923238)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				int baseValue2 = mapping.baseValue;
				int floorIndex2 = mapping.codes[baseValue2];
				floor.renderCurveChecked(decoder.buffer, halfSize, 498194411);
			}
			// A failed floor check zeroes the upper half and skips the transform and windowing,
			// and the same check later keeps this block out of the overlap-add.
			if (!floor.isValidAt(-1562515638)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				for (int i = halfSize; i < blockSize; i++) {
					decoder.buffer[i] = 0.0F;
				}
			} else {
				// Inverse MDCT of the spectrum followed by windowing
				int quarter = blockSize >> 2;
				// Starts by halving the spectrum and rebuilding the upper half as its negated
				// mirror, then runs the butterfly passes that follow.
				int eighth = blockSize >> 3;
				float[] data = decoder.buffer;
				// Every spectral value is halved before the transform.
				for (int i = 0; i < halfSize; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[i] *= 0.5F;
				}
				// The upper half becomes the negated mirror of the lower half: with blockSize 256,
				// data[128] = -data[127] and data[255] = -data[0].
				for (int i = halfSize; i < blockSize; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[i] = -data[blockSize - i - 1];
				}
				float[] twiddleA;
				if (longBlock) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					twiddleA = decoder.longTwiddleA;
				} else {
					twiddleA = decoder.shortTwiddleA;
				}
				float[] twiddleB;
				if (longBlock) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					twiddleB = decoder.longTwiddleB;
				} else {
					twiddleB = decoder.shortTwiddleB;
				}
				float[] twiddleC;
				if (longBlock) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					twiddleC = decoder.longTwiddleC;
				} else {
					twiddleC = decoder.shortTwiddleC;
				}
				int[] bitReverse;
				if (longBlock) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					bitReverse = decoder.longBitReverse;
				} else {
					bitReverse = decoder.shortBitReverse;
				}
				// First butterfly pass: for each group of four at the front it takes differences
				// with the mirrored entries at the back, rotates them by twiddleA pair i, and
				// writes the results over those back entries.
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int offset = i * 4;
					float value0 = data[offset];
					int mirror = blockSize - offset;
					int index1 = mirror - 1;
					float diff1 = value0 - data[index1];
					float value2 = data[offset + 2];
					int index3 = mirror - 3;
					float diff3 = value2 - data[index3];
					int twiddle = i * 2;
					float cos = twiddleA[twiddle];
					float sin = twiddleA[twiddle + 1];
					data[index1] = cos * diff1 - diff3 * sin;
					data[index3] = cos * diff3 + diff1 * sin;
				}
				// Pairs slots 1 and 3 of each group in the lower half with the matching slots
				// halfway up: the upper slots keep the sums and the lower slots get the
				// differences rotated by twiddleA pairs read from the top of the table downward.
				for (int i = 0; i < eighth; i++) {
					int offset = i * 4;
					int upper3 = halfSize + 3 + offset;
					float upperValue3 = data[upper3];
					int upper1 = offset + (halfSize + 1);
					float upperValue1 = data[upper1];
					int lower3 = offset + 3;
					float lowerValue3 = data[lower3];
					int lower1 = offset + 1;
					float lowerValue1 = data[lower1];
					data[upper3] = upperValue3 + lowerValue3;
					data[upper1] = upperValue1 + lowerValue1;
					float cos = twiddleA[halfSize - 4 - offset];
					float sin = twiddleA[halfSize - 3 - offset];
					float diff3 = upperValue3 - lowerValue3;
					float diff1 = upperValue1 - lowerValue1;
					data[lower3] = diff3 * cos - sin * diff1;
					data[lower1] = sin * diff3 + cos * diff1;
				}
				// The stage count is the LabelPair.floorLog2 result for blockSize - 1 minus three.
				int last = blockSize - 1;
				int log = LabelPair.floorLog2(last, (byte) -47);
				for (int stage = 0; stage < log - 3; stage++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					// Each stage halves the span, doubles the group count and doubles the twiddle
					// stride; with blockSize 256, stage 0 has span 64, stride 8, 2 groups of 16
					// butterflies, and stage 1 has span 32, stride 16, 4 groups of 8.
					int span = blockSize >> stage + 2;
					int twiddleStep = 8 << stage;
					for (int group = 0; group < 2 << stage; group++) {
						if (guard >= -479155183) {
							throw new IllegalStateException();
						}
						int lowerBase = blockSize - (group * 2 + 1) * span;
						int upperBase = blockSize - span * 2 * group;
						for (int k = 0; k < blockSize >> stage + 4; k++) {
							if (guard >= -479155183) {
								throw new IllegalStateException();
							}
							int offset = k * 4;
							int upper1 = upperBase - 1 - offset;
							float upperValue1 = data[upper1];
							int upper3 = upperBase - 3 - offset;
							float upperValue3 = data[upper3];
							int lower1 = lowerBase - 1 - offset;
							float lowerValue1 = data[lower1];
							int lower3 = lowerBase - 3 - offset;
							float lowerValue3 = data[lower3];
							data[upper1] = lowerValue1 + upperValue1;
							data[upper3] = upperValue3 + lowerValue3;
							int twiddle = k * twiddleStep;
							float cos = twiddleA[twiddle];
							float sin = twiddleA[twiddle + 1];
							float diff1 = upperValue1 - lowerValue1;
							float diff3 = upperValue3 - lowerValue3;
							data[lower1] = cos * diff1 - diff3 * sin;
							data[lower3] = diff3 * cos + sin * diff1;
						}
					}
				}
				// Reorders the odd slots of each group of eight by the bit-reverse table; the i <
				// reversed test swaps each pair only once, and the first and last groups are not
				// visited.
				for (int i = 1; i < eighth - 1; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int reversed = bitReverse[i];
					if (i < reversed) {
						int from = i * 8;
						int to = reversed * 8;
						float temp = data[from + 1];
						data[from + 1] = data[to + 1];
						data[to + 1] = temp;
						temp = data[from + 3];
						data[from + 3] = data[to + 3];
						data[to + 3] = temp;
						temp = data[from + 5];
						data[from + 5] = data[to + 5];
						data[to + 5] = temp;
						temp = data[from + 7];
						data[from + 7] = data[to + 7];
						data[to + 7] = temp;
					}
				}
				// Compacts the odd entries into the first half; forward order is needed because
				// data[2i + 1] lies at or past i and has not yet been overwritten when read.
				for (int i = 0; i < halfSize; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[i] = data[i * 2 + 1];
				}
				// Scatters each four values from the lower half to the top, reversed: two go to
				// blockSize - 1 - 2i and blockSize - 2 - 2i, two to just below three quarters; all
				// reads stay below halfSize and all writes at or above it, so nothing is read
				// after being overwritten.
				for (int i = 0; i < eighth; i++) {
					int pair = i * 2;
					int offset = i * 4;
					data[last - pair] = data[offset];
					data[blockSize - 2 - pair] = data[offset + 1];
					int threeQuarters = blockSize - quarter;
					data[threeQuarters - 1 - pair] = data[offset + 2];
					data[threeQuarters - 2 - pair] = data[offset + 3];
				}
				// Combines each pair near the start of the upper half with its partner near the
				// end, rotating by twiddleC, and halves every result.
				for (int i = 0; i < eighth; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int pair = i * 2;
					float cos = twiddleC[pair];
					float sin = twiddleC[pair + 1];
					int upper0 = pair + halfSize;
					float upperValue0 = data[upper0];
					int upper1 = upper0 + 1;
					float upperValue1 = data[upper1];
					int lower0 = blockSize - 2 - pair;
					float lowerValue0 = data[lower0];
					int lower1 = last - pair;
					float lowerValue1 = data[lower1];
					float sum1 = lowerValue1 + upperValue1;
					float diff0 = upperValue0 - lowerValue0;
					float rotatedReal = cos * sum1 + diff0 * sin;
					float sum0 = upperValue0 + lowerValue0;
					data[upper0] = (sum0 + rotatedReal) * 0.5F;
					data[lower0] = (sum0 - rotatedReal) * 0.5F;
					float rotatedImaginary = sum1 * sin - cos * diff0;
					data[upper1] = (rotatedImaginary + (upperValue1 - lowerValue1)) * 0.5F;
					data[lower1] = (rotatedImaginary + (lowerValue1 + -upperValue1)) * 0.5F;
				}
				// Rotates the upper-half pairs by twiddleB into the lower half, filling data[i]
				// from the front and data[halfSize - 1 - i] from the back.
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int pair = i * 2;
					int odd = pair + 1;
					float sin = twiddleB[odd];
					int upperOdd = odd + halfSize;
					float product = sin * data[upperOdd];
					int upperEven = pair + halfSize;
					data[i] = product + data[upperEven] * twiddleB[pair];
					data[halfSize - 1 - i] = data[upperEven] * twiddleB[odd] - twiddleB[pair] * data[upperOdd];
				}
				// These four quarter copies unfold the half-length result into blockSize samples,
				// and their order matters: the last quarter must take the negated first quarter
				// before the first quarter is overwritten by the second.
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[blockSize - quarter + i] = -data[i];
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					// The first quarter now takes the old second quarter, which the negated mirror
					// below reads back.
					data[i] = data[i + quarter];
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					// Fills the second quarter as the negated reverse of the new first quarter.
					data[quarter + i] = -data[quarter - i - 1];
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					// Fills the third quarter as the reverse of the last quarter written by the
					// first copy.
					data[halfSize + i] = data[blockSize - i - 1];
				}
				// Rising window w = sin(π/2 · sin²θ) with θ = (i - leftStart + 0.5) / leftSize ·
				// π/2; at the midpoint θ is π/4, sin²θ is 0.5 and w is about 0.707. Entries before
				// leftStart are not windowed, and the overlap-add below does not use them.
				for (int i = leftStart; i < leftEnd; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					float window = (float) Math.sin((i - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
					float[] target = decoder.buffer;
					float sample = target[i];
					double windowValue = window;
					target[i] = sample * (float) Math.sin(windowValue * 1.5707963267948966 * windowValue);
				}
				// Adding π/2 turns the inner sine into a cosine, so the weight falls from about 1
				// at rightStart toward 0 at rightEnd; entries past rightEnd are not windowed and
				// never carried.
				for (int i = rightStart; i < rightEnd; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					float window = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
					float[] target = decoder.buffer;
					float sample = target[i];
					double windowValue = window;
					target[i] = sample * (float) Math.sin(windowValue * (windowValue * 1.5707963267948966));
				}
			}
			// Overlap-add with the tail of the previous block
			int previous = decoder.previousBlockSize;
			float[] output;
			// Zero, as right after a reset, means nothing came before, so output stays null and
			// this block is only stored for the next call.
			if (previous * -1694335101 > 0) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				// Half the average of the two block sizes: a previous block of 256 and a current
				// one of 2048 give (256 + 2048) >> 2 = 576 samples.
				int outputLength = previous * -1694335101 + blockSize >> 2;
				output = new float[outputLength];
				// Adds the previous block's tail, starting at its half size, into the front of the
				// output, unless that block failed its floor check.
				if (!decoder.hasPrevious) {
					for (int i = 0; i < decoder.carryCount * -1490662559; i++) {
						if (guard >= -479155183) {
							throw new IllegalStateException();
						}
						// With a previous short block of 256 and carry 128, overlap entries 128 to
						// 255 land in output 0 to 127.
						int index = (decoder.previousBlockSize * -1694335101 >> 1) + i;
						output[i] += decoder.overlap[index];
					}
				}
				// Only a block that passed its floor check adds its first half, from leftStart up
				// to halfSize, into the end of the output.
				if (floor.isValidAt(-1924958044)) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					for (; leftStart < halfSize; leftStart++) {
						if (guard >= -479155183) {
							throw new IllegalStateException();
						}
						// With long 2048 after short 256, leftStart 448 to 1023 maps to output 0
						// to 575; with two long blocks, 0 to 1023 maps to output 0 to 1023.
						output[outputLength - halfSize + leftStart] += decoder.buffer[leftStart];
					}
				}
			} else {
				output = null;
			}
			// The block just built becomes overlap for the next packet; the old overlap array
			// lands in buffer but is replaced at the start of the next call.
			float[] swap = decoder.overlap;
			decoder.overlap = decoder.buffer;
			decoder.buffer = swap;
			// Stored through write multipliers; the next call reads both back to size its output
			// and its carry.
			decoder.previousBlockSize = blockSize * 587728683;
			// The carry runs from halfSize to rightEnd: a long block with a short block next has
			// rightEnd 1600 and halfSize 1024, so 576 samples are carried.
			decoder.carryCount = (rightEnd - halfSize) * 365533345;
			boolean floorEmpty;
			if (!floor.isValidAt(-1620265498)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				floorEmpty = true;
			} else {
				floorEmpty = false;
			}
			// A failed floor check here makes the next packet skip this block's carried tail.
			decoder.hasPrevious = floorEmpty;
			return output;
		} catch (RuntimeException e) {
			// The tag names this method's wrapper; every failure inside, including guard failures,
			// leaves through MapRegion3.wrapException.
			throw MapRegion3.wrapException(e, "dj.au(" + ')');
		}
	}
	/**
	 * Reads five big-endian integers in order: rate, frame count, channel count, end marker and
	 * packet count, each stored through its multiplier; then reads each packet's laced length and
	 * bytes.
	 */
	public static void readHeader(VorbisDecoder decoder, PacketBuffer4 stream) {
		if (decoder == null) {
			decoder.getSampleRateRaw();
		}
		decoder.sampleRate = PacketBuffer4.readIntBE(stream, -751611092) * -1569523815;
		decoder.frameCount = PacketBuffer4.readIntBE(stream, -1048276597) * 469525483;
		decoder.channelCount = PacketBuffer4.readIntBE(stream, -430946312) * 628246283;
		int rawEnd = PacketBuffer4.readIntBE(stream, -1275519290);
		decoder.totalSamples = rawEnd * -1577927011;
		// A negative marker sets looping and stores its bitwise complement: a raw -1001 gives
		// 1000.
		if (rawEnd < 0) {
			decoder.totalSamples = ~rawEnd * -1577927011;
			decoder.looping = true;
		}
		// Allocates one slot per packet; a zero count leaves an empty packet list, and the
		// whole-stream decoders then return silent arrays.
		int packetCount = PacketBuffer4.readIntBE(stream, -1445895071);
		decoder.packets = new byte[packetCount][];
		for (int i = 0; i < packetCount; ++i) {
			int length = 0;
			int chunk;
			// Lengths are laced: bytes are added until one is below 255, so 255, 255, 10 gives 520
			// and a single 0 gives an empty packet.
			do {
				chunk = stream.readUnsignedByteRaw(2014274724);
				length += chunk;
			} while (chunk >= 255);
			byte[] packet = new byte[length];
			// Copies exactly the laced length into the new array, advancing the stream to the next
			// packet's length bytes.
			stream.readBytesRaw(packet, 0, length, -1657949765);
			decoder.packets[i] = packet;
		}
	}
	/**
	 * Same reset, decode and clamp loop as decodeAllPcm, without guard checks or exception
	 * wrapping; it calls the static decodePacket with an argument that passes that method's guard.
	 */
	public static SampleData toShortPcm(VorbisDecoder decoder) {
		if (decoder == null) {
			decoder.getSampleRate();
		}
		// The reset of previousBlockSize and the fresh overlap array must come before the first
		// packet, or the first block would be overlap-added with a stale tail.
		decoder.previousBlockSize = 0;
		decoder.overlap = new float[(int) (decoder.longBlockSize * -1180209369L)];
		short[] samples = new short[((int) (decoder.frameCount * 828026051L))];
		int position = 0;
		for (int packetIndex = 0; packetIndex < decoder.packets.length; ++packetIndex) {
			float[] pcm = decodePacket(decoder, packetIndex, -2043420382);
			if (pcm != null) {
				int length = pcm.length;
				// Once position reaches the frame count, every later block copies nothing, though
				// its packet is still decoded.
				if (length > (int) (decoder.frameCount * 828026051L) - position) {
					length = (int) (decoder.frameCount * 828026051L) - position;
				}
				for (int i = 0; i < length; ++i) {
					samples[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (pcm[i] * 32768.0f), 1830850861);
				}
			}
		}
		decoder.overlap = null;
		return new SampleData((int) (decoder.sampleRate * 1586916521L), samples, (int) (decoder.channelCount * -1964979037L), (int) (decoder.totalSamples * -595478603L), decoder.looping, false);
	}
	/**
	 * Identical to toShortPcm except that it sizes the sample array with plain int multiplication
	 * rather than a long product cast back to int.
	 */
	public static SampleData toShortPcmChecked(VorbisDecoder decoder) {
		if (decoder == null) {
			decoder.getSampleOffsetValue();
		}
		decoder.previousBlockSize = 0;
		decoder.overlap = new float[(int) (decoder.longBlockSize * -1180209369L)];
		short[] samples = new short[(decoder.frameCount * 828026051)];
		int position = 0;
		for (int packetIndex = 0; packetIndex < decoder.packets.length; ++packetIndex) {
			float[] pcm = decodePacket(decoder, packetIndex, -1609914570);
			if (pcm != null) {
				int length = pcm.length;
				if (length > (int) (decoder.frameCount * 828026051L) - position) {
					length = (int) (decoder.frameCount * 828026051L) - position;
				}
				for (int i = 0; i < length; ++i) {
					samples[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (pcm[i] * 32768.0f), 392124801);
				}
			}
		}
		decoder.overlap = null;
		return new SampleData((int) (decoder.sampleRate * 1586916521L), samples, (int) (decoder.channelCount * -1964979037L), (int) (decoder.totalSamples * -595478603L), decoder.looping, false);
	}
	/**
	 * Same header layout as readHeader, written to this instance's fields directly.
	 */
	void readIdentityHeader(PacketBuffer4 stream) {
		sampleRate = PacketBuffer4.readIntBE(stream, -1865542547) * -1569523815;
		frameCount = PacketBuffer4.readIntBE(stream, -585727885) * 469525483;
		channelCount = PacketBuffer4.readIntBE(stream, -232585806) * 628246283;
		int rawEnd = PacketBuffer4.readIntBE(stream, -2049263095);
		totalSamples = rawEnd * -1577927011;
		if (rawEnd < 0) {
			totalSamples = ~rawEnd * -1577927011;
			looping = true;
		}
		int packetCount = PacketBuffer4.readIntBE(stream, -1393299945);
		packets = new byte[packetCount][];
		// Packets are read strictly one after another, so a wrong length in one packet shifts
		// every later one.
		for (int i = 0; i < packetCount; ++i) {
			int length = 0;
			int chunk;
			do {
				chunk = stream.readUnsignedByteRaw(2037108092);
				length += chunk;
			} while (chunk >= 255);
			byte[] packet = new byte[length];
			stream.readBytesRaw(packet, 0, length, -1657949765);
			packets[i] = packet;
		}
	}
	/**
	 * Per-packet decoder equal to decodePacket without guard checks or exception wrapping; it
	 * shares the same fields, so calls to it and to the other packet decoders must not be mixed
	 * within one pass over the packets.
	 */
	float[] decodeFrame(int packetIndex) {
		BitBuffer reader = new BitBuffer();
		byte[] packet = packets[packetIndex];
		int residueIndex = 0;
		BitBuffer.resetReader(reader, packet, 0, 343276344);
		// Allocated at long-block size, so a short block uses only the front of it.
		this.buffer = new float[longBlockSize * -1180209369];
		reader.readBitChecked((byte) 14);
		int mode = reader.readBitsChecked(LabelPair.floorLog2(this.modeMappings.length - 1, (byte) -65), 258506282);
		boolean longBlock = modeBlockFlags[mode];
		int blockSize = longBlock ? longBlockSize * -1180209369 : this.shortBlockSize * 808480021;
		int previousFlag;
		int nextFlag;
		if (longBlock) {
			// Reading a bit is what makes it count; replacing these reads with constants would
			// shift every later field in the packet.
			previousFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
			nextFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
		} else {
			nextFlag = 0;
			previousFlag = 0;
		}
		int halfSize = blockSize >> 1;
		int leftSize;
		int leftStart;
		int leftEnd;
		// Narrowing happens only for a long block whose previous-block bit is 0; short blocks
		// always take the full half-window.
		if (longBlock && previousFlag == 0) {
			int leftCenter = blockSize >> 2;
			int shortSize = this.shortBlockSize;
			leftSize = shortSize * 808480021 >> 1;
			leftStart = leftCenter - (shortSize * 808480021 >> 2);
			leftEnd = leftCenter + (shortSize * 808480021 >> 2);
		} else {
			leftEnd = halfSize;
			leftSize = leftEnd;
			leftStart = 0;
		}
		int rightStart;
		int rightSize;
		int rightEnd;
		// For a short block of 256, the right window spans 128 to 256 with width 128, and the
		// carry stored below is 128.
		if (longBlock && nextFlag == 0) {
			int rightCenter = blockSize - (blockSize >> 2);
			int shortSize = this.shortBlockSize;
			rightEnd = (808480021 * shortSize >> 2) + rightCenter;
			rightStart = rightCenter - (shortSize * 808480021 >> 2);
			rightSize = shortSize * 808480021 >> 1;
		} else {
			rightSize = halfSize;
			rightStart = rightSize;
			rightEnd = blockSize;
		}
		BlockHeader mapping = mappings[this.modeMappings[mode]];
		int baseValue = mapping.baseValue;
		int floorIndex = mapping.codes[baseValue];
		Floor1Decoder floor = floors[floorIndex].decode(reader, this.codebooks);
		// Computed before the residue loop, so every residue in the mapping receives the same
		// value.
		boolean floorUnused = !floor.isValidAt(-1985980783);
		for (; residueIndex < mapping.entryCount; residueIndex++) {
			residues[mapping.lengths[residueIndex]].decodeResidueAlt1(this.buffer, halfSize, floorUnused, reader, this.codebooks);
		}
		if (floor.isValidAt(-1581396570)) {
			int baseValue2 = mapping.baseValue;
			int floorIndex2 = mapping.codes[baseValue2];
			floor.renderCurveChecked(this.buffer, halfSize, -383011435);
		}
		// A failed floor check leaves the upper half zeroed and skips the transform; hasPrevious
		// is then set below so the next packet ignores this block's tail.
		if (!floor.isValidAt(-1811076917)) {
			for (int i = halfSize; i < blockSize; i++) {
				this.buffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum followed by windowing
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] data = this.buffer;
			// Halved here, the spectrum then has its upper half rebuilt as a negated mirror before
			// the butterflies.
			for (int i = 0; i < halfSize; i++) {
				data[i] *= 0.5F;
			}
			for (int i = halfSize; i < blockSize; i++) {
				data[i] = -data[blockSize - i - 1];
			}
			float[] twiddleA;
			if (longBlock) {
				twiddleA = this.longTwiddleA;
			} else {
				twiddleA = shortTwiddleA;
			}
			float[] twiddleB;
			if (longBlock) {
				twiddleB = this.longTwiddleB;
			} else {
				twiddleB = shortTwiddleB;
			}
			float[] twiddleC;
			if (longBlock) {
				twiddleC = this.longTwiddleC;
			} else {
				twiddleC = shortTwiddleC;
			}
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;
			// Reads from both ends of the block and writes only the back entries, so the front
			// values used by the next pass are still the halved input.
			for (int i = 0; i < quarter; i++) {
				int offset = i * 4;
				float value0 = data[offset];
				int mirror = blockSize - offset;
				int index1 = mirror - 1;
				float diff1 = value0 - data[index1];
				float value2 = data[offset + 2];
				int index3 = mirror - 3;
				float diff3 = value2 - data[index3];
				int twiddle = i * 2;
				float cos = twiddleA[twiddle];
				float sin = twiddleA[twiddle + 1];
				data[index1] = cos * diff1 - diff3 * sin;
				data[index3] = cos * diff3 + diff1 * sin;
			}
			for (int i = 0; i < eighth; i++) {
				int offset = i * 4;
				int upper3 = halfSize + 3 + offset;
				float upperValue3 = data[upper3];
				int upper1 = offset + (halfSize + 1);
				float upperValue1 = data[upper1];
				int lower3 = offset + 3;
				float lowerValue3 = data[lower3];
				int lower1 = offset + 1;
				float lowerValue1 = data[lower1];
				data[upper3] = upperValue3 + lowerValue3;
				data[upper1] = upperValue1 + lowerValue1;
				float cos = twiddleA[halfSize - 4 - offset];
				float sin = twiddleA[halfSize - 3 - offset];
				float diff3 = upperValue3 - lowerValue3;
				float diff1 = upperValue1 - lowerValue1;
				data[lower3] = diff3 * cos - sin * diff1;
				data[lower1] = sin * diff3 + cos * diff1;
			}
			int last = blockSize - 1;
			int log = LabelPair.floorLog2(last, (byte) -73);
			// With blockSize 2048, stage 0 has span 512 and 2 groups of 128 butterflies, each
			// later stage halving the span and doubling the groups.
			for (int stage = 0; stage < log - 3; stage++) {
				int twiddleStep = 8 << stage;
				int span = blockSize >> stage + 2;
				for (int group = 0; group < 2 << stage; group++) {
					int upperBase = blockSize - span * 2 * group;
					int lowerBase = blockSize - (group * 2 + 1) * span;
					for (int k = 0; k < blockSize >> stage + 4; k++) {
						int offset = k * 4;
						int upper1 = upperBase - 1 - offset;
						float upperValue1 = data[upper1];
						int upper3 = upperBase - 3 - offset;
						float upperValue3 = data[upper3];
						int lower1 = lowerBase - 1 - offset;
						float lowerValue1 = data[lower1];
						int lower3 = lowerBase - 3 - offset;
						float lowerValue3 = data[lower3];
						data[upper1] = lowerValue1 + upperValue1;
						data[upper3] = upperValue3 + lowerValue3;
						int twiddle = k * twiddleStep;
						float cos = twiddleA[twiddle];
						float sin = twiddleA[twiddle + 1];
						float diff1 = upperValue1 - lowerValue1;
						float diff3 = upperValue3 - lowerValue3;
						data[lower1] = cos * diff1 - diff3 * sin;
						data[lower3] = diff3 * cos + sin * diff1;
					}
				}
			}
			// Only odd slots move; the even slots of each group of eight are discarded by the
			// compaction that follows.
			for (int i = 1; i < eighth - 1; i++) {
				int reversed = bitReverse[i];
				if (i < reversed) {
					int from = i * 8;
					int to = reversed * 8;
					float temp = data[from + 1];
					data[from + 1] = data[to + 1];
					data[to + 1] = temp;
					temp = data[from + 3];
					data[from + 3] = data[to + 3];
					data[to + 3] = temp;
					temp = data[from + 5];
					data[from + 5] = data[to + 5];
					data[to + 5] = temp;
					temp = data[from + 7];
					data[from + 7] = data[to + 7];
					data[to + 7] = temp;
				}
			}
			// After this pass the first half holds the values taken from odd indices, in order.
			for (int i = 0; i < halfSize; i++) {
				data[i] = data[i * 2 + 1];
			}
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				int offset = i * 4;
				data[last - pair] = data[offset];
				data[blockSize - 2 - pair] = data[offset + 1];
				int threeQuarters = blockSize - quarter;
				data[threeQuarters - 1 - pair] = data[offset + 2];
				data[threeQuarters - 2 - pair] = data[offset + 3];
			}
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				float cos = twiddleC[pair];
				float sin = twiddleC[pair + 1];
				int upper0 = pair + halfSize;
				float upperValue0 = data[upper0];
				int upper1 = upper0 + 1;
				float upperValue1 = data[upper1];
				int lower0 = blockSize - 2 - pair;
				float lowerValue0 = data[lower0];
				int lower1 = last - pair;
				float lowerValue1 = data[lower1];
				float sum1 = lowerValue1 + upperValue1;
				float diff0 = upperValue0 - lowerValue0;
				float rotatedReal = cos * sum1 + diff0 * sin;
				float sum0 = upperValue0 + lowerValue0;
				data[upper0] = (sum0 + rotatedReal) * 0.5F;
				data[lower0] = (sum0 - rotatedReal) * 0.5F;
				float rotatedImaginary = sum1 * sin - cos * diff0;
				data[upper1] = (rotatedImaginary + (upperValue1 - lowerValue1)) * 0.5F;
				data[lower1] = (rotatedImaginary + (lowerValue1 + -upperValue1)) * 0.5F;
			}
			for (int i = 0; i < quarter; i++) {
				int pair = i * 2;
				int odd = pair + 1;
				float sin = twiddleB[odd];
				int upperOdd = odd + halfSize;
				float product = sin * data[upperOdd];
				int upperEven = pair + halfSize;
				data[i] = product + data[upperEven] * twiddleB[pair];
				data[halfSize - 1 - i] = data[upperEven] * twiddleB[odd] - twiddleB[pair] * data[upperOdd];
			}
			// Quarter copies run in this fixed order because each reads values written by the one
			// before.
			for (int i = 0; i < quarter; i++) {
				data[blockSize - quarter + i] = -data[i];
			}
			for (int i = 0; i < quarter; i++) {
				data[i] = data[i + quarter];
			}
			for (int i = 0; i < quarter; i++) {
				data[quarter + i] = -data[quarter - i - 1];
			}
			for (int i = 0; i < quarter; i++) {
				data[halfSize + i] = data[blockSize - i - 1];
			}
			// Weights run from near 0 at leftStart to near 1 at leftEnd; for a short-to-long
			// transition only 128 of the 1024 first-half samples are weighted.
			for (int i = leftStart; i < leftEnd; i++) {
				float window = (float) Math.sin((i - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
			}
			for (int i = rightStart; i < rightEnd; i++) {
				float window = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(windowValue * (windowValue * 1.5707963267948966));
			}
		}
		// Overlap-add with the tail of the previous block
		int previous = this.previousBlockSize;
		float[] output;
		// The output length depends on both the previous and the current block size, so
		// consecutive blocks of different sizes return different lengths.
		if (previous * -1694335101 > 0) {
			int outputLength = previous * -1694335101 + blockSize >> 2;
			output = new float[outputLength];
			if (!hasPrevious) {
				// The carry count and the half size used as start offset both describe the
				// previous block, so they must be updated together, as done at the end of this
				// method.
				for (int i = 0; i < carryCount * -1490662559; i++) {
					int index = (this.previousBlockSize * -1694335101 >> 1) + i;
					output[i] += this.overlap[index];
				}
			}
			if (floor.isValidAt(-1205181160)) {
				for (; leftStart < halfSize; leftStart++) {
					output[outputLength - halfSize + leftStart] += this.buffer[leftStart];
				}
			}
		} else {
			output = null;
		}
		// After the swap, overlap holds this block and buffer the old overlap array, which is
		// replaced on the next call.
		float[] swap = this.overlap;
		this.overlap = this.buffer;
		this.buffer = swap;
		this.previousBlockSize = blockSize * 587728683;
		carryCount = (rightEnd - halfSize) * 365533345;
		// The floor check is repeated here, after the overlap-add, and its negation sets
		// hasPrevious.
		hasPrevious = !floor.isValidAt(-1750149716);
		return output;
	}
	/**
	 * Returns the rate read back through the same multiplier that the whole-stream decoders pass
	 * to SampleData.
	 */
	int getSampleRate() {
		return sampleRate * 1586916521;
	}
	/**
	 * Same header parse as readHeader, but guard must be 29 whenever the end marker is negative or
	 * any packet is read, or IllegalStateException is thrown and wrapped by
	 * MapRegion3.wrapException.
	 */
	void readHeaderChecked(PacketBuffer4 stream, byte guard) {
		try {
			this.sampleRate = PacketBuffer4.readIntBE(stream, -771809703) * -1569523815;
			this.frameCount = PacketBuffer4.readIntBE(stream, -1142862524) * 469525483;
			this.channelCount = PacketBuffer4.readIntBE(stream, -1730359278) * 628246283;
			int rawEnd = PacketBuffer4.readIntBE(stream, -1300642969);
			this.totalSamples = rawEnd * -1577927011;
			// The looping branch is the only place the guard is checked outside the packet loop,
			// so a non-looping stream with no packets never tests it.
			if (rawEnd < 0) {
				if (guard != 29) {
					throw new IllegalStateException();
				}
				this.totalSamples = ~rawEnd * -1577927011;
				this.looping = true;
			}
			int packetCount = PacketBuffer4.readIntBE(stream, -161263603);
			this.packets = new byte[packetCount][];
			for (int i = 0; i < packetCount; ++i) {
				if (guard != 29) {
					throw new IllegalStateException();
				}
				int length = 0;
				int chunk;
				// Lacing sums byte values until one is below 255, so a packet of exactly 255 bytes
				// needs a trailing zero: 255, 0.
				do {
					chunk = stream.readUnsignedByteRaw(1963389205);
					length += chunk;
				}
				while (chunk >= 255);
				if (guard != 29) {
					throw new IllegalStateException();
				}
				final byte[] array = new byte[length];
				stream.readBytesRaw(array, 0, length, -1657949765);
				this.packets[i] = array;
			}
		} catch (RuntimeException ex) {
			throw MapRegion3.wrapException(ex, "dj.ag(" + ')');
		}
	}
	/**
	 * Another copy of the per-packet decoder with the same stages and shared fields; the returned
	 * array covers the overlap of the previous block with this one, and null means there was no
	 * previous block.
	 */
	float[] decodeWindowed(int packetIndex) {
		BitBuffer reader = new BitBuffer();
		byte[] packet = packets[packetIndex];
		int residueIndex = 0;
		BitBuffer.resetReader(reader, packet, 0, 343276344);
		this.buffer = new float[longBlockSize * -1180209369];
		reader.readBitChecked((byte) 14);
		int mode = reader.readBitsChecked(LabelPair.floorLog2(this.modeMappings.length - 1, (byte) -70), 1325514468);
		boolean longBlock = modeBlockFlags[mode];
		// Packet mode decides the block size; the window edges below also depend on the two shape
		// bits read for long blocks.
		int blockSize = longBlock ? longBlockSize * -1180209369 : this.shortBlockSize * 808480021;
		int previousFlag;
		int nextFlag;
		if (longBlock) {
			previousFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
			nextFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
		} else {
			nextFlag = 0;
			previousFlag = 0;
		}
		int halfSize = blockSize >> 1;
		int leftStart;
		int leftSize;
		int leftEnd;
		// With long 2048 and short 256, a previous-block bit of 0 narrows the rising edge to 448
		// through 576; a bit of 1 gives 0 through 1024.
		if (longBlock && previousFlag == 0) {
			int leftCenter = blockSize >> 2;
			int shortSize = this.shortBlockSize;
			leftStart = leftCenter - (shortSize * 808480021 >> 2);
			leftSize = shortSize * 808480021 >> 1;
			leftEnd = leftCenter + (shortSize * 808480021 >> 2);
		} else {
			leftEnd = halfSize;
			leftSize = leftEnd;
			leftStart = 0;
		}
		int rightSize;
		int rightStart;
		int rightEnd;
		// With long 2048 and short 256, a next-block bit of 0 narrows the falling edge to 1472
		// through 1600.
		if (longBlock && nextFlag == 0) {
			int rightCenter = blockSize - (blockSize >> 2);
			int shortSize = this.shortBlockSize;
			rightSize = shortSize * 808480021 >> 1;
			rightEnd = (shortSize * 808480021 >> 2) + rightCenter;
			rightStart = rightCenter - (shortSize * 808480021 >> 2);
		} else {
			rightSize = halfSize;
			rightStart = rightSize;
			rightEnd = blockSize;
		}
		BlockHeader mapping = mappings[this.modeMappings[mode]];
		int baseValue = mapping.baseValue;
		int floorIndex = mapping.codes[baseValue];
		Floor1Decoder floor = floors[floorIndex].decode(reader, this.codebooks);
		// The floor reads its bits from the packet before the residues, matching the packet
		// layout.
		boolean floorUnused = !floor.isValidAt(-1767291730);
		for (; residueIndex < mapping.entryCount; residueIndex++) {
			residues[mapping.lengths[residueIndex]].decodeResidueAlt1(this.buffer, halfSize, floorUnused, reader, this.codebooks);
		}
		// The floor curve is applied only when the floor check passes; otherwise the residue
		// values stay as decoded until the upper half is zeroed below.
		if (floor.isValidAt(-1265565411)) {
			int baseValue2 = mapping.baseValue;
			int floorIndex2 = mapping.codes[baseValue2];
			floor.renderCurveChecked(this.buffer, halfSize, -1235262746);
		}
		if (!floor.isValidAt(-1705061524)) {
			for (int i = halfSize; i < blockSize; i++) {
				this.buffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum followed by windowing
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] data = this.buffer;
			// The lower half is halved in place before the mirror step reads it.
			for (int i = 0; i < halfSize; i++) {
				data[i] *= 0.5F;
			}
			for (int i = halfSize; i < blockSize; i++) {
				data[i] = -data[blockSize - i - 1];
			}
			float[] twiddleA;
			if (longBlock) {
				twiddleA = this.longTwiddleA;
			} else {
				twiddleA = shortTwiddleA;
			}
			float[] twiddleB;
			if (longBlock) {
				twiddleB = this.longTwiddleB;
			} else {
				twiddleB = shortTwiddleB;
			}
			float[] twiddleC;
			if (longBlock) {
				twiddleC = this.longTwiddleC;
			} else {
				twiddleC = shortTwiddleC;
			}
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;
			// Uses twiddleA pairs in order, one pair per group of four input values.
			for (int i = 0; i < quarter; i++) {
				int offset = i * 4;
				float value0 = data[offset];
				int mirror = blockSize - offset;
				int index1 = mirror - 1;
				float diff1 = value0 - data[index1];
				float value2 = data[offset + 2];
				int index3 = mirror - 3;
				float diff3 = value2 - data[index3];
				int twiddle = i * 2;
				float cos = twiddleA[twiddle];
				float sin = twiddleA[twiddle + 1];
				data[index1] = cos * diff1 - diff3 * sin;
				data[index3] = cos * diff3 + diff1 * sin;
			}
			// Reads twiddleA from halfSize - 4 downward, so the last pairs of the table are used
			// first.
			for (int i = 0; i < eighth; i++) {
				int offset = i * 4;
				int upper3 = halfSize + 3 + offset;
				float upperValue3 = data[upper3];
				int upper1 = offset + (halfSize + 1);
				float upperValue1 = data[upper1];
				int lower3 = offset + 3;
				float lowerValue3 = data[lower3];
				int lower1 = offset + 1;
				float lowerValue1 = data[lower1];
				data[upper3] = upperValue3 + lowerValue3;
				data[upper1] = upperValue1 + lowerValue1;
				float cos = twiddleA[halfSize - 4 - offset];
				float sin = twiddleA[halfSize - 3 - offset];
				float diff3 = upperValue3 - lowerValue3;
				float diff1 = upperValue1 - lowerValue1;
				data[lower3] = diff3 * cos - sin * diff1;
				data[lower1] = sin * diff3 + cos * diff1;
			}
			int last = blockSize - 1;
			int log = LabelPair.floorLog2(last, (byte) -80);
			for (int stage = 0; stage < log - 3; stage++) {
				int twiddleStep = 8 << stage;
				int span = blockSize >> stage + 2;
				for (int group = 0; group < 2 << stage; group++) {
					int upperBase = blockSize - span * 2 * group;
					int lowerBase = blockSize - (group * 2 + 1) * span;
					for (int k = 0; k < blockSize >> stage + 4; k++) {
						int offset = k * 4;
						int upper1 = upperBase - 1 - offset;
						float upperValue1 = data[upper1];
						int upper3 = upperBase - 3 - offset;
						float upperValue3 = data[upper3];
						int lower1 = lowerBase - 1 - offset;
						float lowerValue1 = data[lower1];
						int lower3 = lowerBase - 3 - offset;
						float lowerValue3 = data[lower3];
						data[upper1] = lowerValue1 + upperValue1;
						data[upper3] = upperValue3 + lowerValue3;
						int twiddle = k * twiddleStep;
						float cos = twiddleA[twiddle];
						float sin = twiddleA[twiddle + 1];
						float diff1 = upperValue1 - lowerValue1;
						float diff3 = upperValue3 - lowerValue3;
						data[lower1] = cos * diff1 - diff3 * sin;
						data[lower3] = diff3 * cos + sin * diff1;
					}
				}
			}
			// The permutation table must come from the same block size as the twiddles chosen
			// above, which is why all four are picked by the same flag.
			for (int i = 1; i < eighth - 1; i++) {
				int reversed = bitReverse[i];
				if (i < reversed) {
					int from = i * 8;
					int to = reversed * 8;
					float temp = data[from + 1];
					data[from + 1] = data[to + 1];
					data[to + 1] = temp;
					temp = data[from + 3];
					data[from + 3] = data[to + 3];
					data[to + 3] = temp;
					temp = data[from + 5];
					data[from + 5] = data[to + 5];
					data[to + 5] = temp;
					temp = data[from + 7];
					data[from + 7] = data[to + 7];
					data[to + 7] = temp;
				}
			}
			// Forward order matters because data[2i + 1] lies at or past i and is still unchanged
			// when read.
			for (int i = 0; i < halfSize; i++) {
				data[i] = data[i * 2 + 1];
			}
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				int offset = i * 4;
				data[last - pair] = data[offset];
				data[blockSize - 2 - pair] = data[offset + 1];
				int threeQuarters = blockSize - quarter;
				data[threeQuarters - 1 - pair] = data[offset + 2];
				data[threeQuarters - 2 - pair] = data[offset + 3];
			}
			// Every result is halved, so each pass keeps the values at the scale set by the first
			// halving.
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				float cos = twiddleC[pair];
				float sin = twiddleC[pair + 1];
				int upper0 = pair + halfSize;
				float upperValue0 = data[upper0];
				int upper1 = upper0 + 1;
				float upperValue1 = data[upper1];
				int lower0 = blockSize - 2 - pair;
				float lowerValue0 = data[lower0];
				int lower1 = last - pair;
				float lowerValue1 = data[lower1];
				float sum1 = lowerValue1 + upperValue1;
				float diff0 = upperValue0 - lowerValue0;
				float rotatedReal = cos * sum1 + diff0 * sin;
				float sum0 = upperValue0 + lowerValue0;
				data[upper0] = (sum0 + rotatedReal) * 0.5F;
				data[lower0] = (sum0 - rotatedReal) * 0.5F;
				float rotatedImaginary = sum1 * sin - cos * diff0;
				data[upper1] = (rotatedImaginary + (upperValue1 - lowerValue1)) * 0.5F;
				data[lower1] = (rotatedImaginary + (lowerValue1 + -upperValue1)) * 0.5F;
			}
			// Writes data[i] and data[halfSize - 1 - i] from the upper half, so the lower half is
			// overwritten while the upper half is only read.
			for (int i = 0; i < quarter; i++) {
				int pair = i * 2;
				int odd = pair + 1;
				float sin = twiddleB[odd];
				int upperOdd = odd + halfSize;
				float product = sin * data[upperOdd];
				int upperEven = pair + halfSize;
				data[i] = product + data[upperEven] * twiddleB[pair];
				data[halfSize - 1 - i] = data[upperEven] * twiddleB[odd] - twiddleB[pair] * data[upperOdd];
			}
			for (int i = 0; i < quarter; i++) {
				data[blockSize - quarter + i] = -data[i];
			}
			for (int i = 0; i < quarter; i++) {
				data[i] = data[i + quarter];
			}
			for (int i = 0; i < quarter; i++) {
				data[quarter + i] = -data[quarter - i - 1];
			}
			for (int i = 0; i < quarter; i++) {
				data[halfSize + i] = data[blockSize - i - 1];
			}
			// Windowing runs only over leftStart to leftEnd and rightStart to rightEnd; entries
			// between leftEnd and rightStart keep weight 1.
			for (int i = leftStart; i < leftEnd; i++) {
				float window = (float) Math.sin((i - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
			}
			for (int i = rightStart; i < rightEnd; i++) {
				float window = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(windowValue * (windowValue * 1.5707963267948966));
			}
		}
		// Overlap-add with the tail of the previous block
		int previous = this.previousBlockSize;
		float[] output;
		// The first packet after a reset only fills overlap; its samples reach the output with the
		// next packet.
		if (previous * -1694335101 > 0) {
			int outputLength = previous * -1694335101 + blockSize >> 2;
			output = new float[outputLength];
			if (!hasPrevious) {
				// Skipped when the previous packet failed its floor check; that block's tail then
				// contributes nothing.
				for (int i = 0; i < carryCount * -1490662559; i++) {
					int index = (this.previousBlockSize * -1694335101 >> 1) + i;
					output[i] += this.overlap[index];
				}
			}
			// A block that failed its floor check adds nothing here, though it still sets the
			// output length and is stored as overlap.
			if (floor.isValidAt(-1178506444)) {
				for (; leftStart < halfSize; leftStart++) {
					output[outputLength - halfSize + leftStart] += this.buffer[leftStart];
				}
			}
		} else {
			output = null;
		}
		float[] swap = this.overlap;
		this.overlap = this.buffer;
		this.buffer = swap;
		this.previousBlockSize = blockSize * 587728683;
		// carryCount is stored through its own write multiplier and read back at the next call
		// through the paired one.
		carryCount = (rightEnd - halfSize) * 365533345;
		hasPrevious = !floor.isValidAt(-1169357968);
		return output;
	}
	/**
	 * Returns the end value read back through the same multiplier used for SampleData; the guard
	 * argument is not read.
	 */
	int getSampleOffset(int guard) {
		try {
			return (int) (this.totalSamples * -595478603L);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "dj.ai(" + ')');
		}
	}
	/**
	 * Same value as getSampleOffset, without the exception wrapper.
	 */
	int getSampleOffsetValue() {
		return (int) (totalSamples * -595478603L);
	}
	/**
	 * Despite its name this decodes either block size, chosen by the packet's mode just like the
	 * other per-packet decoders.
	 */
	float[] decodeLong(int packetIndex) {
		BitBuffer reader = new BitBuffer();
		byte[] packet = packets[packetIndex];
		int residueIndex = 0;
		BitBuffer.resetReader(reader, packet, 0, 343276344);
		this.buffer = new float[longBlockSize * -1180209369];
		reader.readBitChecked((byte) 14);
		// The mode width must come from the mode count set by the setup reader, so setup must
		// finish before any packet decode.
		int mode = reader.readBitsChecked(LabelPair.floorLog2(this.modeMappings.length - 1, (byte) -65), 505459549);
		boolean longBlock = modeBlockFlags[mode];
		int blockSize = longBlock ? longBlockSize * -1180209369 : this.shortBlockSize * 808480021;
		int previousFlag;
		int nextFlag;
		if (longBlock) {
			previousFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
			nextFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
		} else {
			nextFlag = 0;
			previousFlag = 0;
		}
		int halfSize = blockSize >> 1;
		int leftStart;
		int leftSize;
		int leftEnd;
		// Short blocks, and long blocks whose previous-block bit is 1, take a window over the
		// whole first half.
		if (longBlock && previousFlag == 0) {
			int leftCenter = blockSize >> 2;
			int shortSize = this.shortBlockSize;
			leftStart = leftCenter - (808480021 * shortSize >> 2);
			leftSize = shortSize * 808480021 >> 1;
			leftEnd = leftCenter + (shortSize * 808480021 >> 2);
		} else {
			leftEnd = halfSize;
			leftSize = leftEnd;
			leftStart = 0;
		}
		int rightSize;
		int rightStart;
		int rightEnd;
		if (longBlock && nextFlag == 0) {
			int rightCenter = blockSize - (blockSize >> 2);
			int shortSize = this.shortBlockSize;
			rightSize = shortSize * 808480021 >> 1;
			rightEnd = (shortSize * 808480021 >> 2) + rightCenter;
			rightStart = rightCenter - (shortSize * 808480021 >> 2);
		} else {
			rightSize = halfSize;
			rightStart = rightSize;
			rightEnd = blockSize;
		}
		BlockHeader mapping = mappings[this.modeMappings[mode]];
		int baseValue = mapping.baseValue;
		int floorIndex = mapping.codes[baseValue];
		// The floor index comes from the mapping's codes array at baseValue.
		Floor1Decoder floor = floors[floorIndex].decode(reader, this.codebooks);
		boolean floorUnused = !floor.isValidAt(-1574123970);
		for (; residueIndex < mapping.entryCount; residueIndex++) {
			residues[mapping.lengths[residueIndex]].decodeResidueAlt1(this.buffer, halfSize, floorUnused, reader, this.codebooks);
		}
		if (floor.isValidAt(-1360989210)) {
			int baseValue2 = mapping.baseValue;
			int floorIndex2 = mapping.codes[baseValue2];
			floor.renderCurveChecked(this.buffer, halfSize, -1338847398);
		}
		// When the floor check fails only the upper half is cleared; the lower half keeps whatever
		// the residues wrote.
		if (!floor.isValidAt(-1299282701)) {
			for (int i = halfSize; i < blockSize; i++) {
				this.buffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum followed by windowing
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] data = this.buffer;
			for (int i = 0; i < halfSize; i++) {
				data[i] *= 0.5F;
			}
			for (int i = halfSize; i < blockSize; i++) {
				data[i] = -data[blockSize - i - 1];
			}
			float[] twiddleA;
			if (longBlock) {
				twiddleA = this.longTwiddleA;
			} else {
				twiddleA = shortTwiddleA;
			}
			float[] twiddleB;
			if (longBlock) {
				twiddleB = this.longTwiddleB;
			} else {
				twiddleB = shortTwiddleB;
			}
			float[] twiddleC;
			if (longBlock) {
				twiddleC = this.longTwiddleC;
			} else {
				twiddleC = shortTwiddleC;
			}
			// Choosing tables by the same flag keeps twiddles and permutation for one block size
			// together.
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;
			for (int i = 0; i < quarter; i++) {
				int offset = i * 4;
				float value0 = data[offset];
				int mirror = blockSize - offset;
				int index1 = mirror - 1;
				float diff1 = value0 - data[index1];
				float value2 = data[offset + 2];
				int index3 = mirror - 3;
				float diff3 = value2 - data[index3];
				int twiddle = i * 2;
				float cos = twiddleA[twiddle];
				float sin = twiddleA[twiddle + 1];
				data[index1] = cos * diff1 - diff3 * sin;
				data[index3] = cos * diff3 + diff1 * sin;
			}
			for (int i = 0; i < eighth; i++) {
				int offset = i * 4;
				int upper3 = halfSize + 3 + offset;
				float upperValue3 = data[upper3];
				int upper1 = offset + (halfSize + 1);
				float upperValue1 = data[upper1];
				int lower3 = offset + 3;
				float lowerValue3 = data[lower3];
				int lower1 = offset + 1;
				float lowerValue1 = data[lower1];
				data[upper3] = upperValue3 + lowerValue3;
				data[upper1] = upperValue1 + lowerValue1;
				float cos = twiddleA[halfSize - 4 - offset];
				float sin = twiddleA[halfSize - 3 - offset];
				float diff3 = upperValue3 - lowerValue3;
				float diff1 = upperValue1 - lowerValue1;
				data[lower3] = diff3 * cos - sin * diff1;
				data[lower1] = sin * diff3 + cos * diff1;
			}
			// The stage count comes from LabelPair.floorLog2 of blockSize - 1, so long blocks run
			// more stages than short ones.
			int last = blockSize - 1;
			int log = LabelPair.floorLog2(last, (byte) -119);
			for (int stage = 0; stage < log - 3; stage++) {
				int twiddleStep = 8 << stage;
				int span = blockSize >> stage + 2;
				for (int group = 0; group < 2 << stage; group++) {
					int upperBase = blockSize - span * 2 * group;
					int lowerBase = blockSize - (group * 2 + 1) * span;
					for (int k = 0; k < blockSize >> stage + 4; k++) {
						int offset = k * 4;
						int upper1 = upperBase - 1 - offset;
						float upperValue1 = data[upper1];
						int upper3 = upperBase - 3 - offset;
						float upperValue3 = data[upper3];
						int lower1 = lowerBase - 1 - offset;
						float lowerValue1 = data[lower1];
						int lower3 = lowerBase - 3 - offset;
						float lowerValue3 = data[lower3];
						data[upper1] = lowerValue1 + upperValue1;
						data[upper3] = upperValue3 + lowerValue3;
						int twiddle = k * twiddleStep;
						float cos = twiddleA[twiddle];
						float sin = twiddleA[twiddle + 1];
						float diff1 = upperValue1 - lowerValue1;
						float diff3 = upperValue3 - lowerValue3;
						data[lower1] = cos * diff1 - diff3 * sin;
						data[lower3] = diff3 * cos + sin * diff1;
					}
				}
			}
			for (int i = 1; i < eighth - 1; i++) {
				int reversed = bitReverse[i];
				if (i < reversed) {
					int from = i * 8;
					int to = reversed * 8;
					float temp = data[from + 1];
					data[from + 1] = data[to + 1];
					data[to + 1] = temp;
					temp = data[from + 3];
					data[from + 3] = data[to + 3];
					data[to + 3] = temp;
					temp = data[from + 5];
					data[from + 5] = data[to + 5];
					data[to + 5] = temp;
					temp = data[from + 7];
					data[from + 7] = data[to + 7];
					data[to + 7] = temp;
				}
			}
			// Compaction keeps the odd entries from the bit-reversed layout.
			for (int i = 0; i < halfSize; i++) {
				data[i] = data[i * 2 + 1];
			}
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				int offset = i * 4;
				data[last - pair] = data[offset];
				data[blockSize - 2 - pair] = data[offset + 1];
				int threeQuarters = blockSize - quarter;
				data[threeQuarters - 1 - pair] = data[offset + 2];
				data[threeQuarters - 2 - pair] = data[offset + 3];
			}
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				float cos = twiddleC[pair];
				float sin = twiddleC[pair + 1];
				int upper0 = pair + halfSize;
				float upperValue0 = data[upper0];
				int upper1 = upper0 + 1;
				float upperValue1 = data[upper1];
				int lower0 = blockSize - 2 - pair;
				float lowerValue0 = data[lower0];
				int lower1 = last - pair;
				float lowerValue1 = data[lower1];
				float sum1 = lowerValue1 + upperValue1;
				float diff0 = upperValue0 - lowerValue0;
				float rotatedReal = cos * sum1 + diff0 * sin;
				float sum0 = upperValue0 + lowerValue0;
				data[upper0] = (sum0 + rotatedReal) * 0.5F;
				data[lower0] = (sum0 - rotatedReal) * 0.5F;
				float rotatedImaginary = sum1 * sin - cos * diff0;
				data[upper1] = (rotatedImaginary + (upperValue1 - lowerValue1)) * 0.5F;
				data[lower1] = (rotatedImaginary + (lowerValue1 + -upperValue1)) * 0.5F;
			}
			for (int i = 0; i < quarter; i++) {
				int pair = i * 2;
				int odd = pair + 1;
				float sin = twiddleB[odd];
				int upperOdd = odd + halfSize;
				float product = sin * data[upperOdd];
				int upperEven = pair + halfSize;
				data[i] = product + data[upperEven] * twiddleB[pair];
				data[halfSize - 1 - i] = data[upperEven] * twiddleB[odd] - twiddleB[pair] * data[upperOdd];
			}
			for (int i = 0; i < quarter; i++) {
				data[blockSize - quarter + i] = -data[i];
			}
			for (int i = 0; i < quarter; i++) {
				data[i] = data[i + quarter];
			}
			for (int i = 0; i < quarter; i++) {
				data[quarter + i] = -data[quarter - i - 1];
			}
			for (int i = 0; i < quarter; i++) {
				data[halfSize + i] = data[blockSize - i - 1];
			}
			// The weight is a sine of a squared sine, so it starts near 0 and meets the falling
			// edge of the previous block for overlap-add.
			for (int i = leftStart; i < leftEnd; i++) {
				float window = (float) Math.sin((i - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
			}
			for (int i = rightStart; i < rightEnd; i++) {
				float window = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(windowValue * (windowValue * 1.5707963267948966));
			}
		}
		// Overlap-add with the tail of the previous block
		int previous = this.previousBlockSize;
		float[] output;
		// Output length is (previous size + current size) >> 2; two short blocks of 256 give 128
		// samples.
		if (previous * -1694335101 > 0) {
			int outputLength = previous * -1694335101 + blockSize >> 2;
			output = new float[outputLength];
			if (!hasPrevious) {
				for (int i = 0; i < carryCount * -1490662559; i++) {
					int index = (this.previousBlockSize * -1694335101 >> 1) + i;
					output[i] += this.overlap[index];
				}
			}
			if (floor.isValidAt(-1501957046)) {
				for (; leftStart < halfSize; leftStart++) {
					output[outputLength - halfSize + leftStart] += this.buffer[leftStart];
				}
			}
		} else {
			output = null;
		}
		// Swapping instead of copying keeps this block for the next call without allocating a
		// second array here.
		float[] swap = this.overlap;
		this.overlap = this.buffer;
		this.buffer = swap;
		this.previousBlockSize = blockSize * 587728683;
		carryCount = (rightEnd - halfSize) * 365533345;
		hasPrevious = !floor.isValidAt(-1751480985);
		return output;
	}
	/**
	 * Instance form of the whole-stream decode; the guard rules are those of decodeAllPcm, and it
	 * calls the static decodePacket with a value that passes that method's guard.
	 */
	SampleData decodeAll(int guard) {
		try {
			previousBlockSize = 0;
			// Long-block size is the largest index the next packet can read from overlap.
			overlap = new float[longBlockSize * -1180209369];
			short[] samples = new short[frameCount * 828026051];
			int position = 0;
			for (int packetIndex = 0; packetIndex < packets.length; ++packetIndex) {
				if (guard != -1686981571) {
					throw new IllegalStateException();
				}
				float[] pcm = decodePacket(this, packetIndex, -1060036451);
				if (pcm != null) {
					if (guard != -1686981571) {
						throw new IllegalStateException();
					}
					int length = pcm.length;
					// The frame count caps the output; everything decoded past it is discarded.
					if (length > frameCount * 828026051 - position) {
						if (guard != -1686981571) {
							throw new IllegalStateException();
						}
						length = frameCount * 828026051 - position;
					}
					for (int i = 0; i < length; ++i) {
						if (guard != -1686981571) {
							throw new IllegalStateException();
						}
						// Casting truncates toward zero before clamping, so -0.5 becomes -16384.
						samples[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (pcm[i] * 32768.0f), -1871025076);
					}
				}
			}
			overlap = null;
			int channels = this.channelCount;
			// The channel count is copied to a local and read back through its multiplier, like
			// the other SampleData arguments.
			return new SampleData(sampleRate * 1586916521, samples, channels * -1964979037, totalSamples * -595478603, looping, false);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "dj.al(" + ')');
		}
	}
	/**
	 * Same read-back of the rate as getSampleRate.
	 */
	int getSampleRateValue() {
		return (int) (sampleRate * 1586916521L);
	}
	/**
	 * Another copy of the header parse; calling it twice appends nothing, since packets is
	 * replaced by a new array each time.
	 */
	void readHeaderAlt(PacketBuffer4 stream) {
		sampleRate = PacketBuffer4.readIntBE(stream, -2012976855) * -1569523815;
		frameCount = PacketBuffer4.readIntBE(stream, -1611442353) * 469525483;
		channelCount = PacketBuffer4.readIntBE(stream, -783627529) * 628246283;
		int rawEnd = PacketBuffer4.readIntBE(stream, -2035230788);
		totalSamples = rawEnd * -1577927011;
		if (rawEnd < 0) {
			totalSamples = ~rawEnd * -1577927011;
			looping = true;
		}
		int packetCount = PacketBuffer4.readIntBE(stream, -1681322044);
		packets = new byte[packetCount][];
		// Each packet's laced length is read right before its bytes.
		for (int i = 0; i < packetCount; ++i) {
			int length = 0;
			int chunk;
			do {
				chunk = stream.readUnsignedByteRaw(1952918831);
				length += chunk;
			} while (chunk >= 255);
			byte[] packet = new byte[length];
			stream.readBytesRaw(packet, 0, length, -1657949765);
			packets[i] = packet;
		}
	}
	/**
	 * Returns the channel count through the multiplier used for SampleData; the guard argument is
	 * not read.
	 */
	int getChannelCount(int guard) {
		try {
			return (int) (channelCount * -1964979037L);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "dj.ao(" + ')');
		}
	}
	/**
	 * Same whole-stream decode as toShortPcm, as an instance method.
	 */
	SampleData decodeAllToPcm() {
		previousBlockSize = 0;
		overlap = new float[(int) (longBlockSize * -1180209369L)];
		short[] samples = new short[frameCount * 828026051];
		int position = 0;
		// Null results, such as the first packet's, add no samples and leave position unchanged.
		for (int packetIndex = 0; packetIndex < packets.length; ++packetIndex) {
			float[] pcm = decodePacket(this, packetIndex, -1904955964);
			if (pcm != null) {
				int length = pcm.length;
				if (length > (int) (frameCount * 828026051L) - position) {
					length = (int) (frameCount * 828026051L) - position;
				}
				for (int i = 0; i < length; ++i) {
					samples[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (pcm[i] * 32768.0f), 1835205926);
				}
			}
		}
		overlap = null;
		return new SampleData((int) (sampleRate * 1586916521L), samples, (int) (channelCount * -1964979037L), (int) (totalSamples * -595478603L), looping, false);
	}
	/**
	 * Same setup parse as readSetup, with a guard that must be above the tested bound: a low guard
	 * makes the early checks throw, wrapped by MapRegion3.wrapException, while the checks in the
	 * long-pass branch and in the first twiddle loop return and leave the setup fields partly
	 * filled.
	 */
	void readSetupAlt(byte[] data, int offset, int guard) {
		try {
			BitBuffer reader = this.bitReader;
			BitBuffer.resetReader(reader, data, offset, 343276344);
			// Each 4-bit exponent is read and stored through a write multiplier; the table loop
			// below reads both back through their paired multipliers.
			shortBlockSize = (1 << reader.readBitsChecked(4, 1641596563)) * -250447299;
			this.longBlockSize = (1 << reader.readBitsChecked(4, 869800693)) * -46329705;
			// Precomputes the IMDCT twiddle factors and bit-reversal tables for both block sizes
			for (int pass = 0; pass < 2; ++pass) {
				if (guard <= -52665203) {
					throw new IllegalStateException();
				}
				int encodedSize;
				int multiplier;
				if (pass != 0) {
					if (guard <= -52665203) {
						return;
					}
					encodedSize = this.longBlockSize;
					multiplier = -1180209369;
				} else {
					encodedSize = shortBlockSize;
					multiplier = 808480021;
				}
				// The size for this pass is the stored field times the multiplier chosen above.
				int size = encodedSize * multiplier;
				int half = size >> 1;
				int quarter = size >> 2;
				int eighth = size >> 3;
				float[] twiddleA = new float[half];
				for (int i = 0; i < quarter; ++i) {
					if (guard <= -52665203) {
						return;
					}
					int index = i * 2;
					// Same angles as readSetup: 4πi/size for pair i, with the sine stored negated.
					double angle = i * 4 * 3.141592653589793 / size;
					twiddleA[index] = (float) Math.cos(angle);
					twiddleA[index + 1] = -(float) Math.sin(angle);
				}
				float[] twiddleB = new float[half];
				for (int i = 0; i < quarter; ++i) {
					if (guard <= -52665203) {
						throw new IllegalStateException();
					}
					int index = i * 2;
					int odd = index + 1;
					double angle = odd * 3.141592653589793 / (size * 2);
					twiddleB[index] = (float) Math.cos(angle);
					twiddleB[odd] = (float) Math.sin(angle);
				}
				float[] twiddleC = new float[quarter];
				for (int i = 0; i < eighth; ++i) {
					if (guard <= -52665203) {
						throw new IllegalStateException();
					}
					int index = i * 2;
					double angle = (i * 4 + 2) * 3.141592653589793 / size;
					twiddleC[index] = (float) Math.cos(angle);
					twiddleC[index + 1] = -(float) Math.sin(angle);
				}
				int[] bitReverse = new int[eighth];
				// The bit width comes from LabelPair.floorLog2 of eighth - 1.
				int bits = LabelPair.floorLog2(eighth - 1, (byte) -72);
				for (int i = 0; i < eighth; ++i) {
					if (guard <= -52665203) {
						throw new IllegalStateException();
					}
					bitReverse[i] = NodeList.reverseBits(i, bits, -1873136433);
				}
				if (pass != 0) {
					if (guard <= -52665203) {
						throw new IllegalStateException();
					}
					longTwiddleA = twiddleA;
					longTwiddleB = twiddleB;
					longTwiddleC = twiddleC;
					longBitReverse = bitReverse;
				} else {
					shortTwiddleA = twiddleA;
					shortTwiddleB = twiddleB;
					shortTwiddleC = twiddleC;
					shortBitReverse = bitReverse;
				}
			}
			// Codebooks come first among the tables because floors and residues decoded later
			// refer to them by index.
			int codebookCount = reader.readBitsChecked(8, 1239592386) + 1;
			codebooks = new VorbisCodebook[codebookCount];
			for (int i = 0; i < codebookCount; ++i) {
				if (guard <= -52665203) {
					throw new IllegalStateException();
				}
				codebooks[i] = new VorbisCodebook(reader);
			}
			// Read only to advance the reader.
			int timeCount = reader.readBitsChecked(6, 1920345430) + 1;
			for (int i = 0; i < timeCount; ++i) {
				if (guard <= -52665203) {
					throw new IllegalStateException();
				}
				reader.readBitsChecked(16, 975844682);
			}
			int floorCount = reader.readBitsChecked(6, 1664023911) + 1;
			floors = new Floor[floorCount];
			for (int i = 0; i < floorCount; ++i) {
				if (guard <= -52665203) {
					throw new IllegalStateException();
				}
				floors[i] = new Floor(reader);
			}
			int residueCount = reader.readBitsChecked(6, 538319146) + 1;
			residues = new VorbisResidue[residueCount];
			for (int i = 0; i < residueCount; ++i) {
				if (guard <= -52665203) {
					throw new IllegalStateException();
				}
				residues[i] = new VorbisResidue(reader);
			}
			int mappingCount = reader.readBitsChecked(6, 1603669568) + 1;
			mappings = new BlockHeader[mappingCount];
			for (int i = 0; i < mappingCount; ++i) {
				if (guard <= -52665203) {
					throw new IllegalStateException();
				}
				mappings[i] = new BlockHeader(reader);
			}
			int modeCount = reader.readBitsChecked(6, 1900721271) + 1;
			this.modeBlockFlags = new boolean[modeCount];
			this.modeMappings = new int[modeCount];
			// The guard also appears in this loop's condition, so a guard at or below the bound
			// leaves every mode at its default of short block and mapping 0.
			for (int i = 0; i < modeCount && guard > -52665203; ++i) {
				int flag;
				if (reader.readBitChecked((byte) 14) != 0) {
					if (guard <= -52665203) {
						throw new IllegalStateException();
					}
					flag = 1;
				} else {
					flag = 0;
				}
				this.modeBlockFlags[i] = flag != 0;
				reader.readBitsChecked(16, 1481712385);
				reader.readBitsChecked(16, 500433095);
				// An 8-bit mapping index; a value past the mappings array throws only later, when
				// a packet uses this mode.
				this.modeMappings[i] = reader.readBitsChecked(8, 421016147);
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "dj.as(" + ')');
		}
	}
	/**
	 * Per-packet decoder matching the static decodePacket step for step, including its guard
	 * bound, but decoding residues with decodeResidueAlt3 instead of decodeResidueAlt1.
	 */
	float[] decodePacketAlt(int packetIndex, int guard) {
		try {
			BitBuffer reader = new BitBuffer();
			// Reads straight from the stored packet array without a local copy; the array itself
			// is not modified.
			BitBuffer.resetReader(reader, packets[packetIndex], 0, 343276344);
			this.buffer = new float[longBlockSize * -1180209369];
			reader.readBitChecked((byte) 14);
			// The mode width depends only on the mode count, so every packet of a stream uses the
			// same number of mode bits.
			int mode = reader.readBitsChecked(LabelPair.floorLog2(modeMappings.length - 1, (byte) -62), 1824373552);
			boolean longBlock = modeBlockFlags[mode];
			int blockSize = longBlock ? longBlockSize * -1180209369 : shortBlockSize * 808480021;
			int previousFlag;
			int nextFlag;
			if (longBlock) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				if (reader.readBitChecked((byte) 14) != 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					previousFlag = 1;
				} else {
					previousFlag = 0;
				}
				if (reader.readBitChecked((byte) 14) != 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					nextFlag = 1;
				} else {
					nextFlag = 0;
				}
			} else {
				nextFlag = 0;
				previousFlag = 0;
			}
			int halfSize = blockSize >> 1;
			int leftEnd;
			int leftStart;
			int leftSize;
			// Long blocks first pass a guard check; short blocks go straight to the full
			// half-window.
			if (longBlock) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				if (previousFlag == 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int leftCenter = blockSize >> 2;
					leftStart = leftCenter - (shortBlockSize * 808480021 >> 2);
					leftEnd = leftCenter + (shortBlockSize * 808480021 >> 2);
					leftSize = shortBlockSize * 808480021 >> 1;
				} else {
					leftSize = halfSize;
					leftEnd = leftSize;
					leftStart = 0;
				}
			} else {
				leftSize = halfSize;
				leftEnd = leftSize;
				leftStart = 0;
			}
			int rightSize;
			int rightStart;
			int rightEnd;
			if (longBlock) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				if (nextFlag == 0) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int rightCenter = blockSize - (blockSize >> 2);
					rightStart = rightCenter - (shortBlockSize * 808480021 >> 2);
					rightEnd = (shortBlockSize * 808480021 >> 2) + rightCenter;
					rightSize = shortBlockSize * 808480021 >> 1;
				} else {
					rightSize = halfSize;
					rightStart = rightSize;
					rightEnd = blockSize;
				}
			} else {
				rightSize = halfSize;
				rightStart = rightSize;
				rightEnd = blockSize;
			}
			// Looks up the mapping through modeMappings, so two modes may share one mapping.
			BlockHeader mapping = mappings[modeMappings[mode]];
			int baseValue = mapping.baseValue;
			int floorIndex = mapping.codes[baseValue];
			Floor1Decoder floor = floors[floorIndex].decode(reader, this.codebooks);
			boolean floorUnused;
			if (!floor.isValidAt(-2130046405)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				floorUnused = true;
			} else {
				floorUnused = false;
			}
			// Residues run in the order listed in the mapping, each reading its bits from the same
			// packet reader.
			for (int i = 0; i < mapping.entryCount; i++) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				residues[mapping.lengths[i]].decodeResidueAlt3(this.buffer, halfSize, floorUnused, reader, this.codebooks);
			}
			if (floor.isValidAt(-2109923238)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				int baseValue2 = mapping.baseValue;
				int floorIndex2 = mapping.codes[baseValue2];
				floor.renderCurveChecked(this.buffer, halfSize, 498194411);
			}
			// A failed floor check clears the upper half and skips the transform.
			if (!floor.isValidAt(-1562515638)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				for (int i = halfSize; i < blockSize; i++) {
					this.buffer[i] = 0.0F;
				}
			} else {
				int quarter = blockSize >> 2;
				int eighth = blockSize >> 3;
				float[] data = this.buffer;
				for (int i = 0; i < halfSize; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[i] *= 0.5F;
				}
				for (int i = halfSize; i < blockSize; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[i] = -data[blockSize - i - 1];
				}
				float[] twiddleA;
				if (longBlock) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					twiddleA = this.longTwiddleA;
				} else {
					twiddleA = this.shortTwiddleA;
				}
				// This combined check replaces the separate branch used for the other tables and
				// has the same effect.
				if (longBlock && guard >= -479155183) {
					throw new IllegalStateException();
				}
				float[] twiddleB = longBlock ? this.longTwiddleB : this.shortTwiddleB;
				float[] twiddleC;
				if (longBlock) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					twiddleC = this.longTwiddleC;
				} else {
					twiddleC = shortTwiddleC;
				}
				int[] bitReverse;
				if (longBlock) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					bitReverse = this.longBitReverse;
				} else {
					bitReverse = this.shortBitReverse;
				}
				// Start of the butterflies, using the twiddles chosen above for this block size.
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int offset = i * 4;
					float value0 = data[offset];
					int mirror = blockSize - offset;
					int index1 = mirror - 1;
					float diff1 = value0 - data[index1];
					float value2 = data[offset + 2];
					int index3 = mirror - 3;
					float diff3 = value2 - data[index3];
					int twiddle = i * 2;
					float cos = twiddleA[twiddle];
					float sin = twiddleA[twiddle + 1];
					data[index1] = cos * diff1 - diff3 * sin;
					data[index3] = cos * diff3 + diff1 * sin;
				}
				for (int i = 0; i < eighth; i++) {
					int offset = i * 4;
					int upper3 = halfSize + 3 + offset;
					float upperValue3 = data[upper3];
					int upper1 = offset + (halfSize + 1);
					float upperValue1 = data[upper1];
					int lower3 = offset + 3;
					float lowerValue3 = data[lower3];
					int lower1 = offset + 1;
					float lowerValue1 = data[lower1];
					data[upper3] = upperValue3 + lowerValue3;
					data[upper1] = upperValue1 + lowerValue1;
					float cos = twiddleA[halfSize - 4 - offset];
					float sin = twiddleA[halfSize - 3 - offset];
					float diff3 = upperValue3 - lowerValue3;
					float diff1 = upperValue1 - lowerValue1;
					data[lower3] = diff3 * cos - sin * diff1;
					data[lower1] = sin * diff3 + cos * diff1;
				}
				int last = blockSize - 1;
				int log = LabelPair.floorLog2(last, (byte) -47);
				// Each stage checks the guard before and inside its loops, so a guard at or above
				// the bound fails as soon as a stage starts.
				for (int stage = 0; stage < log - 3; stage++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int span = blockSize >> stage + 2;
					int twiddleStep = 8 << stage;
					for (int group = 0; group < 2 << stage; group++) {
						if (guard >= -479155183) {
							throw new IllegalStateException();
						}
						int lowerBase = blockSize - (group * 2 + 1) * span;
						int upperBase = blockSize - span * 2 * group;
						for (int k = 0; k < blockSize >> stage + 4; k++) {
							if (guard >= -479155183) {
								throw new IllegalStateException();
							}
							int offset = k * 4;
							int upper1 = upperBase - 1 - offset;
							float upperValue1 = data[upper1];
							int upper3 = upperBase - 3 - offset;
							float upperValue3 = data[upper3];
							int lower1 = lowerBase - 1 - offset;
							float lowerValue1 = data[lower1];
							int lower3 = lowerBase - 3 - offset;
							float lowerValue3 = data[lower3];
							data[upper1] = lowerValue1 + upperValue1;
							data[upper3] = upperValue3 + lowerValue3;
							int twiddle = k * twiddleStep;
							float cos = twiddleA[twiddle];
							float sin = twiddleA[twiddle + 1];
							float diff1 = upperValue1 - lowerValue1;
							float diff3 = upperValue3 - lowerValue3;
							data[lower1] = cos * diff1 - diff3 * sin;
							data[lower3] = diff3 * cos + sin * diff1;
						}
					}
				}
				for (int i = 1; i < eighth - 1; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int reversed = bitReverse[i];
					if (i < reversed) {
						int from = i * 8;
						int to = reversed * 8;
						float temp = data[from + 1];
						data[from + 1] = data[to + 1];
						data[to + 1] = temp;
						temp = data[from + 3];
						data[from + 3] = data[to + 3];
						data[to + 3] = temp;
						temp = data[from + 5];
						data[from + 5] = data[to + 5];
						data[to + 5] = temp;
						temp = data[from + 7];
						data[from + 7] = data[to + 7];
						data[to + 7] = temp;
					}
				}
				for (int i = 0; i < halfSize; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[i] = data[i * 2 + 1];
				}
				// Unlike the neighbouring passes, this scatter does not check the guard.
				for (int i = 0; i < eighth; i++) {
					int pair = i * 2;
					int offset = i * 4;
					data[last - pair] = data[offset];
					data[blockSize - 2 - pair] = data[offset + 1];
					int threeQuarters = blockSize - quarter;
					data[threeQuarters - 1 - pair] = data[offset + 2];
					data[threeQuarters - 2 - pair] = data[offset + 3];
				}
				for (int i = 0; i < eighth; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int pair = i * 2;
					float cos = twiddleC[pair];
					float sin = twiddleC[pair + 1];
					int upper0 = pair + halfSize;
					float upperValue0 = data[upper0];
					int upper1 = upper0 + 1;
					float upperValue1 = data[upper1];
					int lower0 = blockSize - 2 - pair;
					float lowerValue0 = data[lower0];
					int lower1 = last - pair;
					float lowerValue1 = data[lower1];
					float sum1 = lowerValue1 + upperValue1;
					float diff0 = upperValue0 - lowerValue0;
					float rotatedReal = cos * sum1 + diff0 * sin;
					float sum0 = upperValue0 + lowerValue0;
					data[upper0] = (sum0 + rotatedReal) * 0.5F;
					data[lower0] = (sum0 - rotatedReal) * 0.5F;
					float rotatedImaginary = sum1 * sin - cos * diff0;
					data[upper1] = (rotatedImaginary + (upperValue1 - lowerValue1)) * 0.5F;
					data[lower1] = (rotatedImaginary + (lowerValue1 + -upperValue1)) * 0.5F;
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					int pair = i * 2;
					int odd = pair + 1;
					float sin = twiddleB[odd];
					int upperOdd = odd + halfSize;
					float product = sin * data[upperOdd];
					int upperEven = pair + halfSize;
					data[i] = product + data[upperEven] * twiddleB[pair];
					data[halfSize - 1 - i] = data[upperEven] * twiddleB[odd] - twiddleB[pair] * data[upperOdd];
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[blockSize - quarter + i] = -data[i];
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[i] = data[i + quarter];
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[quarter + i] = -data[quarter - i - 1];
				}
				for (int i = 0; i < quarter; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					data[halfSize + i] = data[blockSize - i - 1];
				}
				// Rising window over leftStart to leftEnd, computed in double precision and cast
				// to float per sample.
				for (int i = leftStart; i < leftEnd; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					float window = (float) Math.sin((i - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
					float[] target = this.buffer;
					float sample = target[i];
					double windowValue = window;
					target[i] = sample * (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
				}
				for (int i = rightStart; i < rightEnd; i++) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					float window = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
					float[] target = this.buffer;
					float sample = target[i];
					double windowValue = window;
					target[i] = sample * (float) Math.sin(windowValue * (windowValue * 1.5707963267948966));
				}
			}
			int previous = this.previousBlockSize;
			float[] output;
			// When there is no previous block, output stays null and the caller adds no samples.
			if (previous * -1694335101 > 0) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				int outputLength = previous * -1694335101 + blockSize >> 2;
				output = new float[outputLength];
				if (!hasPrevious) {
					for (int i = 0; i < carryCount * -1490662559; i++) {
						if (guard >= -479155183) {
							throw new IllegalStateException();
						}
						int index = (previousBlockSize * -1694335101 >> 1) + i;
						output[i] += this.overlap[index];
					}
				}
				if (floor.isValidAt(-1924958044)) {
					if (guard >= -479155183) {
						throw new IllegalStateException();
					}
					for (; leftStart < halfSize; leftStart++) {
						if (guard >= -479155183) {
							throw new IllegalStateException();
						}
						// Reads buffer through the field, which still holds this block because the
						// swap happens after this loop.
						output[outputLength - halfSize + leftStart] += buffer[leftStart];
					}
				}
			} else {
				output = null;
			}
			float[] swap = this.overlap;
			this.overlap = this.buffer;
			this.buffer = swap;
			previousBlockSize = blockSize * 587728683;
			// Stores the carry for the next call: a short block of 256 carries 128 samples, a long
			// block with a long block next carries 1024.
			carryCount = (rightEnd - halfSize) * 365533345;
			boolean floorEmpty;
			if (!floor.isValidAt(-1620265498)) {
				if (guard >= -479155183) {
					throw new IllegalStateException();
				}
				floorEmpty = true;
			} else {
				floorEmpty = false;
			}
			hasPrevious = floorEmpty;
			return output;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "dj.au(" + ')');
		}
	}
	/**
	 * Read-back of the rate, with no exception wrapper.
	 */
	int getSampleRateRaw() {
		return (int) (sampleRate * 1586916521L);
	}
	/**
	 * Another copy of the header parse; it must run before the setup reader and any decode, since
	 * packets are indexed by every packet decoder.
	 */
	void readHeaderAlt2(PacketBuffer4 stream) {
		sampleRate = PacketBuffer4.readIntBE(stream, -2100631958) * -1569523815;
		frameCount = PacketBuffer4.readIntBE(stream, -196277237) * 469525483;
		channelCount = PacketBuffer4.readIntBE(stream, -1761799206) * 628246283;
		int rawEnd = PacketBuffer4.readIntBE(stream, -161254294);
		totalSamples = rawEnd * -1577927011;
		if (rawEnd < 0) {
			totalSamples = ~rawEnd * -1577927011;
			looping = true;
		}
		// The packet count is taken as read; a negative count makes the array allocation throw.
		int packetCount = PacketBuffer4.readIntBE(stream, -1079634553);
		packets = new byte[packetCount][];
		for (int i = 0; i < packetCount; ++i) {
			int length = 0;
			int chunk;
			do {
				chunk = stream.readUnsignedByteRaw(1904174696);
				length += chunk;
			} while (chunk >= 255);
			byte[] packet = new byte[length];
			stream.readBytesRaw(packet, 0, length, -1657949765);
			packets[i] = packet;
		}
	}
	/**
	 * Returns the rate as read back for SampleData; the guard argument is not read.
	 */
	int getSampleRateChecked(int guard) {
		try {
			return (int) (sampleRate * 1586916521L);
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "dj.ax(" + ')');
		}
	}
	/**
	 * Same end value as getSampleOffset.
	 */
	int getSampleOffsetAlt() {
		return (int) (totalSamples * -595478603L);
	}
	/**
	 * Last copy of the per-packet decoder, using decodeResidueAlt1 and no guard checks; it returns
	 * null after a reset and otherwise the overlap of the previous and current blocks.
	 */
	float[] decodePacketAlt2(int packetIndex) {
		BitBuffer reader = new BitBuffer();
		byte[] packet = packets[packetIndex];
		int residueIndex = 0;
		BitBuffer.resetReader(reader, packet, 0, 343276344);
		this.buffer = new float[longBlockSize * -1180209369];
		reader.readBitChecked((byte) 14);
		int mode = reader.readBitsChecked(LabelPair.floorLog2(this.modeMappings.length - 1, (byte) -30), 1232572107);
		boolean longBlock = modeBlockFlags[mode];
		int blockSize = longBlock ? longBlockSize * -1180209369 : this.shortBlockSize * 808480021;
		int previousFlag;
		int nextFlag;
		if (longBlock) {
			previousFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
			nextFlag = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
		} else {
			nextFlag = 0;
			previousFlag = 0;
		}
		int halfSize = blockSize >> 1;
		int leftStart;
		int leftSize;
		int leftEnd;
		// With long 2048 and short 256, a previous-block bit of 0 gives leftStart 448, leftSize
		// 128 and leftEnd 576.
		if (longBlock && previousFlag == 0) {
			int leftCenter = blockSize >> 2;
			int shortSize = this.shortBlockSize;
			leftStart = leftCenter - (shortSize * 808480021 >> 2);
			leftSize = shortSize * 808480021 >> 1;
			leftEnd = leftCenter + (808480021 * shortSize >> 2);
		} else {
			leftEnd = halfSize;
			leftSize = leftEnd;
			leftStart = 0;
		}
		int rightSize;
		int rightStart;
		int rightEnd;
		if (longBlock && nextFlag == 0) {
			int rightCenter = blockSize - (blockSize >> 2);
			int shortSize = this.shortBlockSize;
			rightSize = shortSize * 808480021 >> 1;
			rightEnd = (808480021 * shortSize >> 2) + rightCenter;
			rightStart = rightCenter - (808480021 * shortSize >> 2);
		} else {
			rightSize = halfSize;
			rightStart = rightSize;
			rightEnd = blockSize;
		}
		BlockHeader mapping = mappings[this.modeMappings[mode]];
		int baseValue = mapping.baseValue;
		int floorIndex = mapping.codes[baseValue];
		Floor1Decoder floor = floors[floorIndex].decode(reader, this.codebooks);
		// Computed once and handed to every residue decode of this packet.
		boolean floorUnused = !floor.isValidAt(-1869847525);
		for (; residueIndex < mapping.entryCount; residueIndex++) {
			residues[mapping.lengths[residueIndex]].decodeResidueAlt1(this.buffer, halfSize, floorUnused, reader, this.codebooks);
		}
		if (floor.isValidAt(-1616590515)) {
			int baseValue2 = mapping.baseValue;
			int floorIndex2 = mapping.codes[baseValue2];
			floor.renderCurveChecked(this.buffer, halfSize, -125949174);
		}
		// The floor check decides whether the transform runs at all; it is evaluated again for the
		// overlap-add and for hasPrevious.
		if (!floor.isValidAt(-1763401337)) {
			for (int i = halfSize; i < blockSize; i++) {
				this.buffer[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the spectrum followed by windowing
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] data = this.buffer;
			for (int i = 0; i < halfSize; i++) {
				data[i] *= 0.5F;
			}
			for (int i = halfSize; i < blockSize; i++) {
				data[i] = -data[blockSize - i - 1];
			}
			float[] twiddleA;
			if (longBlock) {
				twiddleA = this.longTwiddleA;
			} else {
				twiddleA = shortTwiddleA;
			}
			float[] twiddleB;
			if (longBlock) {
				twiddleB = this.longTwiddleB;
			} else {
				twiddleB = shortTwiddleB;
			}
			float[] twiddleC;
			if (longBlock) {
				twiddleC = this.longTwiddleC;
			} else {
				twiddleC = shortTwiddleC;
			}
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;
			for (int i = 0; i < quarter; i++) {
				int offset = i * 4;
				float value0 = data[offset];
				int mirror = blockSize - offset;
				int index1 = mirror - 1;
				float diff1 = value0 - data[index1];
				float value2 = data[offset + 2];
				int index3 = mirror - 3;
				float diff3 = value2 - data[index3];
				int twiddle = i * 2;
				float cos = twiddleA[twiddle];
				float sin = twiddleA[twiddle + 1];
				data[index1] = cos * diff1 - diff3 * sin;
				data[index3] = cos * diff3 + diff1 * sin;
			}
			for (int i = 0; i < eighth; i++) {
				int offset = i * 4;
				int upper3 = halfSize + 3 + offset;
				float upperValue3 = data[upper3];
				int upper1 = offset + (halfSize + 1);
				float upperValue1 = data[upper1];
				int lower3 = offset + 3;
				float lowerValue3 = data[lower3];
				int lower1 = offset + 1;
				float lowerValue1 = data[lower1];
				data[upper3] = upperValue3 + lowerValue3;
				data[upper1] = upperValue1 + lowerValue1;
				float cos = twiddleA[halfSize - 4 - offset];
				float sin = twiddleA[halfSize - 3 - offset];
				float diff3 = upperValue3 - lowerValue3;
				float diff1 = upperValue1 - lowerValue1;
				data[lower3] = diff3 * cos - sin * diff1;
				data[lower1] = sin * diff3 + cos * diff1;
			}
			int last = blockSize - 1;
			int log = LabelPair.floorLog2(last, (byte) -3);
			// Stage butterflies add pairs into the upper slots and rotate their differences into
			// the lower slots.
			for (int stage = 0; stage < log - 3; stage++) {
				int twiddleStep = 8 << stage;
				int span = blockSize >> stage + 2;
				for (int group = 0; group < 2 << stage; group++) {
					int upperBase = blockSize - span * 2 * group;
					int lowerBase = blockSize - (group * 2 + 1) * span;
					for (int k = 0; k < blockSize >> stage + 4; k++) {
						int offset = k * 4;
						int upper1 = upperBase - 1 - offset;
						float upperValue1 = data[upper1];
						int upper3 = upperBase - 3 - offset;
						float upperValue3 = data[upper3];
						int lower1 = lowerBase - 1 - offset;
						float lowerValue1 = data[lower1];
						int lower3 = lowerBase - 3 - offset;
						float lowerValue3 = data[lower3];
						data[upper1] = lowerValue1 + upperValue1;
						data[upper3] = upperValue3 + lowerValue3;
						int twiddle = k * twiddleStep;
						float cos = twiddleA[twiddle];
						float sin = twiddleA[twiddle + 1];
						float diff1 = upperValue1 - lowerValue1;
						float diff3 = upperValue3 - lowerValue3;
						data[lower1] = cos * diff1 - diff3 * sin;
						data[lower3] = diff3 * cos + sin * diff1;
					}
				}
			}
			for (int i = 1; i < eighth - 1; i++) {
				int reversed = bitReverse[i];
				if (i < reversed) {
					int from = i * 8;
					int to = reversed * 8;
					float temp = data[from + 1];
					data[from + 1] = data[to + 1];
					data[to + 1] = temp;
					temp = data[from + 3];
					data[from + 3] = data[to + 3];
					data[to + 3] = temp;
					temp = data[from + 5];
					data[from + 5] = data[to + 5];
					data[to + 5] = temp;
					temp = data[from + 7];
					data[from + 7] = data[to + 7];
					data[to + 7] = temp;
				}
			}
			for (int i = 0; i < halfSize; i++) {
				data[i] = data[i * 2 + 1];
			}
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				int offset = i * 4;
				data[last - pair] = data[offset];
				data[blockSize - 2 - pair] = data[offset + 1];
				int threeQuarters = blockSize - quarter;
				data[threeQuarters - 1 - pair] = data[offset + 2];
				data[threeQuarters - 2 - pair] = data[offset + 3];
			}
			// Twiddles from twiddleC, read in pairs, one pair per step.
			for (int i = 0; i < eighth; i++) {
				int pair = i * 2;
				float cos = twiddleC[pair];
				float sin = twiddleC[pair + 1];
				int upper0 = pair + halfSize;
				float upperValue0 = data[upper0];
				int upper1 = upper0 + 1;
				float upperValue1 = data[upper1];
				int lower0 = blockSize - 2 - pair;
				float lowerValue0 = data[lower0];
				int lower1 = last - pair;
				float lowerValue1 = data[lower1];
				float sum1 = lowerValue1 + upperValue1;
				float diff0 = upperValue0 - lowerValue0;
				float rotatedReal = cos * sum1 + diff0 * sin;
				float sum0 = upperValue0 + lowerValue0;
				data[upper0] = (sum0 + rotatedReal) * 0.5F;
				data[lower0] = (sum0 - rotatedReal) * 0.5F;
				float rotatedImaginary = sum1 * sin - cos * diff0;
				data[upper1] = (rotatedImaginary + (upperValue1 - lowerValue1)) * 0.5F;
				data[lower1] = (rotatedImaginary + (lowerValue1 + -upperValue1)) * 0.5F;
			}
			for (int i = 0; i < quarter; i++) {
				int pair = i * 2;
				int odd = pair + 1;
				float sin = twiddleB[odd];
				int upperOdd = odd + halfSize;
				float product = sin * data[upperOdd];
				int upperEven = pair + halfSize;
				data[i] = product + data[upperEven] * twiddleB[pair];
				data[halfSize - 1 - i] = data[upperEven] * twiddleB[odd] - twiddleB[pair] * data[upperOdd];
			}
			// The four quarter copies must stay in this order; the first one saves the negated
			// first quarter before it is overwritten.
			for (int i = 0; i < quarter; i++) {
				data[blockSize - quarter + i] = -data[i];
			}
			for (int i = 0; i < quarter; i++) {
				data[i] = data[i + quarter];
			}
			for (int i = 0; i < quarter; i++) {
				data[quarter + i] = -data[quarter - i - 1];
			}
			for (int i = 0; i < quarter; i++) {
				data[halfSize + i] = data[blockSize - i - 1];
			}
			for (int i = leftStart; i < leftEnd; i++) {
				float window = (float) Math.sin((i - leftStart + 0.5) / leftSize * 0.5 * 3.141592653589793);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(1.5707963267948966 * windowValue * windowValue);
			}
			for (int i = rightStart; i < rightEnd; i++) {
				float window = (float) Math.sin((i - rightStart + 0.5) / rightSize * 0.5 * 3.141592653589793 + 1.5707963267948966);
				float[] target = this.buffer;
				float sample = target[i];
				double windowValue = window;
				target[i] = sample * (float) Math.sin(windowValue * (windowValue * 1.5707963267948966));
			}
		}
		// Overlap-add with the tail of the previous block
		int previous = this.previousBlockSize;
		float[] output;
		// The first block after a reset returns null here; its samples are output only with the
		// next packet.
		if (previous * -1694335101 > 0) {
			int outputLength = previous * -1694335101 + blockSize >> 2;
			output = new float[outputLength];
			if (!hasPrevious) {
				for (int i = 0; i < carryCount * -1490662559; i++) {
					int index = (this.previousBlockSize * -1694335101 >> 1) + i;
					output[i] += this.overlap[index];
				}
			}
			// The current block adds its first half from leftStart, so a long block after a short
			// one adds 576 samples into the end of the output.
			if (floor.isValidAt(-1178958075)) {
				for (; leftStart < halfSize; leftStart++) {
					output[outputLength - halfSize + leftStart] += this.buffer[leftStart];
				}
			}
		} else {
			output = null;
		}
		float[] swap = this.overlap;
		this.overlap = this.buffer;
		this.buffer = swap;
		this.previousBlockSize = blockSize * 587728683;
		carryCount = (rightEnd - halfSize) * 365533345;
		// Set last, after the overlap-add has already used the previous value.
		hasPrevious = !floor.isValidAt(-1793336310);
		return output;
	}
}
