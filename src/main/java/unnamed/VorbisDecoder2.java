/*
 * Decodes a sound stored as a packet list into 16-bit PCM using Vorbis codec setup (codebooks,
 * floors, residues, mappings, modes, transform tables). That setup lives in static fields shared
 * by every decoder and must be parsed once, from group 0 file 0 of an archive, before any block is
 * decoded. Each instance parses its own header and packets, then the decodePcm variants feed
 * packets one at a time through decodeBlock. decodeBlock runs the inverse MDCT and windowing, and
 * overlap-adds each block with the one kept from the previous call. The decodePcm variants can
 * stop early on a sample budget and resume later from the saved packet index and output position.
 */
package unnamed;

public class VorbisDecoder2 extends LinkedNode3 {

	static VorbisCodebook[] codebooks;
	static int[] modeMapping;
	/**
	 * Set only after a setup parse succeeds, so the loaders parse the shared tables at most once
	 * per process.
	 */
	static boolean headerLoaded = false;
	static int longBlockSize;
	static float[] shortTwiddle1;
	static int shortBlockSize;
	static float[] longTwiddle1;
	static float[] longTwiddle2;
	static float[] shortTwiddle2;
	static float[] longWindow;
	static float[] shortWindow;
	/**
	 * Indexed through modeMapping; each entry names a floor and the residues used by blocks of
	 * that mode.
	 */
	static BlockHeader[] mappings;
	static int[] longBitReverse;
	/**
	 * Indexed by mode number; true selects longBlockSize and the long-table set in decodeBlock,
	 * false the short ones.
	 */
	static boolean[] channelFlags;
	static int[] shortBitReverse;
	static Floor[] floors;
	static VorbisResidue[] residues;
	/**
	 * One reader reused by every setup parse and by the codebook, floor, residue and mapping
	 * constructors, so only one setup parse can run at a time.
	 */
	static BitBuffer sharedReader = new BitBuffer();

	int bufferLength;
	/**
	 * Sample offset of the loop start; looping says whether the stored value was negative.
	 */
	int loopOffset;
	int sampleRate;
	boolean looping;
	int channelCount;
	/**
	 * Raw Vorbis audio packets in order; decodeBlock reads packets[packetIndex] bit by bit.
	 */
	byte[][] packets;
	/**
	 * Windowed output of the last decoded block, kept so its right half can be overlap-added to
	 * the next block's left half.
	 */
	float[] previousBlock;
	float[] currentBlock;
	int previousBlockSize;
	/**
	 * Number of samples of previousBlock, starting at its midpoint, that the next block adds into
	 * its output; set to rightEnd - halfSize.
	 */
	int overlapCount;
	/**
	 * True when the previous block's floor was unused, in which case its tail is not added into
	 * the next output.
	 */
	boolean prevPartial;
	short[] outputBuffer;
	/**
	 * outputPosition and packetIndex are the resume point kept between budget-limited decodePcm
	 * calls.
	 */
	int outputPosition;
	int packetIndex;

	// Unpacks a Vorbis codebook float: 21-bit mantissa, 10-bit biased exponent, sign bit.
	static float unpackFloat(int packed) {
		int mantissa = packed & 2097151;
		int exponent = (packed & 2145386496) >> 21;
		exponent -= 788;
		if ((packed & Integer.MIN_VALUE) != 0) {
			mantissa = -mantissa;
		}

		// Example: exponent field 788 with mantissa 3 gives 3 * 2^0 = 3.0; with the sign bit also
		// set it gives -3.0.
		return (float) ((double) mantissa * Math.pow(2.0D, (double) exponent));
	}

	VorbisDecoder2(byte[] data) {
		this.readHeader(data);
	}

	/**
	 * Returns null in two cases: the shared setup is not available yet (the file is then requested
	 * so a later call can succeed) or the sound file itself is absent.
	 */
	static VorbisDecoder2 loadFromArchive(Archive archive, int group, int file) {
		if (!loadSetupFrom(archive)) {
			archive.requestFile(group, file, -2013424771);
			return null;
		} else {
			byte[] data = archive.getFile(group, file, 1301167740);
			return data == null ? null : new VorbisDecoder2(data);
		}
	}

	/**
	 * Reads group 0 file 0 as the codec setup; returns false without changing state if that file
	 * is not loaded yet, so the caller can retry.
	 */
	static boolean loadSetupFrom(Archive archive) {
		if (!headerLoaded) {
			byte[] data = archive.getFile(0, 0, 1270545027);
			if (data == null) {
				return false;
			}

			parseSetup(data);
			headerLoaded = true;
		}

		return true;
	}

	/**
	 * Same steps as loadSetupFrom, with a different token passed to getFile.
	 */
	static boolean loadSetupFromAlt(Archive archive) {
		if (!headerLoaded) {
			byte[] data = archive.getFile(0, 0, 1375569539);
			if (data == null) {
				return false;
			}

			parseSetup(data);
			headerLoaded = true;
		}

		return true;
	}

