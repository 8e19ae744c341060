/*
 * Decodes a definition made of three keyed value tables from an opcode stream and holds a static
 * cache built with size 8. It also carries static helpers: one splices a range into a linked list
 * of ranges, one sleeps while swallowing interrupts, and a few do small lookups.
 */
package unnamed;

public class ItemDefinition extends ListNode
{
	static LruCache2 cache;
	static final int TYPE_C = 7;
	static final int TYPE_A = 11;
	static final int TYPE_B = 8;
	public final int[] intKeys;
	public final int[] altIntKeys;
	public final int[] otherIntKeys;
	public final Object[] objValues;
	public final Object[] altObjValues;
	public final Object[] otherObjValues;
	public static Archive loader;

	static {
		cache = new LruCache2(8);
	}

	ItemDefinition(PacketBuffer4 buffer, int id)
	{
		// Each table starts as an empty array rather than null, so a record without opcode 7, 8 or
		// 11 still yields zero-length keys and values.
		int[] readIntKeys = new int[0];
		int[] readAltIntKeys = new int[0];
		int[] readOtherIntKeys = new int[0];
		Object[] readObjValues = new Object[0];
		Object[] readAltObjValues = new Object[0];
		Object[] readOtherObjValues = new Object[0];
		if(buffer != null && buffer.data != null)
		{
			while(true)
			{
				int opcode = buffer.readUnsignedByteRaw(1796293074);
				if(opcode == 0)
				{
					break;
				}
				final int count;
				if(opcode != 11)
				{
					if(opcode != 7)
					{
						if(opcode != 8)
						{
							// Any opcode other than 0, 7, 8 and 11 is skipped without consuming
							// more bytes.
							continue;
						}

						// Opcode 8 fills the alt pair. It reads an unsigned short count, then for
						// each entry a smart key, the field type looked up for that key, and a
						// value read by that type. A repeated opcode replaces the earlier arrays.
						count = buffer.readUnsignedShortRaw(-284563019);
						readAltObjValues = new Object[count];
						readAltIntKeys = new int[count];

						for(int i = 0; i < count; ++i)
						{
							readAltIntKeys[i] = buffer.readSmartUnsignedRaw((byte) 101);
							final FieldType2 entry = CurveUtil.getEntry(readAltIntKeys[i], (byte) 14);
							readAltObjValues[i] = FieldType2.readField(entry, buffer, 1391714985);
						}
					}
					else
					{
						// Opcode 7 fills intKeys and objValues with the same entry layout.
						count = buffer.readUnsignedShortRaw(-284563019);
						readObjValues = new Object[count];
						readIntKeys = new int[count];
						for(int i = 0; i < count; ++i)
						{
							readIntKeys[i] = buffer.readSmartUnsignedRaw((byte) -25);
							final FieldType2 entry = CurveUtil.getEntry(readIntKeys[i], (byte) 14);
							readObjValues[i] = FieldType2.readField(entry, buffer, 1973323003);
						}
					}
				}
				else
				{
					// Opcode 11 fills the other pair with the same entry layout.
					count = buffer.readUnsignedShortRaw(-284563019);
					readOtherObjValues = new Object[count];
					readOtherIntKeys = new int[count];

					for(int i = 0; i < count; ++i)
					{
						readOtherIntKeys[i] = buffer.readSmartUnsignedRaw((byte) -53);
						final FieldType2 entry = CurveUtil.getEntry(readOtherIntKeys[i], (byte) 14);
						readOtherObjValues[i] = FieldType2.readField(entry, buffer, 669056450);
					}
				}
			}
		}

		this.intKeys = readIntKeys;
		this.altIntKeys = readAltIntKeys;
		this.otherIntKeys = readOtherIntKeys;
		this.objValues = readObjValues;
		this.altObjValues = readAltObjValues;
		this.otherObjValues = readOtherObjValues;
	}

