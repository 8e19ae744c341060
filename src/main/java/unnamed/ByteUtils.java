/*
 * Static lookups over the world views a WorldViewManager yields when iterated, plus a reader that
 * fills a VorbisDecoder from a PacketBuffer4. The find methods scan views in iteration order and
 * test each view's lookup or nodeIndex for the key. The WorldView2 variants fall back to the
 * manager's root view, while the Link variants return null when nothing holds the key. readBlocks
 * reads the header ints before the packet table, so the buffer must be positioned at that header.
 */
package unnamed;

public class ByteUtils {
	public static final int CAPACITY = 82;
	static CacheEntry2 cache;

	/**
	 * Throws on every call, so the class is used only through its static members.
	 */
	ByteUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the first view that holds the key and is not hidden; a hidden view holding the key
	 * is skipped, and if no view qualifies the root view is returned instead.
	 */
	public static WorldView2 findFirstFree(int key, WorldViewManager manager) {
		for (WorldView2 node : (Iterable<WorldView2>) manager) {
			if ((Link) node.lookup.get(key) != null && !node.isHidden((byte) 99)) {
				return node;
			}
		}

		return manager.getRootWorldView((byte) -66);
	}

	/**
	 * A non-hidden view holding the key wins at once, while a hidden one is only remembered and a
	 * later hidden match replaces it. Example: A (hidden, has key), B (hidden, has key), C
	 * (visible, no key) yields B's link; with no match the result is null.
	 */
	public static Link findBestMatch(int key, WorldViewManager manager) {
		Link best = null;

		for (WorldView2 view : (Iterable<WorldView2>) manager) {
			Link link = (Link) view.lookup.get(key);
			if (link != null) {
				if (view.isHidden((byte) 22)) {
					best = link;
				} else {
					return link;
				}
			}
		}

		return best;
	}

	public static Link findBestMatchAlt(int key, WorldViewManager manager) {
		Link best = null;

		for (WorldView2 view : (Iterable<WorldView2>) manager) {
			Link link = (Link) view.lookup.get(key);
			if (link != null) {
				if (view.isHidden((byte) -40)) {
					best = link;
				} else {
					return link;
				}
			}
		}

		return best;
	}

	public static WorldView2 findFreeSlot(int key, WorldViewManager manager) {
		for (WorldView2 node : (Iterable<WorldView2>) manager) {
			if ((Link) node.lookup.get(key) != null && !node.isHidden((byte) -57)) {
				return node;
			}
		}

		return manager.getRootWorldView((byte) -23);
	}

	public static WorldView2 findSlotA(int key, WorldViewManager manager) {
		for (WorldView2 node : (Iterable<WorldView2>) manager) {
			if ((Link) node.lookup.get(key) != null && !node.isHidden((byte) -27)) {
				return node;
			}
		}

		return manager.getRootWorldView((byte) -32);
	}

	public static WorldView2 findSlotB(int key, WorldViewManager manager) {
		for (WorldView2 node : (Iterable<WorldView2>) manager) {
			if ((Link) node.lookup.get(key) != null && !node.isHidden((byte) -39)) {
				return node;
			}
		}

		return manager.getRootWorldView((byte) -112);
	}

	public static WorldView2 findAnySlot(int key, WorldViewManager manager) {
		for (WorldView2 view : (Iterable<WorldView2>) manager) {
			// Unlike the lookup-based searches, hidden views are not excluded here.
			if (view.nodeIndex.get(key) != null) {
				return view;
			}
		}

		return manager.getRootWorldView((byte) -121);
	}

	public static WorldView2 findAnySlotAlt(int key, WorldViewManager manager) {
		for (WorldView2 view : (Iterable<WorldView2>) manager) {
			if (view.nodeIndex.get(key) != null) {
				return view;
			}
		}

		return manager.getRootWorldView((byte) -36);
	}

	public static void readBlocks(VorbisDecoder decoder, PacketBuffer4 buffer) {
		if (decoder == null) {
			// dereferences null to raise a NullPointerException
			decoder.readIdentityHeader(buffer);
		}
		decoder.sampleRate = PacketBuffer4.readIntBE(buffer, -393774230) * 1029438162;
		decoder.frameCount = PacketBuffer4.readIntBE(buffer, -1892230347) * -1914322771;
		decoder.channelCount = PacketBuffer4.readIntBE(buffer, -1856998186) * 2029991286;
		int totalSamples = PacketBuffer4.readIntBE(buffer, -921511182);
		decoder.totalSamples = totalSamples * -1577927011;
		// When the product of the raw value and a constant is negative, totalSamples is rebuilt
		// from the bitwise complement and the stream is marked looping.
		if (-1713727462 * totalSamples < 0) {
			decoder.totalSamples = ~(-1416194962 * totalSamples) * -1577927011;
			decoder.looping = true;
		}

		int packetCount = PacketBuffer4.readIntBE(buffer, -2064720959);
		// A negative count makes this allocation throw NegativeArraySizeException.
		decoder.packets = new byte[packetCount][];
		for (int index = 0; index < packetCount; index++) {
			int length = 0;

			// packet length is a run of bytes summed until one is below 255
			while (true) {
				// Example: bytes 255, 255, 10 give a length of 520, and a length of exactly 255
				// needs a trailing 0 byte.
				int extra = buffer.readUnsignedByteRaw(1807710901);
				length += extra;
				if (extra < 255) {
					break;
				}
			}

			byte[] packet = new byte[length];
			buffer.readBytesRaw(packet, 0, length, -1657949765);
			decoder.packets[index] = packet;
		}
	}

	public static int getArrayValue(IntStack stack, int index) {
		return stack.values[index];
	}
}