	/**
	 * Same decoding as unpackFloat; e.g. exponent field 789 with mantissa 1 yields 1 * 2^1 = 2.0.
	 */
	static float unpackFloatValue(int packed) {
		int mantissa = packed & 2097151;
		int exponent = (packed & 2145386496) >> 21;
		exponent -= 788;
		if ((packed & Integer.MIN_VALUE) != 0) {
			mantissa = -mantissa;
		}

		return (float) ((double) mantissa * Math.pow(2.0D, (double) exponent));
	}

	/**
	 * Parses the codec setup into the static tables in a fixed order: block-size exponents, then
	 * codebooks, skipped time entries, floors, residues, mappings and modes. Each count is stored
	 * minus one, so a 6-bit field of 0 means one entry.
	 */
	static void parseSetup(byte[] data) {
		BitBuffer reader = sharedReader;
		BitBuffer.resetReader(reader, data, 0, 343276344);
		// Each block size is 2 raised to a 4-bit exponent, e.g. 8 gives 256 and 11 gives 2048.
		shortBlockSize = 1 << reader.readBitsChecked(4, 214228789);
		longBlockSize = 1 << reader.readBitsChecked(4, 2099950295);
		int pass = 0;

		// Pass 0 builds the short-block tables and pass 1 the long-block tables, both with the
		// same formulas sized from the block size n.
		while (pass < 2) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			// n/4 (cos, -sin) pairs at angle 4iπ/n; used by the butterfly stages of the inverse
			// transform.
			float[] twiddle1 = new float[half];

			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				double angle = (double) (i * 4) * Math.PI / (double) blockSize;
				twiddle1[index] = (float) Math.cos(angle);
				twiddle1[index + 1] = -((float) Math.sin(angle));
			}