	// Cuts [newLow, newHigh] out of the ranges in the list and links in a new range for it.
	public static Constants4 insertRange(Constants4 head, int newLow, int newHigh, int payload0, int payload1, int guard) {
		Constants4 current = head;
		Constants4 result = current;
		Constants4 previous = null;
		try {
			Constants4 next;
			for (; current != null; current = next) {
				// A guard at or below the checked value throws IllegalStateException at this check
				// and at each later one. Other RuntimeExceptions are rewrapped with a tag.
				if (guard <= -1575803033) {
					throw new IllegalStateException();
				}
				// A node overlaps the new range when its high reaches newLow and its low is at
				// most newHigh. Only such nodes are unlinked and possibly split.
				if (current.high * -851026591 >= newLow) {
					if (guard <= -1575803033) {
						throw new IllegalStateException();
					}
					int low = current.low;
					if (low * 1103164617 <= newHigh) {
						if (previous != null) {
							if (guard <= -1575803033) {
								throw new IllegalStateException();
							}
							previous.next = current.next;
						} else {
							result = current.next;
						}
						// The part left of newLow survives as its own node with the old payloads.
						// It becomes previous, so the right part links in after it.
						if (low * 1103164617 < newLow) {
							if (guard <= -1575803033) {
								throw new IllegalStateException();
							}
							Constants4 split = new Constants4(low * 1103164617, newLow - 1, current.valueA * -1528417329, current.valueB * -635175423);
							if (previous != null) {
								if (guard <= -1575803033) {
									throw new IllegalStateException();
								}
								split.next = previous.next;
							} else {
								split.next = result;
							}
							if (previous != null) {
								if (guard <= -1575803033) {
									throw new IllegalStateException();
								}
								previous.next = split;
							} else {
								result = split;
							}
							previous = split;
						}
						int high = current.high;
						// Keeps the part right of newHigh. Example: list [0,9] with insert [3,5]
						// unlinks [0,9], then links [0,2] and [6,9] in its place.
						if (high * -851026591 > newHigh) {
							if (guard <= -1575803033) {
								throw new IllegalStateException();
							}
							Constants4 split = new Constants4(newHigh + 1, high * -851026591, current.valueA * -1528417329, current.valueB * -635175423);
							if (previous != null) {
								if (guard <= -1575803033) {
									throw new IllegalStateException();
								}
								split.next = previous.next;
							} else {
								split.next = result;
							}
							if (previous != null) {
								if (guard <= -1575803033) {
									throw new IllegalStateException();
								}
								previous.next = split;
							} else {
								result = split;
							}
						}
					}
				}
				next = current.next;
				// Only a node lying wholly outside the new range becomes previous. An unlinked
				// node must not, since it is no longer in the list.
				if (current.high * -851026591 < newLow || current.low * 1103164617 > newHigh) {
					previous = current;
				}
			}
			Constants4 before = null;
			Constants4 node = result;
			// Walks to the last node whose low is at most newLow; the new node goes after it, or
			// at the head if there is none. In the example that node is [0,2], giving
			// [0,2],[3,5],[6,9].
			while (node != null) {
				if (node.low * 1103164617 <= newLow) {
					Constants4 following = node.next;
					before = node;
					node = following;
					continue;
				}
				if (guard <= -1575803033) {
					throw new IllegalStateException();
				}
				break;
			}
			Constants4 inserted = new Constants4(newLow, newHigh, payload0, payload1);
			if (before != null) {
				inserted.next = before.next;
			} else {
				inserted.next = result;
			}
			if (before != null) {
				if (guard <= -1575803033) {
					throw new IllegalStateException();
				}
				before.next = inserted;
				return result;
			}
			return inserted;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ph.ai(" + ')');
		}
	}

	public static final void sleepMillis(long millis) {
		try {
			// Zero or negative durations return at once. A multiple of 10 is slept as millis - 1
			// and then 1, so 20 becomes 19 then 1. Interrupts are caught and dropped, which ends
			// that sleep early and leaves the thread's interrupt flag cleared.
			if (millis > 0L) {
				if (millis % 10L == 0L) {
					try {
						Thread.sleep(millis - 1L);
					} catch (InterruptedException e) {
					}
					try {
						Thread.sleep(1L);
					} catch (InterruptedException e) {
					}
				} else {
					try {
						Thread.sleep(millis);
					} catch (InterruptedException e) {
					}
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "ph.ax(" + ')');
		}
	}

	public static int getSlot(EventBuffer buffer) {
		return buffer.valueM * -1534551959;
	}

	public static ObjectDefinition2 getVarbitEntry(Caches caches, int id) {
		if (caches == null) {
			caches.ensureLoaded();
		}
		// The id is shifted down by 256 before the lookup, so id 300 asks for definition 44.
		return FireEffect.getDefinition(id - 256, 1927143582);
	}
}
