/*
 * Implements the GrandExchangeOffer interface over seven scaled fields: state code, side, item id,
 * price, total quantity, quantity sold and amount spent. A slot is built either from explicit
 * values or by decoding a PacketBuffer4 record. That record's flag byte packs the side in bit 3
 * and the state code in the low three bits, with an optional version byte first. Many accessors
 * return the same field through the same read constant. getState combines the state code, side and
 * sold/total counts into an offer state.
 */
package unnamed;

import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;

public class InventorySlot implements GrandExchangeOffer {

	/**
	 * Each field is stored multiplied by a fixed constant, and every getter of that field
	 * multiplies by one matching read constant. Any new writer or reader must reuse that pair.
	 */
	InventorySlot(int itemId, int side, int stateCode, long price, int totalQuantity, int quantitySold, long spent) {
		this.stateCode = stateCode * 1757339339;
		this.side = side * -853678281;
		this.itemId = itemId * -473254397;
		this.price = price * 3505760088996322663L;
		this.totalQuantity = totalQuantity * -316438111;
		this.quantitySold = quantitySold * 398165823;
		this.spent = spent * 4938203743366222515L;
	}

	public InventorySlot() { }

	public InventorySlot(PacketBuffer4 buffer, boolean flag) {
		byte flags = buffer.readByteRaw(187091395);  // low bits 7 mark a version byte before the flags
		int version;
		// For example, a first byte of 0x0F has low bits 7, so a version byte follows and the next
		// byte supplies the flags. A first byte of 0x09 means version 1 with side 1 and state code
		// 1.
		if (7 == (flags & 7)) {
			version = buffer.readUnsignedByteRaw(1520710196);
			flags = buffer.readByteRaw(2061402253);
		} else {
			version = 1;
		}
		// Side and state code come from the final flags byte, the one read after any version byte.
		this.side = sideFlag(this, flags, (byte)22) * -853678281;
		this.stateCode = stateCodeFrom(this, flags, (byte)-81) * 1757339339;
		this.itemId = buffer.readUnsignedShortRaw(-284563019) * -473254397;
		// versions below 2 use ints for price and spent, later ones use longs
		long box = version >= 2 ? PacketBuffer4.readLongUnsigned(buffer, -1619623081) : PacketBuffer4.readIntBE(buffer, -409405638);
		this.price = box * 3505760088996322663L;
		this.totalQuantity = PacketBuffer4.readIntBE(buffer, -865577248) * -316438111;
		this.quantitySold = PacketBuffer4.readIntBE(buffer, -1118763918) * 398165823;
		this.spent = (version >= 2 ? PacketBuffer4.readLongUnsigned(buffer, -186229650) : PacketBuffer4.readIntBE(buffer, -278532484)) * 4938203743366222515L;

		// Version 2 and later carry the length of a trailer, which is stepped over unless flag
		// asks for it to be parsed.
		int skip = version >= 2 ? PacketBuffer4.readIntBE(buffer, -1526085555) : 0;
		// A parsed trailer is a list of codes ended by 255, and only code 0 is accepted. Its
		// sub-entries, also ended by 255, each hold a short that must be 0, and at most one entry
		// is allowed. Anything else fails through StateGuard.failWith.
		if (flag) {
			boolean gotitem = false;
			while (true) {
				int code = buffer.readUnsignedByteRaw(1490283705);
				if (255 == code) {
					break;  // end marker
				}
				switch (code) {
					case 0 -> {
						while (true) {
							int subCode = buffer.readUnsignedByteRaw(2017513109);
							if (255 == subCode) {
								break;
							}
							// The peeked sub-code byte is stepped back so it is re-read as the
							// first byte of the short.
							buffer.position -= 1172184269;
							boolean mufflt = 0 != buffer.readUnsignedShortRaw(-284563019);
							if (mufflt) {
								StateGuard.failWith("");
								throw null;
							}
							if (gotitem) {
								StateGuard.failWith("");
								throw null;
							}
							gotitem = true;
							// The int after the short is consumed and not kept.
							PacketBuffer4.readIntBE(buffer, -1219048096);
						}
					}
					default -> {
						StateGuard.failWith("");
						throw null;
					}
				}
			}
		} else {
			// Without parsing, the declared trailer length is skipped so the buffer ends just past
			// the record. Version 1 records use skip 0.
			buffer.position += skip * 1172184269;
		}
	}

	public static void load(Archive archive, int i) {
		try {
			ArchiveHolder.archive = archive;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.ax()");
		}
	}

	/**
	 * Same char-to-byte mapping as encodeAscii, with 63 for any char above 127.
	 */
	public static byte[] toAsciiBytes(CharSequence sequence, short mode) {
		try {
			int length = sequence.length();
			byte[] bytes = new byte[length];

			for (int i = 0; i < length; i++) {
				if (mode <= 1106)
					throw new IllegalStateException();
				char cbyte = sequence.charAt(i);
				if (cbyte > 127) {
					if (mode <= 1106)
						throw new IllegalStateException();
					bytes[i] = 63;
				} else {
					bytes[i] = (byte)((cbyte));
				}
			}
			return bytes;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.ax()");
		}

	}

	public static int hasFlag(InventorySlot slot, int flags) {
		if (slot == null) {
			return slot.testFlagAlt(flags);
		}
		// Returns 1 when bit 3 (value 8) is set, otherwise 0. For example, flags 12 gives 1 and
		// flags 7 gives 0.
		return 8 == (flags & 8) ? 1 : 0;
	}