			// n/4 (cos, sin) pairs at angle (2i+1)π/(2n); used in decodeBlock's rotation pass just
			// before the output unfolding.
			float[] window = new float[half];

			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				int next = index + 1;
				double angle = (double) next * Math.PI / (double) (blockSize * 2);
				window[index] = (float) Math.cos(angle);
				window[next] = (float) Math.sin(angle);
			}

			// n/8 (cos, -sin) pairs at angle (4i+2)π/n, used in the post-rotation pass of
			// decodeBlock.
			float[] twiddle2 = new float[quarter];

			for (int i = 0; i < eighth; ++i) {
				int index = i * 2;
				double angle = (double) (i * 4 + 2) * Math.PI / (double) blockSize;
				twiddle2[index] = (float) Math.cos(angle);
				twiddle2[index + 1] = -((float) Math.sin(angle));
			}

			// Bit-reversal permutation of 0..n/8-1, with a bit width that LabelPair.floorLog2
			// derives from n/8-1; it drives the swap pass in decodeBlock.
			int[] bitReverse = new int[eighth];
			int bits = LabelPair.floorLog2(eighth - 1, (byte) -118);

			for (int i = 0; i < eighth; ++i) {
				bitReverse[i] = NodeList.reverseBits(i, bits, -1675925243);
			}

			if (pass != 0) {
				longTwiddle1 = twiddle1;
				longWindow = window;
				longTwiddle2 = twiddle2;
				longBitReverse = bitReverse;
			} else {
				shortTwiddle1 = twiddle1;
				shortWindow = window;
				shortTwiddle2 = twiddle2;
				shortBitReverse = bitReverse;
			}

			++pass;
		}

		int codebookCount = reader.readBitsChecked(8, 2053269234) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		for (int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new VorbisCodebook(sharedReader);
		}

		// Time-domain entries carry no data this decoder uses; each 16-bit value is read only to
		// advance the reader.
		int timeCount = reader.readBitsChecked(6, 1363829934) + 1;

		for (int i = 0; i < timeCount; ++i) {
			reader.readBitsChecked(16, 1938958396);
		}

		int floorCount = reader.readBitsChecked(6, 998736747) + 1;
		floors = new Floor[floorCount];

		for (int i = 0; i < floorCount; ++i) {
			floors[i] = new Floor(sharedReader);
		}

		int residueCount = reader.readBitsChecked(6, 1100440045) + 1;
		residues = new VorbisResidue[residueCount];

		for (int i = 0; i < residueCount; ++i) {
			residues[i] = new VorbisResidue(sharedReader);
		}

		int mappingCount = reader.readBitsChecked(6, 924266418) + 1;
		mappings = new BlockHeader[mappingCount];

		for (int i = 0; i < mappingCount; ++i) {
			mappings[i] = new BlockHeader(sharedReader);
		}

		int modeCount = reader.readBitsChecked(6, 593501332) + 1;
		channelFlags = new boolean[modeCount];
		modeMapping = new int[modeCount];

		// Per mode: 1 bit for the long-block flag, two 16-bit fields read and discarded, then an
		// 8-bit index into mappings.
		for (int i = 0; i < modeCount; ++i) {
			channelFlags[i] = reader.readBitChecked((byte) 14) != 0;
			reader.readBitsChecked(16, 1370351545);
			reader.readBitsChecked(16, 732871171);
			modeMapping[i] = reader.readBitsChecked(8, 395341122);
		}

	}

	/**
	 * Same parse as parseSetup, step for step, differing only in the tokens passed to the reader
	 * calls.
	 */
	static void parseSetupAlt(byte[] data) {
		BitBuffer reader = sharedReader;
		BitBuffer.resetReader(reader, data, 0, 343276344);
		shortBlockSize = 1 << reader.readBitsChecked(4, 1557539851);
		longBlockSize = 1 << reader.readBitsChecked(4, 2130986518);
		int pass = 0;

		while (pass < 2) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] twiddle1 = new float[half];

			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				double angle = (double) (i * 4) * Math.PI / (double) blockSize;
				twiddle1[index] = (float) Math.cos(angle);
				twiddle1[index + 1] = -((float) Math.sin(angle));
			}

			float[] window = new float[half];

			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				int next = index + 1;
				double angle = (double) next * Math.PI / (double) (blockSize * 2);
				window[index] = (float) Math.cos(angle);
				window[next] = (float) Math.sin(angle);
			}

			float[] twiddle2 = new float[quarter];

			for (int i = 0; i < eighth; ++i) {
				int index = i * 2;
				double angle = (double) (i * 4 + 2) * Math.PI / (double) blockSize;
				twiddle2[index] = (float) Math.cos(angle);
				twiddle2[index + 1] = -((float) Math.sin(angle));
			}

			int[] bitReverse = new int[eighth];
			int bits = LabelPair.floorLog2(eighth - 1, (byte) -39);

			for (int i = 0; i < eighth; ++i) {
				bitReverse[i] = NodeList.reverseBits(i, bits, -1959560745);
			}

			if (pass != 0) {
				longTwiddle1 = twiddle1;
				longWindow = window;
				longTwiddle2 = twiddle2;
				longBitReverse = bitReverse;
			} else {
				shortTwiddle1 = twiddle1;
				shortWindow = window;
				shortTwiddle2 = twiddle2;
				shortBitReverse = bitReverse;
			}

			++pass;
		}

		int codebookCount = reader.readBitsChecked(8, 871513222) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		for (int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new VorbisCodebook(sharedReader);
		}

		int timeCount = reader.readBitsChecked(6, 1137137817) + 1;

		for (int i = 0; i < timeCount; ++i) {
			reader.readBitsChecked(16, 1120370815);
		}

		int floorCount = reader.readBitsChecked(6, 1316076669) + 1;
		floors = new Floor[floorCount];

		for (int i = 0; i < floorCount; ++i) {
			floors[i] = new Floor(sharedReader);
		}

		int residueCount = reader.readBitsChecked(6, 1271822932) + 1;
		residues = new VorbisResidue[residueCount];

		for (int i = 0; i < residueCount; ++i) {
			residues[i] = new VorbisResidue(sharedReader);
		}

		int mappingCount = reader.readBitsChecked(6, 1280795408) + 1;
		mappings = new BlockHeader[mappingCount];

		for (int i = 0; i < mappingCount; ++i) {
			mappings[i] = new BlockHeader(sharedReader);
		}

		int modeCount = reader.readBitsChecked(6, 2100306992) + 1;
		channelFlags = new boolean[modeCount];
		modeMapping = new int[modeCount];

		for (int i = 0; i < modeCount; ++i) {
			channelFlags[i] = reader.readBitChecked((byte) 14) != 0;
			reader.readBitsChecked(16, 1880257210);
			reader.readBitsChecked(16, 370236920);
			modeMapping[i] = reader.readBitsChecked(8, 2022484288);
		}

	}

	/**
	 * Same decoding as unpackFloat, from the 21-bit mantissa and 10-bit exponent (bias 788)
	 * fields.
	 */
	static float unpackFloatBits(int packed) {
		int mantissa = packed & 2097151;
		int exponent = (packed & 2145386496) >> 21;
		exponent -= 788;
		if ((packed & Integer.MIN_VALUE) != 0) {
			mantissa = -mantissa;
		}

		return (float) ((double) mantissa * Math.pow(2.0D, (double) exponent));
	}

	/**
	 * Same parse as parseSetup, differing only in the tokens passed to the reader calls.
	 */
	static void parseSetupAlt2(byte[] data) {
		BitBuffer reader = sharedReader;
		BitBuffer.resetReader(reader, data, 0, 343276344);
		shortBlockSize = 1 << reader.readBitsChecked(4, 723770172);
		longBlockSize = 1 << reader.readBitsChecked(4, 1187674525);
		int pass = 0;

		while (pass < 2) {
			int blockSize = pass != 0 ? longBlockSize : shortBlockSize;
			int half = blockSize >> 1;
			int quarter = blockSize >> 2;
			int eighth = blockSize >> 3;
			float[] twiddle1 = new float[half];

			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				double angle = (double) (i * 4) * Math.PI / (double) blockSize;
				twiddle1[index] = (float) Math.cos(angle);
				twiddle1[index + 1] = -((float) Math.sin(angle));
			}

			float[] window = new float[half];

			for (int i = 0; i < quarter; ++i) {
				int index = i * 2;
				int next = index + 1;
				double angle = (double) next * Math.PI / (double) (blockSize * 2);
				window[index] = (float) Math.cos(angle);
				window[next] = (float) Math.sin(angle);
			}

			float[] twiddle2 = new float[quarter];

			for (int i = 0; i < eighth; ++i) {
				int index = i * 2;
				double angle = (double) (i * 4 + 2) * Math.PI / (double) blockSize;
				twiddle2[index] = (float) Math.cos(angle);
				twiddle2[index + 1] = -((float) Math.sin(angle));
			}

			int[] bitReverse = new int[eighth];
			int bits = LabelPair.floorLog2(eighth - 1, (byte) -8);

			for (int i = 0; i < eighth; ++i) {
				bitReverse[i] = NodeList.reverseBits(i, bits, -1915408470);
			}

			if (pass != 0) {
				longTwiddle1 = twiddle1;
				longWindow = window;
				longTwiddle2 = twiddle2;
				longBitReverse = bitReverse;
			} else {
				shortTwiddle1 = twiddle1;
				shortWindow = window;
				shortTwiddle2 = twiddle2;
				shortBitReverse = bitReverse;
			}

			++pass;
		}

		int codebookCount = reader.readBitsChecked(8, 936689133) + 1;
		codebooks = new VorbisCodebook[codebookCount];

		for (int i = 0; i < codebookCount; ++i) {
			codebooks[i] = new VorbisCodebook(sharedReader);
		}

		int timeCount = reader.readBitsChecked(6, 1484572964) + 1;

		for (int i = 0; i < timeCount; ++i) {
			reader.readBitsChecked(16, 1796635443);
		}

		int floorCount = reader.readBitsChecked(6, 2046611873) + 1;
		floors = new Floor[floorCount];

		for (int i = 0; i < floorCount; ++i) {
			floors[i] = new Floor(sharedReader);
		}

		int residueCount = reader.readBitsChecked(6, 1860606619) + 1;
		residues = new VorbisResidue[residueCount];

		for (int i = 0; i < residueCount; ++i) {
			residues[i] = new VorbisResidue(sharedReader);
		}

		int mappingCount = reader.readBitsChecked(6, 1031122937) + 1;
		mappings = new BlockHeader[mappingCount];

		for (int i = 0; i < mappingCount; ++i) {
			mappings[i] = new BlockHeader(sharedReader);
		}

		int modeCount = reader.readBitsChecked(6, 1844804442) + 1;
		channelFlags = new boolean[modeCount];
		modeMapping = new int[modeCount];

		for (int i = 0; i < modeCount; ++i) {
			channelFlags[i] = reader.readBitChecked((byte) 14) != 0;
			reader.readBitsChecked(16, 1908420922);
			reader.readBitsChecked(16, 1886828592);
			modeMapping[i] = reader.readBitsChecked(8, 1366796813);
		}

	}

	public static void applyHeader(VorbisDecoder2 decoder, byte[] data) {
		if (decoder == null) {
			decoder.readHeaderAlt(data);
		} else {
			// Same header layout as readHeader, written into the given decoder instead of this.
			PacketBuffer4 buffer = new PacketBuffer4(data);
			decoder.sampleRate = PacketBuffer4.readIntBE(buffer, -1382058977);
			decoder.bufferLength = PacketBuffer4.readIntBE(buffer, -1507268939);
			decoder.channelCount = PacketBuffer4.readIntBE(buffer, -52001023);
			int loop = PacketBuffer4.readIntBE(buffer, -622735936);
			decoder.loopOffset = loop;
			if (loop < 0) {
				decoder.loopOffset = ~loop;
				decoder.looping = true;
			}

			int packetCount = PacketBuffer4.readIntBE(buffer, -927739132);
			decoder.packets = new byte[packetCount][];

			for (int i = 0; i < packetCount; ++i) {
				int length = 0;

				int part;
				do {
					part = buffer.readUnsignedByteRaw(1197587465);
					length += part;
				} while (part >= 255);

				byte[] packet = new byte[length];
				buffer.readBytesRaw(packet, 0, length, -1657949765);
				decoder.packets[i] = packet;
			}

		}
	}

	/**
	 * Decodes all packets into one short buffer of bufferLength samples. If remaining is non-null
	 * it is a sample budget: each block's stored sample count is subtracted from it, and the
	 * method returns null once it drops to zero or below. All state stays in place, so the next
	 * call resumes at the same packet. On completion the buffers are released, so a later call
	 * starts from packet 0.
	 */
	SampleData decodePcm(int[] remaining) {
		if (remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			// A null outputBuffer marks a fresh start; a non-null one means a previous call
			// stopped on the budget and decoding resumes.
			if (this.outputBuffer == null) {
				this.previousBlockSize = 0;
				this.previousBlock = new float[longBlockSize];
				this.outputBuffer = new short[this.bufferLength];
				this.outputPosition = 0;
				this.packetIndex = 0;
			}

			while (this.packetIndex < packets.length) {
				if (remaining != null && remaining[0] <= 0) {
					return null;
				}

				// Returns null for the first block, which only primes the overlap state, so
				// nothing is written for it.
				float[] samples = this.decodeBlock(this.packetIndex);
				if (samples != null) {
					int position = this.outputPosition;
					int count = samples.length;
					// Samples past bufferLength are dropped, so the final buffer never exceeds the
					// header's length.
					int space = this.bufferLength - position;
					if (count > space) {
						count = space;
					}

					for (int i = 0; i < count; ++i) {
						float sample = samples[i];
						// Float samples in roughly [-1, 1] scale to 16-bit; e.g. 1.0 gives 32768,
						// which is clamped to 32767, and -1.0 gives -32768 unchanged.
						this.outputBuffer[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (sample * 32768.0F), -1003244995);
					}

					if (remaining != null) {
						// Subtracts only the samples stored in this block, after truncation to the
						// buffer's remaining space.
						remaining[0] -= position - this.outputPosition;
					}

					this.outputPosition = position;
				}

				++this.packetIndex;
			}

			// Clearing outputBuffer makes the next call reinitialise and decode again from the
			// first packet.
			this.previousBlock = null;
			short[] pcm = this.outputBuffer;
			this.outputBuffer = null;
			return new SampleData(this.sampleRate, pcm, this.channelCount, this.loopOffset, this.looping, false);
		}
	}

	/**
	 * Layout: five big-endian ints (sample rate, output length in samples, channel count, loop
	 * value, packet count), followed by the packets. A negative loop value means looping from
	 * offset ~loop, e.g. -5 gives offset 4 with looping on.
	 */
	void readHeader(byte[] data) {
		PacketBuffer4 buffer = new PacketBuffer4(data);
		this.sampleRate = PacketBuffer4.readIntBE(buffer, -1478199627);
		this.bufferLength = PacketBuffer4.readIntBE(buffer, -1761816317);
		this.channelCount = PacketBuffer4.readIntBE(buffer, -250078887);
		int loop = PacketBuffer4.readIntBE(buffer, -739920991);
		this.loopOffset = loop;
		if (loop < 0) {
			this.loopOffset = ~loop;
			this.looping = true;
		}

		int packetCount = PacketBuffer4.readIntBE(buffer, -1842512466);
		this.packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; ++i) {
			int length = 0;

			int part;
			// Each packet length is a sum of bytes that continues while a byte equals 255, e.g.
			// 255, 255, 10 gives 520; a length of 255 is written as 255 then 0.
			do {
				part = buffer.readUnsignedByteRaw(1772980167);
				length += part;
			} while (part >= 255);

			byte[] packet = new byte[length];
			buffer.readBytesRaw(packet, 0, length, -1657949765);
			this.packets[i] = packet;
		}

	}

	/**
	 * Same parse as readHeader, with different reader tokens.
	 */
	void readHeaderAlt(byte[] data) {
		PacketBuffer4 buffer = new PacketBuffer4(data);
		this.sampleRate = PacketBuffer4.readIntBE(buffer, -1152009561);
		this.bufferLength = PacketBuffer4.readIntBE(buffer, -1391911902);
		this.channelCount = PacketBuffer4.readIntBE(buffer, -499479536);
		int loop = PacketBuffer4.readIntBE(buffer, -328227742);
		this.loopOffset = loop;
		if (loop < 0) {
			this.loopOffset = ~loop;
			this.looping = true;
		}

		int packetCount = PacketBuffer4.readIntBE(buffer, -871289780);
		this.packets = new byte[packetCount][];

		for (int i = 0; i < packetCount; ++i) {
			int length = 0;

			int part;
			do {
				part = buffer.readUnsignedByteRaw(1530771358);
				length += part;
			} while (part >= 255);

			byte[] packet = new byte[length];
			buffer.readBytesRaw(packet, 0, length, -1657949765);
			this.packets[i] = packet;
		}

	}

	/**
	 * Same budgeted decode loop as decodePcm, differing only in the token passed to the clamp
	 * call.
	 */
	SampleData decodePcmAlt(int[] remaining) {
		if (remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			if (this.outputBuffer == null) {
				this.previousBlockSize = 0;
				this.previousBlock = new float[longBlockSize];
				this.outputBuffer = new short[this.bufferLength];
				this.outputPosition = 0;
				this.packetIndex = 0;
			}

			while (this.packetIndex < packets.length) {
				if (remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] samples = this.decodeBlock(this.packetIndex);
				if (samples != null) {
					int position = this.outputPosition;
					int count = samples.length;
					int space = this.bufferLength - position;
					if (count > space) {
						count = space;
					}

					for (int i = 0; i < count; ++i) {
						float sample = samples[i];
						this.outputBuffer[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (sample * 32768.0F), -2009350784);
					}

					if (remaining != null) {
						remaining[0] -= position - this.outputPosition;
					}

					this.outputPosition = position;
				}

				++this.packetIndex;
			}

			this.previousBlock = null;
			short[] pcm = this.outputBuffer;
			this.outputBuffer = null;
			return new SampleData(this.sampleRate, pcm, this.channelCount, this.loopOffset, this.looping, false);
		}
	}

	/**
	 * Decodes packet number packet into a windowed time-domain block and returns the samples
	 * finished by overlapping it with the previous block. Returns null when no previous block
	 * exists, i.e. on the first call after a reset. Depends on the static setup tables being
	 * parsed and on previousBlock being allocated by a decodePcm variant.
	 */
	float[] decodeBlock(int packet) {
		BitBuffer reader = new BitBuffer();
		BitBuffer.resetReader(reader, packets[packet], 0, 343276344);
		this.currentBlock = new float[longBlockSize];
		// The first packet bit is read and ignored; the mode number follows, using a bit width
		// derived from the mode count minus one.
		reader.readBitChecked((byte) 14);
		int mode = reader.readBitsChecked(LabelPair.floorLog2(modeMapping.length - 1, (byte) -22), 1355261516);
		boolean longBlock = channelFlags[mode];
		int blockSize = longBlock ? longBlockSize : shortBlockSize;
		int previousLong = 0;
		int nextLong = 0;
		// Only long blocks carry the previous/next window flags; a short block always overlaps at
		// full half size.
		if (longBlock) {
			previousLong = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
			nextLong = reader.readBitChecked((byte) 14) != 0 ? 1 : 0;
		}

		int halfSize = blockSize >> 1;
		int leftWindowSize;
		int leftStart;
		int leftEnd;
		// A long block next to a short one narrows its left slope to the short window, centred at
		// n/4. Example with long 2048 and short 256: leftStart 448, leftEnd 576, leftWindowSize
		// 128.
		if (longBlock && previousLong == 0) {
			int quarterSize = blockSize >> 2;
			leftWindowSize = shortBlockSize >> 1;
			leftStart = quarterSize - (shortBlockSize >> 2);
			leftEnd = quarterSize + (shortBlockSize >> 2);
		} else {
			leftEnd = halfSize;
			leftWindowSize = halfSize;
			leftStart = 0;
		}

		int rightEnd;
		int rightWindowSize;
		int rightStart;
		// Mirror of the left case around 3n/4; with long 2048 and short 256 the right slope spans
		// 1472 to 1600.
		if (longBlock && nextLong == 0) {
			int threeQuarters = blockSize - (blockSize >> 2);
			rightEnd = threeQuarters + (shortBlockSize >> 2);
			rightWindowSize = shortBlockSize >> 1;
			rightStart = threeQuarters - (shortBlockSize >> 2);
		} else {
			rightWindowSize = halfSize;
			rightStart = halfSize;
			rightEnd = blockSize;
		}

		// The mode picks a mapping; the mapping's codes[baseValue] picks the floor, and each
		// lengths[i] picks a residue.
		BlockHeader mapping = mappings[modeMapping[mode]];
		int baseIndex = mapping.baseValue;
		int floorIndex = mapping.codes[baseIndex];
		Floor1Decoder floor = floors[floorIndex].decodeFloor(reader, codebooks);
		// An unused floor still lets the residues run, but it tells them to skip their data so the
		// bit reader stays in step.
		boolean skipResidue = !floor.isValidAt(-1392566942);

		for (int i = 0; i < mapping.entryCount; ++i) {
			residues[mapping.lengths[i]].decodeResidueAlt1(this.currentBlock, halfSize, skipResidue, reader, codebooks);
		}

		// The floor curve is applied to the first halfSize spectral values the residues wrote,
		// only when the floor is in use.
		if (floor.isValidAt(-2130364318)) {
			baseIndex = mapping.baseValue;
			floorIndex = mapping.codes[baseIndex];
			floor.renderCurveChecked(this.currentBlock, halfSize, -2030721666);
		}

		if (!floor.isValidAt(-1269402034)) {
			// An unused floor skips the transform; only the upper half is cleared here and no
			// windowing is applied.
			for (int i = halfSize; i < blockSize; ++i) {
				this.currentBlock[i] = 0.0F;
			}
		} else {
			// Inverse MDCT of the current block
			int quarterSize = blockSize >> 2;
			int eighthSize = blockSize >> 3;
			// The steps below work in place on this one array and depend on each other's index
			// layout, so their order cannot change.
			float[] block = this.currentBlock;

			for (int i = 0; i < halfSize; ++i) {
				block[i] *= 0.5F;
			}

			// Builds the upper half as the negated mirror of the lower half, e.g. block[n-1] =
			// -block[0].
			for (int i = halfSize; i < blockSize; ++i) {
				block[i] = -block[blockSize - i - 1];
			}

			float[] twiddle1 = longBlock ? longTwiddle1 : shortTwiddle1;
			float[] window = longBlock ? longWindow : shortWindow;
			float[] twiddle2 = longBlock ? longTwiddle2 : shortTwiddle2;
			int[] bitReverse = longBlock ? longBitReverse : shortBitReverse;

			// First butterfly: pairs values from the two ends of the block and rotates their
			// differences by the twiddle1 pairs, writing the results into the upper slots.
			for (int i = 0; i < quarterSize; ++i) {
				int index = i * 4;
				int upper = blockSize - index;
				int upperA = upper - 1;
				float diffA = block[index] - block[upperA];
				int upperB = upper - 3;
				float diffB = block[index + 2] - block[upperB];
				int twiddleIndex = i * 2;
				float cos = twiddle1[twiddleIndex];
				float sin = twiddle1[twiddleIndex + 1];
				block[upperA] = diffA * cos - diffB * sin;
				block[upperB] = diffA * sin + diffB * cos;
			}

			// Second butterfly over n/8 groups of four, combining the upper half with the lower
			// half; twiddles are read from the end of twiddle1 downward.
			for (int i = 0; i < eighthSize; ++i) {
				int index = i * 4;
				int upperA = halfSize + 3 + index;
				float a = block[upperA];
				int upperB = halfSize + 1 + index;
				float b = block[upperB];
				int lowerA = index + 3;
				float c = block[lowerA];
				int lowerB = index + 1;
				float d = block[lowerB];
				block[upperA] = a + c;
				block[upperB] = b + d;
				float cos = twiddle1[halfSize - 4 - index];
				float sin = twiddle1[halfSize - 3 - index];
				float diffA = a - c;
				float diffB = b - d;
				block[lowerA] = diffA * cos - diffB * sin;
				block[lowerB] = diffB * cos + diffA * sin;
			}

			int last = blockSize - 1;
			int log2 = LabelPair.floorLog2(last, (byte) -19);

			// Remaining butterfly stages. Stage s splits the block into 2<<s groups of span
			// n>>(s+2) and steps through twiddle1 with stride 8<<s. Example for n = 256, stage 0:
			// 2 groups, span 64, 16 iterations each, stride 8.
			for (int stage = 0; stage < log2 - 3; ++stage) {
				int step = 8 << stage;
				int span = blockSize >> stage + 2;

				for (int group = 0; group < 2 << stage; ++group) {
					int upperBase = blockSize - span * 2 * group;
					int lowerBase = blockSize - (group * 2 + 1) * span;

					for (int j = 0; j < blockSize >> stage + 4; ++j) {
						int offset = j * 4;
						int upperA = upperBase - 1 - offset;
						float a = block[upperA];
						int upperB = upperBase - 3 - offset;
						float b = block[upperB];
						int lowerA = lowerBase - 1 - offset;
						float c = block[lowerA];
						int lowerB = lowerBase - 3 - offset;
						float d = block[lowerB];
						block[upperA] = a + c;
						block[upperB] = b + d;
						int twiddleIndex = j * step;
						float cos = twiddle1[twiddleIndex];
						float sin = twiddle1[twiddleIndex + 1];
						float diffA = a - c;
						float diffB = b - d;
						block[lowerA] = diffA * cos - diffB * sin;
						block[lowerB] = diffB * cos + diffA * sin;
					}
				}
			}

			// Applies the bit-reversal permutation to the odd slots of each 8-value group. Testing
			// i < reversed swaps each pair only once, and 0 and the last index map to themselves,
			// so both are skipped.
			for (int i = 1; i < eighthSize - 1; ++i) {
				int reversed = bitReverse[i];
				if (i < reversed) {
					int from = i * 8;
					int to = reversed * 8;
					float swap = block[from + 1];
					block[from + 1] = block[to + 1];
					block[to + 1] = swap;
					swap = block[from + 3];
					block[from + 3] = block[to + 3];
					block[to + 3] = swap;
					swap = block[from + 5];
					block[from + 5] = block[to + 5];
					block[to + 5] = swap;
					swap = block[from + 7];
					block[from + 7] = block[to + 7];
					block[to + 7] = swap;
				}
			}

			// Packs the odd entries into the first half: block[i] = block[2i+1].
			for (int i = 0; i < halfSize; ++i) {
				block[i] = block[i * 2 + 1];
			}

			// Scatters groups of four into the upper half from the top down, ready for the
			// post-rotation pass.
			for (int i = 0; i < eighthSize; ++i) {
				int twice = i * 2;
				int four = i * 4;
				block[last - twice] = block[four];
				block[blockSize - 2 - twice] = block[four + 1];
				int base = blockSize - quarterSize;
				block[base - 1 - twice] = block[four + 2];
				block[base - 2 - twice] = block[four + 3];
			}

			// Post-rotation with twiddle2, halving results to undo the doubled sums of symmetric
			// pairs.
			for (int i = 0; i < eighthSize; ++i) {
				int twice = i * 2;
				float cos = twiddle2[twice];
				float sin = twiddle2[twice + 1];
				int upperA = halfSize + twice;
				float a = block[upperA];
				int upperB = upperA + 1;
				float b = block[upperB];
				int lowerA = blockSize - 2 - twice;
				float c = block[lowerA];
				int lowerB = last - twice;
				float d = block[lowerB];
				float diff = a - c;
				float sum = b + d;
				float rotatedA = sin * diff + cos * sum;
				float sumAC = a + c;
				block[upperA] = (sumAC + rotatedA) * 0.5F;
				block[lowerA] = (sumAC - rotatedA) * 0.5F;
				float rotatedB = sin * sum - cos * diff;
				block[upperB] = (b - d + rotatedB) * 0.5F;
				block[lowerB] = (-b + d + rotatedB) * 0.5F;
			}

			// Rotates upper-half pairs by the window-table angles into the first half, filling it
			// from both ends at once.
			for (int i = 0; i < quarterSize; ++i) {
				int twice = i * 2;
				int upperA = twice + halfSize;
				float first = block[upperA] * window[twice];
				int next = twice + 1;
				int upperB = next + halfSize;
				block[i] = first + block[upperB] * window[next];
				block[halfSize - 1 - i] = block[upperA] * window[next] - block[upperB] * window[twice];
			}

			// The next four copies unfold the n/2 transform result into a full n-sample block
			// using the transform's odd/even symmetries. They must run in this order because each
			// reads quarters that the previous ones have not yet overwritten.
			for (int i = 0; i < quarterSize; ++i) {
				block[blockSize - quarterSize + i] = -block[i];
			}

			for (int i = 0; i < quarterSize; ++i) {
				block[i] = block[quarterSize + i];
			}

			for (int i = 0; i < quarterSize; ++i) {
				block[quarterSize + i] = -block[quarterSize - i - 1];
			}

			for (int i = 0; i < quarterSize; ++i) {
				block[halfSize + i] = block[blockSize - i - 1];
			}

			// Vorbis power-sine window, sin(π/2 · sin²(x)), with x rising over the left slope;
			// samples outside both slopes keep their value.
			for (int i = leftStart; i < leftEnd; ++i) {
				float slope = (float) Math.sin(((double) (i - leftStart) + 0.5D) / (double) leftWindowSize * 0.5D * 3.141592653589793D);
				double value = (double) slope;
				this.currentBlock[i] *= (float) Math.sin(value * 1.5707963267948966D * value);
			}

			// The added π/2 turns the rising sine into a falling one, so the right slope fades
			// out.
			for (int i = rightStart; i < rightEnd; ++i) {
				float slope = (float) Math.sin(((double) (i - rightStart) + 0.5D) / (double) rightWindowSize * 0.5D * 3.141592653589793D + 1.5707963267948966D);
				double value = (double) slope;
				this.currentBlock[i] *= (float) Math.sin(value * 1.5707963267948966D * value);
			}
		}

		// Overlap-add with the previous block
		float[] output;
		// The output covers the overlap between the previous and current centres, (prevN + n) >> 2
		// samples, since + binds tighter than >>. Example: 2048 then 256 gives 576; two 256 blocks
		// give 128.
		if (this.previousBlockSize > 0) {
			int outputLength = this.previousBlockSize + blockSize >> 2;
			output = new float[outputLength];
			// Adds the previous block's right part, starting at its midpoint, into the start of
			// the output.
			if (!this.prevPartial) {
				for (int i = 0; i < this.overlapCount; ++i) {
					int index = (this.previousBlockSize >> 1) + i;
					output[i] += this.previousBlock[index];
				}
			}

			if (floor.isValidAt(-1430072600)) {
				// Adds the current block's left part aligned to the end of the output; with two
				// 256 blocks this is output[i] += current[i] for i in 0..127.
				for (int i = leftStart; i < halfSize; ++i) {
					output[outputLength - halfSize + i] += this.currentBlock[i];
				}
			}
		} else {
			output = null;
		}

		// The current block becomes the previous one for the next call; the old array is parked in
		// currentBlock.
		float[] swapBlock = this.previousBlock;
		this.previousBlock = this.currentBlock;
		this.currentBlock = swapBlock;
		this.previousBlockSize = blockSize;
		this.overlapCount = rightEnd - halfSize;
		this.prevPartial = !floor.isValidAt(-1795092346);
		return output;
	}

	SampleData decodePcmShort(int[] remaining) {
		if (remaining != null && remaining[0] <= 0) {
			return null;
		} else {
			if (this.outputBuffer == null) {
				this.previousBlockSize = 0;
				this.previousBlock = new float[longBlockSize];
				this.outputBuffer = new short[this.bufferLength];
				this.outputPosition = 0;
				this.packetIndex = 0;
			}

			while (this.packetIndex < packets.length) {
				if (remaining != null && remaining[0] <= 0) {
					return null;
				}

				float[] samples = this.decodeBlock(this.packetIndex);
				if (samples != null) {
					int position = this.outputPosition;
					int count = samples.length;
					int space = this.bufferLength - position;
					if (count > space) {
						count = space;
					}

					for (int i = 0; i < count; ++i) {
						float sample = samples[i];
						this.outputBuffer[position++] = (short) SpriteLoader2.clamp(-32768, 32767, (int) (sample * 32768.0F), -1102860768);
					}

					if (remaining != null) {
						remaining[0] -= position - this.outputPosition;
					}

					this.outputPosition = position;
				}

				++this.packetIndex;
			}

			this.previousBlock = null;
			short[] pcm = this.outputBuffer;
			this.outputBuffer = null;
			return new SampleData(this.sampleRate, pcm, this.channelCount, this.loopOffset, this.looping, false);
		}
	}
}
