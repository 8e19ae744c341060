/*
 * Holds the int and long slot arrays that script variables live in, storing many variables as bit
 * ranges of one int, along with masks for those ranges and helpers that zero the tables, step
 * through pending world entries and build outgoing packets from a pool. setPacked and the
 * readPacked methods look the range up with OpTable.getDefinition, whose slot index and first and
 * last bit are stored times multipliers. clearTables, resetTables and flushTables each zero the
 * same four arrays and Constants3.enabledFlags.
 */
package unnamed;

public class BitTables {

	static int[] SHIFT_MASKS;
	static final int PACKED_SHIFT_MAX = 45;
	static final int PACKED_SHIFT_LIMIT = 60;

	static {
		SHIFT_MASKS = new int[32];
		int value = 2;

		for (int index = 0; index < SHIFT_MASKS.length; ++index) {
			SHIFT_MASKS[index] = value - 1;
			value += value;
		}
	}

	public static int[] intSlotsB;
	public static int[] intSlots;

	public static long[] longSlotsB;
	public static long[] longSlotsA;

	public static void clearTables() {

	        java.util.Arrays.fill(intSlotsB, 0);
	        java.util.Arrays.fill(intSlots, 0);
	        java.util.Arrays.fill(longSlotsB, 0);
	        java.util.Arrays.fill(longSlotsA, 0);
	        java.util.Arrays.fill(Constants3.enabledFlags, false);
    }
        

	/**
	 * Only static members are used, and constructing one throws.
	 */
	BitTables() throws Throwable {
		throw new Error();
	}

	/**
	 * Because the mask is taken at bitEnd - bitStart, the range is inclusive. For bits 4..7 the
	 * mask is 15, so y = 5 clears those bits and ORs in 0x50, while y = 20 is out of range and is
	 * stored as 0.
	 */
	public static void setPacked(int x, int y) {
		OpDescriptor def = OpTable.getDefinition(x, (byte) 97);
		int arrayIndex = def.arrayIndex * 2117948257;
		int dest = def.bitStart * 766258543;
		int shiftSource = def.bitEnd * -1816733495;
		int width = SHIFT_MASKS[shiftSource - dest];
		if (y < 0 || y > width) {
			y = 0;
		}

		width <<= dest;
		intSlots[arrayIndex] = (intSlots[arrayIndex] & ~width);
		intSlots[arrayIndex] = (intSlots[arrayIndex] | (y & SHIFT_MASKS[shiftSource - dest]) << dest);
	}

	public static int readPacked(int i) {
		OpDescriptor def = OpTable.getDefinition(i, (byte) -19);
		int arrayIndex = def.arrayIndex * 2117948257;
		int bitStart = def.bitStart * 766258543;
		int bitEnd = def.bitEnd * -1816733495;
		// The shift keeps the sign, but the mask drops the copied sign bits unless the range spans
		// all 32 bits.
		return intSlots[arrayIndex] >> bitStart & SHIFT_MASKS[bitEnd - bitStart];
	}

	public static int readPackedAlt(int index) {
		OpDescriptor def = OpTable.getDefinition(index, (byte) 24);
		int arrayIndex = def.arrayIndex * 2117948257;
		int bitStart = def.bitStart * 766258543;
		int bitEnd = def.bitEnd * -1816733495;
		return intSlots[arrayIndex] >> bitStart & SHIFT_MASKS[bitEnd - bitStart];
	}

	/**
	 * Returns the next pending world entry and advances the shared cursor, or returns null once
	 * the cursor reaches worldCount. Any runtime failure is rethrown through
	 * MapRegion3.wrapException.
	 */
	static WorldEntry pollSlot(byte guard) {
	    try {
	        if (WorldEntry.cursor * -60115149 < WorldEntry.worldCount * 2123147205) {
	            if (guard < 59) {
	                return WorldTile.pendingEntries[(WorldEntry.cursor += 96738299) * -60115149 - 1];
	            }
	            throw new IllegalStateException();
	        }
	        return null;
	    } catch (RuntimeException e) {
	        throw MapRegion3.wrapException(e, "ll.am(" + ')');
	    }
	}

	public static int readPackedB(int i) {
		OpDescriptor def = OpTable.getDefinition(i, (byte) 37);
		int arrayIndex = def.arrayIndex * 2117948257;
		int bitStart = def.bitStart * 766258543;
		int bitEnd = def.bitEnd * -1816733495;
		return intSlots[arrayIndex] >> bitStart & SHIFT_MASKS[bitEnd - bitStart];
	}

	public static int readPackedC(int i) {
		OpDescriptor def = OpTable.getDefinition(i, (byte) -21);
		int arrayIndex = def.arrayIndex * 2117948257;
		int bitStart = def.bitStart * 766258543;
		int bitEnd = def.bitEnd * -1816733495;
		return intSlots[arrayIndex] >> bitStart & SHIFT_MASKS[bitEnd - bitStart];
	}

	public static void resetTables() {
		java.util.Arrays.fill(intSlotsB, 0);
		java.util.Arrays.fill(intSlots, 0);
		java.util.Arrays.fill(longSlotsB, 0);
		java.util.Arrays.fill(longSlotsA, 0);
		java.util.Arrays.fill(Constants3.enabledFlags, false);
	}

	/**
	 * When the pool is not empty the packet comes from its top and poolSize shrinks. The buffer
	 * size follows the kind's value: -1 gives 260, -2 gives 10000, up to 18 gives 20, up to 98
	 * gives 100, and anything else gives 260.
	 */
	public static PooledCache createFrame(EnumCode source, SeededRandom random, int flag) {
		client.countPacket(source, random);
		try {
			PooledCache packet;
			if (PooledCache.poolSize * 126393701 == 0) {
				packet = new PooledCache();
			} else {
				packet = PooledCache.pool[(PooledCache.poolSize -= -1686156179) * 126393701];
			}
			packet.source = source;
			packet.type = (source.value * 1468440811);

			if (source.value * 600715315 == -1) {
				if (flag <= 1802108485) {
					throw new IllegalStateException();
				}
			 packet.table = new PacketBitBuffer(260);
			} else if (source.value * 600715315 == -2) {
				if(flag <= 1802108485) {
					throw new IllegalStateException();
				}
				packet.table = new PacketBitBuffer(10000);
			} else if (source.value * 600715315 <= 18) {
				if(flag <= 1802108485) {
					throw new IllegalStateException();
				}
				packet.table = new PacketBitBuffer(20);
			} else if (source.value * 600715315 <= 98) {
				packet.table = new PacketBitBuffer(100);
			} else {
				packet.table = new PacketBitBuffer(260);
			}

			// The cipher is set before the kind's index goes in as the first byte, so that byte is
			// written keyed.
			packet.table.setCipherWithFlag(random, -955888855);
			PacketBitBuffer.writeByteKeyed(packet.table, packet.source.index * 761914239, (byte) -7);
			packet.refCount = 0;
			return packet;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ll.ax(" + ')');
		}
	}

	public static void flushTables() {
		java.util.Arrays.fill(intSlotsB, 0);
		java.util.Arrays.fill(intSlots, 0);
		java.util.Arrays.fill(longSlotsB, 0);
		java.util.Arrays.fill(longSlotsA, 0);
		java.util.Arrays.fill(Constants3.enabledFlags, false);
	}
	
}
