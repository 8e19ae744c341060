/*
 * Holds the working state of a block decoder: a bit reader (bitBuffer, bitCount, bytesRead), run
 * and output counters, byte-in-use maps, move-to-front buffers, selector arrays and per-table code
 * arrays. The constructor fixes every limit and allocates each array once. Two static helpers sit
 * beside it. updateLink detaches a codec and refreshes the sink's next event from the sink's event
 * list. decipherBlocks decrypts a PacketBuffer4 in place, one 8-byte block at a time.
 */
package unnamed;

public final class BlockDecoder {
	byte[] input;

	byte lastByte;

	int bitOffset;

	// The bit reservoir, the input bytes consumed, the run still to be written and the output
	// total, each kept multiplied like the other counts.
	int bitBuffer;

	int bytesRead;

	int pendingRun;

	int totalOut;

	int bitCount;

	int runLength;

	int blockLength;

	int blockIndex;

	int outputPos;

	int inputPos;

	int state;

	int tableIndex;

	byte[] output;

	int outputRemaining;

	int count;

	int groupIndex;

	int selector;

	int origPointer;

	int nInUse;

	int[] symbolCounts;

	int[] cumulative;

	boolean[] inUse;

	boolean[] inUse16;

	byte[] seqToUnseq;

	byte[] mtfSymbols;

	int[] limits;

	/**
	 * Each per-table array has one row for each of the tableCount (6) tables, with 258 entries per
	 * row; minLens keeps one value per table.
	 */
	byte[][] lengths;

	int[][] limit;

	int[][] base;

	int[][] perm;

	int[] minLens;

	final int mtfaSize;

	final int mtflSize;

	final int maxMatch;

	final int tableCount;

	final int selectorCount;

	final int arraySize;

	byte[] selectors;

	byte[] selectorMtf;

	public static void updateLink(DelayedSink sink, Codec codec) {
		if (sink == null) {
			sink.getVolume();
		}
		codec.unlink();
		codec.end();
		// The event list is circular with a sentinel head. When head.next is the head itself, the
		// list is empty and nextEvent becomes -1. Otherwise nextEvent takes the mode of the first
		// node, which is cast to Codec.
		final LinkedNode3 sentinel = sink.events.head;
		final LinkedNode3 next = sentinel.next;
		if (next == sentinel) {
			sink.nextEvent = -1;
		} else {
			sink.nextEvent = ((Codec) next).mode;
		}
	}

	// XTEA-style decryption of the buffer contents in 8-byte blocks
	public static void decipherBlocks(PacketBuffer4 buffer, int[] key) {
		if (buffer == null) {
			buffer.decryptXteaFull(key);
		} else {
			// Integer division by 8 counts only whole blocks, so any trailing partial block is
			// left as it is.
			final int blockCount = buffer.position * -2108739579 / 8;
			// Reading restarts at the front of the buffer, and each block's two ints are decrypted
			// and then written back.
			buffer.position = 0;
			for (int block = 0; block < blockCount; block++) {
				int v0 = PacketBuffer4.readIntBE(buffer, -425226171);
				int v1 = PacketBuffer4.readIntBE(buffer, -1805934631);
				int delta = 1159979758;
				int sum = delta * 32;
				int rounds = 32;
				// This does 32 rounds, starting from sum = delta*32 and stepping sum down. Each
				// round undoes v1 first, keyed by bits 11-12 of sum, then v0, keyed by the low two
				// bits of the lowered sum.
				while (rounds-- > 0) {
					v1 -= key[sum >>> 11 & 0x3] + sum ^ (v0 >>> 5 ^ v0 << 4) + v0;
					sum -= delta;
					v0 -= key[sum & 0x3] + sum ^ v1 + (v1 << 4 ^ v1 >>> 5);
				}
				buffer.position -= 787539560;
				PacketBuffer4.writeIntStatic(buffer, v0, -1302602799);
				PacketBuffer4.writeIntStatic(buffer, v1, -2072136039);
			}
		}
	}

	static int[] crcTable;

	/**
	 * The sizes are fixed here: 256 for each per-byte array, 257 for cumulative (one more than
	 * symbolCounts), 18002 selector slots, and 16 limits.
	 */
	BlockDecoder() {
		mtfaSize = 4096;
		mtflSize = 16;
		maxMatch = 258;
		tableCount = 6;
		selectorCount = 50;
		arraySize = 18002;
		selectors = new byte[18002];
		selectorMtf = new byte[18002];
		origPointer = 0;
		nInUse = 0;
		symbolCounts = new int[256];
		cumulative = new int[257];
		inUse = new boolean[256];
		inUse16 = new boolean[16];
		seqToUnseq = new byte[256];
		mtfSymbols = new byte[4096];
		limits = new int[16];
		lengths = new byte[6][258];
		limit = new int[6][258];
		base = new int[6][258];
		perm = new int[6][258];
		minLens = new int[6];
	}
}
