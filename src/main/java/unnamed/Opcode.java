/*
 * Defines eighteen Opcode constants with codes 0 to 17, plus static helpers for building sprites,
 * testing a range, quicksorting paired arrays and unpacking containers. buildTables turns frame
 * geometry and palette indices held in SpriteLoader2 and related static arrays into Bitmap2
 * sprites. unpack reads a short header from its buffer and then either copies the data, hands it
 * to GameContext.copyBytes or decompresses it under a shared lock, depending on the compression
 * type.
 */
package unnamed;

public class Opcode {
	int code;
	public final static int CODE_ZERO = 0;
	final static Opcode OP_A;
	final static Opcode OP_B;
	final static Opcode OP_C;
	final static Opcode OP_D;
	final static Opcode OP_E;
	final static Opcode OP_F;
	final static Opcode OP_G;
	final static Opcode OP_H;
	final static Opcode OP_I;
	final static Opcode OP_J;
	final static Opcode OP_K;
	final static Opcode OP_L;
	final static Opcode OP_M;
	final static Opcode OP_N;
	final static Opcode OP_O;
	final static Opcode OP_P;
	final static Opcode OP_Q;
	final static Opcode OP_R;

	Opcode(int value) {
		// The code is stored multiplied by a constant, so it must be read back through the
		// matching multiplier.
		this.code = value * -628501797;
	}

	/**
	 * Builds one sprite per frame with the shared base size. Each pixel is a palette index looked
	 * up in Palette2.values. Caches are cleared only after every table has been read. A guard at
	 * or below 1005945628 throws once a sprite has pixels.
	 */
	static Bitmap2[] buildTables(int guard) {
		try {
			// The array length and the loop bound both use the same frameCount reading, so every
			// slot gets a sprite.
			Bitmap2[] sprites = new Bitmap2[2121362691 * SpriteLoader2.frameCount];

			for (int index = 0; index < 2121362691 * SpriteLoader2.frameCount; ++index) {
				Bitmap2 sprite = new Bitmap2();
				sprites[index] = sprite;
				sprite.width = SpriteLoader2.baseX * -1752099047;
				sprite.height = SpriteLoader2.baseY * -102184893;
				// Per-frame geometry comes from parallel arrays indexed by frame, including
				// SpriteIds.scratchIndices and OverlayRenderer2.flags, so each of these arrays
				// needs at least frameCount entries.
				sprite.yOffset = SpriteIds.scratchIndices[index];
				sprite.xOffset = SpriteLoader2.offsetsX[index];
				sprite.subWidth = SpriteLoader2.widths[index];
				sprite.subHeight = OverlayRenderer2.flags[index];
				int pixelCount = sprite.subWidth * sprite.subHeight;
				byte[] paletteIndices = BitFields2.tables[index];
				sprite.pixels = new int[pixelCount];

				for (int pixel = 0; pixel < pixelCount; ++pixel) {
					if (guard <= 1005945628) {
						throw new IllegalStateException();
					}

					// Masking with 255 turns the signed byte into an index from 0 to 255, so a
					// stored -1 selects palette entry 255.
					int colorIndex = paletteIndices[pixel] & 255;
					sprite.pixels[pixel] = Palette2.values[colorIndex];
				}
			}

			InputSampler.clearCaches(-1321155903);
			return sprites;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "bt.ad()");
		}
	}


	/**
	 * True for 61 through 67 inclusive; the guard is not read.
	 */
	static final boolean isInRange(int value, byte guard) {
		return value >= 61 && value <= 67;
	}

	/**
	 * Sorts names from low to high inclusive and moves values in step, so values[i] stays paired
	 * with names[i].
	 */
	public static void quickSort(String[] names, int[] values, int low, int high, int guard) {
		if (low < high) {
			try {
				if (guard <= 496385854) {
					throw new IllegalStateException();
				}

				// The middle entry is swapped to high and serves as the pivot; the loop then moves
				// the entries that pass the test ahead of store.
				int middle = (high + low) / 2;
				String pivot = names[middle];
				names[middle] = names[high];
				names[high] = pivot;
				int pivotValue = values[middle];
				values[middle] = values[high];
				values[high] = pivotValue;

				int index = low;
				int store = index;
				for (; index < high; ++index) {
					if (guard <= 496385854) {
						throw new IllegalStateException();
					}

					// A null pivot moves every entry to the left part.
					if (pivot != null) {
						if (guard <= 496385854) {
							return;
						}

						String current = names[index];
						// Null names are never swapped, so they end up in the right part.
						if (current == null) {
							continue;
						}

						if (guard <= 496385854) {
							throw new IllegalStateException();
						}

						if (current.compareTo(pivot) >= (index & 1)) {
							continue;
						}

						if (guard <= 496385854) {
							return;
						}
					}

					String swapName = names[index];
					names[index] = names[store];
					names[store] = swapName;
					int swapValue = values[index];
					values[index] = values[store];
					values[store] = swapValue;
					++store;
				}

				// Puts the pivot at store and sorts each side recursively; both recursive calls
				// pass guards above 496385854, so they do not throw.
				names[high] = names[store];
				names[store] = pivot;
				values[high] = values[store];
				values[store] = pivotValue;
				quickSort(names, values, low, store - 1, 1077569436);
				++store;
				quickSort(names, values, store, high, 1887503989);
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "bt.ai()");
			}
		}
	}

	/**
	 * The header is an unsigned smart compression type followed by a big-endian length; a negative
	 * length calls UnsupportedStub.fail and returns null.
	 */
	static final byte[] unpack(byte[] data, byte guard) {
		PacketBuffer4 buffer = new PacketBuffer4(data);
		int compression = buffer.readUnsignedSmart();
		int compressedLength = buffer.readIntBEPlain();
		if (compressedLength < 0) {
			UnsupportedStub.fail();
			return null;
		} else if (compression == 0) {
			byte[] raw = new byte[compressedLength];
			buffer.readBytes(raw, 0, compressedLength);
			return raw;
		} else {
			// Compressed types carry a second length, which sets the size of the output array.
			int length = buffer.readIntBEPlain();
			if (length < 0) {
				UnsupportedStub.fail();
				return null;
			} else {
				byte[] output = new byte[length];
				if (compression == 1) {
					GameContext.copyBytes(output, length, data, compressedLength, 9);
					return output;
				} else {
					// Types other than 0 and 1 use one shared decoder, so decoding happens while
					// holding its lock.
					synchronized (Archive.decoderLock) {
						Archive.decoderLock.decompress(buffer, output);
						return output;
					}
				}
			}
		}
	}

	static {
		OP_A = new Opcode(0);
		OP_B = new Opcode(1);
		OP_C = new Opcode(2);
		OP_D = new Opcode(3);
		OP_E = new Opcode(4);
		OP_F = new Opcode(5);
		OP_G = new Opcode(6);
		OP_H = new Opcode(7);
		OP_I = new Opcode(8);
		OP_J = new Opcode(9);
		OP_K = new Opcode(10);
		OP_L = new Opcode(11);
		OP_M = new Opcode(12);
		OP_N = new Opcode(13);
		OP_O = new Opcode(14);
		OP_P = new Opcode(15);
		OP_Q = new Opcode(16);
		OP_R = new Opcode(17);
	}
}