	public static int stateCodeOf(InventorySlot slot, byte guard) {
		if (slot == null)
			slot.getTotalQuantityChecked(guard);
		int stateCode;
		try {
			stateCode = slot.stateCode;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.ai()");
		}
		// For a decoded record this is the low three flag bits, so it lies from 0 to 7.
		return stateCode * 544282339;
	}

	public static int totalQuantityOf(InventorySlot slot, int i) {
		if (slot == null)
			slot.testFlagB(i);
		int totalQuantity;
		try {
			totalQuantity = slot.totalQuantity;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.as()");
		}
		return totalQuantity * -671180191;
	}

	public static int sideFlag(InventorySlot slot, int flags, byte guard) {
		if (slot == null)
			return slot.lowBits(flags, guard);
		return 8 == (flags & 8) ? 1 : 0;
	}

	int lowBits(int number, byte mode) {
		return number & 7;
	}

	public static int stateCodeFrom(InventorySlot slot, int flags, byte guard) {
		if (slot == null) {
			return slot.lowBitsAlt(flags, guard);
		}
		// Keeps the low three bits; for example, flags 0x0D gives state code 5.
		return flags & 7;
	}

	public static int hasFlagAlt(InventorySlot slot, int flags) {
		if (slot == null)
			return slot.getItemId();
		return 8 == (flags & 8) ? 1 : 0;
	}

	public int getSide() {
		return this.side * -1459454329;
	}

	public int getSideAlt() {
		return this.side * -1459454329;
	}

	public int getQuantitySoldChecked(byte guard) {
		int quantitySold;
		try {
			quantitySold = this.quantitySold;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.ad()");
		}
		return quantitySold * -1824790337;
	}

	public long spentValue() {
		return this.spent * 6649146786624433275L;
	}

	public int getQuantitySoldScaled() {
		return this.quantitySold * -1824790337;
	}

	public int getSideChecked(byte guard) {
		int side;
		try {
			side = this.side;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.ag()");
		}
		return side * -1459454329;
	}

	public int getQuantitySoldRaw() {
		return this.quantitySold * -1824790337;
	}

	public int getTotalQuantityChecked(byte guard) {
		int totalQuantity;
		try {
			totalQuantity = this.totalQuantity;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.ai()");
		}
		return totalQuantity * -671180191;
	}

	public int getItemIdRaw() {
		return this.itemId * 1912612011;
	}

	public int getItemIdChecked(int i) {
		int itemId;
		try {
			itemId = this.itemId;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.al()");
		}
		return itemId * 1912612011;
	}

	public long getSpentChecked(int i) {
		long spent;
		try {
			spent = this.spent;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.am()");
		}
		return spent * 6649146786624433275L;
	}

	public int getTotalQuantityRaw() {
		return this.totalQuantity * -671180191;
	}

	int lowBitsAlt(int number, byte mode) {
		return number & 7;
	}

	public long getPriceRaw() {
		return this.price * -7670521538516832681L;
	}

	public int getQuantitySoldPlain() {
		return this.quantitySold * -1824790337;
	}

	public int testFlagB(int number) {
		return 8 == (number & 8) ? 1 : 0;
	}

	public long getSpentPlain() {
		return this.spent * 6649146786624433275L;
	}

	public long getPriceChecked(int i) {
		long price;
		try {
			price = this.price;
		} catch (RuntimeException exception) {
			throw MapRegion3.wrapException(exception, "na.au()");
		}
		return price * -7670521538516832681L;
	}

	int testFlag(int number) {
		return 8 == (number & 8) ? 1 : 0;
	}

	public int getItemIdPlain() {
		return this.itemId * 1912612011;
	}

	int testFlagAlt(int number) {
		return 8 == (number & 8) ? 1 : 0;
	}

	public long getSpentAlt() {
		return this.spent * 6649146786624433275L;
	}

	@Override
	public int getItemId() {
		return this.itemId * 1912612011;
	}

	@Override
	public long getPrice() {
		return this.price * -7670521538516832681L;
	}

	@Override
	public int getQuantitySold() {
		return this.quantitySold * -1824790337;
	}

	@Override
	public long getSpent() {
		return this.spent * 6649146786624433275L;
	}

	@Override
	public GrandExchangeOfferState getState() {
		// Side 1 means a sell offer, and state codes 4 and 5 mark the offer finished. State code 0
		// is checked first, so it yields EMPTY whatever the side or counts.
		boolean sell = this.side * -1459454329 == 1;
		boolean finished = stateCode*544282339 == 4 || stateCode*544282339 == 5;

		if (stateCode*544282339 == 0)
			return GrandExchangeOfferState.EMPTY;
		// A finished offer that sold fewer than its total counts as cancelled. For example, a
		// finished sell with 3 of 10 sold is CANCELLED_SELL, 10 of 10 is SOLD, and an unfinished
		// buy is BUYING.
		if (finished && getQuantitySold() < getTotalQuantity())
			return sell ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY;
		return sell ? (finished ? GrandExchangeOfferState.SOLD : GrandExchangeOfferState.SELLING) : (finished ? GrandExchangeOfferState.BOUGHT : GrandExchangeOfferState.BUYING);
	}

	@Override
	public int getTotalQuantity() {
		return this.totalQuantity * -671180191;
	}

	int stateCode;
	int side;
	int itemId;
	long price;
	int totalQuantity;
	int quantitySold;
	long spent;

	static final int RECORD_SIZE = 334;
	static final int FLAG_A = 1;
	static final int FLAG_B = 2;
	static final int LIMIT_SMALL = 160;
	public static final int LIMIT_CODE = 19;
	static final int MASK_BITS = 8;
	public static final int LIMIT_PUBLIC = 27;
}
